/*
 * Returns the city picked in CityItemClickListener to whatever opened SelectCityActivity. It puts
 * the row's shown name under "city" and its list index under "position", then finishes the page.
 */
package com.zaldenix.app.activity;

import android.content.Intent;

/** 城市选取线程 */
class CityPickRunnable implements Runnable {
	
	/** 城市选取线程持有城市项点击监听的实例引用  */
	final CityItemClickListener clickListener;
	
	private final int position;
	
	private final SelectCityActivity.CityViewHolder cityHolder;

	/**  构造函数传入值*/
	CityPickRunnable(CityItemClickListener clickListener,SelectCityActivity.CityViewHolder cityHolder, int position) {
		this.clickListener = clickListener;
		this.cityHolder = cityHolder;
		this.position = position;
	}

	@Override
	public void run() {
		// 将选择的城市返回,并关闭当前页面
		Intent intent = new Intent();
		intent.putExtra("city", cityHolder.nameText.getText());
		intent.putExtra("position", position);
		// The caller reads these extras only if it checks for this exact result code, 99991.
		clickListener.selectCityActivity.setResult(99991, intent);
		clickListener.selectCityActivity.finish();
	}	
}
