/*
 * Shows the device's videos from MediaStore in a four-column grid, newest modified first, under a
 * full-width header that states the size and length limits. Loading starts only after storage
 * permission is granted and runs the query on a background thread, then posts the list or an error
 * back to the UI thread. The loading flag blocks overlapping loads. Tapping a video checks
 * MAX_FILE_SIZE and MAX_DURATION_MS and opens a preview player. Only when the preview returns
 * result true does the fragment set a result Bundle and close.
 */
package cn.brivovia.videouploader.album;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.business.common.videoplayer.SimpleVideoPlayerFragment;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.permission.PermissionCallback;
import cn.brivovia.library.permission.PermissionHelper;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.decoration.GridItemDecoration;
import cn.brivovia.library.util.ToastUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.AdapterList;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频选择页面
 */
public class VideoAlbumFragment extends BaseBizRootViewFragment {
    /**
     * 上传视频最大文件大小
     */
    private static final long MAX_FILE_SIZE = 200 * 1024 * 1024L;

    /**
     * 上传视频最大时长
     */
    private static final long MAX_DURATION_MS = 15 * 60 * 1000L;

    /**
     * Four grid columns; the span lookup makes the header at position 0 take all four.
     */
    private static final int SPAN_COUNT = 4;

    private RecyclerView recyclerView;
    private NGStateView stateView;
    private HeaderFooterAdapter adapter;

