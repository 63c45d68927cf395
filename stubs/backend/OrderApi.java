// Stand-in for the app's backend: opening services, price quotes, orders, payments, voice files, driver position and the tms status update.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.json;
import static backend.BackendServer.ok;
import static backend.UserApi.round;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Serves order routes against the in-memory Store shared with UserApi, with no persistence.
 * quote() prices a route from a CAR_TYPES row and straight-line leg distances plus fixed service
 * fees, and orderCreate stores that quote with the order. ownOrder() limits most handlers to
 * orders whose owner is the session user's mobile, but updateOrder finds any order by id once a
 * session exists. Paying from the balance marks the order paid at once, while an Alipay string
 * only records a Trade until Store.confirmPayment runs.
 */
class OrderApi {

	/** Discount per way of paying (fraction of the price): all pay the full price. */
	static final double DISCOUNT = 1.0;
	static final int PAGE_SIZE = 10;
	static final double UNLOAD_FEE = 50, CARRY_FEE = 60, CLEARANCE_FEE = 100, EXTRA_STOP_FEE = 20;
	static final double INSURANCE_RATE = 0.003, CONSIGNMENT_RATE = 0.01;

	private final Store store;

	OrderApi(Store store) {
		this.store = store;
	}

	void addRoutes(BackendServer backend) {
		backend.route("GET", "user/opening_services", this::openingServices);
		backend.route("POST", "user/get_cost", this::getCost);
		backend.route("POST", "user/order_create", this::orderCreate);
		backend.route("POST", "user/upload", this::upload);
		backend.route("POST", "user/order_pay", this::orderPay);
		backend.route("GET", "user/order_list", this::orderList);
		backend.route("PUT", "user/order_cancel", this::orderCancel);
		backend.route("GET", "user/order_detail", this::orderDetail);
		backend.route("GET", "user/download/*", this::download);
		backend.route("GET", "user/driver_position", this::driverPosition);
		backend.route("PUT", "tms/api/update_order", this::updateOrder);
	}

	Object openingServices(BackendServer.Call c) {
		return ok("t", System.currentTimeMillis() / 1000, "data", json("city", Store.CITIES, "car_type", Store.CAR_TYPES));
	}

	/** routes: legs [from "lat,lng", to "lat,lng", from city, to city, origin city, tag]. */
	Object getCost(BackendServer.Call c) {
		c.user();
		List<String> car = car(c);
		List<String[]> legs = new ArrayList<String[]>();
		for (List<String> leg : rows(c.param("routes"))) {
			legs.add(new String[] { cell(leg, 0), cell(leg, 1) });
		}
		if (legs.isEmpty()) {
			throw fail("请填写收货地址");
		}
		Store.Price p = quote(car, legs, c);
		return ok("total_price", p.total_price, "total_distance", p.total_distance, "service_fee", p.service_fee,
				"return_fee", p.return_fee, "return_distance", p.return_distance, "multi_point_fee", p.multi_point_fee,
				"accompanying_goods_fee", p.accompanying_goods_fee, "unload_fee", p.unload_fee, "clearance_fee", p.clearance_fee,
				"insurance_fee", p.insurance_fee, "carry_fee", p.carry_fee, "consignment_fee", p.consignment_fee);
	}

