/*
 * Lets the user edit one contact entry (city, address, name, phone and a hidden position string)
 * and return it to the caller. fillFromIntent pre-fills the fields from an "address_info" extra.
 * The city can then come from three fixed buttons, from SelectCityActivity or from the map picker,
 * and the whole entry can be replaced by one picked in ContactsActivity. Those screens report back
 * through onActivityResult, which updates both the fields and the widgets. Before
 * SelectCityActivity or the map picker opens, the city list read from "data.s" is written to
 * "city_list.s". On submit the form is validated in a fixed order and, if it passes, the values
 * are returned with result code 8894.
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
import com.zaldenix.c.bean.AddressInfo;
import com.zaldenix.c.bean.OpeningServicesInfo;
import com.zaldenix.c.style.ToastHelper;
import com.zaldenix.c.toast.ToastStyle;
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
 * 编辑联系人地址信息
 * 
 */
public class EditAddressActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.iv_back)
	private ImageView backButton;

	@ViewInject(R.id.tv_mine)
	private TextView titleView; // 标题

	@ViewInject(R.id.tv_city)
	private TextView cityView; // 城市

	@ViewInject(R.id.ll_selecr_city)
	private LinearLayout selectCityLayout; // 选择城市按钮

	@ViewInject(R.id.ll_select_address)
	private LinearLayout selectAddressLayout; // 搜索上车地点

	@ViewInject(R.id.tv_right)
	private TextView rightTextView;

	@ViewInject(R.id.btn_gz)
	private ImageButton gzButton;

	@ViewInject(R.id.btn_dg)
	private ImageButton dgButton;

	@ViewInject(R.id.btn_hz)
	private ImageButton hzButton;

	@ViewInject(R.id.btn_more)
	private ImageButton moreButton;

	@ViewInject(R.id.tv_address)
	private TextView addressEdit;

	@ViewInject(R.id.edt_name)
	private EditText nameEdit;

	@ViewInject(R.id.edt_phone)
	private EditText phoneEdit;

	@ViewInject(R.id.btn_submit)
	private Button submitButton;

	/**
	 * Used when the incoming entry has no city; on submit it is replaced by whatever cityView
	 * shows, so this default mainly reaches the map picker.
	 */
	private String city = "深圳";
	private String address;
	private String name;
	private String phone;
	/**
	 * Opaque position string that the user never types; it only comes from the incoming entry or
	 * from the map or contact results and is passed on unchanged.
	 */
	private String position;

	private Animation shakeAnimation; // 震动动画
	private int listPosition;
	/**
	 * Place name returned by the map picker, used only to build the address text.
	 */
	private String receivedName;

	private ArrayList<ArrayList<String>> cityList;
	/**
	 * Index from the last SelectCityActivity result, default 0, sent back on the next opening of
	 * that screen.
	 */
	private int lastSelectCityPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		ViewUtils.inject(this);

		// Loaded once and reused for whichever field fails validation.
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		fillFromIntent();
		setListeners();
		loadCityList();
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		rightTextView.setOnClickListener(this);
		dgButton.setOnClickListener(this);
		gzButton.setOnClickListener(this);
		hzButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		selectCityLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		selectAddressLayout.setOnClickListener(this);
	}

	/* 读取传入的地址信息 */
	private void fillFromIntent() {

		listPosition = getIntent().getIntExtra("list_position", -1);
		// The right-hand text view opens ContactsActivity to pick an existing contact.
		rightTextView.setVisibility(View.VISIBLE);
		titleView.setText("修改联系人信息");

		AddressInfo addressInfo = (AddressInfo) getIntent().getSerializableExtra(
				"address_info");
		if (addressInfo != null) {

			// An empty city in the entry keeps the default, and cityView keeps whatever the layout
			// gives it.
			if (!TextUtils.isEmpty(addressInfo.city)) {
				city = addressInfo.city;
				cityView.setText(city);
			} // 城市

			address = addressInfo.address; // 地址
			name = addressInfo.name; // 名称
			phone = addressInfo.phone; // 电话
			position = addressInfo.position; // 坐标

			addressEdit.setText(address); // 地址
			nameEdit.setText(name); // 名字
			phoneEdit.setText(phone); // 电话
		}

	}

	// 读取已保存的城市列表
	private void loadCityList() {
		FileInputStream fis;
		try {
			// If the file is missing or does not hold an OpeningServicesInfo, the exception is
			// only logged and cityList stays null; that null is then what gets written to
			// "city_list.s" later.
			fis = openFileInput("data.s");
			ObjectInputStream ois = new ObjectInputStream(fis);
			OpeningServicesInfo info = (OpeningServicesInfo) ois
					.readObject();
			cityList = info.data.city;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:

			// All values are read back from the widgets, so text shown there, such as the combined
			// map address, is what gets submitted.
			phone = phoneEdit.getText().toString();
			name = nameEdit.getText().toString();
			address = addressEdit.getText().toString();
			city = cityView.getText().toString();

			// Checks run in the order city, address, name, phone; only the first failure is
			// reported, with a toast and a shake of that widget.
			if (TextUtils.isEmpty(city)) {
				ToastHelper.makeText(EditAddressActivity.this, "城市不能为空!",
						ToastStyle.ALERT, R.id.fl_toast).show();

				cityView.startAnimation(shakeAnimation); // 实现震动效果

			} else if (TextUtils.isEmpty(address)) {
				ToastHelper.makeText(EditAddressActivity.this, "地址不能为空!",
						ToastStyle.ALERT, R.id.fl_toast).show();

				addressEdit.startAnimation(shakeAnimation); // 实现震动效果

			} else if (TextUtils.isEmpty(name)) {
				ToastHelper.makeText(EditAddressActivity.this, "名字不能为空!",
						ToastStyle.ALERT, R.id.fl_toast).show();

				nameEdit.startAnimation(shakeAnimation); // 实现震动效果

			} else if (!FormValidator.isPhoneNumber(phone)) {

				ToastHelper.makeText(EditAddressActivity.this, "输入的手机号码有误!",
						ToastStyle.ALERT, R.id.fl_toast).show();

				phoneEdit.startAnimation(shakeAnimation); // 实现震动效果

			} else {
				Intent in = new Intent();
				in.putExtra("city", city); // 城市

				System.out.println("带回去的真实城市：" + city);
				in.putExtra("address", address); // 地址
				in.putExtra("name", name); // 名称
				in.putExtra("phone", phone); // 电话
				in.putExtra("position", position); // 坐标
				// The caller receives city, address, name, phone and position as string extras
				// under result code 8894.
				setResult(8894, in);
				finish();
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_right: // 从联系人选择
			// Picking a contact is offered only when FileUtils.isAvailable passes; otherwise the
			// user is prompted instead.
			if (!FileUtils.isAvailable(this)) {
				FileUtils.promptUnavailable(this);
			} else {
				Intent intent = new Intent(this, ContactsActivity.class);
				// This extra makes ContactsActivity hide its order buttons; the picked entry comes
				// back with result code 2223 for request 2222.
				intent.putExtra("SelectAddressActivity", "2222");
				startActivityForResult(intent, 2222);
			}
			break;
		case R.id.ll_selecr_city: // 跳出城市列表
			Intent intent2 = new Intent(EditAddressActivity.this,
					SelectCityActivity.class);

			// Writes the current cityList so the next screen can read it from "city_list.s"; a
			// failure is only logged and the screen opens anyway.
			try {
				FileOutputStream fos = openFileOutput(
						"city_list.s",
						MODE_PRIVATE); // 保存城市列表
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(cityList);
				oos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			intent2.putExtra("lastSelectCityPosition", lastSelectCityPosition);
			startActivityForResult(intent2, 8899);

			break;

		case R.id.btn_gz:
			// The fixed buttons set both the label and the field but leave lastSelectCityPosition
			// unchanged.
			cityView.setText("广州");
			city = "广州";
			break;

		case R.id.btn_dg:
			cityView.setText("东莞");
			city = "东莞";
			break;

		case R.id.btn_hz:
			cityView.setText("惠州");
			city = "惠州";
			break;

		case R.id.btn_more:
			Intent intent3 = new Intent(EditAddressActivity.this,
					SelectCityActivity.class);

			try {
				FileOutputStream fos = openFileOutput(
						"city_list.s",
						MODE_PRIVATE); // 保存城市列表
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(cityList);
				oos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent3.putExtra("lastSelectCityPosition", lastSelectCityPosition);
			startActivityForResult(intent3, 8899);

			break;

		case R.id.ll_select_address: // 选择上车地点

			Intent intent4 = new Intent(EditAddressActivity.this,
					MapAddressActivity1.class);

			// The current city, plus the stored position when one exists, let the map picker start
			// at the existing place.
			intent4.putExtra("isSelectAddressCity", true); // 选择城市
			intent4.putExtra("city", city); // 城市

			System.out.println(city + "------带过去的city---------");

			try {
				FileOutputStream fos = openFileOutput(
						"city_list.s",
						MODE_PRIVATE); // 保存城市列表
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(cityList);
				oos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			/* 如果是修改进来的，需要定位在当前坐标 */

			if (!TextUtils.isEmpty(position)) {
				intent4.putExtra("position", position);
			}

			startActivityForResult(intent4, 9999);

			break;
		default:
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matched on result code alone, so a city chosen through either city-list launch (request
		// 8899) is applied here.
		if (data != null && resultCode == 99991) { // 城市列表back
			city = data.getStringExtra("city");
			cityView.setText(data.getStringExtra("city"));
			lastSelectCityPosition = data.getIntExtra("position", 0);
		}
		// The map picker also answers with result code 8894, so request code 9999 is what tells it
		// apart.
		if (data != null && resultCode == 8894 && requestCode == 9999) { // 地图选点返回

			city = data.getStringExtra("city");
			address = data.getStringExtra("address");
			position = data.getStringExtra("position");
			receivedName = data.getStringExtra("name");

			// With a place name the text becomes that name followed by the address in parentheses,
			// e.g. "公园(X路1号)"; without one it is the plain address.
			if (TextUtils.isEmpty(receivedName)) {
				addressEdit.setText(address);
			} else {
				addressEdit.setText(receivedName + "(" + data.getStringExtra("address") + ")");
			}

			cityView.setText(city);
			System.out.println(position + "------返回来的position---------");

		}
		
		// A picked contact replaces every field, and its phone arrives under the key "mobile".
		if (data != null && resultCode == 2223 && requestCode == 2222) {
			city = data.getStringExtra("city");
			address = data.getStringExtra("address");
			name = data.getStringExtra("name");
			phone = data.getStringExtra("mobile");
			position = data.getStringExtra("position");

			addressEdit.setText(address);
			cityView.setText(city);
			nameEdit.setText(name);
			phoneEdit.setText(phone);
		}

	}

}
