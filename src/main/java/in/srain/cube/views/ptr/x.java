package in.srain.cube.views.ptr;

/**
 * Header set-up (g) handed to pages in setupPtrHeader.
 */
public class x extends g {
    public x(PtrFrameLayout ptrFrameLayout) {
        super(ptrFrameLayout);
    }
}
