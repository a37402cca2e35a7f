/*
 * Runs a screen that adds or edits a module article with a title, content, emoticons and a limited
 * number of pictures. onCreateView builds the views, pins a bottom panel to the window's decor
 * view, and reads starting values from either an "h5Params" JSON string or plain bundle entries. A
 * keyboard-state listener and the click and focus handlers share pending flags that choose which
 * area of that panel shows. Picked images go to a lazily created gallery menu and then to a
 * background compression thread. On submit the images are uploaded in parallel, and their URLs are
 * sent with the add or edit request.
 */
package cn.brivovia.guild.biz.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragment;
import cn.brivovia.hybird.api.bridge.request.UploadRequestListener;
import cn.brivovia.library.emoticon.emotion.EmotionSelector;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.InputMethodRelativeLayout;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.ImageUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.forum.fragment.GalleryMenuFragment;
import cn.brivovia.modules.forum.fragment.LocalAlbumFragment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subscribes to the two notification names handled in onNotify. The first carries a picked URI
 * list to show in the gallery. The second restores the edit panel after the picker closes.
 */
@NotifyEvent(value = {"guild_home_pick_album_picture", "guild_home_pick_album_picture_back"})
public class ModuleEditFragment extends GuildBaseFragment implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnTouchListener, RequestManager.RequestListener {

    // Operation types read from the "type" argument. TYPE_ADD is the default when the key is
    // absent and selects the add request and header. Any other value, not only TYPE_EDIT, takes
    // the edit branches in onCreateView, onClick, onRequestFinished and submit.
    private static final int TYPE_ADD = 1;
    private static final int TYPE_EDIT = 2;
    // Argument keys shared by the JSON form of "h5Params" and the plain bundle form. In the JSON
    // form KEY_CONTENT names both the nested data object and the content text inside that object.
    public static String KEY_IMAGE_MAX_SIZE = "imageMaxSize";
    public static String KEY_SELECTED_IMAGES = "imageSelectedList";
    private static String KEY_TYPE = "type";
    private static String KEY_TITLE = "title";
    private static String KEY_CONTENT = "content";
    private static String KEY_MODULE_ID = "moduleId";
    private static String KEY_ARTICLE_ID = "articleId";
    private static String KEY_IMAGE_URL_LIST = "imageUrlList";
    // Fallback for the module and article ids when the arguments omit them.
    private static int NO_ID = -1;
    private static final int MAX_PICKS = 2;
    // Format string passed to every file upload in uploadImages.
    private static final String JPEG_FORMAT = "jpg";

    private static int DEFAULT_INDEX = -1;
    private static int sPendingIndex;
    // Window decor view that hosts mAddPanel outside the fragment's own view tree. Because of
    // that, goBack has to remove the panel explicitly, and onStart and onStop toggle its
    // visibility.
    private FrameLayout mDecorView;
    // Bottom panel with the emoticon, picture and camera buttons, the keyboard padding, the
    // emoticon selector, the picture strip and the verification row. The handlers below switch
    // between showing one of the three lower areas and hiding them all.
    private LinearLayout mAddPanel;
    private InputMethodRelativeLayout mInputMethodLayout;
    private RelativeLayout mContainerLayout;
    // Blank area sized to the keyboard height. It keeps the button row of the panel just above the
    // soft keyboard while the keyboard is open.
    private LinearLayout mKeyboardPadding;
    private List<Uri> mSelectedUris;
    private int mUnusedCount;
    private TextView mHintText;
    private MessageBox mGiveUpDialog;
    // Cleared once the user confirms leaving in the give-up dialog, so the following goBack skips
    // the dialog and leaves.
    private boolean mConfirmExit = true;
    // Set when the add or edit request finishes. After that, goBack leaves without asking, and
    // onDestroyView reports the flag to the caller as the "result" boolean.
    private boolean mSubmitSuccess;
    // Last keyboard height in pixels reported by the keyboard listener. It is copied into the
    // padding, picture strip and emoticon selector heights, and it is passed to the gallery menu
    // when that menu is created. Before the first show event it is still 0.
    private int mKeyboardHeight;
    private long mModuleId;
    private int mArticleId;
    // Height left above the keyboard, recomputed on every keyboard state change as layout height
    // minus keyboard height. adjustContainerHeight subtracts the panel rows from it.
    private int mScreenHeight;
    // Set by the emoticon button just before it hides the keyboard. The keyboard-hidden callback
    // then consumes the flag and shows the selector where the keyboard was.
    private boolean mEmotionPending;
    // Set when the picture button opens the album picker with no images yet. Cleared once an
    // activity result arrives with images in the gallery.
    private boolean mPicPickPending;
    // Set by the picture button. The keyboard-hidden callback consumes it to show the picture
    // strip, or, when no images exist, to give focus back to the content field.
    private boolean mPicPanelOpen;
    private int mOperationType;
    private boolean mGalleryAttached;
    // Image URIs taken from the arguments. They are applied to the gallery on the first
    // keyboard-shown callback, and mInitialUrisLoaded keeps that from happening twice.
    private ArrayList<Uri> mInitialUris;
    private boolean mInitialUrisLoaded;
    private Button mClearButton;
    // Written by upload callbacks and read by the upload task after its latch releases. It is
    // reset there before the failure is reported, so the next submit starts with the flag clear.
    private boolean mUploadFailed = false;

    // Receives the album picker result under "select_album_pictures" and ignores a null bundle.
    // The list is applied on the main thread because setImages changes views and fragment
    // transactions.
    private IResultListener mAlbumResultListener = new IResultListener() {
        @Override
        public void onResult(Bundle bundle) {
            if (bundle == null) {
                return;
            }
            final ArrayList<Uri> pictures = bundle.getParcelableArrayList("select_album_pictures");
            TaskRunner.postToMain(new Runnable() {
                @Override
                public void run() {
                    setImages(pictures);
                }
            });
        }
    };
    // Maps each picked URI to its compressed copy. Entries are added on the main thread when a
    // compression task finishes, and removeImage uses the map to subtract that copy's size from
    // mTotalSize.
    private Map<Uri, Uri> mCompressedUris = new HashMap<>();
    // Snapshot of the gallery URIs. It is given to the album picker as the preselected list, and
    // setImages refreshes it.
    private ArrayList<Uri> mSelectedPictures = new ArrayList<>();
    // Upper limit on images, read from the arguments with a default of 10. openAlbum passes only
    // the remaining room, e.g. a limit of 10 with 3 images selected gives 7.
    protected int mMaxImageCount = 10;
    private RelativeLayout mVerificationLayout = null;
    private EditText mVerificationEdit = null;
    private ImageView mVerificationImage = null;
    private LegacyDialog mWaitDialog = null;
    private String mDefaultText = "";
    // Validation flags rebuilt from scratch by checkInput on every text or image change. When any
    // of the title, content or image flags is true, posting is disabled.
    private boolean mTitleInvalid = false;
    private boolean mContentInvalid = false;
    private boolean mImageInvalid = false;
    private boolean mNoImages = false;
    public int mPendingUploadCount;
    private EditText mTitleEdit;
    private EditText mContentEdit;
    private TextView mHeaderTitle;
    private Button mSubmitButton;
    private NGBorderButton mPostButton;
    private TextView mImageCountView;
    private ImageView mEmotionButton;
    private ImageView mCameraButton;
    private EmotionSelector mEmotionSelector;
    private LinearLayout mMainLayout;

