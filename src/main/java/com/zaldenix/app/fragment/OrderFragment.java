/*
 * Shows the user's orders in a pull-to-refresh list filtered by one of four status tabs, fetching
 * them page by page from the order-list service. onCreateView inflates and injects the layout
 * once, then refreshOrders picks the list or the no-login layout and issues a page-0 request
 * through loadOrderList. Tab clicks set selectedStatus, slide the indicator via moveIndicator and
 * reload page 0. Paging state lives in pageNum: loadOrderList resets it to the requested page, and
 * LoadMoreTask increments it before loadOrderPage asks for the next page. OrderAdapter renders
 * each entry of orders, nesting an AddressAdapter for its routes, while response handling goes to
 * callback objects that receive this fragment.
 */
package com.zaldenix.app.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zaldenix.app.activity.LoginAndRegistActivity;
import com.zaldenix.app.base.BaseFragment;
import com.zaldenix.app.global.Constants;
import com.zaldenix.c.bean.BalanceInfo;
import com.zaldenix.c.bean.OrderInfos;
import com.zaldenix.c.bean.PayInfo;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.c.utils.DateUtils;
import com.zaldenix.c.utils.FileUtils;
import com.zaldenix.ui.view.ErrorHintView;
import com.zaldenix.ui.view.LoadingDialog;
import com.zaldenix.ui.view.MyListView;
import com.zaldenix.ui.view.OrderCancelDialog;
import com.garrodor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page index of the most recent list request; loadOrderList sets it to the page it asks for
     * and LoadMoreTask advances it by one before each load-more request.
     */
    private int pageNum;

    /**
     * Length in milliseconds of the tab indicator slide started in moveIndicator.
     */
    private final long animDuration = 300L;
    class ViewHolder {
        TextView timeView, orderIdView, addressView, personNameView, phoneView, statusView, priceView;
        MyListView routeList;
        ImageView iconView;
    }
    /**
     * Shared by every getView call of OrderAdapter; it is reassigned on each call, so it only
     * refers to the row currently being bound.
     */
    ViewHolder holder;
    public OrderStateFragment.ViewHolder orderStateFragmentRef;
    @ViewInject(R.id.tv_mine)
    private TextView titleView;
    @ViewInject(R.id.iv_back)
    private ImageView backButton;
    @ViewInject(R.id.layout_waybill)
    View waybillLayout;
    @ViewInject(R.id.layout_null)
    private RelativeLayout emptyLayout;
    @ViewInject(R.id.rl_no_login)
    private RelativeLayout noLoginLayout;
    @ViewInject(R.id.btn_login)
    private TextView loginButton;
    OrderInfos orderInfos;
    ArrayList<OrderInfos.OrderListItem> orders, moreOrders;
    @ViewInject(R.id.tv_order_state1)
    private TextView stateTab1;
    @ViewInject(R.id.tv_order_state2)
    private TextView stateTab2;
    @ViewInject(R.id.tv_order_state3)
    private TextView stateTab3;
    @ViewInject(R.id.tv_order_state4)
    private TextView stateTab4;
    /**
     * Both the status value sent as the status query parameter and the index of the selected tab,
     * 0 to 3; it also decides whether rows show cancel and pay buttons.
     */
    int selectedStatus;
    BalanceInfo balanceInfo;
    OrderCancelDialog alertDialog;
    LoadingDialog loadingDialog;
    PayInfo payInfo;
    @ViewInject(R.id.hintView)
    ErrorHintView hintView;
    private View contentView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached across calls, so a second onCreateView only detaches it from
        // its old parent and returns it; injection, the first load and listener binding therefore
        // happen once per fragment instance.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null)
                parent.removeView(contentView);
        } else {
            contentView = inflater.inflate(R.layout.fragment_order1, container, false);
            ViewUtils.inject(this, contentView);
            refreshOrders();
            bindListeners();
        }
        return contentView;
    }
    @ViewInject(R.id.lv_order)
    PullToRefreshListView orderListView;
    OrderAdapter orderAdapter;
    View indicator;
    int indicatorWidth;
    final void setupAdapter() {
        // The runnable is posted with zero delay, so it runs after the current message has
        // finished, by which time the adapter below is already attached.
        orderListView.postDelayed(new OrderRefreshRunnable(this), 0);
        orderAdapter = new OrderAdapter();
        orderListView.setAdapter(orderAdapter);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        loginButton.setOnClickListener(this);
        stateTab1.setOnClickListener(this);
        stateTab2.setOnClickListener(this);
        stateTab3.setOnClickListener(this);
        stateTab4.setOnClickListener(this);
        orderListView.setOnRefreshListener(new OrderRefreshListener(this));
        orderListView.setMyOnRefreshListener(new OrderLoadMoreListener(this));
        orderListView.setOnItemClickListener(new OrderItemClickListener(this));
    }

    /**
     * Login state chooses between the list and the no-login layout; the load below is issued
     * either way.
     */
    public void refreshOrders() {
        titleView.setText("订单管理");
        backButton.setVisibility(View.GONE);
        if (FileUtils.isLogin(getActivity())) {
            orderListView.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
        } else {
            orderListView.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
        }
        // A fresh adapter is created here but not attached to the list; setupAdapter is what
        // attaches one.
        orderAdapter = new OrderAdapter();
        loadOrderList(selectedStatus,0,false);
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
            case R.id.tv_order_state1:
                // lastIndex starts at 0, so tapping the first tab before any other does nothing,
                // and tapping the already selected tab never triggers a reload.
                if (lastIndex != 0) {
                    selectedStatus = 0;
                    // moveIndicator must run before the load because it reads lastIndex as the
                    // animation start and then updates it.
                    moveIndicator(0);
                    stateTab1.setTextColor(Color.parseColor("#0175CA"));
                    stateTab2.setTextColor(Color.BLACK);
                    stateTab3.setTextColor(Color.BLACK);
                    stateTab4.setTextColor(Color.BLACK);
                    loadOrderList(selectedStatus,0,false);
                }
                break;
            case R.id.tv_order_state2:
                if(lastIndex != 1) {
                    selectedStatus = 1;
                    moveIndicator(1);
                    stateTab2.setTextColor(Color.parseColor("#0175CA"));
                    stateTab1.setTextColor(Color.BLACK);
                    stateTab3.setTextColor(Color.BLACK);
                    stateTab4.setTextColor(Color.BLACK);
                    loadOrderList(1, 0,false);
                }
                break;
            case R.id.tv_order_state3:
                if (lastIndex != 2) {
                    selectedStatus = 2;
                    moveIndicator(2);
                    stateTab3.setTextColor(Color.parseColor("#0175CA"));
                    stateTab1.setTextColor(Color.BLACK);
                    stateTab2.setTextColor(Color.BLACK);
                    stateTab4.setTextColor(Color.BLACK);
                    loadOrderList(2, 0,false);
                }
                break;
            case R.id.tv_order_state4:
                if (lastIndex != 3) {
                    selectedStatus = 3;
                    moveIndicator(3);
                    stateTab4.setTextColor(Color.parseColor("#0175CA"));
                    stateTab1.setTextColor(Color.BLACK);
                    stateTab2.setTextColor(Color.BLACK);
                    stateTab3.setTextColor(Color.BLACK);
                    loadOrderList(3,0,false);
                }
                break;
        }
    }

    /**
     * Index of the tab the indicator currently sits under; moveIndicator uses it as the start
     * position and then overwrites it.
     */
    private int lastIndex;
    @Override
    public void onResume() {
        super.onResume();
        // When logged in, refreshOrders issues another page-0 request on every resume, including
        // the first resume right after onCreateView already issued one.
        if (FileUtils.isLogin(getActivity())) {
            refreshOrders();
            orderListView.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);

        } else {
            orderListView.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
        }
        // Runs the layout runnable 50 ms later, after the views have had a chance to be laid out.
        waybillLayout.postDelayed(new OrderLayoutRunnable(this), 50);
    }

    /***
     * 下载订单数据
     */
    private void loadOrderList(int status, int page,final boolean isRefreshed) {
        // Resetting pageNum here means a later load-more continues from this page; for example,
        // after a tab switch to page 0 the next load-more asks for page 1.
        pageNum = page;
        // Only non-refresh loads switch the hint view to the TYPE_4 state; pull-to-refresh reloads
        // pass true and leave the current display as it is.
        if(!isRefreshed)
        this.showErrorState(this.hintView, Constants.PushConstants.TYPE_4, orderListView);
        orderListView.getRefreshableView().refreshDrawableState();
        RequestParams params = new RequestParams();
        // Each account header is read from the stored config, with an empty string when the key is
        // missing; the same four headers are sent by loadBalance and loadOrderPage.
        params.addHeader("Mobile", AppHelper.getConfigString(getActivity(), "Mobile", ""));
        params.addHeader("Deviceid", AppHelper.getConfigString(getActivity(), "Deviceid", ""));
        params.addHeader("Uid", AppHelper.getConfigString(getActivity(), "Uid", ""));
        params.addHeader("Skey", AppHelper.getConfigString(getActivity(), "Skey", ""));
        params.addQueryStringParameter("status", status + "");
        params.addQueryStringParameter("page_num", page + "");

        HttpUtils http = new HttpUtils();
        // A zero cache expiry keeps the list response from being reused from the HTTP cache, so
        // each tab switch or refresh goes to the server.
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET,
                "https://userapp.freight.example/api/v1/user/order_list",
                params,
                new OrderLoadCallback(this, isRefreshed));
    }

    final void loadBalance() {
        // The loading dialog is kept in a field so that other code holding this fragment can reach
        // it once the balance request finishes.
        loadingDialog = LoadingDialog.showLoading(getActivity(), "loading...", true, null);
        RequestParams params = new RequestParams();
        params.addHeader("Mobile", AppHelper.getConfigString(getActivity(), "Mobile", ""));
        params.addHeader("Deviceid", AppHelper.getConfigString(getActivity(), "Deviceid", ""));
        params.addHeader("Uid", AppHelper.getConfigString(getActivity(), "Uid", ""));
        params.addHeader("Skey", AppHelper.getConfigString(getActivity(), "Skey", ""));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "https://userapp.freight.example/api/v1/user/balance",
                params,
                new OrderPayCallback(this));
    }

    class OrderAdapter extends BaseAdapter {
        final OrderFragment fragment = OrderFragment.this;

        @Override
        public int getCount() {
            // Reads orders directly, so orders must be non-null before the list asks the adapter
            // for its count.
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the order; callers needing the order must
            // index orders with it.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are looked up once per new convertView and stored as its tag; recycled
            // views reuse that holder instead of searching the tree again.
            holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater(getArguments()).inflate(
                        R.layout.item_lv_order, null);
                holder = new ViewHolder();
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.orderIdView = (TextView) convertView.findViewById(R.id.order_id);
                holder.addressView = (TextView) convertView.findViewById(R.id.tv_send_address);
                holder.personNameView = (TextView) convertView.findViewById(R.id.tv_send_person_name);
                holder.phoneView = (TextView) convertView.findViewById(R.id.tv_send_person_phone);
                holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
                holder.priceView = (TextView) convertView.findViewById(R.id.tv_price_of_discount);
                holder.routeList = (MyListView) convertView.findViewById(R.id.listView_get_address);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ImageView repeatOrder = (ImageView) convertView.findViewById(R.id.iv_one_more);
            ImageView cancelOrder = (ImageView) convertView.findViewById(R.id.iv_cancle_order);
            ImageView payOrder = (ImageView) convertView.findViewById(R.id.iv_pay);
            // Each button carries its row position as its tag, so the per-row listener objects can
            // tell which order was clicked.
            repeatOrder.setTag(position);
            payOrder.setTag(position);
            cancelOrder.setTag(position);

            // format time
            Long time = (long)(orders.get(position).date_ship*1000d);
            holder.timeView.setText(DateUtils.formatDateMinute(time));
            String priceStr = "￥" + orders.get(position).price_of_discount;
            holder.priceView.setText(priceStr);

            holder.orderIdView.setText(orders.get(position).order_id);
            holder.phoneView.setText(orders.get(position).mobile);
            holder.personNameView.setText(orders.get(position).user);
            holder.addressView.setText(orders.get(position).address);
            holder.routeList.setAdapter(new AddressAdapter(orders.get(position).routes));

            // Sets label text for status codes -1 and 1 through 7; any other code sets no text
            // here.
            switch (orders.get(position).status) {
                case -1:
                    holder.statusView.setText("已取消");
                    break;
                case 1:
                    holder.statusView.setText("等待支付");
                    break;
                case 2:
                    holder.statusView.setText("等待司机接单");
                    break;
                case 3:
                    holder.statusView.setText("已分配运输车辆");
                    break;
                case 4:
                    holder.statusView.setText("司机接货途中");
                    break;
                case 5:
                    holder.statusView.setText("到达发货点，正在装车");
                    break;
                case 6:
                    holder.statusView.setText("运输中");
                    break;
                case 7:
                    holder.statusView.setText("已完成");
                    break;
            }

            // New listener objects are created on every bind, each given this adapter.
            repeatOrder.setOnClickListener(new OrderEditClickListener(this));
            payOrder.setOnClickListener(new OrderPayClickListener(this));
            cancelOrder.setOnClickListener(new OrderTelClickListener(this));

            // Only the first tab, status 0, shows cancel and pay.
            if (selectedStatus != 0) {
                cancelOrder.setVisibility(View.INVISIBLE);
                payOrder.setVisibility(View.INVISIBLE);
            } else {
                cancelOrder.setVisibility(View.VISIBLE);
                payOrder.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    class AddressAdapter extends BaseAdapter {

        /**
         * One inner list per stop; getView reads its elements at indexes 2, 5 and 6, so every
         * inner list needs at least seven entries.
         */
        ArrayList<ArrayList<String>> routes;

        public AddressAdapter(ArrayList<ArrayList<String>> routes) {
            this.routes = routes;
        }

        @Override
        public int getCount() {
            // An empty routes list yields no stop rows.
            return routes.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = getLayoutInflater(getArguments()).inflate(
                        R.layout.item_address1, null);
            }

            TextView tv_get_person_name = (TextView) convertView.findViewById(R.id.tv_get_person_name);
            TextView tv_get_person_phone = (TextView) convertView.findViewById(R.id.tv_get_person_phone);
            TextView tv_get_person_address = (TextView) convertView.findViewById(R.id.tv_get_person_address);
            View line = convertView.findViewById(R.id.line);
            ImageView iv_right = (ImageView) convertView.findViewById(R.id.arrow_right);
            ImageView iv_address = (ImageView) convertView.findViewById(R.id.iv_address);
            TextView tv_get_info = (TextView) convertView.findViewById(R.id.tv_get_info);
            LinearLayout ll_get_person_info = (LinearLayout) convertView.findViewById(R.id.ll_get_person_info);
            LinearLayout content = (LinearLayout) convertView.findViewById(R.id.ll_get_person);
            // Every visibility and background is set on each bind, so a recycled stop row never
            // keeps the state of the row it last showed.
            content.setBackgroundResource(R.color.white);

            tv_get_info.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            ll_get_person_info.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);

            // The last stop gets the end marker and all earlier stops the middle marker; with
            // three stops, positions 0 and 1 get mid and position 2 gets end.
            if(position == routes.size()-1)
                iv_address.setBackgroundResource(R.drawable.end);
            else
                iv_address.setBackgroundResource(R.drawable.mid);

            tv_get_person_name.setText(routes.get(position).get(5));
            tv_get_person_phone.setText(routes.get(position).get(6));
            tv_get_person_address.setText(routes.get(position).get(2));

            return convertView;
        }
    }

    private void moveIndicator(int index) {
        // Each tab step moves the indicator by twice indicatorWidth; with indicatorWidth 60,
        // moving from tab 0 to tab 2 animates translationX from 0 to 240.
        int width2 = indicatorWidth * 2;
        ObjectAnimator animator = ObjectAnimator.ofFloat(indicator,"translationX",lastIndex*width2,index*width2);
        animator.setDuration(animDuration).start();
        Log.e("moveIndicator", "lastIndex=" + lastIndex + "index=" + index + "width=" + indicatorWidth + "width2=" + width2);
        // Updated after the animator is built, because the animation's start value needs the old
        // index.
        lastIndex = index;
    }

    /**
     * Page number and status go in as query parameters, as in loadOrderList.
     */
    public void loadOrderPage(int selectedStatus,final int page_num) {

        // Unlike loadOrderList, this neither touches pageNum nor changes the hint view; the caller
        // chooses the page, and the response goes to OrderMoreCallback.
        RequestParams params = new RequestParams();
        params.addHeader("Mobile", AppHelper.getConfigString(getActivity(), "Mobile", ""));
        params.addHeader("Deviceid", AppHelper.getConfigString(getActivity(), "Deviceid", ""));
        params.addHeader("Uid", AppHelper.getConfigString(getActivity(), "Uid", ""));
        params.addHeader("Skey", AppHelper.getConfigString(getActivity(), "Skey", ""));
        params.addQueryStringParameter("page_num", page_num+"");
        params.addQueryStringParameter("status", selectedStatus+"");
        HttpUtils http = new HttpUtils();
        http.configCurrentHttpCacheExpiry(0);
        http.send(HttpRequest.HttpMethod.GET, "https://userapp.freight.example/api/v1/user/order_list", params, new OrderMoreCallback(this));
    }

    class ReloadTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // doInBackground does no work, so this simply reloads page 0 on the main thread after
            // a trip through the task executor, with isRefreshed true so the hint view is left
            // alone.
            loadOrderList(selectedStatus,0,true);
        }
    }

    class LoadMoreTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            // The increment happens before the request, so after a page-0 load the first load-more
            // asks for page 1 and the next one for page 2.
            pageNum++;
                loadOrderPage(selectedStatus, pageNum);
        }
    }

    @Override
    public void onRetry() {
        // A retry restarts from page 0 of the current tab and shows the hint state again, as a tab
        // switch does.
        loadOrderList(selectedStatus, 0, false);
    }
}
