/*
 * Shows one gift entry in an info flow. The entry is a title with a red round "gift" tag, an HTML
 * description, and then either a remaining-percentage bar with text or a booking count, chosen by
 * the gift's status. initViews sets a click listener on the root view, and updateContent reads
 * GiftInfo from data2 and fills the views.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GiftInfo;
import cn.brivovia.library.uilib.generic.TagDrawable;

import elritia.wk.R;

public class InfoFlowGiftViewHolder extends GameDetailBaseViewHolder {
    private TextView titleView, remainderView, descriptionView, bookView;
    private ProgressBar progressBar;

    public InfoFlowGiftViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.gift_title);
        this.remainderView = (TextView) itemView.findViewById(R.id.tv_gift_remainder);
        this.descriptionView = (TextView) itemView.findViewById(R.id.tv_gift_description);
        this.bookView = (TextView) itemView.findViewById(R.id.tv_gift_book);
        this.progressBar = (ProgressBar) itemView.findViewById(R.id.gift_progressbar);
    }

    @Override
    public final void updateContent() {
        GiftInfo giftInfo = (GiftInfo) data2.data;
        String productName = giftInfo.name;
        String keyWord = itemView.getContext().getString(R.string.gift);
        titleView.setText(productName);
        // The tag text comes from the gift string resource and is drawn as a rounded red badge
        // left of the title.
        titleView.setCompoundDrawablesWithIntrinsicBounds(TagDrawable.Builder.buildRound(keyWord, R.color.red, 3), null, null, null);
        // Line breaks written as "<br/>" become spaces before HTML rendering, so body must be
        // non-null.
        descriptionView.setText(Html.fromHtml(giftInfo.body.replace("<br/>", " ")));
        // Status 30 shows the share still unassigned as a percentage. With total 200, 199 assigned
        // gives 0.5, shown as 1; 1 assigned gives 99.5, shown as 99; 50 assigned gives 75. A total
        // of 0 or less shows 0.
        if (giftInfo.status == 30) {
            progressBar.setVisibility(View.VISIBLE);
            remainderView.setVisibility(View.VISIBLE);
            bookView.setVisibility(View.GONE);
            long remainder = 0L;
            if (giftInfo.totalCount > 0) {
                double remain = (1 - (double) giftInfo.assignedCount / giftInfo.totalCount) * 100;
                // These two cases keep any remainder off 0 while some is left, and off 100 once
                // any is taken.
                if (remain > 0.00 && remain < 1.00) {
                    remainder = 1;
                } else if (remain > 99 && remain < 100) {
                    remainder = 99;
                } else {
                    remainder = Math.round(remain);
                }
            }
            progressBar.setProgress((int) remainder);
            remainderView.setText(itemView.getContext().getString(R.string.gift_remainder, remainder));
        } else if (giftInfo.status == 10) {
            progressBar.setVisibility(View.GONE);
            remainderView.setVisibility(View.GONE);
            bookView.setVisibility(View.VISIBLE);
            bookView.setText(Html.fromHtml(String.format(itemView.getContext().getString(R.string.gift_book_count), giftInfo.bookCount)));
        }
    }

    @Override
    public final void initViews() {
        // The listener gets this holder and is attached once per initViews call.
        rootView.setOnClickListener(new GiftDetailClickListener(this));
    }

}
