/*
 * Tests the saved-address form's field checks and the server refusing an add, a list load or a
 * delete. Tests log in first, then either send incomplete forms or replace the stored session key
 * so requests fail. Each test then checks that the screen keeps its state. Places are fed into the
 * form as if the map picker had returned them with result 8894.
 */
package com.zaldenix.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garrodor.R;
import com.zaldenix.app.activity.AddContactsActivity;
import com.zaldenix.app.activity.ContactsActivity;
import com.zaldenix.app.activity.SelectCityActivity;

import org.junit.Test;

/** The address form's checks and the server refusing an add or a delete. */
public class ContactsRulesTest extends ContactsTestBase {

	private static AddContactsActivity openAddForm() {
		return start(AddContactsActivity.class, new Intent(context(), AddContactsActivity.class));
	}

	/** What the map screen hands back for a picked place. */
	private static Intent place() {
		// Carries both the double lat/lng extras and the same point as a "lat,lng" string, like
		// the picker's own result.
		return new Intent().putExtra("lat", 22.5420).putExtra("lng", 114.0615).putExtra("position", "22.542,114.0615")
				.putExtra("address", "福田区益田路5033号").putExtra("city", "深圳").putExtra("name", "平安金融中心");
	}

	@Test
	public void theFormAsksForNameMobileAndAddressBeforeSending() throws Exception {
		login();
		// The post count is taken before the form opens so that only posts from this test could
		// change it.
		int posts = requests("user/common_address");
		AddContactsActivity add = openAddForm();
		// The checks run in a fixed order, name then mobile then address, so each message shows
		// only once the fields before it pass.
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
	public void anAddTheServerRefusesKeepsTheForm() throws Exception {
		login();
		// Overwriting the stored session key makes the server reject the add, which is sent
		// anyway.
		config().edit().putString("Skey", "expired").commit();
		AddContactsActivity add = openAddForm();
		click(add, R.id.ll_select_address);
		// Answers the address-picker request the tap started, with the picker's result code 8894.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 8894, place());
		type(add, R.id.edt_name, "王五");
		type(add, R.id.edt_phone, "13912345678");
		click(add, R.id.btn_submit);
		waitFor(() -> "添加失败".equals(toast()));

		assertFalse(add.isFinishing());
		// The sent address is the place name followed by its street address in parentheses.
		assertEquals("平安金融中心(福田区益田路5033号)", server.store().lastRequest("user/common_address").params.get("address"));
	}

	@Test
	public void anExpiredSessionEndsTheListsLoadingWithTheLoadFailure() throws Exception {
		login();
		// The same key swap on a list load shows the load-failure message in the list and a
		// session-expired toast.
		config().edit().putString("Skey", "expired").commit();
		ContactsActivity c = start(ContactsActivity.class, new Intent(context(), ContactsActivity.class));

		waitFor(() -> c.findViewById(R.id.load_msg).isShown());
		assertEquals("加载失败，请稍后重试", text(c, R.id.load_msg));
		assertEquals("登录已失效,请重新登录", toast());
	}

	@Test
	public void moreCitiesBeforeAnyCityListWasSavedOpensAnEmptyPicker() throws Exception {
		login();
		AddContactsActivity add = openAddForm();
		click(add, R.id.btn_more);
		SelectCityActivity cities = start(SelectCityActivity.class, shadowOf(add).getNextStartedActivityForResult().intent);

		// No city list has been saved yet, so the picker's city list has an adapter with zero
		// rows.
		assertEquals(0, ((ListView) cities.findViewById(R.id.lv_city)).getAdapter().getCount());
		click(cities, R.id.img_back);
		assertTrue(cities.isFinishing());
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
		// step() lets the refusal reach the list before its state is checked.
		step();

		assertEquals(View.VISIBLE, list(c).getVisibility());
		assertEquals(View.GONE, c.findViewById(R.id.hintView).getVisibility());
		assertEquals("张三", text(row(c, 0), R.id.tv_name));
	}
}
