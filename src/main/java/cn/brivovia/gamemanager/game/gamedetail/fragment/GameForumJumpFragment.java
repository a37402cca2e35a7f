/*
 * Acts as a forum tab that shows only a blank white page. Each time the tab becomes visible to the
 * user, it reads game_id from the extras again and opens the forum home through ForumHelper with
 * forumId, gameId and "yxzq". The WebTabPage callbacks are empty or return fixed values.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.uilib.adapter.webFragment.WebTabPage;
import cn.brivovia.modules.forum.util.ForumHelper;
import elritia.wk.R;

public class GameForumJumpFragment extends BaseFragmentWrapper implements WebTabPage {

    int gameId;
    int forumId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadArguments();
    }

    private void loadArguments() {
        Bundle bundle = getExtras();
        // Without extras, gameId keeps its previous value.
        if (bundle != null) {
            gameId = bundle.getInt("game_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is a plain full-size white frame with no children.
        FrameLayout frameLayout = new FrameLayout(container.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setBackgroundColor(getResources().getColor(R.color.white));
        frameLayout.setLayoutParams(params);
        return frameLayout;
    }

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Runs on every change to visible, so selecting the tab again opens the forum home
            // again.
            loadArguments();
            ForumHelper.openForumHome(forumId, gameId, "yxzq");
        }
    }

    @Override
    public final void onPageHidden() {

    }

    @Override
    public void setTitle(String title) {

    }

    public final String getPageName() {
        // An empty page name.
        return "";
    }

    @Override
    public final String getTitle2() {
        // The forum tab's tag; TabSelectedListener records the forum page view on it.
        return "zq_forum";
    }

    @Override
    public void setOwerFragment(BaseTabFragment ower) {

    }

    @Override
    public final boolean canHandleBack() {
        // Never takes over back handling.
        return false;
    }
}
