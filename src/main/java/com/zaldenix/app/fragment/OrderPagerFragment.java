/*
 * Hosts the order screen as a swipeable pager with one OrderStateFragment per order status, driven
 * by a tab strip whose labels come from titles. onCreateView inflates and injects the layout once,
 * sets the title and calls setupViewPager, which attaches the adapter and only then links the
 * strip to the pager; later calls return the cached view. Each resume shows either the tab area or
 * the no-login layout depending on the stored login state, and rebinds the login button so it
 * opens the login screen.
 */
package com.zaldenix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldenix.app.activity.LoginAndRegistActivity;
import com.zaldenix.c.utils.FileUtils;
import com.zaldenix.ui.view.PagerSlidingTabStrip;
import com.zaldenix.ui.view.ZoomOutPageTransformer;
import com.garrodor.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class OrderPagerFragment extends Fragment implements View.OnClickListener{
    @ViewInject(R.id.tv_mine)
    private TextView titleView;
    @ViewInject(R.id.iv_back)
    private ImageView backButton;
    @ViewInject(R.id.layout_null)
    private RelativeLayout emptyLayout;
    @ViewInject(R.id.rl_no_login)
    private RelativeLayout noLoginLayout;
    @ViewInject(R.id.btn_login)
    private TextView loginButton;
    @ViewInject(R.id.tabs)
    private PagerSlidingTabStrip tabStrip;
    @ViewInject(R.id.ll_tab_viewpager)
    private LinearLayout tabLayout;

    /**
     * Its length fixes the page count, and each index is both a tab label and the page that
     * getItem builds.
     */
    private String[] titles = {"待运输", "运输中", "已完成", "已取消"};
    @ViewInject(R.id.viewpagerLayout)
    private ViewPager viewPager;
    private OrderPagerAdapter pagerAdapter;
    private View rootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached root is detached from any previous parent before being returned, because a
        // view can only be attached to one parent at a time.
        if(rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null)
                parent.removeView(rootView);
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_order1, container, false);
            ViewUtils.inject(this, rootView);
            titleView.setText("订单管理");
            backButton.setVisibility(View.GONE);
            setupViewPager();
            return rootView;
        }
    }

    /**
     * 绑定监听
     */
    private void bindLoginListener() {
        loginButton.setOnClickListener(this);
    }

    public void setupViewPager() {
        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one; with four pages, being on the
        // first page keeps pages 1 and 2 alive, while page 3 is destroyed with its state saved by
        // the state pager adapter.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageTransformer(true,new ZoomOutPageTransformer());
        tabStrip.setTextColorResource(R.color.light_gray_text);
        tabStrip.setDividerColorResource(R.color.grey_light);
        tabStrip.setIndicatorColorResource(R.color.theme);
        tabStrip.setSelectedTextColorResource(R.color.theme);
        // The pager already has its adapter at this point, so the strip is linked to a pager whose
        // pages and titles exist.
        tabStrip.setViewPager(viewPager);
        bindPageListener();
    }
    private void bindPageListener() {
        tabStrip.setOnPageChangeListener(new PageChangeLogger(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(getActivity(), LoginAndRegistActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FileUtils.isLogin(getActivity())) {
            tabLayout.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
        }

        // Runs on every resume, so the click listener is set again each time; setting it replaces
        // the previous one.
        bindLoginListener();
    }

    private class OrderPagerAdapter extends FragmentStatePagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Maps page index to the status code passed to each page; it must have at least as
            // many entries as titles, or getItem fails for the extra positions.
            int[] status = {0, 1, 2, 3};
            return new OrderStateFragment(status[position]);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
