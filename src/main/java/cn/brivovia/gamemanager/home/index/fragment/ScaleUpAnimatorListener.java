package cn.brivovia.gamemanager.home.index.fragment;

/**
 * Grows the selected tab about its centre: scale goes from 1.0 to 1.1 and the third value from 0.8
 * to 1.0 as the animated value goes from 0 to 1.
 */
final class ScaleUpAnimatorListener implements com.d.a.ad.b {
    final GameRankDetailFragment fragment;

    ScaleUpAnimatorListener(GameRankDetailFragment gameRankDetailFragment) {
        this.fragment = gameRankDetailFragment;
    }

    @Override // com.d.a.ad.b
    public final void a(com.d.a.ad animation) {
        float floatValue = ((Float) animation.i()).floatValue();
        // The frame is skipped while no tab is selected.
        if (this.fragment.selectedTabView != null) {
            com.d.c.a_2.b(this.fragment.selectedTabView, this.fragment.selectedTabView.getMeasuredWidth() / 2);
            com.d.c.a_2.c(this.fragment.selectedTabView, this.fragment.selectedTabView.getMeasuredHeight() / 2);
            com.d.c.a_2.e(this.fragment.selectedTabView, (0.1f * floatValue) + 1.0f);
            com.d.c.a_2.f(this.fragment.selectedTabView, (0.1f * floatValue) + 1.0f);
            com.d.c.a_2.a(this.fragment.selectedTabView, (0.2f * floatValue) + 0.8f);
        }
    }
}
