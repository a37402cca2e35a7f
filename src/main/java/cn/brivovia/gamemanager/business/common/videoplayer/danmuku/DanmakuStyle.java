/*
 * Holds a danmaku's type, background resource, text colour, offset and an untyped payload. setType
 * maps the type to a background resource, and the constructor runs it, so the field initialiser's
 * background is replaced at once.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.danmuku;

import android.graphics.Color;

import cn.brivovia.gamemanager.business.common.AppResources;

/**
 * 当前用于弹幕组件和视频播放器组件之间的数据配置
 */
public class DanmakuStyle {

    public static final int TYPE_MY_DANMAKU = 1; // 我的弹幕

    public static final int TYPE_SHENPING = 2; // 神评论

    public static final int TYPE_NORMAL = 3; // 普通弹幕

    public int type;

    public int horizontalOffset = 0;

    public int textColor = Color.WHITE;

    public int backgroundRes = AppResources.drawable.ng_danmu_bg_nor;

    public Object data;

    public DanmakuStyle(int type) {
        setType(type);
    }

    public void setType(int type) {
        this.type = type;

        // Unknown type values fall to the default background; only TYPE_MY_DANMAKU changes
        // textColor, and other types leave it as it was.
        switch (type) {
            case TYPE_MY_DANMAKU:
                backgroundRes = AppResources.drawable.ng_danmu_mydm_bg_img;
                textColor = Color.parseColor("#FFF67B29");
                break;

            case TYPE_SHENPING:
                backgroundRes = AppResources.drawable.ng_danmu_shenping_bg_img;
                break;

            case TYPE_NORMAL:
            default:
                backgroundRes = AppResources.drawable.ng_danmu_bg_nor;
                break;
        }
    }

    public <D> D getData() {
        // Unchecked cast: a wrong target type shows up as ClassCastException at the caller's
        // assignment, not here.
        @SuppressWarnings("unchecked") D d = (D) data;
        return d;
    }

    public boolean hasDataOfType(Class<?> clazz) {
        // Returns false for a null class and for null data, since isInstance(null) is false.
        return clazz != null && clazz.isInstance(data);
    }
}
