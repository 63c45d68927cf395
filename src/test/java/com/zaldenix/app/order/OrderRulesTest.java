package com.zaldenix.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.garrodor.R;
import com.zaldenix.app.activity.ContactsActivity;
import com.zaldenix.app.activity.EditOrderActivity;
import com.zaldenix.app.activity.GoodsInfoActivity;
import com.zaldenix.app.activity.PreviewOrdeActivity;
import com.zaldenix.app.activity.SelectAddressActivity;
import com.zaldenix.app.activity.SelectCityActivity;
import com.zaldenix.ui.view.CodPriceDialog;
import com.zaldenix.ui.view.NumEditText;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the order screens apply and what the user sees when a step is refused. */
public class OrderRulesTest extends OrderTestBase {

	/**
	 * A refused preview shows the given toast and starts no screen.
	 */
	private static void preview(EditOrderActivity form, String expectedToast) {
		click(form, R.id.rl_pre_order);
		assertEquals(expectedToast, toast());
		assertEquals(null, shadowOf(form).getNextStartedActivityForResult());
	}

	@Test
	public void previewNeedsTimeSenderStopGoodsAndInsuranceDetails() throws Exception {
		login();
		// In mode 0 the time reads 立即发货 and cannot be changed.
		EditOrderActivity now = openForm(formIntent(0));
		assertEquals("立即发货", text(now, R.id.tv_time));
		assertFalse(now.findViewById(R.id.ll_time).isClickable());

		EditOrderActivity form = openForm(formIntent(1));
		preview(form, "请选择用车时间");
		pickTime(form, 1, 0);
		preview(form, "发货人信息不能为空");
		// Address answers come back with result code 8894, whether from the address screen or the
		// map.
		reply(form, R.id.ll_send_person, 8891, 8894, address("广州", "天河路1号", "23.135,113.330", "张三", "13800138001"));
		preview(form, "目的地不能为空");
		SwipeMenuListView stops = (SwipeMenuListView) form.findViewById(R.id.listView_address);
		tapRow(stops, 0);
		// list_position tells the form which stop the answer fills.
		shadowOf(form).receiveResult(opened(form, 8893).intent, 8894,
				address("东莞", "东城路2号", "23.020,113.760", "李四", "13900139002").putExtra("list_position", 0));
		idle();
		preview(form, "货物信息不能为空");
		// A volume alone satisfies the goods check.
		reply(form, R.id.ll_goods_info, 7777, 7778, new Intent().putExtra("goods_volume", 2.0));
		// Turning insurance on adds three more requirements: the amount, the count and then a
		// goods name.
		click(form, R.id.iv_coverage);
		preview(form, "请填写保额");
		type(form, R.id.edt_insurance, "3000");
		type(form, R.id.edt_goods_count, "4");
		preview(form, "请选择货物品名");
	}

	@Test
	public void addressFormChecksItsFieldsAndOffersOnlyOpenCities() throws Exception {
		login();
		EditOrderActivity form = openForm(formIntent(0));
		click(form, R.id.ll_send_person);
		ShadowActivity.IntentForResult hop = opened(form, 8891);
		SelectAddressActivity address = start(SelectAddressActivity.class, hop.intent);
		assertEquals("发货方信息", text(address, R.id.tv_mine));
		// The address screen opens with 深圳 as its city.
		assertEquals("深圳", text(address, R.id.tv_city));
		click(address, R.id.btn_submit);
		// An empty address is refused on the address screen itself, which stays open.
		assertEquals("地址不能为空!", bar(address));
		assertFalse(address.isFinishing());

		// 更多: the city list is the cities the service is open in
		click(address, R.id.btn_more);
		ShadowActivity.IntentForResult cityHop = opened(address, 8899);
		SelectCityActivity cities = start(SelectCityActivity.class, cityHop.intent);
		ListView list = (ListView) cities.findViewById(R.id.lv_city);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(text(list.getAdapter().getView(i, null, list), R.id.tv_items));
		}
		assertEquals(Arrays.asList("北京", "上海", "广州", "深圳", "东莞", "惠州"), names);
		tapRow(list, names.indexOf("惠州"));
		// Moves the main-looper clock 200 ms so work delayed after the tap has run before the
		// answer is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		answer(cities, address, cityHop.intent);
		assertEquals("惠州", text(address, R.id.tv_city));

