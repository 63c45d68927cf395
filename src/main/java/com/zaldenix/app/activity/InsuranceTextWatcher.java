/*
 * Requests a price quote whenever the insurance field changes, provided the field is non-empty,
 * insuranceFlag is 1, the last destination has a name, and origins is non-empty.
 */
package com.zaldenix.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class InsuranceTextWatcher implements TextWatcher {
    final EditOrderActivity activity;

    InsuranceTextWatcher(final EditOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        System.out.println(activity.insuranceFlag + "+++++++++++++++++++++++");
        // 输入不为空且需要报价且最后一个收货地址名称不为空且有发货地址时，调用报价
        if (!TextUtils.isEmpty(activity.insuranceEdit.getText()) && activity.insuranceFlag == 1
                && (!TextUtils.isEmpty(activity.destinations.get(activity.destinations.size() - 1).name))
                && (activity.origins.size() != 0)) {
            // The check reads destinations.size() - 1, so destinations must hold at least one
            // entry whenever this field is edited.
            activity.requestPriceQuote();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
