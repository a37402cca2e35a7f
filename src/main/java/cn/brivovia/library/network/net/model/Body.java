/*
 * Builds a JSON request body on top of JSONObject, started empty, from JSON text, or with a
 * "client" object describing the caller. The setters then add id, encrypt, data, page, option and
 * client extras. Each setter catches its own failure and logs it through NgLog.warn instead of
 * throwing, so a failed put only leaves that key out. The finished object is turned into the POST
 * text with toString().
 */
package cn.brivovia.library.network.net.model;

import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Body extends JSONObject {

	public static final String KEY_PAGE = "page";

	public static final String KEY_CLIENT_EX = "client_ex";

	public Body() {
		super();
	}

	/**
	 * A copy of a body given as JSON text.
	 */
	public Body(String json) throws JSONException {
		super(json);
	}

	/**
	 * A body whose "client" object describes the calling app: caller, os, version (name and code),
	 * install uuid, channel, template version, device id, utdid and API version.
	 */
	public Body(String caller, String os, String ver, int verCode, String uuid, String ch, String tplVer,
				String imei, String utdid, String apiVer) {
		super();
		try {
			JSONObject client = new JSONObject();
			// A null argument leaves its key out, since JSONObject.put with a null value removes
			// the key; verCode, being an int, is always written.
			client.put("caller", caller).put("os", os).put("ver", ver).put("verCode", verCode)
					.put("uuid", uuid).put("ch", ch).put("tplVer", tplVer).put("imei", imei)
					.put("utdid", utdid).put("apiVer", apiVer);
			this.put("client", client);
		} catch (JSONException e) {
			NgLog.warn(e);
		}
	}

	public void setId(String id) {
		try {
			this.put("id", id);
		} catch (Exception e) {
			NgLog.warn(e);
		}
	}

	public void setEncrypt(String encrypt) {
		try {
			this.put("encrypt", encrypt);
		} catch (Exception e) {
			NgLog.warn(e);
		}
	}

	/**
	 * Sets the template version in the "client" object (created when missing).
	 */
	public void setTplVer(String tplVer) {
		try {
			// Reuses the existing client object so the other client fields survive and only tplVer
			// changes.
			JSONObject client = optJSONObject("client");
			if (client == null) {
				client = new JSONObject();
				this.put("client", client);
			}
			client.put("tplVer", tplVer);
		} catch (Exception e) {
			NgLog.warn(e);
		}
	}

	public void setData(JSONObject data) {
		// A null data is ignored, so any earlier data value stays in place.
		if (data != null) {
			try {
				this.put("data", data);
			} catch (Exception e) {
				NgLog.warn(e);
			}
		}
	}

	public void setData(JSONArray data) {
		if (data != null) {
			try {
				this.put("data", data);
			} catch (Exception e) {
				NgLog.warn(e);
			}
		}

	}

	public void setPage(int page, int size, String order) {
		try {
			// A fresh object each call, so it replaces any earlier page value; for example
			// setPage(2, 10, "") stores {"page":2,"size":10,"order":""}.
			JSONObject pageObject = new JSONObject();
			pageObject.put("page", page);
			pageObject.put("size", size);
			pageObject.put("order", order);

			this.put(KEY_PAGE, pageObject);
		} catch (Exception e) {
			NgLog.warn(e);
		}
	}

	public void setPage(JSONObject page) {
		try {
			this.put(KEY_PAGE, page);
		} catch (Exception e) {
			NgLog.warn(e);
		}

	}

	public void setOption(JSONObject option) {
		try {
			this.put("option", option);
		} catch (Exception e) {
			NgLog.warn(e);
		}
	}

	public void setClientExtra(JSONObject extra) {
		try {
			this.put(KEY_CLIENT_EX, extra);
		} catch (Exception e) {
			NgLog.warn(e);
		}
	}

	public void setClientExtra(String key, String value) {
		try {
			// Merges into existing extras: calls with keys a and then b leave both in client_ex,
			// and the same key twice keeps the last value.
			JSONObject extra = optJSONObject(KEY_CLIENT_EX);
			if (extra == null) {
				extra = new JSONObject();
			}
			extra.put(key, value);
			this.put(KEY_CLIENT_EX, extra);
		} catch (Exception e) {
			NgLog.warn(e);
		}
	}

}
