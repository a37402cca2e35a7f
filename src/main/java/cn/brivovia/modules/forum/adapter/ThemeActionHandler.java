/*
 * Turns user actions on theme rows into navigation and stat calls, all sharing one ThemeList
 * model. Clicks, long clicks and named actions all open the thread through ForumHelper. Selecting
 * a theme first rejects closed threads, then runs a post-permission check whose CheckPostCallback
 * opens the reply page. The view-action path scrolls the row to the top and defers the action to a
 * ThemeTask posted on the row's view.
 */
package cn.brivovia.modules.forum.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.forum.action.ThemeActionListener;
import cn.brivovia.modules.forum.model.ThemeList;
import cn.brivovia.modules.forum.model.action.CheckPostManager;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.modules.navigation.ModuleStatSender;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

/**
 * Theme相关的action处理
 */
public final class ThemeActionHandler implements ThemeActionListener {
    /**
     * Supplies the page size for position stats and the forum used both for the permission check
     * and, through CheckPostCallback, for the reply page.
     */
    ThemeList themeModel;
    public ThemeActionHandler(ThemeList themeModel) {
        this.themeModel = themeModel;
    }

    @Override
    public void onItemPosition(int pos) {
        // Only the position and the model's page size are passed; the other two arguments are
        // null.
        ModuleStatSender.sendStat(pos, themeModel.pageSize, null, null);
    }

    @Override
    public void onThemeClick(Theme theme) {
        launchTheme(theme, "");
    }

    @Override
    public void onThemeLongClick(Theme theme) {
        // A long click behaves exactly like a click.
        launchTheme(theme, "");
    }

    @Override
    public void onThemeAction(Theme theme, String action) {
        launchTheme(theme, action);
    }

    @Override
    public void onThemeSelected(Theme theme) {
        if (theme != null) {
            // A closed value of 1 stops here with a toast built from the reply label, before any
            // check runs.
            if (theme.closed == 1) {
                String reply = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.reply);
                DensityUtil.showToast(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.posts_thread_closed,reply));
                return;
            }
            // When the model has no forum nothing happens, which also keeps CheckPostCallback from
            // reading a null forum.
            if (themeModel.forum != null) {
                CheckPostManager checkPostManager = new CheckPostManager(new CheckPostCallback(this, theme));
                // Action 2 together with the thread id sets up a reply check, and
                // CheckPostCallback sends the same action 2 to the reply page.
                checkPostManager.setParams(themeModel.forum, 2, theme.tid);
                checkPostManager.checkPost();
            }
        }
    }

    /**
     * 先将条目滚动到列表顶部，再处理动作
     */
    @Override
    public void onThemeViewAction(final ItemViewHolder holder, final Theme theme, final int pager, final String action) {
        if (holder != null && holder.itemView != null) {
            // The scroll happens only when the row sits directly in a RecyclerView with a
            // LinearLayoutManager; the action is posted either way.
            if (holder.itemView.getParent() instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) holder.itemView.getParent();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(recyclerView.getChildAdapterPosition(holder.itemView), 0);
                }
            }
            // Posting places the task behind the pending scroll and layout in the view's message
            // queue, so it runs after the row has moved.
            holder.itemView.post(new ThemeTask(this, theme, pager, action));
        }
    }

    @Override
    public void onThemeClickAt(Theme theme, int pos) {
        // Requires a non-null theme and image list. For each image the asurl value is used when
        // non-empty, otherwise aurl, and pos chooses the starting image of the preview.
        String[] imgUrls = new String[theme.imageList.size()];
        for (int i = 0; i < imgUrls.length; i++) {
            imgUrls[i] = TextUtils.isEmpty(theme.imageList.get(i).asurl) ? theme.imageList.get(i).aurl : theme.imageList.get(i).asurl;
        }
        DensityUtil.showImagePreview(imgUrls, pos);
    }

    /**
     * 跳转theme对应页面
     */
    private void launchTheme(Theme theme, String action) {
        // The position passed is always ThemeList.INVALID_ID, so only the theme and the action
        // vary; a null theme opens nothing.
        int position = ThemeList.INVALID_ID;
        if (theme != null) {
            ForumHelper.openThreadWithPost(theme, position, action);
        }
    }
}
