/*
 * Shows the logged-in user's bills for one month as a pull-to-refresh list, or a login prompt when
 * the user is not logged in. The month is held as startTime and endTime, the first second of that
 * month and of the next, computed by updateDateRange from the server-adjusted clock or by
 * TimeSelectDialog from the user's pick. loadWaybills resets pageNum and requests the first page
 * for that period, and loadWaybillPage requests later pages; their replies go to
 * WayBillLoadCallback and WayBillMoreCallback. RefreshTask and LoadMoreTask do nothing in the
 * background and start those requests from onPostExecute on the UI thread.
 */
package com.zaldenix.app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.utils.PrefUtils;
import com.dian.diabetes.widget.wheel.ArrayWheelAdapter;
import com.dian.diabetes.widget.wheel.WheelView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zaldenix.app.activity.LoginAndRegistActivity;
import com.zaldenix.app.base.BaseFragment;
import com.zaldenix.c.bean.WayBillInfos;
import com.zaldenix.app.global.Constants;
import com.zaldenix.c.utils.DateUtils;
import com.zaldenix.c.utils.FileUtils;
import com.zaldenix.ui.view.ErrorHintView;
import com.garrodor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class WayBillFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Inflated once and cached, so the injected views and their state survive later onCreateView
	 * calls.
	 */
	private View rootView;
	@ViewInject(R.id.ll_select_date)
	private LinearLayout dateLayout;
	@ViewInject(R.id.tv_total_consumption)
	TextView totalConsumptionView;
	@ViewInject(R.id.rl_root)
	private RelativeLayout rootLayout;
	@ViewInject(R.id.iv_back)
	private ImageView backImage;
	@ViewInject(R.id.tv_mine)
	private TextView titleView;
	@ViewInject(R.id.tv_year)
	private TextView yearView;
	@ViewInject(R.id.tv_month)
	private TextView monthView;
	@ViewInject(R.id.btn_login)
	private TextView loginButton;//未登录状态下时，切换到登录页面
	@ViewInject(R.id.lv_waybill)
	PullToRefreshListView waybillListView;
	@ViewInject(R.id.hintView)
	ErrorHintView hintView;
	WayBillAdapter adapter;
	private long startTime;//用户所选时间段内的起始时间
	private long endTime;//用户所选时间段内的终止时间
	private boolean loaded;
	/**
	 * Current year and month, set by updateYear and updateMonth. The dialog never changes them, so
	 * its year list and show() always count back from the current year.
	 */
	private int year, month;
	WayBillInfos waybillInfos;
	private int pageNum;//记录到现在获取了几页的账单信息
	@ViewInject(R.id.rl_no_login)
	private RelativeLayout noLoginLayout;
	/**
	 * Rows read by WayBillAdapter, each used as [0] time, [1] order count, [2] total price.
	 * waybillRows must be non-null whenever the list asks the adapter for its count.
	 */
	ArrayList<ArrayList<String>> waybillRows,moreRows;
	/**
	 * Shared holder that every getView call overwrites; it is valid only during that call.
	 */
	private ViewHolder holder;//账单信息的详情
	/*
	 * 如果不是第一次加载，那么就返回上一次的rootView
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view;
		// A view that still has a parent cannot be added to another one, so the cached view is
		// detached from its old container before it is returned for reuse.
		if(rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if(parent != null) {
				parent.removeView(rootView);
			}
			view = rootView;
		}else {
			rootView = inflater.inflate(R.layout.fragment_waybill, container, false);
			// Fills every @ViewInject field from rootView; all field uses below depend on this
			// running first.
			ViewUtils.inject(this, rootView);
			backImage.setVisibility(View.GONE);
			titleView.setText("我的账单");
			// Loading and listener binding happen only when logged in; otherwise only the login
			// prompt is shown. onResume repeats this check on every resume.
			if(FileUtils.isLoggedIn(getActivity())) {
				noLoginLayout.setVisibility(View.GONE);
				updateDateRange();
				reset();
				bindListeners();
			}else {
				noLoginLayout.setVisibility(View.VISIBLE);
			}
			view = rootView;
		}
		return view;
	}
	//创建显示账单详情的适配器，放到list列表中。
	final void initAdapter() {
		// The runnable is posted with zero delay, so it runs on a later pass of the UI loop, after
		// the adapter below has been set.
		waybillListView.postDelayed(new WayBillRefreshRunnable(this), 0);
		adapter = new WayBillAdapter();
		waybillListView.setAdapter(adapter);
	}
	private void bindListeners() {
		dateLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		// Two separate hooks on this list view, each given its own listener. onResume calls
		// bindListeners on every resume, replacing the previous listeners.
		waybillListView.setOnRefreshListener(new WayBillRefreshListener(this));
		waybillListView.setMyOnRefreshListener(new WayBillLoadMoreListener(this));
	}
	/*
	 * 设置好日期和时间
	 */
	private void updateDateRange() {
		updateYear();
		updateMonth();
		yearView.setText(year + "年");
		monthView.setText(month + "月");
		try {
			// Only months 10–12 have two digits, so month 9 gives start "Y-09-01" and month 10
			// gives "Y-10-01".
			if(month > 9){
				startTime = DateUtils.parseDateToSeconds(year + "-" + month + "-01");
			}else{
				startTime = DateUtils.parseDateToSeconds(year + "-0" + month + "-01");
			}
			// The end is the first day of the next month: month 12 rolls over to "(Y+1)-01-01",
			// months 9–11 give "Y-10-01" through "Y-12-01", and months 1–8 are padded, so month 8
			// gives "Y-09-01".
			if(month == 12) {
				endTime = DateUtils.parseDateToSeconds((year + 1) + "-0" + 1 + "-0" + 1);
			} else if(month > 8){
				endTime = DateUtils.parseDateToSeconds(year + "-" + ( month + 1 )+ "-0" + 1);
			} else {
				endTime = DateUtils.parseDateToSeconds(year + "-0" + ( month + 1 )+ "-0" + 1);
			}
			System.out.println(startTime + "::::::" + endTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Full first-page reload as a non-refresh load, so the hint view switches to its TYPE_4 state.
	 */
	@Override
	public void reset() {
		loadWaybills(false);
	}
	/*
	 * 显示该用户的账单信息列表
	 */
	private void loadWaybills(boolean isRefresh) {
		// pageNum goes back to 0 because LoadMoreTask increments it before requesting, so the
		// first load-more after this asks for page 1.
		pageNum = 0;//从第一页重新计数
		// Only non-refresh loads change the hint view; a pull-to-refresh leaves it as it is.
		if(!isRefresh)
			showErrorState(hintView, Constants.PushConstants.TYPE_4, waybillListView);
		waybillListView.getRefreshableView().refreshDrawableState();
		// 访问网络请求数据
		RequestParams params = new RequestParams();
		// 请求头
		params.addHeader("Mobile", PrefUtils.getString(getActivity(), "Mobile", ""));
		params.addHeader("Deviceid", PrefUtils.getString(getActivity(), "Deviceid", ""));
		params.addHeader("Uid", PrefUtils.getString(getActivity(), "Uid", ""));
		params.addHeader("Skey", PrefUtils.getString(getActivity(), "Skey", ""));
		// 请求参数
		params.addQueryStringParameter("date_of_start", startTime + "");
		params.addQueryStringParameter("date_of_end", endTime + "");
		System.out.println(startTime);
		System.out.println(endTime);
		// The bounds are in seconds, hence the multiplication by 1000 before formatting them as
		// millisecond times.
		System.out.println(DateUtils.formatDateTime(startTime * 1000) + "+++++++++++++++++++++");
		System.out.println(DateUtils.formatDateTime(endTime * 1000) + "-------------------------");
		// 创建请求对象
		HttpUtils http = new HttpUtils();
		// 清空缓存数据
		http.configCurrentHttpCacheExpiry(0);
		// 发送请求
		http.send(HttpRequest.HttpMethod.GET, "https://userapp.service.example/api/v1/user/bill", params, new WayBillLoadCallback(this,isRefresh));
	}
	/*
	 * 根据本地时间与服务器的时间差得到当前年份
	 */
	public int updateYear(){
		// Adds the stored diffMill offset in milliseconds (default "0") to the local clock to
		// approximate server time; a non-numeric value makes Long.parseLong throw. The year is
		// formatted in the device's default time zone.
		long nowTimeInMillis = 0;
		nowTimeInMillis = System.currentTimeMillis() + Long.parseLong(PrefUtils.getString(getActivity(), "diffMill", "0"));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
		int currentYear = Integer.parseInt(sdf.format(nowTimeInMillis));
		year = currentYear;
		return currentYear;
	}
	/**
	 * Uses the same offset clock; the "MM" pattern yields "01" to "12", which parse to 1–12.
	 */
	public int updateMonth(){
		long nowTimeInMillis = 0;
		nowTimeInMillis = System.currentTimeMillis() + Long.parseLong(PrefUtils.getString(getActivity(), "diffMill", "0"));
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		int currentMonth = Integer.parseInt(sdf.format(nowTimeInMillis));
		month = currentMonth;
		return currentMonth;
	}
	@Override
	public void onClick(View view) {  
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_login:
			startActivity(new Intent(getActivity(), LoginAndRegistActivity.class));
			break;
		case R.id.ll_select_date:
			// A new dialog is built on each click, and its show() sets the wheel positions from
			// the current startTime.
			TimeSelectDialog dateDialog = new TimeSelectDialog(getActivity(), "时间选择");
			dateDialog.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Year and month picker whose OK button recomputes startTime and endTime and reloads the first
	 * page. Year item i is years[i] = year − i, so it covers the current year and the four before
	 * it; month item j is month j+1.
	 */
	public class TimeSelectDialog extends Dialog implements android.view.View.OnClickListener{
		private Button okButton;
		private WheelView yearWheel;
		WheelView monthWheel;
		/**
		 * Five references to the same months array, one per year position, so every year offers
		 * all twelve months.
		 */
		String[][] options;
		private String[] years;
		private String title;
		private TextView titleText;
		private Calendar calendar;
		public TimeSelectDialog(Context context, String title) {
			super(context, R.style.Dialog);
			this.title = title;
			setCanceledOnTouchOutside(true);
			setContentView(R.layout.dialog_hourmin_layout);
			calendar = Calendar.getInstance();//把calendar内容初始化为现在的时间
			initViews();
		}
		
		private void initViews() {
			titleText = (TextView) findViewById(R.id.dialog_operate_name);
			titleText.setText(title);

			okButton = (Button) findViewById(R.id.ok_btn);
			okButton.setOnClickListener(this);
			((Button) findViewById(R.id.cancel_btn)).setOnClickListener(this);

			yearWheel = (WheelView) findViewById(R.id.date);//显示年份的轮盘
			monthWheel = (WheelView) findViewById(R.id.time);//显示月份的轮盘
			years = new String[5];
			for(int i = 0; i < 5;i ++) {
				if(i == 0)
					years[i] = year + "";
				else
					years[i] = (year - i) + "";
			}
			yearWheel.setAdapter(new ArrayWheelAdapter<String>(years));
			yearWheel.setVisibleItems(3);
			String[] months = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
			options = new String[][] { months, months, months, months, months };
			monthWheel.setAdapter(new ArrayWheelAdapter<String>(options[0]));
			monthWheel.setVisibleItems(3);
			yearWheel.addChangingListener(new WayBillWheelListener(this));
		}
		
		
		/**
		 * 将Dialog设置成指定的时分（没有对参数进行判断）
		 */
		public void showAt(int hour, int min) {
			super.show();
			yearWheel.setCurrentItem(hour);
			monthWheel.setCurrentItem(min);
		}

		/**
		 * 以一个包含时分的时间值来设置Dialog的指定时分
		 */
		public void showAtTime(long timeInMillis) {
			super.show();
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(timeInMillis);
			yearWheel.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
			monthWheel.setCurrentItem(c.get(Calendar.MINUTE));
		}

		/**
		 * Places the wheels on the period in startTime, which is in seconds. The year index is the
		 * current year minus the period's year, so the current year gives 0. Calendar.MONTH is
		 * 0-based like the months array, so a period starting in March selects item 2.
		 */
		@Override
		public void show() {
			super.show();
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(startTime * 1000);//当前显示的年月
			yearWheel.setCurrentItem(year - c.get(Calendar.YEAR));
			monthWheel.setCurrentItem(c.get(Calendar.MONTH));
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.ok_btn:
					// The local year and month strings come from the wheel arrays and shadow the
					// fragment's int fields, which stay unchanged.
					int yearPosition = yearWheel.getCurrentItem();
					String year = years[yearPosition];
					String month = options[yearPosition][monthWheel.getCurrentItem()];
					monthView.setText(month + "月");
					yearView.setText(year + "年");
					try {
						// Uses the same padding as updateDateRange: picking "9" gives start
						// "Y-09-01" and end "Y-10-01", and "12" gives end "(Y+1)-01-01".
						if(Integer.parseInt(month) > 9){
							startTime = DateUtils.parseDateToSeconds(year + "-" +(month) + "-01");
						}else{
							startTime = DateUtils.parseDateToSeconds(year + "-0" +(month) + "-01");
						}
						if("12".equals(month)) {
							endTime = DateUtils.parseDateToSeconds((Integer.parseInt(year) + 1) + "-01" + "-01");
						} else if(Integer.parseInt(month) > 8){
							endTime = DateUtils.parseDateToSeconds(year + "-" + (Integer.parseInt(month) + 1) + "-01");
						}else {
							endTime = DateUtils.parseDateToSeconds(year + "-0" + (Integer.parseInt(month) + 1) + "-01");
						}
						
						System.out.println(DateUtils.formatDateTime(startTime * 1000) + "<<<<<<<<<<<<<<<<<<<<" + year);
						System.out.println(DateUtils.formatDateTime(endTime * 1000) + ">>>>>>>>>>>>>>>>>>>>>>" + month);
						// The reload runs only if both dates parse; the dialog is dismissed in
						// either case.
						loadWaybills(false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dismiss();
					break;
				case R.id.cancel_btn:
					dismiss();
					break;
			}
		}

	}
	
	/**
	 * The background step returns null, so the only effect is onPostExecute on the UI thread,
	 * which requests the next page.
	 */
	class LoadMoreTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return loadInBackground(params);
		}

		protected String[] loadInBackground(Void... params) {
			return null;
		}
		
		@Override
		protected void onPostExecute(String[] result) { 
			loadNextPage(result);
		}
		
		/**
		 * pageNum is incremented before the request, so after a reset successive calls ask for
		 * pages 1, 2, 3 and so on.
		 */
		protected void loadNextPage(String[] result) {
			pageNum ++;
			loadWaybillPage(pageNum);
		}
	}
	/**
	 * Requests one later page for the same period, adding page_num. The parameter shadows the
	 * field, so the page sent is the argument. Replies go to WayBillMoreCallback.
	 */
	public void loadWaybillPage(int pageNum){
		RequestParams params = new RequestParams();
		 // Each credential header comes from preferences and defaults to an empty string when
		 // absent; the cache expiry of 0 keeps xUtils from answering the GET from its cache.
		 params.addHeader("Mobile", PrefUtils.getString(getActivity(), "Mobile", ""));
		 params.addHeader("Deviceid", PrefUtils.getString(getActivity(), "Deviceid", ""));
		 params.addHeader("Uid", PrefUtils.getString(getActivity(), "Uid", ""));
		 params.addHeader("Skey", PrefUtils.getString(getActivity(), "Skey", ""));
		 params.addQueryStringParameter("date_of_start", startTime + "");
		 params.addQueryStringParameter("date_of_end", endTime + "");
		 params.addQueryStringParameter("page_num", pageNum + "");
		 HttpUtils http = new HttpUtils();
		//清空缓存数据
			http.configCurrentHttpCacheExpiry(0);
		 //发送请求
		 http.send(HttpRequest.HttpMethod.GET, "https://userapp.service.example/api/v1/user/bill", params, new WayBillMoreCallback(this));
	}
	/**
	 * Has the same empty background step; onPostExecute reloads the first page with isRefresh set
	 * to true.
	 */
	class RefreshTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return loadInBackground(params);
		}
		
		protected String[] loadInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			reloadList(result);
		}

		protected void reloadList(String[] result) {
			loadWaybills(true);
		}
	}
	
	
	/**
	 * Items and ids are just positions; getView reads the row data straight from waybillRows.
	 */
	class WayBillAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return waybillRows.size();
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
			holder = null;
			View view = null;
			// A recycled convertView carries its ViewHolder as its tag, so the three TextViews are
			// looked up only when a row is first inflated.
			if(convertView == null){
				view = getLayoutInflater(getArguments()).inflate(R.layout.item_waybill, null);
				holder = new ViewHolder();
				holder.countView = (TextView) view.findViewById(R.id.tv_waybill_count);
				holder.timeView = (TextView) view.findViewById(R.id.tv_waybill_time);
				holder.priceView = (TextView) view.findViewById(R.id.tv_waybill_price);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// Each inner list needs at least three entries: index 1 is the count (suffixed 单),
			// index 0 the time, and index 2 the price (suffixed 元).
			holder.countView.setText(waybillRows.get(position).get(1) + "单");
			holder.timeView.setText(waybillRows.get(position).get(0));
			holder.priceView.setText(waybillRows.get(position).get(2) + "元");
			
			return view;
		}
		
	}
	/**
	 * Runs on every resume, so a logged-in user's period goes back to the current month and the
	 * first page reloads, replacing a month picked in the dialog. Listeners are bound in both
	 * branches, so the login button works while the user is logged out.
	 */
	@Override
	public void onResume() { 
		super.onResume();
		if(FileUtils.isLoggedIn(getActivity())) {
			noLoginLayout.setVisibility(View.GONE);
			updateDateRange();
			reset();
			bindListeners();
		}else {
			noLoginLayout.setVisibility(View.VISIBLE);
			bindListeners();
		}
	}
	/**
	 * A retry always reloads the first page as a non-refresh load.
	 */
	@Override
	public void onRetry() {
		super.onRetry();
		loadWaybills(false);
	}
	class ViewHolder {
		TextView countView;//下单数量
		TextView timeView;//下单时间
		TextView priceView;//下单总价格
	}
	
}
