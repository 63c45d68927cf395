// Stand-in for the app's backend: account, balance, address, bill, version, banner, image and web-page endpoints.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.json;
import static backend.BackendServer.ok;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Serves account, balance, address, bill, version and page routes from the shared Store. SMS codes
 * are printed to standard output instead of being sent, and login hands out a random hexadecimal
 * skey. Recharge only records a Trade, so the balance grows once Store.confirmPayment runs. Images
 * are generated solid-colour PNGs and APK downloads are placeholder text, while round() and
 * money() are reused by OrderApi for its amounts.
 */
class UserApi {

	/** Banner rows [image name on this server, link]. */
	static final String[][] TOP_BANNERS = { { "banner_top1", "https://www.example.com/promo/1" },
			{ "banner_top2", "https://www.example.com/promo/2" }, { "banner_top3", "https://www.example.com/promo/3" } };
	static final String[][] BOTTOM_BANNERS = { { "banner_bottom1", "https://www.example.com/news/1" },
			{ "banner_bottom2", "https://www.example.com/news/2" } };

	private final Store store;

	UserApi(Store store) {
		this.store = store;
	}

	void addRoutes(BackendServer backend) {
		backend.route("POST", "user/login", this::login);
		backend.route("POST", "user/get_vcode", this::getVcode);
		backend.route("POST", "user/register", this::register);
		backend.route("PUT", "user/modify_password", this::modifyPassword);
		backend.route("GET", "user/profile", this::profile);
		backend.route("GET", "user/balance", this::balance);
		backend.route("GET", "user/recharge", this::recharge);
		backend.route("GET", "user/common_address", this::listAddresses);
		backend.route("POST", "user/common_address", this::addAddress);
		backend.route("PUT", "user/common_address", this::editAddress);
		backend.route("DELETE", "user/common_address", this::deleteAddress);
		backend.route("GET", "user/bill", this::bill);
		backend.route("GET", "user/check_version", this::checkVersion);
		backend.route("GET", "user/hot_update", this::hotUpdate);
		backend.route("GET", "user/images/*", this::image);
		backend.route("GET", "user/apk/*", this::apk);
		backend.route("GET", "user/price", c -> page("资费标准", priceTable()));
		backend.route("GET", "user/quick_query", c -> page("运费速查", priceTable()
				+ "<p>运费 = 起步价 + 超出起步里程的公里数 × 每公里价格 + 所选服务费。</p>"));
		backend.route("GET", "user/about", c -> page("关于我们", "<p>我们为城市货运提供即时和预约用车服务，覆盖"
				+ cityNames() + "。</p>"));
		backend.route("GET", "user/service_contract", c -> page("用户协议",
				"<ol><li>用户应如实填写货物、地址和联系方式。</li><li>订单在司机接单前可以取消。</li>"
						+ "<li>运费以下单时的报价为准，另行产生的费用以订单详情为准。</li></ol>"));
	}

	Object login(BackendServer.Call c) {
		Store.User u = store.users.get(c.param("mobile"));
		if (u == null || !u.password.equals(c.param("password"))) {
			throw fail("手机号或密码错误");
		}
		Store.Session s = new Store.Session();
		s.uid = u.uid;
		s.mobile = u.mobile;
		s.deviceId = c.param("device_id");
		String skey = new BigInteger(64, store.random).toString(16);
		store.sessions.put(skey, s);
		return ok("uid", u.uid, "skey", skey, "t", System.currentTimeMillis() / 1000);
	}

	/** type 0: code to register a new mobile; type 1: code to reset the password of a registered one. */
	Object getVcode(BackendServer.Call c) {
		String mobile = c.param("mobile");
		int type = c.intParam("type");
		if (!mobile.matches("1\\d{10}")) {
			throw fail("请输入正确的手机号");
		}
		if (type == 0 && store.users.containsKey(mobile)) {
			throw fail("该手机号已注册");
		}
		if (type == 1 && !store.users.containsKey(mobile)) {
			throw fail("该手机号尚未注册");
		}
		Store.Code code = new Store.Code();
		code.code = String.format("%06d", store.random.nextInt(1000000));
		code.type = type;
		store.codes.put(mobile, code);
		System.out.println("[backend] SMS code for " + mobile + ": " + code.code);
		return ok();
	}

	Object register(BackendServer.Call c) {
		String mobile = c.param("mobile");
		checkCode(mobile, c.param("captcha"), 0);
		if (store.users.containsKey(mobile)) {
			throw fail("该手机号已注册");
		}
		String password = checkPassword(c.param("password"));
		store.codes.remove(mobile);
		store.addUser(mobile, password);
		return ok();
	}

