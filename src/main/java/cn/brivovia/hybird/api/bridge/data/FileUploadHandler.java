/*
 * Sends a file upload request through the shared network manager and turns its outcome into
 * listener callbacks and statistics. uploadFile packs the caller's arguments and a start timestamp
 * into the Request, and the network layer then calls onRequestFinished or onRequestError on this
 * same object. Those callbacks read the values back from the Request to work out duration and
 * size. Both paths report one act_file_upload event through reportUploadStat and then notify the
 * UploadListener given at construction, if there is one. uploadImage is uploadFile with fileType
 * fixed to 1.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.net.Uri;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

import elritia.wk.R;

/**
 * 上传图片
 */

public final class FileUploadHandler implements RequestManager.RequestListener2 {

	/**
	 * Receives success and failure results; it may be null, in which case only statistics are
	 * recorded.
	 */
	private UploadListener listener;

	public FileUploadHandler(UploadListener listener) {
		this.listener = listener;
	}

	public final void uploadFile(Uri uri, int fileType, int type, int width, int height, String zoom, String suffix) {
		StatManager.getInstance().recordWithSub("btn_uploadpic", "all_all", "" + type);
		StatManager.getInstance().recordWithThree("uploadFileStart", String.valueOf(fileType), String.valueOf(type), width + "x" + height);

		Request request = new Request(70006);
		request.setRequestPath("/api/user.file.upload");
		request.put("request_param_uri", uri);
		request.put("fileType", fileType);
		request.put("type", type);
		request.put("width", width);
		request.put("height", height);
		request.put("zoom", zoom);
		request.put("suffix", suffix);
		// 上传文件的起始时间
		request.put("upload_start_time", System.currentTimeMillis());
		// Passing this as the listener brings the response back to onRequestFinished or
		// onRequestError on this instance, with the same Request still holding the parameters put
		// above.
		NetworkRequestManager.getInstance().execute(request, this);
	}

	public final void uploadImage(Uri uri, int type, int width, int height, String zoom, String suffix) {
		uploadFile(uri, 1, type, width, height, zoom, suffix);
	}

	@Override
	public final void onRequestFinished(Request request, Bundle resultData) {
		boolean isSucc = false;
		if (listener != null) {
			ClassLoader cl = UploadResult.class.getClassLoader();
			// The Bundle needs UploadResult's class loader before getParcelable is called, or the
			// parcelable cannot be unmarshalled from it.
			resultData.setClassLoader(cl);
			int fileType = request.getInt("fileType");
			int type = request.getInt("type");
			int width = request.getInt("width");
			int height = request.getInt("height");
			String size = String.format("%dx%d", width, height);
			// Elapsed time is measured from the start time stored in uploadFile; for example, a
			// start of 1000 ms and a finish at 3500 ms give a duration of 2500.
			long duration = System.currentTimeMillis() - request.getLong("upload_start_time");
			long length = request.getLong("file_length");
			UploadResult result = resultData.getParcelable("result_info");
			if (result != null) {
				reportUploadStat(duration, length, size, type, fileType, result.requestResult.code);
				if (result.requestResult.isSuccess()) {
					listener.onUploadSucceeded(result);
					StatManager.getInstance().recordWithSub("uploadpicsuccess", "all_all", "" + request.getInt("type"));
					isSucc = true;
					StatManager.getInstance().recordWithThree("uploadFileSucc", String.valueOf(fileType), String.valueOf(type), width + "x" + height);
				} else {
					listener.onUploadFailed(result.requestResult);
					StatManager.getInstance().recordWithThree("uploadFileFail", String.valueOf(fileType), String.valueOf(type), width + "x" + height);
				}
			} else {
				// A missing result_info is reported with result code -1 and passed on as a failure
				// carrying the localized upload-failure text.
				reportUploadStat(duration, length, size, type, fileType, -1);
				listener.onUploadFailed(new RequestResult(-1, BrivoViaClientApplication.getUpgradedApplication().getString(R.string.txt_upload_file_fail)));
				StatManager.getInstance().recordWithThree("uploadFileFail", String.valueOf(fileType), String.valueOf(type), width + "x" + height);
			}
		}
		// isSucc stays false when the result is missing, when it is unsuccessful or when no
		// listener is set, so the uploadpicfail counter is recorded in each of those cases.
		if (!isSucc) {
			StatManager.getInstance().recordWithSub("uploadpicfail", "all_all", "" + request.getInt("type"));
		}
	}

	@Override
	public final void onRequestError(Request request, Bundle resultData, int statusCode, int errorType, String msg) {
		int fileType = request.getInt("fileType");
		int type = request.getInt("type");
		int width = request.getInt("width");
		int height = request.getInt("height");
		String size = String.format("%dx%d", width, height);
		long duration = System.currentTimeMillis() - request.getLong("upload_start_time");
		long length = request.getLong("file_length");
		// The error's statusCode is reported as the result. The failure counter is recorded even
		// without a listener, and the listener receives statusCode and msg wrapped in a
		// RequestResult.
		reportUploadStat(duration, length, size, type, fileType, statusCode);
		StatManager.getInstance().recordWithSub("uploadpicfail", "all_all", "" + request.getInt("type"));
		if (listener != null) {
			listener.onUploadFailed(new RequestResult(statusCode, msg));
		}
	}

	/**
	 * 上传文件的报表数据：网络类型、上传时长、文件大小、文件类型、上传结果
	 */
	private static void reportUploadStat(long duration, long length, String size, int bType, int type, int result) {
		// bType carries the caller's type and type carries fileType, following the order in which
		// both callbacks pass them in.
		WaEvent event = WaEvent.create("act_file_upload");
		event.addParam("network_type", NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).typeName);
		event.addParam("duration", String.valueOf(duration));
		event.addParam("length", String.valueOf(length));
		event.addParam("size", size);
		event.addParam("bType", String.valueOf(bType));
		event.addParam("type", String.valueOf(type));
		event.addParam("result", String.valueOf(result));

		WaStatUtils.sendEvent("ctBase", event);
	}

	public static interface UploadListener {

		void onUploadSucceeded(UploadResult result);

		void onUploadFailed(RequestResult requestResult);
	}
}
