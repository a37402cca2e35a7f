package in.srain.cube.views.ptr;

import android.view.View;

/**
 * Handler (PtrHandler) with the default pull check b: the content may be pulled once scrolled to its top.
 */
public abstract class DefaultPullCheckHandler implements PtrHandler {

    public static boolean b(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public boolean a(PtrFrameLayout frame, View content, View header) {
        return b(frame, content, header);
    }

    @Override
    public void a() {
    }

    @Override
    public void a(int status) {
    }
}
