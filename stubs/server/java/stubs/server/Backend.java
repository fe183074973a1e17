/*
 * Part of the replacement for the app's backend (http://203.0.113.10:8080/NineZero): users, SMS codes,
 * regions, banners, service stations, traffic fines, pay orders, invitation levels and rebates. Paths and
 * parameters follow com.talmevo.ninezero.url.ApiUrls; the answers carry the fields of the app's entities
 * (com.talmevo.ninezero.entity) and the status values its listeners test.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import stubs.server.ReplacementServer.Reply;
import stubs.server.ReplacementServer.Request;

import static stubs.server.ReplacementServer.obj;

/** The backend's state and endpoints; every endpoint runs under the object's lock. */
final class Backend {

	/** An SMS code stays valid this long. */
	private static final long CODE_VALIDITY_MS = 10 * 60 * 1000L;

	/** The pay order kinds and their names. */
	private static final Map<String, String> KIND_NAMES = new LinkedHashMap<String, String>();

	static {
		KIND_NAMES.put("openCard", "办理油卡");
		KIND_NAMES.put("lossCard", "油卡挂失补卡");
		KIND_NAMES.put("oilCard", "油卡充值");
		KIND_NAMES.put("phone", "话费充值");
		KIND_NAMES.put("game", "QQ币充值");
		KIND_NAMES.put("trafficFine", "违章缴费");
	}

	final File outbox;
	private final File uploadDir;
	private final SecureRandom random = new SecureRandom();

	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private int nextUserId;
	private final Map<String, SmsCode> codes = new LinkedHashMap<String, SmsCode>();
	private final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	private final Set<String> lossApplicants = new HashSet<String>();

	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final Map<String, String> webOrders = new LinkedHashMap<String, String>();
	private int orderSequence;

	private final Map<String, BigDecimal> rebateRates = new LinkedHashMap<String, BigDecimal>();
	private final int orderPageSize;
	private final JsonObject products;
	private final JsonObject wechat;

	private final JsonArray provinces;
	private final JsonArray banners;
	private final JsonArray stations;
	private final int stationPageSize;
	private final JsonArray cars;

	Backend(File outbox) throws IOException {
		this.outbox = outbox;
		this.uploadDir = Files.createTempDirectory("ninezero-upload").toFile();

		JsonObject accounts = ReplacementServer.loadJson("accounts.json");
		for (Map.Entry<String, JsonElement> rate : accounts.getAsJsonObject("rebateRates").entrySet()) {
			rebateRates.put(rate.getKey(), new BigDecimal(rate.getValue().getAsString()));
		}
		orderPageSize = accounts.get("orderPageSize").getAsInt();
		products = accounts.getAsJsonObject("products");
		wechat = accounts.getAsJsonObject("wechat");
		for (JsonElement element : accounts.getAsJsonArray("users")) {
			User user = ReplacementServer.GSON.fromJson(element, User.class);
			users.put(user.id, user);
			nextUserId = Math.max(nextUserId, Integer.parseInt(user.id));
		}
		for (JsonElement element : accounts.getAsJsonArray("orders")) {
			JsonObject seeded = element.getAsJsonObject();
			Order order = new Order(seeded.get("orderNumber").getAsString(), seeded.get("kind").getAsString(),
					seeded.get("userId").getAsString(), new BigDecimal(seeded.get("money").getAsString()),
					seeded.get("account").getAsString());
			order.paidTime = seeded.has("paidTime") ? seeded.get("paidTime").getAsString() : null;
			orders.put(order.orderNumber, order);
		}

		provinces = ReplacementServer.loadJson("regions.json").getAsJsonArray("provinces");
		banners = ReplacementServer.loadJson("banners.json").getAsJsonArray("banners");
		JsonObject stationData = ReplacementServer.loadJson("stations.json");
		stations = stationData.getAsJsonArray("stations");
		stationPageSize = stationData.get("pageSize").getAsInt();
		cars = ReplacementServer.loadJson("fines.json").getAsJsonArray("cars");
	}

	/** A user account. Field names are those of accounts.json. */
	static final class User {
		String id;
		String phone;
		String password;
		String nickname;
		String realName;
		String sex;
		String age;
		String type;
		String oilCard;
		String defaultCode;
		String inviterId;
		String areaId;
		String address;
		String drivingLicense;
		String balance;
		String createtime;
		String headImage;
	}

	private static final class SmsCode {
		final String code;
		final long sentAt;

		SmsCode(String code, long sentAt) {
			this.code = code;
			this.sentAt = sentAt;
		}
	}

	/** A pay order. */
	static final class Order {
		final String orderNumber;
		final String kind;
		final String userId;
		final BigDecimal money;
		final String account;
		String paidTime;
		final Map<String, String> details = new LinkedHashMap<String, String>();

