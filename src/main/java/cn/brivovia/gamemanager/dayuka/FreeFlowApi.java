/*
 * Holds shared helpers and cached credentials for the free-flow auth request. It encrypts
 * parameters with the ParamCrypto public key and AES-decrypts the response. FreeFlowAuthTask fills
 * the appId and signKey fields lazily on first use.
 */
package cn.brivovia.gamemanager.dayuka;

import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;

public final class FreeFlowApi {

    static String signKey;
    static String appId;

    static String encryptParam(String str) {
        String ret = "";
        try {
            // The public key is loaded on the first call only; any failure here or in encryption
            // is logged and yields an empty string.
            if (ParamCrypto.publicKey == null) {
                ParamCrypto.initKey();
            }
            ret = ParamCrypto.encrypt(ParamCrypto.publicKey, str);
        } catch (Exception e) {
            StatLogger.log(e);
        }

        return ret;
    }

    static String decryptParam(String src, String key) {
        String desc = "";
        try {
            desc = AesCipher.decryptBase64(src, key);
        } catch (Exception e) {
            StatLogger.log(e);
        }
        // A failed decryption and a null result both come back as an empty string, never null.
        return TextUtils.isEmpty(desc) ? "" : desc;
    }
}
