/*
 * Edits a saved contact address. The screen is filled from Intent extras, and the user can change
 * the city with quick buttons or a city picker and the address with a map picker. Submit sends the
 * form as a PUT to the common_address endpoint. onCreate injects views, fills the fields, binds
 * clicks, then loads the opening-city list from the private file data.s, or from the network if
 * reading that file fails. city, address and position are shared state written by initData and
 * onActivityResult and read by submit, while name and mobile are re-read from the fields at submit
 * time.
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
import com.zaldenix.c.style.ToastHelper;
import com.zaldenix.c.style.Style;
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

public class EditContactsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Default city, replaced in initData by the "city" extra, which getStringExtra returns as null
	 * when the caller omits it.
	 */
	private String city ="深圳";
	
	/**
	 * Server id of the contact being edited. It is -1 when the "id" extra is missing, and submit
	 * posts it as a string, e.g. "-1".
	 */
	private int contactId;
	
	@ViewInject(R.id.iv_back)
	private ImageView backIcon;
	
	@ViewInject(R.id.tv_mine)
	private TextView titleText;
	
	@ViewInject(R.id.tv_city)
	private TextView cityText;
	
	@ViewInject(R.id.ll_selecr_city)
	private LinearLayout cityLayout;
	@ViewInject(R.id.ll_select_address)
	private LinearLayout addressLayout;
	

	@ViewInject(R.id.tv_right)
	private TextView rightText;
	
	@ViewInject(R.id.btn_gz)
	private ImageButton gzButton;
	
	@ViewInject(R.id.btn_dg)
	private ImageButton dgButton;
	
	@ViewInject(R.id.btn_hz)
	private ImageButton hzButton;
	
	@ViewInject(R.id.btn_more)
	private ImageButton moreButton;
	
	@ViewInject(R.id.tv_address)
	private TextView addressText;
	
	@ViewInject(R.id.edt_name)
	private EditText nameEdit;
	
	@ViewInject(R.id.edt_phone)
	private EditText phoneEdit;
	
	@ViewInject(R.id.btn_submit)
	private Button submitButton;

	private Animation shakeAnimation;
	

	private String name ;
	private String mobile;
	private String address;
	
	/**
	 * Location value from the caller or from the map picker result, posted unchanged as the
	 * "position" form field.
	 */
	private String position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		ViewUtils.inject(this);
		
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		
		// Must follow ViewUtils.inject, since it writes into the injected views, which are still
		// null before injection.
		initData();
		bindClickListeners();
		// Runs last. cityList stays null if data.s holds a null object or until the network
		// fetch's callback acts.
		loadCityData(); //加载城市数据

	}
	
	
	private void bindClickListeners() {
		backIcon.setOnClickListener(this);
		dgButton.setOnClickListener(this);
		gzButton.setOnClickListener(this);
		hzButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}


	/**
	 * 初始化数据
	 */
	private void initData() {
		titleText.setText("编辑联系人");
		
		address = getIntent().getStringExtra("address");
		mobile = getIntent().getStringExtra("mobile");
		name = getIntent().getStringExtra("name");
		city=getIntent().getStringExtra("city");
		contactId = getIntent().getIntExtra("id", -1);
		position = getIntent().getStringExtra("position");
		
		
		cityText.setText(city);
		addressText.setText(address);
		nameEdit.setText(name);
		phoneEdit.setText(mobile);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ll_selecr_city: //跳转到城市选择页面
			Intent cityIntent = new Intent(this,SelectCityActivity.class);
			// lastSelectCityPosition is 0 until a 99991 result sets it.
			cityIntent.putExtra("lastSelectCityPosition", lastSelectCityPosition);
			try {
				// Serializes the current cityList to the private file city_list.s, replacing its
				// contents, before the picker starts. A failure is only printed, and the picker
				// still starts.
				FileOutputStream fos = openFileOutput("city_list.s", MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(fos);//对象输出流
				oos.writeObject(cityList);
				oos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			startActivityForResult(cityIntent, 8899);
			break;
		// Quick-pick buttons change only the shown and stored city. Address and position keep
		// whatever values they had.
		case R.id.btn_gz: //选择广州
			cityText.setText("广州");
			city = "广州";
			break;
		case R.id.btn_dg: //选择东莞
			cityText.setText("东莞");
			city = "东莞";
			break;
		case R.id.btn_hz: //选择惠州
			cityText.setText("惠州");
			city = "惠州";
			break;
		case R.id.btn_more: //更多城市
			// Same picker and request code as the city row, but city_list.s is not rewritten
			// first.
			Intent moreIntent = new Intent(this,SelectCityActivity.class);
			moreIntent.putExtra("lastSelectCityPosition", lastSelectCityPosition);
			startActivityForResult(moreIntent, 8899);
			break;
		case R.id.ll_select_address: //选择地址
			Intent mapIntent = new Intent(this,MapAddressActivity1.class);
			mapIntent.putExtra("isSelectAddressCity", true);
			System.out.println("带过去的city----------"+city);

			// The map picker receives the current city, which may be null if the caller sent no
			// "city" extra.
			mapIntent.putExtra("city", city);
			try {
				FileOutputStream fos = openFileOutput("city_list.s", MODE_PRIVATE);
				ObjectOutputStream oos = new ObjectOutputStream(fos);//对象输出流
				oos.writeObject(cityList);
				oos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			startActivityForResult(mapIntent, 9999);
			break;
		case R.id.btn_submit:
			//提交数据
			submit();
			break;
		
		default:
			break;
		}
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Not tied to requestCode: any returning activity with resultCode 99991 and data sets the
		// city and the saved list position, which defaults to 0.
		if (data != null
				&& resultCode == 99991
				 ) {
			city = data.getStringExtra("city");
			cityText.setText(data.getStringExtra("city"));
			lastSelectCityPosition = data.getIntExtra("position", 0);
		}
		// Map result, accepted only for request 9999 with resultCode 8894. It replaces city,
		// address and position together.
		if(data != null && resultCode ==8894 && requestCode == 9999){
			 city = data.getStringExtra("city");
			 address = data.getStringExtra("address");
			 position = data.getStringExtra("position");
			 
			city = data.getStringExtra("city");
			address = data.getStringExtra("address");
			position = data.getStringExtra("position");
			selectedName = data.getStringExtra("name");
			// With a place name the label reads name(address), e.g. name "A" and address "B" give
			// "A(B)".
			if(TextUtils.isEmpty(selectedName))
				addressText.setText(address);
			else 
				addressText.setText(selectedName + "(" +data.getStringExtra("address") + ")");
			cityText.setText(city);
		
		}
	}
	
	
	/**
	 * Place name from the last map result, used only to build the address label.
	 */
	private String selectedName;
	/**
	 * 提交数据
	 * 
	 */
	private void submit() {
		// validate
		name = nameEdit.getText().toString();
		mobile = phoneEdit.getText().toString();
		// The address comes from the label rather than the address field, so a map pick with a
		// place name submits the combined name(address) text.
		address = addressText.getText().toString();
		
		// Checks run in the order name, mobile, address. The first failure shows a toast, shakes
		// that field and returns without sending anything.
		if (TextUtils.isEmpty(name)) {
			ToastHelper.makeText(this, "姓名不能为空!", Style.STYLE_ACTION_BAR,R.id.fl_toast).show();
			nameEdit.startAnimation(shakeAnimation);
			return;
		} else if (!FormValidator.isValidMobile(mobile)) {
			ToastHelper.makeText(this, "输入的手机号码有误!", Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
			phoneEdit.startAnimation(shakeAnimation);
			return;
		} else if (TextUtils.isEmpty(address)) {
			ToastHelper.makeText(this, "地址不能为空!", Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
			addressText.startAnimation(shakeAnimation);
			return;
		}
		
		
		// 初始化参数
		RequestParams params = new RequestParams();

		// 添加Header
		params.addHeader("Mobile", AppHelper.getConfigString(this, "Mobile", ""));
		// Session headers come from stored config, with an empty string when a key is absent.
		params.addHeader("Deviceid", AppHelper.getConfigString(this, "Deviceid", ""));
		params.addHeader("Uid", AppHelper.getConfigString(this, "Uid", ""));
		params.addHeader("Skey", AppHelper.getConfigString(this, "Skey", ""));

		System.out.println(name+"--"+city+"--"+mobile+"--"+position+"----"+contactId);
		
		// 封装表单数据
		params.addBodyParameter("type", "0");
		params.addBodyParameter("name", name);
		params.addBodyParameter("city", city);
		params.addBodyParameter("address", address);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("position", position);
		params.addBodyParameter("id", contactId +"");

		// 连接对象
		HttpUtils utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(0L);
		// Sent asynchronously, so submit returns before the server answers, and
		// EditContactsCallback handles the reply.
		utils.send(HttpRequest.HttpMethod.PUT, "https://api.example/api/v1/user/common_address", params, new EditContactsCallback(this));
	}

	//===================== 处理Activity返回的城市 ===================//
	// 基本数据容器
	private int lastSelectCityPosition;

	
	/**
	 * Whole object read from data.s; loadCityData takes cityList from its data.city.
	 */
	OpeningServicesInfo city_info;
	//开服城市列表
	ArrayList<ArrayList<String>> cityList;
	/**
	 * Any exception while opening or reading data.s, such as a missing file or a class mismatch,
	 * falls back to fetchOpeningServices. A null object leaves cityList null and triggers no
	 * fetch.
	 */
	private void loadCityData(){
		try {
			FileInputStream fis = openFileInput("data.s");
			ObjectInputStream ois = new ObjectInputStream(fis);
			city_info = (OpeningServicesInfo) ois.readObject();
			if(city_info != null){
				cityList = city_info.data.city;
				System.out.println("city_list为null");
			}else{
				System.out.println("city_list不为null");
			}
		} catch (Exception e) {
			fetchOpeningServices();			
		}		
	}
	
	
	/**
	 * 获取开服城市列表
	 */
	private void fetchOpeningServices() {

		// GET with no headers or parameters; the response goes to ContactsCityCallback.
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, "https://api.example/api/v1/user/opening_services",
				new ContactsCityCallback(this));
	}
	
	
}
