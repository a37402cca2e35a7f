/*
 * Caches one announcement message per group in the account-specific SharedPreferences file
 * "GroupAnnouncementMsg", keyed by the group id as a decimal string. put serialises a ChatMessage
 * into a two-field JSON object, and get reads it back through getJson and fromJson. Each public
 * method returns null or does nothing when prefs is null.
 */
package cn.brivovia.im.base.group.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群公告消息存储
 * 
 */
public class GroupAnnouncementStore {
	private SharedPreferences prefs;
	private Context context;
	/** 存储文件名称*/
	private final String prefsName = "GroupAnnouncementMsg";
	
	/**
	 * 构造函数
	 * @param context
	 */
	public GroupAnnouncementStore(Context context) {
		// Keeps the application context, so the store does not hold on to the caller's Activity.
		this.context = context.getApplicationContext();
		initPrefs();
	}

	/**
	 * 初始化prefs
	 */
	public void initPrefs() {
		// prefs may end up null; every other method checks for that before touching it.
		prefs = ImPreferences.getNamedAccountPreferences(context, prefsName);
	}

	/**
	 * 删除一条公告消息
	 * @param groupId
	 */
	public void remove(long groupId) {
		if (prefs == null) {
			return;
		}
		String key = String.valueOf(groupId);
		// Only writes when an entry exists, so removing an absent group costs no edit.
		if (prefs.getString(key, null) != null) {
			// apply() writes asynchronously and exists from API 9 on; older devices fall back to
			// the blocking commit().
			if (Build.VERSION.SDK_INT > 8) {
				prefs.edit().remove(key).apply();
			} else {
				prefs.edit().remove(key).commit();
			}
		}
	}
	
	/**
	 * 存储一条公告消息
	 * @param groupId
	 * @param msg
	 */
	public void put(long groupId, ChatMessage msg) {
		if (prefs == null || msg == null) {
			return;
		}
		if (Build.VERSION.SDK_INT > 8) {
			prefs.edit().putString(String.valueOf(groupId), toJson(msg)).apply();
		} else {
			prefs.edit().putString(String.valueOf(groupId), toJson(msg)).commit();
		}
	}
	
	/**
	 * 获取一条公告消息的json字符串
	 * @param groupId
	 * @return
	 */
	public String getJson(long groupId) {
		if (prefs == null) {
			return null;
		}
		return prefs.getString(String.valueOf(groupId), null);
	}
	
	/**
	 * 获取一条公告消息
	 * @param groupId
	 * @return
	 */
	public ChatMessage get(long groupId) {
		String json = getJson(groupId);
		if (json == null) {
			return null;
		}
		return fromJson(json);
	}
	
	/**
	 * 将消息对象转换json字符串
	 * @param msg
	 * @return
	 */
	private String toJson(ChatMessage msg) {
		JSONObject obj = new JSONObject();
		try {
			// The target id is stored under "index", which is the key fromJson reads back into the
			// index.
			obj.put("index", msg.getTargetId());
			obj.put("message", msg.getContent());
		} catch (JSONException e) {
			e.printStackTrace();
			// If a put fails, an empty object "{}" is stored in place of a partial one.
			obj = new JSONObject();
		}
		return obj.toString();
	}
	
	/**
	 * 将json转换为消息对象
	 * @param json
	 * @return
	 */
	private ChatMessage fromJson(String json) {
		ChatMessage msg = new ChatMessage();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A missing index becomes -1, and a missing message becomes the empty string that
			// optString returns.
			msg.setIndex(jsonObject.optInt("index", -1));
			msg.setContent(jsonObject.optString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed stored JSON yields null, the same result as a group with no entry.
			return null;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return null;
		}
		return msg;
	}
}
