/*
 * Shows a game's group list as one clickable text block. Each group with a name and number becomes
 * a line ending in a tappable join span. Tapping the span reports a statistic and tries to open
 * the group through an external deep link, showing a toast when nothing can handle it. The whole
 * item is hidden when the list is null or empty.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpan;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameQQGroup;
import cn.brivovia.gamemanager.modules.game.detail.intro.stat.IntroStatistics;
import cn.brivovia.library.uikit.generic.ContentTextView;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.ToastUtil;
import com.norrirel.adapter.viewholder.BaseViewHolder;

import java.util.List;

class GameIntroQqGroupItemViewHolder extends BaseViewHolder implements TouchSpan.TouchSpanCallback {

    public static final int LAYOUT = GameResources.GameLayout.layout_game_intro_game_qq_group_item;

    /**
     * These initializers run after super(itemView) returns, so findView can already search the
     * item view.
     */
    private final TextView titleView = (TextView) findView(GameResources.GameId.tv_title_name);
    private final TextView expandAllView = (TextView) findView(GameResources.GameId.tv_expand_all);
    private final ContentTextView contentView = (ContentTextView) findView(GameResources.GameId.tv_content);

    GameIntroQqGroupItemViewHolder(View itemView) {
        super(itemView);
        contentView.setTvExpandAll(expandAllView);
    }

    @Override
    public void onRecycle(Object data) {
        // The cast is unchecked, so the adapter must hand this holder a List of GameQQGroup.
        bindGroups((List<GameQQGroup>) data);
    }

    public void bindGroups(List<GameQQGroup> groups) {
        super.onRecycle(groups);

        if (groups == null || groups.isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);

        titleView.setText("官方Q群");

        TouchSpanBuilder builder = new TouchSpanBuilder(getContext());
        int size = groups.size();

        for (int i = 0; i < size; i++) {
            GameQQGroup g = groups.get(i);

            // Entries missing a name or number are skipped; a list holding only such entries still
            // shows the title, with empty content.
            if (TextUtils.isEmpty(g.name) || TextUtils.isEmpty(g.num)) {
                continue;
            }

            // Example: groups A/111 and B/222 give "A：111  " plus the join span, a newline, then
            // "B：222  " plus the span. The span text is 12dp converted to pixels, and its extra is
            // the group itself, which onSpanClick reads back.
            builder.append((CharSequence) g.name)
                    .append((CharSequence) "：")
                    .append((CharSequence) g.num)
                    .append((CharSequence) "  ")
                    .setColorRes(GameResources.GameColor.color_blue_text_link)
                    .setClickSpan("加入", this, new Object[]{g})
                    .setTextSize((float) DensityUtils.dipToPx(getContext(), 12.0F))
                    .appendStyled("加入");

            if (i < size - 1) {
                builder.setColorRes(GameResources.GameColor.color_main_grey_3).append((CharSequence) "\n");
            }
        }

        Spannable spannable = builder.build();
        contentView.setText(spannable);
        // Without a link movement method the click spans would not receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // The expand callback is attached only when the listener given to this holder implements
        // OnExpandListener.
        if (getListener() instanceof ContentTextView.OnExpandListener) {
            contentView.setOnExpandListener((ContentTextView.OnExpandListener) getListener());
        }
    }

    @Override
    public void onSpanClick(Object extra) {
        // Extras of any other type are ignored.
        if (extra instanceof GameQQGroup) {
            GameQQGroup group = (GameQQGroup) extra;
            IntroStatistics.reportQqGroupJoinClick(group.gameId);
            if (!joinQqGroup(getContext(), group.key)) {
                ToastUtil.showToast(getContext(), "您未安装QQ，请先安装再加入群");
            }
        }
    }

    /**
     * The key is appended to the end of a fixed deep-link URI. Returns false when starting the
     * activity throws, for example when no installed app handles the URI.
     */
    public static boolean joinQqGroup(Context context, String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
