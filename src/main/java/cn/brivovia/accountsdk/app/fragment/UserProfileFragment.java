/*
 * A full-screen page for editing the user's nickname and avatar. Once the activity is created it
 * shows a loading overlay while the view model fetches the profile, then fills the nickname field
 * and loads the avatar through the host's ImageLoader. Tapping upload-avatar asks the UriLoader
 * for an image. Finish uploads the current avatar bitmap with the trimmed nickname; a successful
 * upload refetches the profile and finishes with result 1, while the toolbar's close or cancel
 * finishes with -1. Before each finish, resultCode, errorCode and avatarChanged are reported as a
 * stat.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.callback.ImageLoader;
import cn.brivovia.accountsdk.app.callback.UriLoader;
import cn.brivovia.accountsdk.app.fragment.helper.ToastUtil;
import cn.brivovia.accountsdk.app.fragment.model.UserProfileViewModel;
import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;
import cn.brivovia.accountsdk.app.uikit.image.RoundBitmapDrawable;
import cn.brivovia.accountsdk.app.uikit.toolbar.TopToolBar;
import cn.brivovia.accountsdk.core.UserProfileCallback;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.model.UserProfileModel;
import cn.brivovia.accountsdk.core.stat.StatReporter;

public class UserProfileFragment extends BaseAccountFragment<UserProfileViewModel> implements
        View.OnClickListener,
        UriLoader.UriCallback,
        UserProfileModel.UploadCallback {

    private TopToolBar toolBar;

    private ARoundImageView avatarView;

    private TextView titleView;
    private TextView uploadAvatarView;

    private EditText nickNameInput;

    private Button finishButton;

    private View loadingView;

    /**
     * Set once a picked image URI arrives and never cleared. It only feeds the stat report.
     */
    private boolean avatarChanged;

    /**
     * These codes are used only for the stat report. The bundle returned to the caller carries 1
     * or -1 instead.
     */
    private final int RESULT_SUCCESS = 1;
    private final int RESULT_DISMISS = 2;
    private final int RESULT_FAILED = 0;

    // first set it as SUCCESS, if finished with other mode, change value to desired mode
    private int resultCode = RESULT_SUCCESS;
    /**
     * errorCode starts at 1 and changes only when an upload fails. If a failed upload is followed
     * by a cancel, the stat therefore uses the last failing upload code.
     */
    private int errorCode = RESULT_SUCCESS;

    @Override
    public int getLayoutId() {
        return AccountResources.LayoutRes.account_user_profile_update;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArgs();
        toolBar = (TopToolBar) view.findViewById(AccountResources.IdRes.ac_top_tool_bar);
        toolBar.setTitle(view.getResources().getString(AccountResources.StringRes.ac_label_update_user_title));
        toolBar.setBarClickListener(new TopToolBar.SimpleToolBarClickListener() {
            @Override
            public void onCloseClick(View view) {
                // Close is shown when pg_cancelable is false and marks the stat as failed. Cancel
                // is shown when it is true and marks the stat as dismissed. Both return -1 to the
                // caller.
                resultCode = RESULT_FAILED;
                finishWithCancel();
            }

            @Override
            public void onCancelClick(View view) {
                resultCode = RESULT_DISMISS;
                finishWithCancel();
            }
        });

        // A missing key reads as false, so the close button is shown.
        boolean cancelable = args.getBoolean("pg_cancelable");
        if (cancelable) {
            toolBar.setCancelVisibility(View.VISIBLE);
            toolBar.setBtnCloseVisibility(View.GONE);
        } else {
            toolBar.setCancelVisibility(View.GONE);
            toolBar.setBtnCloseVisibility(View.VISIBLE);
        }

        avatarView = (ARoundImageView) view.findViewById(AccountResources.IdRes.ac_ic_avatar);
        // Starts with the default avatar until the fetched profile or a picked image replaces it.
        avatarView.setImageDrawable(ContextCompat.getDrawable(getContext(), AccountResources.DrawableRes.ac_login_def_avatar_img_sytle1));
        titleView = (TextView) view.findViewById(AccountResources.IdRes.ac_tv_user_title);
        String title = args.getString("pg_title");
        // An empty or missing title keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        uploadAvatarView = (TextView) view.findViewById(AccountResources.IdRes.ac_tv_upload_avatar);
        uploadAvatarView.setOnClickListener(this);
        nickNameInput = (EditText) view.findViewById(AccountResources.IdRes.ac_ed_nick_name);

        finishButton = (Button) view.findViewById(AccountResources.IdRes.btn_finish);
        finishButton.setOnClickListener(this);

        loadingView = view.findViewById(AccountResources.IdRes.ac_fl_loading);
    }


    private void onLoginRequested() {
        loadingView.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The overlay goes up before the fetch and comes down in the callback, whether or not a
        // profile came back. The after-upload refetch passes true instead of false.
        onLoginRequested();
        getViewModel().fetchUserProfile(false, new UserProfileCallback() {
            @Override
            public void onProfileLoaded(UserProfile userProfile) {
                hideLoading();
                if (userProfile != null) {
                    fillProfile(userProfile);
                }
            }
        });
        StatReporter.reportAccountPageShow();
    }

    private void fillProfile(@NonNull UserProfile userProfile) {
        // A null nickname leaves the field untouched. An empty avatar URI or a missing ImageLoader
        // keeps the current image.
        if (userProfile.nickName != null) {
            nickNameInput.setText(userProfile.nickName);
        }
        ImageLoader imageLoader = AccountContext.getInstance().getImageLoader();
        if (imageLoader != null && !TextUtils.isEmpty(userProfile.avatarUri)) {
            imageLoader.loadImage(userProfile.avatarUri, avatarView, null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AccountResources.IdRes.ac_tv_upload_avatar) {
            UriLoader uriLoader = AccountContext.getInstance().getUriLoader();
            if (uriLoader != null) {
                // Requests a 300 by 300 image. Without a UriLoader the tap does nothing.
                uriLoader.loadUri(300, 300, this);
            }
        } else if (id == AccountResources.IdRes.btn_finish) {
            String nickName = nickNameInput.getText().toString().trim();
            // The nickname is trimmed first, so a name of only spaces gets the toast and no
            // upload.
            if (TextUtils.isEmpty(nickName)) {
                ToastUtil.showToast(AccountResources.StringRes.ac_nick_name_empty);
                return;
            }
            submitProfile(getAvatarBitmap(), nickName);
        }

    }

    /**
     * Reads a Bitmap back from whichever drawable the avatar view currently holds. Any other
     * drawable type gives null, and that null is passed to the upload as is.
     */
    private Bitmap getAvatarBitmap() {
        Drawable drawable = avatarView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable instanceof  RoundBitmapDrawable) {
            return ((RoundBitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    @Override
    public void onUriLoaded(Uri uri) {
        // A null URI changes nothing, including avatarChanged.
        if (uri == null) {
            return;
        }
        ImageLoader imageLoader = AccountContext.getInstance().getImageLoader();
        if (imageLoader != null) {
            imageLoader.loadImage(uri.toString(), avatarView, null);
        }
        // The flag is set even when no ImageLoader exists and the picture stayed the same.
        avatarChanged = true;
    }

    private void submitProfile(Bitmap bitmap, String nickName) {
        hideKeyboard();
        onLoginRequested();
        // The result of this call arrives in onUploadResult on this fragment.
        getViewModel().uploadAvatarBitmapForUser(bitmap, -1L, nickName, 0, this);
    }

    @Override
    public void onUploadResult(int code, String errMsg) {
        // Only code 1 counts as success. The overlay stays up until the refetch answers, and the
        // page then finishes whatever profile came back.
        if (code == 1) {
            getViewModel().fetchUserProfile(true, new UserProfileCallback() {
                @Override
                public void onProfileLoaded(UserProfile userProfile) {
                    hideLoading();
                    finishWithSuccess();
                }
            });
        } else {
            // On failure the page stays open so the user can retry, and the code is kept for the
            // stat.
            errorCode = code;
            hideLoading();
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtil.showToast(errMsg);
            }
        }
    }

    private void finishWithSuccess() {
        Bundle result = new Bundle();
        result.putInt("result", 1);
        finishWithResult(result);
    }

    private void finishWithCancel() {
        Bundle result = new Bundle();
        result.putInt("result", -1);
        finishWithResult(result);
    }

    /**
     * The order matters: the stat is reported first, then onResult delivers the bundle to the
     * launcher's task, and only then is the fragment removed.
     */
    private void finishWithResult(Bundle result) {
        reportResult(resultCode, errorCode);
        onResult(result);
        finishFragment();
    }

    /**
     * For example, after an upload fails with 51005, a cancel gives resultCode 2 and reports
     * AVATAR; an unlisted error code reports BOTH. A success reports NONE whatever errorCode
     * holds.
     */
    private void reportResult(int resultCode, int errorCode) {
        final int NONE = 0;
        final int NICK = 1;
        final int AVATAR = 2;
        final int BOTH = 3;

        if (resultCode == RESULT_SUCCESS) {
            StatReporter.reportAccountAction(resultCode, avatarChanged, NONE);
        } else {
            if (errorCode == 50201) {
                StatReporter.reportAccountAction(resultCode, avatarChanged, NICK);
            } else if (errorCode == 51005){
                StatReporter.reportAccountAction(resultCode, avatarChanged, AVATAR);
            } else {
                StatReporter.reportAccountAction(resultCode, avatarChanged, BOTH);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaves the overlay hidden when the view is torn down, even if a fetch or upload is still
        // pending.
        hideLoading();
    }
}
