/*
 * Part of the replacement for the qianmi.elife recharge gateway that com.talmevo.ninezero.sign.RequestSigner
 * signs for: item lists for game and traffic-fine top-ups, mobile item info, and bills for mobile, game and
 * traffic fines. Every request's sign is checked with RequestSigner's rule (keys sorted, secret at both ends,
 * SHA-1 in upper-case hex), written again here; a wrong sign is refused with HTTP 403 and an error_response.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubs.server.ReplacementServer.Reply;
import stubs.server.ReplacementServer.Request;

import static stubs.server.ReplacementServer.obj;

/** The gateway's methods. */
final class Gateway {

	private final Backend backend;
	private final String appKey;
	private final String accessToken;
	private final String appSecret;
	private final List<String> mobileAmounts = new ArrayList<String>();
	private final JsonArray operators;
	private final JsonArray gameItems;
	private final JsonArray trafficFineItems;
	private int billCount;

	Gateway(Backend backend) {
		this.backend = backend;
		JsonObject data = ReplacementServer.loadJson("gateway.json");
		appKey = data.get("appKey").getAsString();
		accessToken = data.get("accessToken").getAsString();
		appSecret = data.get("appSecret").getAsString();
		for (JsonElement amount : data.getAsJsonArray("mobileAmounts")) {
			mobileAmounts.add(amount.getAsString());
		}
		operators = data.getAsJsonArray("operators");
		gameItems = data.getAsJsonArray("gameItems");
		trafficFineItems = data.getAsJsonArray("trafficFineItems");
	}

	/** RequestSigner's rule: SHA-1 (UTF-8, upper-case hex) of secret + k1 v1 + k2 v2 ... + secret, keys sorted. */
	static String sign(Map<String, String> params, String secret) {
		StringBuilder text = new StringBuilder(secret);
		for (Map.Entry<String, String> param : new TreeMap<String, String>(params).entrySet()) {
			text.append(param.getKey()).append(param.getValue());
		}
		text.append(secret);
		return Backend.hex(Backend.digest("SHA-1", text.toString()));
	}

	private static Reply error(int httpCode, String code, String msg) {
		return Reply.json(httpCode, obj("status", "0", "error_response", obj("code", code, "msg", msg)));
	}

	Reply handle(Request request) {
		synchronized (backend) {
			Map<String, String> signed = new TreeMap<String, String>(request.params);
			String sign = signed.remove("sign");
			if (sign == null || !sign.equals(sign(signed, appSecret))) {
				return error(403, "isv.invalid-signature", "签名无效");
			}
			if (!appKey.equals(request.get("appKey")) || !accessToken.equals(request.get("access_token"))) {
				return error(403, "isv.invalid-app", "appKey或access_token无效");
			}
			if (!"json".equals(request.get("format")) || !"1.1".equals(request.get("v"))) {
				return error(400, "isv.invalid-version", "不支持的格式或版本");
			}
			String method = request.text("method");
			switch (method) {
				case "qianmi.elife.recharge.mobile.getItemInfo":
					return mobile(request, false);
				case "qianmi.elife.recharge.mobile.createBill":
					return mobile(request, true);
				case "qianmi.elife.directRecharge.game.item.list":
					return itemList(gameItems);
				case "qianmi.elife.directRecharge.game.createBill":
					return gameBill(request);
				case "qianmi.elife.trafficFine.item.list":
					return itemList(trafficFineItems);
				case "qianmi.elife.trafficFineAuto.createBill":
					return trafficFineBill(request);
				default:
					return error(400, "isv.invalid-method", "不存在的方法: " + method);
			}
		}
	}

