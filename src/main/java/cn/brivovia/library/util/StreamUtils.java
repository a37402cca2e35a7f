/*
 * Static helpers for stream I/O: closing a resource while ignoring IOException, and copying an
 * input stream into an output stream chunk by chunk without closing either.
 */
package cn.brivovia.library.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流相关操作类
 */
public final class StreamUtils {

	/**
	 * 静默关闭流，不处理异常
	 *
	 * @param closeable 可关闭的对象
	 * */
	public static void closeQuietly(Closeable closeable) {
		// A null argument is allowed and does nothing.
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ioe) {
				// ignore
			}
		}
	}


	/**
	 * 拷贝数据流(输入-->输出)，成功返回true，不关闭流
	 *
	 */
	public static boolean copyStream(InputStream is, OutputStream os)
	{
		final int buffer_size = 4196;
		try
		{
			byte[] bytes = new byte[buffer_size];
			while (true)
			{
				int count = is.read(bytes);
				// A read result of -1 marks end of input, which is the only successful exit.
				if (count == -1)
				{
					return true;
				}
				os.write(bytes, 0, count);
			}
		}
		catch (IOException ex)
		{
		}
		// Reached only when a read or write throws; any bytes already written stay in the output.
		return false;
	}
}
