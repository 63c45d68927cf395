/*
 * Handles a reload of the contacts list. The reply replaces activity.contactsInfo, and the rcode
 * decides between refreshing the adapter and showing a hint through showErrorState over
 * contactsListView.
 */
package com.zaldenix.app.activity;

import android.view.View;

import com.google.gson.Gson;
import com.zaldenix.app.global.Constants.PushConstants;
import com.zaldenix.c.bean.ContactsInfo;
import com.garrodor.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zaldenix.c.utils.AppHelper;

class ContactsListCallback extends RequestCallBack<String> {
	final ContactsActivity activity;

	ContactsListCallback(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String jsonInfo = responseInfo.result;
		System.out.println(jsonInfo);

		Gson gson = new Gson();
		activity.contactsInfo = gson.fromJson(jsonInfo, ContactsInfo.class);
		// Both branches hide the hint view; a failure also shows a toast with the server message and
		// shows the list again.
		if ("0".equals(activity.contactsInfo.rcode)) {
			activity.hintView.setVisibility(View.GONE);

			// refreshData runs before notifyDataSetChanged so the adapter redraws from the new
			// data.
			activity.refreshData();
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.showToast(activity.contactsInfo.msg, R.drawable.tips_cry);
			activity.showErrorState(activity.hintView, PushConstants.TYPE_1, activity.contactsListView);
		}

	}

	@Override
	public void onFailure(HttpException e, String s) {

		// Transport failures pick TYPE_3 while a network is available and TYPE_2 when none is, so
		// a missing connection gets its own hint.
		if (AppHelper.isNetworkAvailable(activity)) {
			activity.showErrorState(activity.hintView, PushConstants.TYPE_3, activity.contactsListView);
		} else {
			activity.showErrorState(activity.hintView, PushConstants.TYPE_2, activity.contactsListView);
		}
	}

}
