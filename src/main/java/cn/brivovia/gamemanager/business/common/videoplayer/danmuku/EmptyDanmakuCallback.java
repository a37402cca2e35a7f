/*
 * Implements all four c_2.a_2 callback methods with empty bodies, so it can be passed wherever
 * that callback is required and ignores every event.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.danmuku;

public class EmptyDanmakuCallback implements master.flame.danmaku.a.c_2.a_2 {
    @Override
    public void a() {

    }

    @Override
    public void a(master.flame.danmaku.danmaku.model.f timer) {

    }

    @Override
    public void a_(master.flame.danmaku.danmaku.model.d danmaku) {

    }

    @Override
    public void b() {

    }
}
