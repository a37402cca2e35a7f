/*
 * Splits a routing config value into a fragment name and a map from parameter key to type letter.
 * UrlJumper and JumpUtils read both fields right after construction. A null or empty input leaves
 * both fields null.
 */
package cn.brivovia.framework.urljump2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class FragmentSpec {
    String fragment;
    Map<String, String> params;

    public FragmentSpec(String str) {
        parse(str);
    }

    // Format: fragment[key:type,key:type]
    private void parse(String str) {
        String substring = null;
        if (!TextUtils.isEmpty(str)) {
            str = str.trim();
            // Without both delimiters the trimmed string is the whole fragment and params stays
            // null; "sky[id:i,name:s]" gives fragment "sky" and params {id=i, name=s}.
            int indexOf = str.indexOf(91);
            if (indexOf < 0 || str.indexOf(93) < 0) {
                this.fragment = str;
            } else {
                this.fragment = str.substring(0, indexOf);
                substring = str.substring(indexOf + 1, str.indexOf(93));
            }
            if (!TextUtils.isEmpty(substring)) {
                if (this.params == null) {
                    this.params = new HashMap<>();
                }
                String[] split = substring.split(",");
                for (String split2 : split) {
                    String[] split3 = split2.split(":");
                    // Entries without a colon are dropped.
                    if (split3.length > 1) {
                        this.params.put(split3[0], split3[1]);
                    }
                }
            }
        }
    }
}
