/*
 * Lets the user enter a contact's name, phone, city and address, then posts them as a common
 * address to the user API. On creation it loads opened-city data from the private file data.s, and
 * falls back to a network request when that read fails. The city comes from three fixed buttons or
 * from SelectCityActivity, and the address comes from MapAddressActivity1. Both screens report
 * back through onActivityResult, which fills the city, cityPosition, address and position fields
 * that submitAddress later sends. Before the city screen is opened from ll_selecr_city, or before
 * the map screen is opened, the current city list is serialized to city_list.s.
 */
package com.zaldenix.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.demo.MapAddressActivity1;
import com.zaldenix.app.base.BaseActivity;
import com.zaldenix.c.bean.OpeningServicesInfo;
import com.zaldenix.c.style.Style;
import com.zaldenix.c.style.ToastHelper;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.c.utils.FormValidator;
import com.garrodor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class AddContactsActivity extends BaseActivity implements
        View.OnClickListener {
	@ViewInject(R.id.iv_back)
	private ImageView iv_back;
	@ViewInject(R.id.tv_mine)
	private TextView tv_title;
	@ViewInject(R.id.tv_city)
	private TextView tv_city;
	@ViewInject(R.id.ll_selecr_city)
	private LinearLayout ll_selecr_city;
	@ViewInject(R.id.ll_select_address)
	private LinearLayout ll_select_address;
	@ViewInject(R.id.tv_right)
	private TextView tv_right;
	@ViewInject(R.id.btn_gz)
	private ImageButton btn_gz;
	@ViewInject(R.id.btn_dg)
	private ImageButton btn_dg;
	@ViewInject(R.id.btn_hz)
	private ImageButton btn_hz;
	@ViewInject(R.id.btn_more)
	private ImageButton btn_more;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.edt_name)
	private EditText edt_name;
	@ViewInject(R.id.edt_phone)
	private EditText edt_phone;
	@ViewInject(R.id.btn_submit)
	private Button btn_submit;
	/**
	 * Loaded once in onCreate and replayed on whichever input fails validation in submitAddress.
	 */
	private Animation shake;
	private String name, address, position, phone,addressName;
	/**
	 * City sent with the contact; it starts with this default and is replaced by the fixed city
	 * buttons or by either activity result.
	 */
	private String city = "深圳";
	/**
	 * Index of the last city picked in SelectCityActivity, passed back to it as
	 * lastSelectCityPosition; only the 99991 result changes it, so the fixed buttons leave it as
	 * it was. Starts at 0.
	 */
	private int cityPosition;
	/**
	 * Set here only from the cached OpeningServicesInfo in getCitylist; serialized to city_list.s
	 * whenever the city or map screen is launched from ll_selecr_city or ll_select_address.
	 */
	ArrayList<ArrayList<String>> city_list;
	OpeningServicesInfo city_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		ViewUtils.inject(this);
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		initTitle();
		initListener();
		getCitylist();
	}

	private void initListener() {

		iv_back.setOnClickListener(this);
		btn_dg.setOnClickListener(this);
		btn_gz.setOnClickListener(this);
		btn_hz.setOnClickListener(this);
		btn_more.setOnClickListener(this);
		ll_selecr_city.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		ll_select_address.setOnClickListener(this);

	}

	private void initTitle() {
		tv_title.setText("添加联系人");

	}

	/**
	 * 获取已开通城市列表集合
	 */
	private void getCitylist() {
		// Any failure, such as data.s not existing yet or holding an object of another class,
		// lands in the catch and starts the network request instead.
		try {
			FileInputStream fileInputStream = openFileInput("data.s");
			ObjectInputStream ois = new ObjectInputStream(fileInputStream);
			city_info = (OpeningServicesInfo) ois.readObject();

			if (city_info != null) {
				city_list = city_info.data.city;
				System.out.println("city_list为null");
			} else {
				System.out.println("city_list不为null");
			}

		} catch (Exception e) {
			requestOpnedCities();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_back:
			this.finish();
			break;
		// Serializes city_list to the private file city_list.s, overwriting it, before starting
		// SelectCityActivity with request code 8899; a write failure is only printed and the
		// screen still opens.
		case R.id.ll_selecr_city:
			Intent it = new Intent(AddContactsActivity.this,
					SelectCityActivity.class);
			it.putExtra("lastSelectCityPosition", cityPosition);
			try {
				FileOutputStream fileOutputStream = openFileOutput(
						"city_list.s", MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(
						fileOutputStream);
				oos.writeObject(city_list);
				oos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			startActivityForResult(it, 8899);
			break;
		// The three fixed city buttons set the shown label and the city field to the same name;
		// cityPosition is not touched.
		case R.id.btn_gz:
			tv_city.setText("广州");
			city = "广州";
			break;
		case R.id.btn_dg:
			tv_city.setText("东莞");
			city = "东莞";
			break;
		case R.id.btn_hz:
			tv_city.setText("惠州");
			city = "惠州";
			break;
		// Opens the same city screen with request code 8899, but without rewriting city_list.s
		// first.
		case R.id.btn_more:
			Intent it2 = new Intent(AddContactsActivity.this,
					SelectCityActivity.class);
			it2.putExtra("lastSelectCityPosition", cityPosition);
			startActivityForResult(it2, 8899);
			break;
		case R.id.btn_submit:
			submitAddress();
			break;
		// Opens the map picker with request code 9999, passing the current city and the
		// isSelectAddressCity flag; city_list.s is rewritten first, the same way as for
		// ll_selecr_city.
		case R.id.ll_select_address:
			Intent it3 = new Intent(AddContactsActivity.this,
					MapAddressActivity1.class);
			it3.putExtra("isSelectAddressCity", true);
			System.out.println("带过去的city----------" + city);
			it3.putExtra("city", city);
			try {
				FileOutputStream fileOutputStream = openFileOutput(
						"city_list.s", MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(
						fileOutputStream);
				oos.writeObject(city_list);
				oos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			startActivityForResult(it3, 9999);
			break;

		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 99991 is accepted whatever the request code, so any screen returning it
		// updates the city; a missing position extra falls back to 0.
		if (data != null && resultCode == 99991) {
			city = data.getStringExtra("city");
			tv_city.setText(data.getStringExtra("city"));
			cityPosition = data.getIntExtra("position", 0);

		}
		// An address result needs both result code 8894 and request code 9999, so it must answer
		// the map launch from ll_select_address.
		if (data != null && resultCode == 8894 && requestCode == 9999) {
			city = data.getStringExtra("city");
			address = data.getStringExtra("address");
			position = data.getStringExtra("position");

			city = data.getStringExtra("city");
			address = data.getStringExtra("address");
			position = data.getStringExtra("position");
			addressName = data.getStringExtra("name");
			// With no place name the label shows only the address; otherwise it shows
			// name(address), e.g. name Park and address Main St 1 give Park(Main St 1).
			if(TextUtils.isEmpty(addressName)){
				tv_address.setText(address);
			}else {
				tv_address.setText(addressName+"("+data.getStringExtra("address")+")");
			}
			tv_city.setText(city);

		}
	}

	/*
	 * 提交联系人地址
	 */

	private void submitAddress() {
		name = edt_name.getText().toString();
		phone = edt_phone.getText().toString();
		// The address is read back from the label, so when the map returned a place name the
		// submitted address is the combined name(address) text, not the raw address extra.
		address = tv_address.getText().toString();
		// Checks run in the order name, phone, address; the first one that fails shows a toast,
		// shakes its own field and returns, so each tap reports one error.
		if (TextUtils.isEmpty(name)) {
			ToastHelper.makeText(this, "姓名不能为空!",
					Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
			edt_name.startAnimation(shake);
			return;
		} else if (!FormValidator.isMobileNumber(phone)) {
			ToastHelper.makeText(this, "输入的手机号码有误!",
					Style.STYLE_ACTION_BAR, R.id.fl_toast)
					.show();
			edt_phone.startAnimation(shake);
			return;
		} else if (TextUtils.isEmpty(address)) {
			ToastHelper.makeText(this, "地址不能为空!", Style.STYLE_ACTION_BAR,
					R.id.fl_toast).show();
			tv_address.startAnimation(shake);
			return;
		}

		RequestParams requestParams = new RequestParams();
		// Session headers are read from the app config, each defaulting to an empty string when
		// its key is missing.
		requestParams
				.addHeader("Mobile", AppHelper.getConfigString(this, "Mobile", ""));
		requestParams.addHeader("Deviceid",
				AppHelper.getConfigString(this, "Deviceid", ""));
		requestParams.addHeader("Uid", AppHelper.getConfigString(this, "Uid", ""));
		requestParams.addHeader("Skey", AppHelper.getConfigString(this, "Skey", ""));
		System.out.println(name + "--" + city + "--" + phone + "--" + position);
		requestParams.addBodyParameter("type", "0");
		requestParams.addBodyParameter("name", name);
		requestParams.addBodyParameter("city", city);
		requestParams.addBodyParameter("address", address);
		requestParams.addBodyParameter("mobile", phone);
		// position holds whatever the last map result supplied and is still null if no map result
		// has arrived.
		requestParams.addBodyParameter("position", position);
		HttpUtils httpUtils = new HttpUtils();

		// 不缓存请求结果
		httpUtils.configCurrentHttpCacheExpiry(0L);
		// The reply is handled asynchronously by AddContactsCallback, which is given this
		// activity.
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://userapp.example/api/v1/user/common_address", requestParams,
				new AddContactsCallback(AddContactsActivity.this));

	}

	private void requestOpnedCities() {

		HttpUtils httpUtils = new HttpUtils();

		// Unlike submitAddress, this request sends no session headers and keeps the default cache
		// setting; OpeningCityCallback receives the reply.
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://userapp.example/api/v1/user/opening_services",
				new OpeningCityCallback(AddContactsActivity.this));
	}

}
