/*
 * Reads and writes the channel information kept in an APK file's zip comment. readZipComment and
 * writeZipComment hand the work to the ChannelFacade SDK, and readZipCommentValue picks one key
 * out of the extras map that read returns. readZipCommentText reads the raw comment bytes itself
 * as UTF-8. It expects a two-byte little-endian length at the very end of the file, with the
 * comment just before it. Every method logs its failures through NgLog and returns null on failure
 * instead of throwing.
 */
package cn.brivovia.library.util;

import android.text.TextUtils;

import com.selberix.channel.sdk.ChannelFacade;
import com.selberix.channel.sdk.ChannelResult;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Map;

import cn.brivovia.library.stat.log.NgLog;

/**
 * 渠道号使用zip文件的comment来存储，
 * 	以字符串方式来读写。
 * 
 *
 */
public class ChannelZipUtil {
    
    public static final String KEY_ENCRYPT_TYPE = "encryptType";
    public static final String KEY_C = "c";
    
    public static final String ENCODED_TYPE_0 = "MA==";
    public static final String ENCODED_TYPE_1 = "MQ==";
    public static final String ENCODED_TYPE_2 = "Mg==";

	/**
	 * 读取渠道扩展字段，读取失败时返回空
	 * @param file
	 * @return
	 */
	public static Map<String, String> readZipComment(String file) {
		// This stays null for an empty path, a thrown error, a null result or null details.
		// Callers must treat null as "no extras".
		Map<String, String> extras = null;
		ChannelResult channelResult = null;
		if (!TextUtils.isEmpty(file)) {
			try {
                channelResult = ChannelFacade.readChannel(file);
                if (null != channelResult) {
                    ChannelResult.ResultDetails details = channelResult.getDetails();
                    if (null != details) {
                        extras = details.getExtras();
                    }
                }
            } catch (Throwable e) {
                NgLog.e(e);
            }
        }
		// The log line is written on success and on failure, with the literal "null" when the SDK
		// returned nothing.
		NgLog.d("zipComment#readComment:" + file + ", result:" + (channelResult == null ? "null" : channelResult.toString()));
		return extras;
	}
	
	public static String readZipCommentValue(String file, String key) {
	    Map<String, String> extras = readZipComment(file);
	    // Null is returned both when the extras are unreadable and when the key is absent, so
	    // callers cannot tell these two cases apart.
	    return extras != null ? extras.get(key) : null;
	}
	
	/**
	 * 写渠道信息
	 * @param file
	 * @param c
	 * @param extras
	 * @return
	 */
	public static ChannelResult writeZipComment(String file, byte[] c, Map<String, String> extras) {
	    ChannelResult result = null;
        try {
            // Any exception from the SDK is logged and leaves the result null.
            result = ChannelFacade.writeChannel(file, c, extras);
        } catch (Exception e) {
            NgLog.e(e);
        }
        return result;
	}

	/**
	 * Assembles two bytes, low byte first. For example, bytes 0x0A, 0x00 give 10. Bytes 0x00, 0x01
	 * give 256.
	 */
	private static short readShortLE(byte[] data, int start) {
		ByteBuffer buffer = ByteBuffer.allocate(2);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.put(data[start]);
		buffer.put(data[start + 1]);
		return buffer.getShort(0);
	}

	/**
	 * 读渠道信息，以utf-8编码方式
	 * @param file
	 * @return
	 */
	public static String readZipCommentText(String file) {
		String zipComment = null;
        RandomAccessFile raf = null;
		try {
			File apkFile = new File(file);
            raf = new RandomAccessFile(apkFile, "r");
			long fileLen = raf.length();
            
			byte[] bArr = new byte[2];
			long offset = bArr.length;
			
			raf.seek(fileLen - offset);
			raf.readFully(bArr);
			
			// Example: for a 1000-byte file whose last two bytes are 0x0A 0x00, commentLen is 10.
			int commentLen = readShortLE(bArr, 0);
			
			bArr = new byte[commentLen];
			// 注释内容位于末尾2字节长度字段之前
			offset = fileLen - offset - bArr.length;
			
			raf.seek(offset);
			raf.readFully(bArr);
			
			zipComment = new String(bArr, "utf-8");
		} catch (Exception e) {
		    NgLog.e(e);
		} finally {
		    // The file is closed on every path, including when seek or read throws midway.
		    if (null != raf) {
		        try {
                    raf.close();
                } catch (Exception e) {
                    NgLog.e(e);
                }
		    }
		}
		return zipComment;
	}
}
