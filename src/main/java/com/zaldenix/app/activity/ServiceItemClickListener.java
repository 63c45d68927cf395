/*
 * Toggles a row of SelectServiceActivity's service list on each tap. The activity's selected array
 * records which rows are on, and positions 0 to 6 each have their own icon. Turning a row off
 * restores the default text color, the plain check icon and the plain service icon. Turning a row
 * on applies the highlight color, the checked icon and the _select icon. Rows 2 and 3 carry extra
 * state: turning them on opens a ServiceOptionPopup to pick a variant, and turning them off resets
 * overweight or hasElevator to 0 and restores the bare name.
 */
package com.zaldenix.app.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.garrodor.R;

import java.util.Arrays;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	final SelectServiceActivity selectServiceActivity;
	
	ServiceItemClickListener(SelectServiceActivity selectServiceActivity){
		this.selectServiceActivity = selectServiceActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's holder comes from the view tag, which the adapter must set. selected[position]
		// is read for any position, so the array must cover every row; a position above 6 changes
		// only the text color and the check icon.
		SelectServiceActivity.ServiceViewHolder serviceHolder = (SelectServiceActivity.ServiceViewHolder) view.getTag();
		if(selectServiceActivity.selected[position]){
			serviceHolder.nameText.setTextColor(Color.parseColor("#3D3D3D"));
			serviceHolder.checkIcon.setBackgroundResource(R.drawable.iv_no_select);
			/** 根据点击的服务项位置设置小图标,并还原服务名称 */
			switch(position){
			case 0:
				serviceHolder.serviceIcon.setBackgroundResource(R.drawable.bkgs);
				break;
			case 1:
				serviceHolder.serviceIcon.setBackgroundResource(R.drawable.xywb);
				break;
			case 2:
				serviceHolder.serviceIcon.setBackgroundResource(R.drawable.zxfw);
				selectServiceActivity.overweight = 0;
				// Restoring the bare label drops the "(detail)" suffix that a popup option added.
				// The list is rebuilt and the adapter notified so that the row's text updates.
				selectServiceActivity.serviceNames[2] = "装卸服务";
				selectServiceActivity.goodsServices = Arrays.asList(selectServiceActivity.serviceNames);
				selectServiceActivity.adapter.notifyDataSetChanged();
				break;
			case 3:
				serviceHolder.serviceIcon.setBackgroundResource(R.drawable.byfw);
				selectServiceActivity.hasElevator = 0;
				selectServiceActivity.serviceNames[3] = "搬运服务";
				selectServiceActivity.goodsServices = Arrays.asList(selectServiceActivity.serviceNames);
				selectServiceActivity.adapter.notifyDataSetChanged();
				break;
			case 4:
				serviceHolder.serviceIcon.setBackgroundResource(R.drawable.qiandan);
				break;
			case 5:
				serviceHolder.serviceIcon.setBackgroundResource(R.drawable.bgrc);
				break;
			case 6:
				serviceHolder.serviceIcon.setBackgroundResource(R.drawable.wpfh);
				break;
			}
			selectServiceActivity.selected[position] = false;//服务项为没选中状态
		}else{
			serviceHolder.nameText.setTextColor(Color.parseColor("#2A59A7"));
			serviceHolder.checkIcon.setBackgroundResource(R.drawable.iv_select);
				/** 根据点击的服务项位置设置小图标,必要时弹出选项窗口 */
			switch (position) {
			case 0:
				serviceHolder.serviceIcon.setBackgroundResource(R.drawable.bkgs_select);
				break;
			case 1:
				serviceHolder.serviceIcon.setBackgroundResource(R.drawable.xywb_select);
				break;
			case 2:
				serviceHolder.serviceIcon.setBackgroundResource(R.drawable.zxfw_select);
				/** 选了装卸服务,弹出一个对话框让用户选择是否是大件, */
				selectServiceActivity.new ServiceOptionPopup(selectServiceActivity,selectServiceActivity.rootLayout, 
						"大于50kg", "小于50kg",true);
				break;
			case 3:
				serviceHolder.serviceIcon.setBackgroundResource(R.drawable.byfw_select);
				//弹出一个对话框让用户选择是否有电梯
				selectServiceActivity.new ServiceOptionPopup(selectServiceActivity,selectServiceActivity.rootLayout, 
						"有电梯", "无电梯",false);
				break;
			case 4:
				serviceHolder.serviceIcon.setBackgroundResource(R.drawable.qiandan_select);
				break;
			case 5:
				serviceHolder.serviceIcon.setBackgroundResource(R.drawable.bgrc_select);
				break;
			case 6:
				serviceHolder.serviceIcon.setBackgroundResource(R.drawable.wpfh_select);
				break;
			}
			// The row counts as on as soon as it is tapped, before any popup option is chosen.
			selectServiceActivity.selected[position] = true;//服务项为选中状态
		}
	}
}
