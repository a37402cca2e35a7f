/*
 * Adds a single board name row to the theme flow item. After the base binding the row is hidden
 * when the theme has no board name and shown with that name otherwise. Tapping the row goes to a
 * listener that holds this holder.
 */
package cn.brivovia.modules.forum.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.modules.forum.model.pojo.Theme;

/**
 * 帖子
 */
public class ThemeFlowItemWithBoardStyle2VH extends ThemeFlowItemVH {

    private View boardContainer;
    private TextView boardNameView;

    public ThemeFlowItemWithBoardStyle2VH(View itemView) {
        super(itemView);
    }

    @Override
    protected final void initViews(View itemView) {
        super.initViews(itemView);
        boardContainer = itemView.findViewById(elritia.wk.R.id.ly_theme_board_1);
        boardNameView = (TextView) itemView.findViewById(elritia.wk.R.id.board_name);
        boardContainer.setOnClickListener(new ForumBoardStyle2ClickListener(this));
    }

    @Override
    protected final void bindTheme(Theme theme, String themeFlow) {
        super.bindTheme(theme, themeFlow);
        // Skipped for a null theme, or when no name view was found, and the row then keeps its
        // previous visibility.
        if (theme != null && boardNameView != null) {
            if (TextUtils.isEmpty(theme.boardName)) {
                boardContainer.setVisibility(View.GONE);
            } else {
                boardNameView.setText(theme.boardName);
                boardContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
