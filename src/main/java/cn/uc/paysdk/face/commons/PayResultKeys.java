/*
 * Holds upper-case result field keys, the ok/error status strings, four numeric error codes, and
 * buildResult, which packs a status, code, message and data into JSON text.
 */
package cn.uc.paysdk.face.commons;

import org.json.JSONObject;

public class PayResultKeys {
	public static final String PRO_NAME = "PRO_NAME";
	public static final String PRO_TYPE = "PRO_TYPE";
	public static final String CP_ORDER_ID = "CP_ORDER_ID";
	public static final String TRADE_ID = "TRADE_ID";
	public static final String PAY_TYPE = "PAY_TYPE";
	public static final String PAY_MONEY = "PAY_MONEY";
	public static final String ORDER_STATUS = "ORDER_STATUS";
	public static final String ORDER_FINISH_TIME = "ORDER_FINISH_TIME";
	public static final String EXT_INFO = "EXT_INFO";
	public static final String ATTACH_INFO = "ATTACH_INFO";

	//result value
	public static final String RESULT_OK = "ok";
	public static final String RESULT_ERROR = "error";
	public static final int ERROR_CODE_1000 = 1000;
	public static final int ERROR_CODE_1001 = 1001;
	public static final int ERROR_CODE_1002 = 1002;
	public static final int ERROR_CODE_1003 = 1003;

	public static final String EMPTY_JSON = "{}";

	/**
	 * Puts status, errorCode, errorMsg and data into a new JSONObject and returns its text. data
	 * goes in as a string, so buildResult(RESULT_ERROR, ERROR_CODE_1001, "bad sign", EMPTY_JSON)
	 * yields "data":"{}" as a quoted string, not a nested object. JSONObject.put with a null value
	 * drops that key.
	 */
	public static String buildResult(
			String status, 
			int errorCode, 
			String errorMsg, 
			String data) throws Exception {
		JSONObject result = new JSONObject();
		result.put("status", status);
		result.put("errorCode", errorCode);
		result.put("errorMsg", errorMsg);
		result.put("data", data);

		return result.toString();
	}

}
