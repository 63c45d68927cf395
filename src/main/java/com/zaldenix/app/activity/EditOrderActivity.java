/*
 * Drives the screen where a freight order is entered and edited. The sender is kept in origins,
 * which holds at most one entry. The ordered stops are kept in destinations, and the last stop is
 * the end point. Other activities edit the sender, the stops, the goods size and the services, and
 * their results come back through onActivityResult; a broadcast receiver supplies the collection
 * amount. Whenever the last stop has a name and a sender exists, requestPriceQuote posts the legs
 * and options for a quote. submitOrder checks the same state, builds an OrderInfo and opens the
 * preview screen.
 */
package com.zaldenix.app.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dian.diabetes.widget.wheel.ArrayWheelAdapter;
import com.dian.diabetes.widget.wheel.WheelView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.zaldenix.app.base.BaseActivity;
import com.zaldenix.c.bean.AddressInfo;
import com.zaldenix.c.bean.ContactsInfo;
import com.zaldenix.c.bean.OpeningServicesInfo;
import com.zaldenix.c.bean.OrderInfo;
import com.zaldenix.c.bean.OrderInfos;
import com.zaldenix.c.bean.PriceBean;
import com.zaldenix.client.dialog.BranchDialog;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.c.utils.DateUtils;
import com.zaldenix.c.utils.FileUtils;
import com.zaldenix.ui.view.CodPriceDialog;
import com.zaldenix.ui.view.LoadingDialog;
import com.zaldenix.ui.view.MyGridView;
import com.zaldenix.ui.view.TipToast;
import com.garrodor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;

/**
 * 订单编辑页，包含车型、备注、送货点等信息输入
 *
 */
public class EditOrderActivity extends BaseActivity implements OnClickListener {

	@ViewInject(R.id.tv_mine)
	private TextView titleText;
	@ViewInject(R.id.tv_send_info)
	private TextView sendInfoText;
	
	@ViewInject(R.id.iv_back)
	private ImageView backImage;
	@ViewInject(R.id.iv_time_arrow)
	private ImageView timeArrowImage;
	@ViewInject(R.id.iv_arrow_up)
	private ImageView arrowUpImage;
	@ViewInject(R.id.iv_coverage)
	private ImageView coverageImage;
	/**
	 * The smaller car starts as the selected one. car4m2Selected and car7m6Selected are kept
	 * opposite to each other by the two car cases in onClick.
	 */
	private boolean car4m2Selected = true;
	@ViewInject(R.id.iv_4m2)
	private ImageView car4m2Image;
	private boolean car7m6Selected;
	@ViewInject(R.id.iv_7m6)
	private ImageView car7m6Image;
	@ViewInject(R.id.rl_7m6)
	RelativeLayout car7m6Layout;
	@ViewInject(R.id.rl_4m2)
	private RelativeLayout car4m2Layout;
	@ViewInject(R.id.rl_root)
	private RelativeLayout rootLayout;
	@ViewInject(R.id.ll_time)
	private LinearLayout timeLayout;
	@ViewInject(R.id.ll_send_person)
	private LinearLayout sendPersonLayout;
	@ViewInject(R.id.rl_add_address)
	private RelativeLayout addAddressLayout;
	@ViewInject(R.id.ll_coverage_detail)
	private LinearLayout coverageDetailLayout;
	@ViewInject(R.id.ll_send_person_info)
	private LinearLayout sendPersonInfoLayout;
	@ViewInject(R.id.ll_get_person)
	private LinearLayout getPersonLayout;
	@ViewInject(R.id.ll_price)
	private LinearLayout priceLayout;
	@ViewInject(R.id.ll_goods_info)
	private LinearLayout goodsInfoLayout;
	@ViewInject(R.id.tv_time)
	private TextView timeText;
	@ViewInject(R.id.tv_price)
	private TextView priceText;
	@ViewInject(R.id.tv_send_person_name)
	private TextView sendPersonNameText;;
	@ViewInject(R.id.tv_send_person_phone)
	private TextView sendPersonPhoneText;
	@ViewInject(R.id.tv_send_person_address)
	private TextView sendPersonAddressText;
	@ViewInject(R.id.tv_get_person_name)
	private TextView getPersonNameText;;
	@ViewInject(R.id.tv_get_person_phone)
	private TextView getPersonPhoneText;
	@ViewInject(R.id.tv_get_person_address)
	private TextView getPersonAddressText;
	@ViewInject(R.id.iv_sound)
	ImageView soundImage;
	@ViewInject(R.id.iv_delete_sound)
	private ImageView deleteSoundImage;
	@ViewInject(R.id.rl_sound)
	RelativeLayout soundLayout;
	@ViewInject(R.id.edt_message)
	EditText messageEdit;
	@ViewInject(R.id.edt_goods_count)
	EditText goodsCountEdit;
	@ViewInject(R.id.tv_goods_type)
	TextView goodsTypeText;
	/**
	 * Declared value parsed from insuranceEdit by requestPriceQuote, only while insurance is
	 * switched on.
	 */
	public int declaredPrice;
	/**
	 * Goods size returned by GoodsInfoActivity. Zero means not set: submitOrder refuses while
	 * goodsVolume is 0.0, and the goods screen is only given the values that are non-zero.
	 */
	public double goodsVolume;
	public double goodsWidth;
	public double goodsHeight;

	/**
	 * Sender passed in through the "addressInfo" extra. It is used in booking mode only when no
	 * previous order was passed.
	 */
	public ContactsInfo.AddressInfo selectedContact;
	/**
	 * 开通的服务
	 */
	OpeningServicesInfo openingServices;

	/**
	 * Rows of car-type data. Column 0 of row 1 and of row 2 is parsed as the numeric car type for
	 * the smaller and the larger car.
	 */
	ArrayList<ArrayList<String>> carTypes;
	/**
	 * Sent as car_type in the quote and stored in the order. fillDimensionLists only recognises
	 * the values 1 and 3.
	 */
	public int carType;

	/**
	 * Seven service flags, where index i matches case i in every switch over this array. Index 0
	 * starts true, matching the single icon that onCreate adds. A SelectServiceActivity result
	 * replaces the whole array and may leave it null, which is why every loop over it checks for
	 * null first.
	 */
	private boolean[] serviceSelections = new boolean[]{true, false, false, false, false, false, false};
	/**
	 * Whether the price grid is currently expanded; flipped only by togglePriceGrid.
	 */
	private boolean priceGridVisible;
	/**
	 * 箭头旋转动画时间
	 */
	private int slideDuration = 700;
	/**
	 * 淡入淡出动画时间
	 */
	private int fadeDuration = 500;
	/**
	 * Name, phone, address and city taken from the first route of a repeated order.
	 */
	private String routeName;
	private String routePhone;
	private String routeAddress;
	/**
	 * Goods count parsed in requestPriceQuote when insurance is on.
	 */
	private int goodsNumber;
	/**
	 * 发货目的地list
	 */
	ArrayList<AddressInfo> destinations = new ArrayList<AddressInfo>();
	/**
	 * 发货起点
	 */
	ArrayList<AddressInfo> origins = new ArrayList<AddressInfo>();
	private ArrayList<ArrayList<String>> routes;
	/**
	 * 发货起点信息
	 */
	private AddressInfo addressInfo;
	private SharedPreferences preferences;
	/**
	 * priceBean is null until a quote result is stored, and PriceAdapter shows 0元 for both rows
	 * until then.
	 */
	PriceAdapter priceAdapter;
	PriceBean priceBean;
	@ViewInject(R.id.pricing_gird_view)
	MyGridView priceGridView;

