package cn.brivovia.gamemanager.game.folder.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.library.util.ColorUtils;
import cn.brivovia.library.util.StringUtils2;

import java.util.List;

import org.json.JSONObject;

/**
 * Memory percent helpers of the game folder and the clean pages: the colour for a percent (green
 * when low, orange, red when high), the percent text, and the last percent left after a clean.
 */
public final class MemPercentUtil {
    public static final int IDLE_COLOR = 0xFF23C16B;
    public static final int SCAN_COLOR = 0xFF2D9BF0;
    private static final int LOW_COLOR = 0xFF23C16B;
    private static final int MIDDLE_COLOR = 0xFFFF9500;
    private static final int HIGH_COLOR = 0xFFF5423B;

    /** The colour last applied for a percent; the clean pages take it as their theme colour. */
    public static int percentColor = IDLE_COLOR;
    /** Data handed from one clean page to the next (the result page binds it). */
    public static Object sharedData;

    private static int savedMemPercent = -1;

    private MemPercentUtil() {
    }

    public static int getMemColor(int percent) {
        percent = Math.max(0, Math.min(100, percent));
        if (percent <= 50) {
            return ColorUtils.blendColors(MIDDLE_COLOR, LOW_COLOR, percent / 50f);
        }
        return ColorUtils.blendColors(HIGH_COLOR, MIDDLE_COLOR, (percent - 50) / 50f);
    }

    public static void applyPercentColor(int percent, Paint paint) {
        percentColor = getMemColor(percent);
        paint.setColor(percentColor);
    }

    public static void applyFillColor(int percent, Paint paint) {
        applyPercentColor(percent, paint);
    }

    /** The percent followed by a "%" sign shown sizeRatio times smaller than the number. */
    public static CharSequence formatMemPercent(int percent, float sizeRatio) {
        String number = String.valueOf(percent);
        SpannableString text = new SpannableString(number + "%");
        text.setSpan(new RelativeSizeSpan(1f / sizeRatio), number.length(), text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static CharSequence formatMemText(int percent, float sizeRatio) {
        return formatMemPercent(percent, sizeRatio);
    }

    public static String formatMemSize(long size) {
        return StringUtils2.formatFileSize(size);
    }

    public static void saveMemPercent(int percent) {
        savedMemPercent = percent;
    }

    /** The percent saved after the last clean, or else the memory in use now. */
    public static int getMemPercent() {
        if (savedMemPercent >= 0) {
            return savedMemPercent;
        }
        Context context = BrivoViaClientApplication.getUpgradedApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        if (info.totalMem <= 0) {
            return 0;
        }
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    /**
     * Fills gameInfo from its entry in the stored info (keyed by package name, or by game id for
     * H5 games) and adds it to gameInfos; a native game that is no longer installed is skipped.
     */
    public static void fillGameInfo(JSONObject info, InstalledGameInfo gameInfo, List<InstalledGameInfo> gameInfos,
                                    boolean isH5Game, PackageManager packageManager) {
        JSONObject game = info.optJSONObject(gameInfo.packageName);
        if (game == null) {
            return;
        }
        gameInfo.isH5Game = isH5Game;
        gameInfo.gameId = game.optInt("game_id");
        gameInfo.gameName = game.optString("game_name");
        gameInfo.iconUrl = game.optString("iconUrl");
        if (isH5Game) {
            gameInfo.serverUrl = game.optString("serverUrl");
            gameInfo.isOldH5 = game.optBoolean("isOldH5");
            gameInfo.lastUpdateTime = game.optLong("time_in_milli_seconds");
        } else {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(gameInfo.packageName, 0);
                gameInfo.versionName = packageInfo.versionName;
                gameInfo.versionCode = packageInfo.versionCode;
                gameInfo.firstInstallTime = packageInfo.firstInstallTime;
                gameInfo.lastUpdateTime = packageInfo.lastUpdateTime;
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
        }
        gameInfos.add(gameInfo);
    }
}
