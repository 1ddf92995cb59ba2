/*
 * Stand-in for the app's server, which can't be had: it answers every route of com.dalderel.Const
 * (the JSON API, the images under img/, the pay page, the share pages and the buy pages of
 * activities) from an in-memory state that starts from a data file (stubs/server/data.json).
 * The pay page is a billing stand-in: an order stays unpaid; only markPaid, a test's own call,
 * makes it paid. Start: mvn -B -q compile exec:java -Dexec.mainClass=server.GuideServer
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GuideServer {

	/** 每页条数 */
	static final int PAGE = 4;
	/** The keys the app reads of each object; "#" marks a number (0 when absent, else "") */
	static final String PLACE = "uuid listOrder# bussinessState regionCode longitude# latitude# placeName placeIntro"
			+ " payRank# openTime closeTime placeInfo placeStory content arrCount# webIntro icoImageUrl introType#"
			+ " filmUrl goodWhether goodSeason goodTime goodTraffic goodTimeLenth enviorment detailAdress tel"
			+ " romanticPoint# menu romanticReason parkingIntro areaIntro waitIntro payPrice# htmlName ifTuangou"
			+ " articleName";
	static final String ARTICLE = "uuid catCode placeUuid ifDelete# articleOrder# articleTitle articleContent"
			+ " articleAuthor articleKeyword articleAddTime articleIntro indexImage regionCode htmlName placeName"
			+ " collectionCount# type backGroundRgb ifCollection# readCount# userUuid innerImage tips";
	static final String ACTION = "actTime activityNum# activityState catCode description endTime htmlName htmlSource"
			+ " indexImage insertTime joinNum# placeUuid price# regionCode title uuid canJoin# sellerName buyUrl"
			+ " placeName adminUserUuid tips innerImage startTime";
	static final String ORDER = "orderNo totalPrice# appUserEmail uuid orderState insertTime appUserTel appUserUuid"
			+ " totalNum# appUserName endTime activityUuid orderName";
	static final String COMMENT = "uuid objectUuid userUuid comment ifDelete# insertTime userName userHeadImage";
	static final String AUTHOR = "uuid headImage userName selfIntro";
	static final String USER = "userName ifDelete# email password headImg sex# say birthday grade# qq regionUuid"
			+ " rankPoints mobile machineSn bpw uuid friendEmail friendUuid";

	private final JSONObject data;
	/** 上传的头像: name → bytes */
	private final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();
	private final Random random = new Random();
	private File imgDir = new File("stubs/server/img");
	private HttpServer http;
	private ExecutorService pool;

	public GuideServer(JSONObject data) {
		this.data = data;
		try {
			for (String k : "places articles authors activities comments users orders".split(" ")) {
				if (data.optJSONArray(k) == null) data.put(k, new JSONArray());
			}
			if (data.optJSONObject("checkNums") == null) data.put("checkNums", new JSONObject());
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Data from a file; the images are in img/ beside it */
	public static GuideServer fromFile(String path) throws Exception {
		GuideServer s = new GuideServer(new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)));
		s.imgDir = new File(new File(path).getAbsoluteFile().getParentFile(), "img");
		return s;
	}

	public void start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		pool = Executors.newCachedThreadPool();
		http.setExecutor(pool);
		http.start();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public JSONObject data() {
		return data;
	}

	/** 支付: the only way an order becomes paid */
	public void markPaid(String orderUuid) {
		synchronized (data) {
			JSONObject o = find("orders", "uuid", orderUuid);
			try {
				if (o != null) o.put("orderState", "pay2");
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		int port = Integer.getInteger("jalroria.port", 8090);
		fromFile(args.length > 0 ? args[0] : "stubs/server/data.json").start(port);
		System.out.println("GuideServer: http://localhost:" + port + "/");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			Map<String, String> p = params(ex);
			String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
			if (path.startsWith("img/")) {
				String name = path.substring(4).replaceFirst("@.*", "");
				byte[] b = image(name);
				if (b == null) send(ex, 404, "text/plain", "no image".getBytes());
				else send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", b);
				return;
			}
			String html;
			JSONObject json;
			synchronized (data) {
				html = htmlPage(path, p);
				try {
					json = html != null ? null : api(path, p, base);
				} catch (Exception e) {
					json = status("2");
				}
			}
			if (html != null) send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			else if (json != null) send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
			else send(ex, 404, "text/plain", "not found".getBytes());
		} finally {
			ex.close();
		}
	}

	/** Form parameters of the query string and of a form-urlencoded UTF-8 body alike */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		String q = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String s : ((q == null ? "" : q) + "&" + body).split("&")) {
			int i = s.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(s.substring(0, i), "UTF-8"), URLDecoder.decode(s.substring(i + 1), "UTF-8"));
		}
		return p;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
	}

	/** 图片: an uploaded or shipped image by name */
	private byte[] image(String name) throws IOException {
		byte[] b = uploads.get(name);
		File f = new File(imgDir, name);
		return b != null || name.indexOf('/') >= 0 || !f.isFile() ? b : Files.readAllBytes(f.toPath());
	}

	/** HTML pages: pay page (stays unpaid), share pages, buy pages; null for other paths */
	private String htmlPage(String path, Map<String, String> p) {
		if (path.equals("activityOrder/payActivityOrder")) {
			JSONObject o = find("orders", "uuid", p.get("activityOrderUuid"));
			return o == null ? html("订单不存在", "") : html(o.optString("orderName"), "<p>数量: " + o.optInt("totalNum")
					+ "</p><p>总价: ￥" + o.optDouble("totalPrice") + "</p><p>状态: "
					+ (o.optString("orderState").endsWith("pay0") ? "未付款" : "已付款") + "</p><p>在线支付暂不可用</p>");
		}
		JSONObject a = path.equals("share/article") ? find("articles", "uuid", p.get("uuid"))
				: path.equals("share/activity") ? find("activities", "uuid", p.get("uuid"))
				: path.startsWith("buy/") ? find("activities", "uuid", path.substring(4)) : null;
		if (a == null) return null;
		return html(a.optString(a.has("articleTitle") ? "articleTitle" : "title"),
				path.startsWith("buy/") ? "<p>" + esc(a.optString("sellerName")) + "</p>" : "");
	}

	private static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title)
				+ "</h3>" + body + "</body></html>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The JSON routes; null for an unknown one */
	private JSONObject api(String route, Map<String, String> p, String base) throws Exception {
		JSONObject user = find("users", "uuid", p.get("appUserUuid"));
		List<JSONObject> l = new ArrayList<JSONObject>();
		switch (route) {
		// 文章
		case "article/getArticle":
			for (JSONObject a : all("articles")) {
				if (a.optString("regionCode").equals(p.get("city")) && a.optInt("ifDelete") == 0) l.add(article(a, user));
			}
			return list(page(l, p));
		case "article/getNewArticleInfo":
			return articleInfo(find("articles", "uuid", p.get("articleUuid")), null);
		case "article/getNewArticleInfoByPlaceUuid":
			return articleInfo(articleOf(p.get("placeUuid")), user);
		// 活动
		case "activity/getActivity":
			for (JSONObject a : all("activities")) {
				if (a.optString("regionCode").equals(p.get("city"))) l.add(action(a, base));
			}
			return list(page(l, p));
		case "activity/getNewActionInfo":
			return actionInfo(find("activities", "uuid", p.get("activityUuid")), base);
		case "activity/getNewActionInfoByPlaceUuid":
			return actionInfo(find("activities", "placeUuid", p.get("placeUuid")), base);
		case "activity/getOneActivity": {
			JSONObject a = find("activities", "uuid", p.get("activityUuid"));
			return a == null ? status("1") : list(List.of(action(a, base)));
		}
		// 评论
		case "comment/getCommentPage":
			return list(page(comments(p.get("objectUuid")), p));
		case "comment/addComment": {
			String o = p.get("objectUuid"), c = p.get("content");
			if (user == null) return status("1");
			if (c == null || c.trim().isEmpty() || c.length() > 1000 || find("places", "uuid", o) == null
					&& find("activities", "uuid", o) == null && find("articles", "uuid", o) == null) return status("2");
			JSONObject n = new JSONObject().put("uuid", uuid()).put("objectUuid", o).put("userUuid", user.getString("uuid"))
					.put("comment", c).put("ifDelete", 0).put("insertTime", now()).put("userName", user.optString("userName"))
					.put("userHeadImage", user.optString("headImg"));
			data.getJSONArray("comments").put(n);
			return list(List.of(fill(n, COMMENT)));
		}
		// 去哪: by category and budget, nearest first
		case "place/getGoInfo": {
			String type = p.get("type");
			int price = Integer.parseInt(p.getOrDefault("price", "0"));
			for (JSONObject pl : all("places")) {
				int r = pl.optInt("payRank");
				if ((type == null || (type.equals("cat003") ? find("activities", "placeUuid", pl.optString("uuid")) != null
						: type.equals(pl.optString("placeType"))))
						&& (price == 0 || (price == 300 ? r > 300 : r <= (price == 299 ? 300 : price)))) l.add(pl);
			}
			nearest(l, p);
			JSONArray a = new JSONArray();
			for (JSONObject pl : l) {
				a.put(new JSONObject().put("comment", arr(page(comments(pl.optString("uuid")), 1))).put("place", place(pl)));
			}
			return new JSONObject().put("status", "0").put("data", a);
		}
		// 地点
		case "place/getPlaceByUuid": {
			JSONObject pl = find("places", "uuid", p.get("placeUuid"));
			return new JSONObject().put("status", new JSONObject().put("status", pl == null ? "1" : "0"))
					.put("list", pl == null ? new JSONArray() : new JSONArray().put(place(pl)));
		}
		case "place/search":
			for (JSONObject pl : all("places")) {
				if (pl.optString("regionCode").equals(p.get("city"))
						&& pl.optString("placeName").contains(p.getOrDefault("searchInfo", ""))) l.add(place(pl));
			}
			return list(l);
		case "place/getImageUrls": {
			JSONObject pl = find("places", "uuid", p.get("placeUuid"));
			if (pl == null) return status("1");
			JSONArray imgs = pl.optJSONArray("images");
			if (imgs == null) imgs = new JSONArray().put(pl.optString("icoImageUrl"));
			for (int i = 0; i < imgs.length(); i++) l.add(new JSONObject().put("imageUrl", imgs.getString(i)));
			return list(l);
		}
		// 收藏: the user's collected places with filters and sort orders
		case "place/getPlaceByMap": {
			JSONObject u = find("users", "uuid", p.get("userUuid"));
			if (u == null) return status("1");
			Map<JSONObject, String> time = new HashMap<JSONObject, String>();
			for (JSONObject c : items(u, "collections")) {
				JSONObject pl = find("places", "uuid", c.optString("placeUuid"));
				String label = p.get("lableUuid");
				if (pl != null && (!p.containsKey("placeType") || pl.optString("placeType").equals(p.get("placeType")))
						&& (label == null || index(pl.optJSONArray("labels"), null, label) >= 0)) {
					l.add(pl);
					time.put(pl, c.optString("insertTime"));
				}
			}
			String by = p.getOrDefault("orderBy", "insertTime");
			if (by.equals("distance")) nearest(l, p);
			else l.sort(by.equals("collectCount") ? Comparator.comparingInt(o -> -count(o))
					: by.equals("payRankHigh") ? Comparator.comparingInt(o -> -o.optInt("payRank"))
					: by.equals("payRankLow") ? Comparator.comparingInt(o -> o.optInt("payRank"))
					: by.equals("listOrder") ? Comparator.comparingInt(o -> o.optInt("listOrder"))
					: Comparator.comparing((JSONObject o) -> time.get(o)).reversed());
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (JSONObject pl : page(l, p)) r.add(place(pl));
			return list(r);
		}
		case "collection/addCollection":
		case "collection/delCollection": {
			JSONObject pl = find("places", "uuid", p.get("placeUuid"));
			if (user == null) return status("1");
			if (pl == null) return status("2");
			JSONObject a = find("articles", "uuid", p.get("articleUuid"));
			if (a == null) a = articleOf(pl.optString("uuid"));
			JSONArray cs = user.optJSONArray("collections");
			if (cs == null) user.put("collections", cs = new JSONArray());
			int i = index(cs, "placeUuid", pl.optString("uuid"));
			boolean add = route.endsWith("addCollection");
			if (add == (i < 0)) {
				if (add) cs.put(new JSONObject().put("placeUuid", pl.optString("uuid"))
						.put("articleUuid", a == null ? "" : a.optString("uuid")).put("insertTime", now()));
				else cs.remove(i);
				if (a != null) a.put("collectionCount", Math.max(0, a.optInt("collectionCount") + (add ? 1 : -1)));
			}
			return status("0");
		}
		// 订单
		case "activityOrder/addActivityOrder": {
			JSONObject a = find("activities", "uuid", p.get("activityUuid"));
			int n = Integer.parseInt(p.getOrDefault("totalNum", "0"));
			if (a == null || user == null) return status("1");
			if (n < 1) return status("2");
			JSONObject o = new JSONObject().put("uuid", or(p.get("activityOrderUuid"), uuid()))
					.put("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (100 + random.nextInt(900)))
					.put("activityUuid", a.getString("uuid")).put("orderName", or(p.get("activityOrderName"), a.optString("title")))
					.put("appUserUuid", user.getString("uuid")).put("appUserName", or(p.get("appUserName"), user.optString("userName")))
					.put("appUserTel", or(p.get("appUserMobile"), user.optString("mobile"))).put("appUserEmail", user.optString("email"))
					.put("totalNum", n).put("totalPrice", a.optDouble("price", 0) * n).put("orderState", "pay0")
					.put("insertTime", now()).put("endTime", a.optString("endTime"));
			data.getJSONArray("orders").put(o);
			return list(List.of(fill(o, ORDER)));
		}
		case "activityOrder/delActivityOrder": {
			int i = index(data.getJSONArray("orders"), "uuid", p.get("activityOrderUuid"));
			if (i < 0) return status("1");
			data.getJSONArray("orders").remove(i);
			return status("0");
		}
		case "activityOrder/findActivityOrder": {
			String st = p.get("payStatus");
			for (JSONObject o : all("orders")) {
				if (user != null && o.optString("appUserUuid").equals(user.optString("uuid"))
						&& (st == null || o.optString("orderState").endsWith(st))) l.add(o);
			}
			l.sort(Comparator.comparing((JSONObject o) -> o.optString("insertTime")).reversed());
			List<JSONObject> r = new ArrayList<JSONObject>();
			for (JSONObject o : page(l, p)) {
				r.add(new JSONObject().put("activity", action(find("activities", "uuid", o.optString("activityUuid")), base))
						.put("activityOrder", fill(o, ORDER)));
			}
			// an empty page has a non-"0" status: the order lists end only on a failed parse
			return r.isEmpty() ? status("1") : list(r);
		}
		// 用户
		case "appUser/login": {
			JSONObject u = find("users", "mobile", p.get("mobile"));
			return u != null && u.optString("password").equals(p.get("passWord")) ? userReply(u)
					: noUser();
		}
		case "appUser/register": {
			String m = p.get("mobile"), pw = p.get("passWord");
			if (or(m, "").isEmpty() || or(pw, "").isEmpty()) return status("2");
			if (find("users", "mobile", m) != null) return status("3");
			JSONObject u = new JSONObject().put("uuid", uuid()).put("mobile", m).put("password", pw).put("userName", m)
					.put("sex", 1).put("regionUuid", or(p.get("regionName"), "")).put("machineSn", or(p.get("machineSn"), ""))
					.put("collections", new JSONArray());
			data.getJSONArray("users").put(u);
			return userReply(u);
		}
		case "appUser/getCheckNum":
		case "appUser/getCheckNumForPassword": {
			// 验证码: sent back in the reply, the app compares it itself
			String m = p.get("mobile");
			if (or(m, "").isEmpty()) return status("2");
			if (route.equals("appUser/getCheckNum") && find("users", "mobile", m) != null) return status("3");
			String old = data.getJSONObject("checkNums").optString(m), code;
			do {
				code = String.valueOf(100000 + random.nextInt(900000));
			} while (code.equals(old));
			data.getJSONObject("checkNums").put(m, code);
			return list(List.of(new JSONObject().put("checkNum", code)));
		}
		case "appUser/getStatus":
			return status(find("users", "mobile", p.get("mobile")) != null ? "0" : "1");
		case "appUser/updatePassWord": {
			JSONObject u = find("users", "mobile", p.get("mobile"));
			if (u == null) return status("3");
			if (or(p.get("passWord"), "").isEmpty()) return status("2");
			u.put("password", p.get("passWord"));
			return status("0");
		}
		case "appUser/updateUserName":
		case "appUser/changeUserName":
			return change(user, "userName", p.get("appUserName"));
		case "appUser/updateUserSex":
		case "appUser/changeUserSex":
			return change(user, "sex", p.get("appUserGender"));
		case "appUser/updateUserPwd":
			return change(user, "password", p.get("passWord"));
		case "appUser/updateUserHead": {
			// photo: the image file's bytes (PNG or JPEG) in Base64, line breaks allowed
			if (user == null) return noUser();
			byte[] b = Base64.getMimeDecoder().decode(p.get("photo"));
			if (b.length == 0) return status("2");
			String name = "head-" + uuid() + (b[0] == (byte) 0x89 ? ".png" : ".jpg");
			uploads.put(name, b);
			return change(user, "headImg", name);
		}
		case "appUser/updateUser": {
			// appUser.uuid plus appUser.<field>=value
			JSONObject u = find("users", "uuid", p.get("appUser.uuid")), r = u == null ? noUser() : userReply(u);
			for (Map.Entry<String, String> e : p.entrySet()) {
				if (e.getKey().startsWith("appUser.") && !e.getKey().equals("appUser.uuid")) r = change(u, e.getKey().substring(8), e.getValue());
			}
			return r;
		}
		}
		return null;
	}

	/** Sets one field of USER18 (not the uuid), answering {"status":0,"data":[USER18]} */
	private JSONObject change(JSONObject u, String key, String value) throws JSONException {
		String shape = " " + USER + " ";
		boolean num = shape.contains(" " + key + "# ");
		if (u == null) return noUser();
		if (key.equals("uuid") || !num && !shape.contains(" " + key + " ") || value == null || value.isEmpty()) return status("2");
		u.put(key, num ? (Object) Integer.parseInt(value) : value);
		return userReply(u);
	}

	private static JSONObject noUser() throws JSONException {
		return new JSONObject().put("status", 1).put("data", new JSONArray());
	}

	private JSONObject userReply(JSONObject u) throws JSONException {
		return new JSONObject().put("status", 0).put("data", new JSONArray().put(fill(u, USER)));
	}

	private JSONObject articleInfo(JSONObject a, JSONObject user) throws JSONException {
		JSONObject pl = a == null ? null : find("places", "uuid", a.optString("placeUuid"));
		if (pl == null) return status("1");
		return new JSONObject().put("author", fill(find("authors", "uuid", a.optString("userUuid")), AUTHOR))
				.put("comment", arr(page(comments(pl.optString("uuid")), 1))).put("place", place(pl)).put("article", article(a, user));
	}

	private JSONObject actionInfo(JSONObject a, String base) throws JSONException {
		JSONObject pl = a == null ? null : find("places", "uuid", a.optString("placeUuid"));
		if (pl == null) return status("1");
		return new JSONObject().put("comment", arr(page(comments(a.optString("uuid")), 1))).put("place", place(pl))
				.put("activity", action(a, base));
	}

	/** PLACE37, articleName "<title>;<article uuid>" of the place's article */
	private JSONObject place(JSONObject pl) throws JSONException {
		JSONObject r = fill(pl, PLACE), a = articleOf(pl.optString("uuid"));
		if (a != null) r.put("articleName", a.optString("articleTitle") + ";" + a.optString("uuid"));
		return r;
	}

	/** ARTICLE23, ifCollection for the given user */
	private JSONObject article(JSONObject a, JSONObject user) throws JSONException {
		JSONObject r = fill(a, ARTICLE), pl = find("places", "uuid", a.optString("placeUuid"));
		if (pl != null) r.put("placeName", pl.optString("placeName"));
		return r.put("ifCollection", user != null && index(user.optJSONArray("collections"), "placeUuid", a.optString("placeUuid")) >= 0 ? 1 : 0);
	}

	/** ACTION24, a buyUrl on this server made absolute */
	private JSONObject action(JSONObject a, String base) throws JSONException {
		JSONObject r = fill(a, ACTION), pl = a == null ? null : find("places", "uuid", a.optString("placeUuid"));
		if (pl != null) r.put("placeName", pl.optString("placeName"));
		String buy = r.getString("buyUrl");
		return buy.isEmpty() || buy.contains("://") ? r : r.put("buyUrl", base + buy);
	}

	private JSONObject articleOf(String placeUuid) {
		for (JSONObject a : all("articles")) {
			if (a.optString("placeUuid").equals(placeUuid)) return a;
		}
		return null;
	}

	private int count(JSONObject pl) {
		JSONObject a = articleOf(pl.optString("uuid"));
		return a == null ? 0 : a.optInt("collectionCount");
	}

	/** Comments of an object, newest first */
	private List<JSONObject> comments(String objectUuid) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : all("comments")) {
			if (c.optString("objectUuid").equals(objectUuid) && c.optInt("ifDelete") == 0) l.add(fill(c, COMMENT));
		}
		l.sort(Comparator.comparing((JSONObject c) -> c.optString("insertTime")).reversed());
		return l;
	}

	/** Nearest to latitude/longitude first, when the request has them */
	private static void nearest(List<JSONObject> l, Map<String, String> p) {
		if (p.get("latitude") == null || p.get("longitude") == null) return;
		double lat = Double.parseDouble(p.get("latitude")), lon = Double.parseDouble(p.get("longitude"));
		l.sort(Comparator.comparingDouble(o -> Math.hypot(o.optDouble("latitude", 0) - lat,
				(o.optDouble("longitude", 0) - lon) * Math.cos(Math.toRadians(lat)))));
	}

	/** A copy of o with every key of the shape: absent or null ones "" or 0 */
	static JSONObject fill(JSONObject o, String shape) throws JSONException {
		JSONObject r = new JSONObject();
		for (String k : shape.split(" ")) {
			boolean num = k.endsWith("#");
			String key = num ? k.substring(0, k.length() - 1) : k;
			Object v = o == null ? null : o.opt(key);
			r.put(key, v == null || v == JSONObject.NULL ? (num ? (Object) 0 : "") : v);
		}
		return r;
	}

	private static List<JSONObject> page(List<JSONObject> l, Map<String, String> p) {
		return page(l, Integer.parseInt(p.getOrDefault("page", "1")));
	}

	private static List<JSONObject> page(List<JSONObject> l, int page) {
		int from = Math.max(0, (page - 1) * PAGE);
		return from >= l.size() ? new ArrayList<JSONObject>() : l.subList(from, Math.min(l.size(), from + PAGE));
	}

	private static JSONObject list(List<JSONObject> l) throws JSONException {
		return new JSONObject().put("status", "0").put("data", arr(l));
	}

	private static JSONObject status(String code) {
		try {
			return new JSONObject().put("status", code).put("data", new JSONArray());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONArray arr(List<JSONObject> l) {
		JSONArray a = new JSONArray();
		for (JSONObject o : l) a.put(o);
		return a;
	}

	private List<JSONObject> all(String key) {
		return items(data, key);
	}

	private static List<JSONObject> items(JSONObject o, String key) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray a = o.optJSONArray(key);
		for (int i = 0; a != null && i < a.length(); i++) l.add(a.optJSONObject(i));
		return l;
	}

	private JSONObject find(String key, String field, String value) {
		for (JSONObject o : all(key)) {
			if (value != null && value.equals(o.optString(field, null))) return o;
		}
		return null;
	}

	/** Index of the object whose field has the value (field null: of the string), -1 if none */
	private static int index(JSONArray a, String field, String value) {
		for (int i = 0; a != null && i < a.length(); i++) {
			if ((field == null ? a.optString(i) : a.optJSONObject(i).optString(field)).equals(value)) return i;
		}
		return -1;
	}

	private static String or(String s, String other) {
		return s == null || s.isEmpty() ? other : s;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String uuid() {
		return UUID.randomUUID().toString();
	}
}
