/*
 * Creates danmaku items bound to one DanmakuContext: each call takes a fresh item from the
 * context's t, fills its text, color and dp sizes converted to pixels, attaches the DanmakuStyle
 * and makes sure B is set. NGDanmakuView rebuilds the factory whenever it rebuilds its context.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.danmuku;

import android.content.Context;

import cn.brivovia.library.util.DensityUtils;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.d;

public class DanmakuFactory {

    private Context context;
    private DanmakuContext danmakuContext;

    public DanmakuFactory(Context context, DanmakuContext config) {
        this.context = context;
        this.danmakuContext = config;
    }

    public d createDanmaku(String text, int color) {
        // The color overload wraps the color in a TYPE_NORMAL style and delegates, so both entry
        // points share one path.
        DanmakuStyle style = new DanmakuStyle(DanmakuStyle.TYPE_NORMAL);
        style.textColor = color;
        return createDanmaku(text, style);
    }

    /** 创建弹幕数据 */
    public d createDanmaku(String text, DanmakuStyle style) {
        // 创建弹幕数据
        d danmaku = danmakuContext.t.a(1, danmakuContext);

        danmaku.m = text;

        danmaku.y = 0;

        danmaku.I = true;

        danmaku.v = DensityUtils.dipToPx(context, DanmakuConstants.SMALL_TEXT_SIZE); // 弹幕文字大小

        danmaku.q = style.textColor; // 弹幕文字颜色

        danmaku.x = DensityUtils.dipToPx(context, DanmakuConstants.TEXT_SIZE_LARGE);

        style.horizontalOffset = DensityUtils.dipToPx(context, 12);

        danmaku.a(style);

        // B is built only when the item has none yet, from the context's t.k, and is then given
        // the context's l.
        if (danmaku.B == null) {
            danmaku.B = new master.flame.danmaku.danmaku.model.g(danmakuContext.t.k);
            danmaku.B.a(danmakuContext.l);
        }

        return danmaku;
    }
}
