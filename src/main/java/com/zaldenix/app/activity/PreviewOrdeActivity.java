/*
 * Shows a read-only preview of an order before it is submitted. It uses the "orderInfo",
 * "priceBean" and "selected_list" intent extras, plus a stop list deserialized from the private
 * file "data.s". AddressAdapter lists the stops with start, middle and end icons. ServiceAdapter
 * shows one icon per selected service. Both pay rows go through the FileUtils.isReady gate and
 * then call createOrder. createOrder posts every OrderInfo field, plus the routes JSON, to
 * order_create and hands the reply to OrderSubmitCallback with the chosen payway. The price row
 * opens a PriceDetailDialog built from priceBean.
 */
package com.zaldenix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldenix.app.base.BaseActivity;
import com.zaldenix.c.bean.AddressInfo;
import com.zaldenix.c.bean.OrderInfo;
import com.zaldenix.c.bean.PayInfo;
import com.zaldenix.c.bean.PriceBean;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.c.utils.FileUtils;
import com.zaldenix.ui.view.LoadingDialog;
import com.zaldenix.ui.view.MyGridView;
import com.zaldenix.ui.view.MyListView;
import com.zaldenix.ui.view.PriceDetailDialog;
import com.garrodor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import org.json.JSONArray;

public class PreviewOrdeActivity extends BaseActivity implements View.OnClickListener {
	PayInfo payInfo;
	@ViewInject(R.id.tv_mine)
	private TextView titleView;
	@ViewInject(R.id.invoice_price)
	private TextView invoicePriceView;
	@ViewInject(R.id.goods_count)
	private TextView goodsCountView;
	@ViewInject(R.id.goods_name)
	private TextView goodsNameView;
	@ViewInject(R.id.edt_message)
	private TextView messageView;
	@ViewInject(R.id.tv_time)
	private TextView timeView;
	@ViewInject(R.id.tv_service)
	private TextView serviceView;
	@ViewInject(R.id.listView_address)
	private MyListView addressListView;
	@ViewInject(R.id.tv_price)
	private TextView priceView;
	@ViewInject(R.id.gv_service)
	private MyGridView serviceGrid;
	@ViewInject(R.id.iv_back)
	private ImageView backButton;
	@ViewInject(R.id.rl_root)
	private RelativeLayout rootLayout;
	@ViewInject(R.id.pay_unline)
	private RelativeLayout offlinePayLayout;
	@ViewInject(R.id.pay_onlinbe)
	private RelativeLayout onlinePayLayout;
	@ViewInject(R.id.tv_car_type)
	private TextView carTypeView;
	@ViewInject(R.id.tv_total_price)
	private TextView totalPriceView;
	@ViewInject(R.id.rl_price)
	private LinearLayout priceLayout;

