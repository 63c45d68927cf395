/*
 * Tests the saved-address list end to end: listing, adding with a place picked on the map, editing
 * and deleting through the swipe menu, and picking a row for another form. It also covers calling
 * a row's contact and booking from a row. Addresses are seeded in the server's store with save(),
 * and the list is opened and waited on through ContactsTestBase. Screens are followed from one to
 * the next, and results are fed back as the real picker returns them. Server state is read back to
 * check what was stored.
 */
package com.zaldenix.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.location.demo.MapAddressActivity1;
import com.garrodor.R;
import com.zaldenix.app.activity.AddContactsActivity;
import com.zaldenix.app.activity.ContactsActivity;
import com.zaldenix.app.activity.EditContactsActivity;
import com.zaldenix.app.activity.EditOrderActivity;
import com.zaldenix.c.bean.ContactsInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Store;

/** The saved-address list: add (with a place picked on the map), list, edit, delete, pick, call and book. */
public class ContactsTest extends ContactsTestBase {

	/**
	 * The map step sets a fix as a JVM-wide system property, so it is removed after each test.
	 */
	@After
	public void noFix() {
		System.clearProperty(LocationClient.SETTING);
	}

	@Test
	public void listsTheSavedAddresses() throws Exception {
		String mobile = login();
		save(mobile, SHOP);
		save(mobile, WAREHOUSE);
		ContactsActivity c = openContacts(2).get();

		// Rows appear in the order the addresses were saved.
		View first = row(c, 0);
		assertEquals("张三", text(first, R.id.tv_name));
		assertEquals("13900000001", text(first, R.id.tv__phone));
		assertEquals("福田区华强北路1002号", text(first, R.id.tv_address));
		assertEquals("李四", text(row(c, 1), R.id.tv_name));
		// The list request carries the logged-in mobile in its Mobile header.
		assertEquals(mobile, server.store().lastRequest("user/common_address").headers.get("Mobile"));
	}

	@Test
	public void addsAnAddressPickedOnTheMap() throws Exception {
		String mobile = login();
		// The controller is kept so the list's lifecycle can be driven again after the add.
		ActivityController<ContactsActivity> list = openContacts(0);
		click(list.get(), R.id.ll_add_contacts);
		AddContactsActivity add = follow(list.get(), AddContactsActivity.class);
		// the open cities come from the server on a first start
		waitFor(() -> field(add, "city_list") != null);

		click(add, R.id.ll_select_address);
		ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(MapAddressActivity1.class.getName(), pick.intent.getComponent().getClassName());
		// The fix must be set before the picker starts, because no position extra is given and the
		// picker locates at start.
		System.setProperty(LocationClient.SETTING, "22.5452,114.0623,深圳市,福田区益田路4068号");
		MapAddressActivity1 map = start(MapAddressActivity1.class, pick.intent);
		ListView places = (ListView) map.findViewById(R.id.lv_poi);
		waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
		places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
		assertEquals(8894, shadowOf(map).getResultCode());
		Intent place = shadowOf(map).getResultIntent();
		// The map's own result intent is handed back to the form under the picker's code 8894;
		// step() lets the form show it.
		shadowOf(add).receiveResult(pick.intent, 8894, place);
		step();
		// The form shows, and the server stores, the place name followed by its address in
		// parentheses.
		String label = place.getStringExtra("name") + "(" + place.getStringExtra("address") + ")";
		assertEquals(label, text(add, R.id.tv_address));

		type(add, R.id.edt_name, "王五");
		type(add, R.id.edt_phone, "13912345678");
		click(add, R.id.btn_submit);
		waitFor(add::isFinishing);

		List<Store.Address> saved = server.store().addresses(mobile);
		assertEquals(1, saved.size());
		assertEquals("王五", saved.get(0).name);
		assertEquals("13912345678", saved.get(0).mobile);
		assertEquals("深圳", saved.get(0).city);
		assertEquals(label, saved.get(0).address);
		// The stored position is the picked place's "lat,lng" string unchanged.
		assertEquals(place.getStringExtra("position"), saved.get(0).position);
		assertEquals("添加成功", toast());

		// back on the list, it reloads
		list.pause().stop().restart().start().resume();
		awaitRows(list.get(), 1);
		assertEquals("王五", text(row(list.get(), 0), R.id.tv_name));
	}

