/*
 * Screen where a user fills in avatar, nickname and gender, prefilled from guide info passed in
 * the extras. The save button is enabled only while all three are present, tracked by three flags
 * and re-evaluated on each change. Saving runs in stages: a nickname-only combined request handled
 * by UpdateNameCallback, then an optional avatar upload handled by AvatarUploadCallback, then
 * submitProfileInfo, whose SaveProfileCallback sets resultSaved and leaves. Whenever the page is
 * left by back, the saved flag is delivered to the caller.
 */
package cn.brivovia.sns.user.info;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.library.crop.CropDialogActivity;
import cn.brivovia.library.crop.CropUtils;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.imageloader.util.ImageUrlUtil;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.library.util.CombineRequestBuilder;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtils;
import cn.brivovia.library.util.UiUtils;
import cn.brivovia.sns.user.info.model.pojo.UserProfileGuideInfo;

import java.util.ArrayList;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息填充界面
 */
public class UserProfileFillFragment extends BizSubFragmentWraper implements View.OnClickListener {

    private TextView tvSkip;
    private View contentContainer;

    private NGImageView avatarView;

    /**
     * Package-private so NickNameWatcher can read the text.
     */
    ClearEditText nickNameEdit;

    private LinearLayout manLayout;

    private ImageView manIcon;

    private TextView manText;

    private LinearLayout femaleLayout;

    private ImageView femaleIcon;

    private TextView femaleText;

    private NGBorderButton saveButton;

    /**
     * 是否允许修改性别,已有性别时不允许修改
     */
    private boolean genderSelectable = true;

    /**
     * 是否含有昵称（默认有）
     */
    boolean hasNickName = true;

    /**
     * 是否含有头像
     */
    private boolean hasAvatar = false;

    /**
     * 是否选择了性别
     */
    private boolean genderSelected = false;

    /**
     * Side length passed to the avatar upload; replaced by the crop activity's "width" extra, with
     * both sides kept equal.
     */
    int avatarWidth = 200;

    int avatarHeight = 200;

    /**
     * 待更新的用户个人信息引导
     */
    UserProfileGuideInfo guideInfo;

    /**
     * 头像待上传的地址
     */
    Uri avatarUri;

    /**
     * 个人型引导入口
     */
    int type;

    /**
     * 是否已保存成功
     */
    boolean resultSaved;

    /**
     * Shared with the three callbacks, each of which dismisses it on the path that ends the save;
     * it is only created in inflateContent.
     */
    LoadingDialog loadingDialog8;

    private View headerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // guideInfo and type are set here, before super.onCreateView, and are used later by
        // inflateContent and setViewState2.
        Bundle bundle = getExtras();
        if (bundle != null) {
            // Needed so the bundle can unmarshal UserProfileGuideInfo.
            bundle.setClassLoader(UserProfileGuideInfo.class.getClassLoader());
            guideInfo = bundle.getParcelable("user_guide_profile");
            this.type = bundle.getInt("type");
        }

        // Without passed-in info an empty one is used with gender 2, which is neither male (1) nor
        // female (0), so the rest of the fragment works with a non-null object.
        if (guideInfo == null) {
            guideInfo = new UserProfileGuideInfo();
            guideInfo.setGender(2);
        }

        // The guide is recorded as shown as soon as the page is created, whether the user later
        // saves or skips.
        ProfileGuideUtil.markGuideShown(AccountManagerProvider.getInstance().getUid());
        // Counts as already started if any of avatar, name or a chosen gender is present; e.g.
        // only a name set gives "y", nothing set gives "n".
        boolean isGuideCompleted = !(TextUtils.isEmpty(guideInfo.getCustomAvatar())
                && TextUtils.isEmpty(guideInfo.getUserName())
                && guideInfo.getGender() == 2);

        ProfileGuideStat.statPage("pg_basicinformation", type, isGuideCompleted ? "y" : "n");

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentLayout(R.layout.user_profile_fill_fragment);

