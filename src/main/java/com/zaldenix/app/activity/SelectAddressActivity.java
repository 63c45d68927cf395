/*
 * Lets the user fill in a sender or receiver contact (city, address, name and phone) and return it
 * to the caller. The fields are prefilled from an AddressInfo extra. Three screens started for
 * result can then replace them: the city list (request 8899), the map picker (9999) and the
 * contacts list (2222), and onActivityResult copies their replies into the fields and views.
 * Before opening the city list or the map, the activity writes cityList, read at startup from
 * "data.s", into "city_list.s" so the next screen can read it back. Submitting checks the fields
 * in order and returns them with result code 8894.
 */
package com.zaldenix.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.zaldenix.c.bean.AddressInfo;
import com.zaldenix.c.bean.OpeningServicesInfo;
import com.zaldenix.c.style.Style;
import com.zaldenix.c.style.ToastHelper;
import com.zaldenix.c.utils.FileUtils;
import com.zaldenix.c.utils.FormValidator;
import com.garrodor.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * 选择地址
 */
public class SelectAddressActivity extends BaseActivity implements OnClickListener {
	@ViewInject(R.id.iv_back)
	private ImageView backImage;// 返回图片按钮
	@ViewInject(R.id.tv_mine)
	private TextView mineTitle;
	@ViewInject(R.id.tv_city)
	private TextView cityText;// 城市
	@ViewInject(R.id.ll_selecr_city)
	private LinearLayout cityLayout;// 城市点击区域
	@ViewInject(R.id.ll_select_address)
	private LinearLayout addressLayout;// 地址点击区域
	@ViewInject(R.id.tv_right)
	private TextView rightText;
	@ViewInject(R.id.btn_gz)
	private ImageButton gzButton;// 广州市
	@ViewInject(R.id.btn_dg)
	private ImageButton dgButton;// 东莞市
	@ViewInject(R.id.btn_hz)
	private ImageButton hzButton;// 惠州市
	@ViewInject(R.id.btn_more)
	private ImageButton moreButton;// 更多
	@ViewInject(R.id.tv_address)
	private TextView addressText;// 地址
	@ViewInject(R.id.edt_name)
	private EditText nameEdit;// 姓名
	@ViewInject(R.id.edt_phone)
	private EditText phoneEdit;// 电话
	@ViewInject(R.id.btn_submit)
	private Button submitButton;// 提交按钮

	/**
	 * 0 selects the sender title and any other value the receiver title; only a value of 1 adds
	 * list_position to the result.
	 */
	private int type;/* 获得传过来的地址类型：发货方或收货方 */
	/**
	 * Passed to the map picker until the intent, a city button or a returning screen changes it;
	 * on submit it is replaced by whatever cityText shows.
	 */
	private String city = "深圳";// 城市
	private String address;// 地址
	/**
	 * Exchanged as-is with the map picker: sent only when non-empty, and returned on submit even
	 * if still null.
	 */
	private String position;// 位置
	private String name;
	private String phone;

	private String pickedName;// 地图选点返回的名称

	private ArrayList<ArrayList<String>> cityList;
	/**
	 * Sent to the city list so it can mark the previous choice; starts at 0 and is updated only
	 * from a 99991 result.
	 */
	private int lastCityPosition;// 上次选择的城市在列表中的位置

