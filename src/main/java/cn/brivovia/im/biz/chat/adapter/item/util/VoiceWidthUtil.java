/*
 * Sets the width of a voice-message bar from its level, read as seconds by the existing comment,
 * by writing a pixel width into the view's layout params. The scaled variant multiplies that width
 * by a weight and truncates it to int.
 */
package cn.brivovia.im.biz.chat.adapter.item.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.im.ImResourceIds;

/**
 * 根据时长设置语音条的显示宽度
 */
public class VoiceWidthUtil {
    public static final int VOICE_BASE_LEVEL = 2;
    public static final int VOICE_LEVEL_LIMIT = 9;
    public static final int VOICE_LEVEL_GROUP = 10;

    public static void setWidthByLevel(View targetView, int level) {
        // getLayoutParams must return non-null, so the view needs a parent or params that were set
        // before this call.
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        params.width = computeVoiceWidth(targetView, level);
        targetView.setLayoutParams(params);
    }

    public static void setWidthByLevelScaled(View targetView, int level, float weight) {
        ViewGroup.LayoutParams params = targetView.getLayoutParams();
        params.width = (int) (computeVoiceWidth(targetView, level) * weight);
        targetView.setLayoutParams(params);
    }

    // 2秒以内为最小宽度，每秒增加一个步长；超过9秒后，每10秒增加一个步长
    private static int computeVoiceWidth(View targetView, int level) {
        Context context = targetView.getContext();
        Resources res = context.getResources();
        int secondWidth = res.getDimensionPixelSize(ImResourceIds.dimen.im_chat_list_item_voice_space_min_width);
        // Levels of 2 or less, including zero or negatives, give the minimum width. Above that,
        // with minimum B and step S, the result is B + (min(level,9) - 2)·S +
        // ceil((level-9)/10)·S. For example, level 5 gives B+3S, level 19 gives B+8S, level 20
        // gives B+9S and level 35 gives B+10S.
        if (level > VOICE_BASE_LEVEL) {
            // 大于2秒
            int width = res.getDimensionPixelSize(ImResourceIds.dimen.im_chat_list_item_voice_space_increase_step);
            int limit = 0;
            if (level > VOICE_LEVEL_LIMIT) {
                limit = level - VOICE_LEVEL_LIMIT;
                // This clamps level to 9 so the per-second part stops growing, and the excess is
                // counted in groups of ten below.
                level = level - limit;
            }
            secondWidth = secondWidth + (level - VOICE_BASE_LEVEL) * width;
            if (limit > 0) {
                if (limit > VOICE_LEVEL_GROUP) {
                    //大于 9 + 10 = 19秒
                    secondWidth = secondWidth + (limit / VOICE_LEVEL_GROUP) * width;
                    if (limit % VOICE_LEVEL_GROUP > 0) {
                        secondWidth += width;
                    }
                } else {
                    //大于9 + (0-10)秒
                    secondWidth = secondWidth + width;
                }
            }
        }
        return secondWidth;
    }
}