	/** routes: stops [address, "", "", position, name, phone, tag, city]; the sender is in city/address/user/mobile/position. */
	Object orderCreate(BackendServer.Call c) {
		Store.User u = c.user();
		List<String> car = car(c);
		List<List<String>> stops = rows(c.param("routes"));
		if (stops.isEmpty()) {
			throw fail("请填写收货地址");
		}
		if (c.param("address").isEmpty()) {
			throw fail("请填写发货地址");
		}
		List<String[]> legs = new ArrayList<String[]>();
		String from = c.param("position");
		for (List<String> stop : stops) {
			legs.add(new String[] { from, cell(stop, 3) });
			from = cell(stop, 3);
		}
		Store.Order o = store.newOrder(u.mobile);
		o.price = quote(car, legs, c);
		o.carType = Integer.parseInt(car.get(0));
		o.city = c.param("city");
		o.address = c.param("address");
		o.user = c.param("user");
		o.mobile = c.param("mobile");
		o.position = c.param("position");
		o.goods = c.param("goods");
		o.goodsVolume = c.doubleParam("goods_volume");
		o.goodsWidth = c.doubleParam("goods_width");
		o.goodsHeight = c.doubleParam("goods_height");
		o.isBooking = c.intParam("is_booking");
		o.payWay = c.intParam("pay_way");
		o.status = o.payWay == 0 ? 2 : 1;
		if (c.doubleParam("date_ship") > 0) {
			store.setDateShip(o, (long) c.doubleParam("date_ship"));
		}
		o.declaredPrice = c.intParam("price_of_declaring");
		o.collectedPrice = c.intParam("price_of_collected");
		o.goodsCount = c.intParam("number_of_goods");
		o.insuranceName = c.param("name_of_insurance");
		for (String s : Store.SERVICES) {
			o.services.put(s, c.intParam(s) == 1 ? 1 : 0);
		}
		for (List<String> stop : stops) {
			store.addStop(o, cell(stop, 7), cell(stop, 0), cell(stop, 3), cell(stop, 4), cell(stop, 5), cell(stop, 6));
		}
		return ok("order_id", o.id, "price_list", priceList(o), "balance", u.balance, "cost", o.price.total_price,
				"t", System.currentTimeMillis() / 1000);
	}

	/** multipart: file part "upload", "filename" = the order id. */
	Object upload(BackendServer.Call c) {
		Store.Order o = ownOrder(c.user(), c.param("filename"));
		byte[] file = c.files.get("upload");
		if (file == null || file.length == 0) {
			throw fail("没有收到文件");
		}
		o.voice = file;
		o.voiceFile = o.id + ".wav";
		return ok();
	}

	/** pay_way 2: from the balance (refused when short), marks paid; pay_way 1 + ALIPAY_APP: an Alipay order string, marks nothing. */
	Object orderPay(BackendServer.Call c) {
		Store.User u = c.user();
		Store.Order o = ownOrder(u, c.param("order_id"));
		if (o.status == -1) {
			throw fail("订单已取消");
		}
		if (o.isPaid == 1) {
			throw fail("订单已支付");
		}
		double amount = round(o.price.total_price * DISCOUNT);
		int way = c.intParam("pay_way");
		if (way == 2) {
			if (u.balance < amount) {
				throw fail("余额不足,请先充值");
			}
			u.balance = round(u.balance - amount);
			store.markPaid(o, 2, amount);
			return ok("balance", u.balance);
		}
		if (way == 1 && "ALIPAY_APP".equals(c.param("pay_bank"))) {
			return ok("data", UserApi.alipayOrder(store.newTrade(u.mobile, o.id, amount), "运费 订单" + o.id));
		}
		throw fail("暂不支持该支付方式");
	}

	/** status = tab: 0 to carry (1..5), 1 in transit (6), 2 done (7), 3 cancelled (-1); newest first, page_num from 0. */
	Object orderList(BackendServer.Call c) {
		Store.User u = c.user();
		String tab = c.param("status");
		if (!tab.matches("[0-3]")) {
			throw fail("订单状态错误");
		}
		List<Store.Order> matched = new ArrayList<Store.Order>();
		for (Store.Order o : store.orders(u.mobile)) {
			if (tab(o.status) == Integer.parseInt(tab)) {
				matched.add(o);
			}
		}
		Collections.reverse(matched);
		List<Object> rows = new ArrayList<Object>();
		for (Store.Order o : c.page(matched, PAGE_SIZE)) {
			Map<String, Object> row = fields(o);
			row.put("car_type", o.carType);
			row.put("driver", o.driver == null ? Collections.emptyList() : Arrays.asList(o.driver.name, o.driver.mobile, o.driver.carId));
			row.put("payment_list", priceList(o));
			rows.add(row);
		}
		return ok("count", matched.size(), "data", rows);
	}

