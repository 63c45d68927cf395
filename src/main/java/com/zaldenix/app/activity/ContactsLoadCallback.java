/*
 * Handles the first contacts load. The parsed reply becomes activity.contactsInfo, a good rcode
 * also publishes its data as addressList, and each outcome picks a hint state for hintView over
 * contactsListView.
 */
package com.zaldenix.app.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldenix.app.global.Constants.PushConstants;
import com.zaldenix.c.bean.ContactsInfo;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.ui.view.TipToast;
import com.garrodor.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ContactsLoadCallback extends RequestCallBack<String> {
	final ContactsActivity activity;

	ContactsLoadCallback(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String jsonInfo = responseInfo.result;
		System.out.println(jsonInfo + "!!!!!!!!!!!!!!!");
		Gson gson = new Gson();

		activity.contactsInfo = gson.fromJson(jsonInfo, ContactsInfo.class);
		if ("0".equals(activity.contactsInfo.rcode)) {
			// After this, addressList and contactsInfo.data are one list object. Index-based
			// readers such as OrderClickListener and the delete action therefore see the same rows
			// until contactsInfo is replaced.
			activity.addressList = activity.contactsInfo.data;
			activity.showErrorState(activity.hintView, PushConstants.TYPE_1, activity.contactsListView);
		} else {
			// On a non-zero rcode the server's msg is toasted and the loading state gives way to the load failure hint.
			TipToast toast = TipToast.buildTip(activity, activity.contactsInfo.msg,
					Toast.LENGTH_SHORT);
			toast.setIcon(R.drawable.tips_cry);
			toast.show();
			activity.showErrorState(activity.hintView, PushConstants.TYPE_3, activity.contactsListView);
		}

	}

	@Override
	public void onFailure(HttpException e, String s) {

		// Transport failures pick TYPE_3 when a network is available and TYPE_2 when it is not, as
		// the list reload callback does.
		if (AppHelper.isNetworkAvailable(activity)) {
			activity.showErrorState(activity.hintView, PushConstants.TYPE_3, activity.contactsListView);
		} else {
			activity.showErrorState(activity.hintView, PushConstants.TYPE_2, activity.contactsListView);
		}
	}
}
