/*
 * Common base for appenders, holding a formatter and a codec that the owner may set. render
 * formats an entry and then encrypts the result when a codec exists. nativeEncode passes text
 * through NativeApi.m9encode for subclasses that store it themselves.
 */
package cn.uc.paysdk.f.appender;

import android.text.TextUtils;

import cn.uc.paysdk.common.utils.NativeApi;
import cn.uc.paysdk.log.Appender;
import cn.uc.paysdk.log.Codec;
import cn.uc.paysdk.log.Formatter2;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEntry;

import java.io.UnsupportedEncodingException;

/**
 * 基本Appender
 */
public abstract class BaseAppender implements Appender {

	protected Formatter2 formatter;

	protected Codec codec;

	@Override
	public void setFormatter(Formatter2 formatter) {
		this.formatter = formatter;
	}

	public void setCodec(Codec codec) {
		this.codec = codec;
	}

	protected String render(LogContext context, LogEntry log) {
		// Without a formatter nothing is rendered, and the result is the empty string rather than
		// null.
		if (formatter == null) {
			return "";
		}

		return encodeIfCodec(formatter.format(context, log));
	}

	/**
	 * 根据需要进行加密
	 * 
	 * @param content
	 * @return
	 */
	String encodeIfCodec(String content) {
		// Empty text and a missing codec both leave the content unchanged.
		if (!TextUtils.isEmpty(content) && codec != null) {
			return codec.encrypt(content);
		}
		return content;
	}

	/**
	 * Converts the text to UTF-8 bytes, encodes them natively and rebuilds a UTF-8 string. Empty
	 * input or an encoding failure returns "", which FileAppender treats as nothing to write.
	 */
	String nativeEncode(String content) {
		if (!TextUtils.isEmpty(content)) {
			try {
				byte[] b = NativeApi.m9encode(content.getBytes("UTF-8"));
				return new String(b, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
}