		Order(String orderNumber, String kind, String userId, BigDecimal money, String account) {
			this.orderNumber = orderNumber;
			this.kind = kind;
			this.userId = userId;
			this.money = money;
			this.account = account;
		}
	}

	// ------------------------------------------------------------------ routing

	synchronized Reply handle(Request request) {
		String path = request.path;
		if (path.startsWith("/images/")) {
			return resource("images/", path.substring("/images/".length()));
		}
		if (path.startsWith("/pages/")) {
			return resource("pages/", path.substring("/pages/".length()));
		}
		if (path.startsWith("/upload/")) {
			return upload(path.substring("/upload/".length()));
		}
		if (path.startsWith("/pay/")) {
			return pay(request);
		}
		switch (path) {
			case "/user/login":
				return login(request);
			case "/user/checkPhone":
				return checkPhone(request);
			case "/sms/register":
				return smsRegister(request);
			case "/sms/findPass":
				return smsFindPass(request);
			case "/user/register":
				return register(request);
			case "/user/forgetPwd":
				return forgetPassword(request);
			case "/user/updatePwd":
				return updatePassword(request);
			case "/user/logout":
				return logout(request);
			case "/user/info":
				return userInfo(request);
			case "/user/edit":
				return editUser(request);
			case "/feedback/add":
				return addFeedback(request);
			case "/area/cities":
				return cities(request);
			case "/area/areas":
				return areas(request);
			case "/adv/list":
				return bannerList(request);
			case "/station/list":
				return stationList(request);
			case "/dis/levelOne":
				return levelList(request, 1);
			case "/dis/levelTwo":
				return levelList(request, 2);
			case "/dis/orderList":
				return orderList(request);
			case "/dis/rateMoney":
				return rateMoney(request);
			case "/oilCard/applyLoss":
				return applyLoss(request);
			case "/trafficFine/query":
				return trafficFines(request);
			default:
				return Reply.json(404, status("0", "没有这个接口: " + path));
		}
	}

	static Map<String, Object> status(String status, String msg) {
		return obj("status", status, "msg", msg);
	}

	private Reply resource(String folder, String name) {
		byte[] data = name.contains("..") ? null : ReplacementServer.loadResource(folder + name);
		return data == null ? Reply.json(404, status("0", "文件不存在")) : Reply.file(name, data);
	}

	private Reply upload(String name) {
		byte[] data = name.contains("/") || name.contains("..") ? null : ReplacementServer.readFile(new File(uploadDir, name));
		return data == null ? Reply.json(404, status("0", "文件不存在")) : Reply.file(name, data);
	}

	// ------------------------------------------------------------------ users

	private User userById(String id) {
		return id == null ? null : users.get(id.trim());
	}

	private User userByPhone(String phone) {
		for (User user : users.values()) {
			if (phone.equals(user.phone)) {
				return user;
			}
		}
		return null;
	}

	private User userByCode(String code) {
		for (User user : users.values()) {
			if (!code.isEmpty() && code.equals(user.defaultCode)) {
				return user;
			}
		}
		return null;
	}

	private User userByOilCard(String card) {
		for (User user : users.values()) {
			if (!card.isEmpty() && card.equals(user.oilCard)) {
				return user;
			}
		}
		return null;
	}

	/** The user named by userId, provided defaultCode (when given) is that user's. */
	private User checkedUser(Request request) {
		User user = userById(request.get("userId"));
		String code = request.text("defaultCode");
		if (user != null && !code.isEmpty() && !code.equals(user.defaultCode)) {
			return null;
		}
		return user;
	}

	static boolean isPhone(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}

	private Reply login(Request request) {
		String account = request.text("phone");
		String password = request.text("password");
		User user = userByPhone(account);
		if (user == null) {
			user = userByOilCard(account);
		}
		if (user == null) {
			return Reply.json(status("-2", "账号不存在"));
		}
		if (!user.password.equals(password)) {
			return Reply.json(status("-1", "密码错误"));
		}
		return Reply.json(userJson(user, "0"));
	}

	private Reply checkPhone(Request request) {
		String phone = request.text("phone");
		if (!isPhone(phone)) {
			return Reply.json(status("-1", "手机号码格式不正确"));
		}
		// "0": the phone is free to register
		return Reply.json(userByPhone(phone) == null ? status("0", "手机号可用") : status("1", "手机号已注册"));
	}

	private Reply smsRegister(Request request) {
		String phone = request.text("phone");
		if (!isPhone(phone)) {
			return Reply.json(status("0", "手机号码格式不正确"));
		}
		sendCode(phone);
		return Reply.json(status("1", "验证码已发送"));
	}