	private Animation shakeAnimation;
	/**
	 * -1 when the caller sends no list_position.
	 */
	private int listPosition;// 收货方地址列表中位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		// Injection must run before initFromIntent, which writes to the injected views.
		ViewUtils.inject(this);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		initFromIntent();
		setListeners();
		loadCities();
	}

	private void setListeners() {
		backImage.setOnClickListener(this);
		rightText.setOnClickListener(this);
		dgButton.setOnClickListener(this);
		gzButton.setOnClickListener(this);
		hzButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}

	private void initFromIntent() {
		type = getIntent().getIntExtra("type", 0);
		listPosition = getIntent().getIntExtra("list_position", -1);
		if (type == 0) {
			rightText.setVisibility(View.VISIBLE);
			mineTitle.setText("发货方信息");
		} else {
			rightText.setVisibility(View.VISIBLE);
			mineTitle.setText("收货方信息");
		}
		// Only a non-empty city replaces the default, so an extra with an empty city keeps "深圳"
		// and leaves cityText as laid out.
		AddressInfo addressInfo = (AddressInfo) getIntent().getSerializableExtra("address_info");
		if (addressInfo != null) {
			if (!TextUtils.isEmpty(addressInfo.city)) {
				city = addressInfo.city;
				cityText.setText(city);
			}
			address = addressInfo.address;
			name = addressInfo.name;
			phone = addressInfo.phone;
			position = addressInfo.position;
			addressText.setText(address);
			nameEdit.setText(name);
			phoneEdit.setText(phone);
		}
	}

	@SuppressWarnings("unchecked")
	private void loadCities() {
		try {
			// If the file is missing or holds another type, the exception is printed and cityList
			// stays null, and that null is what later gets written to city_list.s.
			FileInputStream in = openFileInput("data.s");
			OpeningServicesInfo info = (OpeningServicesInfo) new ObjectInputStream(in).readObject();
			cityList = info.data.city;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gz:
			cityText.setText("广州");
			city = "广州";
			break;
		case R.id.btn_dg:
			cityText.setText("东莞");
			city = "东莞";
			break;
		case R.id.btn_hz:
			cityText.setText("惠州");
			city = "惠州";
			break;
		case R.id.btn_more:
			Intent intent = new Intent(this, SelectCityActivity.class);
			try {
				// Rewritten before each launch of a screen that reads city_list.s; a failed write
				// is only printed and the screen still opens.
				FileOutputStream out = openFileOutput("city_list.s", Context.MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(out);
				oos.writeObject(cityList);
				oos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.putExtra("lastSelectCityPosition", lastCityPosition);
			startActivityForResult(intent, 8899);
			break;
		case R.id.ll_select_address:
			Intent intent1 = new Intent(this, MapAddressActivity1.class);
			intent1.putExtra("isSelectAddressCity", true);
			intent1.putExtra("city", city);
			System.out.println(city + "------带过去的city---------");
			try {
				FileOutputStream out = openFileOutput("city_list.s", Context.MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(out);
				oos.writeObject(cityList);
				oos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// With no stored position the picker gets no position extra at all.
			if (!TextUtils.isEmpty(position)) {
				intent1.putExtra("position", position);
			}
			startActivityForResult(intent1, 9999);
			break;
		case R.id.ll_selecr_city:
			Intent intent2 = new Intent(this, SelectCityActivity.class);
			try {
				FileOutputStream out = openFileOutput("city_list.s", Context.MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(out);
				oos.writeObject(cityList);
				oos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent2.putExtra("lastSelectCityPosition", lastCityPosition);
			startActivityForResult(intent2, 8899);
			break;
		case R.id.tv_right: {
			// Without permission only the request is made; the contacts screen opens on a later
			// tap once it is granted.
			if (FileUtils.isPermissionGranted(this)) {
				Intent intentContact = new Intent(this, ContactsActivity.class);
				intentContact.putExtra("SelectAddressActivity", "2222");
				startActivityForResult(intentContact, 2222);
			} else {
				FileUtils.requestPermission(this);
			}
		}
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.btn_submit:
			// Values are re-read from the views, so typed text or text set by a returning screen
			// is what gets checked and returned.
			phone = phoneEdit.getText().toString();
			name = nameEdit.getText().toString();
			// Taken from the displayed text, so after a map pick that returned a name it is the
			// combined form, e.g. "Park(1 Main St)", not the bare address.
			address = addressText.getText().toString();
			city = cityText.getText().toString();
			// Checks run city, address, name, then phone; the first failure shows a toast, shakes
			// that view and leaves the switch without finishing.
			if (TextUtils.isEmpty(city)) {
				ToastHelper.create(this, "城市不能为空!", Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
				cityText.startAnimation(shakeAnimation);
				break;
			}
			if (TextUtils.isEmpty(address)) {
				ToastHelper.create(this, "地址不能为空!", Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
				addressText.startAnimation(shakeAnimation);
				break;
			}
			if (TextUtils.isEmpty(name)) {
				ToastHelper.create(this, "名字不能为空!", Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
				nameEdit.startAnimation(shakeAnimation);
				break;
			}
			if (!FormValidator.isValidPhone(phone)) {
				ToastHelper.create(this, "输入的手机号码有误!", Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
				phoneEdit.startAnimation(shakeAnimation);
				break;
			}
			Intent it = new Intent();
			it.putExtra("city", city);
			System.out.println("带回去的真实城市：" + city);
			it.putExtra("address", address);
			it.putExtra("name", name);
			it.putExtra("phone", phone);
			it.putExtra("position", position);
			if (type == 1) {
				System.out.println("list_position:" + listPosition);
				it.putExtra("list_position", listPosition);
			}
			setResult(8894, it);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handled for any request code whenever the result code is 99991, taking the city name and
		// its list index.
		if (data != null && resultCode == 99991) {
			city = data.getStringExtra("city");
			cityText.setText(data.getStringExtra("city"));
			lastCityPosition = data.getIntExtra("position", 0);
		}
		// The field keeps the raw address, but the view shows the picked name with the address in
		// brackets when a name came back.
		if (data != null && resultCode == 8894 && requestCode == 9999) {
			city = data.getStringExtra("city");
			address = data.getStringExtra("address");
			position = data.getStringExtra("position");
			pickedName = data.getStringExtra("name");
			if (TextUtils.isEmpty(pickedName)) {
				addressText.setText(address);
			} else {
				addressText.setText(pickedName + "(" + data.getStringExtra("address") + ")");
			}
			cityText.setText(city);
			System.out.println(position + "------返回来的position---------");
		}
		// A contact result replaces all four fields and position; the phone arrives under the
		// "mobile" key.
		if (data != null && resultCode == 2223 && requestCode == 2222) {
			city = data.getStringExtra("city");
			address = data.getStringExtra("address");
			name = data.getStringExtra("name");
			phone = data.getStringExtra("mobile");
			position = data.getStringExtra("position");
			addressText.setText(address);
			cityText.setText(city);
			nameEdit.setText(name);
			phoneEdit.setText(phone);
		}
	}

}
