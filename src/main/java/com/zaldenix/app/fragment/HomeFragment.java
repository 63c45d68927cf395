/*
 * Home screen with two endlessly scrolling banner carousels and shortcut entries that open
 * ordering, contacts, pricing, balance and about screens. On first creation it inflates and
 * injects views, shows the saved city, loads cached advertisement lists from two private files,
 * builds indicator dots, attaches adapters and schedules auto-scroll. Later calls return the same
 * root view after detaching it from its old parent. Each carousel shows cached ads (image URL at
 * index 0, link at index 1) when they exist and the network is up, otherwise built-in drawables.
 * Page-change listeners slide a cover image across the dots and keep drag flags in package-visible
 * fields.
 */
package com.zaldenix.app.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldenix.app.activity.BalanceManagerActivity;
import com.zaldenix.app.activity.ContactsActivity;
import com.zaldenix.app.activity.EditOrderActivity;
import com.zaldenix.app.activity.WebViewActivity;
import com.zaldenix.app.base.BaseFragment;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.c.utils.FileUtils;
import com.zaldenix.ui.view.PhoneCallDialog;
import com.garrodor.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Cached across onCreateView calls, so the inflated hierarchy, pagers and dots are built once
	 * and reused when the fragment's view is recreated.
	 */
	private View rootView;
	/**
	 * Each annotated field is filled by ViewUtils.inject from its id and stays null until the
	 * first pass of onCreateView.
	 */
	@ViewInject(R.id.pager_banner)
	ViewPager bannerPager;
	@ViewInject(R.id.pager_banner1)
	ViewPager bottomBannerPager;
	@ViewInject(R.id.img_top_cover)
	private ImageView topCover;
	@ViewInject(R.id.img_bottom_cover)
	private ImageView bottomCover;
	@ViewInject(R.id.ll_top_container)
	private LinearLayout topIndicatorContainer;
	@ViewInject(R.id.ll_bottom_container)
	private LinearLayout bottomIndicatorContainer;
	@ViewInject(R.id.ll_mail_list)
	private LinearLayout mailListLayout;
	/**
	 * 代表上一页的位置
	 */
	private int currentTopPage, currentBottomPage;
	// 表示用户是否正在拖动
	boolean topDragging, bottomDragging;
	// 顶部banner图的资源ID
	private int[] topBannerResIds = new int[] { R.drawable.banner01,
			R.drawable.banner02, R.drawable.banner03, R.drawable.banner04 };
	// 底部banner图资源ID
	private int[] bottomBannerResIds = new int[] { R.drawable.banner05,
			R.drawable.banner06 };
	/**
	 * Holds the child fragment manager used by the top adapter; the banner pages are nested
	 * fragments of this fragment.
	 */
	private FragmentManager fragmentManager;

	@ViewInject(R.id.promptly_order)
	private PercentLinearLayout promptlyOrderLayout;
	@ViewInject(R.id.tel_order)
	private TextView telOrderView;
	@ViewInject(R.id.isbooking_order)
	private TextView isBookingOrderView;
	@ViewInject(R.id.ll_price)
	private LinearLayout priceLayout;
	@ViewInject(R.id.ll_balance)
	private LinearLayout balanceLayout;
	@ViewInject(R.id.ll_about)
	private LinearLayout aboutLayout;
	/**
	 * Each inner list is read as image URL at index 0 and link at index 1. The field stays null
	 * when the file is missing or unreadable.
	 */
	private ArrayList<ArrayList<String>> topAdvertisements;
	private ArrayList<ArrayList<String>> bottomAdvertisements;
	@ViewInject(R.id.tv_city)
	private TextView cityText;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// A View can have only one parent, so the cached root is removed from its previous
		// container first; otherwise the framework's addView would throw IllegalStateException.
		if (rootView!= null) {
			ViewGroup viewGroup = (ViewGroup) rootView.getParent();
			if (viewGroup != null) {
				viewGroup.removeView(rootView);
			}
		} else {
			// The order matters: views must be injected before use, and bindClickListeners loads
			// the ads before setupBanners reads them.
			rootView = inflater.inflate(R.layout.fragment_home, container ,false);
			ViewUtils.inject(this, rootView);
			// An empty string is shown when no city has been saved.
			cityText.setText(AppHelper.getConfigString(getActivity(),"city",""));
			bindClickListeners();
			setupBanners();
			scheduleAutoScroll();
		}
		return rootView;
	}

	/**
	 * 加载广告信息
	 */
	private void loadAdvertisements() {
		FileInputStream topFileInputStream;
		FileInputStream bottomFileInputStream;
		// Both files are read in one try block. A failure on the top file skips the bottom file
		// entirely, leaving both lists null, so both carousels fall back to drawables.
		try {
			topFileInputStream = getActivity().openFileInput("topAdvertisement.s");
			ObjectInputStream objectInputStream = new ObjectInputStream(topFileInputStream);
			topAdvertisements = (ArrayList<ArrayList<String>>) objectInputStream.readObject();

			bottomFileInputStream = getActivity().openFileInput("bottomAdvertisement.s");
			ObjectInputStream bottomObjectInputStream = new ObjectInputStream(bottomFileInputStream);
			bottomAdvertisements = (ArrayList<ArrayList<String>>) bottomObjectInputStream.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindClickListeners() {
		// Ads are loaded here rather than in setupBanners; callers rely on this running first.
		loadAdvertisements();

		promptlyOrderLayout.setOnClickListener(this);
		telOrderView.setOnClickListener(this);
		isBookingOrderView.setOnClickListener(this);
		mailListLayout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		balanceLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.promptly_order:
				Intent intent = new Intent(getActivity(), EditOrderActivity.class);
				// is_booking 0 marks an immediate order; the booking entry below sends 1 to the
				// same screen.
				intent.putExtra("is_booking", 0);
				startActivity(intent);
				break;
			case R.id.isbooking_order:
				Intent intent2 = new Intent(getActivity(), EditOrderActivity.class);
				intent2.putExtra("is_booking", 1);
				startActivity(intent2);
				break;
			case R.id.tel_order:
				// The dialog gets a fixed number string along with its own style and layout.
				PhoneCallDialog phoneCallDialog = new PhoneCallDialog(getActivity(), R.style.customExitDailogStyle, R.layout.tel_dialog, "4000000000");
				phoneCallDialog.show();
				break;
			case R.id.ll_mail_list:
				// Without permission it only asks for it and stays on this screen; the user must
				// tap again after granting.
				if (!FileUtils.canReadContacts(getActivity())) {
					FileUtils.requestReadContacts(getActivity());
					break;
				}
				Intent intent3 = new Intent(getActivity(), ContactsActivity.class);
				this.startActivity(intent3);
				break;
			case R.id.ll_price:
				Intent intent4 = new Intent(getActivity(), WebViewActivity.class);
				intent4.putExtra("url", "http://userapp.example/api/v1/user/price");
				intent4.putExtra("title", "资费标准");
				startActivity(intent4);
				break;
			case R.id.ll_balance:
				Intent intent5 = new Intent(getActivity(), BalanceManagerActivity.class);
				startActivity(intent5);
				break;
			case R.id.ll_about:
				Intent intent6 = new Intent(getActivity(), WebViewActivity.class);
				intent6.putExtra("url", "http://userapp.example/api/v1/user/about");
				intent6.putExtra("title", "关于我们");
				startActivity(intent6);
				break;
		}
		super.onClick(view);
	}

	/**
	 * 初始化轮播视图
	 */
	private void setupBanners() {
		// The dot count must match the number of distinct pages in the cycle: 4 drawables in the
		// fallback, or one per cached ad.
		if (topAdvertisements == null || topAdvertisements.size() == 0) {
			topBannerResIds = new int[] { R.drawable.banner01,
					R.drawable.banner02, R.drawable.banner03, R.drawable.banner04 };
			// 添加指示点
			addIndicatorDots(4, true);
		} else {
			addIndicatorDots(topAdvertisements.size(), true);
		}

		if (bottomAdvertisements == null || bottomAdvertisements.size() == 0) {
			bottomBannerResIds = new int[] { R.drawable.banner05,
					R.drawable.banner06 };
			addIndicatorDots(2, false);
		} else {
			addIndicatorDots(bottomAdvertisements.size(), false);
		}

		// Both adapters use the child fragment manager, so the banner fragments live and die with
		// this fragment.
		fragmentManager = getChildFragmentManager();
		BannerPagerAdapter topAdapter = new BannerPagerAdapter(
				fragmentManager, topBannerResIds, true);
		bannerPager.setAdapter(topAdapter);
		// Starting at 1000 of 10000 virtual pages lets the user swipe left right away. 1000 % 4 =
		// 0 and 1000 % 2 = 0, so the drawables start at their first image; with 3 ads, 1000 % 3 =
		// 1, so the second ad shows first.
		bannerPager.setCurrentItem(1000);
		bannerPager.setOnPageChangeListener(new TopPageChangeListener());
		FragmentManager childFragmentManager = getChildFragmentManager();
		BannerPagerAdapter bottomAdapter = new BannerPagerAdapter(
				childFragmentManager, bottomBannerResIds, false);
		bottomBannerPager.setAdapter(bottomAdapter);
		bottomBannerPager.setCurrentItem(1000);
		bottomBannerPager.setOnPageChangeListener(new BottomPageChangeListener());
	}

	// 添加指示点
	private void addIndicatorDots(int number, boolean isTop) {

		if (isTop) {
			// Every dot is a 10dp square with a 5dp right gap, drawn inactive; the sliding cover
			// image marks the current page.
			for (int i = 0; i < number; i++) {
				View dot = new View(getActivity());
				// 设置背景
				dot.setBackgroundResource(R.drawable.jshop_banner_point_inactive);

				// Only the last dot is kept; the listeners read its right margin to compute the
				// cover's step.
				topIndicatorDot = dot;

				// 创建布局参数，然后设置大小
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						FileUtils.dpToPx(getActivity(), 10.0F),
						FileUtils.dpToPx(getActivity(), 10.0F));
				layoutParams.rightMargin = FileUtils.dpToPx(getActivity(), 5.0F);

				// 添加到指示器容器中
				topIndicatorContainer.addView(dot, layoutParams);
			}
		} else {
			for (int i = 0; i < number; i++) {
				View dot = new View(getActivity());
				// 设置背景
				dot.setBackgroundResource(R.drawable.jshop_banner_point_inactive);

				bottomIndicatorDot = dot;

				// 创建布局参数，然后设置大小
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						FileUtils.dpToPx(getActivity(), 10.0F),
						FileUtils.dpToPx(getActivity(), 10.0F));
				layoutParams.rightMargin = FileUtils.dpToPx(getActivity(), 5.0F);

				// 添加到指示器容器中
				bottomIndicatorContainer.addView(dot, layoutParams);
			}

		}
	}

	/**
	 * 自动滑动
	 */
	private void scheduleAutoScroll() {
		// Each pager posts its first auto-scroll on its own message queue after 3 seconds; the
		// scroller objects get this fragment.
		bannerPager.postDelayed(new TopBannerAutoScroller(this),
				3000L);
		bottomBannerPager.postDelayed(new BottomBannerAutoScroller(this),
				3000L);
	}

	/**
	 * 轮播适配器
	 */
	class BannerPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Chooses which ad list and drawable array this adapter reads.
		 */
		boolean topBanner;

		public BannerPagerAdapter(FragmentManager fm, int[] bannerResIds,
								  boolean topBanner) {
			super(fm);
			this.topBanner = topBanner;
		}

		/**
		 * FragmentPagerAdapter asks for each position only once and then reuses the fragment it
		 * stored. Because the network check runs at that time, pages created while offline keep
		 * showing drawables. Position modulo the list size maps virtual pages to real ones: 1005 %
		 * 4 = 1 gives the second drawable.
		 */
		@Override
		public Fragment getItem(int position) {
			BannerItemFragment fragment = new BannerItemFragment();
			if (topBanner) {
				if (topAdvertisements != null && topAdvertisements.size() != 0 &&
						AppHelper.isNetworkAvailable(getActivity())) {
					System.out.println("加载网络图片了---------------------");
					fragment.setImageAndLink(
							topAdvertisements.get(position % topAdvertisements.size()).get(0),
							topAdvertisements.get(position % topAdvertisements.size()).get(1)
					);
				} else {
					fragment.setImageResId(topBannerResIds[position % topBannerResIds.length]);
				}
			} else {
				if (bottomAdvertisements != null && bottomAdvertisements.size() != 0
						&& AppHelper.isNetworkAvailable(getActivity())) {
					fragment.setImageAndLink(
							bottomAdvertisements.get(position % bottomAdvertisements.size()).get(0),
							bottomAdvertisements.get(position % bottomAdvertisements.size()).get(1)
					);
				} else {
					fragment.setImageResId(bottomBannerResIds[position % bottomBannerResIds.length]);
				}
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// A large fixed count makes the cycle feel endless; the modulo in getItem repeats the
			// images.
			return 10000;
		}

	}

	/**
	 * 顶部轮播视图变化监听
	 */
	class TopPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * One step equals the cover width plus the dot gap. The target is step × (position mod n),
		 * and the animation starts one step behind in the direction of travel. With n = 4 and step
		 * 45px, 1000→1001 animates 0→45 and 1001→1000 animates 45→0. The wrap 1003→1004 starts at
		 * -45, so the cover slides in from the left of the first dot. Before layout, getWidth
		 * returns 0.
		 */
		@Override
		public void onPageSelected(int position) {
			// 平移的距离就是：站位容器里面的子元素宽度 + 左右间距
			int indicatorWidth = topCover.getWidth();
			int leftMargin = ((LinearLayout.LayoutParams) topIndicatorDot
					.getLayoutParams()).rightMargin;

			int translationX;
			int toPostion;
			if (topAdvertisements == null || topAdvertisements.size() == 0) {
				translationX = (indicatorWidth + leftMargin)
						* (position % topBannerResIds.length);
				toPostion = currentTopPage < position ? (indicatorWidth + leftMargin)
						* (position % topBannerResIds.length - 1)
						: (indicatorWidth + leftMargin)
						* (position % topBannerResIds.length + 1);
			} else {
				translationX = (indicatorWidth + leftMargin)
						* (position % topAdvertisements.size());
				toPostion = currentTopPage < position ?
						(indicatorWidth + leftMargin)
								* (position % topAdvertisements.size() - 1)
						:
						(indicatorWidth + leftMargin)
								* (position % topAdvertisements.size() + 1);
			}

			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(topCover,
					"translationX", toPostion,
					translationX).setDuration(300);
			objectAnimator.start();

			// Remembered so the next selection can tell forward from backward.
			currentTopPage = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Dragging sets the flag; both settling and idle clear it.
			switch (state) {
				case ViewPager.SCROLL_STATE_DRAGGING:
					// 拖动
					topDragging = true;
					break;

				case ViewPager.SCROLL_STATE_SETTLING:
					// 设置
					topDragging = false;
					break;

				case ViewPager.SCROLL_STATE_IDLE:
					// 闲置
					topDragging = false;
					break;
			}
		}
	}

	/**
	 * 底部banner状态改变
	 */
	class BottomPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Uses the same slide math as the top listener with the bottom cover. With 2 drawables,
		 * 1000→1001 gives a target of one step and a start of 0, and 1001→1002 gives a target of 0
		 * and a start of one step.
		 */
		@Override
		public void onPageSelected(int position) {
			/**
			 * 平移的距离就是：站位容器里面的子元素宽度 + 左右间距
			 */
			int indicatorWidth = bottomCover.getWidth();
			int leftMargin = ((LinearLayout.LayoutParams) bottomIndicatorDot
					.getLayoutParams()).rightMargin;

			int translationX;
			int toPostion;
			if (bottomAdvertisements == null || bottomAdvertisements.size() == 0) {
				translationX = (indicatorWidth + leftMargin)
						* (position % bottomBannerResIds.length);
				toPostion = currentBottomPage < position ? (indicatorWidth + leftMargin)
						* (position % bottomBannerResIds.length - 1)
						: (indicatorWidth + leftMargin)
						* (position % bottomBannerResIds.length + 1);
			} else {
				translationX = (indicatorWidth + leftMargin)
						* (position % bottomAdvertisements.size());
				toPostion = currentBottomPage < position ? (indicatorWidth + leftMargin)
						* (position % bottomAdvertisements.size() - 1)
						: (indicatorWidth + leftMargin)
						* (position % bottomAdvertisements.size() + 1);
			}

			// The animation runs for 300ms, like the top one.
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomCover,
					"translationX", toPostion,
					translationX).setDuration(300);
			objectAnimator.start();
			currentBottomPage = position;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Tracks the bottom pager's drag state the same way as the top one.
			switch (state) {
				case ViewPager.SCROLL_STATE_DRAGGING:
					// 拖动
					bottomDragging = true;
					break;

				case ViewPager.SCROLL_STATE_SETTLING:
					// 设置
					bottomDragging = false;
					break;

				case ViewPager.SCROLL_STATE_IDLE:
					// 闲置
					bottomDragging = false;
					break;
			}
		}
	}
	/**
	 * Each field holds the last dot added to its container and is read for its margin in
	 * onPageSelected.
	 */
	private View topIndicatorDot, bottomIndicatorDot;
}
