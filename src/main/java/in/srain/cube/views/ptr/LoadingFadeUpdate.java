package in.srain.cube.views.ptr;

final class LoadingFadeUpdate implements com.d.a.ad.b {

    final DomainHeaderLoadingView owner;

    LoadingFadeUpdate(DomainHeaderLoadingView view) {
        owner = view;
    }

    @Override
    public final void a(com.d.a.ad animator) {
        // Ratio 0 gives alpha 255 and ratio 1 gives 0. For example, 0.5 gives 127, applied to all
        // three paints.
        int alpha = (int) ((1 - (float) animator.i()) * 255);
        owner.fillPaint.setAlpha(alpha);
        owner.giftPaint.setAlpha(alpha);
        owner.textPaint.setAlpha(alpha);
        owner.invalidate();
    }
}
