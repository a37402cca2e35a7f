/*
 * Profile edit page: a draggable photo grid, nickname, gender, birthday, area, voice, signature,
 * played games and hobby tags, all shown from one UserHomePageInfo model. The labels and their
 * tags hold the edits in progress and the getters read them back, the submit methods send them,
 * and the result listener classes write the answers back into homePageInfo and call
 * notifyUserInfoEdited to broadcast. Views are built once in onCreateView, in the order title,
 * content, then data. Going back always hands the model to the caller as the result bundle.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.modules.person.edit.model.pojo.UserAddressInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserInfo;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.hybird.api.bridge.request.UploadRequestListener;
import cn.brivovia.library.crop.CropDialogActivity;
import cn.brivovia.library.crop.CropUriProvider;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.ImageLoaderBase.DisplayOptions;
import cn.brivovia.library.imageloader.util.ImageUrlUtil;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.error.ErrorMessages;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.UpdatePlayGameRequest;
import cn.brivovia.library.network.net.request.UpdateVoiceRequest;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.network.net.widget.CombineRequestResult;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.toolbar.SubToolBar;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.util.CombineUtil;
import cn.brivovia.library.util.DialogUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.UiUtil;
import cn.brivovia.library.graphics.drawable.DrawableLoader;
import cn.brivovia.library.uikit.generic.ActionCallback;
import cn.brivovia.library.uikit.generic.DraggableGridView;
import cn.brivovia.library.uikit.generic.ValueChangeListener;
import cn.brivovia.library.voice.model.VoiceTag;
import cn.brivovia.modules.person.edit.dlg.ContextMenuDialog;
import cn.brivovia.modules.person.edit.fragment.ChangeNickNameFragment;
import cn.brivovia.modules.person.edit.fragment.ChangeSignFragment;
import cn.brivovia.modules.person.edit.fragment.LocationBizFragment;
import cn.brivovia.modules.person.edit.model.pojo.MenuInfo;
import cn.brivovia.modules.person.edit.model.task.UpdateUserNameTask;
import cn.brivovia.sns.user.homepage.widget.UserHomePageDatePickDialog;
import cn.brivovia.sns.user.homepage.widget.CornerTitleImageView;
import cn.brivovia.sns.user.homepage.widget.NormalTagLayout;
import cn.brivovia.sns.user.homepage.widget.PullScrollView;
import cn.brivovia.sns.user.info.model.pojo.UserDefaultInfo;
import cn.brivovia.sns.user.info.model.pojo.UserEditInfo;
import cn.brivovia.sns.user.info.model.pojo.UserHobbyCategory;
import cn.brivovia.sns.user.info.model.pojo.UserHomePageInfo;
import cn.brivovia.sns.user.info.model.pojo.UserPhoto;
import cn.brivovia.sns.user.info.model.pojo.UserPhotoInfo;
import cn.brivovia.sns.user.info.model.pojo.UserPlayGame;
import cn.brivovia.sns.user.info.model.pojo.UserPlayGameInfo;
import cn.brivovia.sns.user.info.model.pojo.UserVoiceInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statistics page name attached to the page.
 */
