/*
 * Builds a developer test page in onCreateView, attaching click handlers for installing a package
 * file, opening a content list, a key-value storage round trip, video component status and
 * download, further test pages, and inline video play and pause. The play and pause handlers share
 * the videoUrl field and the VideoPlayerManager instance, and onDestroyView stops and then
 * releases that player when the view goes away.
 */
package cn.brivovia.gamemanager.modules.main.test;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizFragment;
import cn.brivovia.gamemanager.business.common.videoplayer.VideoPlayerManager;
import cn.brivovia.gamemanager.business.common.videoplayer.manager.VideoManager;
import cn.brivovia.gamemanager.modules.main.MainResources.IdRes;
import cn.brivovia.gamemanager.modules.main.MainResources.LayoutRes;
import cn.brivovia.gamemanager.modules.main.test.demolist.fragment.MyReserveGameFragment;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.ToastUtil;

import java.io.File;

public class WeijiaTestFragment extends BaseBizFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.fragment_test_weijia, container, false);
        root.findViewById(IdRes.btn_show_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        root.findViewById(IdRes.btn_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path;
                path = "/storage/emulated/0/Android/data/cn.brivovia.gamemanager/files/files/Download/apks/com.gds.tjam.1_3274392.so";
                File f = new File(path);
                Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
                // NEW_TASK together with MULTIPLE_TASK lets the installer start in a task of its
                // own.
                intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority is the package name plus .file.path.share, and it must match a
                    // FileProvider declared in the manifest, with a path that covers this file,
                    // for getUriForFile to succeed.
                    Uri contentUri = FileProvider.getUriForFile(getActivity(), getContext().getPackageName() + ".file.path.share", f);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
                }
                startActivity(intent);
            }
        });

        root.findViewById(IdRes.btn_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Fixed arguments: game 34950, content type 3, category 0 and a game name, all
                // passed to the content list page.
                bundle.putInt("gameId", 34950);
                bundle.putInt("content_lite_type", 3);
                bundle.putInt("category_id", 0);
                bundle.putString("gameName", "塞尔达传说");
                Navigation.navigate(PageType.CONTENT_LIST, bundle);
            }
        });

        final EditText editText = (EditText) root.findViewById(IdRes.edit);
        root.findViewById(IdRes.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the typed text under the key test, which the btn2 handler reads back.
                GlobalContext.getInstance().getStorage().put("test", editText.getText().toString());
            }
        });

        root.findViewById(IdRes.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to hello when nothing has been stored under test yet.
                String value = GlobalContext.getInstance().getStorage().get("test", "hello");
                ToastUtil.showToast(getContext(), value);
            }
        });

        root.findViewById(IdRes.btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefixing the empty string turns the status into text whatever its type.
                ToastUtil.showToast(getContext(),
                        "" + VideoManager.getStatus(getContext()));
            }
        });

        root.findViewById(IdRes.btn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoManager.download(getContext());
                // The toast is shown as soon as the download call returns, whatever that call
                // does.
                ToastUtil.showToast(getContext(),
                        "download apollo");
            }
        });

        root.findViewById(IdRes.btn5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigate(TestVideoFragment.class, null);
            }
        });

        root.findViewById(IdRes.btn6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.navigate(MyReserveGameFragment.class, null);
            }
        });

        // Declared final so the play handler's anonymous class can capture it.
        final FrameLayout weijiaVideo = (FrameLayout) root.findViewById(IdRes.video_container);
        root.findViewById(IdRes.btnPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isPlayingAt reports videoUrl at index 0, the player is resumed; otherwise a
                // new playback starts inside the video_container frame.
                if (VideoPlayerManager.getInstance(getContext()).isPlayingAt(videoUrl, 0)) {
                    VideoPlayerManager.getInstance(getContext()).resume(videoUrl, 0);
                } else {
                    VideoPlayerManager.getInstance(getContext()).startPlay(
                            257,
                            weijiaVideo, "title",
                            videoUrl,
                            "", "", null,
                            0, true, null);
                }
            }
        });
        root.findViewById(IdRes.btnPause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses by the same URL and index that the play handler uses.
                VideoPlayerManager.getInstance(getContext()).pause(videoUrl, 0);
            }
        });
        return root;
    }


    /**
     * Package-private field set at construction, so it is ready before onCreateView attaches the
     * handlers that read it.
     */
    String videoUrl = "http://media.example/s/y9q/g/v/2017/s/76e9002e5b27beb0812844ed684196c5.mp4";

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Playback is stopped before the shared player is released, and both steps run after super
        // has handled the view teardown.
        VideoPlayerManager.getInstance(getContext()).stopPlay("");
        VideoPlayerManager.peekInstance().release();
    }

    @Override
    public String getModuleName() {
        // Same module name as TestFragment.
        return "test_module";
    }
}
