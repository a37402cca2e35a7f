/*
 * Collects static helpers: a gigabyte formatter, a score-to-color mapping that blends between
 * three colors, and a percent string with bold, scaled digits. It also has a filter that fills
 * game fields from a JSON object keyed by package name, and a process-wide current index.
 * blendColor interpolates each ARGB channel separately and is what getScoreColor uses for its
 * fading bands.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.gamefolder.shortcut;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.WorkerThread;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import cn.brivovia.gamemanager.InstalledGameVo;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortcutHelper {
    public static final int COLOR_EXCELLENT = Color.parseColor("#FF4E00");
    public static final int COLOR_GOOD = Color.parseColor("#FF8800");
    public static final int COLOR_POOR = Color.parseColor("#5dbf0d");

    public static final int COLOR_WARNING = Color.argb(0xFF, 205,109,105);
    public static final int COLOR_SUCCESS = Color.argb(0xFF, 11, 200, 166);

    /**
     * Static, so one value is shared by every caller in the process until it is set again.
     */
    private static int currentIndex = 0;

    public static void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public static int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Integer division truncates to tenths. Example: 2147483648 bytes / 107374182 = 20, then 2.0,
     * giving "2.0G"; smaller inputs are raised to the floor, so the result is never below "0.1G".
     */
    public static String formatSize(long bytes) {
        bytes = Math.max(bytes, 107374182L); //最小0.1G
        float f = bytes / 107374182L / 10.0f;
        return String.format(Locale.CHINA, "%.1f", f) + "G";
    }

    public static void setScoreColor(int score, Paint paint) {
        paint.setColor(getScoreColor(score));
    }

    /**
     * Solid colors at 90 and up, 70 to 79, and below 60; the 80 to 89 and 60 to 69 bands fade
     * linearly. Example 85: value 0.5 between EXCELLENT and GOOD moves green from 0x4E to 0x6B,
     * giving 0xFFFF6B00.
     */
    public static int getScoreColor(int score) {
        if (score >= 90) {
            return COLOR_EXCELLENT;
        } else if (score >= 80) {
            float delta = (score - 80) / 10.0f;
            return blendColor(1.0f - delta, COLOR_EXCELLENT, COLOR_GOOD);
        } else if (score >= 70) {
            return COLOR_GOOD;
        } else if (score >= 60) {
            float delta = (score - 60) / 10.0f;
            return blendColor(1.0f - delta, COLOR_GOOD, COLOR_POOR);
        } else {
            return COLOR_POOR;
        }
    }

    /**
     * Both spans end before the last character, so only the digits are bold and scaled; for 85
     * with scale 1.5, "85" is styled and "%" stays plain.
     */
    public static CharSequence formatPercent(int percent, float scale) {
        String text = String.valueOf(percent) + '%';
        final SpannableString str = new SpannableString(text);
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new RelativeSizeSpan(scale), 0, text.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return str;
    }

    @WorkerThread
    public static void fillGameInfo(JSONObject jsonObjectORG, InstalledGameVo vo, List<InstalledGameVo> list, boolean hasScore, PackageManager pm) throws JSONException {
        // With no JSON entry for the package, nothing changes. Otherwise the game id, name and
        // icon URL are copied into vo even if it is not added; vo is appended to list only when
        // both name and icon URL are non-empty.
        if (!jsonObjectORG.has(vo.packageName)) {
            return;
        }

        JSONObject gameJSON = jsonObjectORG.getJSONObject(vo.packageName);
        vo.gameId = gameJSON.optInt("gameId");
        vo.gameName = gameJSON.optString("gameName");
        vo.iconUrl = gameJSON.optString("game_icon_url");
        if (!TextUtils.isEmpty(vo.gameName)) {
            if (!TextUtils.isEmpty(vo.iconUrl)) {
                list.add(vo);
            }
        }

    }


    /**
     * Returns min plus value times (max - min) for each channel, each delta truncated toward zero;
     * value 0 gives min and value 1 gives max.
     */
    public static int blendColor(float value, int min, int max) {
        int deltaR = 0;
        int deltaG = 0;
        int deltaB = 0;
        int deltaA = 0;

        //最小值alpha
        int minA = (min >> 24) & 0xff;
        //最小值r
        int minR = (min >> 16) & 0xff;
        //最小值g
        int minG = (min >> 8) & 0xff;
        //最小值b
        int minB = min & 0xff;

        //最大值alpha
        int maxA = (max >> 24) & 0xff;
        //最大值r
        int maxR = (max >> 16) & 0xff;
        //最大值g
        int maxG = (max >> 8) & 0xff;
        //最大值b
        int maxB = max & 0xff;

        deltaA = (int) (value * (maxA - minA));
        deltaR = (int) (value * (maxR - minR));
        deltaG = (int) (value * (maxG - minG));
        deltaB = (int) (value * (maxB - minB));


        return (minA + deltaA) << 24 | (minR + deltaR) << 16 | (minG + deltaG) << 8 | (minB + deltaB);
    }
}
