/*
 * Loads an encrypted key=value list from a bundled asset and passes each decrypted value to a
 * caller-supplied ConfigConsumer. loadAssetConfig skips a fixed header and decrypts the rest into
 * one string. applyConfig splits that string into entries, and decryptValue Base64-decodes and
 * decrypts each value again before it is routed to handleFirst or handleSecond.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.InputStream;

import cn.uc.paysdk.common.security.Base64Codec;
import cn.uc.paysdk.common.security.CipherUtils;

public class ConfigLoader {
    private static final String ASSET_PATH = "UCPaySDK/pay.png";
    private static final String KEY_FIRST = "";
    private static final String KEY_SECOND = "";

    public static boolean loadAssetConfig(Context ctx, ConfigConsumer consumer) throws Exception {
        InputStream is = ctx.getAssets().open(ASSET_PATH);
        DataInputStream dis = new DataInputStream(is);
        // Skips the 16-byte header and the short that follows it, so only ciphertext remains in
        // the stream.
        byte[] dummy = new byte[16];
        dis.read(dummy); // 16 bytes
        short index = dis.readShort();
        int available = dis.available();
        byte[] cipherStr = new byte[available];

        if (dis.read(cipherStr) != available) {
            throw new RuntimeException("读取密钥文件失败->" + ASSET_PATH + "  加密数据长度错误!");
        }

        return applyConfig(CipherUtils.decryptToString(cipherStr), consumer);
    }

    private synchronized static boolean applyConfig(String rawConfig, ConfigConsumer consumer) {
        String[] items = rawConfig.split(",");

        for (String item : items) {
            String[] part = item.split("=", 2);
            // split with limit 2 keeps any later '=' in the value, e.g. "a=b=c" gives key "a" and
            // value "b=c"; entries lacking either side are skipped.
            if (2 != part.length || TextUtils.isEmpty(part[0]) || TextUtils.isEmpty(part[1])) {
                continue;
            }

            String key = part[0].trim();
            String value = decryptValue(part[1].trim());
            // An empty decrypted value aborts the load with an exception, and entries earlier in
            // the list may already have reached the consumer.
            if (TextUtils.isEmpty(value)) {
                throw new RuntimeException("" + key + "");
            }

            if (KEY_FIRST.equals(key)) {
                consumer.handleFirst(value);
            } else if (KEY_SECOND.equals(key)) {
                consumer.handleSecond(value);
            }
        }

        return true;
    }

    private static String decryptValue(String keyText) {
        try {
            String plainText = CipherUtils.decrypt(new String(Base64Codec.decode(keyText)), CipherUtils.KEY);
            return plainText;
        } catch (Exception ex) {
            throw new RuntimeException("");
        }
    }

    public interface ConfigConsumer {
        void handleFirst(String value);
        void handleSecond(String value);
    }
}
