/*
 * Steps a NumEditText's value up or down by one from its plus and minus buttons, leaving any
 * limits to whatever watches the text.
 */
package com.zaldenix.ui.view;

import android.view.View;

class NumEditButtonClickListener implements View.OnClickListener {
    final NumEditText numEditText;

    NumEditButtonClickListener(NumEditText numEditText) {
        this.numEditText = numEditText;
    }

    public void onClick(View view) {

        String numstr = numEditText.numedit.getText().toString().trim();
        // Empty text counts as 0, so pressing plus on an empty field writes "1".
        int num = 0;
        if ("".equals(numstr) || numstr.length() == 0) {
        } else {
            num = Integer.parseInt(numstr);
        }

        numEditText.numedit.clearFocus();

        // Focus moves to the plus button in both branches.
        if (view == numEditText.numadd) {
            numEditText.numadd.requestFocus();
            numEditText.numedit.setText(String.valueOf(num + 1));
        } else if (view == numEditText.numdes) {
            numEditText.numadd.requestFocus();
            num--;
            numEditText.numedit.setText(String.valueOf(num));
        }

    }


}
