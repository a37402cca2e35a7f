/*
 * Binds a forum board row with a rounded icon and the board name. Binding and clicks are forwarded
 * to the holder's listener when it implements BoardHItemListener. Clicks come from the inner
 * content view rather than the whole item view. The listener receives getData() and
 * getItemPosition() from the base holder instead of the board argument.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.ForumBoard;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class BoardHViewHolder extends BaseViewHolder {
    public static int LAYOUT_ID = MainResources.LayoutRes.layout_usercenter_forum_item_h;

    private View contentView;
    private ImageLoadView iconView;
    private TextView nameView;

    public BoardHViewHolder(View itemView) {
        super(itemView);
        contentView = findView(MainResources.IdRes.real_content_view);
        iconView = (ImageLoadView) findView(MainResources.IdRes.iv_game_icon);
        nameView = (TextView) findView(MainResources.IdRes.tv_game_name);

    }

    @Override
    public void onRecycle(Object data) {
        bindBoard((ForumBoard) data);
    }

    public void bindBoard(final ForumBoard board) {
        super.onRecycle(board);
        // A null board returns before any view, bind callback or click handler is set.
        if (board == null) {
            return;
        }
        // The placeholder color shows until the image loads, and the 12dp radius is converted to
        // pixels.
        ImageLoader.display(iconView, board.logoUrl,
                ImageLoader.getDefaultOptions()
                        .setPlaceholderColorRes(MainResources.ColorRes.image_load_placeholder_color)
                        .setCornerRadius(KeyboardUtil.dpToPx(getContext(), 12.0f)));
        nameView.setText(board.boardName);

        // onItemBind runs on every bind, after the icon and name are set, so the listener hears
        // about a position each time it is bound again.
        if (getListener() instanceof BoardHItemListener) {
            ((BoardHItemListener)getListener()).onItemBind((ForumBoard) getData(),getItemPosition());
        }

        // The handler is replaced on each bind and reads the holder's current data and position
        // when tapped.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener() instanceof BoardHItemListener) {
                    ((BoardHItemListener)getListener()).onItemClick((ForumBoard) getData(),getItemPosition());
                }

            }
        });
    }
    /**
     * Only a listener of this type gets callbacks, and any other listener type is ignored.
     */
    public interface BoardHItemListener {
        public void onItemClick(ForumBoard data, int position);
        public void onItemBind(ForumBoard data, int position);
    }

}
