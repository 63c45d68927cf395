// Stand-in for android-wheel WheelAdapter: the items a WheelView shows.
package com.dian.diabetes.widget.wheel;

public interface WheelAdapter {
	int getItemsCount();

	String getItem(int index);
}
