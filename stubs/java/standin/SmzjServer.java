package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server (the 市民之家 server under the system property smzj.url, which
 * com.allatia.api.Client talks to): a loopback HTTP server answering GET /smzj/<action>.do with
 * {"status":{"code","text"},"msg","list"}, every answer computed from a JSON data file
 * (stubs/smzj-data.json). Each login gets a new sessionid; read marks are kept in memory per card.
 * It also serves the carousel images (img/<name>: a solid PNG in the ad's color) and the data's
 * files for download (<name>: as many zero bytes as the data gives).
 */
public class SmzjServer implements HttpHandler {

	private final HttpServer server;
	private final JSONObject data;
	private final String base;
	/** 每张卡已读的消息id **/
	private final Map<String, Set<Integer>> read = new HashMap<String, Set<Integer>>();

	private SmzjServer(File dataFile) throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
		JSONArray users = data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			Set<Integer> ids = new HashSet<Integer>();
			JSONArray marks = users.getJSONObject(i).getJSONArray("read");
			for (int j = 0; j < marks.length(); j++) {
				ids.add(marks.getInt(j));
			}
			read.put(users.getJSONObject(i).getString("certno"), ids);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/smzj/";
		server.createContext("/smzj/", this);
	}

	/** 在空闲端口上启动，并把系统属性smzj.url指向它 **/
	public static SmzjServer start(File dataFile) throws IOException, JSONException {
		SmzjServer s = new SmzjServer(dataFile);
		s.server.start();
		System.setProperty("smzj.url", s.base);
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/smzj/".length());
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		byte[] body = null;
		String type = "application/json;charset=UTF-8";
		try {
			if (path.startsWith("img/")) {
				JSONObject ad = find(data.getJSONArray("ads"), "img", path.substring(4));
				if (ad != null) {
					BufferedImage img = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
					int rgb = Color.decode(ad.getString("color")).getRGB();
					for (int x = 0; x < 120; x++) {
						for (int y = 0; y < 60; y++) {
							img.setRGB(x, y, rgb);
						}
					}
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					ImageIO.write(img, "png", out);
					body = out.toByteArray();
					type = "image/png";
				}
			} else if (data.getJSONObject("files").has(path)) {
				body = new byte[data.getJSONObject("files").getInt(path)];
				type = "application/vnd.android.package-archive";
			} else {
				JSONObject answer = answer(path, q);
				if (answer != null) {
					body = answer.toString().getBytes("UTF-8");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
		ex.close();
	}

	/** 按接口计算应答，未知接口为null **/
	private JSONObject answer(String action, Map<String, String> q) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray users = data.getJSONArray("users");
		if (action.equals("login.do")) {
			JSONObject user = find(users, "cardno", q.get("cardno"));
			if (user == null) {
				return result(1, "不存在此用户卡，请检查后重新登录!", "", list);
			}
			if (!user.getString("password").equals(q.get("password"))) {
				return result(1, "密码错误", "", list);
			}
			list.put(new JSONObject().put("certno", user.getString("certno"))
					.put("realname", user.getString("realname"))
					.put("sessionid", UUID.randomUUID().toString()));
			return result(0, "登录成功", "", list);
		}
		if (action.equals("gengXin.do")) {
			JSONObject version = data.getJSONObject("version");
			if (Integer.parseInt(q.get("version")) >= version.getInt("code")) {
				list.put(new JSONObject().put("text", "已是最新版本").put("updateurl", ""));
			} else {
				list.put(new JSONObject().put("text", version.getString("text"))
						.put("updateurl", base + version.getString("file")));
			}
			return result(0, "查询成功", "", list);
		}
		if (action.equals("lunBo.do")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONArray ads = data.getJSONArray("ads");
			for (int i = 0; i < ads.length(); i++) {
				JSONObject ad = ads.getJSONObject(i);
				rows.add(new JSONObject().put("title", ad.getString("title"))
						.put("imgurl", base + "img/" + ad.getString("img")));
			}
			return result(0, "查询成功", "", page(rows, q));
		}
		if (action.equals("intentAddress.do")) {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONObject kind = find(data.getJSONArray("outlets"), "twtype", q.get("twtype"));
			for (int i = 1; kind != null && i <= kind.getInt("count"); i++) {
				rows.add(new JSONObject().put("name", String.format(kind.getString("name"), i))
						.put("address", String.format(kind.getString("address"), i))
						.put("tel", String.format(kind.getString("tel"), i)));
			}
			return result(0, "查询成功", "", page(rows, q));
		}
		JSONObject user = find(users, "certno", q.get("certno"));
		if (user == null) {
			return result(1, "不存在此用户", "", list);
		}
		Set<Integer> marks = read.get(user.getString("certno"));
		JSONArray messages = data.getJSONArray("messages");
		if (action.equals("centerInfoCount.do")) {
			int unread = 0;
			for (int i = 0; i < messages.length(); i++) {
				if (!marks.contains(messages.getJSONObject(i).getInt("id"))) {
					unread++;
				}
			}
			return result(0, "查询成功", unread + "", list);
		}
		if (action.equals("centerInfo.do")) {
			for (int i = 0; i < messages.length(); i++) {
				JSONObject m = new JSONObject(messages.getJSONObject(i).toString());
				list.put(m.put("isread", marks.contains(m.getInt("id")) ? 1 : 0));
			}
			return result(0, "查询成功", "", list);
		}
		if (action.equals("isRead.do")) {
			int id = Integer.parseInt(q.get("id"));
			if (find(messages, "id", id + "") == null) {
				return result(1, "没有此消息", "", list);
			}
			if ("1".equals(q.get("isread"))) {
				marks.add(id);
				return result(0, "已标记为已读", "", list);
			}
			marks.remove(id);
			return result(0, "已标记为未读", "", list);
		}
		if (action.equals("volunteer.do")) {
			return result(0, "查询成功", user.optString("volunteer"), list);
		}
		String key = null;
		if (action.equals("sheBao.do") && q.get("type").matches("cbxx|jfxx|ylzh")) {
			key = q.get("type");
		} else if (action.equals("pfFee.do")) {
			key = "pffee";
		} else if (action.equals("sideWalk.do")) {
			key = "sidewalk";
		} else if (action.equals("yiBaoZhangHu.do")) {
			key = "ybzh";
		} else if (action.equals("yiBaoXiaoFei.do")) {
			key = "ybxf";
		}
		if (key == null) {
			return null;
		}
		JSONArray records = user.optJSONArray(key);
		return result(0, "查询成功", "", records == null ? list : records);
	}

	/** 第page页（超过末页时给末页），每页size行，每行带totalcount和totalpages **/
	private JSONArray page(List<JSONObject> rows, Map<String, String> q) throws JSONException {
		int size = Integer.parseInt(q.get("size"));
		int count = rows.size();
		int pages = (count + size - 1) / size;
		int p = Math.min(Integer.parseInt(q.get("page")), pages);
		JSONArray list = new JSONArray();
		for (int i = Math.max(p - 1, 0) * size; i < Math.min(p * size, count); i++) {
			list.put(rows.get(i).put("totalcount", count).put("totalpages", pages));
		}
		return list;
	}

	private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (array.getJSONObject(i).getString(key).equals(value)) {
				return array.getJSONObject(i);
			}
		}
		return null;
	}

	private static JSONObject result(int code, String text, String msg, JSONArray list) throws JSONException {
		JSONObject status = new JSONObject().put("code", code).put("text", text);
		return new JSONObject().put("status", status).put("msg", msg).put("list", list);
	}
}
