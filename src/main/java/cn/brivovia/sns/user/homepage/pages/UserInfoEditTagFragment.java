/*
 * Edits the tags of one hobby category on a user's home page and saves them. Setup reads the
 * category and home page info from the arguments, keeps a copy of the starting tags, fills the
 * edit layout and requests recommended tags. Tapping a recommendation adds its text to the edit
 * layout. Going back compares the current list with the copy; if they differ, a save prompt either
 * saves or restores the copy and leaves. Saving sends every category of the home page info, with
 * the edited list standing in for the tags of the edited type.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterNotifications;
import cn.brivovia.library.network.net.request.RecommendTagRequest;
import cn.brivovia.library.network.net.request.SaveHobbyTagRequest;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag;
import cn.brivovia.sns.user.homepage.widget.EditTagLayout;
import cn.brivovia.sns.user.homepage.widget.NormalTagLayout;
import cn.brivovia.sns.user.info.model.pojo.UserHobbyCategory;
import cn.brivovia.sns.user.info.model.pojo.UserHomePageInfo;
import cn.brivovia.sns.user.info.model.pojo.UserRecommendTagInfo;

import java.util.ArrayList;
import java.util.Iterator;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracked as a statistics page, registered for the network state notification handled in onNotify,
 * and listening for taps on recommended tags.
 */
@StatPage(value = "用户标签编辑页")
@RegisterNotifications(value = "base_biz_network_state_changed")
public class UserInfoEditTagFragment extends BizSubFragmentWraper implements NormalTagLayout.TagSelectListener {
    public static int moduleId = 5006550;
    /**
     * Category of recommended tags matching hobbyType, set by showRecommendTags; may be null when
     * none matches.
     */
    UserHobbyCategory currentCategory;
    private EditTagLayout editTagLayout;
    int hobbyType;
    UserHomePageInfo homePageInfo;
    TextView tagCountText;
    View recommendTagContainer;
    NormalTagLayout recommendTagLayout;
    /**
     * Tag count read from the edit layout at setup, shown as count/max and compared against
     * EditTagLayout.maxCount.
     */
    int selectedTagCount;
    /**
     * Replaced at setup by the argument category's own list object, so changes made to it also
     * change that category's tag list.
     */
    ArrayList<UserHobbyTag> selectedTags = new ArrayList();
    /**
     * Shallow clone made at setup: a new list holding the same tag objects, used as the baseline
     * for isTagsChanged and for discarding edits.
     */
    ArrayList<UserHobbyTag> originalTags = new ArrayList();
    LegacyDialog waitDialog;
    /**
     * Searched by hobbyType in showRecommendTags.
     */
    ArrayList<UserHobbyCategory> categories = new ArrayList();

    /**
     * Package-visible route to indexOfTag with the same result: the index in the category's tag
     * list, or -1.
     */
    static int findTagIndex(UserHobbyCategory category, UserHobbyTag tag) {
        return indexOfTag(category, tag);
    }

    // Sends the edited tags to the server while the waiting dialog is shown.
    static void saveTags(UserInfoEditTagFragment fragment) {
        try {
            // Shown before the body is built so it covers the whole request; the response goes to
            // SaveTagsCallback.
            fragment.waitDialog.showDialog();
            new SaveHobbyTagRequest(fragment.buildTagsJson()).execute(new SaveTagsCallback(fragment));
        } catch (JSONException e) {}
    }

    // Fills the recommended tags of the edited hobby type and marks the ones already chosen.
    static void showRecommendTags(UserInfoEditTagFragment fragment) {
        // Looked up again on each call, so currentCategory follows the current categories list.
        fragment.currentCategory = UserRecommendTagInfo.getHobbyCategoryByType(fragment.hobbyType, fragment.categories);
        if (fragment.currentCategory != null && fragment.currentCategory.categoryTags != null) {
            fragment.recommendTagLayout.setTags(fragment.currentCategory.categoryTags);
            fragment.recommendTagLayout.selectListener = fragment;
            // Only selected tags whose text appears among the recommendations are updated, at
            // their index there; e.g. selected [a, c] against recommended [a, b] updates a at
            // index 0 and skips c.
            for (UserHobbyTag tag : fragment.selectedTags) {
                int index = indexOfTag(fragment.currentCategory, tag);
                if (index != -1) {
                    fragment.recommendTagLayout.updateTagState(tag, false, index);
                }
            }
        }
    }

