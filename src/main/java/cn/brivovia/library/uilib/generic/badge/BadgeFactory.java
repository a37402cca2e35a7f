/*
 * Builds text badges in four fixed styles (orange, round, wide, gray). A static initializer
 * converts each style's dp sizes to pixels and fills one shared style builder per kind when the
 * class loads. Each factory method then makes a fresh text builder, attaches the matching style
 * and builds the badge with a color resolved from resources. Every resource lookup goes through
 * the AppAdapter context, so that context must exist before this class is first used.
 */
package cn.brivovia.library.uilib.generic.badge;

import android.graphics.Color;
import android.util.TypedValue;

import cn.brivovia.library.config.AppAdapter;
import elritia.wk.R;

public final class BadgeFactory {
    /**
     * Style builders shared by every badge of their kind; set once in the static block and only
     * read afterwards.
     */
    private static badgebuild.BadgeBuilder orangeStyle;
    private static badgebuild.BadgeBuilder roundStyle;
    private static badgebuild.BadgeBuilder wideStyle;
    private static badgebuild.BadgeBuilder grayStyle;

    static {
        badgebuild.BadgeBuilder orange = badgebuild.builder();
        orange.width = dpToPx(15.0f);
        orange.height = dpToPx(15.0f);
        orange.textSize = dpToPx(12.0f);
        // padding returns a builder, so the result is reassigned and the fields below are set on
        // that returned builder.
        orange = orange.padding(dpToPx(2.0f), 0, dpToPx(2.0f), 0);
        orange.textColor = colorOf(android.R.color.white);
        orange.bold = true;
        orangeStyle = orange;

        badgebuild.BadgeBuilder round = badgebuild.builder();
        round.width = dpToPx(13.0f);
        round.height = dpToPx(13.0f);
        round.textSize = dpToPx(10.0f);
        round = round.padding(dpToPx(1.5f), 0, dpToPx(1.5f), 0);
        round.textColor = colorOf(android.R.color.white);
        round.bold = true;
        roundStyle = round;

        badgebuild.BadgeBuilder wide = badgebuild.builder();
        wide.width = dpToPx(13.0f);
        wide.height = dpToPx(17.0f);
        wide.textSize = dpToPx(12.0f);
        wide = wide.padding(dpToPx(5.0f), 0, dpToPx(5.0f), 0);
        wide.textColor = colorOf(android.R.color.white);
        wide.bold = true;
        wideStyle = wide;

        badgebuild.BadgeBuilder gray = badgebuild.builder();
        gray.width = dpToPx(23.0f);
        gray.height = dpToPx(13.0f);
        gray.textSize = dpToPx(9.0f);
        gray = gray.padding(dpToPx(2.5f), 0, dpToPx(2.5f), 0);
        // Only the gray style sets a border width.
        gray.borderWidth = dpToPx(0.5f);
        // Unlike the other styles, the gray text color comes from a parsed hex string rather than
        // a color resource.
        gray.textColor = Color.parseColor("#999999");
        gray.bold = true;
        grayStyle = gray;
    }

    public static badgebuild grayBadge(String text, int offsetX, int offsetY) {
        // Unlike the other factories, the gray badge sets its radius on the text builder and
        // builds with the builder's own text color.
        badgebuild.TextBadgeBuilder textBadgeBuilder = badgebuild.text();
        textBadgeBuilder.style = grayStyle;
        colorOf(R.color.color_999999);
        colorOf(R.color.transparent_00);
        textBadgeBuilder.radius(dpToPx(2.0f));
        return textBadgeBuilder.build(text, textBadgeBuilder.textColor);
    }

    public static badgebuild orangeBadge(String text, int padding) {
        badgebuild.TextBadgeBuilder textBadgeBuilder = badgebuild.text();
        textBadgeBuilder.style = orangeStyle;
        return textBadgeBuilder.build(text, colorOf(R.color.label_orange), dpToPx(2.0f));
    }

    /**
     * color is a color resource id resolved through colorOf, not an ARGB value; the same holds for
     * wideBadge.
     */
    public static badgebuild roundBadge(String text, int color) {
        badgebuild.TextBadgeBuilder textBadgeBuilder = badgebuild.text();
        textBadgeBuilder.style = roundStyle;
        return textBadgeBuilder.build(text, colorOf(color), dpToPx(1.5f));
    }

    public static badgebuild wideBadge(String text, int color, int offsetY) {
        badgebuild.TextBadgeBuilder textBadgeBuilder = badgebuild.text();
        textBadgeBuilder.style = wideStyle;
        return textBadgeBuilder.build(text, colorOf(color), dpToPx(3.0f));
    }

    /**
     * Resolves a color resource id to its ARGB value; Resources throws NotFoundException for an id
     * it does not know.
     */
    private static int colorOf(int i) {
        AppAdapter.getInstance();
        return AppAdapter.getContext().getResources().getColor(i);
    }

    /**
     * Unit 1 is TypedValue.COMPLEX_UNIT_DIP; the int cast truncates, so 15dp at density 1.5 (22.5)
     * becomes 22px.
     */
    private static int dpToPx(float f) {
        AppAdapter.getInstance();
        return (int) TypedValue.applyDimension(1, f, AppAdapter.getContext().getResources().getDisplayMetrics());
    }
}
