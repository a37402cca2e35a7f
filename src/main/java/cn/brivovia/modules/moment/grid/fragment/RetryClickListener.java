/*
 * Click handler for the retry action. It reloads the video grid from its first page by calling the
 * fragment's loadFirstPage.
 */
package cn.brivovia.modules.moment.grid.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final VideoGridFragment fragment;

    RetryClickListener(VideoGridFragment videoGridFragment) {
        this.fragment = videoGridFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.loadFirstPage();
    }
}