    @Override
    protected final void onFirstTimeInitialize(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        setContentLayout(R.layout.homepage_user_info_edit_tag);
        Bundle arguments = getBundleArguments();
        // Without arguments, home page info or a category, hobbyType stays 0 and both tag lists
        // stay empty, so the page opens with no tags.
        if (arguments != null) {
            this.homePageInfo = (UserHomePageInfo) arguments.getParcelable("user_homepage_info");
            if (this.homePageInfo != null) {
                UserHobbyCategory userHobbyCategory = (UserHobbyCategory) arguments.getParcelable("bundle_data");
                if (userHobbyCategory != null) {
                    this.hobbyType = userHobbyCategory.type;
                    this.selectedTags = userHobbyCategory.categoryTags;
                    this.originalTags = (ArrayList) this.selectedTags.clone();
                }
            }
        }
        this.recommendTagContainer = findView(R.id.recommend_tag_container);
        this.waitDialog = new LegacyDialog(getActivity(), getString(R.string.wait_check_post));
        this.tagCountText = (TextView) findView(R.id.tv_edit_tag_count);
        this.editTagLayout = (EditTagLayout) findView(R.id.edit_tag_layout);
        this.recommendTagLayout = (NormalTagLayout) findView(R.id.recommend_tag_layout);
        this.editTagLayout.tagType = this.hobbyType;
        this.editTagLayout.setListener(new EditTagChangeListener(this));
        this.editTagLayout.setTags(this.selectedTags);
        this.selectedTagCount = this.editTagLayout.getTagCount();
        this.tagCountText.setText(getTagCountText());
        // The check uses >=, so a full list also blocks adding: with maxCount 10 and 10 tags,
        // recommendations can no longer add and the add button is hidden.
        if (this.selectedTagCount >= EditTagLayout.maxCount) {
            this.recommendTagLayout.setCanAddMore(false);
            this.editTagLayout.disableAdd();
            this.editTagLayout.hideAddButton();
        }
        // Requested last, after hobbyType is set, because the request is keyed by it.
        requestRecommendTags();
    }

    @Override
    protected final void setupHeaderBar(HeaderBar header) {
        header.setTitle(context.getString(R.string.text_user_hobby));
        header.setOptionText(context.getString(R.string.save));
        header.setBackVisible(true);
        header.setMoreVisible(false);
        header.setOptionVisible(true);
        header.setActionListener(new SaveActionClickListener(this));
    }

    private void requestRecommendTags() {
        new RecommendTagRequest(this.hobbyType, (byte) 0).execute(new RecommendTagsCallback(this));
    }

    @Override
    public void onNotify(BizMessage frameworkMessage) {
        // 8 is View.GONE: a network change triggers a new request only while the recommendation
        // container is hidden, so a shown list is not fetched again.
        if (frameworkMessage.messageName.equals("base_biz_network_state_changed") && this.recommendTagContainer.getVisibility() == 8) {
            requestRecommendTags();
        }
    }

