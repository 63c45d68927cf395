package com.zaldenix.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.location.demo.MapAddressActivity1;
import com.garrodor.R;
import com.dian.diabetes.widget.wheel.WheelView;
import com.zaldenix.app.activity.EditOrderActivity;
import com.zaldenix.app.activity.GoodsInfoActivity;
import com.zaldenix.app.activity.SelectAddressActivity;
import com.zaldenix.app.activity.SelectServiceActivity;
import com.zaldenix.testsupport.AppTestBase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for driving the order screens as a user does. */
abstract class OrderTestBase extends AppTestBase {

	/** The order form started by a Home-tab button (or another caller), once the opened services have loaded. */
	static EditOrderActivity openForm(Intent intent) {
		EditOrderActivity form = start(EditOrderActivity.class, intent);
		// Takes the loading dialog shown at start before waiting. Once it hides, the services have
		// loaded.
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		return form;
	}

	static Intent formIntent(int isBooking) {
		return new Intent(context(), EditOrderActivity.class).putExtra("is_booking", isBooking);
	}

	/** The screen the activity opened for a result, checked against the request code. */
	static ShadowActivity.IntentForResult opened(Activity a, int requestCode) {
		ShadowActivity.IntentForResult hop = shadowOf(a).getNextStartedActivityForResult();
		// Robolectric logs every start in both lists; keep them in step
		shadowOf(a).getNextStartedActivity();
		assertNotNull("nothing opened", hop);
		// A mismatch means the tap opened a different screen than the test expects.
		assertEquals(requestCode, hop.requestCode);
		return hop;
	}

	/** The screen the activity opened with a plain start. */
	static Intent started(Activity a) {
		// Plain starts are recorded with request code -1.
		return opened(a, -1).intent;
	}

	/** Taps a view that opens a screen for a result and hands that screen's answer straight back. */
	static void reply(Activity a, int viewId, int requestCode, int resultCode, Intent data) {
		click(a, viewId);
		// The answer is delivered without starting the child screen.
		shadowOf(a).receiveResult(opened(a, requestCode).intent, resultCode, data);
		idle();
	}

	static Intent address(String city, String address, String position, String name, String phone) {
		return new Intent().putExtra("city", city).putExtra("address", address).putExtra("position", position)
				.putExtra("name", name).putExtra("phone", phone);
	}

	/** Hands a finished screen's answer back to the screen that opened it. */
	static void answer(Activity child, Activity parent, Intent request) {
		// The child must have called finish, or its result is not final yet.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	/**
	 * Fills the address form the way a user does: a quick city button, an address picked on the map (the map
	 * screen's answer), name and phone, then 确定.
	 */
	static SelectAddressActivity fillAddress(Intent request, int cityButton, String address, String position,
			String name, String phone) {
		SelectAddressActivity form = start(SelectAddressActivity.class, request);
		click(form, cityButton);
		click(form, R.id.ll_select_address);
		ShadowActivity.IntentForResult map = opened(form, 9999);
		assertEquals(MapAddressActivity1.class.getName(), map.intent.getComponent().getClassName());
		// The map's answer repeats the city the address screen passed to it.
		Intent picked = new Intent().putExtra("city", map.intent.getStringExtra("city")).putExtra("address", address)
				.putExtra("position", position);
		shadowOf(form).receiveResult(map.intent, 8894, picked);
		type(form, R.id.edt_name, name);
		type(form, R.id.edt_phone, phone);
		click(form, R.id.btn_submit);
		return form;
	}

	/** Picks a day on the booking-time wheels (0 today, 1 tomorrow) and a slot; returns "yyyy-MM-dd HH:mm". */
	static String pickTime(EditOrderActivity form, int day, int slot) {
		click(form, R.id.ll_time);
		View popup = popup();
		((WheelView) popup.findViewById(R.id.date)).setCurrentItem(day);
		((WheelView) popup.findViewById(R.id.time)).setCurrentItem(slot);
		popup.findViewById(R.id.ok_btn).performClick();
		String shown = text(form, R.id.tv_time);
		// From a display like "yyyy-MM-dd(明天)  09:00", takes the first 10 characters and the text
		// after the last space, giving "yyyy-MM-dd 09:00".
		return shown.substring(0, 10) + " " + shown.substring(shown.lastIndexOf(' ') + 1);
	}

	static void enterGoods(EditOrderActivity form, String volume) {
		click(form, R.id.ll_goods_info);
		ShadowActivity.IntentForResult hop = opened(form, 7777);
		GoodsInfoActivity goods = start(GoodsInfoActivity.class, hop.intent);
		type(goods, R.id.edt_volume, volume);
		click(goods, R.id.btn_submit);
		answer(goods, form, hop.intent);
	}

	/** Opens the services screen, taps a row, picks one of its popup's two options and confirms. */
	static void chooseService(EditOrderActivity form, int row, int optionId) {
		click(form, R.id.rl_service);
		ShadowActivity.IntentForResult hop = opened(form, 7991);
		SelectServiceActivity services = start(SelectServiceActivity.class, hop.intent);
		tapRow((ListView) services.findViewById(R.id.lv_city), row);
		popup().findViewById(optionId).performClick();
		click(services, R.id.tv_ok);
		answer(services, form, hop.intent);
	}

	static String waitForQuote(EditOrderActivity form, int quotesBefore) {
		// "总价:0元" means no quote yet. Both a new request and a non-zero text are needed.
		waitFor(() -> requests("get_cost") > quotesBefore && !text(form, R.id.tv_show_price).equals("总价:0元"));
		return text(form, R.id.tv_show_price);
	}

	/** The content of the popup window shown last. */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Taps a row of a list. */
	static void tapRow(ListView list, int position) {
		// getChildAt counts from the first visible row. Rows not laid out fall back to a fresh
		// adapter view.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null) {
			row = list.getAdapter().getView(position, null, list);
		}
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		idle();
	}
}
