/*
 * Shows the details of one order. It reads order_id from the intent and fetches the detail with
 * the saved identity headers. Once orderDetail has been filled, bindOrderDetail copies it into the
 * injected views, the route list and the grid of selected services. Clicks handle going back,
 * calling support or the driver, opening the driver-position map for the same order, and a price
 * breakdown dialog. The order's voice note is downloaded into the cache directory on the first tap
 * and played from there on later taps. A single MediaPlayer is shared by playback, the stop logic
 * and onDestroy, which releases it.
 */
package com.zaldenix.app.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldenix.app.base.BaseActivity;
import com.zaldenix.app.global.Constants;
import com.zaldenix.c.bean.OrderDetailBean;
import com.zaldenix.c.bean.PriceBeanOrderDetail;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.ui.view.CircleImageView;
import com.zaldenix.ui.view.ErrorHintView;
import com.zaldenix.ui.view.MyGridView;
import com.zaldenix.ui.view.OrderDetailDialog;
import com.zaldenix.ui.view.PhoneCallDialog;
import com.garrodor.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.ArrayList;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.ll_content)
	LinearLayout contentLayout;
	@ViewInject(R.id.hintView)
	ErrorHintView hintView;
	@ViewInject(R.id.tv_mine)
	private TextView titleView;
	@ViewInject(R.id.tv_right)
	private TextView serviceButton;
	@ViewInject(R.id.iv_back)
	private ImageView backButton;
	@ViewInject(R.id.iv_photo)
	private CircleImageView driverPhoto;
	@ViewInject(R.id.tv_name)
	private TextView driverNameView;
	@ViewInject(R.id.tv_type)
	private TextView carIdView;
	@ViewInject(R.id.tv_car_type)
	private TextView carTypeView;
	@ViewInject(R.id.iv_follow)
	private ImageView followButton;
	@ViewInject(R.id.iv_contacts)
	private ImageView contactsButton;
	@ViewInject(R.id.tv_price)
	private TextView priceView;
	@ViewInject(R.id.rl_price)
	private LinearLayout priceLayout;
	@ViewInject(R.id.invoice_price)
	private TextView invoicePriceView;
	@ViewInject(R.id.tv_send_person_name)
	private TextView senderNameView;
	@ViewInject(R.id.tv_send_person_phone)
	private TextView senderPhoneView;
	@ViewInject(R.id.tv_send_person_address)
	private TextView senderAddressView;
	@ViewInject(R.id.tv_message)
	private TextView messageView;
	@ViewInject(R.id.gv_service)
	private MyGridView serviceGrid;
	@ViewInject(R.id.listView_address)
	private ListView routeListView;
	@ViewInject(R.id.tv_total_price)
	private TextView totalPriceView;
	@ViewInject(R.id.iv_sound)
	ImageView soundButton;
	@ViewInject(R.id.goods_count)
	private TextView goodsCountView;
	@ViewInject(R.id.goods_name)
	private TextView goodsNameView;
	@ViewInject(R.id.tv_service)
	private TextView noServiceText;


	private String orderId;
	private RouteAdapter routeAdapter;
	private ServiceAdapter serviceAdapter;
	/**
	 * Seven 0/1 flags in a fixed order. The switch in bindOrderDetail uses each flag's index to
	 * pick the icon for a selected service.
	 */
	private int serviceFlags[];
	/**
	 * Drawable ids of the selected services, rebuilt on every bindOrderDetail call. ServiceAdapter
	 * reads this list and reports zero items while it is null.
	 */
	private ArrayList<Integer> serviceIcons;

	/**
	 * Taken from the sound button the first time playback starts, then reused for every later
	 * start and stop.
	 */
	AnimationDrawable soundAnimation;
	/**
	 * Flipped on each sound tap that finds the voice file already cached. It decides whether that
	 * tap stops or starts playback.
	 */
	boolean isPlaying;
	/**
	 * One player for the whole activity. It is reset and reloaded before each start and released
	 * in onDestroy.
	 */
	MediaPlayer mediaPlayer= new MediaPlayer();
	private PriceBeanOrderDetail priceBean;
	/**
	 * Must be set before bindOrderDetail, the adapters, or the sound, contact and price clicks
	 * run, since all of them dereference orderDetail.data.
	 */
	OrderDetailBean orderDetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		// Must come before initTitleBar and bindListeners, which use the injected views.
		ViewUtils.inject(this);
		initTitleBar();
		bindListeners();
		readIntentAndLoad();

	}
	private void readIntentAndLoad(){
		orderId = getIntent().getStringExtra("order_id");
		System.out.println(orderId+ "-------------");

		loadOrderDetail();
	}
	private void loadOrderDetail() {
		// Puts hintView into the TYPE_4 state over contentLayout before sending the request.
		// onRetry repeats the whole sequence.
		showErrorState(hintView, Constants.PushConstants.TYPE_4, contentLayout);
		RequestParams params = new RequestParams();
		params.addHeader("Mobile", AppHelper.getConfigString(OrderDetailActivity.this, "Mobile", ""));
		params.addHeader("Deviceid", AppHelper.getConfigString(OrderDetailActivity.this, "Deviceid", ""));
		params.addHeader("Uid", AppHelper.getConfigString(OrderDetailActivity.this, "Uid", ""));
		params.addHeader("Skey", AppHelper.getConfigString(OrderDetailActivity.this, "Skey", ""));
		params.addQueryStringParameter("order_id", orderId);
		HttpUtils httpUtils = new HttpUtils();
		// A cache expiry of 0 stops the xUtils HTTP cache from answering with an earlier response,
		// so every load, retries included, reaches the server.
		httpUtils.configCurrentHttpCacheExpiry(0);
		httpUtils.send(HttpRequest.HttpMethod.GET,
				"https://userapp.freight.example/api/v1/user/order_detail", params,
				new OrderDetailCallback( OrderDetailActivity.this));
	}
	/**
	 * Fills every view from orderDetail.data. The driver photo, name and plate are written only
	 * when non-empty; otherwise the layout's own content stays.
	 */
	public void bindOrderDetail(){
		BitmapUtils bitmapUtils = new BitmapUtils(getApplicationContext());

		// 0 means the service was not chosen. Any other value shows the collected amount; for
		// example, price_of_collected 200 gives 代收200元.
		if(orderDetail.data.service_of_consignment==0){
			priceView.setText("无代收货款");
		}else{
			priceView.setText("代收"+orderDetail.data.price_of_collected+"元");
		}

		// The goods count and name lines appear only with insurance; without it they are cleared
		// to empty text.
		if(orderDetail.data.service_of_insurance==0){
			invoicePriceView.setText("未选择保险服务");
			goodsCountView.setText("");
			goodsNameView.setText("");
		}else{
			invoicePriceView.setText("保额:"+orderDetail.data.price_of_declaring+"元");
			goodsCountView.setText("货物件数:"+orderDetail.data.number_of_goods+"件");
			goodsNameView.setText("品名:"+orderDetail.data.name_of_insurance);
		}
		if(!TextUtils.isEmpty(orderDetail.data.driver.photos)){
			bitmapUtils.display(driverPhoto, orderDetail.data.driver.photos);
		}
		if(!TextUtils.isEmpty(orderDetail.data.driver.name)){
			driverNameView.setText(orderDetail.data.driver.name);
		}
		if(!TextUtils.isEmpty(orderDetail.data.driver.car_id)){
			carIdView.setText(orderDetail.data.driver.car_id);
		}
		// Statuses below 3 and status 7 hide the follow button entirely and make the contacts
		// button invisible while keeping its space. For example, status 2 hides both buttons and
		// status 3 shows both.
		if(orderDetail.data.status<3||orderDetail.data.status==7){
			followButton.setVisibility(View.GONE);
			contactsButton.setVisibility(View.INVISIBLE);
		}else{
			followButton.setVisibility(View.VISIBLE);
			contactsButton.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(orderDetail.data.voice_file)){
			soundButton.setVisibility(View.GONE);
		}else{
			soundButton.setVisibility(View.VISIBLE);
		}

		senderNameView.setText(orderDetail.data.user);
		senderPhoneView.setText(orderDetail.data.mobile);
		senderAddressView.setText(orderDetail.data.address);
		messageView.setText(orderDetail.data.goods);
		// Example: price_of_discount 85 and distance_of_original 12 show as 85元  (12公里).
		totalPriceView.setText(orderDetail.data.price_of_discount+"元"+"  ("+orderDetail.data.distance_of_original+"公里)");
		carTypeView.setText(orderDetail.data.car_type.name);

		routeAdapter = new RouteAdapter();
		routeListView.setAdapter(routeAdapter);

		//设置用到的服务
		serviceFlags = new int[]{orderDetail.data.service_of_motorway,
				orderDetail.data.need_tailboard, orderDetail.data.service_of_unload,
				orderDetail.data.service_of_carry, orderDetail.data.service_of_bill,
				orderDetail.data.service_of_clearance, orderDetail.data.service_of_accompanying_goods};
		if (serviceFlags != null) {
			serviceIcons = new ArrayList<Integer>();
			// Example: flags {1,0,0,1,0,0,0} give the icons [icon_gs, icon_by]. Any value other
			// than 1, such as 2, counts as not selected.
			for (int i = 0; i < serviceFlags.length; i++){
				// 1表示此项服务被选中
				if (serviceFlags[i] == 1) {
					switch (i) {
						case 0:
							serviceIcons.add(R.drawable.icon_gs);
							break;
						case 1:
							serviceIcons.add(R.drawable.icon_wb);
							break;
						case 2:
							serviceIcons.add(R.drawable.icon_zx);
							break;
						case 3:
							serviceIcons.add(R.drawable.icon_by);
							break;
						case 4:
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

		if (serviceIcons != null) {
				// An empty list shows the no-service text in place of the grid; a non-empty one
				// shows the grid.
				if (serviceIcons.size() != 0) {
					noServiceText.setVisibility(View.GONE);
					serviceGrid.setVisibility(View.VISIBLE);
				} else {
					noServiceText.setVisibility(View.VISIBLE);
					serviceGrid.setVisibility(View.GONE);
				}
			}
			// The adapter is attached only after serviceIcons is built, so its count matches the
			// list it reads.
			serviceAdapter = new ServiceAdapter();
			serviceGrid.setAdapter(serviceAdapter);
		}

	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		contactsButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		serviceButton.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		// Attached once, because the same player is reused for every playback.
		mediaPlayer.setOnCompletionListener(new SoundCompletionListener(OrderDetailActivity.this));
	}
	private void initTitleBar() {
		titleView.setText("订单详情");
		serviceButton.setVisibility(View.VISIBLE);
		serviceButton.setText("联系客服");

	}
	@Override
	public void onClick(View v) {
		// Any click other than the sound button first stops a playing voice note, so leaving the
		// screen or opening a dialog does not leave it playing.
		if (v.getId() != R.id.iv_sound){
			stopPlayback();
		}
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;

			case R.id.iv_sound:
				if(!TextUtils.isEmpty(orderDetail.data.voice_file)){
					// The cache file is named after voice_file. When the file is absent, the tap
					// only starts a download and neither plays nor flips isPlaying.
					if(!new File(getCacheDir() + "/" + orderDetail.data.voice_file).exists()){
						downloadVoice(orderDetail.data.voice_file);
					}else{

						if(isPlaying){
							soundButton.setImageDrawable(getResources().getDrawable(R.drawable.sound3));
							mediaPlayer.stop();
							soundAnimation.stop();
						}else{
							try {
								// reset returns the shared player to its idle state, so
								// setDataSource is accepted even after an earlier stop or
								// completion.
								mediaPlayer.reset();
								mediaPlayer.setDataSource(getCacheDir() + "/" + orderDetail.data.voice_file);
								mediaPlayer.prepare();
								mediaPlayer.start();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The animated drawable is installed and fetched only once, on the
							// first start.
							if (soundAnimation == null) {
								soundButton.setImageDrawable(getResources().getDrawable(R.drawable.sound_anim));
								soundAnimation = (AnimationDrawable) soundButton.getDrawable();
							}
							soundAnimation.start();
						}
						isPlaying = !isPlaying;
					}
				}

				break;
			case R.id.tv_right:
                PhoneCallDialog serviceDialog = new PhoneCallDialog(OrderDetailActivity.this, R.style.customExitDailogStyle,
                        R.layout.tel_dialog, "4000000000");
                serviceDialog.show();
				break;
			case R.id.iv_follow:

				// Opens the driver-position map for this same order, passing orderId under the
				// order_id extra that screen reads.
				Intent driverPosition=new Intent(OrderDetailActivity.this,
						MapDriverPosition.class);
				driverPosition.putExtra("order_id", orderId);
				startActivity(driverPosition);

				break;
			case R.id.iv_contacts:
				PhoneCallDialog dialog = new PhoneCallDialog(OrderDetailActivity.this, R.style.customExitDailogStyle,
						R.layout.tel_dialog, orderDetail.data.driver.mobile);
				dialog.show();

				break;
			case R.id.rl_price:
				OrderDetailDialog detailDialog=new OrderDetailDialog(OrderDetailActivity.this, R.style.customExitDailogStyle,
						R.layout.price_detail_dialog,orderDetail);
				detailDialog.show();

				break;
		}

	}

	/**
	 * Downloads the voice note with the identity headers and saves it in the cache under filePath,
	 * the same path onClick checks. The request URL is built from orderId plus .wav, not from
	 * filePath. AudioDownloadCallback receives this activity and filePath.
	 */
	private void downloadVoice(String filePath){
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("Mobile", AppHelper.getConfigString(OrderDetailActivity.this, "Mobile", ""));
		params.addHeader("Deviceid", AppHelper.getConfigString(OrderDetailActivity.this, "Deviceid", ""));
		params.addHeader("Uid", AppHelper.getConfigString(OrderDetailActivity.this, "Uid", ""));
		params.addHeader("Skey", AppHelper.getConfigString(OrderDetailActivity.this, "Skey", ""));
		System.out.println("http://userapp.freight.example/api/v1/user/download/"+filePath+"!!!!");
		final String path="https://userapp.freight.example/api/v1/user/download/"+orderId+".wav";
		httpUtils.download(path, getCacheDir() + "/" + filePath, params, true, true,
				new AudioDownloadCallback(OrderDetailActivity.this, filePath));
	}

	/**
	 * 路线地址
	 */
	class RouteAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One row per entry in orderDetail.data.routes.
			return orderDetail.data.routes.size();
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
			// A recycled row is reused as is; every field it shows is set again below, so no
			// earlier row's content remains.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_address, null);
			}
			convertView.setClickable(false);
			TextView tv_get_person_name = (TextView) convertView.findViewById(R.id.tv_get_person_name);
			TextView tv_get_person_phone = (TextView) convertView.findViewById(R.id.tv_get_person_phone);
			TextView tv_get_person_address = (TextView) convertView.findViewById(R.id.tv_get_person_address);
			ImageView iv_address = (ImageView) convertView.findViewById(R.id.iv_address);
			View line = convertView.findViewById(R.id.line);
			ImageView arrow_right = (ImageView) convertView.findViewById(R.id.arrow_right);
			TextView tv_get_info = (TextView) convertView.findViewById(R.id.tv_get_info);
			LinearLayout ll_get_person_info = (LinearLayout) convertView.findViewById(R.id.ll_get_person_info);

			// Only the final route gets the end icon. For example, with 3 routes, rows 0 and 1
			// show mid and row 2 shows end.
			if (position == orderDetail.data.routes.size() -1){//表示是最后一个地址
				iv_address.setBackgroundResource(R.drawable.end);
			}else{//表示是中间的地址
				iv_address.setBackgroundResource(R.drawable.mid);
			}

			// Each route is a list read by index: 5 fills the name, 6 the phone, and 1 and 2 are
			// joined with no separator to form the address.
			tv_get_person_name.setText(orderDetail.data.routes.get(position).get(5));
			tv_get_person_phone.setText(orderDetail.data.routes.get(position).get(6));
			tv_get_person_address.setText(orderDetail.data.routes.get(position).get(1)+orderDetail.data.routes.get(position).get(2));
			tv_get_info.setVisibility(View.GONE);
			arrow_right.setVisibility(View.GONE);
			ll_get_person_info.setVisibility(View.VISIBLE);
			line.setVisibility(View.GONE);
			return convertView;
		}
	}

	/**
	 * 服务项
	 */
	class ServiceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 while serviceIcons has not been built yet.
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
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_gv_service, null);
			}
			ImageView iv_service = (ImageView) convertView.findViewById(R.id.iv_service);
			// Each cell shows the drawable id at the same position in serviceIcons.
			iv_service.setBackgroundResource(serviceIcons.get(position));

			return convertView;
		}
	}
	@Override
	public void onRetry() {
		super.onRetry();
		loadOrderDetail();
	}
	/**
	 * Stops the player and the animation, but only while isPlaying is set.
	 */
	private void stopPlayback(){
		if(isPlaying){
			System.out.println("播放语音了----------------");
			mediaPlayer.stop();
			soundAnimation.stop();
		}
	}
	@Override
	protected void onDestroy() {
		// Releases the player before super.onDestroy; after this call the player must not be used
		// again.
		mediaPlayer.release();
		super.onDestroy();
	}
}
