/*
 * Groups the crypto pieces for secured HTTP calls: an AES key generator and cipher, an RSA cipher,
 * and the RSA public key taken from SubKeyManager at construction. ResponseBody turns a response
 * body into a status code and a data string. Envelope is the serialized shape of a message with
 * key id, key, IV and data fields under the short keys v, k, i and d.
 */
package cn.brivovia.accountsdk.library.network.security;

import android.text.TextUtils;
import android.util.Pair;

import cn.brivovia.accountsdk.base.core.GlobalConfig;
import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.base.util.JsonMapper;
import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;
import cn.brivovia.accountsdk.library.network.crypto.IntBytesKeySpec;
import cn.brivovia.accountsdk.library.network.crypto.SubKeyManager;

import org.json.JSONObject;

/**
 * 安全加密
 */
public final class HttpSecurity {
    private RsaCipher rsaCipher;
    /**
     * 公钥信息
     */
    public IntBytesKeySpec rsaKey;
    public AesKeyGenerator aesKeyGenerator;
    public AesCipher aesCipher;

    /**
     * With isDefaultKey true it takes the default pair; with false it takes the sub key, which can
     * run SubKeyManager.init. The pair is wrapped in IntBytesKeySpec because RsaCipher.encrypt
     * accepts no other KeySpec.
     */
    public HttpSecurity(boolean isDefaultKey) {
        this.aesKeyGenerator = new AesKeyGenerator();
        this.aesCipher = new AesCipher();
        this.rsaCipher = new RsaCipher();
        Pair<Integer, byte[]> keyPair = SubKeyManager.getInstance().getKeyPair(isDefaultKey);
        rsaKey = new IntBytesKeySpec(keyPair.first, keyPair.second);
        if (GlobalConfig.isDebugEnabled()) {
            Logger.debug("HttpSecurity", "", keyPair.first);
        }
    }

    /**
     * 网络安全响应binder
     */
    public static final class ResponseBody extends BaseRequest {
        /**
         * 错误码
         */
        @Expose
        @SerializedName("c")
        public int status;
        /**
         * 返回result
         */
        @Expose
        @SerializedName("d")
        public String data;

        /**
         * 构造函数
         *
         * @param jsonString json内容
         */
        private ResponseBody(String jsonString) {
            // The defaults, status -1 and empty data, remain when the string is empty or when the
            // parsed object lacks the values, through the optInt and optString fallbacks.
            this.status = -1;
            this.data = "";
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject resultObject = JsonMapper.parseJson(jsonString);
                this.status = resultObject.optInt("", -1);
                this.data = resultObject.optString("", "");
                if (GlobalConfig.isDebugEnabled()) {
                    Logger.info("BG-NETWORK code: " + this.status + " data:" + this.data);
                }
            }
        }

        /**
         * 支持byte转string构造参数
         *
         * @param body byte[]
         */
        public ResponseBody(byte[] body) {
            // Decodes with the platform default charset, UTF-8 on Android. A null body throws
            // NullPointerException from the String constructor.
            this(new String(body));
        }
    }

    /**
     * 密钥交换binder
     */
    public static final class Envelope extends BaseRequest {
        /**
         * 版本号
         */
        @Expose
        @SerializedName("v")
        public int keyId;
        /**
         * 密钥
         */
        @Expose
        @SerializedName("k")
        public String key;
        /**
         * iv
         */
        @SerializedName("i")
        @Expose
        public String iv;
        /**
         * 数据密文
         */
        @Expose
        @SerializedName("d")
        public String data;
    }
}
