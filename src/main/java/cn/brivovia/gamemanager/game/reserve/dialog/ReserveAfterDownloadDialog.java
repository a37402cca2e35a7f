/*
 * Shows a two-button tip dialog whose body comes from the ReserveTip passed under "bundle_data".
 * inflateContent fills the title and renders the tip's HTML with orange links handled by
 * ReserveAfterDownloadErrorListener. It shows both buttons, then routes clicks on every view with
 * an id inside layout_dialog_view to ReserveAfterDownloadButtonListener through the view holder.
 * Afterwards it hides an empty title along with its divider, pads the content when the sub content
 * is hidden, stores the game id and logs a block_show stat event. ReserveDialogViewHolder keeps
 * divider visibility in step with the buttons.
 */
package cn.brivovia.gamemanager.game.reserve.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.ReserveTip;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.modules.im.common.summary.HtmlTextUtils;

import elritia.wk.R;

public class ReserveAfterDownloadDialog extends SubFragmentWrapper {
    /**
     * Read from the "game_id" extra at the end of inflateContent; it stays 0 until then.
     */
    int gameId;

    @Override
    protected final void inflateContent(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                        Bundle bundle) {
        this.rootView = layoutInflater.inflate(
                R.layout.layout_reserver_after_download_dialog, viewGroup, false);
        // A tap on the root view itself, outside any child that consumes it, closes the dialog
        // through this listener.
        this.rootView.setOnClickListener(new ReserveAfterDownloadCloseListener(this));
        View view = this.rootView;
        // Precondition: the caller passes a ReserveTip under "bundle_data", and its content
        // becomes the dialog body.
        ReserveTip reserveTip = (ReserveTip) getExtras().getParcelable("bundle_data");
        ReserveDialogViewHolder reserveDialogViewHolder = new ReserveDialogViewHolder(view);
        String str = getResources().getString(R.string.tips);
        TextView textView = (TextView) reserveDialogViewHolder.rootView.findViewById(R.id.tv_title);
        if (textView != null) {
            textView.setText(str);
        }
        // Links inside the tip HTML are drawn in orange; the LinkMovementMethod set below makes
        // them respond to taps.
        Spannable spannableString = HtmlTextUtils.htmlToSpannable(reserveTip.content, Color.parseColor("#F67B29"),
                new ReserveAfterDownloadErrorListener(this));
        TextView textView2 = (TextView) reserveDialogViewHolder.rootView.findViewById(R.id.tv_content);
        if (textView2 != null) {
            textView2.setText(spannableString);
            textView2.setMovementMethod(LinkMovementMethod.getInstance());
        }
        String string = getString(R.string.close);
        TextView textView3 = (TextView) reserveDialogViewHolder.rootView.findViewById(R.id.btn_left);
        // Each button is made visible before updateDividers runs, so the dividers follow the
        // current visibility of both buttons.
        if (textView3 != null) {
            textView3.setVisibility(View.VISIBLE);
            reserveDialogViewHolder.updateDividers();
        }
        TextView textView4 = (TextView) reserveDialogViewHolder.rootView.findViewById(R.id.btn_left);
        if (textView4 != null) {
            textView4.setText(string);
        }
        String str2 = "立即预约";
        textView2 = (TextView) reserveDialogViewHolder.rootView.findViewById(R.id.btn_right);
        if (textView2 != null) {
            textView2.setVisibility(View.VISIBLE);
            // This second call sees both buttons visible and so shows both dividers.
            reserveDialogViewHolder.updateDividers();
        }
        textView2 = (TextView) reserveDialogViewHolder.rootView.findViewById(R.id.btn_right);
        if (textView2 != null) {
            textView2.setText(str2);
        }
        // Every view with an id inside layout_dialog_view, including both buttons, gets a delegate
        // listener wrapping ReserveAfterDownloadButtonListener.
        reserveDialogViewHolder.bindClickListeners(reserveDialogViewHolder.rootView.findViewById(R.id.layout_dialog_view), new ReserveAfterDownloadButtonListener(this));
        textView2 = (TextView) reserveDialogViewHolder.rootView.findViewById(R.id.tv_title);
        if (textView2 != null) {
            // The title was set from R.string.tips above, so it is hidden with its divider only
            // when that string resource is empty.
            if (TextUtils.isEmpty(textView2.getText())) {
                TextView textView5 = (TextView) reserveDialogViewHolder.rootView.findViewById(R.id.tv_title);
                if (textView5 != null) {
                    textView5.setVisibility(View.GONE);
                }
                View findViewById = reserveDialogViewHolder.rootView.findViewById(R.id.divider_view);
                if (findViewById != null) {
                    findViewById.setVisibility(View.GONE);
                }
            }
        }
        TextView textView6 = (TextView) reserveDialogViewHolder.rootView.findViewById(R.id.tv_sub_content);
        if (textView6 != null) {
            // With no sub content shown, the content gets 22 dp of padding on each side, converted
            // to pixels for the current display.
            if (textView6.getVisibility() == View.GONE) {
                textView2 = (TextView) reserveDialogViewHolder.rootView.findViewById(R.id.tv_content);
                if (textView2 != null) {
                    int dipToPx = DisplayUtil.dipToPx(reserveDialogViewHolder.rootView.getContext(), 22.0f);
                    textView2.setPadding(dipToPx, dipToPx, dipToPx, dipToPx);
                }
            }
        }
        view = reserveDialogViewHolder.rootView;
        this.gameId = getExtras().getInt("game_id");
        StatManager.getInstance().recordArgs("block_show", "bkxz_yytc",
                String.valueOf(this.gameId));
    }

