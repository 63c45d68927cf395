/*
 * Requests a price quote on every edit of the goods-count field, but only when all of these hold:
 * insuranceFlag is 1, both destinations and origins are non-empty, and the field is not empty.
 * Clearing the field therefore triggers no request.
 */
package com.zaldenix.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class GoodsCountTextWatcher implements TextWatcher {
    final EditOrderActivity activity;

    GoodsCountTextWatcher(final EditOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 是否需要报价且有收货地址且有发货地址且件数不为空，调用报价
        if ((activity.insuranceFlag == 1) && (activity.destinations.size() != 0) && (activity.origins.size() != 0)
                && (!TextUtils.isEmpty(activity.goodsCountEdit.getText()))) {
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
