/*
 * Builds its three children in code, with no layout resource: a minus button, a numeric EditText
 * with weight 1 that takes the remaining width, and a plus button. Both buttons share one
 * NumEditButtonClickListener, and the box gets a NumEditTextWatcher. Each of them is constructed
 * with this view, whose fields are package-level.
 */
package com.zaldenix.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Quantity field: a minus button, a number box and a plus button. The value stays between 0 and
 * maxnum; changes are reported to numChangedListener.
 */
public class NumEditText extends LinearLayout {

    EditText numedit;
    Button numadd;
    Button numdes;
    int maxnum = 99;
    NumChangedListener numChangedListener;

    public NumEditText(Context context) {
        this(context, null);
    }

    public NumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        numdes = new Button(context);
        numdes.setText("-");
        numedit = new EditText(context);
        numedit.setInputType(InputType.TYPE_CLASS_NUMBER);
        numedit.setGravity(Gravity.CENTER);
        // The box starts at 0, the lowest value, so minus starts disabled.
        numedit.setText("0");
        numdes.setEnabled(false);
        numadd = new Button(context);
        numadd.setText("+");

        addView(numdes, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(numedit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        addView(numadd, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        NumEditButtonClickListener buttonListener = new NumEditButtonClickListener(this);
        numadd.setOnClickListener(buttonListener);
        numdes.setOnClickListener(buttonListener);
        numedit.addTextChangedListener(new NumEditTextWatcher(this));
    }
}