    /**
     * 选择相册或拍照的
     */
    private GalleryMenuFragment mGalleryFragment;

    /**
     * 图片压缩管理
     */
    private ImageCompressQueue mCompressQueue;

    /**
     * 上传总字节数
     */
    private long mTotalSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resize mode shrinks the window for the soft keyboard instead of panning the content. The
        // current keyboard visibility is left as it is.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        // The view tree is built only once per fragment instance. If mRootView is kept across a
        // view recreation, all of this setup is skipped, including adding mAddPanel and reading
        // the arguments.
        if (mRootView == null) {
            mRootView = inflater.inflate(GuildResources.LayoutRes.guild_module_edit, container, false);
            // The fragment's onTouch returns true, so any touch on the root that no child takes
            // ends here.
            mRootView.setOnTouchListener(this);
            View mSpaceView = findViewById(GuildResources.IdRes.view_space_view);
            // From Lollipop on, the spacer is set to the status bar height plus 44 dp converted by
            // dpToPx, leaving room for the header under the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewGroup.LayoutParams layoutParams = mSpaceView.getLayoutParams();
                layoutParams.height = KeyboardUtil.getStatusBarHeight() + KeyboardUtil.dpToPx(getContext(), 44);
                mSpaceView.setLayoutParams(layoutParams);
            }
            findViewById(GuildResources.IdRes.btnHeaderBarBack).setOnClickListener(this);

            // The panel is added to the decor view rather than to mRootView, with full width,
            // wrapped height and bottom gravity, so it floats over the fragment content at the
            // bottom of the window.
            mDecorView = (FrameLayout) getActivity().getWindow().getDecorView();
            mAddPanel = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(GuildResources.LayoutRes.guild_module_add, null);
            mKeyboardPadding = (LinearLayout) mAddPanel.findViewById(GuildResources.IdRes.keybord_padding);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            mDecorView.addView(mAddPanel, layoutParams);

            mInputMethodLayout = (InputMethodRelativeLayout) findViewById(GuildResources.IdRes.input_method_layout);

// 透明状态栏
            if (InputMethodRelativeLayout.supportsTranslucent(getActivity().getWindow())) {
                mInputMethodLayout.setInTranslucentMode();
            }

            // Drives the bottom panel from the keyboard state. On show it sizes the panel areas to
            // the keyboard and shows the padding. On hide it swaps in whichever area a button
            // asked for, or collapses everything.
            mInputMethodLayout.setOnKeyboardStateChangedListener(
                    new InputMethodRelativeLayout.OnKeyboardStateChangedListener() {
                        @Override
                        public void onKeyboardStateChanged(final int state, final int height) {
                            // Recomputed on both states, e.g. a layout height of 1920 with a
                            // keyboard height of 800 gives 1120, which adjustContainerHeight then
                            // reduces by the panel rows.
                            mScreenHeight = mInputMethodLayout.getHeight() - height;
                            // -1: keyboard shown, -2: keyboard hidden
                            if (-1 == state) {
                                // Areas are resized only when the height changes, so repeated show
                                // events with the same keyboard skip the relayout.
                                if (mKeyboardHeight != height) {
                                    mKeyboardHeight = height;
                                    // Posted so the size changes run after the current callback.
                                    // Any exception, such as a failed layout-params cast, is only
                                    // logged.
                                    mAddPanel.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                LinearLayout.LayoutParams keyboardLayoutParam =
                                                        (LinearLayout.LayoutParams) mKeyboardPadding.getLayoutParams();
                                                keyboardLayoutParam.height = mKeyboardHeight;
                                                mAddPanel.updateViewLayout(mKeyboardPadding, keyboardLayoutParam);

                                                LinearLayout.LayoutParams mainPanelLayoutParam =
                                                        (LinearLayout.LayoutParams) mMainLayout.getLayoutParams();
                                                mainPanelLayoutParam.height = mKeyboardHeight;
                                                mAddPanel.updateViewLayout(mMainLayout, mainPanelLayoutParam);

                                                LinearLayout.LayoutParams emotionLayoutParam =
                                                        (LinearLayout.LayoutParams) mEmotionSelector.getLayoutParams();
                                                emotionLayoutParam.height = mKeyboardHeight;
                                                mEmotionSelector.setEmotionSelectorHeight(mKeyboardHeight);
                                                mAddPanel.updateViewLayout(mEmotionSelector, emotionLayoutParam);
                                                // The gallery menu is created here if it does not
                                                // exist yet, because applyMaxImageCount goes through
                                                // getGalleryMenu. That menu therefore receives the
                                                // keyboard height just stored.
                                                applyMaxImageCount();
                                                adjustContainerHeight();
                                            } catch (Exception e) {
                                                NgLog.warn(e);
                                            }
                                        }
                                    }, 1);
                                }

