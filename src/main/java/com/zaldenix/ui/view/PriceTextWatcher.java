/*
 * Enables the price dialog's confirm button only for a nonzero amount of at most 3000, and shows a
 * tip toast when the amount goes over.
 */
package com.zaldenix.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 代收货款界面输入框文本变化监听器
 */
class PriceTextWatcher implements TextWatcher {
    final CodPriceDialog dialog;

    PriceTextWatcher(CodPriceDialog dialog) {
        this.dialog = dialog;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public void afterTextChanged(Editable s) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = dialog.numEdit.getText().toString();
        // Empty text and a zero, also one such as "00", disable confirm.
        if (text.length() > 0 && Long.parseLong(text) != 0) {
            long num = Long.parseLong(dialog.numEdit.getText()
                    .toString());
            // For example, "3000" enables confirm, while "3001" shows the tip and disables it. The
            // toast is kept on the dialog, so repeated over-limit keystrokes reuse and re-show one
            // toast.
            if (num > 3000) {
                if (dialog.toast != null) {
                    dialog.toast.setText("最高代收3000元");
                    dialog.toast.setDuration(Toast.LENGTH_SHORT);
                } else {
                    dialog.toast = TipToast.buildTip(dialog.context, "最高代收3000元",
                            Toast.LENGTH_SHORT);
                }
                dialog.toast.show();
                dialog.confirmButton.setEnabled(false);
                return;
            }
            // The early return above keeps this line from re-enabling confirm in the over-limit
            // case.
            dialog.confirmButton.setEnabled(true);
        } else {
            dialog.confirmButton.setEnabled(false);
        }

    }

}