    /**
     * Set in loadVideos() and cleared only on the UI thread by showVideos() or showError(), so a
     * retry tap during a query starts no second query.
     */
    private boolean loading;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.fragment_video_album, container, false);
    }

    @Override
    public void initViews() {
        ToolBar toolBar = (ToolBar) rootView.findViewById(AppResources.id.header_bar);
        recyclerView = (RecyclerView) findRootView(AppResources.id.recycler_view);
        stateView = (NGStateView) findRootView(AppResources.id.ng_state_view);

        // Retry reloads with the same guard, so repeated taps while loading do nothing.
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideos();
            }
        });

        toolBar.showDownloadAndMessage("选择视频", "");

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // View type 0 is the only registered type; its listener builds the result that is handed
        // back to whoever opened this fragment.
        multiTypeAdapter.registerWithListener(0, AppResources.layout.video_album_item, VideoViewHolder.class, new VideoViewHolder.VideoSelectListener() {
            @Override
            public void onVideoSelected(LocalVideoInfo video) {
                Bundle result = new Bundle();
                result.putBoolean("result", true);
                result.putString("url", video.path);
                result.putString("imageUrl", video.getThumbnailPath());
                result.putLong("duration", video.duration);
                result.putInt("width", video.width);
                result.putInt("height", video.height);
                // -1 only when there are no arguments at all. When arguments exist without the
                // key, Bundle.getInt returns 0.
                result.putInt("publish_source", getBundleArguments() != null ? getBundleArguments().getInt("publish_source") : -1);
                // The result is set before onBackPressed() so it is in place when the fragment
                // closes.
                setResultBundle(result);
                onBackPressed();
            }
        });

        adapter = new HeaderFooterAdapter(getContext(), new AdapterList(), multiTypeAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the single header added with addHeaderView(), so it spans the full
                // width; every other position takes one column. Example: position 5 gets span 1.
                if (position == 0) {
                    return SPAN_COUNT;
                }
                return 1;
            }
        });

        // The 4dp margin is converted to pixels for the current screen density before it goes to
        // the grid decoration.
        int itemMargin = BackgroundHelper.dpToPx(getContext(), 4);
        recyclerView.addItemDecoration(new GridItemDecoration(SPAN_COUNT, itemMargin, 1));

        TextView header = new TextView(getContext());
        header.setTextColor(Color.parseColor("#FF666666"));
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        header.setLineSpacing(0, 1.3f);
        header.setPadding(
                BackgroundHelper.dpToPx(getContext(), 16),
                BackgroundHelper.dpToPx(getContext(), 8),
                BackgroundHelper.dpToPx(getContext(), 16),
                BackgroundHelper.dpToPx(getContext(), 9));

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("请选择你要发布的视频，容量不能大于");
        // start is the length of the first sentence, so the colour span covers only the appended
        // limit text up to ssb.length(). That text must be kept in step with MAX_FILE_SIZE and
        // MAX_DURATION_MS by hand.
        int start = ssb.length();
        ssb.append("200MB/15分钟");
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#F67B29")), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append("。发布的视频审核通过后才能被其他用户看到喔。");
        header.setText(ssb);

        adapter.addHeaderView(header);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // Videos load only after the grant. A denial shows a toast and closes the page, so the
        // grid is never shown without permission.
        PermissionHelper.requestStoragePermission(getActivity(), new PermissionCallback() {
            @Override
            public void onGranted() {
                loadVideos();
            }

            @Override
            public void onDenied() {
                ToastUtil.showToast("没有存储权限");
                onBackPressed();
            }
        });
    }

    private void loadVideos() {
        if (loading) {
            return;
        }

        loading = true;
        stateView.setState(NGStateView.ContentState.LOADING);
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    // All columns are queried and sorted by DATE_MODIFIED descending, so newest
                    // files come first. Each row is turned into a LocalVideoInfo while the cursor
                    // is on it.
                    cursor = getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
                    if (cursor != null) {
                        List<LocalVideoInfo> list = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            list.add(new LocalVideoInfo(cursor));
                        }
                        showVideos(list);
                    } else {
                        // A null cursor is turned into an exception so it takes the same error
                        // path as a failed query.
                        throw new Exception("cursor is null");
                    }
                } catch (Exception e) {
                    showError(e);
                } finally {
                    // Closed in finally, so the cursor is released on success and on error alike.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
    }

    /**
     * Logs on the calling thread. The state change and the reset of loading happen on the UI
     * thread.
     */
    private void showError(final Exception error) {
        NgLog.warn(error);
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stateView.setState(NGStateView.ContentState.ERROR);
                loading = false;
            }
        });
    }

    private void showVideos(final List<LocalVideoInfo> videos) {
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NgLog.debug("VideoAlbumFragment LoadSuccess " + String.valueOf(videos));
                // An empty result shows the empty state and leaves the adapter untouched.
                if (videos.isEmpty()) {
                    stateView.setViewState(NGStateView.ContentState.EMPTY, "找不到视频文件", AppResources.drawable.ng_group_empty_default_img);
                } else {
                    // addItems appends to whatever the adapter already holds.
                    adapter.addItems(videos);
                    stateView.setState(NGStateView.ContentState.CONTENT);
                }
                loading = false;
            }
        });
    }

    @Override
    public String getModuleName() {
        return "common";
    }

    /**
     * Binds one grid cell. The thumbnail arrives through the ThumbnailCallback, and a tap goes
     * through the size and length checks before the preview opens.
     */
    public static class VideoViewHolder extends BaseViewHolder implements View.OnClickListener, LocalVideoInfo.ThumbnailCallback {
        private final NGImageView thumbnail;
        private final TextView durationView;

        /**
         * Routes the adapter's generic bind through bindItem so the thumbnail load and duration
         * text are always set.
         */
        @Override
        public void setData2(Object data) {
            bindItem((LocalVideoInfo) data);
        }

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = (NGImageView) itemView.findViewById(AppResources.id.video_thumbnail);
            durationView = (TextView) itemView.findViewById(AppResources.id.video_duration);
            itemView.setOnClickListener(this);
        }

        public void bindItem(LocalVideoInfo video) {
            // The data is stored first, so getData() in onThumbnailReady and onClick refers to
            // this video.
            super.setData2(video);
            if (video != null) {
                video.loadThumbnail(getContext(), this);
                durationView.setText(TextFormatter.formatDuration(video.duration));
            }
        }

        @Override
        public void onThumbnailReady(LocalVideoInfo info) {
            // A recycled holder may already show another video when a thumbnail arrives, so it is
            // applied only if it matches the current data by equals().
            if (info.equals(getData())) {
                // 本地文件路径转为file URI的形式加载
                String thumbPath = info.getThumbnailPath();
                if (!TextUtils.isEmpty(thumbPath)) {
                    thumbPath = "file://" + thumbPath;
                }
                thumbnail.setImageURL(thumbPath);
            }
        }

        @Override
        public void onClick(View v) {
            final LocalVideoInfo info = (LocalVideoInfo) getData();
            if (info != null) {
                // Limits are strict greater-than checks. 200 MB is 209,715,200 bytes, so a 250 MB
                // file (262,144,000) is rejected. 15 minutes is 900,000 ms, so a 16-minute video
                // (960,000) is rejected, while exactly 15 minutes passes.
                if (info.fileSize > MAX_FILE_SIZE) {
                    ToastUtil.showToast(getContext(), "该视频文件太大了，请重新选择。");
                    return;
                }

                if (info.duration > MAX_DURATION_MS) {
                    ToastUtil.showToast(getContext(), "该视频太长了，请重新选择。");
                    return;
                }

                Bundle args = new Bundle();
                args.putString("videoUrl", info.path);
                // The chosen path goes to the preview player, and the video is only returned once
                // the preview reports back.
                Framework.getInstance().getEnvironment().startFragmentForResult(SimpleVideoPlayerFragment.class.getName(), args, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        // Only a result Bundle with result true counts as confirmed. The holder's
                        // listener is checked with instanceof before onVideoSelected is called.
                        if (bundle != null && bundle.getBoolean("result")) {
                            Object l = getListener();
                            if (l instanceof VideoSelectListener) {
                                ((VideoSelectListener) l).onVideoSelected(info);
                            }
                        }
                    }
                }, false, true);
            }
        }

        /**
         * Implemented in initViews(), where it builds the result Bundle and closes the page.
         */
        public interface VideoSelectListener {
            void onVideoSelected(LocalVideoInfo video);
        }
    }
}
