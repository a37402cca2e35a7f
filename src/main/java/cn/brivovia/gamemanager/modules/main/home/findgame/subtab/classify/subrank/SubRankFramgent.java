/*
 * Shows a standalone category page: a vertical white container holding a toolbar, a one-pixel
 * divider and a CategoryGamePage. createRootView builds only the container. initViews depends on
 * it, adds the children, and reads the category title, id, tag and stat info from the fragment
 * arguments. Those values are packed into a navigation of type 2 and passed to the page. The title
 * also labels the toolbar.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.subrank;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryNavigationList;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.page.CategoryGamePage;

public class SubRankFramgent extends BaseBizRootViewFragment {
    private LinearLayout container;
    private ToolBar toolBar;
    private CategoryGamePage classifyView;

    private String title;
    private String categoryId;
    private String categoryTag;
    private String statInfo;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Kept in a field because initViews adds every child to it later, so createRootView must
        // have run before initViews.
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        container.setBackgroundColor(Color.WHITE);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp);

        return container;
    }

    @Override
    public void initViews() {
        toolBar = new ToolBar(getContext());
        toolBar.setListener(new ToolBar.MessageClickListener("bdejy"));
        container.addView(toolBar);

        View divide = new View(getContext());
        divide.setBackgroundResource(MainResources.ColorRes.color_divider);
        // A height of 1 pixel gives the thin line between the toolbar and the content.
        container.addView(divide, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));


        classifyView = new CategoryGamePage(getContext());
        // The page's state view takes the remaining height below the toolbar and divider.
        container.addView(classifyView.getStateView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // bootload
        Bundle bundleArguments = getBundleArguments();
        // Bundle.getString returns null for a missing key, and such nulls are passed on to the
        // toolbar and navigation unchanged.
        title = bundleArguments.getString("title");
        categoryId = bundleArguments.getString("category_id");
        categoryTag = bundleArguments.getString("category_tag");
        statInfo = bundleArguments.getString("stat_info");

        CategoryNavigationList.Navagation navagation = new CategoryNavigationList.Navagation();
        navagation.setType(2);
        navagation.setAdpId(statInfo);
        navagation.setCateId(categoryId);
        navagation.setCateTag(categoryTag);
        navagation.setName(title);

        toolBar.setCenterText(title);
        classifyView.switchNavigation(navagation);
    }

}
