/*
 * Plays one fixed remote video on a test page, using the fragment's inflated root view as the
 * player container. initViews sets the controller's screen mode before calling startPlay, so that
 * mode is in place for this playback.
 */
package cn.brivovia.gamemanager.modules.main.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoPlayerManager;
import cn.brivovia.gamemanager.modules.main.MainResources.LayoutRes;

public class TestVideoFragment extends BaseBizRootViewFragment {

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_test_video, container, false);
    }

    @Override
    public void initViews() {
        VideoPlayerManager.getInstance(getContext()).getPlayerController().setScreenMode(0);
        // rootView is cast to FrameLayout, so the root element of this layout must be a
        // FrameLayout, or the cast throws ClassCastException.
        VideoPlayerManager.getInstance(getContext()).startPlay(
                257, (FrameLayout) rootView,
                "title",
                "http://media.example/s/y9q/g/v/2017/s/76e9002e5b27beb0812844ed684196c5.mp4",
                "","", null,
                0, true, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
