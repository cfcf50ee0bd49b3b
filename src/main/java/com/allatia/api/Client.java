/*
 * HTTP client for the server. Each public method names a .do action, the type its list items
 * should become, and its query parameters as alternating name and value strings, then delegates to
 * get. get requests baseUrl plus the action, parses the JSON status, msg and list into a
 * ResultData, and converts the list entries through toItem. Any network, parse or reflection error
 * is printed and becomes a null result.
 */
package com.allatia.api;

import android.content.Context;

import com.allatia.common.Common;
import com.allatia.model.AdInfo;
import com.allatia.model.CenterInfoData;
import com.allatia.model.GeRenYiBaoXiaoFeiData;
import com.allatia.model.IntentAddressData;
import com.allatia.model.PFfeeArrearsData;
import com.allatia.model.ResultData;
import com.allatia.model.SidewalkData;
import com.allatia.model.UserData;
import com.allatia.model.YiBaoZhangHuData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 市民之家服务器接口。服务器地址取系统属性smzj.url；每个接口返回ResultData，服务器连不上时返回null。
 */
public class Client {

	/**
	 * Read once per Client instance, with the built-in address used when the smzj.url property is
	 * unset; actions are appended directly, so the value needs a trailing slash.
	 */
	public String baseUrl = System.getProperty("smzj.url", "http://online.app.example:11001/smzj/");

	/** 登录，list为UserData **/
	public ResultData Login(String cardno, String password, Context context) {
		return get("login.do", UserData.class, "cardno", cardno, "password", password);
	}

	/** 未读消息条数，msg为条数 **/
	public ResultData CenterInfoCountJson(String certno, Context context) {
		return get("centerInfoCount.do", null, "certno", certno);
	}

	/** 消息列表，list为CenterInfoData **/
	public ResultData CenterInfo(String certno, int type, Context context) {
		return get("centerInfo.do", CenterInfoData.class, "certno", certno, "type", type + "");
	}

	/** 标记消息已读或未读 **/
	public ResultData isReadJson(String certno, int id, int isread, Context context) {
		return get("isRead.do", null, "certno", certno, "id", id + "", "isread", isread + "");
	}

	/** 检查更新，list为一个含text和updateurl的Map，已是最新版本时updateurl为"" **/
	public ResultData gengXinJson(Context context) {
		return get("gengXin.do", Map.class, "version", Common.getVerCode(context) + "");
	}

	/** 首页轮播广告，list为AdInfo **/
	public ResultData getLunBoInfo(int page, int size, Context context) {
		return get("lunBo.do", AdInfo.class, "page", page + "", "size", size + "");
	}

	/** 停车收费欠费，list为PFfeeArrearsData **/
	public ResultData getPFfeeInfo(String certno, int page, Context context) {
		return get("pfFee.do", PFfeeArrearsData.class, "certno", certno, "page", page + "");
	}

	/** 服务网点，list为IntentAddressData **/
	public ResultData getShiMinKaRechargeIntentInfo(String twtype, String page, String size, Context context) {
		return get("intentAddress.do", IntentAddressData.class, "twtype", twtype, "page", page, "size", size);
	}

	/** 人行道违停，list为SidewalkData **/
	public ResultData getSideWalkInfo(String certno, int page, Context context) {
		return get("sideWalk.do", SidewalkData.class, "certno", certno, "page", page + "");
	}

	/** 志愿者服务时长，msg为时长，没有时为"" **/
	public ResultData getVolunteerServiceInfo(String certno, Context context) {
		return get("volunteer.do", null, "certno", certno);
	}

	/** 社保记录（type：cbxx参保、jfxx缴费、ylzh养老账户），list为含title和detail的Map **/
	public ResultData getSheBaoInfo(String certno, String type, Context context) {
		return get("sheBao.do", Map.class, "certno", certno, "type", type);
	}

	/** 个人医保账户，list为YiBaoZhangHuData **/
	public ResultData getYiBaoZhangHuInfo(String certno, Context context) {
		return get("yiBaoZhangHu.do", YiBaoZhangHuData.class, "certno", certno);
	}

	/** 个人医保消费，list为GeRenYiBaoXiaoFeiData **/
	public ResultData getYiBaoXiaoFeiInfo(String certno, Context context) {
		return get("yiBaoXiaoFei.do", GeRenYiBaoXiaoFeiData.class, "certno", certno);
	}

	/** 发送请求并解析结果，itemClass为list中每项的类型 **/
	private ResultData get(String action, Class<?> itemClass, String... params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder url = new StringBuilder(baseUrl).append(action);
			// params holds name and value pairs, with the name at i and its value at i+1; for
			// example ("certno","A1","page","2") gives ?certno=A1&page=2, and an odd count throws
			// and yields null.
			for (int i = 0; i < params.length; i += 2) {
				// Only values are URL-encoded, and a null value is sent as an empty string; names
				// are appended as they are.
				url.append(i == 0 ? "?" : "&").append(params[i]).append("=")
						.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url.toString()).openConnection();
			// Ten seconds to connect and twenty to read, in milliseconds, and a timeout ends in
			// the catch block with a null result.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// An HTTP error status makes getInputStream throw, so server errors also produce null.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			ResultData result = new ResultData();
			// status and its integer code are required, so a body without them fails and yields
			// null; text and msg become empty strings when absent.
			JSONObject status = json.getJSONObject("status");
			result.status.code = status.getInt("code");
			result.status.text = status.optString("text");
			result.msg = json.optString("msg");
			JSONArray array = json.optJSONArray("list");
			// With a null itemClass or no list array, result.list is not assigned here.
			if (array != null && itemClass != null) {
				List<Object> list = new ArrayList<Object>();
				for (int i = 0; i < array.length(); i++) {
					list.add(toItem(array.getJSONObject(i), itemClass));
				}
				result.list = list;
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 按同名公有字段填充对象，Map类型时复制所有键值 **/
	private Object toItem(JSONObject json, Class<?> itemClass) throws Exception {
		// Map items keep every key with the raw value from JSONObject.get, so nested objects stay
		// as JSON types.
		if (itemClass == Map.class) {
			Map<String, Object> map = new HashMap<String, Object>();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, json.get(key));
			}
			return map;
		}
		// Item classes need a public no-argument constructor.
		Object item = itemClass.newInstance();
		// Only public fields are matched by name; int fields are read with getInt and every other
		// field is given a string, so model fields must be int or String.
		for (Field field : itemClass.getFields()) {
			if (json.has(field.getName())) {
				if (field.getType() == int.class) {
					field.setInt(item, json.getInt(field.getName()));
				} else {
					// getString turns numbers into text, so a numeric JSON value still fits a
					// String field.
					field.set(item, json.getString(field.getName()));
				}
			}
		}
		return item;
	}
}
