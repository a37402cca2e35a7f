/*
 * Maps a score to a display color, from the safe green below 60 to the danger orange at 90 and
 * above, with blended bands in between. It also formats byte counts as tenths of a gigabyte and
 * builds percent text with bold, scaled digits. The current score is held in a static field shared
 * by the whole process.
 */
package cn.brivovia.moneyshield.util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.Locale;

public class ScoreColors {
    public static final int colorDanger = Color.parseColor("#FF4E00");
    public static final int colorWarning = Color.parseColor("#FF8800");
    public static final int colorSafe = Color.parseColor("#5dbf0d");
    public static final int colorMuted = Color.argb(255, 205, 109, 105);
    public static final int colorInfo = Color.argb(255, 11, 200, 166);
    /**
     * Static and not synchronized: every caller in the process shares one value.
     */
    private static int currentScore;

    public static void setCurrentScore(int score) {
        currentScore = score;
    }

    public static int getCurrentScore() {
        return currentScore;
    }

    /**
     * Clamps to at least 0.1 GB, then integer-divides by tenths of a GB, so values are truncated,
     * not rounded. e.g. 1,500,000,000 bytes / 107,374,182 = 13, giving "1.3G"; 0 bytes gives
     * "0.1G".
     */
    public static String formatGigabytes(long bytes) {
        final long GIGABYTES = 1024 * 1024 * 1024; // 1073741824

        float fraction = 10.0f;
        bytes = Math.max(bytes, GIGABYTES / 10);
        long value = bytes;
        long unit = GIGABYTES / 10;
        float tmp = (float) (value / unit);
        tmp /= fraction;

        StringBuilder sb = new StringBuilder();
        return sb.append(String.format(Locale.CHINA, "%.1f", tmp)).append("G").toString();
    }

    public static void applyScoreColor(int score, Paint textPaint) {
        int color = scoreToColor(score);
        textPaint.setColor(color);
    }

    /**
     * Higher scores move toward danger. 90 and up is danger, 70–79 is warning and below 60 is
     * safe. In 80–89 the ratio falls from 1 to 0.1, e.g. 85 gives 0.5, halfway between danger and
     * warning. In 60–69 the same goes from safe toward warning.
     */
    public static int scoreToColor(int score) {
        if (score >= 90) {
            return colorDanger;
        } else if (score >= 80) {
            return blendColor(1.0f - (score - 80f) / 10f, colorDanger, colorWarning);
        } else if (score >= 70) {
            return colorWarning;
        } else if (score >= 60) {
            return blendColor(1.0f - (score - 60) / 10f, colorWarning, colorSafe);
        }
        return colorSafe;
    }

    /**
     * The spans cover every character but the trailing "%", so for 75 only "75" is bold and scaled
     * by unitScale.
     */
    public static CharSequence formatPercent(int percent, float unitScale) {
        String num = percent + "%";
        SpannableString ss = new SpannableString(num);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, num.length() - 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(unitScale), 0, num.length() - 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * Interpolates each ARGB channel linearly, with ratio 0 giving colorA and 1 giving colorB, and
     * truncates toward zero. e.g. for a red of 0xFF toward 0x88 at 0.5: 255 + (int)(-119 * 0.5) =
     * 196.
     */
    public static int blendColor(float ratio, int colorA, int colorB) {
        int aA, rA, gA, bA;
        aA = colorA >> 24 & 0xFF;
        rA = colorA >> 16 & 0xFF;
        gA = colorA >> 8 & 0xFF;
        bA = colorA & 0xFF;
        int aB, rB, gB, bB;
        aB = colorB >> 24 & 0xFF;
        rB = colorB >> 16 & 0xFF;
        gB = colorB >> 8 & 0xFF;
        bB = colorB & 0xFF;

        aB = aA + (int) ((aB - aA) * ratio);
        rB = rA + (int) ((rB - rA) * ratio);
        gB = gA + (int) ((gB - gA) * ratio);
        bB = bA + (int) ((bB - bA) * ratio);

        return aB << 24 | rB << 16 | gB << 8 | bB;
    }
}
