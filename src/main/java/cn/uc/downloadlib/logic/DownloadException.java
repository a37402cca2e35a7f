/*
 * Checked exception that carries a numeric error code and is built from either a message or a
 * cause.
 */
package cn.uc.downloadlib.logic;

/**
 * 下载过程中的错误，带错误码。
 */
public class DownloadException extends Exception {

	public final int code;

	public DownloadException(int code, String message) {
		super(message);
		this.code = code;
	}

	public DownloadException(int code, Throwable cause) {
		super(cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
