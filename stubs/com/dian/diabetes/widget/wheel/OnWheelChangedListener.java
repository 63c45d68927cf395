// Stand-in for android-wheel OnWheelChangedListener: told when a WheelView's current item changes.
package com.dian.diabetes.widget.wheel;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
