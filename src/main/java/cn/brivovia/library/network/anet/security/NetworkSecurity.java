/*
 * Prepares outgoing request bodies and reads back server responses. encrypt gzips the bytes and
 * then, only while WirelessGuardConfig reports the guard as enabled, runs them through
 * SecurityCodec.encrypt. decrypt undoes this in reverse order: it checks and decrypts first, then
 * gunzips. Both directions read the same global flag at call time, and the two gzip helpers are
 * public static, so they can be used on their own.
 */
package cn.brivovia.library.network.anet.security;

import cn.brivovia.library.network.anet.config.WirelessGuardConfig;
import cn.brivovia.library.security.SecurityCodec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * HTTP请求加密相关功能
 * <pre>
 *    主要功能：
 *    1、负责请求内容加密
 *    2、响应内容解密
 * </pre>
 */
public class NetworkSecurity implements Security {

    /**
     * <pre>
     * 步骤：
     * 1、gzip压缩数据
     * 2、开启安全保护时加密
     * </pre>
     *
     * @param targets 待加密的字节数组
     * @return 处理后的字节数组
     * @throws IOException
     */
    @Override
    public byte[] encrypt(byte[] targets) throws IOException {
        // A null body passes through as null rather than throwing.
        if (targets == null) {
            return null;
        }
        // Compression happens before encryption, so decrypt must decrypt before it uncompresses.
        byte[] compressBytes = compressToByte(targets);
        byte[] checkedBytes;

        if (WirelessGuardConfig.isEnable()) {
            checkedBytes = SecurityCodec.encrypt(compressBytes);
        } else {
            checkedBytes = compressBytes;
        }

        return checkedBytes;
    }

    /**
     * <pre>
     * 1、校验并解密
     * 2、解压缩
     * </pre>
     *
     * @param response 服务端返回的字节流
     * @return 解码后的字节流，无法解密时返回null
     * @throws IOException
     */
    @Override
    public byte[] decrypt(byte[] response) throws IOException {
        if (response == null) {
            return null;
        }
        byte[] originByte = null;
        // When the guard is off the response is plain gzip, matching encrypt; when it is on and the
        // bytes fail the check, the response is dropped as null.
        if (!WirelessGuardConfig.isEnable()) {
            originByte = response;
        } else if (SecurityCodec.canDecrypt(response)) {
            originByte = SecurityCodec.decrypt(response);
        }

        // A null from either branch is returned as is, so a rejected response never reaches the
        // gzip reader.
        if (originByte == null) {
            return null;
        }
        return uncompressToByte(originByte);
    }

    /**
     * Gzips the whole array in memory. The gzip stream is closed before toByteArray because
     * closing writes the last deflate block and the gzip trailer. The second close in finally does
     * nothing more on an already closed stream. An empty input still gives a header and trailer,
     * not an empty array.
     */
    public static byte[] compressToByte(byte[] data) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gos = null;
        try {
            gos = new GZIPOutputStream(byteArrayOutputStream);
            gos.write(data);
            gos.close();
            byteArrayOutputStream.close();
            byte[] bytes = byteArrayOutputStream.toByteArray();
            return bytes;
        } finally {
            if (gos != null) {
                gos.close();
            }
            byteArrayOutputStream.close();
        }
    }

    /**
     * Reads the gzip data in 8192-byte chunks until read returns -1. It throws IOException if the
     * input is not a complete gzip stream.
     */
    public static byte[] uncompressToByte(byte[] bytes) throws IOException {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPInputStream gis = null;
        try {
            gis = new GZIPInputStream(byteArrayInputStream);

            byte[] buffer = new byte[8192];
            int n = 0;
            while ((n = gis.read(buffer)) >= 0) {
                if (n > 0) {
                    byteArrayOutputStream.write(buffer, 0, n);
                }
            }
            return byteArrayOutputStream.toByteArray();
        } finally {
            if (gis != null) {
                gis.close();
            }
            byteArrayOutputStream.close();
        }
    }

}