	/** Resets the password with an SMS code; the user's sessions end. */
	Object modifyPassword(BackendServer.Call c) {
		String mobile = c.param("mobile");
		checkCode(mobile, c.param("captcha"), 1);
		Store.User u = store.users.get(mobile);
		if (u == null) {
			throw fail("该手机号尚未注册");
		}
		u.password = checkPassword(c.param("password"));
		store.codes.remove(mobile);
		store.sessions.values().removeIf(s -> s.mobile.equals(mobile));
		return ok();
	}

	Object profile(BackendServer.Call c) {
		Store.User u = c.user();
		return ok("data", json("balance", u.balance, "mobile", u.mobile, "pay_type", 0));
	}

	Object balance(BackendServer.Call c) {
		return ok("resultMsg", "成功", "data", json("balance", c.user().balance));
	}

	/** Hands out an Alipay order string; the balance grows only when the payment is confirmed (Store.confirmPayment). */
	Object recharge(BackendServer.Call c) {
		Store.User u = c.user();
		if (!"ALIPAY_APP".equals(c.param("pay_bank"))) {
			throw fail("暂不支持该支付方式");
		}
		double price = c.doubleParam("price");
		if (price <= 0) {
			throw fail("请输入充值金额");
		}
		Store.Trade t = store.newTrade(u.mobile, null, price);
		return ok("data", alipayOrder(t, "账户充值"));
	}

	Object listAddresses(BackendServer.Call c) {
		List<Store.Address> mine = store.addresses(c.user().mobile);
		int count = c.params.containsKey("page_count") ? Math.max(1, c.intParam("page_count")) : 20;
		List<Object> rows = new ArrayList<Object>();
		for (Store.Address a : c.page(mine, count)) {
			rows.add(json("id", a.id, "name", a.name, "city", a.city, "position", a.position, "address", a.address,
					"mobile", a.mobile));
		}
		return ok("count", mine.size(), "data", rows);
	}

	Object addAddress(BackendServer.Call c) {
		String mobile = c.user().mobile;
		checkAddress(c);
		int id = store.addAddress(mobile, c.param("name"), c.param("city"), c.param("address"), c.param("mobile"),
				c.param("position"));
		return ok("id", id);
	}

	Object editAddress(BackendServer.Call c) {
		Store.Address a = ownAddress(c);
		checkAddress(c);
		a.name = c.param("name");
		a.city = c.param("city");
		a.address = c.param("address");
		a.mobile = c.param("mobile");
		a.position = c.param("position");
		return ok("id", a.id);
	}

	Object deleteAddress(BackendServer.Call c) {
		store.addresses.remove(ownAddress(c));
		return ok();
	}

	/** The user's orders shipped in [date_of_start, date_of_end) (epoch s), cancelled ones left out, one row per day, paged by page_num. */
	Object bill(BackendServer.Call c) {
		String mobile = c.user().mobile;
		long start = (long) c.doubleParam("date_of_start"), end = (long) c.doubleParam("date_of_end");
		SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
		Map<String, double[]> days = new TreeMap<String, double[]>();
		double total = 0;
		int count = 0;
		for (Store.Order o : store.orders(mobile)) {
			if (o.status != -1 && o.dateShip >= start && o.dateShip < end) {
				double[] countAndTotal = days.computeIfAbsent(dayFormat.format(new Date(o.dateShip * 1000)), k -> new double[2]);
				countAndTotal[0]++;
				countAndTotal[1] += o.price.total_price;
				total += o.price.total_price;
				count++;
			}
		}
		List<Object> rows = new ArrayList<Object>();
		for (Map.Entry<String, double[]> e : days.entrySet()) {
			rows.add(Arrays.asList(e.getKey(), String.valueOf((int) e.getValue()[0]), money(e.getValue()[1])));
		}
		return ok("total_price", round(total), "count", count, "data", c.page(rows, OrderApi.PAGE_SIZE));
	}

	/** The latest version (an APK on this server) and the current banner tags; version_no must be a plain number. */
	Object checkVersion(BackendServer.Call c) {
		double installed;
		try {
			installed = Double.parseDouble(c.param("version_no"));
		} catch (NumberFormatException e) {
			throw fail("版本号格式错误");
		}
		boolean newer = Double.parseDouble(store.latestVersion) > installed;
		return ok("data", json(
				"version", json("version_no", store.latestVersion, "date", System.currentTimeMillis() / 1000,
						"desc", newer ? "发现新版本 " + store.latestVersion : "当前已是最新版本",
						"download_url", store.baseUrl + "/api/v1/user/apk/" + store.latestVersion + ".apk",
						"is_force", store.forceUpdate),
				"top_advertisement", tag(TOP_BANNERS), "bottom_advertisement", tag(BOTTOM_BANNERS), "share", ""));
	}

