/*
 * Mutable result holder with getters and setters for an int code, int status and string message,
 * data and extra; each starts at 0 or null until set.
 */
package cn.uc.paysdk.face.commons;

public class ResultInfo {

	public final static int CODE_100 = 100;

	public final static int CODE_101 = 101;

	public final static int CODE_102 = 102;

	/**
	 * STATUS_00 and STATUS_01 are Strings while the status field is an int, so setStatus cannot
	 * take them as they are.
	 */
	public final static String STATUS_00= "00";

	public final static String STATUS_01 = "01";

	private int code;

	private String message;

	private int status;

	private String data;

	private String extra;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
