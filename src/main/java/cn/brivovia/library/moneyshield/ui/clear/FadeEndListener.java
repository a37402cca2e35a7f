package cn.brivovia.library.moneyshield.ui.clear;

final class FadeEndListener extends com.d.a.b {
    final ChildFadeRunnable owner;

    FadeEndListener(ChildFadeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void b(com.d.a.a_2 animation) {
        // Attached only when after is non-null.
        owner.after.run();
    }
}