                                // Runs on every show event. The keyboard takes the padding area,
                                // and the first show also loads the argument images into the
                                // gallery.
                                mAddPanel.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mAddPanel.setVisibility(View.VISIBLE);
                                        mEmotionSelector.setVisibility(View.GONE);
                                        mMainLayout.setVisibility(View.GONE);
                                        mKeyboardPadding.setVisibility(View.VISIBLE);
                                        adjustContainerHeight();
                                        if (!mInitialUrisLoaded) {
                                            mInitialUrisLoaded = true;
                                            setImages(mInitialUris);
                                        }
                                    }
                                }, 1);
                            } else if (-2 == state) {
                                // Each pending flag is cleared when it is consumed. A later plain
                                // hide therefore falls through to the last branch and collapses
                                // the panel.
                                mAddPanel.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mEmotionPending) {
                                            mEmotionPending = false;
                                            mEmotionSelector.setVisibility(View.VISIBLE);
                                            mMainLayout.setVisibility(View.GONE);
                                            mKeyboardPadding.setVisibility(View.GONE);
                                        } else {
                                            if (mPicPanelOpen) {
                                                mPicPanelOpen = false;
                                                mEmotionSelector.setVisibility(View.GONE);
                                                mKeyboardPadding.setVisibility(View.GONE);

                                                // With images, the strip replaces the keyboard.
                                                // Without images, focus moves to the content field
                                                // and the keyboard is hidden for whichever field
                                                // holds focus.
                                                if (mGalleryFragment != null
                                                        && mGalleryFragment.getImageUris().size() > 0) {
                                                    mMainLayout.setVisibility(View.VISIBLE);
                                                } else {
                                                    mMainLayout.setVisibility(View.GONE);
                                                    mContentEdit.requestFocus();
                                                    if (mTitleEdit.isFocused()) {
                                                        KeyboardUtil.hideKeyboard(mTitleEdit.getContext(), mTitleEdit.getWindowToken());
                                                    }
                                                    if (mContentEdit.isFocused()) {
                                                        KeyboardUtil.hideKeyboard(mTitleEdit.getContext(), mContentEdit.getWindowToken());
                                                    }
                                                }
                                            } else {
                                                mEmotionSelector.setVisibility(View.GONE);
                                                mMainLayout.setVisibility(View.GONE);
                                                mKeyboardPadding.setVisibility(View.GONE);
                                                adjustContainerHeight();
                                            }
                                        }
                                    }
                                }, 100);
                            }

                        }
                    });

            mContainerLayout = (RelativeLayout) findViewById(GuildResources.IdRes.container_layout);
            final ScrollView contentScroller = (ScrollView) findViewById(GuildResources.IdRes.contentScroller);

            // Tapping the middle area forwards focus to the content field.
            findViewById(GuildResources.IdRes.etMiddle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContentEdit.requestFocus();
                }
            });

            // Releasing a touch anywhere in the scroller focuses the content field and opens the
            // keyboard. Returning false leaves scrolling to the scroller.
            contentScroller.setOnTouchListener(new View.OnTouchListener() {
                long downTime;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downTime = System.currentTimeMillis();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        mContentEdit.requestFocus();
                        KeyboardUtil.showKeyboard(mContentEdit);
                    }
                    return false;
                }
            });
            // The verification row starts hidden through hideVerification. Its height still enters
            // the calculation in adjustContainerHeight.
            mVerificationLayout = (RelativeLayout) mAddPanel.findViewById(
                    GuildResources.IdRes.forum_edit_layout_verification);
            mVerificationEdit = (EditText) mAddPanel.findViewById(GuildResources.IdRes.forum_edit_edit_verification);
            mVerificationEdit.setOnFocusChangeListener(this);
            mVerificationEdit.setOnClickListener(this);
            setCursorDrawable(mVerificationEdit);
            mVerificationImage = (ImageView) mAddPanel.findViewById(
                    GuildResources.IdRes.forum_edit_image_verification);
            mVerificationImage.setOnClickListener(this);
            hideVerification();

            // Post starts disabled. checkInput enables it once the title and content pass
            // validation.
            mPostButton = (NGBorderButton) mAddPanel.findViewById(GuildResources.IdRes.etSubmitContent);
            mPostButton.setOnClickListener(this);
            mPostButton.setEnabled(false);
            mPostButton.setClickable(false);
            mHeaderTitle = (TextView) findViewById(GuildResources.IdRes.tvHeaderBarTitle);
            mSubmitButton = (Button) findViewById(GuildResources.IdRes.btnMore);
            mSubmitButton.setOnClickListener(this);
            mTitleEdit = (EditText) findViewById(GuildResources.IdRes.etTitle);
            mTitleEdit.setOnClickListener(this);
            mTitleEdit.setOnFocusChangeListener(this);
            mClearButton = (Button) findViewById(GuildResources.IdRes.btnClearEditBox);
            mClearButton.setOnClickListener(this);
            setCursorDrawable(mTitleEdit);
            mHintText = (TextView) findViewById(GuildResources.IdRes.etHintText);
            mContentEdit = (EditText) findViewById(GuildResources.IdRes.etContent);
            mContentEdit.setOnClickListener(this);
            mContentEdit.setOnFocusChangeListener(this);
            setCursorDrawable(mContentEdit);
            mEmotionButton = (ImageView) mAddPanel.findViewById(GuildResources.IdRes.btnEmotion);
            mEmotionButton.setOnClickListener(this);
            View picBtn = mAddPanel.findViewById(GuildResources.IdRes.btnPic);
            picBtn.setOnClickListener(this);
            mImageCountView = (TextView) mAddPanel.findViewById(GuildResources.IdRes.tv_img_num);
            mImageCountView.setVisibility(View.GONE);
            mCameraButton = (ImageView) mAddPanel.findViewById(GuildResources.IdRes.btnCamera);
            mCameraButton.setOnClickListener(this);

            // The selector writes the chosen emoticons into the content field it is bound to. For
            // that reason the emoticon button is enabled only while that field has focus.
            mEmotionSelector = (EmotionSelector) mAddPanel.findViewById(GuildResources.IdRes.emotion_selector);
            mEmotionSelector.setOnEmotionSelectListener(new EmotionSelector.OnEmotionSelectListener() {
                @Override
                public boolean onEmotionSelected(int position, String emotionKey) {
                    return false;
                }
            });
            mEmotionSelector.bindEditText(mContentEdit);
            mMainLayout = (LinearLayout) mAddPanel.findViewById(GuildResources.IdRes.main_layout);
            // Below Gingerbread the picture and camera buttons are hidden.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                picBtn.setVisibility(View.GONE);
                mCameraButton.setVisibility(View.GONE);
            }
            // Watchers are added before the setText calls further down. Loading the argument text
            // therefore already runs checkInput and sets the post button state.
            addTextWatchers();
            showTitleEdit();

            // After 100 ms the title takes focus while the keyboard is asked to hide.
            mTitleEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTitleEdit.requestFocus();
                    KeyboardUtil.hideKeyboard(mTitleEdit.getContext());
                }
            }, 100);

            Bundle arguments = getBundleArguments();
            String title = "";
            String content = "";
            // Arguments come in one of two shapes: a JSON string under "h5Params", or plain bundle
            // entries with the same keys.
            String params = BundleArgs.getString(arguments, "h5Params");
            try {
                if (!TextUtils.isEmpty(params)) {
                    JSONObject value = new JSONObject(params);
                    // In the JSON shape, type and image limit sit at the top level. Title,
                    // content, ids and image URLs sit in the nested content object.
                    mOperationType = value.optInt(KEY_TYPE, TYPE_ADD);
                    mMaxImageCount = value.optInt(KEY_IMAGE_MAX_SIZE, 10);
                    JSONObject data = value.optJSONObject(KEY_CONTENT);
                    if (data != null) {
                        title = data.optString(KEY_TITLE, "");
                        content = data.optString(KEY_CONTENT, "");
                        mModuleId = data.optLong(KEY_MODULE_ID, NO_ID);
                        mArticleId = data.optInt(KEY_ARTICLE_ID, NO_ID);
                        // getJSONArray throws when the key is absent. The outer catch logs that
                        // after title, content and both ids are already set.
                        JSONArray imageList = data.getJSONArray(KEY_IMAGE_URL_LIST);
                        if (imageList != null) {
                            int length = imageList.length();
                            if (length > 0) {
                                // mInitialUris stays null for an empty list, and setImages ignores
                                // null.
                                mInitialUris = new ArrayList<>();
                                for (int i = 0; i < length; i++) {
                                    Uri uri = Uri.parse(imageList.optString(i));
                                    mInitialUris.add(uri);
                                }
                            }
                        }
                    } else {
                        // Without a content object only the module id is read. It is parsed from
                        // optString, so the numeric 12 and the string "12" both give 12. A
                        // non-numeric value throws into the catch.
                        mModuleId = Long.parseLong(value.optString(KEY_MODULE_ID, "" + NO_ID));
                    }
                } else {
                    mOperationType = BundleArgs.getInt(arguments, KEY_TYPE, TYPE_ADD);
                    mMaxImageCount = BundleArgs.getInt(arguments, KEY_IMAGE_MAX_SIZE, 10);
                    title = BundleArgs.getString(arguments, KEY_TITLE, "");
                    content = BundleArgs.getString(arguments, KEY_CONTENT, "");
                    mModuleId = BundleArgs.getLong(arguments, KEY_MODULE_ID, -1L);
                    mArticleId = BundleArgs.getInt(arguments, KEY_ARTICLE_ID, NO_ID);
                    ArrayList<String> imageList = arguments.getStringArrayList(KEY_IMAGE_URL_LIST);
                    if (imageList != null) {
                        int length = imageList.size();
                        if (length > 0) {
                            mInitialUris = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                Uri uri = Uri.parse(imageList.get(i));
                                mInitialUris.add(uri);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                NgLog.warn(e);
            }
            // The header says add for TYPE_ADD and edit for any other type. The success toast in
            // onRequestFinished reuses this header text.
            if (mOperationType == TYPE_ADD) {
                mHeaderTitle.setText("添加");
            } else {
                mHeaderTitle.setText("编辑");
            }
            mTitleEdit.setText(title);
            mContentEdit.setText(content);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    // Back is handled in three steps. An open emoticon selector is closed first. Unsaved input
    // then asks for confirmation unless the user already confirmed or the submit succeeded.
    // Otherwise the floating panel is removed from the decor view before the normal back.
    @Override
    public boolean goBack() {
        if (mEmotionSelector.getVisibility() == View.VISIBLE) {
            mEmotionSelector.setVisibility(View.GONE);
            adjustContainerHeight();
            return true;
        }
        if (mConfirmExit && !mSubmitSuccess && !isContentEmpty()) {
            showGiveUpDialog();
            return true;
        }
        mDecorView.removeView(mAddPanel);
        return super.goBack();
    }

    // Reports the form as empty only when both trimmed fields are empty and the gallery holds no
    // images. If the gallery fragment was never created, the call throws and the catch also
    // reports empty. A non-empty title alone gives false.
    private boolean isContentEmpty() {
        boolean isBoolean = true;
        try {
            if (TextUtils.isEmpty(mTitleEdit.getText().toString().trim())
                    && TextUtils.isEmpty(mContentEdit.getText().toString().trim())) {
                if (mGalleryFragment.getImageUris() == null) {
                    return isBoolean;
                }
                if (mGalleryFragment.getImageUris().size() <= 0) {
                    return isBoolean;
                }
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    // Sets the cursor drawable by reflection on TextView's private mCursorDrawableRes field. If
    // the field is missing or access fails, the exception is swallowed and the default cursor
    // stays.
    private void setCursorDrawable(EditText editText) {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, GuildResources.DrawableRes.forum_edit_cursor);
        } catch (Exception e) {

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // All three fields share the same watcher behaviour. Any edit refreshes the title clear button
    // and runs checkInput again.
    private void addTextWatchers() {
        mTitleEdit.addTextChangedListener(new InputTextWatcher());
        mContentEdit.addTextChangedListener(new InputTextWatcher());
        mVerificationEdit.addTextChangedListener(new InputTextWatcher());
    }

    // Title must be non-empty and at most 25 trimmed characters; content needs at least 2. For
    // example, a 30-character title shows the over-length hint with 5, turns the divider orange
    // and disables posting. Images are not required.
    private void checkInput() {
        mTitleInvalid = false;
        mContentInvalid = false;
        mImageInvalid = false;
        mNoImages = false;
        String title = mTitleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            mTitleInvalid = true;
        }
        String content = mContentEdit.getText().toString().trim();
        if (content.length() < 2) {
            mContentInvalid = true;
        }
        if (title.length() > 25) {
            mHintText.setVisibility(View.VISIBLE);
            mHintText.setText(
                    String.format(getString(GuildResources.StringRes.forum_edit_title_too_long_tip), title.length() - 25));
            findViewById(GuildResources.IdRes.divider).setBackgroundColor(0xFFFF8800);
            mTitleInvalid = true;
        } else {
            mHintText.setVisibility(View.GONE);
            findViewById(GuildResources.IdRes.divider).setBackgroundColor(0xFFB8B8B8);
        }
        // mNoImages is recorded here, but it does not enter the enable decision below.
        if (mGalleryFragment != null
                && mGalleryFragment.getImageUris() != null
                && mGalleryFragment.getImageUris().size() > 0) {
            mNoImages = false;
        } else {
            mNoImages = true;
        }
        if (mContentInvalid || mTitleInvalid || mImageInvalid) {
            disablePost();
        } else {
            enablePost();
        }
    }

    // The panel post button and the header button are toggled together. enablePost also sets the
    // header button's text to black.
    private void enablePost() {
        mPostButton.setEnabled(true);
        mPostButton.setClickable(true);
        mSubmitButton.setEnabled(true);
        mSubmitButton.setClickable(true);
        mSubmitButton.setTextColor(0xff000000);

    }

    private void disablePost() {
        mPostButton.setEnabled(false);
        mPostButton.setClickable(false);
        mSubmitButton.setEnabled(false);
        mSubmitButton.setClickable(false);
    }

    private void showTitleEdit() {
        mTitleEdit.setVisibility(View.VISIBLE);
    }

    // Any watched field that gains focus collapses the emoticon selector and the picture strip.
    // The emoticon button is then enabled only for the content field.
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && (mEmotionSelector.getVisibility() == View.VISIBLE
                || mMainLayout.getVisibility() == View.VISIBLE)) {
            mEmotionSelector.setVisibility(View.GONE);
            mMainLayout.setVisibility(View.GONE);
        }
        if (view == mContentEdit && hasFocus) {
            mEmotionButton.setEnabled(true);
        }
        if (view == mTitleEdit && hasFocus) {
            mEmotionButton.setEnabled(false);
        }
        if (view == mVerificationEdit && hasFocus) {
            mEmotionButton.setEnabled(false);
        }
    }

    // Unbinds the selector from the content field and hands mSubmitSuccess back to the caller
    // under "result".
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mEmotionSelector.unbindEditText();
        Bundle result = new Bundle();
        result.putBoolean("result", mSubmitSuccess);
        setResultBundle(result);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Hides the keyboard, then hands off to onBackPressed.
        if (id == GuildResources.IdRes.btnHeaderBarBack) {
            KeyboardUtil.hideKeyboard(getContext(), mContentEdit.getWindowToken());
            onBackPressed();
        } else if (id == GuildResources.IdRes.btnEmotion) {
            // Emoticon is ignored while the verification field has focus. It sets mEmotionPending,
            // shows the padding and hides the keyboard, and the keyboard-hidden callback then
            // shows the selector in its place.
            if (mVerificationEdit.hasFocus()) {
                return;
            }

            mPicPanelOpen = false;
            mEmotionPending = true;
            mEmotionSelector.setVisibility(View.GONE);
            mMainLayout.setVisibility(View.GONE);
            mKeyboardPadding.setVisibility(View.VISIBLE);
            adjustContainerHeight();
            KeyboardUtil.hideKeyboard(getContext());
        } else if (id == GuildResources.IdRes.btnPic) {
            if (mVerificationEdit.hasFocus()) {
                return;
            }
            mPicPanelOpen = true;
            mEmotionPending = false;

            if (mGalleryFragment != null && !mGalleryFragment.getImageUris().isEmpty()) {
                mMainLayout.setVisibility(View.VISIBLE);
                mEmotionSelector.setVisibility(View.GONE);
                mKeyboardPadding.setVisibility(View.GONE);
                adjustContainerHeight();
                mMainLayout.requestLayout();
            } else {
                getGalleryMenu().pickFromAlbum();
                mAddPanel.setVisibility(View.GONE);
                adjustContainerHeight();
                mPicPickPending = true;
            }
            KeyboardUtil.hideKeyboard(getContext(), mContentEdit.getWindowToken());
        } else if (id == GuildResources.IdRes.forum_edit_edit_verification) {

        } else if (id == GuildResources.IdRes.etTitle) {
            mEmotionSelector.setVisibility(View.GONE);
            mMainLayout.setVisibility(View.GONE);
            mKeyboardPadding.setVisibility(View.VISIBLE);
            adjustContainerHeight();

        } else if (id == GuildResources.IdRes.etContent) {

            mContentEdit.requestFocus();
            mEmotionSelector.setVisibility(View.GONE);
            mMainLayout.setVisibility(View.GONE);
            mKeyboardPadding.setVisibility(View.VISIBLE);
            adjustContainerHeight();
        } else if (id == GuildResources.IdRes.btnCamera) {
            if (mVerificationEdit.hasFocus()) {
                return;
            }
            KeyboardUtil.hideKeyboard(getContext(), mRootView.getWindowToken());
            getGalleryMenu().takePhoto();
        } else if (id == GuildResources.IdRes.btnMore) {

        } else if (id == GuildResources.IdRes.btnClearEditBox) {
            mTitleEdit.setText("");
        } else if (id == GuildResources.IdRes.etSubmitContent) {
            String edit = mTitleEdit.getText().toString().trim();

            if (edit.length() < 2) {
                ToastUtil.showToast("标题至少2个字");
                mTitleEdit.requestFocus();
                mTitleEdit.setSelection(edit.length());
                findViewById(GuildResources.IdRes.divider).setBackgroundColor(0xFFFF8800);
                return;
            }

            edit = mContentEdit.getText().toString().trim();
            if (edit.length() < 2) {
                ToastUtil.showToast("内容至少2个字");
                mContentEdit.requestFocus();
                mContentEdit.setSelection(mContentEdit.getText().length());
                return;
            }

            // The guild id is fetched only for the click statistic, and the submit below does not
            // wait for it.
            sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle == null) {
                        return;
                    }
                    Long guildId = BundleArgs.getLong(bundle, "guildId");
                    if (mOperationType == TYPE_ADD) {
                        StatManager.getInstance().track("btn_guildparttextpub", "mktj_all", guildId + "", "");
                    } else {
                        StatManager.getInstance().track("btn_guildparttextpub", "mkwzxq_all", guildId + "", "");
                    }
                }
            });

            // The dialog cannot be cancelled. It stays until a request callback or an upload
            // failure dismisses it.
            showWaitDialog();

            // uploadImages returns true whenever at least one image exists, and it submits on its
            // own once the uploads finish. With no gallery or no images, the article is submitted
            // directly with an empty image string.
            boolean noImage = mGalleryFragment == null
                    || !uploadImages(mGalleryFragment.getImageUris());

            if (noImage) {
                submit("");
            }

            KeyboardUtil.hideKeyboard(getContext(), mRootView.getWindowToken());
        }

    }

    // Handles completion of the two article request types listed and ignores every other type.
    @Override
    public void onRequestFinished(Request request, Bundle data) {
        // The class loader is set so that parcelables in the result bundle can be unmarshalled
        // with this fragment's classes.
        data.setClassLoader(ModuleEditFragment.class.getClassLoader());
        switch (request.getRequestType()) {
            case 51003:
            case 51004:
                sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        if (bundle == null) {
                            return;
                        }
                        Long guildId = BundleArgs.getLong(bundle, "guildId");
                        if (mOperationType == TYPE_ADD) {
                            StatManager.getInstance().track("guildparttextpubsuccess", "mktj_all", guildId + "", "");
                        } else {
                            StatManager.getInstance().track("guildparttextpubsuccess", "mkwzxq_all", guildId + "", "");
                        }
                    }
                });
                dismissWaitDialog2();
                KeyboardUtil.hideKeyboard(getContext(), mRootView.getWindowToken());
                // Set before onBackPressed, so any later goBack skips the give-up dialog.
                mSubmitSuccess = true;
                ToastUtil.showToast(mHeaderTitle.getText().toString()
                        + getContext().getString(GuildResources.StringRes.success));
                // Announces which module changed, passing the id as a string under "moduleId".
                Bundle bundle = new Bundle();
                bundle.putString("moduleId", String.valueOf(mModuleId));
                sendNotification("guild_home_custom_article", bundle);
                onBackPressed();
                break;
            default:
                break;
        }

    }

    // For the same two request types the dialog is closed and a failure toast is shown. The screen
    // and its input stay in place.
    @Override
    public void onRequestError(Request request, Bundle data, int resultCode, int httpStatus, String msg) {
        switch (request.getRequestType()) {
            case 51003:
            case 51004:
                dismissWaitDialog2();
                ToastUtil.showToast("失败了");
                break;
            default:
                break;
        }

    }

    // Creates the gallery menu on first use and wires it up. Image add and remove events update
    // the badge, the compression queue and validation. Its limit checker reports false for photos,
    // and for album picks it opens this fragment's own album screen and returns true.
    protected GalleryMenuFragment getGalleryMenu() {
        if (mGalleryFragment == null) {
            mGalleryFragment = (GalleryMenuFragment) loadFragment(GalleryMenuFragment.class.getName());
            // The keyboard height is read once, at creation. A menu created before the keyboard
            // first shows receives 0.
            mGalleryFragment.setup(getActivity(), this, mKeyboardHeight);
            mGalleryFragment.setOnImageChangeListener(new GalleryMenuFragment.OnImageChangeListener() {

                @Override
                public void onImageAdded(final Uri image, int size) {
                    mAddPanel.setVisibility(View.VISIBLE);
                    mMainLayout.setVisibility(View.VISIBLE);
                    mEmotionSelector.setVisibility(View.GONE);
                    mKeyboardPadding.setVisibility(View.GONE);
                    updateImageCount(size);
                    compressImage(image);
                    checkInput();
                }

                @Override
                public void onImageRemoved(Uri image, int size) {
                    mAddPanel.setVisibility(View.VISIBLE);
                    mMainLayout.setVisibility(View.VISIBLE);
                    mEmotionSelector.setVisibility(View.GONE);
                    mKeyboardPadding.setVisibility(View.GONE);
                    updateImageCount(size);
                    removeImage(image);
                    checkInput();
                }
            });

            // check photo limit
            mGalleryFragment.setLimitChecker(new GalleryMenuFragment.LimitChecker() {

                @Override
                public boolean canTakePhoto() {
                    return false;
                }

                @Override
                public boolean canPickAlbum() {
                    openAlbum();
                    return true;
                }
            });
        }

        return mGalleryFragment;
    }

    // A positive count shows the badge and attaches the gallery to the strip the first time. Zero
    // hides the badge.
    private void updateImageCount(int size) {
        if (size > 0) {
            mImageCountView.setText(String.valueOf(size));
            mImageCountView.setVisibility(View.VISIBLE);
            attachGallery();
        } else {
            mImageCountView.setVisibility(View.GONE);
        }
    }

    // Starts the worker thread on first use, then queues a task that saves a copy limited by
    // ImageUtils.MAX_SIZE into the image cache directory. When saveImage returns null the image is
    // skipped without any message.
    private void compressImage(final Uri uri) {
        if (mCompressQueue == null) {
            mCompressQueue = new ImageCompressQueue();
            mCompressQueue.start();
        }

        mCompressQueue.enqueue(uri, new Runnable() {
            @Override
            public void run() {
                NgLog.d("start image compress in task: " + uri.getPath());
                File cacheDir = ImageUtils.getImageCacheDir(getContext());
                String imagePath = ImageUtils.saveImage(getContext(), uri, cacheDir, ImageUtils.MAX_SIZE);
                if (null == imagePath) {
                    return;
                }
                final Uri imgUri = Uri.fromFile(new File(imagePath));
                // The map and the running total are changed only on the main thread, the same
                // thread removeImage uses.
                TaskRunner.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        NgLog.d("end image compress: " + imgUri.getPath());
                        mCompressedUris.put(uri, imgUri);
                        mTotalSize += new File(imgUri.getPath()).length();
                        updateTotalSize(mTotalSize);
                    }
                });
            }
        });
    }

    // Removing the URI from the pending list makes the worker skip a task it has not started. If
    // compression already finished, that copy's size is subtracted, e.g. 900000 bytes minus a
    // 300000-byte copy leaves 600000.
    private void removeImage(Uri uri) {
        if (mCompressQueue != null) {
            mCompressQueue.dequeue(uri);

            // 如果已经压缩完成了需要
            if (mCompressedUris.containsKey(uri)) {
                Uri cuUri = mCompressedUris.remove(uri);
                mTotalSize -= new File(cuUri.getPath()).length();
                updateTotalSize(mTotalSize);
            }
        }
    }

    // Passes the running compressed total to the gallery menu, creating the menu if needed.
    private void updateTotalSize(long totalSize) {
        getGalleryMenu().setTotalSize(totalSize);
    }

    // Copies the current gallery images as the preselected list. It then opens the album screen
    // with the remaining room, never below 0, e.g. a limit of 10 with 12 images passes 0. The
    // picks come back through mAlbumResultListener.
    private void openAlbum() {
        List<Uri> uriList = getSelectedImages();
        if (uriList != null) {
            mSelectedPictures.clear();
            mSelectedPictures.addAll(uriList);
        }

        Bundle bundle = new Bundle();
        bundle.putInt(BundleArgs.extraImageMaxSize, Math.max(mMaxImageCount - mSelectedPictures.size(), 0));
        bundle.putParcelableArrayList(BundleArgs.extraImageSelectedList, mSelectedPictures);
        bundle.putBoolean(BundleArgs.extraImageShowSequence, true);
        startFragmentForResult(LocalAlbumFragment.class, bundle, mAlbumResultListener);
    }

    // Replaces the gallery contents with the given list, mirrors them into mSelectedPictures,
    // attaches the gallery, and shows the strip when the list is non-empty. Null is ignored, and
    // the fragment is returned for chaining.
    public ModuleEditFragment setImages(List<Uri> pictures) {
        if (pictures == null) {
            return this;
        }
        getGalleryMenu().setImages(pictures);

        mSelectedPictures.clear();
        mSelectedPictures.addAll(getGalleryMenu().getImageUris());
        attachGallery();

        if (mGalleryFragment != null && !mGalleryFragment.getImageUris().isEmpty()) {
            mMainLayout.setVisibility(View.VISIBLE);
            mEmotionSelector.setVisibility(View.GONE);
            mKeyboardPadding.setVisibility(View.GONE);
            adjustContainerHeight();
            mMainLayout.requestLayout();
        }

        return this;
    }

    // Null until the gallery menu exists. openAlbum then keeps its previous snapshot.
    public List<Uri> getSelectedImages() {
        return mGalleryFragment != null ? mGalleryFragment.getImageUris() : null;
    }

    // Passes the image limit to the gallery menu, creating the menu if needed.
    protected void applyMaxImageCount() {
        getGalleryMenu().setMaxCount(mMaxImageCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive after the fragment is detached are dropped, because the handlers
        // below use views and getContext.
        if (!isAdded()) {
            return;
        }

        // Only request code 9556 with RESULT_OK goes to the gallery menu. If the menu still holds
        // no images, the album picker opens again; otherwise the panel and strip come back. Any
        // other result restores the edit panel after 100 ms.
        if (requestCode == 9556 && resultCode == Activity.RESULT_OK) {
            getGalleryMenu().onActivityResult(requestCode, resultCode, data);
            if (mGalleryFragment == null || mGalleryFragment.getImageUris().isEmpty()) {
                getGalleryMenu().pickFromAlbum();
            } else {
                mPicPickPending = false;
                mAddPanel.setVisibility(View.VISIBLE);
                mMainLayout.setVisibility(View.VISIBLE);
                mEmotionSelector.setVisibility(View.GONE);
                mKeyboardPadding.setVisibility(View.GONE);
                mMainLayout.requestLayout();
            }
            checkInput();
        } else {
            mContentEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showEditPanel();
                }
            }, 100);
        }
    }

    private void hideVerification() {
        mVerificationLayout.setVisibility(View.GONE);
    }

    // Reuses a single dialog instance and marks it as not cancelable each time it is shown.
    @Override
    public void showWaitDialog() {
        if (mWaitDialog == null) {
            mWaitDialog = new LegacyDialog(getActivity());
        }
        mWaitDialog.showDialog();
        mWaitDialog.setCancelable(false);
    }

    protected void dismissWaitDialog2() {
        if (mWaitDialog != null) {
            mWaitDialog.dismissDialog();
        }
    }

    // Consumes every touch delivered to the root view.
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    // Adds the gallery fragment into main_layout only once. The flag is set even when there is no
    // fragment manager, so no later call tries again.
    private void attachGallery() {
        if (mGalleryFragment != null && !mGalleryAttached) {
            mGalleryAttached = true;
            if (getFragmentManager() != null) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.add(GuildResources.IdRes.main_layout, mGalleryFragment);
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * 上传图片
     *
     * @param pictures 图片列表
     */
    private boolean uploadImages(final List<Uri> pictures) {
        // Returns false at once for a null or empty list, so the caller submits without images.
        // Otherwise it returns true immediately and the upload work runs on a background task.
        if (pictures == null || pictures.size() == 0) {
            return false;
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // The latch is sized to the picture count. Each non-null picture counts it down
                // once, whether its URI is already remote, its upload succeeds or its upload
                // fails.
                final CountDownLatch latch = new CountDownLatch(pictures.size());
                final String[] urls = new String[pictures.size()];
                for (int i = 0; i < pictures.size(); i++) {
                    Uri picLocalUri = pictures.get(i);
                    // URIs starting with "http" are used as they are and are not uploaded again.
                    if (picLocalUri != null && picLocalUri.toString().startsWith("http")) {
                        urls[i] = picLocalUri.toString();
                        latch.countDown();
                    } else if (picLocalUri != null) {
                        File cacheDir = ImageUtils.getImageCacheDir(getContext());
                        // Local images are first saved as a copy in the cache directory. If that
                        // fails, the original URI is uploaded instead.
                        String filePath = ImageUtils.saveImage(getContext(), picLocalUri, cacheDir, ImageUtils.MAX_SIZE);
                        if (!TextUtils.isEmpty(filePath)) {
                            picLocalUri = Uri.parse("file://" + filePath);
                        }

                        // position keeps each URL in its picture's slot, so the array below keeps
                        // the gallery order even when uploads finish out of order.
                        final int position = i;
                        UploadRequestListener listener = new UploadRequestListener(new UploadRequestListener.UploadCallback() {
                            @Override
                            public void onUploadSucceeded(UploadResult result) {
                                urls[position] = result.url;
                                latch.countDown();
                            }

                            @Override
                            public void onUploadFailed(RequestResult result) {
                                mUploadFailed = true;
                                latch.countDown();
                            }
                        });
                        listener.uploadFileOfType(picLocalUri, 6, 200, 200, "120", JPEG_FORMAT);
                    }
                }
                try {
                    // Blocks this background thread until every picture has reported. After that,
                    // any failure cancels the submit and only closes the dialog with a toast,
                    // while full success submits the URL array from this thread.
                    latch.await();
                    if (mUploadFailed) {
                        mUploadFailed = false;

                        TaskRunner.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitDialog2();
                            }
                        });
                        ToastUtil.showToast(GuildResources.StringRes.guild_ipload_img_fail);
                    } else {
                        // The URLs are written in gallery order, e.g. two images give the string
                        // ["u1","u2"] as imageUrls.
                        JSONArray array = new JSONArray();
                        for (Object urlObj : urls) {
                            String url = urlObj.toString();
                            array.put(url);
                        }
                        submit(array.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TaskRunner.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitDialog2();
                            ToastUtil.showToast("失败了");
                        }
                    });
                }
            }
        });
        return true;

    }

    // Sends the add request keyed by module id, or the edit request keyed by article id. Title and
    // content go as typed, untrimmed, along with the image URL JSON. This fragment receives the
    // outcome in onRequestFinished or onRequestError.
    private void submit(String imageUrls) {
        if (mOperationType == TYPE_ADD) {
            BrivoViaRequestManager.getInstance()
                    .execute(
                            BrivoViaRequestFactory.getAddModuleArticalRequest(mModuleId, mTitleEdit.getText().toString(),
                                    mContentEdit.getText().toString(), imageUrls), this);
        } else {
            BrivoViaRequestManager.getInstance()
                    .execute(
                            BrivoViaRequestFactory.getEditModuleArticalRequest(mArticleId, mTitleEdit.getText().toString(),
                                    mContentEdit.getText().toString(), imageUrls), this);
        }

    }

    // The dialog is reused, and its texts and callback are set again on each show. Confirming
    // clears mConfirmExit and goes back again, so goBack no longer stops on unsaved input.
    // Cancelling does nothing.
    public void showGiveUpDialog() {
        if (mGiveUpDialog == null) {
            mGiveUpDialog = new MessageBox(getContext());
        }
        mGiveUpDialog.setTitle(getString(GuildResources.StringRes.label_gallery_tips));
        mGiveUpDialog.setButton1Text(
                getContext().getResources().getString(GuildResources.StringRes.btn_text_give_up_no));
        mGiveUpDialog.setButton2Text(
                getContext().getResources().getString(GuildResources.StringRes.btn_text_give_up));
        mGiveUpDialog.setMessageHtml(getContext().getResources().getString(GuildResources.StringRes.forum_edit_give_up));
        mGiveUpDialog.setCallback(new MessageBox.Callback2() {

            @Override
            public void onConfirm(boolean shouldNotify) {
                mConfirmExit = false;
                onBackPressed();
            }

            @Override
            public void onCancel(boolean shouldNotify) {
            }
        });
        mGiveUpDialog.showWithButton2(true, false);
    }

    // Restores the panel after the picker. The strip stays visible when images exist; otherwise it
    // is hidden along with the keyboard of the focused field. Padding and selector end up hidden
    // in both cases.
    public void showEditPanel() {
        mAddPanel.setVisibility(View.VISIBLE);
        mMainLayout.setVisibility(View.VISIBLE);
        if (mGalleryFragment != null && mGalleryFragment.getImageUris().size() > 0) {
            mMainLayout.setVisibility(View.VISIBLE);
        } else {
            mMainLayout.setVisibility(View.GONE);
            if (mTitleEdit.isFocused()) {
                KeyboardUtil.hideKeyboard(mTitleEdit.getContext(), mTitleEdit.getWindowToken());
            }
            if (mContentEdit.isFocused()) {
                KeyboardUtil.hideKeyboard(mTitleEdit.getContext(), mContentEdit.getWindowToken());
            }
        }
        mKeyboardPadding.setVisibility(View.GONE);
        mEmotionSelector.setVisibility(View.GONE);
    }

    // Sizes the content container to the space above the bottom rows: mScreenHeight minus the
    // bottom bar and verification row heights, e.g. 1120 - 150 - 0 = 970. An unchanged value
    // returns early and skips the relayout.
    public void adjustContainerHeight() {
        RelativeLayout.LayoutParams containerLayoutParams =
                (RelativeLayout.LayoutParams) mContainerLayout.getLayoutParams();
        if (containerLayoutParams.height ==
                mScreenHeight - mAddPanel.findViewById(GuildResources.IdRes.forum_edit_bottom_layout).getHeight()
                        - mAddPanel.findViewById(GuildResources.IdRes.forum_edit_layout_verification).getHeight()) {
            return;
        }

        containerLayoutParams.height = mScreenHeight
                - mAddPanel.findViewById(GuildResources.IdRes.forum_edit_bottom_layout).getHeight()
                - mAddPanel.findViewById(GuildResources.IdRes.forum_edit_layout_verification).getHeight();
        mInputMethodLayout.updateViewLayout(mContainerLayout, containerLayoutParams);

    }

    @Override
    public void onStop() {
        // The panel lives on the decor view, so its visibility follows the fragment's start and
        // stop here.
        mAddPanel.setVisibility(View.GONE);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mCompressQueue != null) {
            // Any object that is not a Pair ends the worker loop after the queued tasks.
            mCompressQueue.mTaskQueue.add(new Object());
            // Dropping the reference means a later compressImage call would start a new worker.
            mCompressQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        mAddPanel.setVisibility(View.VISIBLE);
        super.onStart();
    }

    // A "guild_home_pick_album_picture" notification replaces the gallery images with its
    // "uriList". The back notification restores the edit panel.
    @Override
    public void onNotify(Notification2 notification) {
        if ("guild_home_pick_album_picture".equals(notification.name)) {
            if (notification.bundle != null) {
                setImages(notification.bundle.getParcelableArrayList("uriList"));
            }
        } else if ("guild_home_pick_album_picture_back".equals(notification.name)) {
            showEditPanel();
        }
    }

    // A single worker thread runs compression tasks in the order they arrive. mPendingUris records
    // which URIs are still wanted, so dequeue cancels a task just by removing its URI before the
    // worker reaches it.
    private class ImageCompressQueue extends Thread {
        private BlockingQueue<Object> mTaskQueue;
        private List<Uri> mPendingUris;

        private ImageCompressQueue() {
            setName("ImageCompressQueue");
            mTaskQueue = new LinkedBlockingQueue<>();
            // The pending list is synchronized because the main thread adds and removes entries
            // while the worker checks and removes them.
            mPendingUris = Collections.synchronizedList(new ArrayList<Uri>());
        }

        public void enqueue(Uri uri, Runnable task) {
            // Null URIs are ignored. A URI queued twice is listed twice, so both tasks run unless
            // it is dequeued twice.
            if (uri == null) return;
            mPendingUris.add(uri);
            Pair<Uri, Runnable> data = new Pair<>(uri, task);
            mTaskQueue.add(data);
        }

        /**
         * 如果uri还未执行那么直接移除
         */
        public void dequeue(Uri uri) {
            // Removes one occurrence, which is enough to skip one queued task. A task the worker
            // has already started still runs to the end.
            if (mPendingUris.contains(uri)) {
                mPendingUris.remove(uri);
            }
        }

        /**
         * Blocks on take. A Pair runs its task only if its URI is still pending and then drops the
         * URI either way; any other object ends the loop. An interrupt is printed and the loop
         * goes on waiting.
         */
        @Override
        public void run() {
            NgLog.d("ImageCompressQueue running...");
            while (true) {
                Object task;

                try {
                    task = mTaskQueue.take();
                    if (task instanceof Pair) {
                        Pair<Uri, Runnable> data = (Pair<Uri, Runnable>) task;
                        if (mPendingUris.contains(data.first)) {
                            data.second.run();
                        }

                        // 移除
                        mPendingUris.remove(data.first);
                    } else {
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            NgLog.d("ImageCompressQueue stop !!!");
        }
    }

    // Shared by all three fields. Any change shows the clear button when the trimmed title is
    // non-empty, and every edit runs checkInput again.
    private class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String title = mTitleEdit.getText().toString().trim();
            if (title.length() > 0) {
                mClearButton.setVisibility(View.VISIBLE);
            } else {
                mClearButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkInput();
        }
    }
}