	private Reply smsFindPass(Request request) {
		String phone = request.text("phone");
		if (!isPhone(phone) || userByPhone(phone) == null) {
			return Reply.json(status("0", "该手机号未注册"));
		}
		sendCode(phone);
		return Reply.json(status("1", "验证码已发送"));
	}

	private Reply register(Request request) {
		String phone = request.text("phone");
		String password = request.text("password");
		if (!isPhone(phone) || password.isEmpty()) {
			return Reply.json(status("0", "手机号或密码不正确"));
		}
		if (userByPhone(phone) != null) {
			return Reply.json(status("0", "手机号已注册"));
		}
		if (!takeCode(phone, request.text("code"))) {
			return Reply.json(status("-1", "验证码错误"));
		}
		User user = new User();
		user.id = String.valueOf(++nextUserId);
		user.phone = phone;
		user.password = password;
		user.nickname = "";
		user.type = "1";
		user.oilCard = "";
		user.inviterId = "";
		user.balance = "0.00";
		user.defaultCode = newInvitationCode();
		user.createtime = now();
		users.put(user.id, user);
		return Reply.json(obj("status", "1", "msg", "注册成功", "id", user.id));
	}

	private Reply forgetPassword(Request request) {
		String phone = request.text("phone");
		String password = request.text("password");
		User user = userByPhone(phone);
		if (user == null || password.isEmpty()) {
			return Reply.json(status("0", "该手机号未注册"));
		}
		if (!takeCode(phone, request.text("code"))) {
			return Reply.json(status("-1", "验证码错误"));
		}
		user.password = password;
		return Reply.json(status("1", "密码已重置"));
	}

	private Reply updatePassword(Request request) {
		User user = checkedUser(request);
		String newPassword = request.text("newPassword");
		if (user == null || newPassword.isEmpty()) {
			return Reply.json(status("0", "修改失败"));
		}
		if (!user.password.equals(request.text("oldPassword"))) {
			return Reply.json(status("-1", "原密码错误"));
		}
		user.password = newPassword;
		return Reply.json(status("1", "修改成功"));
	}

	private Reply logout(Request request) {
		User user = userById(request.get("userId"));
		if (user == null) {
			return Reply.json(status("0", "用户不存在"));
		}
		return Reply.json(status("1", "已退出"));
	}

	private Reply userInfo(Request request) {
		User user = checkedUser(request);
		if (user == null) {
			return Reply.json(status("0", "用户不存在"));
		}
		return Reply.json(userJson(user, "1"));
	}

	/** A user as the UserEntity fields. */
	private Map<String, Object> userJson(User user, String status) {
		JsonObject[] region = regionOfArea(user.areaId);
		User inviter = userById(user.inviterId);
		return obj("status", status,
				"id", user.id,
				"userinfoId", user.id,
				"phone", user.phone,
				"nickname", nz(user.nickname),
				"realName", nz(user.realName),
				"sex", nz(user.sex),
				"age", nz(user.age),
				"type", nz(user.type),
				"oilCard", nz(user.oilCard),
				"oil_card", nz(user.oilCard),
				"defaultCode", user.defaultCode,
				"invitCode", inviter == null ? "" : inviter.defaultCode,
				"areaId", nz(user.areaId),
				"areaName", region == null ? "" : region[2].get("areaName").getAsString(),
				"cityId", region == null ? "" : region[1].get("id").getAsString(),
				"cityName", region == null ? "" : region[1].get("cityName").getAsString(),
				"provinceId", region == null ? "" : region[0].get("id").getAsString(),
				"provinceName", region == null ? "" : region[0].get("provinceName").getAsString(),
				"address", nz(user.address),
				"drivingLicense", nz(user.drivingLicense),
				"balance", nz(user.balance),
				"createtime", nz(user.createtime),
				"headImage", nz(user.headImage));
	}

	private Reply editUser(Request request) {
		User user = checkedUser(request);
		if (user == null) {
			return Reply.json(status("0", "用户不存在"));
		}
		Multipart.Part avatar = null;
		for (Multipart.Part part : request.parts()) {
			if (part.filename != null && part.data.length > 0) {
				avatar = part;
			}
		}
		if ("1".equals(request.get("isChanged")) && avatar == null) {
			return Reply.json(status("0", "没有收到头像图片"));
		}
		String areaId = request.text("areaId");
		if (!areaId.isEmpty() && regionOfArea(areaId) == null) {
			return Reply.json(status("0", "区县不存在"));
		}
		if (request.get("nickName") != null) {
			user.nickname = request.text("nickName");
		}
		if (request.get("address") != null) {
			user.address = request.text("address");
		}
		if (request.get("sex") != null) {
			user.sex = request.text("sex");
		}
		if (request.get("age") != null) {
			user.age = request.text("age");
		}
		if (request.get("type") != null) {
			user.type = request.text("type");
		}
		if (!areaId.isEmpty()) {
			user.areaId = areaId;
		}
		if (avatar != null) {
			user.headImage = "/upload/" + saveUpload("avatar_" + user.id, avatar);
		}
		return Reply.json(status("1", "修改成功"));
	}

