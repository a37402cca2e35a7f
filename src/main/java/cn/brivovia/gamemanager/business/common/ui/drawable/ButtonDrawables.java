/*
 * Builds rounded-corner button backgrounds and matching text color lists in three styles: outline,
 * orange gradient and grey. Each drawable pairs a pressed and an unpressed variant through
 * DrawableCreator. Each ColorStateList lists the pressed state first, followed by an empty state
 * set that matches anything. Corner radius is 2 dp throughout, and outline strokes are 0.5 dp.
 */
package cn.brivovia.gamemanager.business.common.ui.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;

import cn.brivovia.gamemanager.business.common.AppResources;

import cn.brivovia.library.util.KeyboardUtil;

import com.noober.background.drawable.DrawableCreator;

/**
 * 创建按钮颜色drawable
 */
public class ButtonDrawables {

    /**
     * 步出一个圆角，描边的按钮背景，#00000000填充色
     *
     * @param colorId 按钮颜色
     */
    public static Drawable createOutlineDrawable(Context context, @ColorRes int colorId) {
        // Both variants are built the same way, with the given color as stroke and solid color 0,
        // which is fully transparent. So pressing does not change the look.
        return new DrawableCreator.Builder()
                .setShape(DrawableCreator.Shape.Rectangle)
                .setPressedDrawable(new DrawableCreator.Builder()
                        .setCornersRadius(KeyboardUtil.dpToPx(context, 2.0F))
                        .setStrokeColor(context.getResources().getColor(colorId))
                        .setStrokeWidth(KeyboardUtil.dpToPx(context, 0.5F))
                        .setSolidColor(0).build())
                .setUnPressedDrawable(new DrawableCreator.Builder()
                        .setCornersRadius(KeyboardUtil.dpToPx(context, 2.0F))
                        .setStrokeColor(context.getResources().getColor(colorId))
                        .setStrokeWidth(KeyboardUtil.dpToPx(context, 0.5F))
                        .setSolidColor(0).build())
                .build();
    }

    /**
     * 描边的按钮颜色
     */
    public static ColorStateList createOutlineColors(Context context, @ColorRes int colorId) {
        // ColorStateList uses the first matching entry. The empty array matches every state, so it
        // must come last, or the pressed entry would never be chosen.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {}
        };
        // Both entries resolve the same resource, so the text color does not change when pressed.
        int[] colors = new int[] {
                context.getResources().getColor(colorId),
                context.getResources().getColor(colorId)
        };

        return new ColorStateList(states, colors);
    }

    /**
     * 橙色渐变的按钮背景
     */
    public static Drawable createGradientDrawable(Context context) {
        // Pressed and unpressed use separate start and end orange colors, and angle 0 runs the
        // gradient horizontally. The text colors set here match createWhiteTextColors: translucent
        // white when pressed, white otherwise.
        return new DrawableCreator.Builder()
                .setShape(DrawableCreator.Shape.Rectangle)
                .setPressedDrawable(new DrawableCreator.Builder()
                        .setGradientColor(context.getResources().getColor(AppResources.Color2.color_orange_gradient_press_start),
                                context.getResources().getColor(AppResources.Color2.color_orange_gradient_press_end))
                        .setCornersRadius(KeyboardUtil.dpToPx(context, 2.0F))
                        .setGradientAngle(0).build())
                .setUnPressedDrawable(new DrawableCreator.Builder()
                        .setGradientColor(context.getResources().getColor(AppResources.Color2.color_orange_gradient_start),
                                context.getResources().getColor(AppResources.Color2.color_orange_gradient_end))
                        .setCornersRadius(KeyboardUtil.dpToPx(context, 2.0F))
                        .setGradientAngle(0).build())
                .setPressedTextColor(Color.parseColor("#D9FFFFFF"))
                .setUnPressedTextColor(Color.WHITE)
                .build();
    }

    /**
     * 橙色按钮的文字颜色
     */
    public static ColorStateList createWhiteTextColors() {
        // Same state order as createOutlineColors: pressed first, then the catch-all default.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {}
        };
        int[] colors = new int[] {
                Color.parseColor("#D9FFFFFF"),
                Color.WHITE
        };

        return new ColorStateList(states, colors);
    }

    /**
     * 灰色按钮的背景
     */
    public static Drawable createGreyDrawable(Context context) {
        // Pressed shows a white fill with a resource grey stroke. Unpressed shows a transparent
        // fill with a fixed grey stroke.
        return new DrawableCreator.Builder()
                .setShape(DrawableCreator.Shape.Rectangle)
                .setPressedDrawable(new DrawableCreator.Builder()
                        .setCornersRadius(KeyboardUtil.dpToPx(context, 2.0F))
                        .setStrokeColor(context.getResources().getColor(AppResources.Color2.color_main_grey_4))
                        .setStrokeWidth(KeyboardUtil.dpToPx(context, 0.5F))
                        .setSolidColor(Color.WHITE).build())
                .setUnPressedDrawable(new DrawableCreator.Builder()
                        .setCornersRadius(KeyboardUtil.dpToPx(context, 2.0F))
                        .setStrokeColor(Color.parseColor("#FFC2C5CC"))
                        .setStrokeWidth(KeyboardUtil.dpToPx(context, 0.5F))
                        .setSolidColor(0).build())
                .build();
    }

    /**
     * 灰色按钮的文字颜色
     */
    public static ColorStateList createGreyTextColors() {
        // The lighter grey is used when pressed, and the darker grey by default.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {}
        };
        int[] colors = new int[] {
                Color.parseColor("#C2C5CC"),
                Color.parseColor("#919499")
        };

        return new ColorStateList(states, colors);
    }
}
