/*
 * Runs two full order-creation flows, then checks the order the test server stored. The first
 * starts a booked order from the home tab. It picks a time, fills the sender and receiver through
 * the address screens, waits for a quote, sets volume, services and a voice note, previews, and
 * pays online. The second loads an order from the server's order list into the form, drops one
 * stop, adds insurance, a goods name and cash on delivery, and pays offline. Each screen opened
 * for a result is started by hand and its answer handed back with answer(), checking the request
 * code on the way.
 */
package com.zaldenix.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.garrodor.R;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.zaldenix.app.activity.EditOrderActivity;
import com.zaldenix.app.activity.MainActivity;
import com.zaldenix.app.activity.PayActivity;
import com.zaldenix.app.activity.PreviewOrdeActivity;
import com.zaldenix.app.activity.SelectAddressActivity;
import com.zaldenix.app.activity.SelectServiceActivity;
import com.zaldenix.c.bean.OrderInfos;
import com.zaldenix.c.bean.PayInfo;
import com.zaldenix.c.utils.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import backend.Store;

/** Creating an order: the form, its quote, the preview and the submit, as a user goes through them. */
public class OrderCreateTest extends OrderTestBase {

	@Test
	public void bookedOrderFromHomeTabIsQuotedPreviewedAndSubmittedWithVoiceNote() throws Exception {
		String mobile = login();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The button starts the form with a plain start. openForm() waits until the form's loading
		// dialog closes.
		click(main, R.id.isbooking_order);
		EditOrderActivity form = openForm(started(main));
		assertEquals("预约发货", text(form, R.id.tv_mine));

		// This picks the car; later checks expect car_type "3", carType 3 and the preview label
		// for it.
		click(form, R.id.rl_7m6);
		// Day index 1 is tomorrow. bookedAt is the shown time cut to "yyyy-MM-dd HH:mm" and is
		// compared with the stored dateShip.
		String bookedAt = pickTime(form, 1, 4);
		assertTrue(text(form, R.id.tv_time).endsWith("(明天)  09:00"));

		click(form, R.id.ll_send_person);
		// 8891 is the request code for the sender; a receiver row opens with 8893. The city chosen
		// by btn_gz is put in front of the address on the form.
		ShadowActivity.IntentForResult hop = opened(form, 8891);
		SelectAddressActivity sender = fillAddress(hop.intent, R.id.btn_gz, "天河路1号", "23.135,113.330", "张三",
				"13800138001");
		answer(sender, form, hop.intent);
		assertEquals("广州天河路1号", text(form, R.id.tv_send_person_address));

		// The get_cost count is taken before the receiver is set, so waitForQuote() only accepts a
		// quote requested after this point.
		int before = requests("get_cost");
		tapRow((SwipeMenuListView) form.findViewById(R.id.listView_address), 0);
		hop = opened(form, 8893);
		SelectAddressActivity receiver = fillAddress(hop.intent, R.id.btn_dg, "东城路2号", "23.020,113.760", "李四",
				"13900139002");
		answer(receiver, form, hop.intent);
		String quote = waitForQuote(form, before);
		assertTrue(quote, quote.matches("总价:\\d+(\\.\\d+)?元"));
		Store.Request costRequest = server.store().lastRequest("get_cost");
		assertEquals("3", costRequest.params.get("car_type"));
		assertTrue(costRequest.params.get("routes").contains("23.020,113.760"));

		enterGoods(form, "3.5");
		assertEquals("货物体积3.5m³", text(form, R.id.tv_goods_info));

		click(form, R.id.rl_service);
		hop = opened(form, 7991);
		SelectServiceActivity services = start(SelectServiceActivity.class, hop.intent);
		// Row 2 with the camera option; the service grid then shows two entries.
		tapRow((ListView) services.findViewById(R.id.lv_city), 2);
		View choice = popup();
		choice.findViewById(R.id.item_popupwindows_camera).performClick();
		click(services, R.id.tv_ok);
		answer(services, form, hop.intent);
		assertEquals(2, ((GridView) form.findViewById(R.id.gv_service)).getAdapter().getCount());
		// reopening the services screen keeps the 50 kg answer, also when carrying without a lift is added
		chooseService(form, 3, R.id.item_popupwindows_Photo);

		click(form, R.id.iv_speech);
		// The JSON carries one recognized word, which must land in edt_message and reveal the
		// rl_sound row.
		RecognizerDialog.deliverResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"小心轻放\"}]}]}"), true);
		// The recording's path; the last check waits until the server has received an upload for
		// the order and this file is gone.
		File wav = new File(Environment.getExternalStorageDirectory(), "msc/iat.wav");
		assertEquals("小心轻放", text(form, R.id.edt_message));
		assertEquals(View.VISIBLE, form.findViewById(R.id.rl_sound).getVisibility());

		// The quote is read again here, because the services picked since the first quote may
		// change the price.
		quote = text(form, R.id.tv_show_price);
		click(form, R.id.rl_pre_order);
		Intent previewIntent = started(form);
		PreviewOrdeActivity preview = start(PreviewOrdeActivity.class, previewIntent);
		assertTrue(text(preview, R.id.tv_total_price).startsWith(quote));
		assertEquals("7米6箱货", text(preview, R.id.tv_car_type));
		assertEquals(text(form, R.id.tv_time), text(preview, R.id.tv_time));
		assertEquals(2, ((ListView) preview.findViewById(R.id.listView_address)).getAdapter().getCount());

		click(preview, R.id.pay_onlinbe);
		// Online payment finishes the preview and starts PayActivity. The order id is read from
		// its pay_info extra.
		waitFor(preview::isFinishing);
		Intent pay = started(preview);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		String orderId = ((PayInfo) pay.getSerializableExtra("pay_info")).order_id;
		idle();
		assertTrue("form closed after the order", form.isFinishing());

		Store.Order order = server.store().order(orderId);
		assertTrue(server.store().orders(mobile).contains(order));
		assertEquals(3, order.carType);
		assertEquals(1, order.isBooking);
		// The stored ship time must be the picked minute, converted to seconds.
		assertEquals(DateUtils.parseMinuteToSeconds(bookedAt), order.dateShip);
		assertEquals(3.5, order.goodsVolume, 0.001);
		assertEquals("小心轻放", order.goods);
		assertEquals(Integer.valueOf(1), order.services.get("service_of_unload"));
		assertEquals(Integer.valueOf(1), order.services.get("overweight"));
		assertEquals(Integer.valueOf(1), order.services.get("service_of_carry"));
		assertEquals(Integer.valueOf(0), order.services.get("has_elevator"));
		assertEquals("天河路1号", order.address);
		// The sender is stored in address and the receiver as the only route. In a route, index 1
		// is the city, 2 the address, 5 the name and 6 the phone.
		assertEquals(1, order.routes.size());
		List<String> stop = order.routes.get(0);
		assertEquals("东莞", stop.get(1));
		assertEquals("东城路2号", stop.get(2));
		assertEquals("李四", stop.get(5));
		assertEquals("13900139002", stop.get(6));
		waitFor(() -> server.store().uploadedFile(orderId) != null && !wav.exists());
	}

	/**
	 * Seeds an order with a sender and two stops, reads it back through the order_list endpoint,
	 * and opens the form with it as the "orderInfo1" extra. Removing the second stop must trigger
	 * a new quote. Insurance, goods count, goods name and cash on delivery must all reach the
	 * quote request, the preview and the stored order.
	 */
	@Test
	public void reorderKeepsStopsAndSubmitsWithInsuranceAndCashOnDelivery() throws Exception {
		String mobile = login();
		String[] sender = { "深圳", "科技园3号", "22.540,113.950", "王五", "13700137000" };
		server.store().createOrder(mobile, 7, 260, sender, new String[] { "惠州", "江北路8号", "23.110,114.410", "赵六", "13600136000" },
				new String[] { "东莞", "南城路9号", "23.010,113.740", "钱七", "13500135000" });
		// the order list's 再来一单 hands the listed order to the form
		OrderInfos list = new Gson().fromJson(send("GET", "user/order_list?status=2&page_num=0"), OrderInfos.class);
		EditOrderActivity form = openForm(formIntent(1).putExtra("orderInfo1", list.data.get(0)));
		assertEquals("王五", text(form, R.id.tv_send_person_name));
		SwipeMenuListView stops = (SwipeMenuListView) form.findViewById(R.id.listView_address);
		assertEquals(2, stops.getAdapter().getCount());

		int ordersBefore = server.store().orders(mobile).size();
		int before = requests("get_cost");
		// Item 0 of the swipe menu on position 1 removes the second stop, which leaves the Huizhou
		// stop checked at the end.
		stops.performMenuItemClick(1, 0);
		idle();
		assertEquals(1, stops.getAdapter().getCount());
		waitForQuote(form, before);

		click(form, R.id.iv_coverage);
		assertEquals(View.VISIBLE, form.findViewById(R.id.ll_coverage_detail).getVisibility());
		type(form, R.id.edt_insurance, "5000");
		type(form, R.id.edt_goods_count, "10");
		click(form, R.id.rl_packing_type);
		Dialog names = ShadowDialog.getLatestDialog();
		// Row 5's name fills tv_goods_type and is later stored as insuranceName.
		tapRow((ListView) names.findViewById(R.id.content_list), 5);
		assertEquals("家具", text(form, R.id.tv_goods_type));

		click(form, R.id.ll_price);
		Dialog cod = ShadowDialog.getLatestDialog();
		((EditText) cod.findViewById(R.id.btn_dialog_num_edit)).setText("300");
		cod.findViewById(R.id.btn_ok).performClick();
		idle();
		assertEquals("300", text(form, R.id.tv_price));
		// Setting cash on delivery triggers a new quote. That request must carry 300 as
		// price_of_collected and the 5000 entered above as price_of_declaring.
		waitFor(() -> "300".equals(server.store().lastRequest("get_cost").params.get("price_of_collected")));
		assertEquals("5000", server.store().lastRequest("get_cost").params.get("price_of_declaring"));

		// Row 3 with the camera option stores has_elevator 1; the first test picked the other
		// option and got 0. Row 2 is not chosen here, so overweight stays 0.
		chooseService(form, 3, R.id.item_popupwindows_camera);
		pickTime(form, 1, 8);
		enterGoods(form, "2");
		click(form, R.id.rl_pre_order);
		PreviewOrdeActivity preview = start(PreviewOrdeActivity.class, started(form));
		assertEquals("代收300元", text(preview, R.id.tv_price));
		assertEquals("品名:家具", text(preview, R.id.goods_name));
		click(preview, R.id.rl_price);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());
		detail.findViewById(R.id.confirm_btn).performClick();

		// Offline payment ends with a success toast and stores payWay 0.
		click(preview, R.id.pay_unline);
		waitFor(preview::isFinishing);
		assertEquals("下单成功", toast());
		List<Store.Order> orders = server.store().orders(mobile);
		assertEquals(ordersBefore + 1, orders.size());
		// The new order is read at index ordersBefore, so orders() must list orders in the order
		// they were created.
		Store.Order order = orders.get(ordersBefore);
		assertEquals(0, order.payWay);
		assertEquals(5000, order.declaredPrice);
		assertEquals(10, order.goodsCount);
		assertEquals("家具", order.insuranceName);
		assertEquals(300, order.collectedPrice);
		assertEquals(Integer.valueOf(1), order.services.get("has_elevator"));
		assertEquals(Integer.valueOf(0), order.services.get("overweight"));
		assertEquals(1, order.routes.size());
		assertEquals("江北路8号", order.routes.get(0).get(2));
		assertEquals("赵六", order.routes.get(0).get(5));
	}
}
