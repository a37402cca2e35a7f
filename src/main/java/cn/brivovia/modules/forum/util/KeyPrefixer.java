/*
 * Prefixes the key with "xb_" only for type 3. Every other type returns the key unchanged.
 */
package cn.brivovia.modules.forum.util;

public final class KeyPrefixer {
    public static String addPrefixByType(int type, String key) {
        switch (type) {
            case 3:
                return "xb_" + key;
            default:
                return key;
        }
    }
}
