package cn.brivovia.library.uilib.adapter.progress;

final class SpinnerAnimatorListener implements com.d.a.a_2.a_3 {
    final ArcSpinnerDrawable owner;

    SpinnerAnimatorListener(ArcSpinnerDrawable owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.d.a.a_2 animation) {

    }

    @Override
    public void b(com.d.a.a_2 animation) {

    }

    @Override
    public void c(com.d.a.a_2 animation) {

    }

    @Override
    public void d(com.d.a.a_2 animation) {
        // switch the arc direction, advancing the rotation each time it flips
        owner.flipped = !owner.flipped;
        // Rotation advances only on every second toggle, when flipped becomes true. Six advances
        // of 60 bring it back to 0.
        if (owner.flipped) {
            owner.rotation = (owner.rotation + 60) % 360;
        }
    }
}
