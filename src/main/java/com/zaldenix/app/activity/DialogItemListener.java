/*
 * Writes the text of the item picked in a ListDialog into the order screen's goods type field,
 * ignoring the position.
 */
package com.zaldenix.app.activity;

import com.zaldenix.client.dialog.ListDialog;

class DialogItemListener implements ListDialog.OnItemSelectedListener {
    final EditOrderActivity activity;

    DialogItemListener(EditOrderActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(int position, String text) {
        activity.goodsTypeText.setText(text);
    }
}