@cn.brivovia.library.stat.StatPage(name = "用户信息编辑页")
public class UserInfoEditFragment
        extends BrivoviaBizFragment implements OnClickListener, RequestManager.RequestListener, PullScrollView.OnScrollListener {

    /**
     * Request code for the crop activity started by openPhotoPicker; onActivityResult handles only
     * this code.
     */
    private static final int PHOTO_REQUEST_GALLERY = 3;

    private AfuBaseApplication app;
    private SubToolBar toolBar;
    private DisplayOptions imageOptions;

    /**
     * Total number of hobby tags across all categories, rebuilt by each showHobbyTags call.
     */
    int tagCount = 0;
    Context context;
    /**
     * Working photo list the grid is built from; initData fills it with a new list holding the
     * stored photos, so reordering this list does not reorder the stored one.
     */
    ArrayList<UserPhoto> photos = new ArrayList<UserPhoto>();

    /**
     * Model the page edits; comes from the user_homepage_info argument or starts empty, is
     * replaced wholesale by HobbyTagResultListener, and is the result handed back by saveEdits.
     */
    UserHomePageInfo homePageInfo;

    boolean dirty = false;
    /**
     * Set from the from_USER_HOME_PAGE argument; stays false when there are no arguments.
     */
    boolean fromHomePage = false;

    // 标记启动意图，1-表示打开相册，2-表示直接打开录制声音的界面
    private int editType = 0;

    /**
     * 顶部滚动背景View
     */
    ImageView titleBackground;
    /**
     * 滚动View
     */
    PullScrollView scrollView;

    /**
     * 照片显示部分View
     */
    LinearLayout photoContainer;
    DraggableGridView photoGridView;
    ImageView nicknameErrorIcon;
    private ImageView signErrorIcon;

    TextView nicknameText;
    TextView sexText;
    TextView birthdayText;
    TextView voiceText;
    TextView signText;

    private LinearLayout voiceContainer, signContainer;
    private LinearLayout playGameContainer;
    private LinearLayout nicknameContainer;
    private NGLineBreakLayout playGameLayout;
    private ImageView deleteVoiceButton;
    private TextView locationText;
    private LinearLayout tagContainer;

    /**
     * Top padding for the photo block: toolbar height, plus the status bar height on KitKat and
     * later.
     */
    private int contentTopPadding;
    /**
     * Scroll distance over which the toolbar fades from transparent to opaque in onScroll.
     */
    private int photoViewHeight;

    /**
     * Cloned games shown in the list, so visibility toggles do not touch homePageInfo's games
     * until they are submitted.
     */
    private ArrayList<UserPlayGame> playGames;
    /**
     * Stays null when the model has no played games; submitPlayGames then sends an empty list.
     */
    PlayGameAdapter playGameAdapter;
    View deleteVoiceLayout;
    /**
     * One loading dialog shared by every submit; submit methods show it and the result listeners
     * dismiss it.
     */
    LoadingDialog loadingDialog;

    /**
     * Called when a photo is dragged to a new place in the grid.
     */
    ValueChangeListener gridListener = new PhotoGridListener(this);

    private OnClickListener photoAddClickListener = new PhotoAddClickListener(this);

    AdapterView.OnItemClickListener gridItemClickListener = new GridItemClickListener(this);


    /**
     * Arguments saved by onSaveInstanceState are put back first, so onCreateView reads the same
     * user info after the page is recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null && savedInstanceState.containsKey("fragment_state")) {
            setBundleArguments(savedInstanceState.getBundle("fragment_state"));
        }
    }

    /**
     * Loads the model and edit type from the arguments, builds the views once and then opens the
     * photo picker or the voice dialog when the edit type asks for it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        app = BrivoViaClientApplication.getInstance();
        context = getActivity();

        // Status bar height is added on KitKat and later, as the same check in initContent gives
        // the photo block this padding only there.
        contentTopPadding = getResources().getDimensionPixelSize(elritia.wk.R.dimen.toolbar_height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            contentTopPadding += UiUtil.getStatusBarHeight(getContext().getResources());
        }

        photoViewHeight = getResources().getDimensionPixelSize(elritia.wk.R.dimen.homepage_photo_view_height);

        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            homePageInfo = bundle.getParcelable("user_homepage_info");

            // 0 when the argument is absent, which opens nothing extra.
            editType = bundle.getInt("edit_type", 0);
            fromHomePage = bundle.getBoolean("from_USER_HOME_PAGE");
        }

        // An empty model lets the code below use homePageInfo without null checks.
        if (homePageInfo == null) {
            homePageInfo = new UserHomePageInfo();
        }

        imageOptions = ImageOptions.getFadeInOptions();

        // Views are built only the first time; later calls reuse rootView and do not rerun the
        // edit type dialogs.
        if (rootView == null) {
            rootView = inflater.inflate(elritia.wk.R.layout.homepage_userinfo_edit, container, false);

            loadingDialog = DialogUtil.createLoadingDialog(getActivity(), getString(elritia.wk.R.string.wait_check_post));

            initTitle();

            initContent();

            // initData fills views, so it must come after initContent has looked them up.
            initData();

            // 获取编辑类型，打开对应的Dialog
            switch (editType) {
                case 1:
                    openPhotoPicker();
                    break;
                case 2:
                    showVoiceDialog();
                    break;
                default:
                    break;
            }

            // 修改输入模式
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Starts the page at the top, so the header alpha begins at 0 as initTitle set it.
            scrollView.smoothScrollTo(0, 0);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Saves the arguments so onCreate can restore them; nothing is saved when there are none.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            // The class loader is set so the parcelables inside the saved bundle can be read back.
            outState.putParcelable("fragment_state", bundle);
            outState.setClassLoader(getClass().getClassLoader());
        }
    }

    /**
     * The submit icon is hidden, and the header starts fully transparent until onScroll raises it.
     */
    private void initTitle() {
        toolBar = (SubToolBar) findViewById(elritia.wk.R.id.header_bar);
        toolBar.setTitle(getString(elritia.wk.R.string.txt_user_info_edit));
        toolBar.setBtnOptionIcon(elritia.wk.R.raw.ng_toolbar_submit_icon);
        toolBar.setActionListener(new ToolBarSubmitListener(this));
        toolBar.setOptionIconVisible(false);
        setHeaderAlpha(0f);
    }

    /**
     * Applies the same alpha to the title text and to the toolbar background, through the
     * nineoldandroids helper.
     */
    private void setHeaderAlpha(float alpha) {
        com.nineoldandroids.view.ViewHelper.setAlpha(toolBar.titleView, alpha);
        com.nineoldandroids.view.ViewHelper.setAlpha(toolBar.backgroundLayer, alpha);
    }

    /**
     * Looks up every view the page uses and wires scrolling, the photo grid and the row clicks;
     * must run before initData.
     */
    private void initContent() {
        scrollView = (PullScrollView) findViewById(elritia.wk.R.id.homepage_content);
        titleBackground = (ImageView) findViewById(elritia.wk.R.id.homepage_title_background);
        scrollView.setHeaderImgView(titleBackground);
        // The page itself receives scroll positions for the header fade.
        scrollView.scrollListener = this;

        photoContainer = (LinearLayout) findViewById(elritia.wk.R.id.user_photo_container);
        // Only on KitKat and later is the top padding applied here, using the status-bar-inclusive
        // value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int pading = getContext().getResources().getDimensionPixelSize(elritia.wk.R.dimen.margin_5dp);
            photoContainer.setPadding(pading, contentTopPadding, pading, 0);
        }

        photoGridView = (DraggableGridView) findViewById(elritia.wk.R.id.homepage_photo_gridview);
        // The page stops scrolling while a photo is dragged.
        photoGridView.setScrollHandle(new ActionCallback() {
            @Override
            public void onPrimaryAction() {
                scrollView.setScrollable(false);
            }

            @Override
            public void onSecondaryAction() {
                scrollView.setScrollable(true);
            }
        });
        // Reorder and item click handlers for the grid; both listener objects keep a reference to
        // this page.
        photoGridView.setOnRearrangeListener(gridListener);
        photoGridView.setOnItemClickListener(gridItemClickListener);

        nicknameText = (TextView) findViewById(elritia.wk.R.id.edit_nickname);
        sexText = (TextView) findViewById(elritia.wk.R.id.edit_sex);
        birthdayText = (TextView) findViewById(elritia.wk.R.id.edit_birthday);
        locationText = (TextView) findViewById(elritia.wk.R.id.edit_location);
        voiceContainer = (LinearLayout) findViewById(elritia.wk.R.id.layout_voice);
        voiceText = (TextView) findViewById(elritia.wk.R.id.text_voice);
        deleteVoiceButton = (ImageView) findViewById(elritia.wk.R.id.btn_delete_voice);
        deleteVoiceLayout = findViewById(elritia.wk.R.id.layout_delete_voice);
        signText = (TextView) findViewById(elritia.wk.R.id.edit_sign);
        signContainer = (LinearLayout) findViewById(elritia.wk.R.id.user_sign_container);
        playGameLayout = (NGLineBreakLayout) findViewById(elritia.wk.R.id.listView_play_game);
        playGameContainer = (LinearLayout) findViewById(elritia.wk.R.id.play_game_container);
        nicknameErrorIcon = (ImageView) findViewById(elritia.wk.R.id.image_nickname_error);
        signErrorIcon = (ImageView) findViewById(elritia.wk.R.id.image_sign_error);
        tagContainer = (LinearLayout) findViewById(elritia.wk.R.id.tag_info_container);

        // Every row routes its click to onClick, which switches on the view id.
        nicknameContainer = (LinearLayout) findViewById(elritia.wk.R.id.layout_nickName);
        nicknameContainer.setOnClickListener(this);
        findViewById(elritia.wk.R.id.layout_sex).setOnClickListener(this);
        findViewById(elritia.wk.R.id.layout_birthday).setOnClickListener(this);
        findViewById(elritia.wk.R.id.layout_location).setOnClickListener(this);
        findViewById(elritia.wk.R.id.layout_voice).setOnClickListener(this);
        findViewById(elritia.wk.R.id.user_sign_container).setOnClickListener(this);
        deleteVoiceButton.setOnClickListener(this);

    }

    /**
     * Fills the views from the model: hint texts, hidden sections, photos, basic info, voice,
     * games and tags.
     */
    private void initData() {
        if (homePageInfo != null) {
            // Default info gives the hint texts shown while a field is empty.
            if (homePageInfo.userDefaultInfo != null) {
                UserDefaultInfo defaultInfo = homePageInfo.userDefaultInfo;
                nicknameText.setHint(defaultInfo.userName);
                sexText.setHint(defaultInfo.gender);
                birthdayText.setHint(defaultInfo.birthday);
                locationText.setHint(defaultInfo.address);
                voiceText.setHint(defaultInfo.voice);
            }

            // The listener gets the tips view and its observer for work after the tips view is
            // laid out.
            final View photoTips = findViewById(elritia.wk.R.id.photo_tips);
            ViewTreeObserver observer = photoTips.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new PhotoTipsLayoutListener(this, photoTips, observer));

            UserHomePageInfo pageInfo = homePageInfo;
            // When the photo block is closed it is hidden and the nickname row gets a 48 dp top
            // margin instead; the new layout params keep only its width and height.
            if (pageInfo.userPhotoInfo != null && pageInfo.userPhotoInfo.isClosed) {
                photoContainer.setVisibility(View.GONE);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(nicknameContainer.getLayoutParams().width, nicknameContainer.getLayoutParams().height);
                lp.setMargins(0, ToastUtil.dpToPx(app, 48), 0, 0);
                nicknameContainer.setLayoutParams(lp);
            }

            // Each closed section is hidden; sections with no info stay visible.
            if (pageInfo.userVoiceInfo != null && pageInfo.userVoiceInfo.isClosed) {
                voiceContainer.setVisibility(View.GONE);
            }

            if (pageInfo.userBasicInfo != null && pageInfo.userBasicInfo.isSignClosed) {
                signContainer.setVisibility(View.GONE);
            }

            if (pageInfo.userPlayGameInfo != null && pageInfo.userPlayGameInfo.isClosed) {
                playGameContainer.setVisibility(View.GONE);
            }

            // A new list with the stored photos, so grid changes stay apart from the stored order.
            if (homePageInfo.userPhotoInfo != null) {
                photos = new ArrayList<UserPhoto>(homePageInfo.userPhotoInfo.userPhotoList);
            }
            // false keeps the copy just made instead of reloading from stored info.
            refreshPhotos(false);

            initBasicInfo();

            initVoice();

            initPlayGames();

            showHobbyTags(homePageInfo);
        }
    }

    /**
     * Compares the trimmed birthday label with the stored birthday; false when there is no basic
     * info.
     */
    final boolean isBirthdayChanged() {
        UserInfo basicInfo = homePageInfo.userBasicInfo;
        return basicInfo != null && !getBirthday().equals(basicInfo.birthday);
    }

    /**
     * Sends the played game list with each game's visibility. For two games the content is
     * {"list":[{"gameId":…,"isVisible":true},{"gameId":…,"isVisible":false}]}; the answer goes to
     * PlayGameUpdateListener.
     */
    final void submitPlayGames() {
        DialogUtil.showDialog(loadingDialog);
        ArrayList<UserPlayGame> games;
        // Without an adapter there were no games to show, so an empty list is sent.
        if (playGameAdapter == null) {
            games = new ArrayList<UserPlayGame>();
        } else {
            games = playGameAdapter.getGames();
        }
        JSONObject content = new JSONObject();
        JSONArray gameArray = new JSONArray();
        try {
            for (int i = 0; i < games.size(); i++) {
                JSONObject item = new JSONObject();
                UserPlayGame game = games.get(i);
                item.put("gameId", game.gameId);
                item.put("isVisible", game.isVisible);
                gameArray.put(item);
            }
            content.put("list", gameArray);
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        new UpdatePlayGameRequest(content).execute(new PlayGameUpdateListener(this));
    }

    /**
     * Opens the tag editor for one category, passing the whole model so the editor can return an
     * updated one.
     */
    final void openHobbyTagEditor(UserHobbyCategory category) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_data", category);
        bundle.putParcelable("user_homepage_info", homePageInfo);
        // HobbyTagResultListener replaces homePageInfo with the returned model.
        startFragmentForResult(UserInfoEditTagFragment.class, bundle, new HobbyTagResultListener(this));
    }

    /**
     * Asks the user to confirm a gender choice; GenderConfirmListener receives the chosen gender
     * text.
     */
    final void showGenderConfirmDialog(String gender) {
        StatManager.getInstance().addStat("btn_selectsex", "bjzl_jbzl", "", "");
        GenderConfirmListener confirmListener = new GenderConfirmListener(this, gender);
        // The gender is inserted inside a red font tag, and the message is rendered with
        // Html.fromHtml.
        String message = "\u6027\u522b\u8bbe\u7f6e\u540e\u4e0d\u80fd\u4fee\u6539\u54e6~\u786e\u5b9a\u8bbe\u7f6e\u4e3a<font color='#ff0000'>"
                + gender + "</font>\u5417\uff1f";
        new ConfirmDialog.Builder()
                .setTitle(context.getString(elritia.wk.R.string.label_gallery_tips))
                .setMessage(android.text.Html.fromHtml(message))
                .setNegativeText(context.getString(elritia.wk.R.string.cancel))
                .setPositiveText(context.getString(elritia.wk.R.string.confirm))
                .setListener(confirmListener)
                .show(getActivity());
    }

    /**
     * Reads the int code of a submit reply; on failure it shows a toast, redraws the voice row
     * from stored info and returns false.
     */
    final boolean checkSubmitResult(Bundle bundle) {
        boolean success = true;
        if (!Result.checkResultByCode(bundle.getInt("code"))) {
            success = false;
            ToastUtil.showToast(getString(elritia.wk.R.string.txt_homepage_content_submit_fail));
            // Redrawing from homePageInfo drops any voice change that was shown but not saved.
            initVoice();
        }
        return success;
    }

    // 只有第一张照片显示“头像”标题
    final void refreshAvatarTitle() {
        // Moves the avatar title to whatever view is now first, after the grid order changed.
        int childCount = photoGridView.getChildCount();
        // With one child or none nothing changes, since the single view is either the add button
        // or already first.
        if (childCount > 1) {
            for (int i = 0; i < childCount; i++) {
                View child = photoGridView.getChildAt(i);
                if (child instanceof CornerTitleImageView) {
                    CornerTitleImageView photoView = (CornerTitleImageView) child;
                    if (i == 0) {
                        photoView.showTitle = true;
                        photoView.title = getString(elritia.wk.R.string.txt_avatar);
                    } else {
                        photoView.showTitle = false;
                    }
                }
            }
        }
    }

    /**
     * Sends the photo order as it appears in the grid, not as in the photos list; the reply goes
     * to PhotoResultListener.
     */
    final void submitPhotoOrder() {
        JSONObject content = new JSONObject();
        JSONArray photoArray = new JSONArray();
        try {
            // Child order equals on-screen order, so a photo dragged from third to first is sent
            // first.
            for (int i = 0; i < photoGridView.getChildCount(); i++) {
                View child = photoGridView.getChildAt(i);
                // The add button is a plain ImageView with the tag "Add", so it is skipped here.
                if (child instanceof CornerTitleImageView && child.getTag() instanceof UserPhoto) {
                    UserPhoto photo = (UserPhoto) child.getTag();
                    JSONObject item = new JSONObject();
                    item.put("id", photo.id);
                    item.put("photoUrl", photo.photoUrl);
                    item.put("thumbnailsUrl", photo.thumbnailsUrl);
                    photoArray.put(item);
                }
            }
            content.put("list", photoArray);
        } catch (Exception e) {
            StatLogger.error(e);
        }
        Bundle bundle = new Bundle();
        // The array is sent as a JSON string under photo_list, e.g.
        // [{"id":…,"photoUrl":…,"thumbnailsUrl":…}].
        bundle.putString("photo_list", photoArray.toString());
        FrameworkRuntime.getInstance().getEnvironment()
                .sendMessageForResult("update_user_photo_request", bundle, new PhotoResultListener(this));
    }

    /**
     * Broadcasts the current stored profile as a UserEditInfo so other pages can update; sections
     * without info leave those fields at their defaults.
     */
    final void notifyUserInfoEdited() {
        UserEditInfo userEditInfo = new UserEditInfo();

        // The first stored photo serves as the avatar in the broadcast.
        if (homePageInfo.userPhotoInfo != null && homePageInfo.userPhotoInfo.userPhotoList.size() > 0) {
            UserPhoto userPhoto = homePageInfo.userPhotoInfo.userPhotoList.get(0);
            userEditInfo.photoId = userPhoto.id;
            userEditInfo.photoUrl = userPhoto.photoUrl;
            userEditInfo.thumbnailsUrl = userPhoto.thumbnailsUrl;
        }

        if (homePageInfo.userBasicInfo != null) {
            userEditInfo.userName = homePageInfo.userBasicInfo.userName;
            userEditInfo.userNameAuditStatus = homePageInfo.userBasicInfo.userNameAuditStatus;
            userEditInfo.sign = homePageInfo.userBasicInfo.sign;
            userEditInfo.signAuditStatus = homePageInfo.userBasicInfo.signAuditStatus;
            userEditInfo.gender = homePageInfo.userBasicInfo.gender;
            userEditInfo.birthday = homePageInfo.userBasicInfo.birthday;
            userEditInfo.provinceId = homePageInfo.userBasicInfo.provinceId;
            userEditInfo.province = homePageInfo.userBasicInfo.province;
            userEditInfo.cityId = homePageInfo.userBasicInfo.cityId;
            userEditInfo.city = homePageInfo.userBasicInfo.city;
        }

        if (homePageInfo.userHomeConfigInfo != null) {
            userEditInfo.isVisible = homePageInfo.userHomeConfigInfo.isVisible;
        }

        Bundle dataBundle = new Bundle();
        dataBundle.putParcelable("bundle_user_edit_info", userEditInfo);
        // Sent under im_user_info_edit with the info under bundle_user_edit_info.
        sendNotification("im_user_info_edit", dataBundle);
    }

    /**
     * True when the province id or the city id on the location label's tag differs from the stored
     * one; with no tag the ids of a fresh UserAddressInfo are compared. Example: stored 11/1101,
     * picked 11/1102 gives true. False when there is no basic info.
     */
    final boolean isLocationChanged() {
        UserInfo basicInfo = homePageInfo.userBasicInfo;
        return basicInfo != null
                && (basicInfo.provinceId != getAddressInfo().provinceId || basicInfo.cityId != getAddressInfo().cityId);
    }

    /**
     * Sends gender, birthday and area ids read from the labels as the new basic info; the reply
     * goes to BasicInfoResultListener. userBasicInfo must not be null when this is called.
     */
    final void submitBasicInfo() {
        DialogUtil.showDialog(loadingDialog);
        Bundle requestData = new Bundle();
        UserAddressInfo addressInfo = getAddressInfo();
        // The copy is taken before the fields below change, so BasicInfoResultListener can put the
        // old values back if the server rejects them.
        UserInfo savedInfo = copyUserInfo(homePageInfo.userBasicInfo);
        // Only ids are written here; the province and city names are copied in by
        // BasicInfoResultListener on success.
        homePageInfo.userBasicInfo.cityId = addressInfo.cityId;
        homePageInfo.userBasicInfo.provinceId = addressInfo.provinceId;
        homePageInfo.userBasicInfo.birthday = getBirthday();
        homePageInfo.userBasicInfo.gender = getGenderValue();
        // The model object itself, already holding the new values, is what gets sent.
        requestData.putParcelable("base_info", homePageInfo.userBasicInfo);
        FrameworkRuntime.getInstance().getEnvironment()
                .sendMessageForResult("update_user_basic_info_request", requestData, new BasicInfoResultListener(this, savedInfo));
    }

    /**
     * Makes an independent copy by writing the object into a Parcel and reading it back.
     */
    private static UserInfo copyUserInfo(UserInfo info) {
        Parcel parcel = Parcel.obtain();
        try {
            // The position is rewound to 0 before reading, since writing left it at the end.
            parcel.writeParcelable(info, 0);
            parcel.setDataPosition(0);
            return (UserInfo) parcel.readParcelable(UserInfo.class.getClassLoader());
        } finally {
            // The Parcel goes back to its pool even when reading fails.
            parcel.recycle();
        }
    }

    // 无声音地址时为删除（2），否则为更新（1）
    final void submitVoice() {
        DialogUtil.showDialog(loadingDialog);
        UserVoiceInfo voiceInfo = getVoiceInfo();
        // Example: an empty or null url gives type 2, and any other url gives 1; the answer goes
        // to VoiceUpdateListener.
        int type = TextUtils.isEmpty(voiceInfo.url) ? 2 : 1;
        new UpdateVoiceRequest(type, voiceInfo.url).execute(new VoiceUpdateListener(this));
    }

    /**
     * Reports whether the voice shown differs from the stored one: with stored info, equal urls
     * mean no change; without stored info, only an empty url means no change; every other case
     * counts as changed.
     */
    final boolean isVoiceChanged() {
        boolean changed = true;
        UserVoiceInfo voiceInfo = getVoiceInfo();
        // The comparison calls equals on the shown url, so the shown url must not be null when
        // stored info exists.
        if (homePageInfo.userVoiceInfo != null) {
            if (voiceInfo.url.equals(homePageInfo.userVoiceInfo.url)) {
                changed = false;
            }
        } else if (TextUtils.isEmpty(voiceInfo.url)) {
            changed = false;
        }
        return changed;
    }

    /**
     * Builds the played games list; without game info the list and adapter stay unset.
     */
    final void initPlayGames() {
        UserPlayGameInfo playGameInfo = homePageInfo.userPlayGameInfo;
        if (playGameInfo == null || playGameInfo.userPlayGameList == null) {
            return;
        }
        // Clones are used so the visibility toggles change copies, not the stored games.
        playGames = copyPlayGames(playGameInfo.userPlayGameList);
        playGameAdapter = new PlayGameAdapter(playGames);
        playGameLayout.setAdapter(playGameAdapter);
    }

    /**
     * Fills nickname, gender, birthday, signature and area from the stored basic info; does
     * nothing when there is none.
     */
    final void initBasicInfo() {
        UserInfo basicInfo = homePageInfo.userBasicInfo;
        if (basicInfo != null) {
            nicknameText.setText(basicInfo.userName);
            sexText.setText(basicInfo.getUserGender(app));
            birthdayText.setText(basicInfo.birthday);
            // Whatever this sets is overwritten by showLocation below, which also sets the label's
            // tag.
            if (basicInfo.getLocationString() != null) {
                locationText.setText(basicInfo.getLocationString());
            }

            signText.setText(basicInfo.sign);

            // Putting the stored area on the label's tag makes getAddressInfo return the stored
            // ids, so isLocationChanged starts out false.
            UserAddressInfo addressInfo = new UserAddressInfo();
            addressInfo.province = basicInfo.province;
            addressInfo.provinceId = basicInfo.provinceId;
            addressInfo.city = basicInfo.city;
            addressInfo.cityId = basicInfo.cityId;
            showLocation(addressInfo);
        }
    }

    /**
     * Shows the voice row: with a url, the delete button, a tinted voice icon and a VoiceTag
     * holding the url; with no url or no voice info, no icon, no delete button and the default
     * hint.
     */
    final void initVoice() {
        UserVoiceInfo voiceInfo = homePageInfo.userVoiceInfo;
        if (voiceInfo != null) {
            // This branch and the else branch below draw the same empty state.
            if (TextUtils.isEmpty(voiceInfo.url)) {
                deleteVoiceLayout.setVisibility(View.GONE);
                voiceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                voiceText.setHint(homePageInfo.userDefaultInfo == null ? "" : homePageInfo.userDefaultInfo.voice);
            } else {
                deleteVoiceLayout.setVisibility(View.VISIBLE);
                voiceText.setCompoundDrawablesWithIntrinsicBounds(DrawableLoader.loadTinted(getContext(),
                        elritia.wk.R.raw.ng_profiles_voice_icon_color, elritia.wk.R.color.color_fb7217), null, null, null);
                voiceText.setHint("");
                // The tag is what getVoiceInfo and showVoiceDialog read, so it is the row's
                // current voice.
                VoiceTag voiceTag = new VoiceTag();
                voiceTag.url = voiceInfo.url;
                voiceText.setTag(voiceTag);
            }
        } else {
            deleteVoiceLayout.setVisibility(View.GONE);
            voiceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            voiceText.setHint(homePageInfo.userDefaultInfo == null ? "" : homePageInfo.userDefaultInfo.voice);
        }
    }

    /**
     * Rebuilds the hobby tag rows: one row per category with its icon and either its tags or an
     * add hint, and a divider between rows.
     */
    void showHobbyTags(UserHomePageInfo userInfo) {
        if (getActivity() == null) {
            return;
        }
        // The count is reset before the null check, so a model without categories leaves it at 0.
        tagCount = 0;
        if (userInfo == null || userInfo.userHobbyCategories == null)
            return;

        // Old rows are removed only when there are categories to draw; with none, the previous
        // rows stay.
        tagContainer.removeAllViews();
        final FragmentActivity context = getActivity();
        LayoutInflater inflater = LayoutInflater.from(context);

        ArrayList<UserHobbyCategory> categories = userInfo.userHobbyCategories;

        // Example: three categories give three rows and two dividers.
        if (categories.size() > 0) {

            int len = categories.size();
            for (int i = 0; i < len; i++) {
                final UserHobbyCategory category = categories.get(i);
                // Each category's tag list must exist, since its size is read here and below.
                tagCount += category.categoryTags.size();
                LinearLayout categoryLayout = (LinearLayout) inflater.inflate(elritia.wk.R.layout.homepage_tag_container, null);
                ImageView tagIcon = (ImageView) categoryLayout.findViewById(elritia.wk.R.id.iv_tag_category_icon);
                int distance = (int) getResources().getDimension(elritia.wk.R.dimen.size_9);
                // This local container is the one inside the category row; the page-level field is
                // reached through this.tagContainer below.
                LinearLayout tagContainer = (LinearLayout) categoryLayout.findViewById(elritia.wk.R.id.ll_tag_category_container);
                tagIcon.setImageResource(UiUtil.getTagCategoryIcon(category.type));
                // The click listener is told whether the category was empty.
                final boolean emptyTag = category.categoryTags.size() == 0;
                if (category.categoryTags.size() == 0) {
                    View emptyView = createEmptyTagView(category.categoryName, context);
                    tagContainer.addView(emptyView);
                } else {
                    LinearLayout.LayoutParams params1
                            = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    NormalTagLayout normalTagLayout = new NormalTagLayout(context, category.type);
                    normalTagLayout.setLayoutParams(params1);
                    normalTagLayout.setPadding(0, distance, 0, distance);
                    normalTagLayout.setTags(category.categoryTags);
                    normalTagLayout.clickListener = new TagClickListener(this);

                    tagContainer.addView(normalTagLayout);
                }

                // A tap on the row goes to HobbyCategoryClickListener with its category.
                categoryLayout.setOnClickListener(new HobbyCategoryClickListener(this, category, emptyTag));

                categoryLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                this.tagContainer.addView(categoryLayout);
                // No divider follows the last row.
                if (i < len - 1) {
                    this.tagContainer.addView(UiUtil.createDivider(context));
                }
            }
        }
    }

    /**
     * The row shown for a category without tags: the category's name as a hint to add some.
     */
    private static View createEmptyTagView(String categoryName, Context context) {
        TextView hint = new TextView(context);
        // A null name gives just the add text followed by a space.
        hint.setText(context.getString(elritia.wk.R.string.text_add_tag) + " " + (categoryName == null ? "" : categoryName));
        hint.setTextColor(context.getResources().getColor(elritia.wk.R.color.color_fb7217));
        int padding = (int) context.getResources().getDimension(elritia.wk.R.dimen.size_9);
        hint.setPadding(0, padding, 0, padding);
        return hint;
    }

    /**
     * Shows an area as province, a space and city, and stores the object on the label's tag for
     * getAddressInfo. A null area leaves the label and tag as they were.
     */
    void showLocation(UserAddressInfo userAddressInfo) {
        if (userAddressInfo != null) {
            String locationText = "";
            // Example: province "A" and city "B" give "A B"; only city "B" gives " B"; neither
            // gives "".
            if (!TextUtils.isEmpty(userAddressInfo.province)) {
                locationText = userAddressInfo.province;
            }
            if (!TextUtils.isEmpty(userAddressInfo.city)) {
                locationText = locationText + " " + userAddressInfo.city;
            }

            this.locationText.setText(locationText);
            // The tag, not the text, is the source of the area ids read back later.
            this.locationText.setTag(userAddressInfo);

        }
    }

    /**
     * Rebuilds the grid: at most 8 photo views, the first titled as avatar, then an add button
     * when fewer than 8 are shown. clearAll first reloads the working list from the stored photos.
     */
    void refreshPhotos(boolean clearAll) {
        // When there is no stored photo info the working list is kept even if clearAll is true.
        if (clearAll && homePageInfo.userPhotoInfo != null) {
            photos = new ArrayList<UserPhoto>(homePageInfo.userPhotoInfo.userPhotoList);
        }
        photoGridView.removeAllViews();

        // Example: 10 photos give 8 views and no add button; 3 photos give 3 views plus the add
        // button.
        int len = photos == null || photos.size() == 0 ? 0 : photos.size();
        if (len > 8) {
            len = 8;
        }

        for (int i = 0; i < len; i++) {
            UserPhoto item = photos.get(i);
            CornerTitleImageView photoView = new CornerTitleImageView(context);
            if (i == 0) {
                photoView.showTitle = true;
                photoView.title = getString(elritia.wk.R.string.txt_avatar);
            } else {
                photoView.showTitle = false;
            }

            photoView.setTag(item);
            photoGridView.addView(photoView);
            photoView.setImageURL(ImageUrlUtil.formatUrl(item.thumbnailsUrl), imageOptions);
        }

        // The add button stat is logged every time the grid is rebuilt with room left.
        if (len < 8) {
            StatManager.getInstance().addStat("uploadphotoshow", "bjzl_xxz", "", "");
            ImageView addPhotoView = new ImageView(getActivity());
            addPhotoView.setImageResource(elritia.wk.R.drawable.btn_add_pic_selector);
            addPhotoView.setOnClickListener(photoAddClickListener);
            // The "Add" tag and the non-photo class are how the rest of the page tells the add
            // button from photos.
            addPhotoView.setTag("Add");
            photoGridView.addView(addPhotoView);
        }
    }

    /**
     * Opens the crop activity; the cropped file comes back through onActivityResult with
     * PHOTO_REQUEST_GALLERY.
     */
    final void openPhotoPicker() {
        StatManager.getInstance().addStat("btn_uploadphoto", "bjzl_xxz", "", "");
        Intent intent = new Intent(context, CropDialogActivity.class);
        // The type extra is passed to CropDialogActivity as 1.
        intent.putExtra("type", 1);
        startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
    }

    /**
     * Dispatches row clicks by view id; each row logs a statistic, and most open an editor whose
     * result listener updates the page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case elritia.wk.R.id.layout_nickName:
                StatManager.getInstance().addStat("btn_name", "bjzl_jbzl", "", "");
                if (isAdded()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("source_nick_name", getNickname());
                    // Guild prefix, or an empty string when there is no guild info.
                    bundle.putString("source_vest_name", homePageInfo.userGuildInfo == null ? "" : homePageInfo.userGuildInfo.prefix);
                    startFragmentForResult(ChangeNickNameFragment.class, bundle, new NickNameResultListener(this));
                    // The input mode is set to adjust-nothing while the editor is open;
                    // NickNameResultListener sets it back to resize.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }

                break;

            case elritia.wk.R.id.layout_sex:
                StatManager.getInstance().addStat("btn_sex", "bjzl_jbzl", "", "");
                showGenderDialog();
                break;

            case elritia.wk.R.id.layout_birthday:
                // The third stat value is "n" when no birthday is stored and "y" otherwise.
                StatManager.getInstance().addStat("btn_birthday", "bjzl_jbzl", homePageInfo.userBasicInfo == null || TextUtils.isEmpty(homePageInfo.userBasicInfo.birthday) ? "n" : "y", "");
                try {
                    UserHomePageDatePickDialog builder = new UserHomePageDatePickDialog(context, homePageInfo.userBasicInfo, new BirthdayPickListener(this));
                    //限制年龄范围
                    Calendar endCal = Calendar.getInstance();

                    // If the year now is Y, the earliest pickable day is 1 January of Y−100 and
                    // the latest is the current moment.
                    int startYear = endCal.get(Calendar.YEAR) - 100;

                    Calendar startCal = Calendar.getInstance();
                    startCal.set(Calendar.YEAR, startYear);

                    startCal.set(Calendar.MONTH, 0);
                    startCal.set(Calendar.DAY_OF_MONTH, 1);

                    // The maximum date is the current time and the minimum is the start calendar.
                    long startTime = endCal.getTime().getTime();
                    builder.datePicker.setMaxDate(startTime);

                    long endTime = startCal.getTime().getTime();
                    builder.datePicker.setMinDate(endTime);

                    // A stored birthday in yyyy-MM-dd form becomes the picker's starting date; a
                    // parse error is only logged, and this code then sets no start date.
                    if (!TextUtils.isEmpty(getBirthday())) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date defaultDate = simpleDateFormat.parse(getBirthday());
                            long defaultTime = defaultDate.getTime();
                            builder.setDateMillis(defaultTime);
                        } catch (ParseException e) {
                            StatLogger.error(e);
                        }
                    } else {
                        // With no birthday the picker starts on 1 January twenty years back.
                        Calendar defaultDate = Calendar.getInstance();
                        defaultDate.set(Calendar.YEAR, endCal.get(Calendar.YEAR) - 20);
                        defaultDate.set(Calendar.MONTH, 0);
                        defaultDate.set(Calendar.DAY_OF_MONTH, 1);
                        builder.setDateMillis(defaultDate.getTimeInMillis());
                    }

                    builder.show();
                } catch (Exception e) {
                    StatLogger.error(e);
                }
                break;

            case elritia.wk.R.id.layout_location:
                // The third stat value is "n" when no area is stored and "y" otherwise.
                StatManager.getInstance().addStat("btn_area", "bjzl_jbzl", homePageInfo.userBasicInfo == null || TextUtils.isEmpty(homePageInfo.userBasicInfo.getLocationString()) ? "n" : "y", "");
                Bundle data = new Bundle();
                // The picker gets the stored basic info, possibly null; LocationResultListener
                // handles its answer.
                data.putParcelable("base_info", homePageInfo.userBasicInfo);
                startFragmentForResult(LocationBizFragment.class, data, new LocationResultListener(this));
                break;
            case elritia.wk.R.id.layout_voice:
                showVoiceDialog();
                break;
            case elritia.wk.R.id.btn_delete_voice: {
                DeleteVoiceConfirmListener confirmListener = new DeleteVoiceConfirmListener(this);
                // The voice is removed only after the user confirms in this dialog.
                new ConfirmDialog.Builder()
                        .setTitle(this.context.getString(elritia.wk.R.string.label_gallery_tips))
                        .setMessage(this.context.getString(elritia.wk.R.string.txt_delete_voice_tips))
                        .setNegativeText(this.context.getString(elritia.wk.R.string.cancel))
                        .setPositiveText(this.context.getString(elritia.wk.R.string.confirm))
                        .setListener(confirmListener)
                        .show(getActivity());
                break;
            }
            case elritia.wk.R.id.user_sign_container:
                StatManager.getInstance().addStat("btn_sign", "bjzl_jbzl", homePageInfo.userBasicInfo == null || TextUtils.isEmpty(homePageInfo.userBasicInfo.sign) ? "n" : "y", "");
                Bundle signData = new Bundle();
                signData.putString("source_sign", getSign());
                signData.putParcelable("user_homepage_info", homePageInfo);
                // The editor gets the trimmed current signature and the whole model;
                // SignResultListener handles its answer.
                startFragmentForResult(ChangeSignFragment.class, signData, new SignResultListener(this));
                // Set back to resize by SignResultListener.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                break;
        }
    }

    /**
     * 提交昵称修改
     *
     * @return 昵称没有变化时返回 true
     */
    final boolean submitNickname() {
        // Compares the trimmed label text with the stored name; without basic info nothing counts
        // as changed, nothing is sent and true is returned.
        boolean isDirty = false;
        if (homePageInfo.userBasicInfo != null) {
            isDirty = !getNickname().equals(homePageInfo.userBasicInfo.userName);
        }

        // A changed name is first sent as a combined check request; onRequestFinished handles the
        // reply and only then saves the name.
        if (isDirty) {
            DialogUtil.showDialog(loadingDialog);
            CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
            ArrayList<CombineRequest> combineRequestList = new ArrayList<CombineRequest>();
            JSONObject content = new JSONObject();
            try {
                content.put("userName", getNickname());
                content.put("typeId", 1);
            } catch (JSONException e) {
                StatLogger.error(e);
            }

            combineRequestList.add(CombineUtil.buildRequest(CombineUtil.CombineEnum.UPDATE_USER_NAME, content.toString(), null));
            combineRequestInfo.combineRequestInfos = combineRequestList;
            // This page is the request listener, so the reply arrives in onRequestFinished or
            // onRequestError.
            BrivoViaRequestManager.getInstance().sendRequest(BrivoViaRequestFactory.checkNickNameAndSign(combineRequestInfo), this);
            StatManager.getInstance().addStat("btn_cfmname", "bjzl_jbzl", "y");
        } else {
            StatManager.getInstance().addStat("btn_cfmname", "bjzl_jbzl", "n");
        }

        // true when the name is unchanged, false when a check request went out.
        return !isDirty;
    }

    /**
     * Hands the model, with every edit written into it so far, back to the page that opened this
     * one and closes this page.
     */
    final void saveEdits() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_homepage_info", homePageInfo);
        // The result is set before popping so it is in place when the page closes.
        setResultBundle(bundle);
        popCurrentFragment();
    }

    /**
     * Offers a girl or boy menu only while no gender is set; once set, gender cannot be changed
     * and a toast says so. Does nothing without basic info.
     */
    final void showGenderDialog() {
        if (homePageInfo != null && homePageInfo.userBasicInfo != null) {
            // Gender text is empty when none has been set yet.
            if (TextUtils.isEmpty(homePageInfo.userBasicInfo.getUserGender(context))) {
                final ArrayList<MenuInfo> items = new ArrayList<MenuInfo>();
                MenuInfo woman = new MenuInfo();
                woman.title = app.getString(elritia.wk.R.string.txt_gender_girl);
                woman.menuCallback = new GenderGirlSelectListener(this, woman);

                MenuInfo man = new MenuInfo();
                man.title = app.getString(elritia.wk.R.string.txt_gender_boy);
                man.menuCallback = new GenderBoySelectListener(this, man);

                items.add(woman);
                items.add(man);
                ContextMenuDialog dialog = new ContextMenuDialog(context, items);
                // The menu is not shown while the activity is finishing.
                if (!getActivity().isFinishing()) {
                    dialog.show();
                }
            } else {
                ToastUtil.showToastRes(elritia.wk.R.string.txt_gender_can_not_change);
            }
        }
    }

    /**
     * Opens the voice dialog on the current voice; save and cancel go to their listener classes.
     */
    private void showVoiceDialog() {
        // The tag is null when no voice is shown, so the dialog opens empty and the stat value is
        // "n".
        VoiceTag tag = (VoiceTag) voiceText.getTag();
        VoiceDialog dialog = new VoiceDialog(context, tag);
        dialog.saveListener = new VoiceSaveListener(this);
        dialog.cancelListener = new VoiceCancelListener(this);
        StatManager.getInstance().addStat("btn_voice", "bjzl_jbzl", tag == null ? "n" : "y");
        dialog.show();
    }

    /**
     * Handles the crop activity result: on success with a cropped file, shows the loading dialog
     * and uploads the file; CropResultListener gets the upload result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PHOTO_REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK) {
                    StatManager.getInstance().addStat("photocomplete", "bjzl_xxz", "", "");
                    // A null uri means no cropped file, and nothing is uploaded.
                    Uri originUri = CropUriProvider.getCroppedUri(context);
                    if (originUri != null) {
                        DialogUtil.showDialog(loadingDialog);
                        int width = 200, height = 200;
                        // Width defaults to 200 and height always equals width, so the upload size
                        // is square.
                        if (data != null && data.hasExtra("width")) {
                            width = data.getIntExtra("width", 200);
                            height = width;
                        }
                        final String sizeSet = "120,360";
                        // The file is uploaded as jpg with the square size and the fixed size set
                        // string.
                        new UploadRequestListener(new CropResultListener(this)).uploadFileOfType(originUri, 6, width, height, sizeSet, "jpg");

                    }
                }

                break;
        }
    }

    /**
     * Fades the toolbar in as the page scrolls over the photo block.
     */
    @Override
    public final void onScroll(int scrollY) {
        float value;
        // Example: with photoViewHeight 300, scrollY 150 gives alpha 0.5; any scroll past 300
        // stays at 1.
        if (scrollY <= photoViewHeight) {
            value = scrollY / (1f * photoViewHeight);
        } else {
            value = 1f;
        }
        setHeaderAlpha(value);
    }

    /**
     * Tells whether the grid's photos differ from the stored ones, by count and then by id and
     * thumbnail url at each position.
     */
    final boolean hasPhotoChanges() {
        UserPhotoInfo photoInfo = collectPhotoInfo();
        UserPhotoInfo old = homePageInfo.userPhotoInfo;
        // No stored info counts as zero stored photos for the size check.
        int oldLen = old == null ? 0 : old.userPhotoList.size();
        if (photoInfo.userPhotoList.size() != oldLen) {
            return true;
        }

        // Sizes are equal here, so indexing the stored list by the grid's index stays in range.
        if (old != null) {
            for (int i = 0; i < photoInfo.userPhotoList.size(); i++) {
                UserPhoto photo = old.userPhotoList.get(i);
                UserPhoto newItem = photoInfo.userPhotoList.get(i);
                try {
                    if (!photo.id.equals(newItem.id) || !photo.thumbnailsUrl.equals(newItem.thumbnailsUrl)) {
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Collects the photos in grid order from the photo views' tags; the add button and untagged
     * views are skipped.
     */
    final UserPhotoInfo collectPhotoInfo() {
        UserPhotoInfo photoInfo = new UserPhotoInfo();
        photoInfo.userPhotoList = new ArrayList<UserPhoto>();
        for (int i = 0; i < photoGridView.getChildCount(); i++) {
            View child = photoGridView.getChildAt(i);
            // The add button is a plain ImageView, so it fails this class check.
            if (child != null && (child instanceof CornerTitleImageView)) {
                UserPhoto photo = (UserPhoto) child.getTag();
                if (photo != null) {
                    photoInfo.userPhotoList.add(photo);
                }
            }
        }
        return photoInfo;
    }

    /**
     * The label holds the name being edited; surrounding spaces are dropped.
     */
    private String getNickname() {
        return nicknameText.getText().toString().trim();
    }

    /**
     * url is left at its default when the voice label has no tag.
     */
    final UserVoiceInfo getVoiceInfo() {
        UserVoiceInfo voiceInfo = new UserVoiceInfo();
        if (voiceText.getTag() != null) {
            voiceInfo.url = ((VoiceTag) voiceText.getTag()).url;
        }
        return voiceInfo;
    }

    final String getSign() {
        return signText.getText().toString().trim();
    }

    public final String getBirthday() {
        return birthdayText.getText().toString().trim();
    }

    /**
     * Maps the gender label to a value: empty text gives 2, text equal to the girl string gives 0,
     * any other text gives 1.
     */
    final int getGenderValue() {
        String gender = sexText.getText().toString().trim();
        return TextUtils.isEmpty(gender) ? 2 : gender.equals(getString(elritia.wk.R.string.txt_gender_girl)) ? 0 : 1;
    }

    /**
     * Returns the area stored on the location label, or a new empty one each call when there is
     * none, so changes to that empty object are not kept.
     */
    final UserAddressInfo getAddressInfo() {
        return locationText.getTag() == null ?
               new UserAddressInfo() :
                (UserAddressInfo) locationText.getTag();
    }

    /**
     * Handles the combined nickname check reply (request type 70004); on success it starts the
     * actual name update with NicknameCheckListener.
     */
    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Replies that arrive after the page has left its activity are ignored.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        switch (request.getRequestType()) {
            case 70004: {
                DialogUtil.dismissDialog(loadingDialog);
                // The class loader lets the parcelable result list unmarshal.
                resultData.setClassLoader(CombineRequestResult.class.getClassLoader());
                ArrayList<CombineRequestResult> requestResults = resultData.getParcelableArrayList("result");
                // An empty or missing result list shows a generic nickname error.
                if (requestResults == null || requestResults.size() == 0) {
                    ToastUtil.showToastRes(elritia.wk.R.string.check_nickname_unknow_error);
                } else {
                    for (CombineRequestResult requestResult : requestResults) {
                        String combineType = requestResult.combineEnumOrdinal;
                        // Results are matched by the ordinal of UPDATE_USER_NAME as a string,
                        // since that is how the reply records the request type.
                        if (combineType.equals(String.valueOf(CombineUtil.CombineEnum.UPDATE_USER_NAME.ordinal()))) {
                            RequestResult result = requestResult.requestResult;
                            if (Result.checkResultByCode(result.code)) {

                                // The dialog was dismissed above and is shown again for the second
                                // step.
                                DialogUtil.showDialog(loadingDialog);
                                BrivoViaRequestManager.getInstance().execute(new UpdateUserNameTask(getNickname(), 1), new NicknameCheckListener(this));
                            } else {
                                // A known error code shows its mapped message; otherwise the
                                // server's own message is shown.
                                String errorMsg = ErrorMessages.getErrorMessage(result.code);
                                if (TextUtils.isEmpty(errorMsg)) {
                                    ToastUtil.showToast(result.msg);
                                } else {
                                    ToastUtil.showToast(errorMsg);
                                }

                            }

                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Network failures for request types 50060 and 70004 close the loading dialog and show a
     * network error toast; other types are ignored.
     */
    @Override
    public void onRequestError(Request request, Bundle resultData, int errorType, int errorCode, String msg) {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        // Like onRequestFinished, nothing is shown once the page has left its activity.
        switch (request.getRequestType()) {
            case 50060:
                DialogUtil.dismissDialog(loadingDialog);
                ToastUtil.showToastRes(elritia.wk.R.string.txt_net_work_fail_2);
                break;
            case 70004:
                DialogUtil.dismissDialog(loadingDialog);
                ToastUtil.showToastRes(elritia.wk.R.string.txt_net_work_fail_2);
            default:
                break;
        }
    }

    /**
     * Clones each game; a game whose clone fails is logged and left out, so the copy can be
     * shorter than the input.
     */
    private static ArrayList<UserPlayGame> copyPlayGames(ArrayList<UserPlayGame> list) {
        ArrayList<UserPlayGame> copy = new ArrayList<UserPlayGame>(list.size());
        for (UserPlayGame game : list) {
            try {
                // clone here is the model's own, so how deep the copy goes depends on
                // UserPlayGame.
                copy.add((UserPlayGame) game.clone());
            } catch (CloneNotSupportedException e) {
                StatLogger.error(e);
            }
        }

        return copy;
    }

    /**
     * Back always saves the edits, closes the page and reports the event as handled.
     */
    @Override
    public final boolean goBack() {
        saveEdits();
        return true;
    }

    /**
     * List adapter for the played games; rows show icon, name and a visibility toggle bound to the
     * game at that position.
     */
    final class PlayGameAdapter extends BaseAdapter {
        /**
         * The constructor keeps this default list when given null.
         */
        ArrayList<UserPlayGame> games = new ArrayList<UserPlayGame>();

        PlayGameAdapter(ArrayList<UserPlayGame> games) {
            if (games != null) {
                this.games = games;
            }
        }

        /**
         * Gives the row listeners a way back to the page.
         */
        final UserInfoEditFragment fragment() {
            return UserInfoEditFragment.this;
        }

        /**
         * Never returns null; submitPlayGames sends this list.
         */
        public final ArrayList<UserPlayGame> getGames() {
            if (games == null) {
                games = new ArrayList<UserPlayGame>();
            }

            return games;
        }

        @Override
        public final int getCount() {
            return games.size();
        }

        @Override
        public final Object getItem(int position) {
            return games.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a row through its view holder when possible and binds it to the game at this
         * position.
         */
        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            PlayGameViewHolder holder;

            // New rows are inflated once and keep their holder in the view tag.
            if (convertView == null) {
                holder = new PlayGameViewHolder();
                convertView = LayoutInflater.from(context).inflate(elritia.wk.R.layout.homepage_user_play_game_list_item, null);

                holder.icon = (NGImageView) convertView.findViewById(elritia.wk.R.id.game_icon);
                holder.name = (TextView) convertView.findViewById(elritia.wk.R.id.game_name);
                holder.visibleToggle = (ToggleButton) convertView.findViewById(elritia.wk.R.id.game_visible);
                convertView.setTag(holder);
            } else {
                holder = (PlayGameViewHolder) convertView.getTag();
            }

            UserPlayGame game = games.get(position);

            // A null game leaves a recycled row showing the previous game.
            if (game != null) {
                // The new listener is attached before setChecked, so a recycled row's old listener
                // cannot receive the state change meant for this game.
                holder.visibleToggle.setOnCheckedChangeListener(new PlayGameVisibleListener(this, holder, game));
                holder.icon.setImageURL(ImageUrlUtil.formatUrl(game.iconUrl), imageOptions);
                holder.name.setText(game.name);
                holder.visibleToggle.setChecked(game.isVisible);
            }
            return convertView;
        }

    }

    /**
     * Row views looked up once per inflated row and kept in its tag.
     */
    static final class PlayGameViewHolder {
        NGImageView icon;
        TextView name;
        ToggleButton visibleToggle;
    }

}