    @Override
    protected final void setViewState2(ToolBarView toolBarView) {
    }

    @Override
    public final Class getPageClass() {
        return null;
    }

    /**
     * Wraps the inflated root so the divider and click wiring can look up views by id on it.
     */
    public static final class ReserveDialogViewHolder {
        View rootView;

        public ReserveDialogViewHolder(View view) {
            this.rootView = view;
        }

        // divider lines are shown only while both buttons are visible
        void updateDividers() {
            View findViewById = this.rootView.findViewById(R.id.vertical_divider);
            View findViewById2 = this.rootView.findViewById(R.id.horizontal_divider);
            TextView textView = (TextView) this.rootView.findViewById(R.id.btn_left);
            TextView textView2 = (TextView) this.rootView.findViewById(R.id.btn_right);
            int i = View.VISIBLE;
            if (findViewById != null) {
                // Example: with btn_left visible and btn_right still gone or missing, both
                // dividers become GONE; once both are VISIBLE, both dividers show.
                if (textView == null || textView.getVisibility() != i || textView2 == null
                        || textView2.getVisibility() != i) {
                    findViewById.setVisibility(View.GONE);
                } else {
                    findViewById.setVisibility(View.VISIBLE);
                }
            }
            if (findViewById2 != null) {
                if (textView == null || textView.getVisibility() != i || textView2 == null
                        || textView2.getVisibility() != i) {
                    findViewById2.setVisibility(View.GONE);
                } else {
                    findViewById2.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Walks the view tree depth first, visiting children from last to first, and gives each
         * view that has an id a ReserveAfterDownloadDelegateClickListener around the given
         * listener; views without an id keep their current listener. An AdapterView is skipped
         * because its setOnClickListener throws, but its children are still visited. A null view
         * ends that branch.
         */
        void bindClickListeners(View view, View.OnClickListener clickListener) {
            if (view != null) {
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                        bindClickListeners(viewGroup.getChildAt(i), clickListener);
                    }
                }
                if (view.getId() != View.NO_ID && !(view instanceof AdapterView)) {
                    view.setOnClickListener(new ReserveAfterDownloadDelegateClickListener(this, clickListener));
                }
            }
        }
    }
}
