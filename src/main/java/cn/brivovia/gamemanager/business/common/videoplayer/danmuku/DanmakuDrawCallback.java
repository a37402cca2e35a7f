/*
 * Hooks a master.flame.danmaku drawing callback through the a_2 base class and keeps the listener
 * given to the constructor. The two-argument a only checks that an item's p is a DanmakuStyle and
 * its m is Spanned, then casts p; the one-argument a is empty.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.danmuku;

import android.graphics.drawable.Drawable;
import android.text.Spanned;

import master.flame.danmaku.danmaku.model.d;

public class DanmakuDrawCallback extends master.flame.danmaku.danmaku.model.android.b_2.a_2 {

    private Drawable fallbackDrawable;
    private master.flame.danmaku.a.f drawListener;

    public DanmakuDrawCallback(master.flame.danmaku.a.f drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    public void a(d danmaku, boolean fromWorkerThread) {
        if (danmaku.p instanceof DanmakuStyle && danmaku.m instanceof Spanned) {
            DanmakuStyle style = (DanmakuStyle) danmaku.p;
        }
    }

    @Override
    public void a(d danmaku) {

    }
}
