package cn.jpush.android.location;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the JPush SDK's cell record (the SDK is not served): the base station id,
 * network id, system id, country code and radio type that cn.jpush.android.location.b sets,
 * as JSON.
 */
final class a {

	private int cellId;
	private int countryCode;
	private int systemId;
	private int networkId;
	private String radioType;

	final void a(int cellId) {
		this.cellId = cellId;
	}

	final void b(int countryCode) {
		this.countryCode = countryCode;
	}

	final void c(int systemId) {
		this.systemId = systemId;
	}

	final void d(int networkId) {
		this.networkId = networkId;
	}

	final void a(String radioType) {
		this.radioType = radioType;
	}

	final JSONObject a() {
		JSONObject json = new JSONObject();
		try {
			json.put("cellId", cellId);
			json.put("countryCode", countryCode);
			json.put("systemId", systemId);
			json.put("networkId", networkId);
			json.put("radioType", radioType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	final JSONArray b() {
		return new JSONArray().put(a());
	}

	@Override
	public String toString() {
		return a().toString();
	}
}
