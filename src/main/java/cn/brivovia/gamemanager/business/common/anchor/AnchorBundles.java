/*
 * Copies string, number and boolean values between Bundles, turning each into a String; copyParams
 * limits this to keys starting with "pAnparam", copyAll takes every key.
 */
package cn.brivovia.gamemanager.business.common.anchor;

import android.os.Bundle;

import java.util.Set;

public class AnchorBundles {

    public static Bundle copyParams(Bundle target, Bundle source) {
        // With either bundle null, the target is returned unchanged, possibly null.
        if (target == null || source == null) {
            return target;
        }
        Set<String> keys = source.keySet();
        for (String k : keys) {
            Object v = source.get(k);
            // A "pAnparamId" holding Integer 12 is written as the string "12"; other value types,
            // such as nested Bundles, are skipped.
            if (k.startsWith("pAnparam") && (v instanceof CharSequence || v instanceof Number || v instanceof Boolean)) {
                putPrimitive(target, k, v);
            }
        }
        return target;
    }

    public static Bundle copyAll(Bundle target, Bundle source) {
        if (target == null || source == null) {
            return target;
        }
        Set<String> keys = source.keySet();
        for (String k : keys) {
            Object v = source.get(k);
            if (v instanceof CharSequence || v instanceof Number || v instanceof Boolean) {
                putPrimitive(target, k, v);
            }
        }
        return target;
    }

    private static void putPrimitive(Bundle bundle, String k, Object v) {
        if (bundle == null || v == null) {
            return;
        }
        if (v instanceof CharSequence || v instanceof Number || v instanceof Boolean) {
            // Existing keys in the target are overwritten.
            bundle.putString(k, v.toString());
        }
    }
}