    private static int indexOfTag(UserHobbyCategory userHobbyCategory, UserHobbyTag userHobbyTag) {
        // Matches by tag text only, in list order, returning the first hit; a null category, null
        // tag or null tag text gives -1. The category's tag list must not be null.
        if (!(userHobbyCategory == null || userHobbyTag == null)) {
            ArrayList arrayList = userHobbyCategory.categoryTags;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                if (userHobbyTag.tag != null && userHobbyTag.tag.equals(((UserHobbyTag) arrayList.get(i)).tag)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final boolean goBack() {
        StatManager.getInstance().track("btn_back", "all_wdxq");
        // Unsaved changes open a save prompt; the result is handled by SavePromptResultListener.
        if (isTagsChanged()) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_data", getResources().getString(R.string.text_is_need_save));
            bundle.putString(TipsDialogFragment.OK_TEXT_KEY, getResources().getString(R.string.save));
            bundle.putString(TipsDialogFragment.CANCEL_TEXT_KEY, getResources().getString(R.string.forum_draft_not_save));
            startFragmentForResult(TipsDialogFragment.class, bundle, new SavePromptResultListener(this));
            StatManager.getInstance().track("dlg_back", "all_wdxq");
        } else {
            popCurrentFragment();
        }
        // Always true, so the back press counts as handled even when only the prompt opened.
        return true;
    }

    final String getTagCountText() {
        // E.g. 3 tags with maxCount 10 gives "3/10".
        return String.valueOf(this.selectedTagCount) + "/" + EditTagLayout.maxCount;
    }

    @Override
    public final void onTagSelected(UserHobbyTag userHobbyTag) {
        // Only the tag text is passed on, not its type.
        this.editTagLayout.addTag(userHobbyTag.tag);
        StatManager.getInstance().trackEventWithArg("btn_recommendinterest", "all_wdxq", userHobbyTag.tag);
    }

    // Compares the current tags with the ones the page was opened with, in order.
    final boolean isTagsChanged() {
        // Order matters: original [a, b] against current [b, a] counts as changed, as does any
        // difference in size.
        if (this.selectedTags.size() == this.originalTags.size()) {
            for (int i = 0; i < this.selectedTags.size(); i++) {
                if (!((UserHobbyTag) this.selectedTags.get(i)).tag.equals(((UserHobbyTag) this.originalTags.get(i)).tag)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    // Builds the full tag list of all categories, using the edited tags for the current category.
    final JSONObject buildTagsJson() throws JSONException {
        JSONArray tagArray = new JSONArray();
        // Without home page info or its category list, the result is {"list": []}.
        if (!(this.homePageInfo == null || this.homePageInfo.userHobbyCategories == null)) {
            Iterator it = this.homePageInfo.userHobbyCategories.iterator();
            while (it.hasNext()) {
                UserHobbyTag userHobbyTag;
                JSONObject tagObject;
                UserHobbyCategory userHobbyCategory = (UserHobbyCategory) it.next();
                Iterator tagIterator;
                // Each category of the edited type gets the edited list instead of its stored
                // tags; if no category has that type, the edits are not part of the body. E.g.
                // categories of type 1 [x] and type 2 [p], hobbyType 2 and edits [y, z] give x, y,
                // z.
                if (userHobbyCategory.type == this.hobbyType) {
                    tagIterator = this.selectedTags.iterator();
                    while (tagIterator.hasNext()) {
                        userHobbyTag = (UserHobbyTag) tagIterator.next();
                        tagObject = new JSONObject();
                        tagObject.put(UserHobbyTag.PARAM_KEY_CONTENT, userHobbyTag.tag);
                        tagObject.put(UserHobbyTag.PARAM_KEY_TYPE, userHobbyTag.type);
                        tagArray.put(tagObject);
                    }
                } else {
                    tagIterator = userHobbyCategory.categoryTags.iterator();
                    while (tagIterator.hasNext()) {
                        userHobbyTag = (UserHobbyTag) tagIterator.next();
                        tagObject = new JSONObject();
                        tagObject.put(UserHobbyTag.PARAM_KEY_CONTENT, userHobbyTag.tag);
                        tagObject.put(UserHobbyTag.PARAM_KEY_TYPE, userHobbyTag.type);
                        tagArray.put(tagObject);
                    }
                }
            }
        }
        JSONObject result = new JSONObject();
        // The body is one object whose "list" holds each tag as an object with content and type
        // keys.
        result.put("list", tagArray);
        return result;
    }

    /**
     * Receives the choice made in the save prompt opened by goBack.
     */
    private static class SavePromptResultListener extends IResultListener {
        final UserInfoEditTagFragment fragment;

        SavePromptResultListener(UserInfoEditTagFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onResult(Bundle bundle) {
            // A result of 1 saves; any other value discards the edits and leaves.
            if (bundle.getInt("bundle_data") == 1) {
                UserInfoEditTagFragment.saveTags(this.fragment);
                StatManager.getInstance().track("btn_cfmsave", "all_wdxq");
                return;
            }
            // Restoring in place keeps the same list object, so the argument category's list is
            // reset too; afterwards isTagsChanged is false and the next goBack pops the page
            // without prompting again.
            this.fragment.selectedTags.clear();
            this.fragment.selectedTags.addAll(this.fragment.originalTags);
            this.fragment.goBack();
        }
    }
}
