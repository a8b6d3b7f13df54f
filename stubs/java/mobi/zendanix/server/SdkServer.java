/*
 * A loopback HTTP server whose one handler is synchronized, so requests run one at a time. It
 * merges the request body's form fields with the query string and answers by path, giving 404 with
 * no body for unknown paths. All state lives in memory for the server's life: an unknown account
 * is registered with its password on first login and given ids from 10001 up. /pay records each
 * order, numbered from 1, with the current payResult; /code keeps a six-digit code per phone and
 * returns it in the answer, and /rolebind accepts only that code.
 */
package mobi.zendanix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the SDK's server, which can't be had here: a small HTTP server on loopback for the
 * tests, the demo's start and the AIR example. It answers from each request: activation, login
 * (an account registers on its first login; a wrong password is refused), orders (recorded and
 * answered unpaid unless the caller set paid or pending), verification codes kept per phone, role
 * bindings checked against them, a plain service page, each account's orders with the result they
 * were answered, a few common questions with answers, and suggestions kept per account.
 */
public class SdkServer {

	public static final String UNPAID = "unpaid";
	public static final String PAID = "paid";
	public static final String PENDING = "pending";

	private final HttpServer server;
	private final String url;
	private final Map<String, String> passwords = new HashMap<String, String>();
	private final Map<String, Integer> userIds = new HashMap<String, Integer>();
	private final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> bindings = new HashMap<String, String>();
	private final Map<String, List<String>> suggestions = new HashMap<String, List<String>>();
	private final Random random = new Random();
	private String payResult = UNPAID;

	/**
	 * Starts listening at url's host and port, e.g. http://127.0.0.1:18631.
	 */
	public SdkServer(String url) throws IOException {
		this.url = url;
		URI uri = URI.create(url);
		server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * What later orders are answered: UNPAID, PAID or PENDING.
	 */
	public synchronized void setPayResult(String payResult) {
		this.payResult = payResult;
	}

	public synchronized List<Map<String, String>> getOrders() {
		return new ArrayList<Map<String, String>>(orders);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = params(exchange);
		String path = exchange.getRequestURI().getPath();
		String answer;
		try {
			if (path.equals("/service")) {
				answer = "<html><head><title>客服中心</title></head><body>客服电话：400-000-0000</body></html>";
			} else if (path.equals("/activate")) {
				answer = activate();
			} else if (path.equals("/login")) {
				answer = login(params.get("account"), params.get("password"));
			} else if (path.equals("/pay")) {
				params.put("orderId", String.valueOf(orders.size() + 1));
				params.put("status", payResult);
				orders.add(params);
				answer = new JSONObject().put("result", 1).put("status", payResult).toString();
			} else if (path.equals("/orders")) {
				answer = orders(params.get("account"));
			} else if (path.equals("/questions")) {
				answer = new JSONObject().put("result", 1).put("questions", new JSONArray()
						.put(new JSONObject().put("question", "充值后没有到账怎么办？").put("answer", "请稍候查看交易记录，待确认的订单会在几分钟内到账。"))
						.put(new JSONObject().put("question", "忘记密码怎么办？").put("answer", "请在绑定手机中用校验码找回。")))
						.toString();
			} else if (path.equals("/suggest")) {
				answer = suggest(params.get("account"), params.get("content"));
			} else if (path.equals("/suggestions")) {
				answer = new JSONObject().put("result", 1)
						.put("suggestions", new JSONArray(suggestions.getOrDefault(params.get("account"), List.of())))
						.toString();
			} else if (path.equals("/code")) {
				answer = code(params.get("phone"));
			} else if (path.equals("/rolebind")) {
				answer = roleBind(params);
			} else if (path.equals("/rolebind/query")) {
				answer = new JSONObject().put("result", 1).put("bound", bindings.containsKey(roleKey(params)))
						.toString();
			} else {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type",
				path.equals("/service") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String activate() throws JSONException {
		return new JSONObject().put("result", 1).put("login_url", url + "/login")
				.put("register_url", url + "/login").put("alipay_wap_url", url + "/pay")
				.put("payways", "alipay,alipay_wap,creditcard,unionpay,qrpay,china_mobile,china_unicom,china_telecom,jcard")
				.put("game_name", "演示游戏").put("notice", "<b>充值提示</b>：1元可兑换游戏币")
				.put("description", "充值%d元，获得%d%s<br/>游戏：%s<br/>账号：%s").put("min_amount", 10).toString();
	}

	private String login(String account, String password) throws JSONException {
		if (account == null || account.isEmpty() || password == null || password.isEmpty()) {
			return refuse("请输入账号和密码");
		}
		if (!passwords.containsKey(account)) {
			passwords.put(account, password);
			userIds.put(account, 10000 + userIds.size() + 1);
		} else if (!passwords.get(account).equals(password)) {
			return refuse("密码错误");
		}
		long time = System.currentTimeMillis() / 1000;
		String session = UUID.randomUUID().toString();
		return new JSONObject().put("result", 1).put("message", "登录成功").put("ID", userIds.get(account))
				.put("LOGIN_ACCOUNT", account).put("SESSION_ID", session).put("TIME_STAMP", time)
				.put("VERIFY", Integer.toHexString((account + session + time).hashCode())).toString();
	}

	/**
	 * The orders paid by account's user id, each with the result it was answered.
	 */
	private String orders(String account) throws JSONException {
		JSONArray list = new JSONArray();
		for (Map<String, String> order : orders) {
			if (String.valueOf(userIds.get(account)).equals(order.get("userId"))) {
				list.put(new JSONObject().put("orderId", order.get("orderId")).put("amount", order.get("amount"))
						.put("payway", order.get("payway")).put("status", order.get("status")));
			}
		}
		return new JSONObject().put("result", 1).put("orders", list).toString();
	}

	private String suggest(String account, String content) throws JSONException {
		if (content == null || content.trim().isEmpty()) {
			return refuse("请输入意见内容");
		}
		suggestions.computeIfAbsent(account, key -> new ArrayList<String>()).add(content.trim());
		return new JSONObject().put("result", 1).put("message", "感谢您的意见").toString();
	}

	private String code(String phone) throws JSONException {
		if (phone == null || !phone.matches("1\\d{10}")) {
			return refuse("手机号码不正确");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		return new JSONObject().put("result", 1).put("message", "校验码已发送到" + phone).put("code", code)
				.toString();
	}

	/**
	 * type bind binds the role to phone; changeBindPhone needs oldphone to be the bound one;
	 * getRewards needs phone to be the bound one. Each needs the code sent to phone.
	 */
	private String roleBind(Map<String, String> params) throws JSONException {
		String phone = params.get("phone");
		String key = roleKey(params);
		if (!codes.containsKey(phone) || !codes.get(phone).equals(params.get("code"))) {
			return refuse("校验码错误");
		}
		String type = params.get("type");
		if ("changeBindPhone".equals(type) && !params.get("oldphone").equals(bindings.get(key))) {
			return refuse("原手机号不符");
		}
		if ("getRewards".equals(type) && !phone.equals(bindings.get(key))) {
			return refuse("角色未绑定该手机");
		}
		bindings.put(key, phone);
		return new JSONObject().put("result", 1).put("message", "成功").toString();
	}

	private static String roleKey(Map<String, String> params) {
		return params.get("serverid") + "/" + params.get("openid") + "/" + params.get("rolename");
	}

	private static String refuse(String message) throws JSONException {
		return new JSONObject().put("result", 0).put("message", message).toString();
	}

	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		String query = exchange.getRequestURI().getRawQuery();
		String form = body.toString("UTF-8") + (query == null ? "" : "&" + query);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}
}
