package com.zaldenix.app.activity;

import com.dian.diabetes.widget.wheel.ArrayWheelAdapter;
import com.dian.diabetes.widget.wheel.OnWheelChangedListener;
import com.dian.diabetes.widget.wheel.WheelView;

/**
 * Refills the time wheel with the options for the newly chosen entry.
 */
class DateWheelChangeListener implements OnWheelChangedListener {
    final EditOrderActivity.TimePickerPopup holder;

    DateWheelChangeListener(final EditOrderActivity.TimePickerPopup holder) {
        this.holder = holder;
    }

    /**
     * oldValue is ignored; the new entry alone picks the options, and a new adapter replaces the
     * old one.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue indexes timeOptions directly, so there must be one option array per wheel entry.
        holder.timeWheel.setAdapter(new ArrayWheelAdapter<>(holder.timeOptions[newValue]));
    }
}
