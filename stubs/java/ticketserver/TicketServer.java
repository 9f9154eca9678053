/*
 * Stand-in for the bus company's ticket server, which can't be had. It answers the app's
 * /api/<Path> calls on 127.0.0.1 from the lines, schedules and stations in stubs/ticket-data.json
 * and the logins and orders it keeps in memory; it also serves the station pictures and a cashier
 * page that pays nothing. No route pays an order.
 * SMS codes are printed on the console and readable through lastSmsCode(mobile).
 *
 * Run it alone (port from -Dticketserver.port, default 18080), from the project root:
 *   mvn -q compile && java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.13.2/gson-2.13.2.jar ticketserver.TicketServer
 */
package ticketserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class TicketServer {

	static final String UNPAID = "1", PAID = "2", CANCELLED = "3", EXPIRED = "4";
	static final String TK_UNUSED = "0", TK_CHECKED = "1", TK_REFUNDED = "2";
	static final List<String> ORDER_PATHS = Arrays.asList("LockTicket", "UnLockTicket",
			"QueryOrderList", "QueryOrderDetail", "QueryUnCheckinTicketList", "GetRefundText",
			"TicketRefund");

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final SecureRandom random = new SecureRandom();
	private final Data d;
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final String base;
	private final Map<String, Line> lines = new LinkedHashMap<String, Line>();
	private final Map<String, Integer> picIndex = new HashMap<String, Integer>();
	private final Map<String, Pass> smsById = new HashMap<String, Pass>();
	private final Map<String, String> lastCode = new HashMap<String, String>();
	private final Map<String, Pass> tokens = new HashMap<String, Pass>();
	private final List<Order> orders = new ArrayList<Order>();
	private final Set<String> shortcodes = new HashSet<String>();
	private int orderSeq;

	private TicketServer(int port) throws IOException {
		d = gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/ticket-data.json")),
				StandardCharsets.UTF_8), Data.class);
		for (Line l : d.Lines) {
			lines.put(l.Code, l);
			if (l.BackCode != null)
				lines.put(l.BackCode, l.reverse());
			for (Stop s : l.Stations)
				for (String p : s.Pics)
					if (!picIndex.containsKey(p))
						picIndex.put(p, picIndex.size());
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	public static TicketServer start(int port) {
		try {
			return new TicketServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		TicketServer s = start(Integer.getInteger("ticketserver.port", 18080));
		System.out.println("ticket server stand-in listening on " + s.base);
	}

	public synchronized String lastSmsCode(String mobile) {
		return lastCode.get(mobile);
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = params(ex.getRequestURI().getRawQuery());
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
			if (path.startsWith("/api/")) {
				send(ex, 200, "application/json;charset=utf-8", gson.toJson(api(path.substring(5), q, body)));
			} else if (path.equals("/pay/cashier")) {
				send(ex, 200, "text/html;charset=utf-8", cashier(q.get("OrderNo")));
			} else if (path.startsWith("/pic/") && path.endsWith(".png")
					&& picIndex.containsKey(path.substring(5, path.length() - 4))) {
				send(ex, 200, "image/png", picture(picIndex.get(path.substring(5, path.length() - 4))));
			} else {
				send(ex, 404, "application/json;charset=utf-8", gson.toJson(err(404, "找不到 " + path)));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json;charset=utf-8", gson.toJson(err(500, "服务器错误：" + e)));
		}
	}

	private static void send(HttpExchange ex, int code, String type, Object content) throws IOException {
		byte[] b = content instanceof byte[] ? (byte[]) content
				: ((String) content).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	/** Splits a query or form string; empty pieces (as in "?&appid=") are skipped. */
	private static Map<String, String> params(String raw) {
		Map<String, String> m = new HashMap<String, String>();
		if (raw == null)
			return m;
		for (String p : raw.split("&")) {
			if (p.isEmpty())
				continue;
			int i = p.indexOf('=');
			String k = i < 0 ? p : p.substring(0, i), v = i < 0 ? "" : p.substring(i + 1);
			m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return m;
	}

	private synchronized Map<String, Object> api(String name, Map<String, String> q, String body) {
		sweep();
		String ts = q.get("timestamp"), nonce = q.get("nonce");
		if (!d.AppId.equals(q.get("appid")) || ts == null || nonce == null
				|| !signature(d.AppSecret, ts, nonce).equals(q.get("signature")))
			return err(1001, "签名错误");
		JsonObject b = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
		String user = null;
		if (ORDER_PATHS.contains(name)) {
			Pass t = tokens.get(q.get("token"));
			if (t == null || t.until < System.currentTimeMillis()) {
				tokens.remove(q.get("token"));
				return err(1002, "登录已失效，请重新登录");
			}
			user = t.mobile;
		}
		switch (name) {
		case "QueryStartCity":
		case "QueryEndCity":
			return cities(name.equals("QueryStartCity"), b);
		case "QueryRecommendLines":
			return recommend(str(b, "CityName"));
		case "QuerySchedule":
			return schedules(b);
		case "QuerySchDetail":
			return schDetail(b);
		case "QuerySchGPS":
			return schGps(b);
		case "SendSms":
			return sendSms(str(b, "Mobile"));
		case "GetMobileToken":
			return mobileToken(str(b, "SmsId"), str(b, "SmsCode"));
		case "LockTicket":
			return lock(user, q.get("paytype"), q.get("subject"), b);
		case "UnLockTicket":
			return unlock(user, str(b, "TransID"));
		case "QueryOrderList":
			return orderList(user, b);
		case "QueryOrderDetail":
			return orderDetail(user, str(b, "OrderNo"));
		case "QueryUnCheckinTicketList":
			return unchecked(user);
		case "GetRefundText":
			return ok(m("Text", d.RefundText));
		case "TicketRefund":
			return refund(user, str(b, "Qrcode"));
		default:
			return err(1004, "不支持的接口：" + name);
		}
	}

	// ---- cities, lines, schedules ----

	private Map<String, Object> cities(boolean start, JsonObject b) {
		String name = str(b, "CityName"), py = str(b, "PinYin"), prov = str(b, "Province");
		List<City> list = new ArrayList<City>();
		for (City c : d.Cities) {
			boolean served = false;
			for (Line l : lines.values())
				served |= c.CityCode.equals(start ? l.StartCity : l.EndCity);
			if (served && (name.isEmpty() || c.CityName.contains(name))
					&& (py.isEmpty() || c.PinYin.startsWith(py.toLowerCase()))
					&& (prov.isEmpty() || c.Province.equals(prov)))
				list.add(c);
		}
		Collections.sort(list, (x, y) -> x.PSeq != y.PSeq ? x.PSeq - y.PSeq : x.CSeq - y.CSeq);
		return rows(list);
	}

	private Map<String, Object> recommend(String cityName) {
		List<Object> rows = new ArrayList<Object>();
		String want = cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
		for (City c : d.Cities) {
			if (!c.CityName.equals(want) || !d.Recommend.containsKey(c.CityCode))
				continue;
			for (String code : d.Recommend.get(c.CityCode)) {
				Line l = lines.get(code);
				rows.add(m("StartCityCode", l.StartCity, "EndCityCode", l.EndCity,
						"StartCityName", city(l.StartCity).CityName, "EndCityName", city(l.EndCity).CityName,
						"StartStation", l.Stations.get(0).Name));
			}
		}
		return rows(rows);
	}

	private Map<String, Object> schedules(JsonObject b) {
		String from = str(b, "StartCityCode"), to = str(b, "EndCityCode"), station = str(b, "StartStation");
		LocalDate date = date(str(b, "SchDate"));
		List<Object> rows = new ArrayList<Object>();
		if (date == null || !onSale(date))
			return rows(rows);
		for (Sch s : d.Schedules) {
			Line l = lines.get(s.Line);
			boolean boards = station.isEmpty();
			for (Stop st : l.Stations)
				boards |= st.Type != 2 && (st.Code.equals(station) || st.Name.equals(station));
			if (l.StartCity.equals(from) && l.EndCity.equals(to) && boards)
				rows.add(schRow(s, date));
		}
		return rows(rows);
	}

	private Map<String, Object> schDetail(JsonObject b) {
		Sch s = sch(str(b, "SchCode"));
		LocalDate date = date(str(b, "SchDate"));
		if (s == null || date == null)
			return err(1011, "班次不存在");
		Line l = lines.get(s.Line);
		Map<String, Object> row = schRow(s, date);
		List<Object> stations = new ArrayList<Object>();
		for (int i = 0; i < l.Stations.size(); i++) {
			Stop st = l.Stations.get(i);
			stations.add(m("StationName", st.Name, "StationCode", st.Code, "StationSeq", i + 1,
					"StationType", st.Type, "Price", money(st.Fare), "StationPrice", money(st.Fare),
					"StationDesp", st.Desp, "StationPic", base + "/pic/" + st.Pics.get(0) + ".png,"
							+ base + "/pic/" + st.Pics.get(1) + ".png"));
		}
		row.put("Stations", gson.toJson(stations));
		for (Sch r : d.Schedules)
			if (row.get("ReturnSchCode") == null && lines.get(r.Line).StartCity.equals(l.EndCity)
					&& lines.get(r.Line).EndCity.equals(l.StartCity))
				row.put("ReturnSchCode", r.SchCode);
		row.put("ReturnStartDay", date.format(DateTimeFormatter.BASIC_ISO_DATE));
		row.put("ReturnEndDay", LocalDate.now().plusDays(d.SaleDays).format(DateTimeFormatter.BASIC_ISO_DATE));
		return rows(Collections.singletonList(row));
	}

	/** Where the buses of this schedule are now, from their departure times and station minutes. */
	private Map<String, Object> schGps(JsonObject b) {
		Sch s = sch(str(b, "SchCode"));
		LocalDate date = date(str(b, "SchDate"));
		if (s == null || date == null)
			return err(1011, "班次不存在");
		Line l = lines.get(s.Line);
		List<Object> buses = new ArrayList<Object>();
		Stop nearest = null;
		double nowMin = LocalTime.now().toSecondOfDay() / 60.0;
		int total = l.Stations.get(l.Stations.size() - 1).Minutes;
		for (int dep : date.equals(LocalDate.now()) ? s.departures() : new ArrayList<Integer>()) {
			double run = nowMin - dep;
			if (run < 0 || run > total)
				continue;
			int k = 0;
			while (k + 1 < l.Stations.size() && l.Stations.get(k + 1).Minutes <= run)
				k++;
			Stop a = l.Stations.get(k), z = l.Stations.get(Math.min(k + 1, l.Stations.size() - 1));
			double f = z.Minutes > a.Minutes ? (run - a.Minutes) / (z.Minutes - a.Minutes) : 0;
			buses.add(m("SchCode", s.SchCode, "StationCode", a.Code, "StationSeq", "" + (k + 1),
					"StationName", a.Name, "Minutes", (int) run,
					"Longitude", String.format("%.6f", a.Lon + (z.Lon - a.Lon) * f),
					"Latitude", String.format("%.6f", a.Lat + (z.Lat - a.Lat) * f)));
			nearest = a;
		}
		Map<String, Object> g = m("SchLineCode", l.Code, "SchLineName", l.Name, "SchDate", date.toString(),
				"SchOperType", s.OperType, "SchMode", s.Mode, "Bus", buses);
		if (nearest != null) {
			g.put("NearestStationCode", nearest.Code);
			g.put("NearestStationSeq", "" + (l.Stations.indexOf(nearest) + 1));
			g.put("NearestStationName", nearest.Name);
		}
		return ok(Collections.singletonList(g), 1);
	}

	private Map<String, Object> schRow(Sch s, LocalDate date) {
		Line l = lines.get(s.Line);
		int left = s.Seats - taken(s, date).size(), boardCount = 0;
		double min = Double.MAX_VALUE, full = l.fare();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < l.Stations.size(); i++) {
			Stop a = l.Stations.get(i);
			names.add(a.Name);
			if (a.Type == 2)
				continue;
			boardCount++;
			for (Stop z : l.Stations.subList(i + 1, l.Stations.size()))
				if (z.Type != 1)
					min = Math.min(min, z.Fare - a.Fare);
		}
		Stop first = l.Stations.get(0), last = l.Stations.get(l.Stations.size() - 1);
		return m("SchLineCode", l.Code, "SchLineName", l.Name, "SchCode", s.SchCode,
				"TicketPrice", money(full), "DiscPrice", money(s.discount(full)),
				"SchStat", "2".equals(s.Stat) ? "2" : left <= 0 ? "3" : "1",
				"SchTicketCount", "" + Math.max(left, 0), "SchDate", date.toString(),
				"SchOperType", s.OperType, "SchMode", s.Mode, "SchBusLevel", l.BusLevel,
				"SchTime", s.Mode.equals("1") ? s.Time : s.First, "SchInterval", s.Interval + "",
				"FirstSchTime", s.Mode.equals("1") ? s.Time : s.First,
				"LastSchTime", s.Mode.equals("1") ? s.Time : s.Last,
				"StationCount", "" + boardCount, "SchNodeNameList", String.join(",", names),
				"SchDist", "" + l.Dist, "SchSeatCount", "" + s.Seats, "SchType", s.Mode,
				"StartCityCode", l.StartCity, "SchStationCode", first.Code, "SchStationName", first.Name,
				"SchDstNode", last.Code, "SchDstNodeName", last.Name,
				"SchEndNode", last.Code, "SchEndNodeName", last.Name,
				"MinTicketPrice", money(min), "MaxTicketPrice", money(full), "ProviderName", l.Provider,
				"RoundTripDiscount", nz(s.RoundTrip), "ConditionDiscount", nz(s.Condition),
				"CommonDiscount", nz(s.Common), "CouponDiscount", nz(s.Coupon),
				"ReductionDiscount", nz(s.Reduction));
	}

	/** Seat numbers held on this schedule and day: those sold elsewhere, then the app's unpaid and paid tickets. */
	private Set<Integer> taken(Sch s, LocalDate date) {
		Set<Integer> seats = new TreeSet<Integer>();
		for (int i = 1; i <= s.Sold; i++)
			seats.add(i);
		for (Order o : orders)
			if (o.sch == s && o.date.equals(date) && (o.status.equals(UNPAID) || o.status.equals(PAID)))
				for (Ticket t : o.tickets)
					if (!t.status.equals(TK_REFUNDED))
						seats.add(t.seat);
		return seats;
	}

	// ---- login ----

	private Map<String, Object> sendSms(String mobile) {
		if (!mobile.matches("1\\d{10}"))
			return err(1003, "手机号码错误");
		String id = hex(8), code = String.format("%06d", random.nextInt(1000000));
		smsById.put(id, new Pass(mobile, code, System.currentTimeMillis() + d.SmsSeconds * 1000L));
		lastCode.put(mobile, code);
		System.out.println("[ticketserver] SMS to " + mobile + ": 验证码 " + code + " (SmsId " + id + ")");
		return ok(m("SmsId", id));
	}

	private Map<String, Object> mobileToken(String smsId, String code) {
		Pass s = smsById.get(smsId);
		if (s == null || !s.code.equals(code) || s.until < System.currentTimeMillis())
			return err(1005, "验证码错误");
		smsById.remove(smsId);
		String token = hex(16);
		tokens.put(token, new Pass(s.mobile, null, System.currentTimeMillis() + d.TokenSeconds * 1000L));
		return ok(m("AccessToken", token, "ExpiresSec", d.TokenSeconds));
	}

	// ---- orders ----

	private Map<String, Object> lock(String user, String paytype, String subject, JsonObject b) {
		for (Order o : orders)
			if (o.mobile.equals(user) && o.status.equals(UNPAID)) {
				Map<String, Object> r = err(1014, "存在未支付订单");
				r.put("data", lockData(o));
				return r;
			}
		if (!"wechat".equals(paytype) && !"alipay".equals(paytype))
			return err(1003, "不支持的支付方式");
		Sch s = sch(str(b, "SchCode"));
		LocalDate date = date(str(b, "SchDate"));
		if (s == null || date == null || !onSale(date))
			return err(1011, "该日期没有此班次");
		if ("2".equals(s.Stat))
			return err(1011, "该班次已停售");
		Line l = lines.get(s.Line);
		int from = l.index(str(b, "StartStationCode")), to = l.index(str(b, "DstStationCode"));
		int count = b.has("TicketCount") ? b.get("TicketCount").getAsInt() : 0;
		if (from < 0 || to <= from || l.Stations.get(from).Type == 2 || l.Stations.get(to).Type == 1)
			return err(1003, "上下车站点错误");
		if (count < 1)
			return err(1003, "购票张数错误");
		Set<Integer> seats = taken(s, date);
		if (s.Seats - seats.size() < count)
			return err(1010, "余票不足");
		Order o = new Order();
		o.no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
				+ String.format("%04d", ++orderSeq % 10000);
		o.transId = "T" + hex(12);
		o.mobile = user;
		o.subject = subject == null ? "" : subject;
		o.sch = s;
		o.line = l;
		o.date = date;
		o.from = l.Stations.get(from);
		o.to = l.Stations.get(to);
		o.fare = o.to.Fare - o.from.Fare;
		o.total = s.discount(o.fare * count);
		o.status = UNPAID;
		o.created = LocalDateTime.now();
		o.lockUntil = System.currentTimeMillis() + d.LockSeconds * 1000L;
		String type = b.has("TicketType") && b.get("TicketType").getAsInt() > 0 ? b.get("TicketType").getAsString() : "1";
		for (int seat = 1; o.tickets.size() < count; seat++) {
			if (seats.contains(seat))
				continue;
			Ticket t = new Ticket();
			t.billNo = o.no + (o.tickets.size() + 1);
			t.qr = "ZCBUS" + hex(12).toUpperCase();
			do
				t.shortcode = String.format("%06d", random.nextInt(1000000));
			while (!shortcodes.add(t.shortcode));
			t.barcode = o.no.substring(2) + (o.tickets.size() + 1);
			t.seat = seat;
			t.type = type;
			t.status = TK_UNUSED;
			o.tickets.add(t);
		}
		if (paytype.equals("wechat")) {
			// The prepay id is made up from the order number and random hex; in WeChat Pay a
			// prepay id is issued by WeChat's unified-order call, which this server never makes.
			Map<String, Object> p = m("appid", d.WxAppId, "partnerid", d.WxPartnerId,
					"prepayid", "wx" + o.no + hex(4), "package", "Sign=WXPay", "noncestr", hex(16),
					"timestamp", "" + System.currentTimeMillis() / 1000);
			StringBuilder sb = new StringBuilder();
			for (String k : new TreeSet<String>(p.keySet()))
				sb.append(k).append('=').append(p.get(k)).append('&');
			p.put("sign", digest("MD5", sb.append("key=").append(d.AppSecret).toString()).toUpperCase());
			o.paydata = m("Paypara", p);
		} else {
			o.paydata = m("Payurl", base + "/pay/cashier?OrderNo=" + o.no);
		}
		orders.add(o);
		return ok(lockData(o));
	}

	private Map<String, Object> lockData(Order o) {
		return m("OrderNo", o.no, "TransID", o.transId, "TotalPrice", money(o.total), "Paydata", o.paydata);
	}

	private Map<String, Object> unlock(String user, String transId) {
		for (Order o : orders)
			if (o.mobile.equals(user) && o.transId.equals(transId)) {
				if (!o.status.equals(UNPAID))
					return err(1012, "订单已支付或已取消，不能取消");
				o.status = CANCELLED;
				return ok(null);
			}
		return err(1012, "订单不存在");
	}

	/**
	 * Status "1" lists the paid orders, "2" the unpaid ones (OrderRecord's two tabs). TicketPrice is
	 * the price paid a ticket, as OrderRecord counts the tickets by OrderAmout / TicketPrice.
	 */
	private Map<String, Object> orderList(String user, JsonObject b) {
		String want = "1".equals(str(b, "Status")) ? PAID : UNPAID;
		String start = digits(str(b, "CreateTimeStart"), "0"), end = digits(str(b, "CreateTimeEnd"), "9");
		List<Object> rows = new ArrayList<Object>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			Order o = orders.get(i);
			String created = o.created.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
			if (!o.mobile.equals(user) || !o.status.equals(want) || created.compareTo(start) < 0
					|| created.compareTo(end) > 0)
				continue;
			Stop first = o.line.Stations.get(0), last = o.line.Stations.get(o.line.Stations.size() - 1);
			Map<String, Object> r = orderCommon(o);
			r.putAll(m("SchStartNode", first.Code, "SchStartNodeName", first.Name,
					"OrderAmout", o.total, "TicketPrice", o.total / o.tickets.size(),
					"SchStationCode", o.from.Code, "SchStationName", o.from.Name,
					"SchDstNode", o.to.Code, "SchDstNodeName", o.to.Name,
					"SchEndNode", last.Code, "SchEndNodeName", last.Name));
			rows.add(r);
		}
		return rows(rows);
	}

	private Map<String, Object> orderDetail(String user, String no) {
		Order o = order(user, no);
		if (o == null)
			return err(1012, "订单不存在");
		List<Object> tickets = new ArrayList<Object>();
		for (Ticket t : o.tickets)
			tickets.add(m("TKBillNo", t.billNo, "TKType", t.type, "TKStatus", t.status,
					"TKShortcode", t.shortcode, "TKPrice", money(o.fare), "TKSeat", "" + t.seat,
					"TKBarcode", t.barcode, "TKQRcode", t.qr));
		Map<String, Object> r = orderCommon(o);
		r.putAll(m("StartCity", city(o.line.StartCity).CityName, "EndCity", city(o.line.EndCity).CityName,
				"OrderAmout", money(o.total), "TicketCount", "" + o.tickets.size(), "TicketPrice", money(o.fare),
				"TransID", o.transId, "Tickets", tickets,
				"EffectiveSec", "" + (o.status.equals(UNPAID)
						? Math.max(0, (o.lockUntil - System.currentTimeMillis()) / 1000) : 0)));
		return ok(r);
	}

	/** The user's paid, unused tickets whose day has not passed. */
	private Map<String, Object> unchecked(String user) {
		List<Object> rows = new ArrayList<Object>();
		for (Order o : orders) {
			if (!o.mobile.equals(user) || !o.status.equals(PAID) || o.date.isBefore(LocalDate.now()))
				continue;
			for (Ticket t : o.tickets)
				if (t.status.equals(TK_UNUSED)) {
					Map<String, Object> r = orderCommon(o);
					r.putAll(m("TKWaitingRoom", o.from.Name + "候车区", "TKCheckGate", o.sch.Gate,
							"TKBillNo", t.billNo, "TKType", t.type, "TKPrice", money(o.fare),
							"TKSeat", "" + t.seat, "TKBarcode", t.barcode, "TKQRcode", t.qr,
							"TKStatus", t.status, "TKShortcode", t.shortcode));
					rows.add(r);
				}
		}
		// none: no Rows at all, which FragmentShow's pager reads as "show the buy page"
		return rows.isEmpty() ? ok(m()) : rows(rows);
	}

	/** Fields that order lists, order details and ticket rows share. */
	private Map<String, Object> orderCommon(Order o) {
		Sch s = o.sch;
		return m("OrderNo", o.no, "OrderStatus", o.status, "SchLineCode", o.line.Code,
				"SchLineName", o.line.Name, "SchCode", s.SchCode, "SchDate", o.date.toString(),
				"SchOperType", s.OperType, "SchMode", s.Mode, "SchBusLevel", o.line.BusLevel,
				"SchTime", s.Mode.equals("1") ? s.Time : s.First, "SchInterval", s.Interval + "",
				"FirstSchTime", s.Mode.equals("1") ? s.Time : s.First,
				"LastSchTime", s.Mode.equals("1") ? s.Time : s.Last,
				"StartStation", o.from.Code, "StartStationName", o.from.Name,
				"GetonStation", o.from.Code, "GetonStationName", o.from.Name,
				"GetoffStation", o.to.Code, "GetoffStationName", o.to.Name,
				"EndStation", o.to.Code, "EndStationName", o.to.Name, "ProviderName", o.line.Provider);
	}

	private Map<String, Object> refund(String user, String qr) {
		for (Order o : orders)
			for (Ticket t : o.tickets)
				if (o.mobile.equals(user) && t.qr.equals(qr)) {
					if (!o.status.equals(PAID))
						return err(1013, "订单未支付，不能退票");
					if (t.status.equals(TK_CHECKED))
						return err(1013, "已检票不能申请退票！");
					if (t.status.equals(TK_REFUNDED))
						return err(1013, "该票已退");
					t.status = TK_REFUNDED;
					return ok(null);
				}
		return err(1012, "车票不存在");
	}

	private synchronized String cashier(String no) {
		Order o = null;
		for (Order x : orders)
			if (x.no.equals(no))
				o = x;
		String info = o == null ? "<p>订单不存在</p>"
				: "<p>订单号：" + o.no + "</p><p>" + esc(o.subject) + "</p><p>金额：￥" + money(o.total) + "</p>";
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>收银台</title></head><body>"
				+ "<h3>收银台（票务服务器替身）</h3>" + info
				+ "<p>这是测试用的收银台，不收款也不会支付订单，订单仍为待支付。</p></body></html>";
	}

	/** Unpaid orders whose lock ran out expire and free their seats. */
	private void sweep() {
		long now = System.currentTimeMillis();
		for (Order o : orders)
			if (o.status.equals(UNPAID) && o.lockUntil < now)
				o.status = EXPIRED;
	}

	private Order order(String user, String no) {
		for (Order o : orders)
			if (o.mobile.equals(user) && o.no.equals(no))
				return o;
		return null;
	}

	// ---- small helpers ----

	private byte[] picture(int i) throws IOException {
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((i * 0.618034f) % 1f, 0.45f, 0.85f));
		g.fillRect(0, 0, 160, 120);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	private static Map<String, Object> ok(Object data) {
		return ok(data, 0);
	}

	private static Map<String, Object> ok(Object data, int n) {
		return m("Success", true, "Errcode", 0, "Errmsg", "", "count", n, "total", n, "data", data);
	}

	private static Map<String, Object> rows(List<?> rows) {
		return ok(m("Rows", rows), rows.size());
	}

	private static Map<String, Object> err(int code, String msg) {
		return m("Success", false, "Errcode", code, "Errmsg", msg, "count", 0, "total", 0);
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			r.put((String) kv[i], kv[i + 1]);
		return r;
	}

	private static String str(JsonObject b, String k) {
		JsonElement e = b.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
	}

	private Sch sch(String code) {
		for (Sch s : d.Schedules)
			if (s.SchCode.equals(code))
				return s;
		return null;
	}

	private City city(String code) {
		for (City c : d.Cities)
			if (c.CityCode.equals(code))
				return c;
		return null;
	}

	private boolean onSale(LocalDate date) {
		return !date.isBefore(LocalDate.now()) && !date.isAfter(LocalDate.now().plusDays(d.SaleDays));
	}

	/** Reads yyyyMMdd or yyyy-M-d; null when it is neither. */
	private static LocalDate date(String s) {
		try {
			String[] p = s.split("-");
			if (p.length == 3)
				return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
			return LocalDate.parse(s, DateTimeFormatter.BASIC_ISO_DATE);
		} catch (Exception e) {
			return null;
		}
	}

	/** The digits of a time bound, padded to yyyyMMddHHmmss with pad. */
	private static String digits(String s, String pad) {
		StringBuilder sb = new StringBuilder(s.replaceAll("\\D", ""));
		while (sb.length() < 14)
			sb.append(pad);
		return sb.substring(0, 14);
	}

	private static String money(double v) {
		return new BigDecimal(Math.round(v * 100)).movePointLeft(2).stripTrailingZeros().toPlainString();
	}

	private static String nz(String s) {
		return s == null ? "" : s;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x));
		return sb.toString();
	}

	static String signature(String secret, String timestamp, String nonce) {
		String[] a = { secret, timestamp, nonce };
		Arrays.sort(a);
		return digest("SHA-1", a[0] + a[1] + a[2]);
	}

	private static String digest(String alg, String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", x));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- data file and state ----

	static class Data {
		String AppId, AppSecret, WxAppId, WxPartnerId, RefundText;
		int LockSeconds, TokenSeconds, SmsSeconds, SaleDays;
		List<City> Cities;
		List<Line> Lines;
		List<Sch> Schedules;
		Map<String, List<String>> Recommend;
	}

	static class City {
		String CityCode, CityName, PinYin, Province;
		int CSeq, PSeq;
	}

	static class Line {
		String Code, BackCode, Name, StartCity, EndCity, BusLevel, Provider;
		int Dist;
		List<Stop> Stations;

		double fare() {
			return Stations.get(Stations.size() - 1).Fare;
		}

		int index(String code) {
			for (int i = 0; i < Stations.size(); i++)
				if (Stations.get(i).Code.equals(code))
					return i;
			return -1;
		}

		/** The same road driven the other way: stations reversed, boarding and alighting swapped. */
		Line reverse() {
			Line r = new Line();
			r.Code = BackCode;
			r.Name = Name;
			r.StartCity = EndCity;
			r.EndCity = StartCity;
			r.BusLevel = BusLevel;
			r.Provider = Provider;
			r.Dist = Dist;
			r.Stations = new ArrayList<Stop>();
			Stop last = Stations.get(Stations.size() - 1);
			for (int i = Stations.size() - 1; i >= 0; i--) {
				Stop s = Stations.get(i), t = new Stop();
				t.Code = s.Code;
				t.Name = s.Name;
				t.Type = s.Type == 3 ? 3 : 3 - s.Type;
				t.Fare = last.Fare - s.Fare;
				t.Minutes = last.Minutes - s.Minutes;
				t.Lat = s.Lat;
				t.Lon = s.Lon;
				t.Desp = s.Desp;
				t.Pics = s.Pics;
				r.Stations.add(t);
			}
			return r;
		}
	}

	static class Stop {
		String Code, Name, Desp;
		int Type, Minutes;
		double Fare, Lat, Lon;
		List<String> Pics;
	}

	static class Sch {
		String SchCode, Line, Mode, Time, First, Last, Stat, OperType, Gate;
		String RoundTrip, Condition, Common, Coupon, Reduction;
		int Interval, Seats, Sold;

		List<Integer> departures() {
			List<Integer> r = new ArrayList<Integer>();
			if (Mode.equals("1"))
				r.add(LocalTime.parse(Time).toSecondOfDay() / 60);
			else
				for (int t = LocalTime.parse(First).toSecondOfDay() / 60; t <= LocalTime.parse(Last).toSecondOfDay() / 60; t += Interval)
					r.add(t);
			return r;
		}

		/** The price after this schedule's discount, chosen and worked out as tools.DiscountUtils does. */
		double discount(double money) {
			if (has(RoundTrip) || (!has(Condition) && !has(Common) && !has(Reduction)))
				return money;
			if (has(Condition)) {
				String[] p = Condition.split(",");
				return money >= Double.parseDouble(p[0]) ? money - Double.parseDouble(p[1]) : money;
			}
			if (has(Common))
				return money - Double.parseDouble(Common) > 0 ? money - Double.parseDouble(Common) : money;
			return has(Coupon) ? money : money * Double.parseDouble(Reduction) / 10;
		}

		static boolean has(String s) {
			return s != null && !s.isEmpty() && !s.equals("-1");
		}
	}

	/** An SMS code sent to a number, or a token issued to it, valid until the given time. */
	static class Pass {
		final String mobile, code;
		final long until;

		Pass(String mobile, String code, long until) {
			this.mobile = mobile;
			this.code = code;
			this.until = until;
		}
	}

	static class Order {
		String no, transId, mobile, subject, status;
		Sch sch;
		Line line;
		LocalDate date;
		Stop from, to;
		double fare, total;
		LocalDateTime created;
		long lockUntil;
		Map<String, Object> paydata;
		List<Ticket> tickets = new ArrayList<Ticket>();
	}

	static class Ticket {
		String billNo, qr, shortcode, barcode, type, status;
		int seat;
	}
}