	/**
	 * Same path that configureSpeechParams gives the recogniser for its saved audio. The play and
	 * delete buttons act on this file.
	 */
	String audioPath;
	@ViewInject(R.id.listView_address)
	private SwipeMenuListView addressListView;
	private String address;
	private String phone;
	private String userName;
	private String city;
	private String position;
	@ViewInject(R.id.tv_show_price)
	TextView showPriceText;
	/**
	 * Taken from the "is_booking" extra: 0 means ship now, 1 means booking. Any other value leaves
	 * the time row and title unchanged.
	 */
	private int isBooking;
	private OrderInfo orderInfo;
	@ViewInject(R.id.rl_pre_order)
	private RelativeLayout preOrderLayout;
	@ViewInject(R.id.tv_goods_info)
	private TextView goodsInfoText;
	@ViewInject(R.id.gv_service)
	private MyGridView serviceGrid;
	@ViewInject(R.id.tv_service)
	private TextView serviceText;
	LoadingDialog loadingDialog;
	private String routeCity;
	private OrderInfos.OrderListItem previousOrder;
	/**
	 * Index of the stop being replaced, as returned by the address picker.
	 */
	private int listPosition;
	/**
	 * Set by the time picker as "yyyy-MM-dd" plus a space and the chosen slot. submitOrder
	 * converts it to seconds for date_ship.
	 */
	private String bookingTime;
	/**
	 * Both values are set by CollectionReceiver. The consignment fields are added to the quote
	 * only while consignmentFlag is 1.
	 */
	private int consignmentFlag;
	private int collectedPrice;
	/**
	 * 是否上楼
	 */
	private int hasElevator;
	/**
	 * 是否超重
	 */
	private int overweight;
	/**
	 * Milliseconds added to the device clock when the time picker computes the current time for
	 * today's label and the time slots.
	 */
	long timeOffset;
	public String insuranceName = "";
	public CollectionReceiver receiver;
	/**
	 * 1 while the coverage box is ticked, and changed together with coverageState. It controls
	 * whether the insurance fields are sent and checked.
	 */
	int insuranceFlag;

	/**
	 * Order matters here. destinations gets its placeholder and serviceIcons its first icon before
	 * initViews and initOrderState read them. initOrderState uses the adapters that initViews
	 * creates. The services fetch runs last, after the listeners are bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_delivery);
		ViewUtils.inject(this);// 注入view和事件
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		speechRecognizer = SpeechRecognizer.createRecognizer(EditOrderActivity.this, initListener);

		// The dialog and the bare recognizer share initListener. startVoiceInput chooses between
		// them according to a preference.
		recognizerDialog=new RecognizerDialog(EditOrderActivity.this, initListener);
		audioPath = Environment.getExternalStorageDirectory()+"/msc/iat.wav";

		// Holds the speech settings read by startVoiceInput and configureSpeechParams.
		preferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
		// The placeholder stop makes the address list show the destination prompt. An entry with
		// an empty name counts as unfilled everywhere in this class.
		destinations.add(new AddressInfo());
		serviceIcons = new ArrayList<Integer>();
		// Matches serviceSelections[0], which starts true.
		serviceIcons.add(R.drawable.icon_gs);
		initViews();
		initOrderState();
		bindClickListeners();
		startInitialLoad();
	}
	/**
	 * 地址列表滑动菜单和服务列表
	 */
	private void initViews() {
		// Each destination row gets a swipe menu. Menu actions and row taps are handled by
		// listener classes that receive this activity.
		addressAdapter = new AddressListAdapter();
        addressListView.setAdapter(addressAdapter);
        MenuCreator creator = new MenuCreator(EditOrderActivity.this);
        addressListView.setMenuCreator(creator);
        addressListView.setOnMenuItemClickListener(new MenuItemClickListener(this));
        addressListView.setOnItemClickListener(new EditOrderItemClickListener(this));
        
        // The service grid reads serviceIcons directly, so callers must notify it after that list
        // is replaced or changed.
        serviceAdapter = new ServiceIconAdapter();
		serviceGrid.setAdapter(serviceAdapter);

	}

	private void startInitialLoad() {
		fetchOpeningServices();
	}

