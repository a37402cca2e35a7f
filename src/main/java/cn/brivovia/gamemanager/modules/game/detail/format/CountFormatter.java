/*
 * Formats counts as short display text, switching to units of 万 above 9999.
 */
package cn.brivovia.gamemanager.modules.game.detail.format;

import java.text.DecimalFormat;

public class CountFormatter {
    public static String formatCount(long count) {
        DecimalFormat df2 = new DecimalFormat("#.#");
        if (count <= 0) {

            return "";
        } else if (count <10000) {

            return String.valueOf(count);
        } else {

            // For example, 12345 gives "1.2万" and 10000 gives "1万"; zero or negative counts give
            // an empty string.
            return df2.format(count * 1.0f / 10000) + "万";

        }
    }
}
