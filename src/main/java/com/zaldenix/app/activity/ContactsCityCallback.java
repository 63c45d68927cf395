/*
 * Handles the HTTP reply carrying the open service cities for the contacts edit screen. On success
 * the JSON is parsed with Gson into the activity's city_info. An rcode of "0" copies its city list
 * into cityList, and any other code shows the server's msg in a tip toast. On failure one of two
 * long tip toasts is shown, depending on whether a network is available.
 */
package com.zaldenix.app.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldenix.c.bean.OpeningServicesInfo;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.ui.view.TipToast;
import com.garrodor.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ContactsCityCallback extends RequestCallBack<String> {
    final EditContactsActivity activity;

    ContactsCityCallback(EditContactsActivity activity) {
        super();
        this.activity = activity;
    }

    public void onFailure(HttpException httpexception, String msg) {
        TipToast tiptoast;
        System.out.println(msg);
        // The message is chosen by whether the device reports a network, and both cases use the
        // same cry icon.
        if (AppHelper.isNetworkAvailable(activity))
            tiptoast = TipToast.buildTip(activity, "\u83b7\u53d6\u5f00\u653e\u57ce\u5e02\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5", Toast.LENGTH_LONG);
        else
            tiptoast = TipToast.buildTip(activity, "\u7f51\u7edc\u8fde\u63a5\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5", Toast.LENGTH_LONG);
        tiptoast.setIcon(R.drawable.tips_cry);
        tiptoast.show();
    }

    public void onSuccess(ResponseInfo responseinfo) {
        String json = (String) responseinfo.result;
        System.out.println(json);
        Gson gson = new Gson();
        activity.city_info = gson.fromJson(json, OpeningServicesInfo.class);
        // rcode is compared as a string, so a missing rcode goes to the error branch and does not
        // throw here.
        if ("0".equals(activity.city_info.rcode))
            activity.cityList = activity.city_info.data.city;
        else {
            TipToast tiptoast = TipToast.buildTip(activity, activity.city_info.msg, Toast.LENGTH_SHORT);
            tiptoast.setIcon(R.drawable.tips_cry);
            tiptoast.show();
        }
    }
}
