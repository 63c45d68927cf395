// Stand-in for the app's backend: the in-memory data (users, codes, sessions, orders, addresses, balances, files) and the methods tests use to see and seed it.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

	/** Open cities, rows [name, "lat,lng" centre]. */
	static final List<List<String>> CITIES = rows(
			new String[] { "北京", "39.915,116.404" }, new String[] { "上海", "31.230,121.474" },
			new String[] { "广州", "23.129,113.264" }, new String[] { "深圳", "22.543,114.058" },
			new String[] { "东莞", "23.021,113.752" }, new String[] { "惠州", "23.112,114.416" });

	/** Car types, rows [0] id, [1] name, [2] start price (yuan), [3] km in the start price, [4] yuan per further km, [5] load (t), [6] volume (m³), [7] box L×W×H (m). */
	static final List<List<String>> CAR_TYPES = rows(
			new String[] { "2", "小面包车", "30", "5", "2.5", "0.5", "2.6", "2.4\u00d71.3\u00d71.1" },
			new String[] { "1", "4米2箱货", "150", "5", "6", "2", "13", "4.2\u00d71.8\u00d71.8" },
			new String[] { "3", "7米6箱货", "300", "10", "9", "8", "40", "7.6\u00d72.3\u00d72.5" });

	/** Service flags an order keeps (0/1), under their wire names. */
	static final String[] SERVICES = { "service_of_motorway", "need_tailboard", "service_of_unload", "service_of_carry",
			"service_of_bill", "service_of_clearance", "service_of_accompanying_goods", "service_of_insurance",
			"service_of_consignment", "has_elevator", "overweight" };

	public static final class User {
		public final String uid, mobile;
		public String password;
		public double balance;

		User(String uid, String mobile, String password) {
			this.uid = uid;
			this.mobile = mobile;
			this.password = password;
		}
	}

	public static final class Address {
		public int id;
		public String owner, name, city, address, mobile, position;
	}

	public static final class Driver {
		public String id, name, mobile, carId, position, photos, lastUpdate;
	}

	/** A quote, with PriceBean's wire names; total_price = freight + service_fee + return_fee + multi_point_fee. */
	public static final class Price {
		public double total_price, service_fee, carry_fee, unload_fee, insurance_fee, accompanying_goods_fee,
				consignment_fee, return_fee, return_distance, multi_point_fee, clearance_fee;
		public int total_distance;
		/** Transport part (start price + per-km). */
		public double freight;
	}

	public static final class Order {
		public String id, owner, user, mobile, city, address, position, goods = "", insuranceName = "", dateStr = "",
				cancelReason, voiceFile = "";
		public int status, isPaid, payWay, isBooking, carType, declaredPrice, collectedPrice, goodsCount;
		public long dateShip;
		public double goodsVolume, goodsWidth, goodsHeight, paidAmount;
		public final Map<String, Integer> services = new LinkedHashMap<String, Integer>();
		/** Stops in the read layout: [0] stop id, [1] city, [2] address, [3] "", [4] position, [5] name, [6] phone, [7] tag, [8] done time ("" = not reached). */
		public final List<List<String>> routes = new ArrayList<List<String>>();
		public Price price = new Price();
		public Driver driver;
		public byte[] voice;
	}

	/** One request as received: params from the query and the body (a file part gives its file name); headers by any case. */
	public static final class Request {
		public final String method, path;
		public final Map<String, String> params, headers;

		Request(String method, String path, Map<String, String> params, Map<String, String> headers) {
			this.method = method;
			this.path = path;
			this.params = params;
			this.headers = headers;
		}

		@Override
		public String toString() {
			return method + " " + path + " " + params;
		}
	}

	static final class Session {
		String uid, mobile, deviceId;
	}

	static final class Code {
		String code;
		int type;
	}

	/** An Alipay order string handed out; a recharge when orderId is null. */
	static final class Trade {
		String no, owner, orderId;
		double amount;
		boolean done;
	}

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Session> sessions = new HashMap<String, Session>();
	final Map<String, Code> codes = new HashMap<String, Code>();
	final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	final List<Address> addresses = new ArrayList<Address>();
	final Map<String, Trade> trades = new LinkedHashMap<String, Trade>();
	final List<Request> requests = new ArrayList<Request>();
	final Random random = new Random();
	String baseUrl = "";
	String latestVersion = "1.0";
	boolean forceUpdate;
	int nextUid = 10001, nextOrder = 1, nextAddress = 1, nextTrade = 1;

	// ---- for tests ----

	/** Registers a user; returns the uid. */
	public synchronized String addUser(String mobile, String password) {
		User u = new User(String.valueOf(nextUid++), mobile, password);
		users.put(mobile, u);
		return u.uid;
	}

	/** The SMS code last sent to this mobile, or null. */
	public synchronized String lastCode(String mobile) {
		Code c = codes.get(mobile);
		return c == null ? null : c.code;
	}

	public synchronized void setBalance(String mobile, double balance) {
		users.get(mobile).balance = balance;
	}

	public synchronized double balance(String mobile) {
		return users.get(mobile).balance;
	}

	/**
	 * Creates an order for the user. Each stop is {city, address, "lat,lng", name, phone}; the first is the sender,
	 * the others the destinations. Returns the order id.
	 */
	public synchronized String createOrder(String mobile, int status, double price, String[]... stops) {
		Order o = newOrder(mobile);
		o.status = status;
		o.payWay = 1;
		o.isPaid = status == 1 || status == -1 ? 0 : 1;
		o.carType = 1;
		o.city = stops[0][0];
		o.address = stops[0][1];
		o.position = stops[0][2];
		o.user = stops[0][3];
		o.mobile = stops[0][4];
		double km = 0;
		for (int i = 1; i < stops.length; i++) {
			addStop(o, stops[i][0], stops[i][1], stops[i][2], stops[i][3], stops[i][4], "13");
			km += km(stops[i - 1][2], stops[i][2]);
		}
		o.price.total_price = o.price.freight = price;
		o.price.total_distance = (int) Math.round(km);
		o.paidAmount = o.isPaid == 1 ? price : 0;
		return o.id;
	}

	public synchronized Order order(String orderId) {
		return orders.get(orderId);
	}

	/** The user's orders, oldest first. */
	public synchronized List<Order> orders(String mobile) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : orders.values()) {
			if (o.owner.equals(mobile)) {
				list.add(o);
			}
		}
		return list;
	}

	/** Gives the order a driver at a "lat,lng" position; the driver's photo is an image on this server. */
	public synchronized void setDriver(String orderId, String name, String mobile, String carId, String position) {
		Driver d = new Driver();
		d.id = "D" + orderId;
		d.name = name;
		d.mobile = mobile;
		d.carId = carId;
		d.position = position;
		d.photos = baseUrl + "/api/v1/user/images/driver.png";
		d.lastUpdate = String.valueOf(System.currentTimeMillis() / 1000);
		orders.get(orderId).driver = d;
	}

	/** Adds a common address for the user; returns its id. */
	public synchronized int addAddress(String mobile, String name, String city, String address, String phone, String position) {
		Address a = new Address();
		a.id = nextAddress++;
		a.owner = mobile;
		a.name = name;
		a.city = city;
		a.address = address;
		a.mobile = phone;
		a.position = position;
		addresses.add(a);
		return a.id;
	}

	public synchronized List<Address> addresses(String mobile) {
		List<Address> list = new ArrayList<Address>();
		for (Address a : addresses) {
			if (a.owner.equals(mobile)) {
				list.add(a);
			}
		}
		return list;
	}

	/** The trade number of the last Alipay order string handed out (recharge or order), or null. */
	public synchronized String lastTradeNo() {
		String no = null;
		for (String k : trades.keySet()) {
			no = k;
		}
		return no;
	}

	/** Confirms an Alipay payment: a recharge grows the balance, an order is marked paid. False if unknown, done or void. */
	public synchronized boolean confirmPayment(String tradeNo) {
		Trade t = trades.get(tradeNo);
		if (t == null || t.done) {
			return false;
		}
		if (t.orderId == null) {
			users.get(t.owner).balance += t.amount;
		} else {
			Order o = orders.get(t.orderId);
			if (o.isPaid == 1 || o.status == -1) {
				return false;
			}
			markPaid(o, 1, t.amount);
		}
		t.done = true;
		return true;
	}

	/** The voice file uploaded for an order, or null. */
	public synchronized byte[] uploadedFile(String orderId) {
		Order o = orders.get(orderId);
		return o == null ? null : o.voice;
	}

	/** The version check_version announces (default "1.0"). */
	public synchronized void setLatestVersion(String versionNo, boolean force) {
		latestVersion = versionNo;
		forceUpdate = force;
	}

	public synchronized List<Request> requests() {
		return new ArrayList<Request>(requests);
	}

	/** The last request whose path ends with the given text (e.g. "user/login"), or null. */
	public synchronized Request lastRequest(String pathEnd) {
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (requests.get(i).path.endsWith(pathEnd)) {
				return requests.get(i);
			}
		}
		return null;
	}

	// ---- shared by the handlers ----

	Order newOrder(String owner) {
		Order o = new Order();
		o.id = String.valueOf(100000 + nextOrder++);
		o.owner = owner;
		setDateShip(o, System.currentTimeMillis() / 1000);
		for (String s : SERVICES) {
			o.services.put(s, 0);
		}
		orders.put(o.id, o);
		return o;
	}

	void setDateShip(Order o, long epochSeconds) {
		o.dateShip = epochSeconds;
		o.dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(epochSeconds * 1000));
	}

	void addStop(Order o, String city, String address, String position, String name, String phone, String tag) {
		o.routes.add(new ArrayList<String>(Arrays.asList(o.id + "-" + (o.routes.size() + 1), city, address, "",
				position, name, phone, tag, "")));
	}

	void markPaid(Order o, int payWay, double amount) {
		o.isPaid = 1;
		o.payWay = payWay;
		o.paidAmount = amount;
		if (o.status == 1) {
			o.status = 2;
		}
	}

	Trade newTrade(String owner, String orderId, double amount) {
		Trade t = new Trade();
		t.no = "T" + System.currentTimeMillis() + "-" + nextTrade++;
		t.owner = owner;
		t.orderId = orderId;
		t.amount = amount;
		trades.put(t.no, t);
		return t;
	}

	static List<String> carType(String id) {
		for (List<String> row : CAR_TYPES) {
			if (row.get(0).equals(id)) {
				return row;
			}
		}
		return null;
	}

	/** Straight-line distance in km between two "lat,lng" texts; 0 when either does not parse. */
	static double km(String from, String to) {
		double[] a = latLng(from), b = latLng(to);
		if (a == null || b == null) {
			return 0;
		}
		double p1 = Math.toRadians(a[0]), p2 = Math.toRadians(b[0]);
		double dp = p2 - p1, dl = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	static double[] latLng(String text) {
		if (text == null) {
			return null;
		}
		String[] parts = text.split(",");
		try {
			return parts.length == 2 ? new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) } : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static List<List<String>> rows(String[]... rows) {
		List<List<String>> list = new ArrayList<List<String>>();
		for (String[] r : rows) {
			list.add(Collections.unmodifiableList(Arrays.asList(r)));
		}
		return Collections.unmodifiableList(list);
	}
}
