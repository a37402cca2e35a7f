/*
 * Compresses a string's UTF-8 bytes into an in-memory gzip byte array.
 */
package cn.brivovia.aegissdk.device;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
	
	public static byte[] compress(String str) throws IOException {
	    byte[] bytes = str.getBytes("UTF-8");
	    ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length);
	    GZIPOutputStream gzip = new GZIPOutputStream(new BufferedOutputStream(out));
	    try {
	    	gzip.write(bytes);
		} finally {
			// Closing the gzip stream writes the gzip trailer and flushes the buffer into out;
			// reading out before close would give incomplete data.
			gzip.close();
		}
	    return out.toByteArray();
	}

}
