package com.zaldenix.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.location.demo.MapAddressActivity1;
import com.garrodor.R;
import com.google.gson.Gson;
import com.zaldenix.app.activity.AddContactsActivity;
import com.zaldenix.app.activity.ContactsActivity;
import com.zaldenix.c.bean.OpeningServicesInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ObjectOutputStream;

/** The address form's checks, a place in a city that is not open, and the server refusing an add or a delete. */
public class ContactsRulesTest extends ContactsTestBase {

	@After
	public void noFix() {
		System.clearProperty(LocationClient.SETTING);
	}

	private static AddContactsActivity openAddForm() {
		return start(AddContactsActivity.class, new Intent(context(), AddContactsActivity.class));
	}

	/** What the map screen hands back for a picked place. */
	private static Intent place() {
		return new Intent().putExtra("lat", 22.5420).putExtra("lng", 114.0615).putExtra("position", "22.542,114.0615")
				.putExtra("address", "福田区益田路5033号").putExtra("city", "深圳").putExtra("name", "平安金融中心");
	}

	@Test
	public void theFormAsksForNameMobileAndAddressBeforeSending() throws Exception {
		login();
		int posts = requests("user/common_address");
		AddContactsActivity add = openAddForm();
		click(add, R.id.btn_submit);
		assertEquals("姓名不能为空!", bar(add));
		type(add, R.id.edt_name, "王五");
		click(add, R.id.btn_submit);
		assertEquals("输入的手机号码有误!", bar(add));
		type(add, R.id.edt_phone, "1391234");
		click(add, R.id.btn_submit);
		assertEquals("输入的手机号码有误!", bar(add));
		type(add, R.id.edt_phone, "13912345678");
		click(add, R.id.btn_submit);
		assertEquals("地址不能为空!", bar(add));

		assertFalse(add.isFinishing());
		assertEquals(posts, requests("user/common_address"));
	}

	@Test
	public void aPlaceInACityThatIsNotOpenIsNotTaken() throws Exception {
		login();
		// the open cities saved by an earlier order form: only Beijing
		OpeningServicesInfo open = new Gson().fromJson(
				"{\"rcode\":\"0\",\"data\":{\"city\":[[\"北京\",\"39.915,116.404\"]],\"car_type\":[]}}", OpeningServicesInfo.class);
		try (ObjectOutputStream out = new ObjectOutputStream(context().openFileOutput("data.s", Context.MODE_PRIVATE))) {
			out.writeObject(open);
		}
		AddContactsActivity add = openAddForm();
		click(add, R.id.ll_select_address);
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		System.setProperty(LocationClient.SETTING, "22.5452,114.0623,深圳市,福田区益田路4068号");
		MapAddressActivity1 map = start(MapAddressActivity1.class, pick.intent);
		ListView places = (ListView) map.findViewById(R.id.lv_poi);
		waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
		places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);

		assertEquals("该城市暂未开放务,请重新选择", toast());
		assertFalse(map.isFinishing());
		assertEquals("", text(add, R.id.tv_address));
	}

	@Test
	public void anAddTheServerRefusesKeepsTheForm() throws Exception {
		login();
		config().edit().putString("Skey", "expired").commit();
		AddContactsActivity add = openAddForm();
		click(add, R.id.ll_select_address);
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 8894, place());
		type(add, R.id.edt_name, "王五");
		type(add, R.id.edt_phone, "13912345678");
		click(add, R.id.btn_submit);
		waitFor(() -> "添加失败".equals(toast()));

		assertFalse(add.isFinishing());
		assertEquals("平安金融中心(福田区益田路5033号)", server.store().lastRequest("user/common_address").params.get("address"));
	}

	@Test
	public void aDeleteTheServerRefusesLeavesTheListShown() throws Exception {
		String mobile = login();
		int id = save(mobile, SHOP);
		ContactsActivity c = openContacts(1).get();
		// removed meanwhile from another device
		assertEquals(0, send("DELETE", "user/common_address?id=" + id).get("rcode").getAsInt());

		swipeMenu(c, 0, "删除");
		waitFor(() -> "地址不存在".equals(toast()));
		step();

		assertEquals(View.VISIBLE, list(c).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.hintView).getVisibility());
		assertEquals("张三", text(row(c, 0), R.id.tv_name));
	}
}