	/** Only before a vehicle is assigned (status 1 or 2); a balance payment goes back to the balance. */
	Object orderCancel(BackendServer.Call c) {
		Store.User u = c.user();
		Store.Order o = ownOrder(u, c.param("order_id"));
		if (o.status == -1) {
			throw fail("订单已取消");
		}
		if (o.status != 1 && o.status != 2) {
			throw fail("订单当前状态不能取消");
		}
		o.status = -1;
		o.cancelReason = c.param("reason");
		if (o.isPaid == 1 && o.payWay == 2) {
			u.balance = round(u.balance + o.paidAmount);
		}
		return ok();
	}

	Object orderDetail(BackendServer.Call c) {
		Store.Order o = ownOrder(c.user(), c.param("order_id"));
		Map<String, Object> data = fields(o);
		List<String> car = Store.carType(String.valueOf(o.carType));
		data.put("car_type", json("id", o.carType, "name", car == null ? "" : car.get(1)));
		Store.Driver driver = o.driver == null ? new Store.Driver() : o.driver;
		data.put("driver", json("id", text(driver.id), "name", text(driver.name), "mobile", text(driver.mobile), "car_id", text(driver.carId),
				"position", text(driver.position), "photos", text(driver.photos), "last_update_position", text(driver.lastUpdate)));
		data.put("voice_file", o.voiceFile);
		data.put("price_of_collected", o.collectedPrice);
		data.put("distance_of_original", o.price.total_distance);
		Store.Price p = o.price;
		data.putAll(json("freight_fee", round(p.total_price - p.unload_fee - p.carry_fee - otherFee(p)), "unload_fee", p.unload_fee,
				"carry_fee", p.carry_fee, "other_fee", otherFee(p), "waiting_fee", 0.0, "toll_fee", 0.0, "parking_fee", 0.0,
				"entrance_fee", 0.0, "overnight_fee", 0.0, "copy_fee", 0.0, "data_receipt", 0.0));
		return ok("data", data);
	}

