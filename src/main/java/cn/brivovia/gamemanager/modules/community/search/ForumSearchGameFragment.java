/*
 * Hosts a game picker for the community search screen, with a search tool bar on top, a fixed game
 * list in one container and, once the user searches, a keyword result list in a second container.
 * Launch arguments are copied in onCreate and handed to every child SimpleSearchGameListFragment
 * through buildArguments. Tool bar callbacks funnel into searchKeyword, which swaps the result
 * child under one tag that clearing removes again. When a child posts the base_biz_game_choose
 * notification, the chosen game becomes this fragment's result and the fragment closes.
 */
package cn.brivovia.gamemanager.modules.community.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.util.KeyboardUtil;

import java.util.ArrayList;

@NotifyEvent(value = "base_biz_game_choose")
public class ForumSearchGameFragment extends BaseBizRootViewFragment {
    /**
     * Values of the "type" argument, which SimpleSearchGameListFragment also receives and
     * compares; showSearchList passes a third value, 0.
     */
    public final static int TYPE_GAME_RELATED = 1;
    public final static int TYPE_KEYWORD = 2;

    private ArrayList<Integer> gameIds;
    private int searchType;
    private Game game;
    private int gameId;
    private String keyword;
    private SearchToolBar toolBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            // With no arguments or no "type", searchType stays 0, which matches neither constant,
            // so showSearchList takes its else branch.
            searchType = bundle.getInt("type", 0);
            if (searchType == TYPE_GAME_RELATED) {
                // The game and its id are read only in game-related mode. In keyword mode they
                // stay null and 0 and are forwarded that way.
                game = bundle.getParcelable("data");
                gameId = bundle.getInt("gameId");
            }
            // This is null when the key is absent, and it is forwarded unchanged to each child
            // list.
            gameIds = bundle.getIntegerArrayList("list");
        }
    }


    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(CommunityResources.layout.forum_search_game_fragment, container, false);
    }

    @Override
    public void initViews() {
        initToolBar();
        // The tool bar must be looked up before showSearchList, which may hide its search box.
        showSearchList();
    }

    private void initToolBar() {
        toolBar = (SearchToolBar) findRootView(CommunityResources.id.toolbar);
        toolBar.setHint("搜索更多游戏").setListener(new SearchToolBar.SearchActionListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }

            @Override
            public void onClear() {
                // Forget the last keyword so the same one can be searched again after clearing
                ForumSearchGameFragment.this.keyword = null;
                // The tag matches the one searchKeyword uses, so only the keyword result child is
                // removed and the list in container_layout_1 stays.
                Fragment fragment = getChildFragmentManager().findFragmentByTag("BoardSearchGameFragment");
                if (fragment != null) {
                    getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }

            @Override
            public void onSearch(String keyword) {
                searchKeyword(keyword, true);
            }

            @Override
            public void onKeywordChanged(String keyword) {
                // Typing arrives here already debounced by SearchToolBar, and the keyboard is left
                // open so the user can keep typing.
                searchKeyword(keyword, false);
            }
        });
    }

    private void searchKeyword(String keyword, boolean hideKeyboard) {
        // Empty text never starts a search, including the debounced callback that follows a clear.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // A repeated keyword is ignored, so the child is not rebuilt. For example, pressing search
        // after the debounced search for the same text has already run does nothing.
        if (keyword.equals(this.keyword)) {
            return;
        }
        this.keyword = keyword;

        // Each new keyword gets a fresh child that replaces the previous one in container_layout
        // under the shared tag. commitAllowingStateLoss lets the swap go through even after the
        // state has been saved.
        Bundle bundle = buildArguments();
        bundle.putInt("type", TYPE_KEYWORD);
        bundle.putString("keyword", keyword);
        BaseFragment fragment = loadFragment(SimpleSearchGameListFragment.class.getName());
        fragment.setBundleArguments(bundle);
        getChildFragmentManager().beginTransaction().replace(CommunityResources.id.container_layout, fragment, "BoardSearchGameFragment").commitAllowingStateLoss();
        if (hideKeyboard) {
            KeyboardUtil.hideKeyboard(getActivity(), rootView.getWindowToken());
        }
    }

    private Bundle buildArguments(){
        // The child reads the game under "game", while this fragment received it under "data".
        return new BundleBuilder().putInt("gameId",gameId).putParcelable("game",game).putIntegerArrayList("list",gameIds).create();
    }

    private void showSearchList() {
        // Game-related mode has no keyword search, so the search box is hidden and the child gets
        // type 0. Otherwise the fixed list is requested with TYPE_GAME_RELATED. Both go to
        // container_layout_1 with an empty tag, so onClear never removes them.
        if (searchType == TYPE_GAME_RELATED) {
            toolBar.hideSearchBox();
            Bundle bundle = buildArguments();
            bundle.putInt("type", 0);
            BaseFragment fragment = loadFragment(SimpleSearchGameListFragment.class.getName());
            fragment.setBundleArguments(bundle);
            getChildFragmentManager().beginTransaction().replace(CommunityResources.id.container_layout_1, fragment, "").commitAllowingStateLoss();
        } else {
            Bundle bundle = buildArguments();
            bundle.putInt("type", TYPE_GAME_RELATED);
            BaseFragment fragment = loadFragment(SimpleSearchGameListFragment.class.getName());
            fragment.setBundleArguments(bundle);
            getChildFragmentManager().beginTransaction().replace(CommunityResources.id.container_layout_1, fragment, "").commitAllowingStateLoss();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onNotify(Notification2 message) {
        // A child list posts this event with the picked game under "result", and that bundle
        // becomes this fragment's result before it closes.
        if("base_biz_game_choose".equals(message.name)){
            setResultBundle(message.bundleData);
            onBackPressed();
        }
    }

}
