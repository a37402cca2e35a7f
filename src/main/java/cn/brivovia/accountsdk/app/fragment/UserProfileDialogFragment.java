/*
 * Runs a dialog that asks the user to set a nickname and an avatar, then uploads the choice and
 * returns a result bundle to the host. After setup, onActivityCreated calls loadUserInfo, and the
 * server's NeedSetInfo picks one of two modes. One mode shows a carousel of preset avatars plus a
 * suggested nickname. The other shows the user's current profile and avatar, sometimes with a
 * suggested nickname. On the finish button, the shared flag avatarVisible decides whether the
 * bitmap in avatarView or the selected preset id is submitted. Every exit goes through
 * finishWithResult, which reports stats, delivers the bundle and closes the fragment.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.callback.ImageLoader;
import cn.brivovia.accountsdk.app.callback.MessageCallback;
import cn.brivovia.accountsdk.app.callback.UriLoader;
import cn.brivovia.accountsdk.app.fragment.helper.ToastUtil;
import cn.brivovia.accountsdk.app.fragment.model.UserProfileViewModel;
import cn.brivovia.accountsdk.app.uikit.image.ARoundImageView;
import cn.brivovia.accountsdk.app.uikit.image.RoundBitmapDrawable;
import cn.brivovia.accountsdk.app.uikit.mosect.looppager.LoopPager;
import cn.brivovia.accountsdk.app.uikit.mosect.looppager.LoopPagerAdapter;
import cn.brivovia.accountsdk.app.uikit.mosect.looppager.LoopPagerViewHolder;
import cn.brivovia.accountsdk.app.uikit.util.ScreenUtils;
import cn.brivovia.accountsdk.base.util.DisplayUtil;
import cn.brivovia.accountsdk.base.util.DimenUtils;
import cn.brivovia.accountsdk.core.UserProfileCallback;
import cn.brivovia.accountsdk.core.login.model.NickNameSuggestion;
import cn.brivovia.accountsdk.core.model.NeedSetInfo;
import cn.brivovia.accountsdk.core.model.UserProfile;
import cn.brivovia.accountsdk.core.model.UserProfileModel;
import cn.brivovia.accountsdk.core.stat.StatReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Acts as the click listener for every clickable view in the dialog, and onClick dispatches by
 * view id. Loading is shown through the overlay view loadingView, which each asynchronous callback
 * hides again.
 */
public class UserProfileDialogFragment extends BaseAccountFragment<UserProfileViewModel> implements View.OnClickListener {
    /**
     * Reset in onCreate and set true only at the end of onActivityCreated. Both lifecycle methods
     * return early once it is set, so the view wiring and the initial load run once after
     * onCreate.
     */
    private boolean initialized;
    // UI Views
    private ImageView closeButton;
    private TextView titleText;
    private ARoundImageView avatarView;
    private LoopPager avatarPager;
    private AvatarPagerAdapter avatarAdapter;
    private View avatarSelector;
    private FrameLayout avatarContainer;
    private View uploadAvatarButton;
    private EditText nickNameInput;
    private Button finishButton;
    private TextView nickNameChangeText;
    private ImageView nickNameChangeIcon;

    /**
     * Read from the "page_from" argument and passed to every MessageCallback call.
     */
    private String pageFrom;
    /**
     * True once the user's own avatar panel is showing, either from the loaded profile or from a
     * picked image. At submit it chooses a bitmap upload over a preset id, and it is passed to
     * every stat report.
     */
    private boolean avatarVisible;
    /**
     * The last nickname taken from a server suggestion, compared with the input at submit time.
     */
    private String savedNickName;

    private View loadingView;

    /**
     * These three codes feed reportResult only; the bundle sent to the host uses 1, -1 and 0
     * instead.
     */
    private final int resultSuccess = 1;
    private final int resultClosed = 2;
    private final int resultFailure = 0;

