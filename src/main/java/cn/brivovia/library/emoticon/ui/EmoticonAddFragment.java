/*
 * Shows a preview of a local image passed in by Uri and, once confirmed, collects it as a favorite
 * emoticon. The Uri arrives in the fragment arguments; if it is present, showPreview displays it
 * and wires up the confirm button. On click, the current favorite count is queried first, and a
 * collect_local_emoticon request carrying the file path is dispatched only while the count is
 * below the limit. The reply Bundle decides the outcome: a parsed EmoticonInfo is broadcast as a
 * notification and the screen closes; otherwise an error toast is shown.
 */
package cn.brivovia.library.emoticon.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.emoticon.CollectEmoticon;
import cn.brivovia.library.emoticon.EmoticonManager;
import cn.brivovia.library.emoticon.R;
import cn.brivovia.library.emoticon.model.EmoticonCollectManager;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionListener;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.ToastUtil;

/**
 * 本地图片转表情
 */
public class EmoticonAddFragment extends BizSubFragmentWraper {

    static final String TAG = "EmoticonAddFragment";

    /**
     * Argument key under which callers put the image Uri as a Parcelable.
     */
    public static final String EXTRA_URI = "extra_uri";

    private Uri uri;

    private NGImageView gifView;

    private NGBorderButton confirmButton;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.layout_emoticon_add);

        Bundle bundle = getBundleArguments();
        // Without arguments or a Uri, no preview is shown and the confirm button gets no click
        // listener, so the screen can only be left.
        if (bundle != null) {
            uri = bundle.getParcelable(EXTRA_URI);
            if (uri != null) {
                showPreview(uri.toString());
            }
        }

        initialize();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getString(R.string.emoticon_add));

        headerBar.setMoreVisible(false);

        headerBar.setActionListener(new ToolBarActionListener() {
            @Override
            public void onBackClick() {
                EmoticonAddFragment.this.onBackPressed();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initialize() {

    }

    private void showPreview(String path) {
        gifView = (NGImageView) findViewById(R.id.gif_view);
        ImageLoader.display(gifView, path, EmoticonManager.getInstance().getImageOptions());

        confirmButton = (NGBorderButton) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uri != null) {
                    collectEmoticon(uri.getPath());
                }
            }
        });
    }

    private void collectEmoticon(final String resPath) {
        EmoticonCollectManager.getInstance().queryCount(new DataCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                // The limit is 80 favorites: counts 0 to 79 go ahead, while 80 and above only show
                // the maximum-count toast. The wait dialog is shown only after this check passes.
                if (integer < 80) {
                    showWaitDialog();
                    CollectEmoticon collectEmoticon = new CollectEmoticon();
                    collectEmoticon.setOriginalUrl(resPath);
                    Bundle bundle = new BundleBuilder()
                            .put("emoticon_info", collectEmoticon)
                            .build();
                    Framework.getInstance().getDispatcher().sendRequest("collect_local_emoticon", bundle, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            dismissWaitDialog();
                            // There are three outcomes. A non-null result EmoticonInfo is
                            // announced with the whole reply Bundle as
                            // base_biz_emoticon_collect_add, and the fragment closes. A result key
                            // with no value, or an error-message key, shows the server's message.
                            // Anything else shows the generic failure string.
                            if (bundle.containsKey("result")) {
                                EmoticonInfo permanentEmoticonInfo = bundle.getParcelable("result");
                                if (permanentEmoticonInfo != null) {
                                    Framework.getInstance().getDispatcher().sendNotification(Notification2.create("base_biz_emoticon_collect_add", bundle));
                                    onBackPressed();
                                } else {
                                    ToastUtil.showToast(bundle.getString("result_failed_error_msg"));
                                }
                            } else if (bundle.containsKey("result_failed_error_msg")) {
                                ToastUtil.showToast(bundle.getString("result_failed_error_msg"));
                            } else {
                                ToastUtil.showToast(R.string.emoticon_collect_failure);
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast(R.string.emoticon_tips_collect_count_max);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissWaitDialog();
                ToastUtil.showToast(errorMessage);
            }
        });

    }
}