		// a saved address from 常用地址 fills the form; its phone is checked on submit
		click(address, R.id.tv_right);
		ShadowActivity.IntentForResult contacts = opened(address, 2222);
		assertEquals(ContactsActivity.class.getName(), contacts.intent.getComponent().getClassName());
		// Contacts answer with result code 2223. The saved mobile has ten digits, so submit
		// refuses it.
		shadowOf(address).receiveResult(contacts.intent, 2223, new Intent().putExtra("city", "惠州")
				.putExtra("address", "江北路8号").putExtra("name", "赵六").putExtra("mobile", "1360013600")
				.putExtra("position", "23.110,114.410"));
		click(address, R.id.btn_submit);
		assertEquals("输入的手机号码有误!", bar(address));
		assertFalse(address.isFinishing());
		// Eleven digits pass.
		type(address, R.id.edt_phone, "13600136000");
		click(address, R.id.btn_submit);
		answer(address, form, hop.intent);
		assertEquals("惠州江北路8号", text(form, R.id.tv_send_person_address));
		assertEquals("赵六", text(form, R.id.tv_send_person_name));
	}

	@Test
	@Config(qualifiers = "de") // a locale that writes decimals with a comma
	public void goodsSizeLimitsFollowTheCarType() throws Exception {
		login();
		EditOrderActivity form = openForm(formIntent(0));
		click(form, R.id.ll_goods_info);
		Intent small = opened(form, 7777).intent;
		// The default car offers heights from 1.6 to 1.8 in 0.05 steps.
		assertEquals(Arrays.asList("1.6", "1.65", "1.7", "1.75", "1.8"), small.getStringArrayListExtra("arr_height"));

		click(form, R.id.rl_7m6);
		click(form, R.id.ll_goods_info);
		ShadowActivity.IntentForResult hop = opened(form, 7777);
		// The 7m6 car offers 2.3 to 2.5. Its width list's fifth entry is 2.3.
		assertEquals(Arrays.asList("2.3", "2.35", "2.4", "2.45", "2.5"), hop.intent.getStringArrayListExtra("arr_height"));
		assertEquals("2.3", hop.intent.getStringArrayListExtra("arr_width").get(4));

		GoodsInfoActivity goods = start(GoodsInfoActivity.class, hop.intent);
		click(goods, R.id.btn_submit);
		assertFalse("volume is required", goods.isFinishing());
		type(goods, R.id.edt_volume, "4");
		click(goods, R.id.ll_height);
		// Height starts at the lowest value, 2.3, so minus is disabled.
		assertEquals("2.3", text(goods, R.id.tv_height_num_edit));
		assertFalse(goods.findViewById(R.id.btn_height_reduce).isEnabled());
		// Four steps of 0.05 go from 2.3 to 2.5, which is the last value.
		for (int i = 0; i < 4; i++) {
			click(goods, R.id.btn_height_add);
		}
		assertEquals("2.5", text(goods, R.id.tv_height_num_edit));
		assertFalse("the car's height is the top", goods.findViewById(R.id.btn_height_add).isEnabled());
		click(goods, R.id.btn_submit);
		answer(goods, form, hop.intent);
		// Volume "4" is shown as 4.0.
		assertEquals("货物体积4.0m³   超高2.5米", text(form, R.id.tv_goods_info));

		// reopened, the screen keeps the height it shows, also when switched off and on; so does a width
		click(form, R.id.ll_goods_info);
		hop = opened(form, 7777);
		goods = start(GoodsInfoActivity.class, hop.intent);
		assertEquals("2.5", text(goods, R.id.tv_height_num_edit));
		click(goods, R.id.ll_height);
		click(goods, R.id.ll_height);
		// Three taps on ll_weight give 超宽2.1米 in the summary.
		for (int i = 0; i < 3; i++) {
			click(goods, R.id.ll_weight);
		}
		click(goods, R.id.btn_submit);
		answer(goods, form, hop.intent);
		assertEquals("货物体积4.0m³   超高2.5米   超宽2.1米", text(form, R.id.tv_goods_info));
	}

	/** A form with a sender, a stop, its quote and the goods, ready for 预览. */
	private static EditOrderActivity filledForm() {
		// Mode 0 needs no time, so this is everything preview requires.
		EditOrderActivity form = openForm(formIntent(0));
		reply(form, R.id.ll_send_person, 8891, 8894, address("深圳", "科技园3号", "22.540,113.950", "王五", "13700137000"));
		tapRow((SwipeMenuListView) form.findViewById(R.id.listView_address), 0);
		int before = requests("get_cost");
		shadowOf(form).receiveResult(opened(form, 8893).intent, 8894,
				address("深圳", "福田路5号", "22.530,114.050", "孙八", "13400134000").putExtra("list_position", 0));
		idle();
		waitForQuote(form, before);
		reply(form, R.id.ll_goods_info, 7777, 7778, new Intent().putExtra("goods_volume", 1.5));
		return form;
	}

	@Test
	public void previewWithoutTheSavedStopsStillOpensAndOrders() throws Exception {
		String mobile = login();
		EditOrderActivity form = filledForm();
		click(form, R.id.rl_pre_order);
		Intent request = started(form);
		// Deletes the saved data.s after the preview intent is built. The preview then lists no
		// stops but the order still goes through.
		context().deleteFile("data.s");
		PreviewOrdeActivity preview = start(PreviewOrdeActivity.class, request);
		assertEquals(0, ((ListView) preview.findViewById(R.id.listView_address)).getAdapter().getCount());
		int orders = server.store().orders(mobile).size();
		click(preview, R.id.pay_unline);
		waitFor(preview::isFinishing);
		assertEquals(orders + 1, server.store().orders(mobile).size());
	}

	@Test
	public void refusedOrderKeepsTheFormOpenAndShowsTheServerMessage() throws Exception {
		String mobile = login();
		EditOrderActivity form = filledForm();
		click(form, R.id.rl_pre_order);
		PreviewOrdeActivity preview = start(PreviewOrdeActivity.class, started(form));

		// the session ended on the server (e.g. the password was reset elsewhere)
		config().edit().putString("Skey", "0badcafe").commit();
		int orders = server.store().orders(mobile).size();
		click(preview, R.id.pay_unline);
		// The server's message is toasted. The preview, form and pay button stay, and no order is
		// stored.
		waitFor(() -> "登录已失效,请重新登录".equals(toast()));
		assertFalse(preview.isFinishing());
		assertFalse("the form stays for another try", form.isFinishing());
		assertEquals(orders, server.store().orders(mobile).size());
		assertEquals(View.VISIBLE, preview.findViewById(R.id.pay_unline).getVisibility());
	}

	@Test
	public void aZeroWithMoreDigitsCountsAsZero() throws Exception {
		login();
		EditOrderActivity form = openForm(formIntent(0));
		click(form, R.id.ll_price);
		Dialog cod = ShadowDialog.getLatestDialog();
		((EditText) cod.findViewById(R.id.btn_dialog_num_edit)).setText("00");
		assertFalse("no collection of 0 yuan", cod.findViewById(R.id.btn_ok).isEnabled());
		cod.dismiss();
		// built with the context alone, the dialog opens with its own layout
		new CodPriceDialog(form).show();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_num_edit).isShown());

		// a quantity typed as 005 whose 5 is deleted reads 00: minus stops there
		NumEditText quantity = new NumEditText(form);
		// Child 1 is the number field and child 0 is minus.
		EditText number = (EditText) quantity.getChildAt(1);
		number.setText("005");
		// Deleting the last character of "005" leaves "00", which counts as zero, so minus is
		// disabled.
		number.getText().delete(2, 3);
		assertFalse(quantity.getChildAt(0).isEnabled());
	}
}