    /**
     * Only the close button changes this, to resultClosed, before finishing; reportResult receives
     * it on every exit.
     */
    private int resultCode = resultSuccess;
    /**
     * Holds the upload's result code after a failed upload; reportResult maps 50201 and 51005 to
     * their own detail values.
     */
    private int errorCode = 1;

    /**
     * Default scene, which onViewCreated may replace from the arguments; it is passed to
     * loadUserInfo.
     */
    private String scene = "ugc";

    @Override
    public int getLayoutId() {
        return AccountResources.LayoutRes.account_user_profile_update_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialized = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (initialized) {
            return;
        }
        // The scene comes first from the "pg_param_map" bundle. If that bundle is missing, or its
        // "scene" is absent or empty, the plain "scene" argument is used, defaulting to "ugc". For
        // example, a pg_param_map without "scene" yields null, so the fallback applies.
        Bundle args = getArgs();
        Bundle pageParam = args.getBundle("pg_param_map");
        if (pageParam != null) {
            scene = pageParam.getString("scene");
        }
        if (TextUtils.isEmpty(scene)) {
            scene = args.getString("scene", "ugc");
        }
        View container = view.findViewById(AccountResources.IdRes.ac_ll_profile);
        DimenUtils.setCornerRadius(container, 20);

        closeButton = view.findViewById(AccountResources.IdRes.ac_iv_close);
        closeButton.setOnClickListener(this);
        // The close button is shown only for a cancelable dialog. handleBackPressed reads this
        // visibility to decide whether back is blocked.
        if (args.getBoolean("pg_cancelable")) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        pageFrom = args.getString("page_from");

        avatarView = view.findViewById(AccountResources.IdRes.ac_ic_avatar);
        // Starts with the default avatar drawable. The border is 2 dp turned into pixels by
        // density, so a density of 3 gives 6 px.
        avatarView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), AccountResources.DrawableRes.ac_login_def_avatar_img_sytle1));
        avatarView.setBorderWidth(2 * ScreenUtils.getDensity(getContext()));
        avatarView.setOnClickListener(this);

        titleText = view.findViewById(AccountResources.IdRes.ac_tv_user_title);
        String title = args.getString("pg_title");
        // The layout's own title stays unless a non-empty "pg_title" is passed.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        avatarPager = view.findViewById(AccountResources.IdRes.ac_list_avatar);
        // Configures only paging and touch here; the adapter is attached later, in
        // setAvatarOptions, once avatar options arrive.
        setupAvatarPager();

        uploadAvatarButton = view.findViewById(AccountResources.IdRes.ac_ic_item_upload_avatar);
        uploadAvatarButton.setOnClickListener(this);
        avatarSelector = view.findViewById(AccountResources.IdRes.ac_fl_avatar_selector);
        avatarContainer = view.findViewById(AccountResources.IdRes.ac_fl_avatar);
        loadingView = view.findViewById(AccountResources.IdRes.ac_fl_loading);

        nickNameInput = view.findViewById(AccountResources.IdRes.ac_ed_nick_name);
        // Tapping the nickname field does not edit anything extra; it only notifies the
        // MessageCallback with showError(pageFrom, false).
        nickNameInput.setOnClickListener(this);
        finishButton = view.findViewById(AccountResources.IdRes.btn_finish);
        finishButton.setOnClickListener(this);

        nickNameChangeText = view.findViewById(AccountResources.IdRes.ac_tv_nickname_change);
        nickNameChangeIcon = view.findViewById(AccountResources.IdRes.ac_iv_nickname_change);
        nickNameChangeText.setOnClickListener(this);
        nickNameChangeIcon.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (initialized) { return; }

        // Starts the asynchronous mode decision. The page-show stat and the host toast callback
        // follow immediately, without waiting for the response.
        loadUserInfo();

        StatReporter.reportAccountPageShow();
        MessageCallback messageCallback = AccountContext.get().getMessageCallback();
        if (messageCallback != null) {
            messageCallback.showToast(pageFrom);
        }
        initialized = true;
    }

    /**
     * Spins the refresh icon around its centre, one turn per 500 ms and repeating indefinitely,
     * until the suggestion callback clears it. The input and savedNickName are replaced only by a
     * non-empty suggested nickname, so a failed query leaves both unchanged.
     */
    private void randomizeNickname(boolean tips) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF,0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        nickNameChangeIcon.setAnimation(rotateAnimation);
        nickNameChangeIcon.startAnimation(rotateAnimation);
        getViewModel().queryAccountInfo(new UserProfileModel.SuggestInfoCallback() {
            @Override
            public void onSuggestInfo(int resultCode, String message, NickNameSuggestion suggestion) {
                nickNameChangeIcon.clearAnimation();
                if(suggestion != null && !TextUtils.isEmpty(suggestion.suggestNickName)) {
                    nickNameInput.setText(suggestion.suggestNickName);
                    savedNickName = suggestion.suggestNickName;
                }
            }
        });
        // tips is true for a user tap and false for the automatic call from loadUserInfo. The
        // callback fires right away, not after the response.
        if(tips) {
            MessageCallback messageCallback = AccountContext.get().getMessageCallback();
            if (messageCallback != null) {
                messageCallback.showError(pageFrom, true);
            }
        }
    }

    /**
     * Shows the loading overlay; each asynchronous path that calls this hides it again in its
     * callback.
     */
    private void onLoginRequested() {
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Decides the dialog mode. A null NeedSetInfo finishes with result 0. useSuggestAvatar leads
     * to the preset carousel. Otherwise the current profile is loaded, and useSuggestNickName also
     * requests a suggested nickname. Both of those requests set the input text, so whichever
     * callback arrives last wins.
     */
    private void loadUserInfo() {
        onLoginRequested();
        getViewModel().loadUserInfo(scene, true, new UserProfileModel.NeedSetInfoCallback() {
            @Override
            public void onNeedSetInfo(NeedSetInfo needSetInfo) {
                hideLoading();
                if (needSetInfo != null) { // if null, this cause error
                    if (needSetInfo.useSuggestAvatar ) { // need pick avatar
                        loadAvatarOptions();
                    } else { // need nickname or avatar, this page will display
                        loadProfile();
                        if(needSetInfo.useSuggestNickName) {
                            randomizeNickname(false);
                        }
                    }
                } else {
                    finishWithFailure();
                }
            }
        });
    }

    /**
     * Fetches the profile with false; the post-upload refresh in submitProfile passes true. A null
     * profile leaves the placeholder avatar and an empty nickname.
     */
    private void loadProfile() {
        onLoginRequested();
        getViewModel().fetchUserProfile(false, new UserProfileCallback() {
            @Override
            public void onProfileLoaded(UserProfile profile) {
                hideLoading();
                if (profile != null) {
                    fillProfile(profile);
                }
            }
        });
    }

    /**
     * Fills the nickname from the suggestion even when its text is null. The carousel is built
     * only for a non-empty avatar list. With no list, avatarAdapter stays null and avatarVisible
     * stays false, so the finish button shows the empty-avatar toast.
     */
    private void loadAvatarOptions() {
        onLoginRequested();
        getViewModel().queryAccountInfo(new UserProfileModel.SuggestInfoCallback() {
            @Override
            public void onSuggestInfo(int resultCode, String message, NickNameSuggestion nickNameSuggestion) {
                hideLoading();
                if (nickNameSuggestion != null) {
                    nickNameInput.setText(nickNameSuggestion.suggestNickName);
                    savedNickName = nickNameSuggestion.suggestNickName;
                    List<NickNameSuggestion.AvatarOption> avatars = nickNameSuggestion.suggestAvatarList;
                    if (avatars != null && avatars.size() > 0) {
                        setAvatarOptions(avatars);
                    }
                }
            }
        });
    }

    /**
     * Switches to own-avatar mode, so a later submit uploads whatever bitmap avatarView holds.
     */
    private void fillProfile(@NonNull UserProfile profile) {
        nickNameInput.setText(profile.nickName);

        String avatarUri = profile.avatarUri;
        loadAvatar(avatarView, avatarUri);
        showAvatarContainer(true);
    }

    /**
     * Keeps the own-avatar panel and the preset selector mutually exclusive, and records the mode
     * in avatarVisible.
     */
    private void showAvatarContainer(boolean show) {
        avatarVisible = show;
        if (show) {
            avatarContainer.setVisibility(View.VISIBLE);
            avatarSelector.setVisibility(View.GONE);
        } else {
            avatarContainer.setVisibility(View.GONE);
            avatarSelector.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing without a host ImageLoader or a URL, so the view keeps its current drawable. A
     * failed load resets the view to the default avatar, and success needs no extra work here.
     */
    private void loadAvatar(final ImageView imageView, String imageUrl) {
        ImageLoader imageLoader = AccountContext.get().getImageLoader();
        if (imageLoader == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        imageLoader.loadImage(imageUrl, imageView, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadFailed(String imageUri, View view, String errorMsg) {
                imageView.setImageResource(AccountResources.DrawableRes.ac_login_def_avatar_img_sytle1);
            }
        });
    }

    /**
     * Handles every click registered in onViewCreated; the avatar and the upload item both lead to
     * pickAvatar.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AccountResources.IdRes.ac_ic_avatar) {
            pickAvatar();
        } else if (id == AccountResources.IdRes.ac_ic_item_upload_avatar) {
            pickAvatar();
        } else if (id == AccountResources.IdRes.btn_finish) {
            // The nickname is trimmed first, so input made only of spaces counts as empty and
            // stops with a toast before any callback.
            String nickName = nickNameInput.getText().toString().trim();
            if (TextUtils.isEmpty(nickName)) {
                ToastUtil.showToast(AccountResources.StringRes.ac_nick_name_empty);
                return;
            }
            // The flag is 1 when the trimmed input equals savedNickName and 0 otherwise. With
            // savedNickName still null, any non-empty input gives 0.
            int nicknameModified = (TextUtils.equals(savedNickName, nickName)) ? 1 : 0;

            // -1 is the "no preset chosen" value here and in submitProfile.
            long avatarId = -1;
            if (avatarAdapter != null) {
                avatarId = avatarAdapter.getCurrentItemId();
            }
            // Own-avatar mode takes priority and sends the bitmap with id -1. Otherwise a preset
            // id is sent with a null bitmap. Without either, only a toast is shown, although
            // showDialog below still fires.
            if (avatarVisible) {
                submitProfile(getAvatarBitmap(), nickName, nicknameModified, -1);
            } else if (avatarId != -1) {
                submitProfile(null, nickName, nicknameModified, avatarId);
            } else {
                ToastUtil.showToast(AccountResources.StringRes.ac_avatar_empty);
            }

            MessageCallback messageCallback = AccountContext.get().getMessageCallback();
            if (messageCallback != null) {
                // Reports whether a preset id was available and whether the nickname flag was 1.
                messageCallback.showDialog(pageFrom, avatarId != -1, nicknameModified == 1);
            }

        } else if (id == AccountResources.IdRes.ac_iv_nickname_change || id == AccountResources.IdRes.ac_tv_nickname_change) {
            randomizeNickname(true);
        } else if (id == AccountResources.IdRes.ac_ed_nick_name) {
            MessageCallback messageCallback = AccountContext.get().getMessageCallback();
            if (messageCallback != null) {
                messageCallback.showError(pageFrom, false);
            }
        } else if (id == AccountResources.IdRes.ac_iv_close) {
            // Set before finishing, so reportResult sees the closed code.
            resultCode = resultClosed;
            finishWithCancel();

            MessageCallback messageCallback = AccountContext.get().getMessageCallback();
            if (messageCallback != null) {
                messageCallback.showError(pageFrom);
            }

        }
    }

    /**
     * Asks the host UriLoader for an image, passing 300 and 300. A null Uri is ignored. Otherwise
     * the image goes into avatarView and own-avatar mode is switched on, so submit uploads this
     * bitmap rather than a preset id.
     */
    private void pickAvatar() {
        UriLoader uriLoader = AccountContext.get().getUriLoader();
        if (uriLoader == null) {
            return;
        }
        uriLoader.loadUri(300, 300, new UriLoader.UriCallback() {
            @Override
            public void onUriLoaded(Uri uri) {
                if (uri == null) {
                    return;
                }
                loadAvatar(avatarView, uri.toString());
                showAvatarContainer(true);

                MessageCallback messageCallback = AccountContext.get().getMessageCallback();
                if (messageCallback != null) {
                    messageCallback.showToast(pageFrom, false);
                }
            }
        });
    }

    /**
     * Returns the bitmap behind either a plain BitmapDrawable or a RoundBitmapDrawable. Any other
     * drawable type gives null.
     */
    private Bitmap getAvatarBitmap() {
        Drawable drawable = avatarView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        } else if (drawable instanceof RoundBitmapDrawable) {
            return ((RoundBitmapDrawable)drawable).getBitmap();
        }
        return null;
    }

    /**
     * Hides the keyboard and shows loading before the upload. A result code of 1 triggers a
     * profile refresh, then finishes with success and a review-pending toast whatever profile
     * comes back. Any other code records errorCode, hides loading and shows the server message if
     * there is one, leaving the dialog open for another try.
     */
    private void submitProfile(Bitmap avatar, String nickName, int nicknameModified, long avatarId) {
        hideKeyboard();
        onLoginRequested();
        getViewModel().uploadAvatarBitmapForUser(avatar, avatarId, nickName, nicknameModified, new UserProfileModel.UploadCallback() {
            @Override
            public void onUploadResult(int resultCode, String message) {
                if (resultCode == 1) {
                    getViewModel().fetchUserProfile(true, new UserProfileCallback() {
                        @Override
                        public void onProfileLoaded(UserProfile profile) {
                            hideLoading();
                            finishWithSuccess();
                            ToastUtil.showToast("头像昵称审核中，通过后即可展示");
                        }
                    });
                } else {
                    // The callback parameter resultCode shadows the field, so only errorCode
                    // changes here.
                    errorCode = resultCode;
                    hideLoading();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showToast(message);
                    }
                }
            }
        });
    }

    /**
     * Result bundle values: 1 for success, -1 for cancel, 0 for failure.
     */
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

    private void finishWithFailure() {
        Bundle result = new Bundle();
        result.putInt("result", 0);
        finishWithResult(result);
    }

    /**
     * Stats are reported first, then the bundle goes to the host through onResult, and only then
     * is the fragment closed.
     */
    private void finishWithResult(Bundle result) {
        reportResult(resultCode, errorCode);
        onResult(result);
        finishFragment();
    }

    /**
     * The third argument is 0 for success. Otherwise it is 1 for error 50201, 2 for 51005 and 3
     * for anything else. For example, closing after an upload failed with 51005 reports (2,
     * avatarVisible, 2).
     */
    private void reportResult(int resultCode, int errorCode) {
        if (resultCode == resultSuccess) {
            StatReporter.reportAccountAction(resultCode, avatarVisible, 0);
        } else {
            if(errorCode == 50201) {
                StatReporter.reportAccountAction(resultCode, avatarVisible, 1);
            }else if(errorCode == 51005){
                StatReporter.reportAccountAction(resultCode, avatarVisible, 2);
            }else {
                StatReporter.reportAccountAction(resultCode, avatarVisible, 3);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the overlay when the view is torn down.
        hideLoading();
    }

    @Override
    public boolean handleBackPressed() {
        if (closeButton != null && closeButton.getVisibility() != View.VISIBLE) {
            return true;
        }
        return super.handleBackPressed();
    }

    /**
     * Shows three items per page, sets the page limit to 2 and 2, and starts on page 0. The touch
     * listener flags drags as user interaction but returns false, so the pager still receives the
     * events.
     */
    private void setupAvatarPager() {
        avatarPager.setItemCountPerPage(3);
        avatarPager.setPageLimit(2, 2);
        avatarPager.setCurrentPage(0, false);

        avatarPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    if (avatarAdapter != null) {
                        avatarAdapter.markInteracted();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Every option starts unselected. The adapter serves as both data source and page listener,
     * because onPageSelected is what sets the selection. The random jump is posted so that it runs
     * after layout. It picks a page in 0 to count-1, and the caller guarantees count is at least
     * 1, which nextInt requires.
     */
    private void setAvatarOptions(List<NickNameSuggestion.AvatarOption> options) {
        final int count = options.size();
        List<AvatarItem> avatarItems = new ArrayList<>(count);
        for (int i = 0; i < count; ++i) {
            NickNameSuggestion.AvatarOption option = options.get(i);
            avatarItems.add(new AvatarItem(false, option.avatarUrl, option.id));
        }
        avatarAdapter = new AvatarPagerAdapter(getContext());
        avatarAdapter.setItems(avatarItems);
        avatarPager.setOnPageChangedListener(avatarAdapter);
        avatarPager.setAdapter(avatarAdapter);

        avatarPager.post(new Runnable() {
            @Override
            public void run() {
                int current = new Random().nextInt(count);
                avatarPager.setCurrentPage(current, true);
            }
        });
    }

    /**
     * 头像数据结构
     */
    class AvatarItem {
        // 是否选中
        boolean selected;
        // 头像链接
        String avatarUri;
        // 头像ID
        long id;

        AvatarItem(boolean selected, String avatarUri, long id) {
            this.selected = selected;
            this.avatarUri = avatarUri;
            this.id = id;
        }
    }

    /**
     * 头像适配器类
     */
    class AvatarPagerAdapter extends LoopPagerAdapter implements LoopPager.OnPageChangedListener {

        private Context context;

        /**
         * The adapter's own copy of the items, filled by setItems.
         */
        private List<AvatarItem> items = new ArrayList<>();
        // 当前选中的item索引
        private int currentIndex = -1;

        // 用户是否与列表做过交互
        private boolean interacted;

        public AvatarPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * A null list is ignored and the old items are kept; otherwise the contents are copied
         * into the adapter's own list.
         */
        public void setItems(List<AvatarItem> list) {
            if (list != null) {
                items.clear();
                items.addAll(list);
            }
        }


        @Override
        public int getCount() {
            return items.size();
        }

        public int getCurrentIndex() {
            return currentIndex;
        }

        /**
         * Requires onPageSelected to have set currentIndex first; its starting value of -1 is not
         * a list index.
         */
        public long getCurrentItemId() {
            AvatarItem item = items.get(currentIndex);
            return item.id;
        }

        @Override
        protected LoopPagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the fragment's context rather than the stored one.
            return new AvatarViewHolder(UserProfileDialogFragment.this.getContext());
        }

        /**
         * An item is drawn selected when its position equals currentIndex. Border, icon and size
         * all follow that flag.
         */
        @Override
        protected void onBindViewHolder(final int position, LoopPagerViewHolder holder) {
            if (!(holder instanceof AvatarViewHolder)) {
                return;
            }
            AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;
            AvatarItem item = items.get(position);
            boolean selected = (position == currentIndex);
            avatarHolder.bind(item, selected);
            avatarHolder.setItemSize(selected);

            // index is the current page and left is the next index, wrapping to 0. Tapping the
            // item at index moves to left, tapping the item at left moves one further, and tapping
            // any other item jumps to it. With 5 items on page 4, left is 0: tapping 4 goes to 0,
            // tapping 0 goes to 1, and tapping 2 goes to 2.
            avatarHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int count = getCount();
                    final int targetIndex;
                    int index = avatarPager.getCurrentPage();
                    int left = (index < count - 1) ? index + 1 : 0;
                    if (position == index) {
                        targetIndex = left;
                    } else if (position == left) {
                        int newLeft = (left < count - 1) ? left + 1 : 0;
                        targetIndex = newLeft;
                    } else {
                        targetIndex = position;
                    }
                    avatarPager.setCurrentPage(targetIndex, true);
                    markInteracted();
                }
            });
        }

        /**
         * Set by drags and item taps, and cleared by the next onPageSelected.
         */
        public void markInteracted() {
            interacted = true;
        }

        @Override
        public void onPageScrolled(LoopPager pager, int index, int offset, int pixelOffset) {

        }

        /**
         * currentIndex is one before the selected page, wrapping around. With 5 items, page 3
         * selects 2 and page 0 selects 4. The host toast fires only when the move followed user
         * interaction, not for the posted random jump alone. notifyDataSetChanged then rebinds so
         * the highlight moves.
         */
        @Override
        public void onPageSelected(LoopPager pager, int index) {
            int leftIndex = index - 1;
            currentIndex = (leftIndex >= 0) ? leftIndex : getCount() - 1;

            if (interacted) {
                MessageCallback messageCallback = AccountContext.get().getMessageCallback();
                if (messageCallback != null) {
                    messageCallback.showToast(pageFrom, true);
                }
                interacted = false;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 头像Item ViewHolder
     */
    class AvatarViewHolder extends LoopPagerViewHolder {
        /**
         * Unselected items are 54 dp and the selected item is 68 dp, both converted to pixels once
         * per holder.
         */
        private final int itemSmallSize = DisplayUtil.dpToPx(54);
        private final int itemLargeSize = DisplayUtil.dpToPx(68);

        private ARoundImageView avatarImage;
        private View avatarFrame;
        private ImageView selectedIcon;

        AvatarViewHolder(Context context) {
            // Inflated without a parent; the pager supplies the item's placement.
            super(LayoutInflater.from(context).inflate(AccountResources.LayoutRes.account_user_profile_update_item_layout, null, false));

            avatarImage = itemView.findViewById(AccountResources.IdRes.ac_ic_item_avatar);
            avatarFrame = itemView.findViewById(AccountResources.IdRes.ac_fl_item_avatar);
            selectedIcon = itemView.findViewById(AccountResources.IdRes.ac_avatar_sel_icon);
        }

        /**
         * Sets width and height on the frame's layout params to the large size for the selected
         * item and the small size otherwise.
         */
        void setItemSize(boolean selected) {
            ViewGroup.LayoutParams params = avatarFrame.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (selected) {
                params.width = itemLargeSize;
                params.height = itemLargeSize;
            } else {
                params.width = itemSmallSize;
                params.height = itemSmallSize;
            }
        }

        /**
         * An empty URL shows the default avatar right away. A non-empty URL goes through
         * loadAvatar, which falls back to the same default on failure.
         */
        void loadItemAvatar(String avatarUri) {
            if (!TextUtils.isEmpty(avatarUri) ) {
                loadAvatar(avatarImage, avatarUri);
            } else {
                final Context context = avatarImage.getContext();
                avatarImage.setImageDrawable(ContextCompat.getDrawable(context, AccountResources.DrawableRes.ac_login_def_avatar_img_sytle1));
            }
        }

        /**
         * The selected item gets a border width of 2 and the check icon; other items get no border
         * and no icon. The image and size are then refreshed on every bind.
         */
        public void bind(AvatarItem item, boolean selected) {
            if (selected) {
                avatarImage.setBorderWidth(2);
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                avatarImage.setBorderWidth(0);
                selectedIcon.setVisibility(View.GONE);
            }
            loadItemAvatar(item.avatarUri);
            setItemSize(selected);
        }
    }

}
