/*
 * Encrypts short strings with an RSA public key and returns the ciphertext as uppercase hex. The
 * key is parsed from the Base64 X.509 text in SecurityConstants and cached in a static field by
 * getPublicKey. A load error is logged and leaves the key null, and encrypt then returns an empty
 * string.
 */
package cn.brivovia.download.dayuka;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import cn.brivovia.library.stat.log.NgLog;

/**
 * RSA 加密工具
 * <p>
 */
class RsaUtil {

    private static RSAPublicKey publicKey;

    public static RSAPublicKey getPublicKey() {
        // A failed load leaves the field null, so the next call tries to load it again.
        if (publicKey == null) {
            initPublicKey();
        }
        return publicKey;
    }

    /**
     * 装载base64编码的X509公钥
     */
    private static void loadPublicKey(String keyStr) throws Exception {
        try {
            byte[] keyBytes = Base64.decode(keyStr, Base64.DEFAULT);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);
        } catch (Exception e) {
            NgLog.w(e);
        }
    }

    /**
     * 用公钥加密
     *
     * @return 十六进制字串
     */
    public static String encrypt(RSAPublicKey pk, String content) {
        // A missing key or empty content yields an empty string rather than an exception.
        if (pk == null || TextUtils.isEmpty(content)) {
            return "";
        }

        // 需要加密的内容
        byte[] data = content.getBytes();
        try {
            // With PKCS#1 padding, the content may be at most the key's modulus length minus 11
            // bytes; longer input throws in doFinal and yields an empty string.
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, pk);
            byte[] ret = c.doFinal(data);
            return HexUtil.bytesToHex(ret);
        } catch (Exception e) {
            NgLog.w(e);
        }
        return "";
    }

    public static void initPublicKey() {
        try {
            loadPublicKey(SecurityConstants.PUBLIC_KEY);
        } catch (Exception e) {
            NgLog.w(e);
        }
    }
}
