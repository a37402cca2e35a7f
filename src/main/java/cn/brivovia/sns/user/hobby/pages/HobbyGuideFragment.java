/*
 * Lets the user pick hobby tags from recommended categories and save them. On view creation it
 * shows loading and issues a recommend-tag request whose callback holds this fragment.
 * showCategories turns the categories list into one title and one HobbyTagGroupView per category,
 * and each group reports check changes back to onTagCheckChanged. Those changes keep selectedTags
 * and the save button's enabled state, text and color in step. Saving serializes selectedTags into
 * a JSON body, and closing with a selection first asks through a tips dialog whether to save.
 */
package cn.brivovia.sns.user.hobby.pages;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.net.request.RecommendTagRequest;
import cn.brivovia.library.network.net.request.SaveHobbyTagRequest;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.util.StatusBarUtil;
import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag;
import cn.brivovia.sns.user.hobby.widget.HobbyTagGroupView;
import cn.brivovia.sns.user.homepage.pages.TipsDialogFragment;
import cn.brivovia.sns.user.info.model.pojo.UserHobbyCategory;

import java.util.ArrayList;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@StatPage(name = "用户兴趣引导页")
public class HobbyGuideFragment extends BizSubFragmentWraper implements View.OnClickListener, HobbyTagGroupView.OnTagCheckListener {

