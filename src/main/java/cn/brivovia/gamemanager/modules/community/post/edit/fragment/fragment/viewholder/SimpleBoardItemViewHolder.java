/*
 * Binds one board entry in the post editor's board list. The board name, a count line for posts
 * and joins, and a logo image go into views that the constructor looks up once. A click on the
 * whole row is reported to the adapter's listener. Filling the views goes through onRecycle and
 * bindBoardInfo. onBindEntryWithArgs goes through bindBoardWithClick and only wires the click.
 * Each path calls its matching base method first.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.fragment.fragment.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.text.TextFormatter;
import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.library.imageloader.NGImageView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 帖子编辑页，板块列表item
 */
public class SimpleBoardItemViewHolder extends BaseViewHolder {

    public final static int LAYOUT_ID = CommunityResources.LayoutIds.layout_simple_board_item;
    public final static int VIEW_TYPE = 0x00;

    private TextView nameView;
    private TextView infoView;
    private NGImageView iconView;

    public SimpleBoardItemViewHolder(View itemView) {
        super(itemView);

        nameView = (TextView) findView(CommunityResources.ViewIds.iv_board_name);
        infoView = (TextView) findView(CommunityResources.ViewIds.iv_board_info);
        iconView = (NGImageView) findView(CommunityResources.ViewIds.iv_board_icon);

    }

    @Override
    public void onBindEntryWithArgs(Object entry, Object o1) {
        bindBoardWithClick((BoardInfo) entry, o1);
    }

    /*
    绑定模型数据
     */
    @Override
    public void onRecycle(Object entry) {
        bindBoardInfo((BoardInfo) entry);
    }

    public void bindBoardInfo(BoardInfo boardInfo) {
        super.onRecycle(boardInfo);
        // A null board skips every setter, so the views keep whatever a previous entry left in
        // them.
        if (boardInfo != null) {
            nameView.setText(boardInfo.boardName);
            infoView.setText("帖子 " + TextFormatter.formatWanCount(boardInfo.contentCount) + "  加入" + TextFormatter.formatWanCount(boardInfo.followCount));
            iconView.setImageURL(boardInfo.logoUrl);
        }
    }

    public void bindBoardWithClick(final BoardInfo boardInfo, Object o1) {
        super.onBindEntryWithArgs(boardInfo, o1);

        // The listener is read once at bind time and captured. Its null check runs only when a
        // click arrives, and getPosition() is also read then, so the reported position is the
        // holder's position at click time.
        final OnBoardClickListener listener = (OnBoardClickListener) getListener();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBoardClick(v, boardInfo, getPosition());
                }
            }
        });
    }

    public interface OnBoardClickListener {
        void onBoardClick(View view, BoardInfo boardInfo, int position);
    }

}
