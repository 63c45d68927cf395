/*
 * Handles a tap on a row of SelectCityActivity's city list. It marks the row as chosen by turning
 * its name red and showing the check image, then posts a CityPickRunnable that returns the choice
 * and closes the page.
 */
package com.zaldenix.app.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.garrodor.R;

/** 城市列表项点击监听 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectCityActivity selectCityActivity;//保存外部类的引用
	
	CityItemClickListener(SelectCityActivity selectCityActivity){
		this.selectCityActivity = selectCityActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//获取当前item本身的缓存实例
		SelectCityActivity.CityViewHolder cityHolder = (SelectCityActivity.CityViewHolder) view.getTag();
		//将当前城市名称的文字颜色变为红色,表示已经被选中了
		cityHolder.nameText.setTextColor(0xFFFF0000);
		//同时将对勾显示出来
		ImageView selectedImg = (ImageView) view.findViewById(R.id.img_selected);
		selectedImg.setVisibility(View.VISIBLE);
		// The 100 ms delay lets the red text and the check mark appear before the page closes.
		selectedImg.postDelayed(new CityPickRunnable(this,cityHolder, position), 100);
	}
}
