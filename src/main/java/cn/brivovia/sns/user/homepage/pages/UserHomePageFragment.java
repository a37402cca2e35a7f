package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserInfo;
import cn.brivovia.location.model.NGLocationInfo;
import cn.brivovia.modules.account.AccountHelper;
import cn.brivovia.modules.person.edit.fragment.ChangeSignFragment;
import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag;
import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTagCache;
import cn.brivovia.sns.user.info.model.pojo.UserHobbyCategory;
import cn.brivovia.sns.user.info.model.pojo.UserHomePageInfo;
import elritia.wk.R;

/**
 * A user's home page (NavigationNames.UserCenter.FRAGMENT): takes "ucid" (the own user when absent),
 * loads the page data through "get_user_info_request" and shows name, number, place, sign, hobby
 * tags and topic photos; on the own page the sign and the profile can be edited.
 * The access$NNNN members are the entries its result listeners (UserHomePageFragment$N) call.
 */
public class UserHomePageFragment extends BizSubFragmentWraper {

    public UserHomePageInfo userInfo;
    public boolean needReload;
    long targetUcid;

    private View errorView;
    private View contentView;
    private TextView nameText;
    private TextView numberText;
    private TextView placeText;
    private TextView signText;
    private TextView tagsText;
    private TextView photosText;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.homepage_user_home_page);
        Bundle args = getBundleArguments();
        targetUcid = args != null ? args.getLong("ucid") : 0L;
        if (targetUcid <= 0) {
            targetUcid = AccountHelper.getCurrentUcid();
        }
        errorView = rootView.findViewById(R.id.homepage_error);
        contentView = rootView.findViewById(R.id.homepage_content);
        nameText = (TextView) rootView.findViewById(R.id.info_name);
        numberText = (TextView) rootView.findViewById(R.id.info_uc_number);
        placeText = (TextView) rootView.findViewById(R.id.info_base_text);
        signText = (TextView) rootView.findViewById(R.id.info_sign);
        tagsText = (TextView) rootView.findViewById(R.id.ll_tag_container);
        photosText = (TextView) rootView.findViewById(R.id.recent_topic_des);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUserInfo();
            }
        });
        if (isOwnPage()) {
            View edit = rootView.findViewById(R.id.edit);
            edit.setVisibility(View.VISIBLE);
            edit.setOnClickListener(new UserHomePageCallback(this));
            signText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userInfo != null && userInfo.userBasicInfo != null) {
                        Bundle signArgs = new Bundle();
                        signArgs.putString("source_sign", userInfo.userBasicInfo.sign);
                        startFragmentForResult(ChangeSignFragment.class, signArgs, new UserHomePageFragment$17(UserHomePageFragment.this));
                    }
                }
            });
            tagsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTagEditor();
                }
            });
        }
        loadUserInfo();
    }

    boolean isOwnPage() {
        return targetUcid > 0 && targetUcid == AccountHelper.getCurrentUcid();
    }

    void loadUserInfo() {
        needReload = false;
        UserHobbyTagCache.needRefresh = false;
        Bundle params = new Bundle();
        params.putLong("targetUcid", targetUcid);
        params.putInt("needRecommendList", 0);
        sendMessageForResult("get_user_info_request", params, new UserHomePageFragment$7(this));
    }

    private void showLoadError(boolean error) {
        errorView.setVisibility(error ? View.VISIBLE : View.GONE);
        contentView.setVisibility(error ? View.GONE : View.VISIBLE);
    }

    private void bindUserInfo() {
        showLoadError(false);
        UserInfo basic = userInfo.userBasicInfo;
        if (basic != null) {
            nameText.setText(basic.userName);
            placeText.setText(basic.getLocationString());
        }
        numberText.setText(String.valueOf(targetUcid));
        bindSign(userInfo);
        bindHobbyTags(userInfo);
        bindTopicPhotos(userInfo);
    }

    private void bindSign(UserHomePageInfo info) {
        signText.setText(info.userBasicInfo != null ? info.userBasicInfo.sign : null);
    }

    private void bindHobbyTags(UserHomePageInfo info) {
        List<String> names = new ArrayList<>();
        if (info != null && info.userHobbyTags != null) {
            for (UserHobbyTag tag : info.userHobbyTags) {
                names.add(tag.tag);
            }
        }
        tagsText.setText(TextUtils.join("  ", names));
    }

    private void bindTopicPhotos(UserHomePageInfo info) {
        int count = info.userTopicPhotoListInfo != null ? info.userTopicPhotoListInfo.count : 0;
        photosText.setText(count > 0 ? String.valueOf(count) : null);
    }

    private void setHobbyTags(List<UserHobbyTag> tags) {
        if (userInfo != null) {
            userInfo.userHobbyTags = new ArrayList<>(tags);
        }
    }

    /**
     * Opens the own hobby tags in the tag editor; tags that came without their categories are
     * edited as one category. The editor's result (UserHomePageFragment$14) shows the saved tags.
     */
    void openTagEditor() {
        if (userInfo == null) {
            return;
        }
        if (userInfo.userHobbyCategories == null || userInfo.userHobbyCategories.isEmpty()) {
            UserHobbyCategory category = new UserHobbyCategory();
            category.categoryTags = userInfo.userHobbyTags != null ? new ArrayList<>(userInfo.userHobbyTags) : new ArrayList<UserHobbyTag>();
            userInfo.userHobbyCategories = new ArrayList<>(Collections.singletonList(category));
        }
        Bundle args = new Bundle();
        args.putParcelable("bundle_data", userInfo.userHobbyCategories.get(0));
        args.putParcelable("user_homepage_info", userInfo);
        startFragmentForResult(UserInfoEditTagFragment.class, args, new UserHomePageFragment$14(this));
    }

    private void showLocation(NGLocationInfo location) {
        if (location != null) {
            placeText.setText(TextUtils.isEmpty(location.cityName) ? location.province : location.province + " " + location.cityName);
        }
    }

    /** A sub page's result: what it changed is fetched again. */
    private void onSubPageResult(Bundle bundle) {
        if (bundle != null && isAdded()) {
            loadUserInfo();
        }
    }

    static void access$4800(UserHomePageFragment fragment, Bundle bundle) {
        fragment.onSubPageResult(bundle);
    }

    static void access$6100(UserHomePageFragment fragment, boolean error) {
        fragment.showLoadError(error);
    }

    static void access$6300(UserHomePageFragment fragment, UserHomePageInfo info) {
        fragment.bindHobbyTags(info);
    }

    static void access$6600(UserHomePageFragment fragment, UserHomePageInfo info) {
        fragment.bindSign(info);
    }

    static void access$6800(UserHomePageFragment fragment, UserHomePageInfo info) {
        fragment.bindTopicPhotos(info);
    }

    static void access$7600(UserHomePageFragment fragment) {
        fragment.bindUserInfo();
    }

    static void access$8000(UserHomePageFragment fragment) {
        fragment.loadUserInfo();
    }

    static void access$8100(UserHomePageFragment fragment, NGLocationInfo location) {
        fragment.showLocation(location);
    }

    @SuppressWarnings("unchecked")
    static void access$8200(UserHomePageFragment fragment, List tags) {
        fragment.setHobbyTags(tags);
    }
}