	/**
	 * Plain GET with no parameters; CarTypeCallback receives the response. It runs once at start
	 * and again on every click while openingServices is null.
	 */
	final void fetchOpeningServices() {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.GET, "http://userapp.freight.example/api/v1/user/opening_services",new CarTypeCallback(this));
	}
	/**
	 * 点击事件绑定方法
	 */
	private void bindClickListeners() {
		// Two fixed rows (freight and service fee) that re-read priceBean each time they are
		// drawn.
		priceAdapter = new PriceAdapter(this);
		priceGridView.setAdapter(priceAdapter);
		showPriceLayout.setOnClickListener(this);
		car7m6Layout.setOnClickListener(this);
		car4m2Layout.setOnClickListener(this);
		sendPersonLayout.setOnClickListener(this);
		addAddressLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		preOrderLayout.setOnClickListener(this);
		coverageImage.setOnClickListener(this);
		goodsInfoLayout.setOnClickListener(this);
		packingTypeLayout.setOnClickListener(this);
		backImage.setOnClickListener(this);
		speechImage.setOnClickListener(this);
		soundImage.setOnClickListener(this);
		deleteSoundImage.setOnClickListener(this);
		new ImageView(this).setImageResource(R.drawable.popuplist_default_arrow);
		// Both edit boxes are watched so that typing can be handled by their watcher classes. The
		// completion listener is attached to the single player this activity reuses.
		insuranceEdit.addTextChangedListener(new InsuranceTextWatcher(this));
		goodsCountEdit.addTextChangedListener(new GoodsCountTextWatcher(this));
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
	}
	/**
	 * 请求订单金额接口
	 */
	public void requestPriceQuote() {
		// Builds one leg for each named stop. Stop 0 starts from the sender; every later stop
		// starts from the stop before it. Example: sender O and named stops A and B give the legs
		// O→A and A→B. Each leg holds six strings: from position, to position, from city, to city,
		// the sender's city and the fixed "13". Callers make sure origins is not empty, because
		// index 0 is read unconditionally.
		routes = new ArrayList<ArrayList<String>>();
		ArrayList<AddressInfo> items = new ArrayList<AddressInfo>();
		System.out.println("快捷发货--------------"+addressInfo.position);
		items.addAll(origins);
		items.addAll(destinations);

		// A stop with an empty name adds no leg. The next named stop still takes its start point
		// from the entry just before it.
		for(int i=0;i<destinations.size();i++){
			if(!TextUtils.isEmpty(destinations.get(i).name)){
				if(i==0){
					ArrayList<String> route = new ArrayList<String>();
					route.add(origins.get(0).position);
					route.add(destinations.get(i).position);
				    route.add(origins.get(0).city);
					route.add(destinations.get(i).city);
					route.add(origins.get(0).city);
					route.add("13");
					routes.add(route);
				}
				if(i!=0){
					ArrayList<String> route = new ArrayList<String>();
					route.add(destinations.get(i-1).position);
					route.add(destinations.get(i).position);
				    route.add(destinations.get(i-1).city);
					route.add(destinations.get(i).city);
					route.add(origins.get(0).city);
					route.add("13");
					routes.add(route);
				}
			}
		}
		RequestParams requestParams = new RequestParams();
		// Identity headers read from app config, with empty strings as defaults.
		requestParams.addHeader("Mobile",AppHelper.getConfigString(this, "Mobile", ""));
		requestParams.addHeader("Deviceid",AppHelper.getConfigString(this, "Deviceid", ""));
		requestParams.addHeader("Uid", AppHelper.getConfigString(this, "Uid", ""));
		requestParams.addHeader("Skey", AppHelper.getConfigString(this, "Skey", ""));
		requestParams.addBodyParameter("car_type", carType + "");
		// JSONArray turns the list of lists into nested JSON arrays of strings, sent as a single
		// form field.
		JSONArray jsonArray = new JSONArray(routes);
		System.out.println(routes+"<<<<<<<<<<<<<<<<<<<<<<<<< ");
		requestParams.addBodyParameter("routes", jsonArray.toString());
		// Flags start at OrderInfo's defaults. Each selected index then sets its own field: index
		// 0 writes 0 to service_of_motorway, and the other indexes write 1.
		orderInfo = new OrderInfo();
		// 服务要选取
		if (serviceSelections != null) {
			for (int i = 0; i < serviceSelections.length; i++) {
				if (serviceSelections[i]) {
					switch (i) {
					case 0:
						// 高速
						orderInfo.service_of_motorway = 0;
						break;
					case 1:
						// 尾板
						orderInfo.need_tailboard = 1;
						break;
					case 2:
						// 装卸
						orderInfo.service_of_unload = 1;
						break;
					case 3:
						// 搬运
						orderInfo.service_of_carry = 1;
						break;
					case 4:
						// 清算
						orderInfo.service_of_bill = 1;
						break;
					case 5:
						orderInfo.service_of_clearance = 1;
						break;
					case 6:
						orderInfo.service_of_accompanying_goods = 1;
						break;
					}
				}
			}
		}
		// Only the motorway, unload, carry, clearance and accompanying-goods flags go into this
		// request.
		requestParams.addBodyParameter("service_of_motorway",
				orderInfo.service_of_motorway + "");
		requestParams.addBodyParameter("service_of_unload",
				orderInfo.service_of_unload + "");
		requestParams.addBodyParameter("service_of_carry",
				orderInfo.service_of_carry + "");
		requestParams.addBodyParameter("service_of_clearance",
				orderInfo.service_of_clearance + "");
		requestParams.addBodyParameter("service_of_accompanying_goods",
				orderInfo.service_of_accompanying_goods + "");
		requestParams.addBodyParameter("overweight", overweight + "");
		// 是否上楼
		requestParams.addBodyParameter("has_elevator", hasElevator + "");
		requestParams.addBodyParameter("goods_volume", goodsVolume + "");
		System.out.println(insuranceFlag+">>>>>>>>>>>>>>");
		// The insurance fields are sent only while coverage is ticked, and each one only when its
		// input is filled. Integer.parseInt throws NumberFormatException for text that is not a
		// number or is outside the int range.
		if(insuranceFlag==1){
			System.out.println("hahahahaha++++++++++++++++++++");
			requestParams.addBodyParameter("service_of_insurance",insuranceFlag+"");
			if(!TextUtils.isEmpty(goodsCountEdit.getText())){
				goodsNumber=Integer.parseInt(goodsCountEdit.getText().toString());
			    requestParams.addBodyParameter("number_of_goods",goodsNumber+"");
			}
			if(!TextUtils.isEmpty(insuranceEdit.getText())){
				declaredPrice=Integer.parseInt(insuranceEdit.getText().toString());
				requestParams.addBodyParameter("price_of_declaring",declaredPrice+"");
			}
			// "请选择" is the goods-type placeholder. While it is shown, no name_of_insurance is
			// sent.
			if(!"请选择".equals(goodsTypeText.getText())){
				insuranceName=goodsTypeText.getText().toString();
				requestParams.addBodyParameter("name_of_insurance",insuranceName+"");
			}
		}
		// collectedPrice and consignmentFlag come from the last "daishouhuokuan" broadcast.
		if(consignmentFlag==1){
			requestParams.addBodyParameter("price_of_collected",collectedPrice+"");
			requestParams.addBodyParameter("service_of_consignment","1");
		}

		System.out.println(goodsVolume+"-----hahah----");  
		HttpUtils httpUtils = new HttpUtils();
		// A cache expiry of zero makes every quote go to the network, even when it repeats an
		// earlier request.
		httpUtils.configCurrentHttpCacheExpiry(0);
		// PriceCallback receives the quote response.
		httpUtils.send(HttpMethod.POST, "https://userapp.freight.example/api/v1/user/get_cost", requestParams, new PriceCallback(this));
	}
	/**
	 * 初始化订单状态
	 */
	private void initOrderState() {
		// On the first run serviceIcons holds one icon from onCreate, so the grid branch is taken.
		if(serviceIcons.size() != 0) {
			serviceText.setVisibility(View.GONE);
			serviceGrid.setVisibility(View.VISIBLE);
			serviceAdapter.notifyDataSetChanged();
		} else {
			serviceText.setVisibility(View.VISIBLE);
			serviceGrid.setVisibility(View.GONE);
		}
		Editable insuranceText = insuranceEdit.getText();
        Editable goodsCountText = goodsCountEdit.getText();
        // Puts the cursor after any preset text in both number boxes.
        Selection.setSelection(insuranceText, insuranceText.length());
        Selection.setSelection(goodsCountText, goodsCountText.length());
		routes = new ArrayList<ArrayList<String>>();
        // The receiver listens for the "filterCode" action and stays registered until onDestroy
        // unregisters it.
        receiver = new CollectionReceiver();
        IntentFilter filter = new IntentFilter("filterCode");
        registerReceiver(receiver, filter);
		// The loading dialog cannot be dismissed by an outside touch. This method never closes it.
		loadingDialog = LoadingDialog.showLoading(EditOrderActivity.this,"loading...", true, null);
		loadingDialog.show();
		loadingDialog.setCanceledOnTouchOutside(false);
		isBooking = getIntent().getIntExtra("is_booking", 0);
		if (isBooking == 0) {
			timeLayout.setClickable(false);
			timeText.setText("立即发货");
			titleText.setText("立即发货");
			timeArrowImage.setVisibility(View.GONE);
		} else if (isBooking == 1) {
			// Only booking mode registers the time row's click, so the ll_time case in onClick can
			// only be reached here.
			timeLayout.setClickable(true);
			timeText.setText("请选择用车时间");
			titleText.setText("预约发货");
			timeLayout.setOnClickListener(this);
			timeArrowImage.setVisibility(View.VISIBLE);
			// A repeated order takes precedence over a passed contact. With neither one, the
			// sender stays empty.
			previousOrder = (OrderInfos.OrderListItem) getIntent().getSerializableExtra("orderInfo1");
            selectedContact = (ContactsInfo.AddressInfo) getIntent().getSerializableExtra("addressInfo");
			if (previousOrder != null) {
				System.out.println();
				sendInfoText.setVisibility(View.GONE);
				sendPersonInfoLayout.setVisibility(View.VISIBLE);
				System.out.println("再来一单--------------"+(previousOrder.address));
				address = previousOrder.address;
				phone = previousOrder.mobile;
				userName = previousOrder.user;
				city= previousOrder.city;
			    position = previousOrder.position;

				sendPersonNameText.setText(userName);
				sendPersonPhoneText.setText(phone);
				sendPersonAddressText.setText(city+address);
				// A previous order's route rows are read with city at column 1, address at 2,
				// position at 4, name at 5 and phone at 6.
				routeAddress =previousOrder.routes.get(0).get(2);
				routePhone = previousOrder.routes.get(0).get(6);
				routeName = previousOrder.routes.get(0).get(5);
				routeCity =previousOrder.routes.get(0).get(1);

				addressInfo = new AddressInfo();
	            addressInfo.address = address;
	            addressInfo.phone = phone;
	            addressInfo.name = userName;
	            addressInfo.city = city;
	            addressInfo.position = position;
	            origins.add(addressInfo);
				System.out.println(previousOrder.routes.size()+"------------");

				if(previousOrder.routes.size()!=0){
					// Removes the single placeholder so that destinations ends up holding exactly
					// the previous order's stops, in their order.
					if(destinations.size()==1){
			      		destinations.remove(0);
					}
					for(int i=0;i<previousOrder.routes.size();i++){

						AddressInfo destination = new AddressInfo();
			            destination.address = previousOrder.routes.get(i).get(2);
			            destination.position = previousOrder.routes.get(i).get(4);
			            destination.name = previousOrder.routes.get(i).get(5);
			            destination.phone = previousOrder.routes.get(i).get(6);
			            destination.city = previousOrder.routes.get(i).get(1);
			            destinations.add(destination);
					}
					addressAdapter.notifyDataSetChanged();
				}
			}else if(selectedContact!=null){
				// The contact branch fills only the sender; destinations keeps its single empty
				// placeholder.
				sendInfoText.setVisibility(View.GONE);
				sendPersonInfoLayout.setVisibility(View.VISIBLE);
				address = selectedContact.address;
				phone = selectedContact.mobile;

				userName = selectedContact.name;
				city= selectedContact.city;
			    position = selectedContact.position;
				sendPersonNameText.setText(userName);
				sendPersonPhoneText.setText(phone);
				sendPersonAddressText.setText(city+address);
				addressInfo = new AddressInfo();
				System.out.println(address+"---"+phone+"---"+address+"---");
	            addressInfo.address = address;

	            addressInfo.phone = phone;

	            addressInfo.name = userName;
	            addressInfo.city = city;
	            addressInfo.position = position;

	            System.out.println("快捷发货--------------"+addressInfo.position);
	            origins.add(addressInfo);
			}
		}
	}
    /**
     * 价格table, 运费和服务费
     *
     */
    class PriceAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public PriceAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the grid supplies one, and inflates a new row only
            // when it does not.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_gv_price, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView number = (TextView) convertView.findViewById(R.id.tv_price);
            if (priceBean != null) {
                if (position == 0) {
                    name.setText("运费:  ");
                    number.setText(priceBean.total_price - priceBean.service_fee + "元"+"("+priceBean.total_distance+"km)");
                }
                if (position == 1) {
                    name.setText("服务费:  ");
                    number.setText(priceBean.service_fee + "元");
                }
            } else {
                if (position == 0) {
                    name.setText("运费:  ");
                    number.setText("0元");
                }
                if (position == 1) {
                    name.setText("服务费:  ");
                    number.setText("0元");
                }
            }
            return convertView;
        }
    }

    /**
     * 切换显示报价
     */
	private void togglePriceGrid() {
		// Showing the grid rotates the arrow from 0 to 180 degrees and fades the grid in. Hiding
		// it rotates the arrow from 180 to 360 degrees, which brings it back to its start, and
		// fades the grid out.
		priceGridVisible = !priceGridVisible;
		if (priceGridVisible) {
			ObjectAnimator
					.ofFloat(arrowUpImage, "rotation", 0, 180)
					.setDuration(slideDuration).start();
			priceGridView.setVisibility(View.VISIBLE);
			ObjectAnimator.ofFloat(priceGridView, "alpha", 0f, 1f)
					.setDuration(fadeDuration).start();
		} else {
			ObjectAnimator
					.ofFloat(arrowUpImage, "rotation", 180, 360)
					.setDuration(slideDuration).start();
			ObjectAnimator.ofFloat(priceGridView, "alpha", 1f, 0f)
					.setDuration(fadeDuration).start();
			// HideRunnable is posted to run once the fade-out time has passed, so the grid stays
			// laid out while it fades.
			priceGridView.postDelayed(new HideRunnable(this), fadeDuration);
		}
	}

	@Override
	public void onClick(View v) {
		// Until the services data is present, every click only starts another fetch, and none of
		// the cases below runs.
		if(openingServices == null) {
			fetchOpeningServices();
			return;
		}
		int id = v.getId();
		// Any click except the play icon stops audio that is playing.
		if (id != R.id.iv_sound) {
			stopSoundPlayback();
		}
		switch (v.getId()) {
		case R.id.rl_packing_type:
			//包装类型
			packingDialog = new BranchDialog(this);
			// The items are given as one ";"-separated string; DialogItemListener handles the
			// choice.
			packingDialog.addStrongItems("普货;服装;快件;药品;酒;家具;建材;手机;电子产品;电子配件;仪器设备;汽配;其它;");
			packingDialog.setOnItemSelectedListener(new DialogItemListener(this));
			packingDialog.show();
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_pre_order:
			//点击预览
			submitOrder();
			break;
		case R.id.rl_show_price:
			togglePriceGrid();
			break;
		case R.id.iv_coverage:
			// 是否保险
			if (coverageState == 0) {
				coverageImage.setBackgroundResource(R.drawable.goods_info_select);
				coverageState = 1;
				insuranceFlag = 1;
				coverageDetailLayout.setVisibility(View.VISIBLE);
			} else {
				coverageImage.setBackgroundResource(R.drawable.goods_info_nor);
				coverageDetailLayout.setVisibility(View.GONE);
				coverageState = 0;
				insuranceFlag = 0;
			}
			break;
		case R.id.rl_4m2:
			// Selection changes only when this car is not already selected. The size lists and the
			// quote are refreshed on every tap.
			if (!car4m2Selected) {
				car4m2Selected = true;
				car4m2Image
						.setBackgroundResource(R.drawable.car_4m2_01_select);
				// Row 1 of carTypes belongs to the smaller car.
				carType = Integer.parseInt(carTypes.get(1).get(0));
				car7m6Selected = false;
				car7m6Image.setBackgroundResource(R.drawable.car_7m6_01);
			}
			// 获取车子尺寸
        	fillDimensionLists(carType);
        	// A quote is requested only when the last stop has a name and a sender exists. The
        	// same test is repeated wherever the order state changes.
        	if(!TextUtils.isEmpty(destinations.get(destinations.size()-1).name)&&origins.size()!=0){
            	requestPriceQuote();
        	}
			break;
		case R.id.rl_7m6:
			if (!car7m6Selected) {
				car7m6Selected = true;
				car7m6Image
						.setBackgroundResource(R.drawable.car_7m6_01_select);
				// Row 2 of carTypes belongs to the larger car.
				carType = Integer.parseInt(carTypes.get(2).get(0));
				car4m2Selected = false;
				car4m2Image.setBackgroundResource(R.drawable.car_4m2_01);
			}
			// 获取车子尺寸
        	fillDimensionLists(carType);
        	if(!TextUtils.isEmpty(destinations.get(destinations.size()-1).name)&&origins.size()!=0){
            	requestPriceQuote();
        	}
			break;
		case R.id.ll_time:
			if (openingServices != null) {
				// The popup shows itself from inside its own constructor, so no reference to it is
				// kept.
				new TimePickerPopup(EditOrderActivity.this, rootLayout);
			}
			break;
		case R.id.ll_send_person:
			try {
				// Serialises the services data to the private file "data.s". submitOrder later
				// overwrites this file with the address list.
				outputStream = openFileOutput("data.s",
						Activity.MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(outputStream);
				oos.writeObject(openingServices);
				oos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The picker's result is accepted in onActivityResult only with request code 8891 and
			// result code 8894.
			Intent intent = new Intent(EditOrderActivity.this,
					SelectAddressActivity.class);
            if(addressInfo != null) {
                intent.putExtra("address_info", addressInfo);
            }
			intent.putExtra("type", 0);
			startActivityForResult(intent, 8891);

			break;
		case R.id.rl_add_address:

		  		try {
					outputStream = openFileOutput("data.s",
							Activity.MODE_PRIVATE);
					ObjectOutputStream oos = new ObjectOutputStream(outputStream);
					oos.writeObject(openingServices);
					oos.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
        		// The new empty stop becomes the end point, and the old end point is drawn as a
        		// waypoint. Quotes pause until the new stop is filled, because the last entry then
        		// has no name.
        		destinations.add(new AddressInfo());
        		addressAdapter.notifyDataSetChanged();
			break;
		case R.id.ll_goods_info:
			// Passes the width and height choices built by fillDimensionLists, plus any size
			// already set. The result returns with request code 7777 and result code 7778.
			Intent intent2 = new Intent(EditOrderActivity.this, GoodsInfoActivity.class);
			intent2.putStringArrayListExtra("arr_height", heightOptions);
			intent2.putStringArrayListExtra("arr_width", widthOptions);
			System.out.println(goodsVolume+"+++"+goodsHeight+"+++"+goodsWidth);
			if(goodsHeight !=0&&goodsHeight!=0){
				intent2.putExtra("goods_height", goodsHeight + "");
			}
			if(goodsWidth !=0&&goodsWidth!=0){
				intent2.putExtra("goods_width", goodsWidth + "");
			}
			if(goodsVolume!=0){
			intent2.putExtra("goods_volume", goodsVolume + "");
			}
			startActivityForResult(intent2, 7777);
			break;
		case R.id.iv_sound:
			// 播放音频
			if(soundPlaying) {
				// 停止播放
				System.out.println("暂停语音了");
			    mediaPlayer.stop();
			    soundAnimation.stop();
			} else {
                try {
					System.out.println("播放语音了");
				    // reset lets the same player be given its data source again after an earlier
				    // play.
				    mediaPlayer.reset();
				    System.out.println(audioPath);
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
               } catch (Exception e) {
                   e.printStackTrace();
                }
				// 更改音频播放动画
				if(soundAnimation == null) {
					soundImage.setImageDrawable(getResources().getDrawable(R.drawable.sound_anim));
					soundAnimation = (AnimationDrawable) soundImage.getDrawable();
				}
				soundAnimation.start();
			}
			soundPlaying = !soundPlaying;
			break;
		case R.id.iv_delete_sound:
            System.out.println("删除语音了");
			// Deletes the recorded file. The audio row is hidden only when the deletion reports
			// success.
			File file = new File(Environment.getExternalStorageDirectory()+"/msc/iat.wav");
			if (FileUtils.deleteFile(file)) {
				Toast.makeText(this, "删除成功", Toast.LENGTH_LONG).show();
				// 隐藏音频布局
				soundLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_speech:
			startVoiceInput();
			break;
		case R.id.rl_service:
			// Sends the current flags and options. The result returns with request code 7991 and
			// result code 7993.
			Intent intent3 = new Intent(EditOrderActivity.this, SelectServiceActivity.class);
			if(serviceSelections != null && serviceSelections.length != 0) {
				intent3.putExtra("select_list", serviceSelections);
			}
			intent3.putExtra("has_elevator", hasElevator);
			intent3.putExtra("overweight", overweight);
			startActivityForResult(intent3, 7991);
			break;
		case R.id.ll_price:

			// The dialog starts from the last collected amount.
			priceDialog = new CodPriceDialog(this, R.style.customExitDailogStyle,
					R.layout.dialog_edit_price, collectedPrice);
			priceDialog.show();
			break;
		default:
			break;
		}
	}
	/**
	 * Declared value input, read by both the quote and the submit paths.
	 */
	@ViewInject(R.id.edt_insurance)
	EditText insuranceEdit;
	private String unusedText1;
	private String unusedText2;
	/**
	 * 语音输入
	 */
	public void startVoiceInput() {
		// 移动数据分析，收集开始听写事件
		FlowerCollector.onEvent(EditOrderActivity.this, "iat_recognize");

		// Clears the results of the previous dictation before a new one starts.
		iatResults.clear();
		// 设置参数
		configureSpeechParams();
		// The preference decides between the built-in dialog and listening without a dialog; it
		// defaults to the dialog.
		boolean isShowDialog = preferences.getBoolean(
				getString(R.string.pref_key_iat_show), true);
		if (isShowDialog) {
			// 显示听写对话框
			recognizerDialog.setListener(recognizerDialogListener);
			recognizerDialog.show();
			Toast.makeText(getApplicationContext(),
					getString(R.string.text_begin), Toast.LENGTH_SHORT).show();
		} else {
			// 不显示听写对话框
			iatResult = speechRecognizer.startListening(recognizerListener);
			if (iatResult != 0) {
				Toast.makeText(getApplicationContext(),
						"听写失败,错误码：" + iatResult, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(),
						getString(R.string.text_begin), Toast.LENGTH_SHORT).show();
			}
		}

	}
	/**
	 * 提交订单
	 */
	private void submitOrder() {
		orderInfo = new OrderInfo();
		routes = new ArrayList<ArrayList<String>>();
		// In booking mode the time text must not be the placeholder and must not end with "司机休息了".
		// Either case only shows a toast.
		if("请选择用车时间".equals(timeText.getText()) && isBooking == 1) {
			showToast("请选择用车时间",-1);
		}else if(timeText.getText().toString().endsWith("司机休息了") && isBooking == 1){
			showToast("今天太晚了,请重新选择用车时间",-1);
		}else{
		// A sender is required. Without one the final else shows the missing-sender toast.
		if (origins.size() != 0) {
			// Every stop, waypoints included, must have a name.
			for (int i = 0; i < destinations.size(); i++) {
				if (TextUtils.isEmpty(destinations.get(i).name)) {
					showToast("目的地不能为空",-1);
					return;
				}
			}
			if (0.0 == goodsVolume) {
				showToast("货物信息不能为空",-1);
				return;
			}
        	orderInfo.service_of_insurance=insuranceFlag;
        	// With insurance on, all three inputs must be filled before their values are parsed.
        	if(insuranceFlag==1){
        		if(TextUtils.isEmpty(insuranceEdit.getText())){
        		    showToast("请填写保额",-1);
        		    return;
        		}
        		if(TextUtils.isEmpty(goodsCountEdit.getText())){
        			showToast("请填写货物件数",-1);
        			return;
        		}
        		if("请选择".equals(goodsTypeText.getText())){
        			showToast("请选择货物品名",-1);
        			return;
        		}
				orderInfo.price_of_declaring = Integer.parseInt(insuranceEdit.getText().toString());
        		orderInfo.number_of_goods = Integer.parseInt(goodsCountEdit.getText().toString());
        		orderInfo.name_of_insurance=goodsTypeText.getText().toString();
        	}else{
        		orderInfo.price_of_declaring=0;
        		orderInfo.number_of_goods=0;
        		orderInfo.name_of_insurance="";
        	}	
        	
			// After that branch, each non-empty box is parsed again whatever insuranceFlag is, so
			// the stored values follow the text boxes.
			if(!(TextUtils.isEmpty(insuranceEdit.getText()))){
				orderInfo.price_of_declaring = Integer.parseInt(insuranceEdit.getText()+"");
			}
			if(!(TextUtils.isEmpty(goodsCountEdit.getText()))){
				orderInfo.number_of_goods = Integer.parseInt(goodsCountEdit.getText()+"");
			}
			if("请选择".equals(goodsTypeText.getText().toString())){
				orderInfo.name_of_insurance = "";
			}else if(!(TextUtils.isEmpty(goodsTypeText.getText()))){
				orderInfo.name_of_insurance = goodsTypeText.getText()+"";
			}
			orderInfo.goods_volume = goodsVolume;
			orderInfo.goods_width = goodsWidth;
			orderInfo.goods_height = goodsHeight;
			// 是否超重
			orderInfo.overweight = overweight;
			// 是否上楼
			orderInfo.has_elevator = hasElevator;

			// Submitted rows use eight columns: address, two empty strings, position, name, phone,
			// the fixed "13" and city.
			orderInfo.routes = new ArrayList<ArrayList<String>>();
			for (int i = 0; i < destinations.size(); i++) {
				ArrayList<String> routeList = new ArrayList<String>();
				for (int j = 0; j < 8; j++) {
					switch (j) {
					case 0:
						routeList.add(destinations.get(i).address);
						break;
					case 1:
						routeList.add("");
						break;
					case 2:
						routeList.add("");
						break;
					case 3:
						routeList.add(destinations.get(i).position);
						break;
					case 4:
						routeList.add(destinations.get(i).name);
						break;
					case 5:
						routeList.add(destinations.get(i).phone);
						break;
					case 6:
						routeList.add("13");
						break;
					case 7:
						routeList.add(destinations.get(i).city);
						break;
					}
				}
				orderInfo.routes.add(routeList);
			}
			orderInfo.date_str = timeText.getText() + "";
			orderInfo.car_type = carType;
			
			//时间
		    orderInfo.date_ship=(isBooking == 1 ? DateUtils.parseMinuteToSeconds(bookingTime) : System.currentTimeMillis() / 1000) +"";
            

			orderInfo.user = sendPersonNameText.getText() + "";
			orderInfo.mobile = sendPersonPhoneText.getText() + "";
			orderInfo.address = address;
			orderInfo.city = city+"";
			orderInfo.position = origins.get(0).position;

			// 是否预约发货
			orderInfo.is_booking = isBooking;
			// 文字备注
			orderInfo.goods = messageEdit.getText() + "";
			
			// priceText holds the amount set by CollectionReceiver, and empty text means no
			// consignment. Text that is not a number makes parseInt throw.
			if (!TextUtils.isEmpty(priceText.getText().toString())) {
                orderInfo.price_of_collected = Integer.parseInt(priceText.getText().toString());
                orderInfo.service_of_consignment=1;
			} else {
				orderInfo.price_of_collected = 0;
				orderInfo.service_of_consignment = 0;
			}
			// 服务要选取

			if (serviceSelections != null) {
				for (int i = 0; i < serviceSelections.length; i++) {
					if (serviceSelections[i]) {
						switch (i) {
						case 0:
							// 高速
							orderInfo.service_of_motorway = 0;
							break;
						case 1:
							// 尾板
							orderInfo.need_tailboard = 1;
							break;
						case 2:
							// 装卸
							orderInfo.service_of_unload = 1;
							break;
						case 3:
							// 搬运
							orderInfo.service_of_carry = 1;
							break;
						case 4:
							// 清算
							orderInfo.service_of_bill = 1;
							break;
						case 5:
							orderInfo.service_of_clearance = 1;
							break;
						case 6:
							orderInfo.service_of_accompanying_goods = 1;
							break;
						}
					}
				}
			}
			Intent intent;
			intent = new Intent(this, PreviewOrdeActivity.class);
			// Icon list for the preview screen, in the same order as the flags.
			if (serviceIcons != null && serviceIcons.size() > 0) {
				intent.putIntegerArrayListExtra("selected_list",
						serviceIcons);
			}
			intent.putExtra("orderInfo", orderInfo);
			intent.putExtra("priceBean", priceBean);
			// 存数据
			ArrayList<AddressInfo> addressList = new ArrayList<AddressInfo>();
			addressList.addAll(origins);
			addressList.addAll(destinations);

			try {
				FileOutputStream outputStream = openFileOutput("data.s",Activity.MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(outputStream);
				oos.writeObject(addressList);
				oos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// orderInfo is always set by this point, so the check comes down to whether a quote
			// has arrived and whether the address list has entries.
			if(orderInfo == null || priceBean == null || addressList.size()==0){
				 showToast("数据异常,请稍后再试",-1);
			}else{
			  startActivity(intent);
			}
		} else {
			showToast("发货人信息不能为空",-1);
		}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选择发货人信息
		if (data != null && resultCode == 8894 && requestCode == 8891) {

			sendInfoText.setVisibility(View.GONE);
			sendPersonInfoLayout.setVisibility(View.VISIBLE);
			address= data.getStringExtra("address");

			phone = data.getStringExtra("phone");

			userName = data.getStringExtra("name");
			city= data.getStringExtra("city");
			position = data.getStringExtra("position");
			System.out.println("获取到的真实城市："+city);
			System.out.println("获取到的真实城市："+position);
			sendPersonNameText.setText(userName);
			sendPersonPhoneText.setText(phone);
			sendPersonAddressText.setText(city+address);
			if (origins.size() != 0)
				origins.remove(0);
			addressInfo = new AddressInfo();
			addressInfo.address = address;
			addressInfo.phone = phone;
			addressInfo.name = userName;
			addressInfo.city = city;
			addressInfo.position = position;
			origins.add(addressInfo);
        	if(!(TextUtils.isEmpty(destinations.get(destinations.size()-1).name))&&origins.size()!=0){
            	requestPriceQuote();
        	}
        	
		} else if (data != null && resultCode == 8894 && requestCode == 8893) {
			// Replaces the stop at the returned index by removing it and inserting the new one at
			// the same place. Example: index 1 in [A, B, C] gives [A, new, C].
			listPosition = data.getIntExtra("list_position", -1);
			if (listPosition <= destinations.size()
					&& listPosition != -1) {
				destinations.remove(listPosition);
			}
			if (listPosition != -1) {
				AddressInfo addressInfo = new AddressInfo();
				addressInfo.address = data
						.getStringExtra("address");
				addressInfo.phone = data.getStringExtra("phone");

				addressInfo.name = data.getStringExtra("name");
				System.out.println("用户选择的城市是:"+data.getStringExtra("city"));
				addressInfo.city = data.getStringExtra("city");
				addressInfo.position = data.getStringExtra("position");
				destinations.add(listPosition, addressInfo);
				addressAdapter.notifyDataSetChanged();
				System.out.println(data.getStringExtra("position")+"!!!!!!!!!!!!!!!!!!");
            	if(!(TextUtils.isEmpty(destinations.get(destinations.size()-1).name))&&origins.size()!=0){
                	requestPriceQuote();
            	}
			}
		} else if (data != null && resultCode == 7778 && requestCode == 7777) {
			// Missing extras default to 0, which means not set.
			goodsVolume = data.getDoubleExtra("goods_volume", 0);
			goodsWidth = data.getDoubleExtra("goods_width", 0);
			goodsHeight = data.getDoubleExtra("goods_height", 0);
        	//请求报价
			if(!(TextUtils.isEmpty(destinations.get(destinations.size()-1).name))&&origins.size()!=0){
            	requestPriceQuote();
        	}
			// The label adds the height and width only when they are non-zero. Example: volume
			// 2.5, height 0 and width 2.1 give "货物体积2.5m³   超宽2.1米".
			if (0.0 == goodsWidth && goodsHeight == 0) {
				goodsInfoText.setText("货物体积" + goodsVolume + "m³");
			} else if (0.0 == goodsWidth && goodsHeight != 0) {
				goodsInfoText.setText("货物体积" + goodsVolume + "m³"+"   超高"+ goodsHeight+"米");
			}else if(0.0 != goodsWidth && goodsHeight == 0){
				goodsInfoText.setText("货物体积" + goodsVolume + "m³"+"   超宽"+ goodsWidth+"米");

			} else {
				goodsInfoText.setText("货物体积" + goodsVolume + "m³"+"   超高"+ goodsHeight+"米"+"   超宽"+ goodsWidth+"米");
            }
		} else if (data != null && resultCode == 7993&& requestCode == 7991) {
			// The returned flags replace the whole array. The icon list is rebuilt in index order,
			// so icons appear in the same order as the flags.
			serviceSelections = data.getBooleanArrayExtra("select_list");
			hasElevator = data.getIntExtra("has_elevator", 0);
			overweight = data.getIntExtra("overweight", 0);
            if (serviceSelections != null ) {
                serviceIcons = new ArrayList<Integer>();
                for (int i = 0; i < serviceSelections.length; i++) {
                    if (serviceSelections[i]) {
                        switch (i) {
                        case 0:
                            // 高速
                            serviceIcons.add(R.drawable.icon_gs);
                            break;
                        case 1:
                            // 尾板
                            serviceIcons.add(R.drawable.icon_wb);
                            break;
                        case 2:
                            // 装卸
                            serviceIcons.add(R.drawable.icon_zx);
                            break;
                        case 3:
                            // 搬运
                            serviceIcons.add(R.drawable.icon_by);
                            break;
                        case 4:
                            // 清算
                            serviceIcons.add(R.drawable.icon_qs);
                            break;
                        case 5:
                            serviceIcons.add(R.drawable.icon_wp);
                            break;
                        case 6:
                            serviceIcons.add(R.drawable.icon_bg);
                            break;
                        }
                    }
                }
            }
            // The text placeholder is shown when no service is selected or when the returned array
            // is null and the old icons were empty.
            if(serviceIcons.size() != 0) {
                serviceText.setVisibility(View.GONE);
                serviceGrid.setVisibility(View.VISIBLE);
                serviceAdapter.notifyDataSetChanged();
            } else {
                serviceText.setVisibility(View.VISIBLE);
                serviceGrid.setVisibility(View.GONE);
            }
            
            //请求报价
			if(!(TextUtils.isEmpty(destinations.get(destinations.size()-1).name))&&origins.size()!=0){
            	requestPriceQuote();
        	}
		}
	}

	FileOutputStream outputStream;

	/**
	 * One row per stop. Unfilled stops show a prompt; the last row gets the end-point prompt and
	 * icon, and every other row gets the waypoint ones.
	 */
	class AddressListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return destinations.size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_address, null);
			}

			TextView nameText = (TextView) convertView
					.findViewById(R.id.tv_get_person_name);
			TextView phoneText = (TextView) convertView
					.findViewById(R.id.tv_get_person_phone);
			TextView addressText = (TextView) convertView
					.findViewById(R.id.tv_get_person_address);
			TextView addInfoText = (TextView) convertView
					.findViewById(R.id.tv_get_info);
			LinearLayout infoLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_get_person_info);
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.iv_address);
			if (!TextUtils.isEmpty(destinations.get(position).name)) {
				nameText.setText(destinations.get(position).name);
				phoneText.setText(destinations.get(position).phone);
				addressText.setText(destinations.get(position).city+destinations.get(position).address);
				addInfoText.setVisibility(View.GONE);
				infoLayout.setVisibility(View.VISIBLE);
			} else {
				addInfoText.setVisibility(View.VISIBLE);
				infoLayout.setVisibility(View.GONE);
				if (position == destinations.size() - 1) {
					addInfoText.setText("请输入目的地信息");
				} else {
					addInfoText.setText("请输入途经地信息");
				}
			}

			if (position == destinations.size() - 1) {
				imageView.setBackgroundResource(R.drawable.end);
			} else {
				imageView.setBackgroundResource(R.drawable.mid);
			}
			return convertView;
		}
	}

	AddressListAdapter addressAdapter;
    private ServiceIconAdapter serviceAdapter;
    private ArrayList<Integer> serviceIcons;

    /**
     * 服务列表
     *
     */
    class ServiceIconAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return serviceIcons != null ? serviceIcons.size() : 0;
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
            if(convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_gv_service, null);
            }
            ImageView typeImage = (ImageView) convertView.findViewById(R.id.iv_service);
            typeImage.setBackgroundResource(serviceIcons.get(position));
            return convertView;
        }
    }
	/**
	 * Receives the "filterCode" broadcast. The "daishouhuokuan" code stores the collected price
	 * and the consignment flag, shows the price, and requests a new quote if the route is
	 * complete. The "finish" code closes this screen.
	 */
	class CollectionReceiver extends BroadcastReceiver {
	
		@Override
		public void onReceive(Context context, Intent intent) {
		   
			System.out.println("收到广播了----");
			String messageCode = intent.getStringExtra("broadcast_intent");
			if (messageCode.equals("daishouhuokuan")) {
                collectedPrice = intent.getIntExtra("price_of_collected", 0);
                consignmentFlag=intent.getIntExtra("service_of_consignment", 0);
                priceText.setText(collectedPrice+"");
            	//请求报价
    			if(!(TextUtils.isEmpty(destinations.get(destinations.size()-1).name))&&origins.size()!=0){
                	requestPriceQuote();
            	}
			}else if(messageCode.equals("finish")){
			
				finish();
			}
			
		} 
	}
	/**
	 * @see SpeechRecognizer
	 * @see RecognizerDialog
	 */
	private SpeechRecognizer speechRecognizer;
	private RecognizerDialog recognizerDialog;
	/**
	 * 车辆尺寸
	 */
	private ArrayList<String> widthOptions = new ArrayList<String>();
	private ArrayList<String> heightOptions = new ArrayList<String>();

	/**
	 * LinkedHashMap keeps the results in the order they arrive. It is cleared at the start of each
	 * dictation.
	 */
	HashMap<String, String> iatResults=new LinkedHashMap<String, String>();


	int iatResult = 0;

	/**
	 * 车尺寸
	 * @param carType
	 */
	void fillDimensionLists(int carType) {
	  // Both lists are cleared first, so repeated taps never accumulate entries.
	  widthOptions.clear();
	  heightOptions.clear();
	  String carInfo = "";
	  // carType 1 reads column 7 of car_type row 1, and carType 3 reads row 2. Any other value
	  // leaves carInfo empty, and the substring call below then throws
	  // StringIndexOutOfBoundsException.
	  if(carType == 1) {
		  carInfo = openingServices.data.car_type.get(1).get(7);
	  } else if(carType == 3) {
		  carInfo = openingServices.data.car_type.get(2).get(7);
	  }
	  // 宽和高
	  String widthText = carInfo.substring(carInfo.indexOf("×") + 1,
	  carInfo.lastIndexOf("×"));
	// Width is the text between the first and the last "×", and height is the text after the last
	// one. Example: "4.2×1.8×1.9" gives width 1.8 and height 1.9.
	System.out.println(widthText+"<<<<<<<<<<<<<<<<");
	  String heightText = carInfo.substring(carInfo.lastIndexOf("×") + 1);
	  double width = Double.parseDouble(widthText);
	  double height = Double.parseDouble(heightText);
	  // Locale.US makes the decimal separator a '.', which Double.parseDouble requires.
	  DecimalFormat decimalFormat = new DecimalFormat("###.00", new DecimalFormatSymbols(Locale.US));
	  // Five options from the maximum minus 0.2 up to the maximum, in steps of 0.05. Width 1.8
	  // gives 1.6, 1.65, 1.7, 1.75 and 1.8; formatting to two decimals and parsing back drops
	  // trailing zeros and floating-point noise.
	  widthOptions.add(Double.parseDouble(decimalFormat.format(width - 0.2))
	  +""); widthOptions.add(Double.parseDouble(decimalFormat.format(width -
	  0.2+0.05)) +""); widthOptions.add(Double.parseDouble(decimalFormat
	  .format(width -0.2+ 0.1)) +""); widthOptions.add(Double
	  .parseDouble(decimalFormat.format(width -0.2+ 0.15)) +"");
	  widthOptions.add(width+"");
	  // Heights are built the same way as widths, from the parsed height.
	  heightOptions.add(Double.parseDouble(decimalFormat.format(height - 0.2))
	  +""); heightOptions.add(Double.parseDouble(decimalFormat.format(height -
	  0.2+0.05)) +""); heightOptions.add(Double.parseDouble(decimalFormat
	  .format(height + -0.2+0.1)) +""); heightOptions.add(Double
	  .parseDouble(decimalFormat.format(height + -0.2+0.15)) +"");
	  heightOptions.add(height+"");
	  
		for(String str:widthOptions){
			System.out.println(str+"<<<<<<<");
		}
		for(String str:heightOptions){
			System.out.println(str+"------------");
		}
	}
	/**
	 * 语音识别回调
	 */
	private RecognizerDialogListener recognizerDialogListener = new SpeechDialogListener(this);
	private RecognizerListener recognizerListener = new SpeechListener(this);
    /**
     * 0 or 1, changed together with insuranceFlag by the coverage click.
     */
    private int coverageState;
    @ViewInject(R.id.rl_service)
    private LinearLayout serviceLayout;
    private BranchDialog packingDialog;
    @ViewInject(R.id.rl_packing_type)
    private RelativeLayout packingTypeLayout;
    AnimationDrawable soundAnimation;
    /**
     * True between a play click and the next stop click.
     */
    boolean soundPlaying;
    private TipToast tipToast;
    private String unusedText3;
    private String unusedText4;
    private String engineType = "cloud";
    /**
     * A single player created with the activity and reused for every playback.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * 费用dialog
     */
    private CodPriceDialog priceDialog;
    
	/**
	 * 初始化监听器。
	 */
	private InitListener initListener = new InitCallback(this);

	/**
	 * Clears all parameters first, so each dictation starts only from the current preferences.
	 */
	public void configureSpeechParams() {
		// 清空参数
		speechRecognizer.setParameter(SpeechConstant.PARAMS, null);
		// 设置听写引擎
		speechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
		// 设置返回结果格式
		speechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");

		// "en_us" selects English. Any other value selects Chinese and is used as the accent, with
		// mandarin as the default.
		String language = preferences.getString("iat_language_preference", "mandarin");
		if (language.equals("en_us")) {
			// 设置语言
			speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			speechRecognizer.setParameter(SpeechConstant.LANGUAGE,"zh_cn");
			// 设置语言区域
			speechRecognizer.setParameter(SpeechConstant.ACCENT, language);
		}

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		speechRecognizer.setParameter(SpeechConstant.VAD_BOS, preferences.getString("iat_vadbos_preference", "4000"));
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		speechRecognizer.setParameter(SpeechConstant.VAD_EOS, preferences.getString("iat_vadeos_preference", "1000"));
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		speechRecognizer.setParameter(SpeechConstant.ASR_PTT,preferences.getString("iat_punc_preference", "1"));
		// 设置音频保存路径，保存音频格式为wav
		speechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
		// The same wav path that the play and delete buttons use.
		speechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH,Environment.getExternalStorageDirectory()+"/msc/iat.wav");
	}
	@Override
	protected void onDestroy() {
		// Undoes the registration made in initOrderState.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Full-screen popup with a date wheel and a time wheel. It shows itself in its constructor and
	 * then builds the wheels.
	 */
	public class TimePickerPopup extends PopupWindow implements OnClickListener {

		private View contentView;
		private Button okButton;
		private Calendar calendar;
		private String[] unusedOptions;
		private TextView dateText;
		String[][] timeOptions;
		private WheelView dateWheel;
		WheelView timeWheel;
		private String[] dateOptions;
		private String dateLabel;

		@SuppressLint("InflateParams")
		@SuppressWarnings("deprecation")
		public TimePickerPopup(Context context, View attachView) {
			super(context);
			contentView = View.inflate(context,
					R.layout.dialog_hourmin_layout1, null);
			Animation translateAnimation = AnimationUtils.loadAnimation(
					context, R.anim.fade_ins);
			contentView.startAnimation(translateAnimation);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// A background drawable is set together with focusable and outside-touchable.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(contentView);
			showAtLocation(attachView, Gravity.BOTTOM, 0, 0);
			update();
			initWheels();
		}

		private void initWheels() {
			calendar = Calendar.getInstance();
			dateOptions = new String[3];
			okButton = (Button) contentView.findViewById(R.id.ok_btn);
			okButton.setOnClickListener(this);
			((Button) contentView.findViewById(R.id.cancel_btn))
					.setOnClickListener(this);
			dateWheel = (WheelView) contentView.findViewById(R.id.date);
			timeWheel = (WheelView) contentView.findViewById(R.id.time);

			long currentTimeMillis = System.currentTimeMillis();
			// Today's label and all the time slots are based on the device clock plus timeOffset.
			long serverNow = currentTimeMillis + timeOffset;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			for (int i = 0; i < 3; i++) {
				if (i == 0) {

					dateOptions[i] = sdf.format(serverNow) + " (今天)";
				} else if (i == 1) {
					// Tomorrow and the day after are counted from openingServices.t in seconds.
					// The cast to long comes before the multiplication by 1000, and two days in
					// milliseconds (172,800,000) still fits in an int.
					long tomorrowMillis = (long) openingServices.t * 1000
							+ 24 * 60 * 60 * 1000;
					Date date = new Date(tomorrowMillis);
					String tomorrowDate = sdf.format(date) + " (明天)";
					dateOptions[i] = tomorrowDate;
				} else if (i == 2) {
					long dayAfterMillis = (long) openingServices.t * 1000
							+ 24 * 60 * 60 * 1000 * 2;
					Date date = new Date(dayAfterMillis);
					String dayAfterDate = sdf.format(date) + " (后天)";
					dateOptions[i] = dayAfterDate;
				}
			}
			dateWheel.setAdapter(new ArrayWheelAdapter<String>(dateOptions));
			dateWheel.setCurrentItem(0);
			dateWheel.setCyclic(false);// 不可循环滚动

			dateWheel.setVisibleItems(3);

			timeOptions = new String[3][];
			// One slot array for each date, built with day index 1, 2 and 3. The time wheel starts
			// on today's slots.
			timeOptions[0] = DateUtils.getTimeSlots(serverNow, 1);
			timeOptions[1] = DateUtils.getTimeSlots(serverNow, 2);
			timeOptions[2] = DateUtils.getTimeSlots(serverNow, 3);
			timeWheel.setAdapter(new ArrayWheelAdapter<String>(timeOptions[0]));
			timeWheel.setCyclic(false);// 不可循环滚动
			timeWheel.setVisibleItems(3);
			dateWheel.addChangingListener(new DateWheelChangeListener(this));

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel_btn:
				dismiss();
				break;
			case R.id.ok_btn:
				int dateIndex = dateWheel.getCurrentItem();
				String dateTimeLabel = dateOptions[dateIndex];
				// The slot array is chosen by the date wheel's position, so the time index must be
				// valid in that day's array.
				String timeValue = timeOptions[dateIndex][timeWheel.getCurrentItem()];
				timeText.setText(dateTimeLabel + "  " + timeValue);
				// Keeps only the first ten characters of the label ("yyyy-MM-dd") and adds a space
				// and the slot, which is the text submitOrder later converts.
				bookingTime = dateTimeLabel.substring(0, 10) + " " + timeValue;
				dismiss();
				break;
			}
		}
	}
	@ViewInject(R.id.rl_show_price)
	private RelativeLayout showPriceLayout;

    boolean soundPlayed;
	@ViewInject(R.id.iv_speech)
	private ImageView speechImage;
	
	/**
	 * 停止语音播放
	 */
	final void stopSoundPlayback() {
		if (soundPlaying) {
			System.out.println("播放语音了----------------");
			mediaPlayer.stop();
			soundAnimation.stop();
		}
	}
    
}
