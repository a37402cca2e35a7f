/*
 * Shows a developer's description in a titled, expandable card. The whole item is hidden when
 * there is no developer or the description is empty. The title comes from devDescSection.title
 * when present, otherwise from a fixed default. A tap on the touch view lifts the line limit,
 * hides the expand label and notifies the holder's listener if it implements
 * ContentTextView.OnExpandListener. The same listener is also handed to the ContentTextView, which
 * is told to show its collapse control.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameDeveloperInfo;
import cn.brivovia.library.uikit.generic.ContentTextView;

class GameIntroDeveloperItemViewHolder extends BaseViewHolder<GameDeveloperInfo> {

    public static final int layoutRes = GameResources.layout.layout_game_intro_game_developer_item;

    public final static int maxLines = 3;

    private final TextView titleView;
    private final TextView expandView;
    private final ContentTextView contentView;
    private final TextView touchView;

    GameIntroDeveloperItemViewHolder(View itemView) {
        super(itemView);
        titleView = findView(GameResources.id.tv_title_name);
        expandView = findView(GameResources.id.tv_expand_all);
        expandView.setVisibility(View.VISIBLE);
        contentView = findView(GameResources.id.tv_content);

        touchView = findView(GameResources.id.btn_expand_all_touch_view);

    }

    @Override
    public void bindData(GameDeveloperInfo data) {
        bindDeveloper(data);
    }

    public void bindDeveloper(GameDeveloperInfo developer) {
        super.bindData(developer);

        // The item is hidden rather than removed, so its slot stays in the adapter and returns
        // when a later bind has a description.
        if (developer == null || TextUtils.isEmpty(developer.devDesc)) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }

        // Either a missing section or an empty section title falls back to the fixed default
        // title.
        if (developer.devDescSection == null || TextUtils.isEmpty(developer.devDescSection.title)) {
            titleView.setText("开发者说");
        } else {
            titleView.setText(developer.devDescSection.title);
        }

        contentView.setVisibility(View.VISIBLE);
        contentView.setText(developer.devDesc);

        touchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.MAX_VALUE removes the line cap so the whole description shows after the
                // tap.
                contentView.setMaxLines(Integer.MAX_VALUE);
                expandView.setVisibility(View.GONE);
                if (getListener() instanceof ContentTextView.OnExpandListener) {
                    ((ContentTextView.OnExpandListener) getListener()).onExpand();
                }
            }
        });

        // Enabled on every bind, independently of whether a listener is available.
        contentView.setShouldShowCollopase(true);
        // When the listener is not an OnExpandListener, setOnExpandListener is simply not called
        // on this bind.
        if (getListener() instanceof ContentTextView.OnExpandListener) {
            contentView.setOnExpandListener((ContentTextView.OnExpandListener) getListener());
        }
    }

}