	/** download/ORDER_ID.wav: the uploaded voice file, named after voice_file; 403 without a session, 404 without a file. */
	Object download(BackendServer.Call c) {
		String name = c.path.substring(c.path.lastIndexOf('/') + 1);
		Store.Order o;
		try {
			o = ownOrder(c.user(), name.endsWith(".wav") ? name.substring(0, name.length() - 4) : name);
		} catch (BackendServer.Fail f) {
			return new BackendServer.Raw(f.rcode == 2 ? 403 : 404, "text/plain", null, f.getMessage().getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
		if (o.voice == null) {
			return new BackendServer.Raw(404, "text/plain", null, new byte[0]);
		}
		return new BackendServer.Raw(200, "audio/wav", o.voiceFile, o.voice);
	}

	Object driverPosition(BackendServer.Call c) {
		Store.Order o = ownOrder(c.user(), c.param("order_id"));
		if (o.driver == null) {
			throw fail("司机尚未接单");
		}
		return ok("data", json("position", o.driver.position, "last_update_position", o.driver.lastUpdate));
	}

	/** The driver side's status change: status 1..7; address_id marks that stop reached; all_end=1 marks every stop. */
	Object updateOrder(BackendServer.Call c) {
		c.user();
		Store.Order o = store.orders.get(c.param("order_id"));
		if (o == null) {
			throw fail("订单不存在");
		}
		int status = c.intParam("status");
		if (status < 1 || status > 7) {
			throw fail("订单状态错误");
		}
		String now = String.valueOf(System.currentTimeMillis() / 1000);
		for (List<String> stop : o.routes) {
			boolean hit = stop.get(0).equals(c.param("address_id")) || "1".equals(c.param("all_end"));
			if (hit && stop.get(8).isEmpty()) {
				stop.set(8, now);
			}
		}
		o.status = status;
		return ok();
	}

	// ---- helpers ----

	/** Freight = start price + (km beyond those included) × rate; services, extra stops and the return trip come on top. */
	static Store.Price quote(List<String> car, List<String[]> legs, BackendServer.Call c) {
		double km = 0;
		for (String[] leg : legs) {
			km += Store.km(leg[0], leg[1]);
		}
		double perKm = Double.parseDouble(car.get(4));
		Store.Price p = new Store.Price();
		p.total_distance = (int) Math.round(km);
		p.freight = round(Double.parseDouble(car.get(2)) + Math.max(0, km - Double.parseDouble(car.get(3))) * perKm);
		p.multi_point_fee = EXTRA_STOP_FEE * (legs.size() - 1);
		p.unload_fee = c.intParam("service_of_unload") == 1 ? UNLOAD_FEE : 0;
		p.carry_fee = c.intParam("service_of_carry") == 1 ? CARRY_FEE : 0;
		p.clearance_fee = c.intParam("service_of_clearance") == 1 ? CLEARANCE_FEE : 0;
		p.insurance_fee = c.intParam("service_of_insurance") == 1 ? round(c.doubleParam("price_of_declaring") * INSURANCE_RATE) : 0;
		p.consignment_fee = c.intParam("service_of_consignment") == 1 ? round(c.doubleParam("price_of_collected") * CONSIGNMENT_RATE) : 0;
		if (c.intParam("service_of_accompanying_goods") == 1) {
			p.return_distance = round(Store.km(legs.get(legs.size() - 1)[1], legs.get(0)[0]));
			p.accompanying_goods_fee = round(p.return_distance * perKm / 2);
		}
		p.service_fee = round(p.unload_fee + p.carry_fee + p.clearance_fee + p.insurance_fee + p.consignment_fee
				+ p.accompanying_goods_fee);
		p.total_price = round(p.freight + p.service_fee + p.return_fee + p.multi_point_fee);
		return p;
	}

	private static List<String> car(BackendServer.Call c) {
		List<String> car = Store.carType(c.param("car_type"));
		if (car == null) {
			throw fail("车型不存在");
		}
		return car;
	}

	private Store.Order ownOrder(Store.User u, String orderId) {
		Store.Order o = store.orders.get(orderId);
		if (o == null || !o.owner.equals(u.mobile)) {
			throw fail("订单不存在");
		}
		return o;
	}

	private static int tab(int status) {
		return status == -1 ? 3 : status == 7 ? 2 : status == 6 ? 1 : 0;
	}

	private static Map<String, Object> fields(Store.Order o) {
		Map<String, Object> m = json("order_id", o.id, "status", o.status, "user", o.user, "mobile", o.mobile,
				"city", o.city, "address", o.address, "position", o.position, "goods", o.goods, "goods_volume", o.goodsVolume,
				"date_ship", o.dateShip, "date_str", o.dateStr, "is_booking", o.isBooking, "is_paid", o.isPaid,
				"pay_way", o.payWay, "price_of_discount", o.price.total_price, "price_of_declaring", o.declaredPrice,
				"number_of_goods", o.goodsCount, "name_of_insurance", o.insuranceName, "routes", o.routes);
		m.putAll(o.services);
		return m;
	}

	private static Map<String, Object> priceList(Store.Order o) {
		Map<String, Object> way = json("price", round(o.price.total_price * DISCOUNT), "discount", DISCOUNT);
		return json("alipay", way, "balance_payment", way, "wxpay", way);
	}

	/** The parts of a price that have no row of their own in the order's fee list. */
	private static double otherFee(Store.Price p) {
		return round(p.clearance_fee + p.insurance_fee + p.consignment_fee + p.accompanying_goods_fee + p.return_fee
				+ p.multi_point_fee);
	}

	/** A JSON array of arrays of strings (null cells become ""); empty when the text is not such an array. */
	private static List<List<String>> rows(String text) {
		List<List<String>> rows = new ArrayList<List<String>>();
		try {
			for (JsonElement row : JsonParser.parseString(text).getAsJsonArray()) {
				List<String> cells = new ArrayList<String>();
				for (JsonElement cell : (JsonArray) row) {
					cells.add(cell.isJsonNull() ? "" : cell.getAsString());
				}
				rows.add(cells);
			}
		} catch (RuntimeException e) {
			rows.clear();
		}
		return rows;
	}

	private static String cell(List<String> row, int i) {
		return i < row.size() ? row.get(i) : "";
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}
}