	@Test
	public void editsAnAddressFromTheSwipeMenu() throws Exception {
		String mobile = login();
		// Saves the seed with its city swapped for the second city, so the edit form must show the
		// stored city rather than a default.
		int id = save(mobile, new String[] { SHOP[0], "广州", SHOP[2], SHOP[3], SHOP[4] });
		ContactsActivity c = openContacts(1).get();
		swipeMenu(c, 0, "编辑");
		EditContactsActivity edit = follow(c, EditContactsActivity.class);
		assertEquals("广州", text(edit, R.id.tv_city));
		assertEquals("张三", text(edit, R.id.edt_name));
		assertEquals("13900000001", text(edit, R.id.edt_phone));
		assertEquals("福田区华强北路1002号", text(edit, R.id.tv_address));

		type(edit, R.id.edt_name, "张三丰");
		type(edit, R.id.edt_phone, "13900000009");
		click(edit, R.id.btn_submit);
		waitFor(edit::isFinishing);

		Store.Address a = server.store().addresses(mobile).get(0);
		// The edit updates the same stored entry (same id). City and position, which were not
		// edited, stay as saved.
		assertEquals(id, a.id);
		assertEquals("张三丰", a.name);
		assertEquals("13900000009", a.mobile);
		assertEquals("广州", a.city);
		assertEquals("22.547540,114.092620", a.position);
		assertEquals("修改成功", toast());
	}

	@Test
	public void deletesAnAddressFromTheSwipeMenu() throws Exception {
		String mobile = login();
		save(mobile, SHOP);
		save(mobile, WAREHOUSE);
		ContactsActivity c = openContacts(2).get();
		swipeMenu(c, 0, "删除");
		// Deleting row 0 leaves one row, which is the second address saved.
		awaitRows(c, 1);

		assertEquals("李四", text(row(c, 0), R.id.tv_name));
		assertEquals(1, server.store().addresses(mobile).size());
		assertEquals("李四", server.store().addresses(mobile).get(0).name);
	}

	@Test
	public void picksASavedAddressForTheAddressForm() throws Exception {
		String mobile = login();
		save(mobile, SHOP);
		ContactsActivity c = openContacts(
				new Intent(context(), ContactsActivity.class).putExtra("SelectAddressActivity", "2222"), 1).get();
		View row = row(c, 0);
		assertEquals(View.GONE, row.findViewById(R.id.iv_car).getVisibility());

		ListView list = list(c);
		// Item-click positions count header views, so the first data row sits at
		// getHeaderViewsCount().
		list.performItemClick(row, list.getHeaderViewsCount(), 0);

		assertTrue(c.isFinishing());
		// Pick mode answers with result code 2223 and the address fields as string extras.
		assertEquals(2223, shadowOf(c).getResultCode());
		Intent picked = shadowOf(c).getResultIntent();
		assertEquals("张三", picked.getStringExtra("name"));
		assertEquals("13900000001", picked.getStringExtra("mobile"));
		assertEquals("深圳", picked.getStringExtra("city"));
		assertEquals("福田区华强北路1002号", picked.getStringExtra("address"));
		assertEquals("22.547540,114.092620", picked.getStringExtra("position"));
	}

	@Test
	public void callsTheContactOfARow() throws Exception {
		String mobile = login();
		save(mobile, SHOP);
		ContactsActivity c = openContacts(1).get();
		assertTrue(row(c, 0).findViewById(R.id.iv_tel).performClick());
		// The phone icon asks for confirmation first; only the dialog's confirm button starts the
		// ACTION_CALL with a tel: URI.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();

		Intent call = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
	}

	@Test
	public void booksAnOrderFromARow() throws Exception {
		String mobile = login();
		save(mobile, SHOP);
		ContactsActivity c = openContacts(1).get();
		assertTrue(row(c, 0).findViewById(R.id.iv_car).performClick());

		Intent book = shadowOf(c).getNextStartedActivity();
		assertEquals(EditOrderActivity.class.getName(), book.getComponent().getClassName());
		// Booking passes is_booking 1 and the whole address as a serializable AddressInfo.
		assertEquals(1, book.getIntExtra("is_booking", 0));
		ContactsInfo.AddressInfo sender = (ContactsInfo.AddressInfo) book.getSerializableExtra("addressInfo");
		assertEquals("张三", sender.name);
		assertEquals("22.547540,114.092620", sender.position);
	}
}
