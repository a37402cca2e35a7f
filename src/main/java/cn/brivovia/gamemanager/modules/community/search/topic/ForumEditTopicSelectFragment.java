/*
 * Lets the user pick up to five topics, starting from any topics passed in the "list" argument. A
 * base topic list (type 0, with the board id and name) is added at once. Each search adds a
 * separate tagged result list (type 1, with the keyword) to the same container, and clearing or
 * going back removes that result list first. Both lists report clicks here: a click toggles a
 * topic in selectedTopics, and the confirm button shows the count. Confirming returns the
 * selection under "list" in the result bundle and leaves the screen.
 */
package cn.brivovia.gamemanager.modules.community.search.topic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.search.SearchToolBar;
import cn.brivovia.gamemanager.modules.community.search.topic.fragment.SimpleTopicListFragment;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class ForumEditTopicSelectFragment extends BaseBizRootViewFragment implements SimpleTopicListFragment.TopicSelectListener {

    /**
     * Given only to the search result list, so it can be found and removed while the untagged base
     * list stays.
     */
    private static final String RESULT_FRAGMENT_TAG = "TopicSearchResultFragment";
    private static final int MAX_SELECT_COUNT = 5;
    private SearchToolBar toolBar;
    private TextView confirmButton;
    /**
     * The current selection. onTopicLongClick reads it to decide whether a topic is selected, and
     * onClick returns it as the result.
     */
    private final ArrayList<Topic> selectedTopics = new ArrayList<>();
    private String keyword;
    /**
     * Set when the confirm button is pressed, so that goBack no longer closes the result list.
     */
    private boolean confirmed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes null instead of savedInstanceState, so the superclass receives no saved state to
        // restore.
        super.onCreate(null);
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(CommunityResources.LayoutIds.forum_edit_select_topic, container, false);
    }

    @Override
    public void initViews() {
        initToolBar();

        confirmButton = (TextView) findRootView(CommunityResources.ViewIds.btn_confirm);
        // Clicks are handled in onClick, which checks for this button.
        confirmButton.setOnClickListener(this);

        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            ArrayList<Topic> temp = bundle.getParcelableArrayList("list");
            if (temp != null && temp.size() > 0) {
                // Preselected topics from the caller are copied in before the label is first set,
                // so the count includes them.
                selectedTopics.addAll(temp);
            }
        }
        updateConfirmButton();

        bundle = new BundleBuilder()
                .putInt("type", 0)
                .create();

        // Board id and name go only to the base list; the search results get just the keyword.
        Bundle arg = getBundleArguments();
        if (arg != null) {
            bundle.putInt("board_id", arg.getInt("board_id"));
            bundle.putString("board_name", arg.getString("board_name"));
        }
        SimpleTopicListFragment listFragment = (SimpleTopicListFragment) loadFragment(SimpleTopicListFragment.class.getName());
        listFragment.setBundleArguments(bundle);
        listFragment.setListener(this);

        // Added without a tag, so the tag lookups in onClear, goBack and search never remove it.
        getChildFragmentManager().beginTransaction()
                .add(CommunityResources.ViewIds.container_layout, listFragment)
                .commitAllowingStateLoss();
    }

    private void initToolBar() {
        toolBar = (SearchToolBar) findRootView(CommunityResources.ViewIds.toolbar);
        toolBar.setHint("试试搜索感兴趣的话题吧")
                .setListener(new SearchToolBar.SearchActionListener() {

                    @Override
                    public void onKeywordChanged(String keyword) {

                    }

                    @Override
                    public void onBack() {
                        onBackPressed();
                    }

                    @Override
                    public void onClear() {
                        // Resetting the keyword lets the same text be searched again. Removing the
                        // result list leaves only the base list in the container.
                        keyword = null;
                        Fragment fragment = getChildFragmentManager().findFragmentByTag(RESULT_FRAGMENT_TAG);
                        if (fragment != null) {
                            getChildFragmentManager().beginTransaction()
                                    .remove(fragment)
                                    .commitAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onSearch(String keyword) {
                        search(keyword);
                    }

                });

    }

    /**
     * The button is disabled when nothing is selected. Otherwise the label shows the count over
     * the maximum; for example, two topics give "选好了 (2/5)".
     */
    private void updateConfirmButton() {
        if (selectedTopics.isEmpty()) {
            confirmButton.setEnabled(false);
            confirmButton.setText("选好了");
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setText("选好了 (" + selectedTopics.size() + "/" + MAX_SELECT_COUNT + ")");
        }
    }

    @Override
    public boolean goBack() {
        if (confirmed) {
            // 已确认选择时不再拦截返回
            return false;
        }

        // While a result list is open, this removes it, clears the keyword and returns true.
        // Otherwise it returns false.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(RESULT_FRAGMENT_TAG);
        if (fragment != null) {
            keyword = null;
            getChildFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
            return true;
        }

        return false;
    }

    private void search(String keyword) {
        // Empty text and the keyword already searched are ignored.
        if (TextUtils.isEmpty(keyword) || TextUtils.equals(keyword, this.keyword)) {
            return;
        }
        this.keyword = keyword;


        // Any previous result list is removed first, so at most one fragment carries the tag and
        // findFragmentByTag finds the current one.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(RESULT_FRAGMENT_TAG);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }

        Bundle bundle = new BundleBuilder()
                .putInt("type", 1)
                .putString("keyword", keyword)
                .create();

        SimpleTopicListFragment listFragment = (SimpleTopicListFragment) loadFragment(SimpleTopicListFragment.class.getName());
        listFragment.setBundleArguments(bundle);
        listFragment.setListener(this);

        getChildFragmentManager().beginTransaction()
                .add(CommunityResources.ViewIds.container_layout, listFragment, RESULT_FRAGMENT_TAG)
                .commitAllowingStateLoss();

        KeyboardUtil.hideSoftInput(getContext(), rootView.getWindowToken());
    }

    @Override
    public void onTopicClick(Topic topic) {
        if (topic == null) {
            return;
        }

        // onTopicLongClick serves as the selected check here. If the topic is selected, every
        // entry with its topicId is dropped. If not, it is added only while fewer than five are
        // chosen. For example, with five selected, clicking a new topic only shows the limit
        // toast, while clicking one of the five drops the count to four.
        if (onTopicLongClick(topic)) {
            for (Iterator<Topic> it = selectedTopics.iterator(); it.hasNext(); ) {
                Topic item = it.next();
                if (item != null && item.topicId == topic.topicId) {
                    it.remove();
                }
            }
            updateConfirmButton();
        } else {
            if (selectedTopics.size() >= MAX_SELECT_COUNT) {
                ToastUtil.showToast("最多只能添加" + MAX_SELECT_COUNT + "个话题");
                return;
            }
            selectedTopics.add(topic);
            updateConfirmButton();
        }
    }

    @Override
    public boolean onTopicLongClick(Topic topic) {
        if (topic == null) {
            return false;
        }
        long topicId = topic.topicId;
        for (Topic item : selectedTopics) {
            if (item != null && topicId == item.topicId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // confirmed is set before onBackPressed, so goBack lets this back press through instead of
        // only closing the result list. The result uses the key "list", the same key the initial
        // selection is read from.
        if (v == confirmButton) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("list", selectedTopics);
            setResultBundle(bundle);
            confirmed = true;
            onBackPressed();
        }
    }

}
