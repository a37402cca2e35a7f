/*
 * Shows an appeal form for a removed post and submits the typed reason. createRootView reads the
 * post's id, title, optional image, forum name and removal message from the fragment arguments
 * into the header views, and keeps contentId for the request. A layout listener pads the scroll
 * view so its bottom stays above the on-screen keyboard. Tapping submit reaches onClick, which
 * asks for confirmation and calls AppealApi.submit while a loading dialog is shown. On a true
 * result it broadcasts a forum_thread_appealed notification carrying the content id, then leaves
 * the page.
 */
package cn.brivovia.gamemanager.modules.community.appeal;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.appeal.model.AppealApi;
import cn.brivovia.gamemanager.model.content.result.BooleanResult;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

public class AppealFragment extends BaseBizRootViewFragment {

    /**
     * Read in onClick when submit is tapped, so the reason sent is whatever the field holds at
     * that moment.
     */
    private EditText reasonInput;
    /**
     * Set only from the content_id argument; with no arguments it stays null and is still passed
     * to AppealApi.submit and put into the notification bundle.
     */
    private String contentId;
    private int boardId;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(CommunityResources.Layouts.fragment_post_appeal, container, false);

        ToolBar toolBar = view.findViewById(CommunityResources.ViewIds.header_bar);
        toolBar.setBackVisible(true).setCenterText("申述").setListener(new ToolBar.ToolBarListenerAdapter() {

            @Override
            public void onBackClick() {
                Navigation.goBack();
            }
        });

        // With no arguments, every header view keeps its layout defaults.
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            contentId = BundleArgs.getStringLegacy(bundle, "content_id");
            boardId = BundleArgs.getIntLegacy(bundle, "board_id");

            TextView title = view.findViewById(CommunityResources.ViewIds.thread_title);
            title.setText(BundleArgs.getStringLegacy(bundle, "title"));

            String imageUrl = BundleArgs.getStringLegacy(bundle, "imageUrl");
            View imageContainer = view.findViewById(CommunityResources.ViewIds.thread_image_container);
            // An empty or null image URL hides the whole image container instead of loading
            // nothing into the image view.
            if (TextUtils.isEmpty(imageUrl)) {
                imageContainer.setVisibility(View.GONE);
            } else {
                ImageLoader.display((NGImageView) view.findViewById(CommunityResources.ViewIds.thread_image), imageUrl);
            }

            TextView threadForumName = view.findViewById(CommunityResources.ViewIds.thread_forum_name);
            threadForumName.setText(BundleArgs.getStringLegacy(bundle, "name"));

            TextView threadDeleteReason = view.findViewById(CommunityResources.ViewIds.thread_delete_reason);
            threadDeleteReason.setText(BundleArgs.getStringLegacy(bundle, "message"));
        }

        reasonInput = view.findViewById(CommunityResources.ViewIds.thread_appeal_reason);

        final ScrollView scrollView = view.findViewById(CommunityResources.ViewIds.scroll_view);
        // Runs on every global layout pass, including when the keyboard opens or closes, so the
        // padding is recomputed each time.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                scrollView.getWindowVisibleDisplayFrame(r);
                int screenHeight = r.bottom;
                // The gap between the full screen height and the bottom of the visible window
                // frame; for example, a height of 2000 with a visible bottom of 1200 gives 800.
                int distanceToSoftKey = KeyboardUtil.getScreenHeight(getContext()) - screenHeight;
                // Gaps of 300 or less are ignored: with a visible bottom of 1800 on a 2000-high
                // screen, the gap of 200 becomes 0 and no padding is added.
                if (distanceToSoftKey <= 300) {
                    distanceToSoftKey = 0;
                }
                scrollView.setPadding(0, 0, 0, distanceToSoftKey);
                // Scrolling to the bottom after padding keeps the lower part of the form in view
                // above the keyboard.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        // The fragment is itself the click listener, so onClick below handles the submit button.
        view.findViewById(CommunityResources.ViewIds.btn_submit).setOnClickListener(this);

        return view;
    }

    @Override
    public void initViews() {
    }

    /**
     * An empty reason only changes the confirmation wording and does not block submission. Nothing
     * is sent until the dialog's positive action, and the negative action does nothing.
     */
    @Override
    public void onClick(View v) {
        final String reason = reasonInput.getText().toString();

        String message = TextUtils.isEmpty(reason) ? "确定不填原因就提交申述么？" : "确定提交申述么？";
        new ConfirmDialog.Builder()
                .setTitle("提交申述")
                .setMessage(message)
                .showWithListener(new ConfirmDialog.ActionListener() {
                    @Override
                    public void onPositive() {
                        // The loading dialog is dismissed in each of the three outcomes below: a
                        // true result, a false result and a network failure.
                        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
                        loadingDialog.show();

                        AppealApi.submit(contentId, reason, new DataCallback<BooleanResult>() {
                            @Override
                            public void onSuccess(BooleanResult result) {
                                // A false result is handled like a request failure, with the same
                                // retry toast, and the page stays open.
                                if (result.result) {
                                    loadingDialog.dismiss();
                                    ToastUtil.showToast("提交申述成功，请耐心等候处理结果");

                                    Bundle deleteBundle = new Bundle();
                                    deleteBundle.putString("content_id", contentId);
                                    // Sent before onBackPressed, so the forum_thread_appealed
                                    // notification with content_id goes out before the page is
                                    // left.
                                    getEnvironment().sendNotification(Notification2.obtain("forum_thread_appealed", deleteBundle));
                                    onBackPressed();

                                } else {
                                    loadingDialog.dismiss();
                                    ToastUtil.showToast("提交申述失败，请重试");
                                }
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                                loadingDialog.dismiss();
                                ToastUtil.showToast("提交申述失败，请重试");
                            }
                        });
                    }

                    @Override
                    public void onNegative() {
                    }
                });
    }
}
