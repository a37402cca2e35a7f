/*
 * Thread card: shows a horizontal strip of forum threads, using a text-only or a picture layout
 * for each thread. Both the "more" icon and the expand area post a notification that switches the
 * game page to its forum. The constructor sets up the view-type registry, the layout manager and
 * the spacing. Each bind replaces the adapter and fills it with the new threads.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailData;
import cn.brivovia.gamemanager.game.gamedetail.model.GameThreads;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uikit.generic.NGRecyclerView;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.elravo.svg.view.SVGImageView;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import elritia.wk.R;

/**
 * 游戏帖子卡片
 *
 */
public class GameHorizontalThreadsViewHolder extends GameDetailBaseViewHolder implements View.OnClickListener {

    /**
     * This is set on bind and later read by onClick to decide whether the official flag is sent.
     */
    private GameThreads threadsInfo;
    private RecyclerAdapter<Theme> adapter2;
    private ViewTypeRegistry typeRegistry;
    private NGRecyclerView threadList = (NGRecyclerView) findView(R.id.recycler_view);
    private SVGImageView moreButton;
    private View moreExpandView;

    public GameHorizontalThreadsViewHolder(View itemView) {
        super(itemView);
        // The resolver maps each thread to view type 0, the text layout, or 1, the picture layout.
        // Both are registered here once and shared by every adapter made later.
        typeRegistry = new ViewTypeRegistry<>(new ThreadItemTypeResolver(this));
        typeRegistry.register(0, R.layout.layout_game_detail_thread_text_vh, GameThreadItemTextViewHolder.class);
        typeRegistry.register(1, R.layout.layout_game_detail_thread_pic_vh, GameThreadItemPicViewHolder.class);
        adapter2 = new RecyclerAdapter<>(itemView.getContext(), typeRegistry);

        Context context = itemView.getContext();
        threadList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Adds 10 dp of spacing between the items of the horizontal list.
        threadList.addItemDecoration(new DividerItemDecoration(DisplayUtil.dipToPx(context, 10.0F), false, false));
        threadList.setAdapter(adapter2);

        moreButton = (SVGImageView) findView(R.id.more);
        moreButton.setOnClickListener(this);

        moreExpandView = findView(R.id.more_expand);
        moreExpandView.setOnClickListener(this);
    }

    @Override
    public final void bindData(GameDetailData data) {
        super.bindData(data);
        // A missing payload or a different payload type stops the bind after the base refresh, so
        // the list keeps its previous adapter.
        if (data2 == null || data2.data == null || !(data2.data instanceof GameThreads)) {
            return;
        }
        threadsInfo = (GameThreads) data2.data;
        if (threadsInfo.threads != null) {
            // addAllData appends to what is already there, so a fresh adapter is set up for each
            // bind to keep earlier threads from repeating.
            adapter2 = new RecyclerAdapter<>(itemView.getContext(), typeRegistry);
            threadList.setAdapter(adapter2);
            adapter2.addAllData(threadsInfo.threads);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the more icon and the expand area lead to the same forum jump.
        switch (v.getId()) {
            case R.id.more:
            case R.id.more_expand:
                Bundle args = new Bundle();
                args.putString("action", "zq_forum");
                // The "bool" extra is added only when hasOfficial is positive. Otherwise it is
                // left out of the bundle altogether.
                if (threadsInfo.hasOfficial > 0) {
                    args.putBoolean("bool", true);
                }
                GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("game_tab_jump_to", args));

                //游戏详情页，点击帖子更多点击
                StatManager.getInstance().recordArgs("btn_getmore", "yxzq_xq_lt");
                break;
            default:
                break;
        }

    }
}
