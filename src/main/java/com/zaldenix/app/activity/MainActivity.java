/*
 * Hosts the four bottom tabs (home, order, waybill, mine) in a FragmentTabHost and reacts to an
 * order-complete broadcast. onCreate sets up the tab host, registers OrderOkReceiver for the
 * "filterCode" action and builds the tabs from three parallel arrays. When the broadcast carries
 * "order_ok", the receiver only sets orderOkPending, and the next onResume switches to tab 1 and
 * clears the flag. Back returns to tab 0 first; from there the first press shows a toast and the
 * next press while exitPending is true lets the system handle Back.
 */
package com.zaldenix.app.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaldenix.app.fragment.HomeFragment;
import com.zaldenix.app.fragment.MineFragment;
import com.zaldenix.app.fragment.OrderPagerFragment;
import com.zaldenix.app.fragment.WayBillFragment;
import com.garrodor.R;

public class MainActivity extends FragmentActivity {

	private FragmentTabHost tabHost;// 主界面的四个Button
	/**
	 * tabFragments, tabIcons and tabTags are parallel: index i of each forms tab i, and initTabs
	 * loops exactly four times, so each array must keep four entries.
	 */
	@SuppressWarnings("rawtypes")
	// 四个Button对应的Fragment
	private Class[] tabFragments = { HomeFragment.class, OrderPagerFragment.class,
			WayBillFragment.class, MineFragment.class };
	private int[] tabIcons = {// 底部四个Button的图标
	R.drawable.main_bottom_tab_home,
			R.drawable.main_bottom_tab_order,
			R.drawable.main_bottom_tab_waybill,
			R.drawable.main_bottom_tab_mine };
	private String[] tabTags = { "home", "order", "waybill", "mine" };// 四个Button的ID
	private boolean flag;
	public DrawerLayout drawerLayout;// 测滑导航布局
	public OrderOkReceiver orderReceiver;
	boolean exitPending;
	private boolean orderOkPending;// 用于"退出程序"和"订单提交完成"标志的boolean变量

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 事件绑定与初始化
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);// 根据ID获取组建
		// setup must run before any addTab; realtabcontent is the container where the tab
		// fragments are shown.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		// 接受并处理订单完成后的广播信息
		orderReceiver = new OrderOkReceiver();
		// Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
		// long as the activity.
		IntentFilter filter = new IntentFilter("filterCode");
		registerReceiver(orderReceiver, filter);
		initTabs();
		initExtras();

	}

	/*
	 * 初始化额外参数
	 */
	private void initExtras() {
	}

	/*
	 * 初始化底部的四个Button
	 */
	private void initTabs() {
		for (int i = 0; i < 4; i++) {
			@SuppressLint("InflateParams")
			View tabIndicator = getLayoutInflater().inflate(
					R.layout.tab_indicator, null);
			ImageView imageView = (ImageView) tabIndicator
					.findViewById(R.id.imageView1);
			imageView.setImageResource(tabIcons[i]);
			tabHost.addTab(
					tabHost.newTabSpec(tabTags[i]).setIndicator(tabIndicator),
					tabFragments[i], null);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		/* 当为返回键BACK时 */
		case KeyEvent.KEYCODE_BACK:
			// On any other tab, Back only jumps to the first tab and the key is consumed.
			if (tabHost.getCurrentTab() != 0) {
				tabHost.setCurrentTab(0);
			} else {
				if (!exitPending) {
					exitPending = true;
					Toast.makeText(MainActivity.this, "再按一次推出程序", Toast.LENGTH_SHORT).show();
					// A ResetFlagRunnable built with this activity is posted to run 2000 ms later.
					tabHost.postDelayed(new ResetFlagRunnable(this), 2000);
				} else {
					// A second press passes the key to the default handling, which closes the
					// activity.
					return super.onKeyDown(keyCode, event);
				}
			}
			break;

		default:
			return super.onKeyDown(keyCode, event);
		}
		return false;

	}

	class OrderOkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "order_ok" value sets the flag; the tab switch waits until onResume, when
			// the activity is shown again.
			if (intent.getStringExtra("broadcast_intent").equals("order_ok")) {
				System.out.println("");
				orderOkPending = true;
			}

		}
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return flag;
	}

	/**
	 * Lets fragments switch tabs by index, 0 to 3, in the order of tabTags.
	 */
	public void selectTab(int index) {
		tabHost.setCurrentTab(index);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy, pairing the registration made in onCreate.
		unregisterReceiver(orderReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (orderOkPending) {
			tabHost.setCurrentTab(1);// 切换到订单中心显示最新信息
			orderOkPending = false;
		}
	}
}
