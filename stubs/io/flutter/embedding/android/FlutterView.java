// Stand-in for the Flutter engine's view: a FrameLayout attached to an engine. No Dart UI is drawn
// here; once attached to an engine that runs an entrypoint, the first-frame listeners are told on
// the next layout pass.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.renderer.OnFirstFrameRenderedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlutterView extends FrameLayout {
    public enum RenderMode { surface, texture, image }

    public enum TransparencyMode { opaque, transparent }

    private final RenderMode renderMode;
    private final TransparencyMode transparencyMode;
    private final List<OnFirstFrameRenderedListener> listeners = new CopyOnWriteArrayList<>();
    private FlutterEngine engine;
    private boolean firstFrameDone;

    public FlutterView(Context context, RenderMode renderMode, TransparencyMode transparencyMode) {
        super(context);
        this.renderMode = renderMode;
        this.transparencyMode = transparencyMode;
    }

    public void addOnFirstFrameRenderedListener(OnFirstFrameRenderedListener l) { listeners.add(l); }
    public void removeOnFirstFrameRenderedListener(OnFirstFrameRenderedListener l) { listeners.remove(l); }

    public void attachToFlutterEngine(FlutterEngine e) {
        engine = e;
        requestLayout();
    }

    public void detachFromFlutterEngine() {
        engine = null;
    }

    public FlutterEngine getAttachedFlutterEngine() {
        return engine;
    }

    /**
     * Flutter tells these listeners when the renderer has drawn its first frame; this stub tells
     * them once per view, on the first layout after attach in which the engine's executor has an
     * entrypoint.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!firstFrameDone && engine != null && engine.getDartExecutor().isExecutingDart()) {
            firstFrameDone = true;
            for (OnFirstFrameRenderedListener l : listeners) {
                l.onFirstFrameRendered();
            }
        }
    }
}