	private Reply addFeedback(Request request) {
		User user = userById(request.get("userId"));
		String content = request.text("content");
		if (user == null || content.isEmpty()) {
			return Reply.json(status("0", "提交失败"));
		}
		feedback.add(obj("userId", user.id, "content", content, "time", now()));
		return Reply.json(status("1", "提交成功"));
	}

	/** Saves an uploaded file and answers its name in the upload folder. */
	private String saveUpload(String prefix, Multipart.Part part) {
		String extension = ".jpg";
		if (part.filename != null && part.filename.lastIndexOf('.') > 0) {
			extension = part.filename.substring(part.filename.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
		}
		String name = prefix + "_" + System.currentTimeMillis() + "_" + random.nextInt(10000) + extension;
		try {
			Files.write(new File(uploadDir, name).toPath(), part.data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return name;
	}

	// ------------------------------------------------------------------ SMS codes

	private void sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		// Each code is appended to the outbox file as a "phone code" line instead of being texted
		// to the phone. lastSmsCode reads the newest line for a phone back from that file.
		// takeCode checks only the in-memory entry, which a later send for the same phone
		// replaces.
		codes.put(phone, new SmsCode(code, System.currentTimeMillis()));
		try {
			Files.write(outbox.toPath(), (phone + " " + code + "\n").getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** True when the code is the last one sent to the phone and still valid; a matching code is used up. */
	private boolean takeCode(String phone, String code) {
		SmsCode sent = codes.get(phone);
		if (sent == null || code.isEmpty() || !sent.code.equals(code)
				|| System.currentTimeMillis() - sent.sentAt > CODE_VALIDITY_MS) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	String lastSmsCode(String phone) {
		if (!outbox.exists()) {
			return null;
		}
		try {
			String code = null;
			for (String line : Files.readAllLines(outbox.toPath(), StandardCharsets.UTF_8)) {
				String[] fields = line.trim().split("\\s+");
				if (fields.length >= 2 && fields[0].equals(phone)) {
					code = fields[1];
				}
			}
			return code;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private String newInvitationCode() {
		String code;
		do {
			code = String.valueOf(100000 + random.nextInt(900000));
		} while (userByCode(code) != null);
		return code;
	}

	// ------------------------------------------------------------------ regions, banners, stations

	/** The object of the list whose key has the value, or null. */
	static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement element : list) {
			if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private JsonObject findCity(String id) {
		for (JsonElement province : provinces) {
			JsonObject city = find(province.getAsJsonObject().getAsJsonArray("cities"), "id", id);
			if (city != null) {
				return city;
			}
		}
		return null;
	}

	/** The province, city and area of an area id, or null. */
	private JsonObject[] regionOfArea(String areaId) {
		for (JsonElement province : provinces) {
			for (JsonElement city : province.getAsJsonObject().getAsJsonArray("cities")) {
				JsonObject area = find(city.getAsJsonObject().getAsJsonArray("areas"), "id", areaId);
				if (area != null) {
					return new JsonObject[]{province.getAsJsonObject(), city.getAsJsonObject(), area};
				}
			}
		}
		return null;
	}

	private Reply cities(Request request) {
		JsonObject province = find(provinces, "id", request.text("provinceId"));
		if (province == null) {
			return Reply.json(status("0", "没有该省份的城市"));
		}
		List<Object> result = new ArrayList<Object>();
		for (JsonElement city : province.getAsJsonArray("cities")) {
			result.add(obj("id", city.getAsJsonObject().get("id").getAsString(),
					"cityName", city.getAsJsonObject().get("cityName").getAsString()));
		}
		return Reply.json(obj("status", "1", "result", result));
	}

	private Reply areas(Request request) {
		JsonObject city = findCity(request.text("cityId"));
		if (city == null) {
			return Reply.json(status("0", "没有该城市的区县"));
		}
		List<Object> result = new ArrayList<Object>();
		for (JsonElement area : city.getAsJsonArray("areas")) {
			result.add(obj("id", area.getAsJsonObject().get("id").getAsString(),
					"areaName", area.getAsJsonObject().get("areaName").getAsString()));
		}
		return Reply.json(obj("status", "1", "result", result));
	}

	private Reply bannerList(Request request) {
		List<Object> result = new ArrayList<Object>();
		for (JsonElement element : banners) {
			JsonObject banner = element.getAsJsonObject();
			String url = banner.get("url").getAsString();
			// target pages served here are answered with this server's address
			if (url.startsWith("/")) {
				url = request.origin() + "/NineZero" + url;
			}
			result.add(obj("image", banner.get("image").getAsString(), "url", url,
					"title", banner.get("title").getAsString()));
		}
		return Reply.json(obj("status", "1", "result", result));
	}

	/** Great-circle distance in metres (haversine). */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371008.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private Reply stationList(Request request) {
		double latitude;
		double longitude;
		int page;
		try {
			latitude = Double.parseDouble(request.text("latitude"));
			longitude = Double.parseDouble(request.text("longitude"));
			page = request.text("pageIndex").isEmpty() ? 1 : Integer.parseInt(request.text("pageIndex"));
		} catch (NumberFormatException e) {
			return Reply.json(status("0", "位置参数不正确"));
		}
		if (page < 1) {
			return Reply.json(status("0", "页码不正确"));
		}
		List<Object[]> sorted = new ArrayList<Object[]>();
		for (JsonElement element : stations) {
			JsonObject station = element.getAsJsonObject();
			double d = distance(latitude, longitude, station.get("latitude").getAsDouble(), station.get("longitude").getAsDouble());
			sorted.add(new Object[]{station, d});
		}
		sorted.sort(Comparator.comparingDouble(entry -> (Double) entry[1]));
		int from = (page - 1) * stationPageSize;
		int to = Math.min(sorted.size(), from + stationPageSize);
		List<Object> result = new ArrayList<Object>();
		for (int i = from; i < to; i++) {
			JsonObject station = (JsonObject) sorted.get(i)[0];
			result.add(obj("stationName", station.get("stationName").getAsString(),
					"stationImage", station.get("stationImage").getAsString(),
					"serviceTime", station.get("serviceTime").getAsString(),
					"latitude", station.get("latitude").getAsString(),
					"longitude", station.get("longitude").getAsString(),
					"distance", String.format("%.2f", sorted.get(i)[1])));
		}
		return Reply.json(obj("status", "1", "isMore", to < sorted.size() ? "1" : "0", "result", result));
	}

	// ------------------------------------------------------------------ traffic fines

	/** True when the entered number is the recorded one, or (six characters or more) its ending. */
	static boolean numberMatches(String recorded, String entered) {
		String r = recorded.toUpperCase();
		String e = entered.trim().toUpperCase();
		return !e.isEmpty() && (r.equals(e) || (e.length() >= 6 && r.endsWith(e)));
	}

	JsonObject findCar(String carNo, String carType, String engineNo, String frameNo) {
		for (JsonElement element : cars) {
			JsonObject car = element.getAsJsonObject();
			if (car.get("carNo").getAsString().equalsIgnoreCase(carNo.trim())
					&& car.get("carType").getAsString().equals(carType.trim())
					&& numberMatches(car.get("engineNo").getAsString(), engineNo)
					&& (frameNo == null || numberMatches(car.get("frameNo").getAsString(), frameNo))) {
				return car;
			}
		}
		return null;
	}

	private static String cityKey(String city) {
		String key = city.trim();
		return key.endsWith("市") ? key.substring(0, key.length() - 1) : key;
	}

	private Reply trafficFines(Request request) {
		String province = request.text("province");
		boolean provinceKnown = province.isEmpty();
		for (JsonElement element : provinces) {
			provinceKnown |= element.getAsJsonObject().get("provinceName").getAsString().startsWith(province);
		}
		JsonObject car = findCar(request.text("carNo"), request.text("carType"), request.text("engineNo"), request.text("frameNo"));
		if (!provinceKnown || car == null) {
			return Reply.json(status("0", "车辆信息不正确"));
		}
		String city = cityKey(request.text("city"));
		List<Object> result = new ArrayList<Object>();
		for (JsonElement fine : car.getAsJsonArray("fines")) {
			if (city.isEmpty() || cityKey(fine.getAsJsonObject().get("fineCity").getAsString()).equals(city)) {
				result.add(fine);
			}
		}
		return Reply.json(obj("status", "1", "result", result));
	}

	// ------------------------------------------------------------------ oil card loss

	private Reply applyLoss(Request request) {
		User user = userById(request.get("userId"));
		String phone = request.text("phone");
		List<Multipart.Part> photos = new ArrayList<Multipart.Part>();
		for (Multipart.Part part : request.parts()) {
			if (part.filename != null && part.data.length > 0) {
				photos.add(part);
			}
		}
		if (user == null || !isPhone(phone) || photos.size() < 2) {
			return Reply.json(status("0", "请上传身份证正反面照片"));
		}
		if (!takeCode(phone, request.text("code"))) {
			return Reply.json(status("-1", "验证码错误"));
		}
		for (Multipart.Part photo : photos) {
			saveUpload("idcard_" + user.id, photo);
		}
		lossApplicants.add(user.id);
		return Reply.json(status("1", "挂失申请已提交"));
	}

	// ------------------------------------------------------------------ pay orders

	private Reply pay(Request request) {
		String[] pieces = request.path.split("/");
		// "", "pay", kind, wx|web
		if (pieces.length != 4 || !KIND_NAMES.containsKey(pieces[2])
				|| !(pieces[3].equals("wx") || pieces[3].equals("web"))) {
			return Reply.json(404, status("0", "没有这个接口: " + request.path));
		}
		String kind = pieces[2];
		boolean app = pieces[3].equals("wx");
		if (app) {
			Object created = createOrder(kind, request);
			if (created instanceof String) {
				return Reply.json(status("0", (String) created));
			}
			Order order = (Order) created;
			return Reply.json(obj("status", "1", "orderNumber", order.orderNumber, "orderPay", wechatPay(order)));
		}
		// the web page of one order: the same address shows the same order until its paid answer has been given
		String key = kind + "?" + new TreeMap<String, String>(request.params);
		Order order = orders.get(webOrders.get(key));
		if (order != null && order.paidTime != null) {
			webOrders.remove(key);
		} else if (order == null) {
			Object created = createOrder(kind, request);
			if (created instanceof String) {
				return Reply.html(400, page("订单无效", "<p>" + escape((String) created) + "</p>"));
			}
			order = (Order) created;
			webOrders.put(key, order.orderNumber);
		}
		return Reply.html(200, payPage(order));
	}

	/** Creates an order of the kind from the request, or answers why not (a String). */
	private Object createOrder(String kind, Request request) {
		User user = userById(request.get("userId"));
		BigDecimal money = money(request.text("money"));
		String account;
		Map<String, String> details = new LinkedHashMap<String, String>();
		switch (kind) {
			case "openCard": {
				if (user == null) {
					return "用户不存在";
				}
				JsonObject product = products.has(request.text("productId")) ? products.getAsJsonObject(request.text("productId")) : null;
				if (product == null) {
					return "产品不存在";
				}
				money = new BigDecimal(product.get("price").getAsString());
				User inviter = userByCode(request.text("code"));
				if (inviter == null || inviter.id.equals(user.id)) {
					return "邀请码无效";
				}
				if (request.text("realName").isEmpty() || request.text("idCard").isEmpty()) {
					return "请填写姓名和身份证号";
				}
				String areaId = request.text("sex");
				if (!areaId.isEmpty() && regionOfArea(areaId) == null) {
					return "区县不存在";
				}
				// the applicant becomes the inviter's level one member (no cycles)
				if (nz(user.inviterId).isEmpty() && !isAncestor(user, inviter)) {
					user.inviterId = inviter.id;
				}
				account = request.text("cardNo").isEmpty() ? "00000000" : request.text("cardNo");
				details.put("realName", request.text("realName"));
				details.put("address", request.text("address"));
				details.put("areaId", areaId);
				break;
			}
			case "lossCard":
				if (user == null) {
					return "用户不存在";
				}
				if (!lossApplicants.contains(user.id)) {
					return "请先提交挂失申请";
				}
				account = request.text("cardNo").isEmpty() ? nz(user.oilCard) : request.text("cardNo");
				break;
			case "oilCard":
				account = request.text("cardNo");
				if (!account.matches("\\d{8,20}")) {
					return "油卡卡号不正确";
				}
				user = userByOilCard(account);
				break;
			case "phone":
				account = request.text("itemId");
				if (account.isEmpty()) {
					return "请选择充值面值";
				}
				break;
			case "game":
				account = request.text("qqNumber");
				if (!account.matches("\\d{5,11}")) {
					return "QQ号码不正确";
				}
				break;
			case "trafficFine":
				account = request.text("carNo");
				if (account.isEmpty()) {
					return "车牌号不能为空";
				}
				break;
			default:
				return "订单类型不正确";
		}
		if (money == null || money.signum() <= 0) {
			return "金额不正确";
		}
		String number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSequence % 10000);
		Order order = new Order(number, kind, user == null ? "" : user.id, money.setScale(2, RoundingMode.HALF_UP), account);
		order.details.putAll(details);
		orders.put(number, order);
		return order;
	}

	/** True when candidate is the user or one of the user's downline (so inviting would make a cycle). */
	private boolean isAncestor(User user, User candidate) {
		User current = candidate;
		for (int depth = 0; current != null && depth < users.size(); depth++) {
			if (current.id.equals(user.id)) {
				return true;
			}
			current = userById(current.inviterId);
		}
		return false;
	}

	private static BigDecimal money(String text) {
		try {
			return text.isEmpty() ? null : new BigDecimal(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The WeChat pay parameters of an order (prepayid is the order number). */
	private Map<String, Object> wechatPay(Order order) {
		Map<String, String> fields = new TreeMap<String, String>();
		fields.put("appid", wechat.get("appid").getAsString());
		fields.put("noncestr", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
		fields.put("package", "Sign=WXPay");
		fields.put("partnerid", wechat.get("partnerid").getAsString());
		// In real WeChat Pay the prepayid is issued by WeChat's unified-order API. Here it is made
		// up locally, and the sign below is computed with the key from accounts.json.
		fields.put("prepayid", order.orderNumber);
		fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			text.append(field.getKey()).append('=').append(field.getValue()).append('&');
		}
		text.append("key=").append(wechat.get("key").getAsString());
		Map<String, Object> pay = new LinkedHashMap<String, Object>(fields);
		pay.put("sign", hex(digest("MD5", text.toString())));
		return pay;
	}

	private String payPage(Order order) {
		StringBuilder body = new StringBuilder();
		body.append("<p>订单号：<span id=\"orderNumber\">").append(order.orderNumber).append("</span></p>");
		body.append("<p>账号：").append(escape(order.account)).append("</p>");
		body.append("<p>金额：<span id=\"money\">").append(order.money.toPlainString()).append("</span>元</p>");
		if (order.paidTime != null) {
			body.append("<p id=\"state\">充值成功!</p>");
		} else {
			body.append("<p id=\"state\">等待支付</p><p>请使用支付宝扫码或登录完成付款。</p>");
		}
		return page(KIND_NAMES.get(order.kind), body.toString());
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h3>"
				+ escape(title) + "</h3>" + body + "</body></html>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * No route in handle reaches this method, so neither the app's pay call nor the web pay page
	 * marks an order as paid. Payment is recorded only when this method is called directly.
	 */
	synchronized void markPaid(String orderNumber) {
		Order order = orders.get(orderNumber);
		if (order == null) {
			throw new IllegalArgumentException("no order " + orderNumber);
		}
		if (order.paidTime != null) {
			return;
		}
		order.paidTime = now();
		User user = userById(order.userId);
		if (user == null) {
			return;
		}
		switch (order.kind) {
			case "openCard":
				user.oilCard = "00000000".equals(order.account) || userByOilCard(order.account) != null ? newOilCard() : order.account;
				user.realName = order.details.get("realName");
				if (!order.details.get("address").isEmpty()) {
					user.address = order.details.get("address");
				}
				if (!order.details.get("areaId").isEmpty()) {
					user.areaId = order.details.get("areaId");
				}
				break;
			case "lossCard":
				// the lost card is replaced by a new one
				user.oilCard = newOilCard();
				break;
			case "oilCard":
				user.balance = new BigDecimal(nz(user.balance).isEmpty() ? "0" : user.balance).add(order.money)
						.setScale(2, RoundingMode.HALF_UP).toPlainString();
				break;
			default:
				break;
		}
	}

	private String newOilCard() {
		String card;
		do {
			card = "903044" + String.format("%010d", (long) (random.nextDouble() * 1e10));
		} while (userByOilCard(card) != null);
		return card;
	}

	// ------------------------------------------------------------------ invitation levels and rebates

	private List<User> levelOne(User owner) {
		List<User> members = new ArrayList<User>();
		for (User user : users.values()) {
			if (owner.id.equals(user.inviterId)) {
				members.add(user);
			}
		}
		return members;
	}

	private List<User> levelTwo(User owner) {
		List<User> members = new ArrayList<User>();
		for (User first : levelOne(owner)) {
			members.addAll(levelOne(first));
		}
		return members;
	}

	/** The member's level below the owner (1 or 2), or 0. */
	private int levelOf(User owner, User member) {
		User inviter = userById(member.inviterId);
		if (inviter == null) {
			return 0;
		}
		if (inviter.id.equals(owner.id)) {
			return 1;
		}
		return owner.id.equals(inviter.inviterId) ? 2 : 0;
	}

	/** Paid orders of the user, optionally only those paid in the month "yyyy-MM" or on the day "yyyy-MM-dd". */
	private List<Order> paidOrders(User user, String period) {
		List<Order> result = new ArrayList<Order>();
		for (Order order : orders.values()) {
			if (order.paidTime != null && order.userId.equals(user.id) && (period == null || order.paidTime.startsWith(period))) {
				result.add(order);
			}
		}
		return result;
	}

	private static BigDecimal sum(List<Order> list) {
		BigDecimal total = BigDecimal.ZERO;
		for (Order order : list) {
			total = total.add(order.money);
		}
		return total;
	}

	private BigDecimal rebate(BigDecimal amount, int level) {
		BigDecimal rate = rebateRates.get(String.valueOf(level));
		return rate == null ? BigDecimal.ZERO : amount.multiply(rate);
	}

	private static String yuan(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String displayName(User user) {
		if (!nz(user.nickname).isEmpty()) {
			return user.nickname;
		}
		return user.phone.substring(0, 3) + "****" + user.phone.substring(7);
	}

	private Reply levelList(Request request, int level) {
		User owner = checkedUser(request);
		if (owner == null) {
			return Reply.json(status("0", "用户不存在"));
		}
		List<Object> result = new ArrayList<Object>();
		for (User member : level == 1 ? levelOne(owner) : levelTwo(owner)) {
			result.add(obj("disId", member.id, "headImage", nz(member.headImage), "nickName", displayName(member),
					"sumPrice", yuan(rebate(sum(paidOrders(member, null)), level))));
		}
		return Reply.json(obj("status", "1", "result", result));
	}

	private Reply orderList(Request request) {
		String code = request.text("defaultCode");
		User owner = code.isEmpty() ? userById(request.get("userId")) : userByCode(code);
		User target = userById(request.get("userId"));
		int page;
		try {
			page = request.text("pageIndex").isEmpty() ? 1 : Integer.parseInt(request.text("pageIndex"));
		} catch (NumberFormatException e) {
			page = 0;
		}
		if (owner == null || target == null || page < 1) {
			return Reply.json(status("0", "查询失败"));
		}
		List<User> members = new ArrayList<User>();
		if (target.id.equals(owner.id)) {
			members.addAll(levelOne(owner));
			members.addAll(levelTwo(owner));
		} else if (levelOf(owner, target) > 0) {
			members.add(target);
		} else {
			return Reply.json(status("0", "不是您的会员"));
		}
		List<Order> list = new ArrayList<Order>();
		for (User member : members) {
			list.addAll(paidOrders(member, null));
		}
		list.sort(Comparator.comparing((Order order) -> order.paidTime).reversed());
		int from = Math.min(list.size(), (page - 1) * orderPageSize);
		int to = Math.min(list.size(), from + orderPageSize);
		List<Object> result = new ArrayList<Object>();
		for (Order order : list.subList(from, to)) {
			User member = userById(order.userId);
			result.add(obj("orderId", order.orderNumber, "contactName", displayName(member),
					"orderPrice", yuan(order.money), "level", levelOf(owner, member) == 1 ? "一级" : "二级"));
		}
		return Reply.json(obj("status", "1", "isMore", to < list.size() ? "1" : "0",
				"accountPrice", yuan(sum(list)), "result", result));
	}

	private Reply rateMoney(Request request) {
		User owner = checkedUser(request);
		if (owner == null) {
			return Reply.json(status("0", "用户不存在"));
		}
		String year = request.text("year");
		String month = request.text("month");
		String period = null;
		if (!year.isEmpty() && !month.isEmpty()) {
			try {
				int y = Integer.parseInt(year);
				int m = Integer.parseInt(month);
				if (m < 1 || m > 12) {
					return Reply.json(status("0", "月份不正确"));
				}
				period = String.format("%04d-%02d", y, m);
			} catch (NumberFormatException e) {
				return Reply.json(status("0", "月份不正确"));
			}
		}
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
		BigDecimal periodOrders = BigDecimal.ZERO;
		BigDecimal periodRebate = BigDecimal.ZERO;
		BigDecimal allRebate = BigDecimal.ZERO;
		BigDecimal yesterdayRebate = BigDecimal.ZERO;
		List<User> one = levelOne(owner);
		List<User> two = levelTwo(owner);
		for (int level = 1; level <= 2; level++) {
			for (User member : level == 1 ? one : two) {
				BigDecimal inPeriod = sum(paidOrders(member, period));
				periodOrders = periodOrders.add(inPeriod);
				periodRebate = periodRebate.add(rebate(inPeriod, level));
				allRebate = allRebate.add(rebate(sum(paidOrders(member, null)), level));
				yesterdayRebate = yesterdayRebate.add(rebate(sum(paidOrders(member, yesterday)), level));
			}
		}
		// nothing has been withdrawn here, so all of the rebate is still to be taken
		return Reply.json(obj("status", "1",
				"accountDisUser", yuan(periodOrders),
				"monthDisUserNum", yuan(periodRebate),
				"monthMoney", yuan(periodRebate),
				"accountMoney", yuan(allRebate),
				"levelOne", String.valueOf(one.size()),
				"levelTwo", String.valueOf(two.size()),
				"noTake", yuan(periodRebate),
				"taken", "0.00",
				"yesMoney", yuan(yesterdayRebate)));
	}

	// ------------------------------------------------------------------ helpers

	static String nz(String text) {
		return text == null ? "" : text;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static byte[] digest(String algorithm, String text) {
		try {
			return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X", b & 0xFF));
		}
		return sb.toString();
	}
}
