/*
 * Shows a swipeable introduction of three full-page images and reveals a start button only on the
 * last page. onCreate creates one ImageView per entry in guideImages, GuidePagerAdapter hands
 * those same views to the ViewPager, and GuidePageChangeListener shows or hides the button as
 * pages are selected. The start button's click goes to a GuideFinishListener built with this
 * activity.
 */
package com.zaldenix.app.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.zaldenix.app.base.BaseActivity;
import com.zaldenix.app.global.AppManager;
import com.garrodor.R;

import java.util.ArrayList;

/**
 * 使用说明类
 */
public class GuideActivity extends BaseActivity implements OnClickListener {

	private ViewPager viewPager;
	/**
	 * Filled in the same order as guideImages, so page position i shows guideImages[i].
	 */
	private ArrayList<ImageView> guideViews;// 指导视图
	private Button startButton;
	// 资源图片
	private static final int[] guideImages = { R.drawable.guide1,
			R.drawable.guide2, R.drawable.guide3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		AppManager.getInstance().addActivity(this);
		viewPager = (ViewPager) findViewById(R.id.vp_guide);// 根据ID获取控件,此控件是滑动的导航布局
		startButton = (Button) findViewById(R.id.btn_start);
		startButton.setOnClickListener(new GuideFinishListener(this));

		// The views are built before the adapter is set, because instantiateItem indexes into
		// guideViews.
		initGuideViews();

		GuidePagerAdapter adapter = new GuidePagerAdapter();
		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	// 初始化指导视图
	private void initGuideViews() {
		guideViews = new ArrayList<ImageView>();
		for (int i = 0; i < guideImages.length; i++) {
			ImageView view = new ImageView(this);
			view.setBackgroundResource(guideImages[i]);
			guideViews.add(view);
		}
	}

	@Override
	public void onClick(View v) {

	}

	class GuidePageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// 最后一个页面
			if (position == guideImages.length - 1) {
				startButton.setVisibility(View.VISIBLE);
				System.out.println("");
			} else {
				startButton.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * 向导视图滑动适配器
	 */
	class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return guideImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so a page matches its key
			// by identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page view is added to the container when created and removed in destroyItem, so
			// the same view can be reused when the page comes back.
			container.addView(guideViews.get(position));
			return guideViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}
