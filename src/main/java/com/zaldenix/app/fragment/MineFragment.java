/*
 * Builds the "mine" tab, which shows either a logged-in or a not-logged-in layout, rows that open
 * web pages, and a three-row timeline list that can be pulled to refresh. Each onResume picks the
 * layout from FileUtils.isLogin and requests the profile when logged in. It then builds the
 * adapter, attaches listeners and starts a refresh, in that order. A refresh requests the profile
 * again when logged in and runs LoadTask, whose result handler closes the refresh indicator after
 * a delay. Views are bound once by xUtils ViewUtils.inject and kept in the cached rootView for the
 * fragment's lifetime.
 */
package com.zaldenix.app.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zaldenix.app.activity.LoginAndRegistActivity;
import com.zaldenix.app.activity.WebViewActivity;
import com.zaldenix.app.base.BaseFragment;
import com.zaldenix.c.bean.UserBean;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.c.utils.FileUtils;
import com.garrodor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Registered as the click listener for the login button and the four menu rows, and dispatches on
 * view id in onClick.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;

    @ViewInject(R.id.btn_login)
    private Button loginButton;
    @ViewInject(R.id.tv_balance)
    TextView balanceView;
    @ViewInject(R.id.tv_uid)
    TextView mobileView;
    @ViewInject(R.id.layout_not_logined)
    private RelativeLayout notLoginedLayout;
    @ViewInject(R.id.layout_logined)
    private LinearLayout loginedLayout;
    @ViewInject(R.id.ll_query)
    private LinearLayout queryLayout;
    @ViewInject(R.id.ll_xieyi)
    private LinearLayout agreementLayout;
    @ViewInject(R.id.ll_mail_list)
    private LinearLayout priceLayout;
    @ViewInject(R.id.ll_about)
    private LinearLayout aboutLayout;

    @ViewInject(R.id.lv_time_line)
    PullToRefreshListView timelineListView;

    private TimelineAdapter adapter;
    UserBean user;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse the cached root view, detaching it from its previous parent
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            ViewUtils.inject(this, rootView);
        }
        return rootView;
    }

    /**
     * The adapter must already exist, so setupView has to run first. Posting with a zero delay
     * queues the refresh start behind the current message instead of running it during onResume.
     */
    private void setupList() {
        timelineListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                timelineListView.doPullRefreshing(true, 500);
            }
        }, 0);
        timelineListView.setAdapter(adapter);
    }

    /**
     * The refresh listener is attached here, before setupList queues the refresh that will call
     * it.
     */
    private void setListeners() {
        queryLayout.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        timelineListView.getRefreshableView().removeFooterView(timelineListView.footerView);
        timelineListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The profile is requested only for a logged-in user, but LoadTask runs on every
                // refresh so the indicator is always closed.
                if (FileUtils.isLogin(getActivity())) {
                    loadProfile();
                }
                new LoadTask().execute();
            }
        });

        timelineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps only act when logged out, where they open login. When logged in, a tap does
                // nothing.
                if (!FileUtils.isLogin(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginAndRegistActivity.class));
                }
            }
        });
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseFragment's onClick runs first for every click, before the id switch below.
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(getActivity(), LoginAndRegistActivity.class));
                break;
            // Each web row starts WebViewActivity with a "url" extra and a "title" extra.
            case R.id.ll_query:
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "http://userapp.courier.example/api/v1/user/quick_query");
                intent.putExtra("title", "运费速查");
                startActivity(intent);
                break;
            case R.id.ll_xieyi:
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "http://userapp.courier.example/api/v1/user/service_contract");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.ll_mail_list:
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "http://userapp.courier.example/api/v1/user/price");
                intent.putExtra("title", "资费标准");
                startActivity(intent);
                break;
            case R.id.ll_about:
                // Passes a fixed text and the GradientCancel mask type to SVProgressHUD.b instead
                // of opening a page.
                SVProgressHUD.b(getActivity(), "暂未开放，敬请期待", SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
                break;
            default:
                break;
        }
    }

    private void setupView() {
        // Only the pull-from-start gesture triggers a refresh.
        timelineListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new TimelineAdapter();
    }

    /**
     * The four headers are read from stored config. A key never saved is sent as an empty string
     * rather than being left out.
     */
    private void loadProfile() {
        RequestParams params = new RequestParams();
        params.addHeader("Mobile", AppHelper.getConfigString(getActivity(), "Mobile", ""));
        params.addHeader("Deviceid", AppHelper.getConfigString(getActivity(), "Deviceid", ""));
        params.addHeader("Uid", AppHelper.getConfigString(getActivity(), "Uid", ""));
        params.addHeader("Skey", AppHelper.getConfigString(getActivity(), "Skey", ""));
        HttpUtils httpUtils = new HttpUtils();
        // A cache expiry of 0 stops xUtils from answering this GET from its response cache, so
        // each call reaches the server.
        httpUtils.configCurrentHttpCacheExpiry(0);
        // The response is handled by UserInfoCallback, which is given this fragment.
        httpUtils.send(HttpRequest.HttpMethod.GET, "https://userapp.courier.example/api/v1/user/profile", params, new UserInfoCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two layouts are always set as opposites, so exactly one of them is visible after a
        // resume.
        if (FileUtils.isLogin(getActivity())) {
            notLoginedLayout.setVisibility(View.GONE);
            loginedLayout.setVisibility(View.VISIBLE);
            loadProfile();
        } else {
            notLoginedLayout.setVisibility(View.VISIBLE);
            loginedLayout.setVisibility(View.GONE);
        }
        // These calls run on every resume, not once. This order matters: the adapter must exist
        // before setupList sets it, and the listener must be attached before the refresh that
        // setupList queues.
        setupView();
        setListeners();
        setupList();
    }

    /**
     * A fixed three-row timeline. Each row's icon and connector lines depend only on its position,
     * not on any data.
     */
    class TimelineAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId both return the row position, so position 1 gives item 1 and
            // id 1.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through a ViewHolder kept in the view tag. The auto-link mask is
            // set only when a row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.view_mine_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_route_icon);
                holder.topLine = convertView.findViewById(R.id.icon_top_line);
                holder.bottomLine = convertView.findViewById(R.id.icon_bottom_line);
                holder.infoText = (TextView) convertView.findViewById(R.id.tv_info);
                holder.infoText.setAutoLinkMask(Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES | Linkify.MAP_ADDRESSES | Linkify.WEB_URLS);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Row 0 hides its top line and row 2 hides its bottom line, while row 1 keeps both.
            // This joins the three icons into one vertical line with open ends. Both lines are set
            // on every call because a recycled row keeps the visibility from its last position.
            if (position == 0) {
                holder.icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.licheng));
                holder.topLine.setVisibility(View.INVISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);

            } else if (position == 2) {
                holder.icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.timeline_gaosu));
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                holder.icon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.timeline_order));
                holder.topLine.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            private ImageView icon;
            private View topLine;
            private View bottomLine;
            private TextView infoText;
            private TextView timeText;
        }
    }

    /**
     * doInBackground runs fetchData on a worker thread, and onPostExecute hands its result to
     * onDataLoaded on the main thread.
     */
    class LoadTask extends AsyncTask<Void, Void, String[]> {
        final MineFragment fragment = MineFragment.this;
        @Override
        protected String[] doInBackground(Void... params) {
            return fetchData(params);
        }

        @Override
        protected void onPostExecute(String[] result) {
            onDataLoaded(result);
        }

        protected String[] fetchData(Void... unused) {
            // Returns no data, so onDataLoaded always receives null.
            return null;
        }

        /**
         * Ignores dataList. After 1000 ms it tells the list that the pull-down refresh is done,
         * which hides the refresh indicator.
         */
        protected void onDataLoaded(String[] dataList) {
            timelineListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timelineListView.onPullDownRefreshComplete();
                }
            }, 1000);
        }
    }
}