	private JsonObject operatorOf(String mobile) {
		if (!Backend.isPhone(mobile)) {
			return null;
		}
		for (JsonElement operator : operators) {
			for (JsonElement prefix : operator.getAsJsonObject().getAsJsonArray("prefixes")) {
				if (mobile.startsWith(prefix.getAsString())) {
					return operator.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** The mobile item of the number and amount (id: operator code + amount), or with createBill its bill. */
	private Reply mobile(Request request, boolean createBill) {
		String amount = request.text("rechargeAmount");
		JsonObject operator = operatorOf(request.text("mobileNo"));
		if (operator == null) {
			return error(400, "isv.invalid-mobile", "手机号码不正确");
		}
		if (!mobileAmounts.contains(amount)) {
			return error(400, "isv.item-not-found", "没有该面值的商品");
		}
		String itemId = operator.get("code").getAsString() + amount;
		String itemName = operator.get("name").getAsString() + amount + "元话费";
		String price = new BigDecimal(amount).multiply(new BigDecimal(operator.get("discount").getAsString()))
				.setScale(2, RoundingMode.HALF_UP).toPlainString();
		if (!createBill) {
			return Reply.json(obj("status", "1", "data", obj("itemId", itemId, "itemName", itemName, "inPrice", price)));
		}
		if (!itemId.equals(request.text("itemId"))) {
			return error(400, "isv.item-mismatch", "商品与手机号或面值不符");
		}
		return Reply.json(obj("status", "1", "data", newBill(itemId, itemName, request.text("mobileNo"), "1", price)));
	}

	private Reply itemList(JsonArray items) {
		return Reply.json(obj("admin_item_response", obj("items", obj("item", items),
				"total_results", String.valueOf(items.size()))));
	}

	private Reply gameBill(Request request) {
		JsonObject item = Backend.find(gameItems, "itemId", request.text("itemId"));
		if (item == null) {
			return error(400, "isv.item-not-found", "商品不存在");
		}
		int count;
		try {
			count = Integer.parseInt(request.text("itemNum"));
		} catch (NumberFormatException e) {
			count = 0;
		}
		String account = request.text("rechargeAccount");
		if (count < 1 || !account.matches("\\d{5,11}")) {
			return error(400, "isv.invalid-parameter", "充值账号或数量不正确");
		}
		BigDecimal price = new BigDecimal(item.get("inPrice").getAsString()).multiply(BigDecimal.valueOf(count));
		Map<String, Object> bill = newBill(item.get("itemId").getAsString(), item.get("itemName").getAsString(), account,
				String.valueOf(count), price.setScale(2, RoundingMode.HALF_UP).toPlainString());
		return Reply.json(obj("status", "1", "orderDetailInfo", bill));
	}

	private Reply trafficFineBill(Request request) {
		JsonObject item = Backend.find(trafficFineItems, "itemId", request.text("itemId"));
		if (item == null) {
			return error(400, "isv.item-not-found", "商品不存在");
		}
		JsonObject car = backend.findCar(request.text("carNo"), request.text("carType"), request.text("engineId"), null);
		if (car == null) {
			return error(400, "isv.car-not-found", "车辆信息不正确");
		}
		JsonObject fine = null;
		for (JsonElement element : car.getAsJsonArray("fines")) {
			JsonObject candidate = element.getAsJsonObject();
			if (candidate.get("fineNo").getAsString().equals(request.text("fineNo"))
					&& candidate.get("unique").getAsString().equals(request.text("unique"))) {
				fine = candidate;
			}
		}
		if (fine == null) {
			return error(400, "isv.fine-not-found", "违章记录不存在");
		}
		if (!"1".equals(fine.get("canPay").getAsString())) {
			return error(400, "isv.fine-cannot-pay", fine.get("canPayMsg").getAsString());
		}
		BigDecimal fineFee = number(request.text("fineFee"));
		BigDecimal delayFee = number(request.text("delayFee"));
		BigDecimal proxyFee = number(request.text("proxyFee"));
		if (fineFee == null || delayFee == null || proxyFee == null || proxyFee.signum() < 0
				|| fineFee.compareTo(new BigDecimal(fine.get("fineFee").getAsString())) != 0
				|| delayFee.compareTo(new BigDecimal(fine.get("fineLes").getAsString())) != 0) {
			return error(400, "isv.invalid-fee", "罚款金额与违章记录不符");
		}
		BigDecimal total = fineFee.add(delayFee).add(proxyFee).setScale(2, RoundingMode.HALF_UP);
		Map<String, Object> bill = newBill(item.get("itemId").getAsString(), item.get("itemName").getAsString(),
				car.get("carNo").getAsString(), "1", total.toPlainString());
		// the fine is being paid through this bill
		fine.addProperty("canPay", "0");
		fine.addProperty("canPayMsg", "已代缴，处理中");
		return Reply.json(obj("status", "1", "orderDetailInfo", bill));
	}

	private static BigDecimal number(String text) {
		try {
			return new BigDecimal(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private Map<String, Object> newBill(String itemId, String itemName, String account, String itemNum, String saleAmount) {
		return obj("billId", "S" + System.currentTimeMillis() + String.format("%03d", billCount++ % 1000),
				"itemId", itemId, "itemName", itemName, "itemNum", itemNum, "rechargeAccount", account,
				"saleAmount", saleAmount, "billState", "0", "orderTime", Backend.now());
	}
}
