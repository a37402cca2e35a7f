package cn.brivovia.gamemanager.home.index.view.card;

import android.os.Build;
import android.support.v7.widget.CardView;

/**
 * The one look of the home cards. Before Lollipop a CardView draws its shadow inside its padding
 * and pads the content away from the rounded corners; the cards keep their content flush instead.
 */
public final class CardStyleHelper {

    private CardStyleHelper() {
    }

    public static void applyCardStyle(CardView cardView) {
        if (cardView == null) {
            return;
        }
        cardView.setPreventCornerOverlap(false);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cardView.setUseCompatPadding(false);
            cardView.setMaxCardElevation(0f);
            cardView.setCardElevation(0f);
        }
    }
}
