package cn.brivovia.sns.favorite;

import android.view.View;

import cn.brivovia.library.nav.Navigation;

/**
 * The empty feed tab's "go and see feeds" button: leaves the favourites for the page the user
 * came from.
 */
final class GoToFeedsClickListener implements View.OnClickListener {
    final FeedFavoriteFragment fragment;

    GoToFeedsClickListener(FeedFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Navigation.goBack();
    }
}
