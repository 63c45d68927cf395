/*
 * When a wheel in the time dialog changes, gives the month wheel the options row indexed by the
 * new value and selects that row's middle entry. For example, a 12-entry row selects index 6.
 */
package com.zaldenix.app.fragment;

import com.dian.diabetes.widget.wheel.ArrayWheelAdapter;
import com.dian.diabetes.widget.wheel.OnWheelChangedListener;
import com.dian.diabetes.widget.wheel.WheelView;

class WayBillWheelListener implements OnWheelChangedListener {
    final WayBillFragment.TimeSelectDialog dialog;

    WayBillWheelListener(WayBillFragment.TimeSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        System.out.println(oldValue + "-------" + newValue);
        dialog.monthWheel.setAdapter(new ArrayWheelAdapter<String>(
                dialog.options[newValue]));
        dialog.monthWheel.setCurrentItem(
                dialog.options[newValue].length / 2);
    }
}