	/** keywords: top_advertisement and/or bottom_advertisement, comma separated. */
	Object hotUpdate(BackendServer.Call c) {
		Map<String, Object> data = json("date", System.currentTimeMillis() / 1000);
		for (String k : c.param("keywords").split(",")) {
			String[][] rows = "top_advertisement".equals(k) ? TOP_BANNERS : "bottom_advertisement".equals(k) ? BOTTOM_BANNERS : null;
			if (rows == null) {
				throw fail("未知的广告位: " + k);
			}
			List<Object> images = new ArrayList<Object>();
			for (String[] r : rows) {
				images.add(Arrays.asList(store.baseUrl + "/api/v1/user/images/" + r[0] + ".png", r[1]));
			}
			data.put(k, json("md5", tag(rows), "images", images));
		}
		return ok("data", data);
	}

	/** images/NAME.png: a small solid PNG whose colour follows the name. */
	Object image(BackendServer.Call c) throws Exception {
		String name = c.path.substring(c.path.lastIndexOf('/') + 1);
		if (!name.endsWith(".png")) {
			return new BackendServer.Raw(404, "text/plain", null, new byte[0]);
		}
		int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
		return new BackendServer.Raw(200, "image/png", null, BackendServer.png(64, 32, rgb));
	}

	/** apk/VERSION.apk: a placeholder package file (it is not installable). */
	Object apk(BackendServer.Call c) {
		String name = c.path.substring(c.path.lastIndexOf('/') + 1);
		byte[] body = ("placeholder package for version " + name.replace(".apk", "")).getBytes(StandardCharsets.UTF_8);
		return new BackendServer.Raw(200, "application/vnd.android.package-archive", name, body);
	}

	// ---- helpers ----

	private void checkCode(String mobile, String captcha, int type) {
		Store.Code code = store.codes.get(mobile);
		if (code == null || code.type != type || !code.code.equals(captcha)) {
			throw fail("验证码错误");
		}
	}

	private static String checkPassword(String password) {
		if (!password.matches("[0-9A-Za-z]{6,18}")) {
			throw fail("密码为6-18位数字或字母");
		}
		return password;
	}

	private static void checkAddress(BackendServer.Call c) {
		if (c.param("name").isEmpty() || c.param("address").isEmpty() || c.param("mobile").isEmpty()) {
			throw fail("请填写联系人、电话和地址");
		}
	}

	private Store.Address ownAddress(BackendServer.Call c) {
		String mobile = c.user().mobile;
		int id = c.intParam("id");
		for (Iterator<Store.Address> it = store.addresses.iterator(); it.hasNext();) {
			Store.Address a = it.next();
			if (a.id == id && a.owner.equals(mobile)) {
				return a;
			}
		}
		throw fail("地址不存在");
	}

	/** An Alipay app-pay order string for the trade (unsigned: no merchant key here). */
	static String alipayOrder(Store.Trade t, String subject) {
		String biz = BackendServer.GSON.toJson(json("out_trade_no", t.no, "total_amount", money(t.amount),
				"subject", subject, "product_code", "QUICK_MSECURITY_PAY"));
		try {
			return "app_id=backend-stand-in&method=alipay.trade.app.pay&charset=utf-8&version=1.0&timestamp="
					+ URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "UTF-8")
					+ "&biz_content=" + URLEncoder.encode(biz, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A banner tag: md5 of the rows, so it changes when they change. */
	private static String tag(String[][] rows) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(Arrays.deepToString(rows).getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String priceTable() {
		StringBuilder s = new StringBuilder("<table border=\"1\"><tr><th>车型</th><th>车厢(米)</th><th>载重(吨)</th>"
				+ "<th>起步价</th><th>超里程</th></tr>");
		for (List<String> car : Store.CAR_TYPES) {
			s.append("<tr><td>").append(car.get(1)).append("</td><td>").append(car.get(7)).append("</td><td>")
					.append(car.get(5)).append("</td><td>").append(car.get(2)).append("元/").append(car.get(3))
					.append("公里</td><td>").append(car.get(4)).append("元/公里</td></tr>");
		}
		return s.append("</table><p>装卸").append(money(OrderApi.UNLOAD_FEE)).append("元，搬运").append(money(OrderApi.CARRY_FEE))
				.append("元，报关入仓").append(money(OrderApi.CLEARANCE_FEE)).append("元，每多一个卸货点").append(money(OrderApi.EXTRA_STOP_FEE))
				.append("元；保险费为保额的").append(OrderApi.INSURANCE_RATE * 100).append("%，代收货款手续费为代收金额的")
				.append(OrderApi.CONSIGNMENT_RATE * 100).append("%，物品返回按返程公里数×每公里价格的一半计。</p>").toString();
	}

	private static String cityNames() {
		StringBuilder s = new StringBuilder();
		for (List<String> city : Store.CITIES) {
			s.append(s.length() == 0 ? "" : "、").append(city.get(0));
		}
		return s.toString();
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1>" + body + "</body></html>";
	}
}
