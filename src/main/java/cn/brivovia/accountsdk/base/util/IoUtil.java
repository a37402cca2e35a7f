/*
 * Stream helpers: closeQuietly ignores an IOException thrown by close, and readToString decodes a
 * whole InputStream into a String by copying it through a char buffer.
 */
package cn.brivovia.accountsdk.base.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class IoUtil {

	private static final String TAG = IoUtil.class.getSimpleName();

	/**
	 * 关闭Closeable,安静地
	 */
	public static final void closeQuietly(Closeable autoCloseable) {
		try {
			autoCloseable.close();
		} catch (IOException ioe) {
			// ignore
		}
	}

	private static void copy(Reader reader, Writer writer, int bufferSize)
			throws IOException {

		// Passing -1 selects the default 4096-char buffer.
		char[] buffer = new char[bufferSize == -1 ? 1024 * 4
				: bufferSize];

		int n = 0;
		while ((n = reader.read(buffer)) >= 0) {
			writer.write(buffer, 0, n);
		}
	}

	/**
	 * Decodes with the platform default charset because no charset is given, reads until end of
	 * stream, and leaves ins open for the caller to close.
	 */
	public static String readToString(InputStream ins) throws IOException {
		InputStreamReader inputStreamReader = new InputStreamReader(ins);
		StringWriter stringWriter = new StringWriter();
		IoUtil.copy(inputStreamReader, stringWriter, -1);
		return stringWriter.toString();
	}
}