    /**
     * Vertical container that showCategories appends titles and tag groups to; it is never cleared
     * here, so each call adds another full set.
     */
    LinearLayout tagContainer;
    /**
     * Tags currently checked, in check order; it drives the save button and the request body.
     * Entries are appended on each checked report and removed by equality, so it relies on the
     * group view reporting each change once.
     */
    ArrayList<UserHobbyTag> selectedTags = new ArrayList<>();
    /**
     * Categories rendered by showCategories; this class only reads the list.
     */
    ArrayList<UserHobbyCategory> categories = new ArrayList<>();
    private TextView saveButton;
    int counter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageMode(FEATURE_NO_TITLE);
    }

    @Override
    protected final void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        setContentLayout(R.layout.hobby_guide_layout);

        tagContainer = (LinearLayout) findView(R.id.ll_normal_tag_container);

        // The close button sits in a RelativeLayout, so its params are cast to
        // RelativeLayout.LayoutParams; on KitKat and later its top margin becomes the status bar
        // height plus a 5dp resource margin.
        View flingView = findView(R.id.btn_fling);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // keep the close button below the status bar
            RelativeLayout.LayoutParams flingViewParams = (RelativeLayout.LayoutParams)flingView.getLayoutParams();
            flingViewParams.topMargin = StatusBarUtil.getStatusBarHeight(getContext().getResources()) +
                    getContext().getResources().getDimensionPixelSize(R.dimen.margin_5dp);
        }
        flingView.setOnClickListener(this);
        saveButton = (TextView) findView(R.id.btn_save);
        saveButton.setOnClickListener(this);
        // Disabled until the first tag is checked; onTagCheckChanged toggles it after that.
        saveButton.setEnabled(false);

        NGImageView topImage = (NGImageView) findView(R.id.img_hobby_guide);
        topImage.setImageURL("http://static.example/webres/hobby_guide_bg.jpg", ImageOptions.getFadeInOptions());
    }

    @Override
    protected final void setupHeaderBar(HeaderBar header) {
        header.setActionListener(new GuideHeaderListener(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The request is issued on every view creation, before the superclass handles the view.
        loadRecommendations();
        super.onViewCreated(view, savedInstanceState);
    }

    final void loadRecommendations() {
        stateView.showLoading();
        // The callback holds this fragment so the response can reach it.
        new RecommendTagRequest(0, (byte) 0).execute(new HobbyCategoryCallback(this));
    }

    // adds a title and a tag group for every loaded category
    void showCategories() {
        for (UserHobbyCategory category : categories) {
            String categoryName = category.categoryName;
            // Inflated with no parent, so the layout params are supplied explicitly when the view
            // is added; each title gets a 15dp bottom margin.
            View titleView = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_tag_title, null);
            TextView titleText = (TextView) titleView.findViewById(R.id.tv_normal_tag_title);
            titleText.setText(categoryName);
            // MATCH_PARENT x WRAP_CONTENT
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_15dp);
            tagContainer.addView(titleView, titleParams);

            FragmentActivity activity = getActivity();
            // Each category gets its own group with 10dp side margins and a 22dp bottom margin;
            // registering this fragment as listener routes every tag toggle to onTagCheckChanged.
            HobbyTagGroupView tagGroup = new HobbyTagGroupView(activity);
            tagGroup.gravity = Gravity.CENTER;
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tagParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.margin_10dp), 0,
                    context.getResources().getDimensionPixelSize(R.dimen.margin_10dp),
                    context.getResources().getDimensionPixelSize(R.dimen.margin_22dp));
            tagGroup.setTags(category.categoryTags);
            tagGroup.onTagCheckListener = this;
            tagContainer.addView(tagGroup, tagParams);
        }
    }

    /**
     * The result is set before popping so the caller receives it when this fragment leaves; both
     * close paths pass null.
     */
    final void finishGuide(Bundle bundle) {

        setResultBundle(bundle);
        popCurrentFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fling:
                // With tags selected, closing asks first via TipsDialogFragment: a result int of 1
                // saves with the flag false, anything else closes without saving. With nothing
                // selected it closes directly.
                if (hasSelection()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("bundle_data", getResources().getString(R.string.text_is_need_save));
                    getEnvironment().startFragmentForResult(TipsDialogFragment.class.getName(), bundle, new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            if (bundle.getInt("bundle_data") == 1) {
                                saveHobbies(false);
                            } else {
                                finishGuide(null);
                            }
                        }
                    });
                    StatManager.getInstance().onEvent("dlg_closeguild", "grzx_all-xqyd", "", "");
                } else {
                    finishGuide(null);
                }
                // Logged on every close tap, whether or not the dialog opened; the dialog event
                // above is logged only when it does.
                StatManager.getInstance().onEvent("btn_closeguild", "grzx_all-xqyd", "", "");

                break;
            case R.id.btn_save:

                // Reachable only while the button is enabled, which onTagCheckChanged ties to a
                // non-empty selection.
                saveHobbies(true);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTagCheckChanged(UserHobbyTag tag) {
        // Checked tags are appended and logged with their tag text; unchecked ones are removed.
        if (tag.isChecked) {
            selectedTags.add(tag);
            StatManager.getInstance().onEvent("btn_recommendinterest", "grzx_all-xqyd", tag.tag, "");
        } else {
            selectedTags.remove(tag);
        }

        String text;
        int color;
        // Example: with three tags selected, the save text is formatted with 3 and uses the
        // enabled color; at zero the button is disabled with the fixed disabled text and color.
        if (hasSelection()) {
            saveButton.setEnabled(true);
            text = context.getResources().getString(R.string.text_hobby_guide_save, selectedTags.size());
            color = context.getResources().getColor(R.color.mygame_upgrade_btn_stroke);
        } else {
            saveButton.setEnabled(false);
            text = context.getResources().getString(R.string.text_hobby_guide_save_disable);
            color = context.getResources().getColor(R.color.disable_txt_color);
        }
        saveButton.setText(text);
        saveButton.setTextColor(color);
    }

    /**
     * The flag is passed unchanged to SaveHobbyTagsCallback: true from the save button, false from
     * the close dialog's confirm.
     */
    private void saveHobbies(final boolean enter_hobby) {
        try {
            new SaveHobbyTagRequest(buildSelectionJson()).execute(new SaveHobbyTagsCallback(this, enter_hobby));
            // Loading is shown only after the request was built and executed; a JSONException
            // skips both and leaves the page as it was.
            stateView.showLoading();
        } catch (JSONException e) {
            // nothing is sent when the selection cannot be serialized
        }
    }

    /**
     * Builds {"list": [...]} with one object per selected tag, holding its text and type under the
     * UserHobbyTag keys. For two tags the array has two entries in selection order, and an empty
     * selection gives an empty array.
     */
    private JSONObject buildSelectionJson() throws JSONException {
        JSONObject result;
        JSONArray array = new JSONArray();
        for (UserHobbyTag tag : selectedTags) {
            JSONObject object = new JSONObject();
            object.put(UserHobbyTag.PARAM_KEY_CONTENT, tag.tag);
            object.put(UserHobbyTag.PARAM_KEY_TYPE, tag.type);
            array.put(object);
        }
        result = new JSONObject();
        result.put("list", array);

        return result;
    }

    private boolean hasSelection() {
        return (selectedTags.size() > 0);
    }

    @Override
    public final boolean goBack() {
        getActivity().finish();
        return true;
    }
}
