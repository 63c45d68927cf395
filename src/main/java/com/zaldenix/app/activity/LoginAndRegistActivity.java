/*
 * Switches between a login and a registration screen inside one frame container, driven by two
 * radio tabs. onCreate injects the views, puts a LoginFragment in the container and checks the
 * login tab; after that, the tab clicks and showPage replace the container's content. Each switch
 * creates a new fragment instance, so input typed on one screen is not kept when the user switches
 * away and back.
 */
package com.zaldenix.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaldenix.app.base.BaseActivity;
import com.zaldenix.app.fragment.LoginFragment;
import com.zaldenix.app.fragment.RegistFragment;
import com.garrodor.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/*
 *  登录注册
 */
@SuppressLint("ResourceAsColor")
public class LoginAndRegistActivity extends BaseActivity implements
		OnClickListener {
	@ViewInject(R.id.tv_back)
	private TextView backText;// 返回文本框
	@ViewInject(R.id.rb_regist)
	private RadioButton registRadio;// 注册选项卡
	@ViewInject(R.id.rb_login)
	private RadioButton loginRadio;// 登录选项卡
	@ViewInject(R.id.btn_submit)
	private Button submitButton;// 提交按钮
	/**
	 * Holds one LoginFragment and one RegistFragment for MyAdapter; these instances are separate
	 * from the ones placed in the container.
	 */
	private List<Fragment> fragments;
	private Animation shakeAnimation;// 抖动动画

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_regist);
		ViewUtils.inject(this);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		initFragments();
		bindClickListeners();
	}

	/*
	 * 绑定点击事件监听
	 */
	private void bindClickListeners() {
		backText.setOnClickListener(this);
		loginRadio.setOnClickListener(this);
		registRadio.setOnClickListener(this);
	}

	/*
	 * 初始化Fragment
	 */
	private void initFragments() {
		FragmentManager manager = getSupportFragmentManager();// 获得fragment管理器
		FragmentTransaction transaction = manager.beginTransaction();// 添加Fragment处理
		// replace rather than add, so the container only ever holds one fragment.
		transaction.replace(R.id.fl_login_and_regist, new LoginFragment());
		transaction.commit();// 提交
		// The tab is checked by code to match the fragment shown at start.
		loginRadio.setChecked(true);

		fragments = new ArrayList<Fragment>();

		fragments.add(new LoginFragment());
		fragments.add(new RegistFragment());
		// 获取FragmentManager
		FragmentManager fragmentManager = getSupportFragmentManager();
		MyAdapter adapter = new MyAdapter(fragmentManager);

	}

	@Override
	public void onClick(View v) {// 响应点击事件
		switch (v.getId()) {
		case R.id.tv_back:// 返回键
			this.finish();

			break;

		case R.id.rb_login:// 登录

			// Both tabs are set explicitly so only the chosen one appears checked.
			loginRadio.setChecked(true);
			registRadio.setChecked(false);
			FragmentManager manager1 = getSupportFragmentManager();// 获得fragment管理器
			FragmentTransaction transaction1 = manager1.beginTransaction();// 添加Fragment处理
			// A new LoginFragment is created on every click, even when login is already shown.
			transaction1.replace(R.id.fl_login_and_regist, new LoginFragment());
			transaction1.commit();// 提交

			break;

		case R.id.rb_regist:// 注册
			System.out.println("hahaha");
			registRadio.setChecked(true);
			loginRadio.setChecked(false);
			FragmentManager manager2 = getSupportFragmentManager();// 获得fragment管理器
			FragmentTransaction transaction2 = manager2.beginTransaction();// 添加Fragment处理
			transaction2.replace(R.id.fl_login_and_regist,
					new RegistFragment());
			transaction2.commit();// 提交

			break;
		}
	}

	/**
	 * Lets other code switch screens: index 0 shows login, 1 shows registration, and any other
	 * value does nothing; the steps match the tab clicks.
	 */
	public void showPage(int index) {
		switch (index) {
		case 0:
			loginRadio.setChecked(true);
			registRadio.setChecked(false);
			FragmentManager manager1 = getSupportFragmentManager();// 获得fragment管理器
			FragmentTransaction transaction1 = manager1.beginTransaction();// 添加Fragment处理
			transaction1.replace(R.id.fl_login_and_regist, new LoginFragment());
			transaction1.commit();// 提交
			break;
		case 1:
			registRadio.setChecked(true);
			loginRadio.setChecked(false);
			FragmentManager manager2 = getSupportFragmentManager();// 获得fragment管理器
			FragmentTransaction transaction2 = manager2.beginTransaction();// 添加Fragment处理
			transaction2.replace(R.id.fl_login_and_regist,
					new RegistFragment());
			transaction2.commit();// 提交
			break;

		default:
			break;
		}
	}

	
	/*
	 * 自定义适配器类
	 */
	public class MyAdapter extends FragmentStatePagerAdapter {

		public MyAdapter(FragmentManager fragmentManager) {// 获得FragmentManager
			super(fragmentManager);
		}

		/**
		 * Serves the fragments list by position, so the page count is the list size, which is two
		 * here.
		 */
		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}
}