        tvSkip = (TextView) findViewById(R.id.tv_skip);
        // On KitKat and later the skip label is pushed down by half the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 设置状态栏
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvSkip.getLayoutParams();
            params.topMargin = UiUtils.getStatusBarHeight(getContext().getResources()) / 2;
        }

        avatarView = (NGImageView) findViewById(R.id.iv_avatar);
        contentContainer = findViewById(R.id.content_view_container);
        nickNameEdit = (ClearEditText) findViewById(R.id.cet_nick_name);
        manLayout = (LinearLayout) findViewById(R.id.ll_man);
        manIcon = (ImageView) findViewById(R.id.iv_man);
        manText = (TextView) findViewById(R.id.tv_man);

        femaleLayout = (LinearLayout) findViewById(R.id.ll_female);
        femaleIcon = (ImageView) findViewById(R.id.iv_female);
        femaleText = (TextView) findViewById(R.id.tv_female);

        saveButton = (NGBorderButton) findViewById(R.id.btn_save);

        // Created once here and reused for every save attempt.
        loadingDialog8 = KeyboardUtils.createLoadingDialog(getActivity(), getString(R.string.wait_check_post));

        if (guideInfo != null) {
            if (!TextUtils.isEmpty(guideInfo.getCustomAvatar())) {
                avatarView.setImageURL(ImageUrlUtil.formatUrl(guideInfo.getCustomAvatar()), ImageOptions.getRoundSmallOptions());
            }
            // Until a crop result arrives, hasAvatar reflects only the existing URL.
            hasAvatar = !TextUtils.isEmpty(guideInfo.getCustomAvatar());

            nickNameEdit.setText(guideInfo.getUserName());
            if (!TextUtils.isEmpty(guideInfo.getUserName())) {
                // Puts the cursor after the prefilled name.
                nickNameEdit.setSelection(guideInfo.getUserName().length());
            }
            // Set before any select call below, because those call updateSaveButtonState, which
            // reads this flag and hasAvatar.
            hasNickName = !TextUtils.isEmpty(guideInfo.getUserName());
            //更新性别
            if (guideInfo.getGender() == 0) {
                // A gender already on record is shown and locked: 0 is female, 1 is male, and
                // clicks on either option are then ignored.
                selectFemale();
                genderSelectable = false;
                genderSelected = true;
            } else if (guideInfo.getGender() == 1) {
                selectMale();
                genderSelectable = false;
                genderSelected = true;
            } else if (guideInfo.getGender() == 2) {
                //保存依赖于是否选择性别,男女默认灰色, 然后点哪个男/女哪个颜色
                manIcon.setImageResource(R.drawable.user_profile_man_default);
                // Both options are greyed and gender stays 2 until a click, so the save button
                // starts disabled.
                manText.setTextColor(app.getResources().getColor(R.color.color_99));
                femaleIcon.setImageResource(R.drawable.user_profile_female_default);
                femaleText.setTextColor(app.getResources().getColor(R.color.color_99));
                guideInfo.setGender(2);
                genderSelected = false;
                updateSaveButtonState();
                genderSelectable = true;
                genderSelected = false;
            }
        }

        avatarView.setOnClickListener(this);
        manLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Added after setText, so prefilling the name does not fire the watcher.
        nickNameEdit.addTextChangedListener(new NickNameWatcher(this));

        // Tapping the background hides the keyboard.
        contentContainer.setOnClickListener(this);
    }

    @Override
    protected final void setViewState2(ToolBarView toolBar) {
        toolBar.setTitle(app.getString(R.string.user_center_profile_guide_title));
        headerLayout = findViewById(R.id.user_profile_fill_header_layout);
        // Type 3 keeps the toolbar and hides the custom header; any other type hides the toolbar
        // instead.
        if (type == 3) {
            headerLayout.setVisibility(View.GONE);
        } else {
            toolBar.getToolBar().setVisibility(View.GONE);
        }
    }

    final void updateSaveButtonState() {
        if (saveButton != null) {
            // The null check covers calls made before inflateContent has found the button.
            saveButton.setEnabled(hasNickName && hasAvatar && genderSelected);
        }
    }

    @Override
    public final boolean interceptsBack() {
        // Runs on every back, including skip, so the caller gets false unless a save succeeded
        // first.
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", resultSaved);
        deliverResult(bundle);
        return super.interceptsBack();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_skip:
                ProfileGuideStat.statAction("btn_closeguild", this.type);
                handleBackPress();
                break;
            case R.id.iv_avatar:
                // Opens the crop activity; its result comes back to onActivityResult under request
                // code 1.
                Intent intent = new Intent(getActivity(), CropDialogActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.content_view_container:
                KeyboardUtils.hideKeyboard(nickNameEdit);
                break;
            case R.id.ll_man:
                if (genderSelectable) {
                    selectMale();
                }
                break;
            case R.id.ll_female:
                if (genderSelectable) {
                    selectFemale();
                }
                break;
            case R.id.btn_save:
                // This local shadows the field: it checks for a picked image or an existing URL,
                // separately from the button state.
                boolean hasAvatar = true;
                if (this.avatarUri == null && TextUtils.isEmpty(guideInfo.getCustomAvatar())) {
                    DensityUtil.showToast(app.getString(R.string.txt_avatar_is_empty));
                    hasAvatar = false;
                }
                if (hasAvatar) {
                    boolean hasNickname = true;
                    String nick = nickNameEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(nick)) {
                        DensityUtil.showToast(app.getString(R.string.txt_nick_is_empty));
                        hasNickname = false;
                        ProfileGuideStat.statError(type, 5500000);
                    } else if (StringUtils2.displayWidth(nick) < 2) {
                        DensityUtil.showToast(app.getString(R.string.txt_nickname_too_short));
                        hasNickname = false;
                        ProfileGuideStat.statError(type, 5500001);
                    } else if (StringUtils2.displayWidth(nick) > 20) {
                        DensityUtil.showToast(app.getString(R.string.txt_nickname_too_long_tips));
                        hasNickname = false;
                        ProfileGuideStat.statError(type, 5500002);
                    }

                    if (hasNickname) {
                        boolean hasGender = true;
                        // Only 0 or 1 counts as a chosen gender; 2 means none.
                        if (guideInfo.getGender() != 0 && guideInfo.getGender() != 1) {
                            DensityUtil.showToast(app.getString(R.string.txt_gender_is_empty));
                            hasGender = false;
                        }
                        if (hasGender) {
                            if (guideInfo != null) {
                                // The trimmed name is stored so the later full profile submit
                                // sends the same value as this request.
                                guideInfo.setUserName(nickNameEdit.getText().toString().trim());
                            }

                            // The dialog stays open across the chained requests until one of the
                            // callbacks closes it.
                            KeyboardUtils.showDialog(loadingDialog8);

                            CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
                            ArrayList<CombineRequest> combineRequests = new ArrayList<>();

                            //更新昵称
                            JSONObject nickJson = new JSONObject();
                            try {
                                nickJson.put("userName", guideInfo == null ? "" : guideInfo.getUserName());
                                nickJson.put("typeId", 1);
                            } catch (JSONException e) {
                                // A JSON failure is only logged, and the request is still sent
                                // with whatever fields were added.
                                StatLogger.logException(e);
                            }
                            // Only the name update goes into this first request;
                            // UpdateNameCallback finds its result by this request type.
                            combineRequests.add(CombineRequestBuilder.createRequest(CombineRequestBuilder.ApiRequestType.UPDATE_USER_NAME,
                                    nickJson.toString(), null));

                            combineRequestInfo.combineRequestInfos = combineRequests;

                            NetworkRequestManager.getInstance().execute(ApiRequests.createCombineRequest(combineRequestInfo),
                                    new UpdateNameCallback(this));
                        }
                    }
                }

                // Save clicks are logged even when validation stops the save.
                ProfileGuideStat.statAction("btn_save", this.type);
                break;
            default:
                break;
        }
    }

    final void submitProfileInfo() {
        //无需判断用户是否更新过用户引导信息, 走到这个地方, 均允许提交更新请求
        Request request = new Request(10018);
        request.setRequestPath("/combine");
        // The combined requests are built from guideInfo alone, so everything must be stored on it
        // before this call.
        CombineRequestInfo combineRequestInfo = CombineRequestBuilder.buildProfileUpdateRequests(guideInfo);
        // Overrides the builder's combine mode with "serial".
        combineRequestInfo.combineMode = "serial";
        request.put("server_request_info", combineRequestInfo);
        NetworkRequestManager.getInstance().execute(request, new SaveProfileCallback(this));
    }

    /**
     * 选择男
     */
    private void selectMale() {
        // Highlights male and greys female; the female select mirrors this.
        manIcon.setImageResource(R.drawable.user_profile_man_select);
        manText.setTextColor(app.getResources().getColor(R.color.ng_toolbar_bg_color));

        femaleIcon.setImageResource(R.drawable.user_profile_female_default);
        femaleText.setTextColor(app.getResources().getColor(R.color.color_99));

        // 1 means male; with genderSelected set the button is re-evaluated against the other two
        // flags.
        guideInfo.setGender(1);
        genderSelected = true;
        updateSaveButtonState();
    }

    /**
     * 选择女
     */
    private void selectFemale() {
        manIcon.setImageResource(R.drawable.user_profile_man_default);
        manText.setTextColor(app.getResources().getColor(R.color.color_99));

        femaleIcon.setImageResource(R.drawable.user_profile_female_select);
        femaleText.setTextColor(app.getResources().getColor(R.color.ng_toolbar_bg_color));

        // 0 means female.
        guideInfo.setGender(0);
        genderSelected = true;
        updateSaveButtonState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped image is read from CropUtils, not from the returned intent.
                    Uri result = CropUtils.getCroppedUri(getActivity());
                    if (result != null) {
                        if (isAdded() && result != null) {
                            // Set before updateSaveButtonState so the button can become enabled.
                            hasAvatar = true;
                            updateSaveButtonState();
                            // A non-null avatarUri makes the save flow upload this image before
                            // submitting.
                            avatarUri = result;
                            avatarView.setImageURL(avatarUri.toString(), ImageOptions.getNoCacheFadeOptions());
                        }

                        if (data != null && data.hasExtra("width")) {
                            // The crop width sets both sides, e.g. 300 gives a 300 by 300 upload;
                            // without the extra, the previous size, 200 at first, stays.
                            avatarHeight = avatarWidth = data.getIntExtra("width", 200);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard while the edit box is still attached.
        KeyboardUtils.hideKeyboard(nickNameEdit);
        super.onDestroy();
    }
}
