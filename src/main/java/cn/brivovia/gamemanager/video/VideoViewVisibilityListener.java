package cn.brivovia.gamemanager.video;

import android.view.View;

import com.d.a.a_2;

final class VideoViewVisibilityListener implements a_2.a_3 {

    final VideoView view;
    final int index;

    VideoViewVisibilityListener(VideoView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public final void a(a_2 animation) {
        // Index 0 shows the controller at the animation start.
        if (view.controller != null && index == 0) {
            view.controller.setVisibility(View.VISIBLE);
            view.setStateView(view.playState.state);
        }
    }

    @Override
    public final void b(a_2 animation) {
        // A positive index hides the controller at the animation end; the state view is then
        // refreshed.
        if (view.controller != null && index > 0) {
            view.controller.setVisibility(View.GONE);
            view.setStateView(view.playState.state);
        }
    }

    @Override
    public final void c(a_2 animation) {
    }

    @Override
    public final void d(a_2 animation) {
    }
}
