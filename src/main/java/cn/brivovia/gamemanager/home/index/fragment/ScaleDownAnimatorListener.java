package cn.brivovia.gamemanager.home.index.fragment;

/**
 * Reverses the selected-tab effect on the tab losing focus: scale goes from 1.1 to 1.0 and the
 * third value from 1.0 to 0.8 as the animated value goes from 0 to 1.
 */
final class ScaleDownAnimatorListener implements com.d.a.ad.b {
    final GameRankDetailFragment fragment;

    ScaleDownAnimatorListener(GameRankDetailFragment gameRankDetailFragment) {
        this.fragment = gameRankDetailFragment;
    }

    @Override // com.d.a.ad.b
    public final void a(com.d.a.ad animation) {
        float floatValue = ((Float) animation.i()).floatValue();
        if (this.fragment.unselectedTabView != null) {
            com.d.c.a_2.b(this.fragment.unselectedTabView, this.fragment.unselectedTabView.getMeasuredWidth() / 2);
            com.d.c.a_2.c(this.fragment.unselectedTabView, this.fragment.unselectedTabView.getMeasuredHeight() / 2);
            com.d.c.a_2.e(this.fragment.unselectedTabView, 1.1f - (0.1f * floatValue));
            com.d.c.a_2.f(this.fragment.unselectedTabView, 1.1f - (0.1f * floatValue));
            com.d.c.a_2.a(this.fragment.unselectedTabView, 1.0f - (0.2f * floatValue));
        }
    }
}
