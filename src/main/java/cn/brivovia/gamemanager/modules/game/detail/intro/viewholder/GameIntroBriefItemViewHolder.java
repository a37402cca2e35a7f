/*
 * Binds a game's introduction text into a titled card whose body can be expanded by tapping a
 * touch area. bindData forwards to bindBrief. For a null brief, bindBrief hides the whole item.
 * Otherwise it sets a fixed title and either shows the introduction or hides the text, the expand
 * label and the touch area when the introduction is empty. A tap lifts the line limit and hides
 * the expand label. If the holder's listener implements ContentTextView.OnExpandListener, the tap
 * also passes the expansion on to it.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameBrief;
import cn.brivovia.library.uikit.generic.ContentTextView;

class GameIntroBriefItemViewHolder extends BaseViewHolder<GameBrief> {

    public static final int layoutRes = GameResources.layout.layout_game_intro_game_brief_item;

    public final static int maxLines = 3;

    private final TextView titleView;
    private final TextView contentView;
    private final TextView expandView;
    private final TextView touchView;

    GameIntroBriefItemViewHolder(View itemView) {
        super(itemView);
        titleView = findView(GameResources.id.tv_title_name);
        contentView = findView(GameResources.id.tv_content);
        expandView = findView(GameResources.id.tv_expand_all);
        // The expand label starts visible and is hidden again only by a tap on the touch view or
        // by binding an empty introduction.
        expandView.setVisibility(View.VISIBLE);

        touchView = findView(GameResources.id.btn_expand_all_touch_view);

    }

    @Override
    public void bindData(GameBrief data) {
        bindBrief(data);
    }

    public void bindBrief(GameBrief brief) {
        // The base class stores the brief before anything else, so getData matches the bound item
        // even when the item ends up hidden.
        super.bindData(brief);

        if (brief == null) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }

        titleView.setText("游戏简介");

        if (!TextUtils.isEmpty(brief.introduction)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(brief.introduction);

            // The click listener is replaced on every bind with text. It reads only the holder's
            // view fields, so a rebind leaves no stale brief behind.
            touchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Integer.MAX_VALUE removes the line cap so the full introduction is shown.
                    contentView.setMaxLines(Integer.MAX_VALUE);
                    expandView.setVisibility(View.GONE);
                    if (getListener() instanceof ContentTextView.OnExpandListener) {
                        ((ContentTextView.OnExpandListener) getListener()).onExpand();
                    }
                }
            });

        } else {
            contentView.setVisibility(View.GONE);
            expandView.setVisibility(View.GONE);
            touchView.setVisibility(View.GONE);
        }

    }

}
