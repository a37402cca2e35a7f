/*
 * Compresses strings and byte arrays into gzip format and expands them back, entirely in memory.
 * The string helpers encode text to bytes and pass them to gzip; compress and decompress simply
 * delegate to gzip and gunzip. Methods that start from or end in a string swallow errors and
 * return null or partial output, while gzip and gunzip let IOException reach the caller.
 */
package cn.brivovia.library.util;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * gzip压缩
 */
public class GzipUtils {

    private static final boolean debugEnabled = false;

    /**
     * Static, so setCharset called on any instance changes the value seen by every caller.
     */
    private static String charset = "utf-8";

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        GzipUtils.charset = charset;
    }

    /**
     * Encodes with the platform default charset, so the same text can give different bytes on
     * devices with different defaults. Null or empty input returns null, and an IOException from
     * gzip also ends in null after the stack trace is printed.
     */
    public static byte[] compressString(String inputString) {
        if (TextUtils.isEmpty(inputString)) {
            return null;
        }

        byte[] gZipBytes = null;
        try {
            gZipBytes = gzip(inputString.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return gZipBytes;
    }

    /**
     * Same as the one-argument form but encodes with the named charset; an unknown name raises
     * UnsupportedEncodingException, a subtype of IOException, so it is caught and null is
     * returned.
     */
    public static byte[] compressString(String inputString, String charset) {
        if (TextUtils.isEmpty(inputString)) {
            return null;
        }

        byte[] gZipBytes = null;
        try {
            gZipBytes = gzip(inputString.getBytes(charset));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return gZipBytes;
    }

    public static byte[] compress(byte[] in) throws IOException {
        return gzip(in);
    }

    public static byte[] decompress(byte[] in) throws IOException {
        return gunzip(in);
    }

    /**
     * The GZIPOutputStream must be closed before the buffer is read, because close writes the
     * remaining deflate data and the gzip trailer; reading bos earlier would give a truncated
     * stream.
     */
    public static byte[] gzip(byte[] in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzos = null;

        try {
            gzos = new GZIPOutputStream(bos);
            gzos.write(in);
        } finally {
            if (gzos != null)
                gzos.close();
            bos.close();
        }

        // Read after the finally block so the trailer written by close is included; closing a
        // ByteArrayOutputStream does not stop toByteArray from working.
        return bos.toByteArray();
    }

    /**
     * Null or empty input returns null. A read failure partway, such as corrupt or truncated data,
     * is swallowed and the bytes decoded up to that point are still returned, converted with the
     * platform default charset.
     */
    public static String gunzipToString(byte[] gzipBytes){
        if(gzipBytes == null || gzipBytes.length == 0){
            return null;
        }
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        ByteArrayInputStream bais = new ByteArrayInputStream(gzipBytes);  

        try {
			GZIPInputStream decompressionStream = new GZIPInputStream(bais);
			byte[] buffer = new byte[256];
	        int offset = -1;
	            // read returns -1 at end of stream; a return of 0 writes nothing and the loop
	            // continues.
	            while((offset = decompressionStream.read(buffer)) >= 0){
	                baos.write(buffer, 0, offset);
	            }
		} catch (IOException e) {
		}

        return baos.toString();  
    }   
    
    /**
     * Unlike the one-argument form, any read failure returns null instead of partial text, and an
     * unsupported charset name also returns null.
     */
    public static String gunzipToString(byte[] gzipBytes, String charset){
        if(gzipBytes == null || gzipBytes.length == 0){
            return null;
        }
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        ByteArrayInputStream bais = new ByteArrayInputStream(gzipBytes);  
        try {
			GZIPInputStream decompressionStream = new GZIPInputStream(bais);
			byte[] buffer = new byte[256];
	        int offset = -1;
	        while((offset = decompressionStream.read(buffer)) >= 0){
	            baos.write(buffer, 0, offset);
	        }
		} catch (IOException e1) {
			return null;
		}
            
        try {
			return baos.toString(charset);
		} catch (UnsupportedEncodingException e) {
			return null;
		}  
    }  
    
    /**
     * Lets IOException propagate, for example when the input does not start with a gzip header.
     * For any byte array b, gunzip(gzip(b)) gives bytes equal to b.
     */
    public static byte[] gunzip(byte[] in) throws IOException {
        ByteArrayInputStream bis = new ByteArrayInputStream(in);
        GZIPInputStream gzis = null;
        int n;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            gzis = new GZIPInputStream(bis);

            byte[] buffer = new byte[8192];
            // Stops once read returns -1; only positive counts are copied, in chunks of up to 8192
            // bytes.
            do {
                n = gzis.read(buffer);
                if (n > 0) {
                    bos.write(buffer, 0, n);
                }
            } while (n >= 0);
        } finally {
            if (gzis != null)
                gzis.close();
            bos.close();
        }
        byte[] out = bos.toByteArray();
        return out;
    }
}
