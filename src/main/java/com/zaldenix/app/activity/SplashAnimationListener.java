/*
 * Decides where the splash screen goes once its animation ends. With a network connection it calls
 * SplashActivity.checkVersion; without one it moves on through jumpToNextPage. The start and
 * repeat callbacks are empty.
 */
package com.zaldenix.app.activity;

import android.view.animation.Animation;

import com.zaldenix.c.utils.AppHelper;

/** 启动页渐变动画的监听器 */
class SplashAnimationListener implements Animation.AnimationListener {
	
	/** 持有外部类的引用 */
	final SplashActivity splashActivity;
	
	SplashAnimationListener(SplashActivity splashActivity){
		this.splashActivity = splashActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override//当anim动画执行完毕,要进入的页面
	public void onAnimationEnd(Animation animation) {
		/** 判断网络是否可用 */
		if(AppHelper.isNetworkAvailable(splashActivity)){//网络可用,请求服务器,看有没有更新版本
			System.out.println("版本更新");
			splashActivity.checkVersion();
		}else{//网络不可用或者用户设置了不允许使用
			System.out.println("进入首页");
			splashActivity.jumpToNextPage();//网络不可用,直接进入首页
		}
	}
}
