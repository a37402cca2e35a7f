/*
 * Shows the current comment sort as a label and lets the user pick another from a popup menu. Both
 * the opening and the choice are reported to a CommentSortListener when one is attached. The bound
 * Integer is the sort type: it is mapped to a label for display, and back from a label when a menu
 * item is picked. While attached, the holder listens for a framework notification that narrows the
 * menu's choices.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.popup.PopupMenuHelper;
import com.norrirel.adapter.viewholder.BaseViewHolder;

public class GameCommentSortItemViewHolder extends BaseViewHolder<Integer> implements View.OnClickListener, NotificationListener {

    /**
     * Notification name registered in notifyAttached, removed in notifyDetached and checked in
     * onNotify.
     */
    private static final String SORT_NOTIFY_KEY = "";

    private static final String SORT_LABEL_TIME = "";
    private static final String SORT_LABEL_HOT = "";

    public static final int LAYOUT_ID = GameResources.layout.layout_game_comment_list_sort;

    /**
     * Menu entries. The array is replaced when the notification arrives, which is why it is not
     * final.
     */
    private String[] sortLabels = new String[]{"", SORT_LABEL_HOT, SORT_LABEL_TIME};
    private final View sortLayout;
    private final TextView sortText;

    public GameCommentSortItemViewHolder(View itemView) {
        super(itemView);
        sortLayout = findView(GameResources.id.ll_sort);
        sortLayout.setOnClickListener(this);
        sortText = (TextView) findView(GameResources.id.tv_sort);
    }

    @Override
    public void bindData(Integer data) {
        super.bindData(data);
        sortText.setText(getSortLabel(data));
    }

    @Override
    public void onClick(final View v) {
        if (v == sortLayout) {
            // The listener is optional. Without one the menu still opens, but picking an item has
            // no effect.
            if (getListener() instanceof CommentSortListener) {
                ((CommentSortListener) getListener()).onSortOpen();
            }
            // Captured once, so the callback compares the pick against the label shown when the
            // menu opened.
            final String currentLabel = getSortLabel(getData());
            // The menu width is 113 dp converted to pixels.
            PopupMenuHelper.showMenu(getContext(), sortLabels, currentLabel, v, true, BackgroundHelper.dpToPx(getContext(), 113.0F), new PopupMenuHelper.OnMenuItemClickListener() {
                @Override
                public void onItemClick(int pos, String item, View anchorView) {
                    // Picking the label that is already shown does nothing.
                    if (TextUtils.equals(currentLabel, item)) {
                        return;
                    }
                    // Passes the current sort type and the one mapped from the chosen label. The
                    // holder never changes its own data, so the shown label only updates when the
                    // row is bound again.
                    if (getListener() instanceof CommentSortListener) {
                        ((CommentSortListener) getListener()).onSortChanged(getData(), toSortType(item));
                    }
                }

                @Override
                public void onDismiss2() {

                }
            });
        }
    }

    /**
     * Inverse of getSortLabel: the time label maps to 1, the hot label to 2, and anything else to
     * 0.
     */
    private int toSortType(final String label) {
        if (SORT_LABEL_TIME.equals(label)) {
            return 1;
        } else if (SORT_LABEL_HOT.equals(label)) {
            return 2;
        }
        return 0;
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        // Registering only while attached means a detached holder does not receive the
        // notification.
        Framework.getInstance().getEnvironment().registerNotification(SORT_NOTIFY_KEY, this);
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        Framework.getInstance().getEnvironment().unregisterNotification(SORT_NOTIFY_KEY, this);
    }

    @Override
    public void onNotify(Notification2 notification) {
        if (TextUtils.equals(notification.messageName, SORT_NOTIFY_KEY)) {
            // Drops the hot entry from this holder's menu. The shorter array then stays in use for
            // the rest of the holder's life.
            this.sortLabels = new String[]{"", SORT_LABEL_TIME};
        }
    }

    /**
     * Type 1 is time and 2 is hot. Any other type, including 0, shows an empty label.
     */
    private String getSortLabel(int sortType) {
        if (sortType == 1) {
            return SORT_LABEL_TIME;
        } else if (sortType == 2) {
            return SORT_LABEL_HOT;
        }
        return "";
    }

}
