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
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.location.model.NGLocationInfo;
import cn.brivovia.modules.account.AccountHelper;
import cn.brivovia.modules.person.edit.fragment.ChangeSignFragment;
import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag;
import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTagCache;
import cn.brivovia.sns.user.info.model.pojo.UserHobbyCategory;
import cn.brivovia.sns.user.info.model.pojo.UserHomePageInfo;
import cn.brivovia.sns.user.info.model.pojo.UserTopicPhotoListInfo;
import elritia.wk.R;

/**
 * A user's home page (NavigationNames.UserCenter.FRAGMENT): takes "ucid" (the own user when absent),
 * loads the page data through "get_user_info_request" and shows name, number, place, sign, hobby
 * tags and topic photos; on the own page the sign and the profile can be edited.
 * Its result listeners (nested below) call in through the static members that take the fragment.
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
                        startFragmentForResult(ChangeSignFragment.class, signArgs, new SignEditResultListener(UserHomePageFragment.this));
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
        sendMessageForResult("get_user_info_request", params, new UserInfoLoadListener(this));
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
     * edited as one category. The editor's result (TagEditorResultListener) shows the saved tags.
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
        startFragmentForResult(UserInfoEditTagFragment.class, args, new TagEditorResultListener(this));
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

    static void onSubPageResult(UserHomePageFragment fragment, Bundle bundle) {
        fragment.onSubPageResult(bundle);
    }

    static void showLoadError(UserHomePageFragment fragment, boolean error) {
        fragment.showLoadError(error);
    }

    static void bindHobbyTags(UserHomePageFragment fragment, UserHomePageInfo info) {
        fragment.bindHobbyTags(info);
    }

    static void bindSign(UserHomePageFragment fragment, UserHomePageInfo info) {
        fragment.bindSign(info);
    }

    static void bindTopicPhotos(UserHomePageFragment fragment, UserHomePageInfo info) {
        fragment.bindTopicPhotos(info);
    }

    static void bindUserInfo(UserHomePageFragment fragment) {
        fragment.bindUserInfo();
    }

    static void loadUserInfo(UserHomePageFragment fragment) {
        fragment.loadUserInfo();
    }

    static void showLocation(UserHomePageFragment fragment, NGLocationInfo location) {
        fragment.showLocation(location);
    }

    @SuppressWarnings("unchecked")
    static void setHobbyTags(UserHomePageFragment fragment, List tags) {
        fragment.setHobbyTags(tags);
    }

    private static class UserInfoLoadListener extends IResultListener {
        final UserHomePageFragment fragment;

        UserInfoLoadListener(UserHomePageFragment userHomePageFragment) {
            super();
            this.fragment = userHomePageFragment;
        }

        @Override
        public void onResult(Bundle bundle) {
            // Skips the result once the fragment is detached, so no view work runs without an
            // activity.
            if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
                // The class loader must be set before getParcelable, or the custom parcelable cannot
                // be rebuilt.
                bundle.setClassLoader(UserHomePageInfo.class.getClassLoader());
                int i = bundle.getInt("result_failed_error_code", -1);
                this.fragment.userInfo = (UserHomePageInfo) bundle.getParcelable("user_home_page_info");
                // Any error code other than -1, or a missing page info, marks the page for reload and
                // stops here.
                if (i != -1 || this.fragment.userInfo == null) {
                    this.fragment.needReload = true;
                    UserHomePageFragment.showLoadError(this.fragment, true);
                    return;
                }
                UserHomePageFragment.bindUserInfo(this.fragment);
            }
        }
    }

    /**
     * Forwards the returned bundle unchanged to the same fragment handler used by the other result
     * listeners.
     */
    private static class SubPageResultListener extends IResultListener {
        final UserHomePageFragment fragment;

        SubPageResultListener(UserHomePageFragment userHomePageFragment) {
            super();
            this.fragment = userHomePageFragment;
        }

        @Override
        public void onResult(Bundle bundle) {
            UserHomePageFragment.onSubPageResult(this.fragment, bundle);
        }
    }

    private static class LocationInfoResultListener extends IResultListener {
        final UserHomePageFragment fragment;

        LocationInfoResultListener(UserHomePageFragment userHomePageFragment) {
            super();
            this.fragment = userHomePageFragment;
        }

        @Override
        public void onResult(Bundle bundle) {
            // The bundle is read without a null check, so a null result throws here; a missing
            // "location_info" passes null on.
            UserHomePageFragment.showLocation(this.fragment, (NGLocationInfo) bundle.getParcelable("location_info"));
        }
    }

    private static class TagEditorResultListener extends IResultListener {
        final UserHomePageFragment fragment;

        TagEditorResultListener(UserHomePageFragment userHomePageFragment) {
            super();
            this.fragment = userHomePageFragment;
        }

        @Override
        public void onResult(Bundle bundle) {
            List tags = bundle != null ? bundle.getParcelableArrayList("user_tag") : null;
            // An absent bundle, missing list or empty list clears the shared hobby tag cache instead
            // of applying tags.
            if (tags == null || tags.size() <= 0) {
                UserHobbyTagCache.getInstance();
                UserHobbyTagCache.clear();
            } else {
                UserHomePageFragment.setHobbyTags(this.fragment, tags);
            }
            // These steps run on both branches, so the page is updated even when the tag list was
            // cleared.
            UserHomePageFragment.showLoadError(this.fragment, false);
            UserHomePageFragment.bindHobbyTags(this.fragment, this.fragment.userInfo);
            UserHobbyTagCache.getInstance();
            // The refresh flag is read after the cache was possibly cleared above, so that order
            // decides whether a reload happens.
            if (UserHobbyTagCache.needRefresh) {
                UserHomePageFragment.loadUserInfo(this.fragment);
            }
        }
    }

    private static class SignEditResultListener extends IResultListener {
        final UserHomePageFragment fragment;

        SignEditResultListener(UserHomePageFragment userHomePageFragment) {
            super();
            this.fragment = userHomePageFragment;
        }

        @Override
        public void onResult(Bundle bundle) {
            // Input mode 16 is SOFT_INPUT_ADJUST_RESIZE; it is set again even when the result is null.
            this.fragment.getActivity().getWindow().setSoftInputMode(16);
            if (bundle != null) {
                // Assumes userInfo and its basic info are present; only the bundle is null-checked.
                this.fragment.userInfo.userBasicInfo.sign = bundle.getString("result_sign");
                UserHomePageFragment.bindSign(this.fragment, this.fragment.userInfo);
            }
        }
    }

    private static class HobbyTagsCheckListener extends IResultListener {
        final UserHomePageFragment fragment;

        HobbyTagsCheckListener(UserHomePageFragment userHomePageFragment) {
            super();
            this.fragment = userHomePageFragment;
        }

        @Override
        public void onResult(Bundle bundle) {
            // The check has an empty body, so this listener has no effect whatever the result.
            if (this.fragment.userInfo.userHobbyTags != null && this.fragment.userInfo.userHobbyTags.size() > 0) {
            }
        }
    }

    private static class TopicPhotoListResultListener extends IResultListener {
        final UserHomePageFragment fragment;

        TopicPhotoListResultListener(UserHomePageFragment userHomePageFragment) {
            super();
            this.fragment = userHomePageFragment;
        }

        @Override
        public void onResult(Bundle bundle) {
            // The bundle is not null-checked here, unlike the photo list and userInfo below.
            UserTopicPhotoListInfo userTopicPhotoListInfo = (UserTopicPhotoListInfo) bundle.getParcelable("topic_photo_list");
            // The page is updated only when both the photo list and the loaded user info exist;
            // otherwise the result is ignored.
            if (userTopicPhotoListInfo != null && this.fragment.userInfo != null) {
                this.fragment.userInfo.userTopicPhotoListInfo = userTopicPhotoListInfo;
                UserHomePageFragment.bindTopicPhotos(this.fragment, this.fragment.userInfo);
            }
        }
    }
}