	private OrderInfo orderInfo;
	private ServiceAdapter serviceAdapter;
	/**
	 * Each entry is a drawable resource id, because ServiceAdapter passes it straight to
	 * setBackgroundResource.
	 */
	private ArrayList<Integer> selectedServices;
	private AddressAdapter addressAdapter;
	/**
	 * Stops in route order: the adapter treats index 0 as the start and the last index as the end.
	 */
	private ArrayList<AddressInfo> addresses;
	LoadingDialog loadingDialog;
	private PriceBean priceBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pre_order);
		ViewUtils.inject(this);
		// bindOrderInfo fills selectedServices and loadAddresses fills addresses before
		// initAdapters attaches the adapters. Neither adapter is notified of later changes to
		// these lists.
		bindOrderInfo();
		setListeners();
		loadAddresses();
		initAdapters();
	}

	private void setListeners() {
		offlinePayLayout.setOnClickListener(this);
		onlinePayLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		priceLayout.setOnClickListener(this);

	}

	private void initAdapters() {
		addressAdapter = new AddressAdapter();
		addressListView.setAdapter(addressAdapter);

		serviceAdapter = new ServiceAdapter();
		serviceGrid.setAdapter(serviceAdapter);
	}

	private void loadAddresses() {
		try {
			// Stops are read from the serialized list in the private file "data.s". If the read
			// fails, addresses stays null and the list shows no stops.
			FileInputStream fis = openFileInput("data.s");
			ObjectInputStream ois = new ObjectInputStream(fis);
			// Unchecked cast: the file must hold an ArrayList of AddressInfo. Any other content
			// throws here and is caught below, leaving addresses null.
			addresses = (ArrayList<AddressInfo>) ois.readObject();
			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindOrderInfo() {
		// Both extras are required, because the lines below dereference orderInfo and priceBean
		// without null checks.
		orderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
		priceBean = (PriceBean) getIntent().getSerializableExtra("priceBean");

		titleView.setText("订单预览");
		// With total_price 120 and total_distance 15, this shows "总价:120元  (15公里)".
		totalPriceView.setText("总价:" + priceBean.total_price + "元" + "  (" + priceBean.total_distance + "公里)");
		// car_type 1 selects the first label; every other value falls through to the second label.
		if (orderInfo.car_type == 1) {
			carTypeView.setText("4米2箱货");
		} else {
			carTypeView.setText("7米6箱货");
		}
		timeView.setText(orderInfo.date_str);
		messageView.setText(orderInfo.goods);

		// A null list leaves both views as the layout set them. An empty list shows the text view
		// and hides the grid, and a non-empty list does the reverse.
		selectedServices = getIntent().getIntegerArrayListExtra("selected_list");
		if (selectedServices != null) {
			if (selectedServices.size() != 0) {
				serviceView.setVisibility(View.GONE);
				serviceGrid.setVisibility(View.VISIBLE);
			} else {
				serviceView.setVisibility(View.VISIBLE);
				serviceGrid.setVisibility(View.GONE);
			}
		}

		// 0 means the service was not chosen; any non-zero value shows the collected amount.
		if (orderInfo.service_of_consignment == 0) {
			priceView.setText("无代收货款");
		} else {
			priceView.setText("代收" + orderInfo.price_of_collected + "元");
		}

		// When insurance is off, the count and name fields are cleared so no leftover text stays
		// visible.
		if (orderInfo.service_of_insurance == 0) {
			invoicePriceView.setText("未选择保险服务");
			goodsCountView.setText("");
			goodsNameView.setText("");
		} else {
			invoicePriceView.setText("保额:" + orderInfo.price_of_declaring + "元");
			goodsCountView.setText("货物件数:" + orderInfo.number_of_goods + "件");
			goodsNameView.setText("品名:" + orderInfo.name_of_insurance);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * getCount guards against a null selectedServices by returning 0, so getView never runs on a
	 * null list. getItem and getItemId just return the position.
	 */
	class ServiceAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return selectedServices == null ? 0 : selectedServices.size();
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
			ImageView serviceIcon = (ImageView) convertView.findViewById(R.id.iv_service);
			// The icon comes from the resource id stored at this position.
			serviceIcon.setBackgroundResource(selectedServices.get(position));
			return convertView;
		}
	}

	/**
	 * Same null guard as ServiceAdapter: a failed read of "data.s" gives an empty list instead of
	 * a crash.
	 */
	class AddressAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return addresses == null ? 0 : addresses.size();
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
				convertView = getLayoutInflater().inflate(R.layout.item_address, null);
			}
			TextView name = (TextView) convertView.findViewById(R.id.tv_get_person_name);
			TextView phone = (TextView) convertView.findViewById(R.id.tv_get_person_phone);
			TextView address = (TextView) convertView.findViewById(R.id.tv_get_person_address);
			ImageView ivAddress = (ImageView) convertView.findViewById(R.id.iv_address);
			ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow_right);
			TextView tvInfo = (TextView) convertView.findViewById(R.id.tv_get_info);
			LinearLayout personInfo = (LinearLayout) convertView.findViewById(R.id.ll_get_person_info);
			// Each row is reset to the person-info layout every time, because convertView may be a
			// recycled row.
			tvInfo.setVisibility(View.GONE);
			arrow.setVisibility(View.GONE);
			personInfo.setVisibility(View.VISIBLE);

			// The first check wins, so a single stop gets the start icon even though it is also
			// the last. With three stops, the icons are start, middle, end.
			if (position == 0) {
				ivAddress.setBackgroundResource(R.drawable.send);
			} else if (position == addresses.size() - 1) {
				ivAddress.setBackgroundResource(R.drawable.end);
			} else {
				ivAddress.setBackgroundResource(R.drawable.mid);
			}
			name.setText(addresses.get(position).name);
			phone.setText(addresses.get(position).phone);
			// City and address are joined with no separator between them.
			address.setText(addresses.get(position).city + addresses.get(position).address);

			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl_price:
			new PriceDetailDialog(this, R.style.customExitDailogStyle, R.layout.price_detail_dialog, priceBean).show();
			break;
		case R.id.pay_onlinbe:
			// When FileUtils.isReady is false, FileUtils.onNotReady handles the case and no order
			// request is sent.
			if (FileUtils.isReady(this)) {
				// The pay_onlinbe row sends payway 1 and the pay_unline row sends payway 0.
				createOrder(orderInfo, 1);
			} else {
				FileUtils.onNotReady(this);
			}
			break;
		case R.id.pay_unline:
			if (FileUtils.isReady(this)) {
				createOrder(orderInfo, 0);
			} else {
				FileUtils.onNotReady(this);
			}
			break;
		}
	}

	public void createOrder(OrderInfo orderInfo, int payway) {
		loadingDialog = LoadingDialog.showLoading(this, "loading...", true, null);
		RequestParams params = new RequestParams();
		params.addHeader("Mobile", AppHelper.getConfigString(this, "Mobile", ""));
		params.addHeader("Deviceid", AppHelper.getConfigString(this, "Deviceid", ""));
		params.addHeader("Uid", AppHelper.getConfigString(this, "Uid", ""));
		params.addHeader("Skey", AppHelper.getConfigString(this, "Skey", ""));
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		System.out.println(orderInfo == null);
		params.addBodyParameter("city", orderInfo.city);
		// Appending "" turns numbers into decimal text and null references into "null". city is
		// passed as it is, without this conversion.
		params.addBodyParameter("goods_volume", orderInfo.goods_volume + "");
		params.addBodyParameter("user", orderInfo.user + "");
		params.addBodyParameter("address", orderInfo.address + "");
		params.addBodyParameter("car_type", orderInfo.car_type + "");
		params.addBodyParameter("mobile", orderInfo.mobile + "");
		params.addBodyParameter("has_elevator", orderInfo.has_elevator + "");
		params.addBodyParameter("overweight", orderInfo.overweight + "");
		System.out.println(orderInfo.is_booking + ">>>>>>>>>>>");
		params.addBodyParameter("pay_way", payway + "");
		params.addBodyParameter("is_booking", orderInfo.is_booking + "");
		params.addBodyParameter("position", orderInfo.position + "");
		params.addBodyParameter("date_ship", orderInfo.date_ship + "");
		params.addBodyParameter("goods_volume", orderInfo.goods_volume + "");
		params.addBodyParameter("goods_width", orderInfo.goods_width + "");
		params.addBodyParameter("goods_height", orderInfo.goods_height + "");

		params.addBodyParameter("service_of_consignment", orderInfo.service_of_consignment + "");
		params.addBodyParameter("price_of_collected", orderInfo.price_of_collected + "");
		params.addBodyParameter("service_of_insurance", orderInfo.service_of_insurance + "");

		params.addBodyParameter("price_of_declaring", orderInfo.price_of_declaring + "");
		params.addBodyParameter("number_of_goods", orderInfo.number_of_goods + "");
		params.addBodyParameter("name_of_insurance", orderInfo.name_of_insurance + "");

		params.addBodyParameter("need_tailboard", orderInfo.need_tailboard + "");
		params.addBodyParameter("service_of_accompanying_goods", orderInfo.service_of_accompanying_goods + "");
		params.addBodyParameter("service_of_motorway", orderInfo.service_of_motorway + "");
		params.addBodyParameter("service_of_unload", orderInfo.service_of_unload + "");
		params.addBodyParameter("service_of_carry", orderInfo.service_of_carry + "");
		params.addBodyParameter("service_of_clearance", orderInfo.service_of_clearance + "");
		params.addBodyParameter("service_of_bill", orderInfo.service_of_bill + "");
		params.addBodyParameter("price_of_declaring", orderInfo.price_of_declaring + "");
		params.addBodyParameter("number_of_goods", orderInfo.number_of_goods + "");
		params.addBodyParameter("goods", orderInfo.goods + "");
		params.addBodyParameter("name_of_insurance", orderInfo.name_of_insurance + "");
		System.out.println(orderInfo.routes + "<<<<<<<<<<<<<<<<<<");
		JSONArray routeArray;
		try {
			// orderInfo.routes must be a JSON array string; it is parsed and re-serialized before
			// sending. A parse failure, or an empty array (get(0) throws), is caught, and the
			// request is then sent without "routes".
			routeArray = new JSONArray(orderInfo.routes);
			System.out.println(routeArray.get(0) + "<<<<<<<<<<<<<");
			params.addBodyParameter("routes", routeArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// payway goes to the callback, so the reply handling knows which pay row started it.
		http.send(HttpRequest.HttpMethod.POST, "https://userapp.freight.example/api/v1/user/order_create", params,
				new OrderSubmitCallback(this, payway));
	}

	File voiceFile;

	/**
	 * Sends a multipart POST to the upload endpoint with the file under "upload" and
	 * payInfo.order_id as the filename. Unlike the order requests, this one uses a 60 000 ms cache
	 * expiry.
	 */
	void uploadFile(File file) {
		RequestParams params = new RequestParams();
		params.addHeader("Mobile", AppHelper.getConfigString(this, "Mobile", ""));
		params.addHeader("Deviceid", AppHelper.getConfigString(this, "Deviceid", ""));
		params.addHeader("Uid", AppHelper.getConfigString(this, "Uid", ""));
		params.addHeader("Skey", AppHelper.getConfigString(this, "Skey", ""));
		params.addBodyParameter("upload", file);
		params.addBodyParameter("filename", payInfo.order_id);
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(1000 * 60);
		http.send(HttpRequest.HttpMethod.POST, "https://userapp.freight.example/api/v1/user/upload", params,
				new VoiceUploadCallback(this));
	}

	/**
	 * Always reports six rows, each with the same fixed label and price. getItem returns null and
	 * every item id is 0.
	 */
	class PriceAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public PriceAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return 6;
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
			if (convertView == null) {
				// Inflates with the parent but without attaching, so the grid's layout params
				// apply to each row.
				convertView = inflater.inflate(R.layout.item_gv_price, parent, false);
			}
			TextView name = (TextView) convertView.findViewById(R.id.tv_name);
			TextView price = (TextView) convertView.findViewById(R.id.tv_price);
			name.setText("总里程:  ");
			price.setText("10元");
			return convertView;
		}

	}
}
