/*
 * Base for the post-detail list rows: it keeps the bound panel item and reports click statistics
 * from it. Binding runs setData2 → bindData; subclasses override bindData to call their own bind
 * method, which calls super.bindData, so the parent holder, data2 and mData all get the item.
 * trackElementClick reads data2, so a row must be bound before it logs.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.support.annotation.CallSuper;
import android.view.View;

import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

/**
 * <pre>帖子详情 RecyclerView 子 viewholder基类 </pre>
 */
public abstract class AbsPostDetailViewHolder<M extends AbsPostDetailPanelData> extends BizLogItemViewHolder {

    protected M data2;

    /** The same bound item, under the name the content holders read. */
    protected M mData;

    @Override
    @CallSuper
    public void setData2(Object data) {
        bindData((M) data);
    }

    public AbsPostDetailViewHolder(View itemView) {
        super(itemView);
    }

    @CallSuper
    public void bindData(M data) {
        super.setData2(data);
        data2 = data;
        mData = data;
    }

    protected void trackClick(String name) {
        trackElementClick(name, null);
    }

    /**
     * Logs the content, board and recommendation ids from data2; trackClick passes a null
     * columnElementName.
     */
    protected void trackElementClick(String name, String columnElementName) {
        BizLogBuilder.ofStat(name)
                .put("content_id", data2.contentId)
                .put("forum_id", data2.boardId)
                .put("recid", data2.recId)
                .put("column_element_name", columnElementName)
                .commit();
    }
}
