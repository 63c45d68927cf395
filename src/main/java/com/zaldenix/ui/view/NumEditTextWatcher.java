/*
 * Keeps a NumEditText's minus and plus buttons in step with the typed number and holds the cursor
 * at the end. It caps the value at maxnum by rewriting the text, then reports the value to
 * numChangedListener.
 */
package com.zaldenix.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

class NumEditTextWatcher implements TextWatcher {
    final NumEditText numEditText;

    NumEditTextWatcher(NumEditText numEditText) {
        this.numEditText = numEditText;
    }

    public void onTextChanged(CharSequence s, int start, int before,
            int count) {

    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    public void afterTextChanged(Editable s) {
        String numstr = s.toString().trim();
        // Only the exact text "0" matches here; "00" and the like are caught by the parse below.
        if ("0".equals(numstr)) {
            numEditText.numedit.setSelection(numEditText.numedit.length());
            numEditText.numdes.setEnabled(false);
        }

        if ("".equals(numstr) || numstr.length() == 0) {
            numEditText.numdes.setEnabled(false);
        } else {
            numEditText.numedit.setSelection(numEditText.numedit.length());

            // Minus is enabled only above 0, also for a zero typed with more digits such as "00".
            numEditText.numdes.setEnabled(Integer.parseInt(numstr) > 0);

            // With maxnum 10, "10" disables plus and "7" enables it. "12" is replaced by "10",
            // which runs this method again for "10" before the current pass reaches the callback.
            if (Integer.parseInt(numstr) == numEditText.maxnum) {
                numEditText.numadd.setEnabled(false);
            } else if (Integer.parseInt(numstr) < numEditText.maxnum) {
                numEditText.numadd.setEnabled(true);
            } else if (Integer.parseInt(numstr) > numEditText.maxnum) {
                numEditText.numadd.setEnabled(false);
                numEditText.numedit.setText(String.valueOf(numEditText.maxnum));
            }
        }

        // The listener is optional. With "12" and maxnum 10, it hears 10 from the nested pass and
        // then again from this one.
        if (null != numEditText.numChangedListener) {
            if ("".equals(numstr) || numstr.length() == 0) {
                numEditText.numChangedListener.onNumChanged(0);
            } else {
                if (Integer.parseInt(numstr) == 0) {
                    numEditText.numChangedListener.onNumChanged(0);
                } else if (Integer.parseInt(numstr) > numEditText.maxnum) {
                    // 数量超过最大值时按最大值回调
                    numEditText.numChangedListener.onNumChanged(numEditText.maxnum);
                } else {
                    numEditText.numChangedListener.onNumChanged(Integer.parseInt(numstr));
                }
            }
        }
    }
}
