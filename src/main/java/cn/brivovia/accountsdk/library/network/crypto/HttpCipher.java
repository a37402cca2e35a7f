/*
 * Wraps a request body in a hybrid envelope and unwraps the reply. The caller first gets a fresh
 * AES key and IV from newAesKey. Encrypt AES-encrypts the body with them and RSA-encrypts the key
 * and IV under the server public key taken from SubKeyManager at construction, all Base64 encoded
 * into a SecurityRequest with the key version. Decrypt reads the reply's status code and Base64
 * data and AES-decrypts the data with the same CryptoKey, so that key must be kept between the two
 * calls.
 */
package cn.brivovia.accountsdk.library.network.crypto;

import android.text.TextUtils;
import android.util.Pair;

import cn.brivovia.accountsdk.base.env.EnvConfig;
import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.base.util.Base64Util;
import cn.brivovia.accountsdk.base.util.JsonMapper;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.library.network.common.RSAPubKeyInvalidException;
import cn.brivovia.accountsdk.library.network.crypto.key.CryptoKey;
import cn.brivovia.accountsdk.library.network.crypto.key.RsaKeySpec;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;

import java.security.spec.KeySpec;

import org.json.JSONObject;

/**
 * HTTP 内容加解密：AES 加密内容，RSA 加密 AES 密钥和向量
 */
public class HttpCipher implements CipherStrategy {

    private static final String TAG = "HttpSecurity";
    private AesKeyGenerator aesKeyGenerator;
    private AesCipher aesCipher;
    /**
     * Taken once in the constructor and never reassigned, so every request from this instance
     * carries the version read there.
     */
    private RsaKeySpec subKey;
    private RsaCipher rsaCipher;

    public HttpCipher(boolean forceTestServer) {
        aesKeyGenerator = new AesKeyGenerator();
        aesCipher = new AesCipher();
        rsaCipher = new RsaCipher();
        // 获取当前的 RSA 公钥
        Pair<Integer, byte[]> rsaKey = SubKeyManager.getInstance().getKeyPair
                (forceTestServer);
        subKey = new RsaKeySpec(rsaKey.first, rsaKey.second);
        if (EnvConfig.isDebug()) {
            Logger.info(TAG, " RSAKey ver:", rsaKey.first);
        }
    }

    @Override
    public byte[] encrypt(byte[] content, KeySpec keySpec) throws Exception {
        if (!(keySpec instanceof CryptoKey)) {
            throw new SecurityException("加密失败，keyspec错误");
        }
        CryptoKey keyInfo = (CryptoKey) keySpec;

        // 1. 加密 AESKey
        String rsaEncodeKey = encryptKey(keyInfo);
        String data = encryptBody(content, keyInfo);
        String ivString = encryptIv(keyInfo);

        SecurityRequest sr = new SecurityRequest();
        sr.data = data;
        sr.key = rsaEncodeKey; // RSA 结果
        sr.iv = ivString;
        sr.version = subKey.getVersion();
        // The envelope is the string form of the annotated request object, turned to bytes with
        // the platform default charset.
        return sr.toString().getBytes();
    }

    @Override
    public byte[] decrypt(byte[] content, KeySpec keySpec) throws Exception {
        // Status 1 yields the plaintext. Status 2 means the server rejected the RSA key version
        // and raises RSAPubKeyInvalidException. Any other code, including the -1 left by empty or
        // unparseable content, ends in a SecurityException.
        SecurityResponse sr = new SecurityResponse(content);
        if (sr.isOk()) {
            // The keySpec is passed straight to AesCipher, which rejects anything that is not a
            // CryptoKey and returns null if decryption fails.
            return aesCipher.decrypt(Base64Util.decode(sr.data), keySpec);
        } else {
            if (sr.isKeyInvalid()) {
                throw new RSAPubKeyInvalidException();
            }
        }
        throw new SecurityException("HttpSecurity 解密失败");
    }

    /**
     * Each call returns a new random key and IV; pass the same CryptoKey to encrypt and to the
     * decrypt of that request's reply.
     */
    public CryptoKey newAesKey() {
        return aesKeyGenerator.generateKeySpec();
    }

    private String encryptKey(CryptoKey keyInfo) throws Exception {
        byte[] encodedKey = rsaCipher.encrypt(keyInfo.getKey(), subKey);
        return Base64Util.encode(encodedKey);
    }

    private String encryptBody(byte[] content, CryptoKey keyInfo) throws Exception {
        byte[] encodeContent = aesCipher.encrypt(content, keyInfo);
        return Base64Util.encode(encodeContent);
    }

    private String encryptIv(CryptoKey keyInfo) throws Exception {
        byte[] encodeIv = rsaCipher.encrypt(keyInfo.getIv(), subKey);
        return Base64Util.encode(encodeIv);
    }

    private static class SecurityRequest extends JsonRequest {
        // AESKey Rsa加密后的结果
        @Expose
        @SerializedName(value = "k")
        String key;

        // 请求内容
        @Expose
        @SerializedName(value = "d")
        String data;

        // 加密后的 iv
        @Expose
        @SerializedName(value = "i")
        String iv;

        @Expose
        @SerializedName(value = "v")
        int version;
    }

    /**
     * Filled by hand from the JSON in the constructor: field c becomes code, defaulting to -1 when
     * absent or not numeric, and d becomes data, defaulting to empty.
     */
    private static class SecurityResponse extends JsonRequest {
        // 状态码
        @Expose
        @SerializedName(value = "c")
        int code = CODE_NONE;
        public static final int CODE_NONE = -1;
        public static final int CODE_OK = 1;
        public static final int CODE_KEY_INVALID = 2;

        // 响应内容
        @Expose
        @SerializedName(value = "d")
        String data = "";

        public SecurityResponse(String content) {
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = JsonMapper.parseObject(content);
                if (jsonObject != null) {
                    code = jsonObject.optInt("c", -1);
                    data = jsonObject.optString("d", "");
                    if (EnvConfig.isDebug()) {
                        Logger.debug("BG-NETWORK code: " + code + " data:" + data);
                    }
                }
            }
        }

        public SecurityResponse(byte[] content) {
            this(new String(content));
        }

        public boolean isOk() {
            return code == CODE_OK;
        }

        public boolean isKeyInvalid() {
            return code == CODE_KEY_INVALID;
        }
    }
}
