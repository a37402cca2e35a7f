/*
 * Base for find-game sub-tabs that build their request parameters from a category tag passed in
 * the tab's arguments. The no-argument createRequestParams is sealed here and forwards the lazily
 * read tag to the subclass overload, so each subclass only maps a tag to parameters. The same
 * cached tag also supplies the title. On background and foreground switches it relays detach and
 * attach signals to the view holders of the subclass's content list.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab;

import android.support.v7.widget.RecyclerView;

import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryRankTagList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.IRequestParams;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbstractFindGameTab;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameDataSource;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.IPojo;

import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 基类：具有依据参数进行数据获取的功能
 *
 * @param <RP> 请求参数类型
 * @param <D> 数据类型
 * @param <M> 数据提供类型
 */
public abstract class SubTab<RP extends IRequestParams, D extends IPojo, M extends FindGameDataSource<RP, D>>
        extends AbstractFindGameTab<RP, D, M> {

    /**
     * Cached tag; filled on first call to getLoadingDialog() and reused after that.
     */
    protected CategoryRankTagList.CategoryRankTag categoryRankTag;

    @Override
    protected boolean isActive() {
        // Sub-tabs always report themselves active.
        return true;
    }

    protected SubTab(M dataProtocol) {
        super(dataProtocol);
    }

    public abstract RP createRequestParams(CategoryRankTagList.CategoryRankTag tagData);

    @Override
    protected final RP createRequestParams() {
        // Final, so every request in a sub-tab is built from the tag held in the arguments.
        return createRequestParams(getLoadingDialog());
    }

    /**
     * @return 当前区域的数据所属的 CategoryRankTag
     */
    protected CategoryRankTagList.CategoryRankTag getLoadingDialog() {
        // Read from the "data" parcelable only once; if the argument is absent, it stays null and
        // is looked up again on the next call.
        if (categoryRankTag == null) {
            categoryRankTag = getBundleArguments().getParcelable("data");
        }
        return categoryRankTag;
    }

    @Override
    public String getModuleName() {
        return "zyx";
    }

    public CharSequence getTitle() {
        return getLoadingDialog().getName();
    }

    /**
     * 前后台切换时需要通知其列表项的 RecyclerView
     *
     * @return RecyclerView
     */
    public abstract RecyclerView getContentList();

    @Override
    protected void onBackground() {
        super.onBackground();
        // Null is skipped, so a subclass whose list is not built yet gets no notifications.
        RecyclerView list = getContentList();
        if (list != null) {
            // Only the children currently laid out are visited, not every adapter item.
            for (int i = 0, size = list.getChildCount(); i < size; i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                // Holders of other types have no attach or detach hook and are left alone.
                if (holder instanceof BaseViewHolder) {
                    ((BaseViewHolder) holder).notifyDetached();
                }
            }
        }
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        RecyclerView list = getContentList();
        if (list != null) {
            for (int i = 0, size = list.getChildCount(); i < size; i++) {
                RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
                if (holder instanceof BaseViewHolder) {
                    ((BaseViewHolder) holder).notifyAttached();
                }
            }
        }
    }
}
