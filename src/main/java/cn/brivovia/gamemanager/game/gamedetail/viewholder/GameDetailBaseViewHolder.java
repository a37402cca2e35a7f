/*
 * Base holder for cards on the game detail page. It receives the item view in onViewCreated and
 * the typed data in setData2. On bind, it runs the subclass hooks initViews and updateContent in
 * that order. The bound flag makes sure this happens on the first bind of a holder, while later
 * binds repeat it only for item types above 5. It also has shared helpers that subclasses call on
 * clicks: markRead, openArticle and openThemeDetail. These open content, post a read notification
 * and record stats tagged with the current game id.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.BaseInfoFlowType;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailParams;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.util.ForumHelper;

import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.binding.Binder2;

import org.json.JSONObject;

/**
 * 游戏详情页卡片Base ViewHolder
 */
public abstract class GameDetailBaseViewHolder extends ItemViewHolder {

    /**
     * Set after the first full bind and never cleared here, so later binds of low item types skip
     * initViews and updateContent.
     */
    public boolean bound = false;

    /**
     * Layout position taken at bind time. markRead and the stats use it.
     */
    protected int position;

    protected Context context;

    protected View rootView;

    protected GameDetailParams info;

    /**
     * Typed copy of the data passed to setData2. Subclasses read data2.data and cast it to their
     * own model.
     */
    protected GameDetailData data2;

    private Binder2<GameDetailData> callback;

    public GameDetailBaseViewHolder(View view) {
        super(view);
    }

    @Override
    public void onViewCreated(View itemView) {
        // These are assigned before super.onViewCreated, so code that runs after it, in a subclass
        // override or in the parent, can already use context and rootView.
        context = itemView.getContext();
        rootView = itemView;
        super.onViewCreated(itemView);
    }

    @Override
    public void bindData(Object data) {
        bindData((GameDetailData) data);
    }

    /**
     * The lifecycle callback gets every bind. The refresh below runs on the first bind, and
     * afterwards only when itemType is above 5. For example, a second bind with itemType 3 changes
     * nothing here.
     */
    public void bindData(GameDetailData data) {

        if (null != callback) {
            callback.bind(this, data);
        }

        if (!bound || data.itemType > 5) {
            // position is captured before the hooks run, so click handlers set up in updateContent
            // report the position of this bind.
            position = getLayoutPosition();
            super.bindData(data);
            initViews();
            updateContent();
            bound = true;
        }

    }

    public void setInfo(GameDetailParams info) {
        this.info = info;
    }

    public final GameDetailParams getInfo() {
        return info;
    }

    @Override
    public final void setData2(Object data) {
        GameDetailData data2 = (GameDetailData) data;
        super.setData2(data2);
        this.data2 = data2;
    }

    public void initViews() {
    }

    public void updateContent() {
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void onDetach2() {
    }

    @Override
    public final void setLifecycle(Binder2 binder2) {
        this.callback = binder2;
    }

    /**
     * data2 must be a BaseInfoFlowType. It is flagged read, and its position is broadcast so that
     * listeners can refresh that row.
     */
    protected final void markRead() {
        ((BaseInfoFlowType) data2).isRead = true;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_info_flow_notify_item", bundle));

        StatHelper.sendRaw("infoflow", "zq_xxl", String.valueOf(info.gameId), null, String.valueOf(position));
    }

    /**
     * The article id, its type and the source tag go into a JSON object. That object is passed
     * when switching to the common tab's article page, and the click is then recorded with a "1_"
     * prefix.
     */
    protected final void openArticle(int infoId, int info_type) {

        JSONObject object = new JSONObject();
        DensityUtil.putJson(object, "id", infoId);
        DensityUtil.putJson(object, "type", info_type);
        DensityUtil.putJson(object, "a1", "zq_xxl");
        AppUtil.switchToTabPage("common", 0, "/article/detail.html", object);

        //记录点击事件详情
        StatManager.getInstance().recordWithThree("btn_checkinfo", "zq_xxl", "1_" + String.valueOf(infoId), String.valueOf(info.gameId));
    }


    /**
     * data2.data must be a Theme. The thread is opened, the item is marked read, and the click is
     * recorded with a "4_" prefix and the thread id.
     */
    protected final void openThemeDetail() {
        ForumHelper.openThreadById(((Theme) data2.data).tid, "zq_xxl");

        markRead();

        //记录点击事件详情
        StatManager.getInstance().recordWithThree("btn_checkinfo", "zq_xxl", "4_" + String.valueOf(((Theme) data2.data).tid), String.valueOf(info.gameId));
    }
}
