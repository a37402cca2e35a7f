/*
 * Row holder that shows a theme's subject as a title, plus a badge chosen by the theme's stamp.
 * The list's action listener arrives through payload2 when bindTheme(list, position) runs, and
 * until then clicks do nothing. A tap on the title reports onThemeClick. openTheme, which
 * BaseHolderClickListener reaches, reports onThemeLongClick for the same theme.
 */
package cn.brivovia.modules.forum.view.holder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.uilib.generic.JellyBeanSpanFixTextView;
import cn.brivovia.modules.forum.action.ThemeActionListener;
import cn.brivovia.modules.forum.model.ThemeList;
import cn.brivovia.modules.forum.model.pojo.Theme;

import elritia.wk.R;

public class ThemeListTopItemViewHolder extends ForumBaseViewHolder implements View.OnClickListener {

    private View authIconView;

    private JellyBeanSpanFixTextView titleView;

    private Theme theme;

    private ThemeActionListener clickListener;

    @Override
    public final void bindData(Theme object) {
        bindTheme((Theme) object);
    }

    public ThemeListTopItemViewHolder( View view) {
        super(view);
        titleView = (JellyBeanSpanFixTextView) view.findViewById(R.id.forum_native_theme_text_top_title);
        authIconView = view.findViewById(R.id.top_icon_authentication);
    }

    @Override
    public final void bindTheme(ThemeList list, int position) {
        // The list's action handler, handed in as this row type's payload.
        clickListener = (ThemeActionListener) payload2;
        titleView.setOnClickListener(this);
        bindTheme(list.get(position));
    }

    private void bindTheme(Theme theme) {
        this.theme = theme;
        if (titleView != null && this.theme != null) {
            titleView.setText(this.theme.subject);
        }
        if(this.theme != null) {
            // Stamp 0 hides the badge, and 1 and 2 show it with different string resources. Any
            // other value leaves the badge with the visibility and text from its previous bind.
            // The badge view must be a TextView for the casts below.
            if (this.theme.stamp == 0) {
                authIconView.setVisibility(View.GONE);
            } else if (this.theme.stamp == 1) {
                authIconView.setVisibility(View.VISIBLE);
                ((TextView) authIconView).setText(itemView.getContext().getResources().getString(R.string.forum_authentication));
            } else if (this.theme.stamp == 2) {
                authIconView.setVisibility(View.VISIBLE);
                ((TextView) authIconView).setText(itemView.getContext().getResources().getString(R.string.forum_authentication_prize));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The title is the only view registered with this listener, so its id is the only case
            // handled.
            switch (v.getId()) {
                case R.id.forum_native_theme_text_top_title:
                    clickListener.onThemeClick(theme);
                    break;
            }
        }
    }

    @Override
    protected final void openTheme() {
        if (clickListener != null) {
            clickListener.onThemeLongClick(theme);
        }
    }
}
