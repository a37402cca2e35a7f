package cn.brivovia.agoo.adapt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.brivovia.agoo.manager.AgooManager;
import cn.brivovia.agoo.report.AgooReporter;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaValueEvent;
import cn.brivovia.library.util.LogTags;

import org.json.JSONException;
import org.json.JSONObject;

public class AgooMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent or a different action returns at once.
		if (intent == null || !intent.getAction().equals("cn.brivovia.agoopush")) {
			return;
		}

		String command = intent.getStringExtra("command");
		if (LogTags.isTagEnabled(LogTags.agooTag)) {
			Log.i("tbpush", "agoo 返回   " + intent.getExtras());
		}

		// Commands other than message, registered and error fall through every branch and are
		// ignored.
		if (TextUtils.equals(command, "message")) {
			final String source = intent.getStringExtra("msg_source");

			String mesageBody = intent.getStringExtra("message");
			final String agooMessageId = intent.getStringExtra("msg_id");
			final String taskid = intent.getStringExtra("task_id");
			if (LogTags.isTagEnabled(LogTags.agooTag)) {
				Log.i("tbpush", "push, show pid=" + android.os.Process.myPid() + ", recv pm, content:" + mesageBody);
			}
			final AgooManager agooManager = AgooManager.AgooManagerHolder.getInstance();

			if (TextUtils.isEmpty(mesageBody)) {
				AgooReporter.reportError("ERROR_EMPTY", "empty");
			} else {
				try {
					final JSONObject json = new JSONObject(mesageBody);
					// From here the body is the inner text field. optString gives an empty string
					// when that field is absent, and the later parse rejects it as ERROR_JSON.
					mesageBody = json.optString("text");
					// 处理proData
					try {
						JSONObject jsonExt = json.optJSONObject("exts");
						if (jsonExt.has("proData")) {
							String proData = jsonExt.optString("proData");
							if (!TextUtils.isEmpty(proData)) {
								JSONObject jsonProData = new JSONObject(proData);
								String module = jsonProData.optString("module");
								// Only a proData object whose module is BX replaces the body. For
								// example, {"module":"BX","moduleData":"{}"} becomes the message
								// parsed below.
								if (!TextUtils.isEmpty(module) && "BX".equals(module)) {
									mesageBody = jsonProData.toString();
								}
							}
						}
					} catch (Exception e) {
					}
					// ~处理proData
					JSONObject json2 = new JSONObject(mesageBody);
					String module = json2.has("module") ? json2.optString("module") : null;
					String moduleData = json2.has("moduleData") ? json2.optString("moduleData") : null;

					// The receipt is counted before moduleData is checked, so a message without
					// moduleData is still counted and then reported as ERROR_JSON.
					StatManager.getInstance().recordWithThree("m_receive", module, taskid, agooMessageId);
					if (moduleData == null) {
						throw new JSONException("no moduleData");
					}
					JSONObject dataJson = new JSONObject(moduleData);
					String moduleWa = dataJson.has("type") ? dataJson.optString("type") : null;

					final WaValueEvent wa = WaValueEvent.create("receive");
					wa.addParam("type", module);
					wa.addParam("data_type", moduleWa);
					wa.addParam("source", source);
					wa.addParam("task_id", taskid);
					wa.addParam("msg_id", agooMessageId);
					AgooReporter.report(wa);
					// moduleData goes on as the original string rather than as the parsed object.
					agooManager.onMessage(module, moduleData);
				} catch (JSONException e) {
					// Every JSON failure ends here, whether a parser threw it or it was raised for
					// missing moduleData, so AgooManager is not called for that message.
					AgooReporter.reportError("ERROR_JSON", e.getMessage());
				}
			}
		} else if (TextUtils.equals(command, "registered")) {
			String deviceId = intent.getStringExtra("device_id");
			// A successful registration is reported with the device id and result "0".
			AgooReporter.reportResult(deviceId, "0");
		} else if (TextUtils.equals(command, "error")) {
			String errorCode = intent.getStringExtra("error_id");
			if (LogTags.isTagEnabled(LogTags.agooTag)) {
				Log.i("tbpush", "注册失败" + intent);
			}

			// The error id is reported together with the intent's string form.
			AgooReporter.reportError(errorCode, intent.toString());
		}
	}
}
