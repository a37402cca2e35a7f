package cn.elravo.svg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.MaskFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.elravo.svg.element.PathSegment;

/**
 * Android drawable that renders an SvgElement tree. Per-index shader, mask filter and shadow
 * overrides are queued and pushed into the element on the next draw.
 */
public class SvgDrawable extends Drawable {
    /**
     * state
     */
    public static final int STATE_NONE     = 0;

    private final String tag = "SimpleSVGDrawable";

    /**
     * drawable data
     */
    protected SvgElement           document;
    /**
     * state
     */
    protected SvgDrawableState     constantState;
    /**
     * global scale
     */
    protected float scale  = 1.0f;
    /**
     * cache bounds
     */
    protected Rect  cachedBounds;

    /**
     * individual scale
     */
    protected float scaleX = 1.0f;
    protected float scaleY = 1.0f;

    /**
     * overrides
     */
    protected SparseArray<ShadowParams> shadows      = new SparseArray<>();
    protected SparseArray<Shader>       shaders      = new SparseArray<>();
    protected SparseArray<MaskFilter>   maskFilters  = new SparseArray<>();

    /**
     * dirty flag
     */
    private boolean dirty       = false;
    private boolean initialized = false;

    public SvgDrawable(SvgDrawableState state) {
        constantState = state;
        document = state.getElement();
        // Density is halved, so on a device of density 3.0 one source unit becomes 1.5 pixels.
        scale = SvgEnvironment.getDensity() / 2.0f;

    }

    // a drawable of an SvgNode icon: its state and node
    protected SvgConstantState state;
    protected SvgNode root;

    public SvgDrawable(SvgConstantState state) {
        this(state, state.getNode() != null ? state.getNode() : SvgRegistry.loadNode(state.resId));
    }

    public SvgDrawable(SvgConstantState state, SvgNode node) {
        this(new SvgDrawableState(state.resId, NodeElement.wrap(node, state.resId)));
        this.state = state;
        this.root = node;
    }

    public SvgDrawable(SvgDrawableState state, SvgElement document) {
        constantState = state;
        this.document = document;
        scale = SvgEnvironment.getDensity() / 2.0f;
    }

    @Override
    public void draw(Canvas canvas) {
        if (document != null) {
            applyState();

            // The element receives the canvas, the calling thread's looper and the current bounds
            // in a single array.
            document.draw(new Object[]{canvas, Looper.myLooper(), getBounds()});
        }
    }

    /**
     * Copies the scale into the element, prepares it once, and writes any queued overrides into
     * the element's arrays. Groups skip both preparation and the overrides.
     */
    private void applyState() {
        if (document == null) {
            return;
        }
        document.scaleX = scaleX;
        document.scaleY = scaleY;

        // prepare setting docs
        if (!initialized && !(document instanceof SvgGroup)) {
            document.prepare();
        }
        // Set even for groups, so a group is never prepared on a later draw either.
        initialized = true;

        // Overrides reach the element only while dirty, so a setter with no later draw has no
        // effect. Each key is an index into the element's array and must lie inside it.
        if (dirty && !(document instanceof SvgGroup)) {
            int i = 0;
            int key;

            if (shadows.size() > 0) {
                for (i = 0; i < shadows.size(); i++) {
                    key = shadows.keyAt(i);
                    document.getPoints()[key] = shadows.get(key);
                }
            }

            if (shaders.size() > 0) {
                for (i = 0; i < shaders.size(); i++) {
                    key = shaders.keyAt(i);
                    document.getShaders()[key] = shaders.get(key);
                }
            }

            if (maskFilters.size() > 0) {
                for (i = 0; i < maskFilters.size(); i++) {
                    key = maskFilters.keyAt(i);
                    document.getMaskFilters()[key] = maskFilters.get(key);
                }
            }

            // Cleared only after all three maps have been copied. The maps themselves are kept, so
            // the same values are written again after the next setter call.
            dirty = false;
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        if (document != null) {
            // Bit 1 of the flags selects the fixed density scale on X. Otherwise the element
            // stretches to the bounds, so a 200 px wide bounds on a 100 wide element gives 2.0.
            scaleX = (document.getFlags() & 1) == 1 ? scale : 1.0f * getBounds().width() / document.getWidth();
            // Bit 2 does the same for Y. A zero element height with bit 2 clear divides float by
            // zero and gives infinity or NaN.
            scaleY = (document.getFlags() & 2) == 2 ? scale : 1.0f * getBounds().height() / document.getHeight();

            document.layout(bounds, scaleX, scaleY);
        }
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | constantState.changingConfigs;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Zero is the value of PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public ConstantState getConstantState() {
        // The changing configurations are stored on the shared state before it is returned, so
        // drawables built from it report them.
        constantState.changingConfigs = super.getChangingConfigurations();
        return constantState;
    }

    @Override
    public int getIntrinsicWidth() {
        return (document != null ? dpToPx(document.getWidth()) : super.getIntrinsicWidth());
    }

    @Override
    public int getIntrinsicHeight() {
        return (document != null ? dpToPx(document.getHeight()) : super.getIntrinsicHeight());
    }

    @Override
    public boolean getPadding(Rect padding) {
        // hitTest fills the padding in source units. The values are scaled here and padding counts
        // only if any side is nonzero.
        if (document != null && document.hitTest(padding)) {
            padding.left = dpToPx(padding.left);
            padding.top = dpToPx(padding.top);
            padding.right = dpToPx(padding.right);
            padding.bottom = dpToPx(padding.bottom);

            return (padding.left | padding.top | padding.right | padding.bottom) != 0;
        } else {
            return super.getPadding(padding);
        }
    }

    public int dpToPx(float dp) {
        // Rounds half up for positive values, so 10 units at a scale of 1.5 gives (int)15.5, which
        // is 15.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * config set
     * @param persistScale scale
     */
    public void setScale(float persistScale) {
        this.scale = persistScale;
    }

    /**
     * we make the drawable its own instance, so you can make changes to this drawable
     */
    public SvgDrawable makeUnique() {
        document = document.resolveElement(constantState.getId());
        constantState = new SvgDrawableState(constantState.getId(), document);

        return this;
    }

    /**
     * create a drawable copy
     * @return the copy
     */
    public SvgDrawable duplicate() {
        return new SvgDrawableState(constantState.getId(), document.resolveElement(constantState.getId())).createDrawable();
    }

    /**
     * replace segment
     * @param i index
     * @param color color
     */
    public void replaceRun(int i, int color) {
        int index = segmentCountUpTo(i);

        if (document != null && document.getColors() != null && index < document.getColors().length) {
            int start = index;
            int old = document.getColors()[index];

            // The old colour is read before it is overwritten, so both scans compare against the
            // original value.
            document.getColors()[index++] = color;

            while (index < document.getColors().length && document.getColors()[index] == old) {
                document.getColors()[index++] = color;
            }

            index = start - 1;
            while (index >= 0 && document.getColors()[index] == old) {
                document.getColors()[index--] = color;
            }
        }
    }

    // other names used by the drawable adapter
    public void replaceColorRun(int i, int color) {
        replaceRun(i, color);
    }

    public void replaceFirstColorRun(int color) {
        setFirstColor(color);
    }

    public void replaceLastColorRun(int color) {
        setLastColor(color);
    }

    public SvgDrawable copy() {
        return duplicate();
    }

    public boolean isRunning2() {
        return isAnimated();
    }

    /**
     * segment count
     * @param n segment count
     * @return count
     */
    public int segmentCountUpTo(int n) {
        if (document == null || document.getColors() == null || document.getColors().length <= 0) {
            return 0;
        }
        int index = 0;
        int old = document.getColors()[index];

        int c = 0;
        int count = 0;
        while (index < document.getColors().length) {
            if (old != document.getColors()[index]) {
                old = document.getColors()[index];
                ++count;
            }

            if (count >= n) {
                break;
            }

            ++index;
            ++c;
        }
        return c;
    }

    /**
     * set color at
     * @param i index
     * @param color color
     */
    public void setColorAt(int i, int color) {
        // A negative index is not checked and throws.
        if (document != null && document.getColors() != null && i < document.getColors().length) {
            document.getColors()[i] = color;
        }
    }

    /**
     * set last region color
     * @param color color
     */
    public void setLastColor(int color) {
        if (document != null && document.getColors() != null && document.getColors().length > 0) {
            int index = document.getColors().length - 1;
            int old = document.getColors()[index];

            document.getColors()[index--] = color;

            while (index >= 0 && document.getColors()[index] == old) {
                document.getColors()[index--] = color;
            }
        }
    }

    /**
     * set first color
     * @param color color
     */
    public void setFirstColor(int color) {
        if (document != null && document.getColors() != null && document.getColors().length > 0) {
            int index = 0;
            int old = document.getColors()[index];

            document.getColors()[index++] = color;

            while (index < document.getColors().length && document.getColors()[index] == old) {
                document.getColors()[index++] = color;
            }
        }
    }

    /**
     * set shader
     * @param index tag
     * @param shader shader
     */
    public void setShaderAt(int index, Shader shader) {
        shaders.put(index, shader);

        // Stored only. The shader reaches the element on the next draw, and no invalidate is
        // issued here.
        dirty = true;
    }

    /**
     * set shader
     * @param shader shader
     */
    public void setShader(Shader shader) {
        setShaderAt(0, shader);
    }

    /**
     * set mask filter
     * @param index index
     * @param maskFilter filter
     */
    public void setMaskFilterAt(int index, MaskFilter maskFilter) {
        maskFilters.put(index, maskFilter);

        dirty = true;
    }

    /**
     * set mask filter
     * @param maskFilter filter
     */
    public void setMaskFilter(MaskFilter maskFilter) {
        setMaskFilterAt(0, maskFilter);
    }

    /**
     * set shadow region
     * @param i index
     * @param angle angle
     * @param lightRadius size
     * @param depth depth
     * @param color color
     */
    public void setShadowAt(int i, float angle, float lightRadius, float depth, int color) {
        // A later call with the same index replaces the earlier shadow.
        shadows.put(i, new ShadowParams(angle, lightRadius, depth, color));
        dirty = true;
    }

    /**
     * set shadow
     * @param angle angle
     * @param lightRadius size
     * @param depth depth
     * @param color color
     */
    public void setShadow(float angle, float lightRadius, float depth, int color) {
        setShadowAt(0, angle, lightRadius, depth, color);
    }

    /**
     * is animated
     * @return true or false
     */
    public boolean isAnimated() {
        // Reports whether the element supports the SDK in use. The factory maps this to state 2.
        return document != null && document.isSdkSupported();
    }

    /**
     * reset run
     */
    public SvgDrawable reset() {
        if (document != null) {
            document.releaseBitmaps();
        }
        return this;
    }

    public void stopAnimation() {
        stop2();
    }

    public void stop2() {
        if (document != null) {
            document.releaseBitmapsForced(false);
        }
    }

    /**
     * set bitmap
     * @param id tag
     * @param bitmap bitmap
     */
    public void setBitmap(String id, Bitmap bitmap) {
        setBitmapAt(id, bitmap, 0);
    }

    /**
     * set bitmap at
     * @param id tag
     * @param bitmap bitmap
     * @param flags flags
     */
    public void setBitmapAt(String id, Bitmap bitmap, int flags) {
        // Bitmap and text edits apply only to group documents, and each triggers a redraw.
        // Non-group documents ignore them silently.
        if (document != null && document instanceof SvgGroup) {
            ((SvgGroup) document).setBitmap(id, bitmap, flags);
            invalidateSelf();
        }
    }

    /**
     * set bitmap alpha
     * @param id tag
     * @param bitmap bitmap
     * @param flags flags
     * @param alpha alpha
     */
    public void setBitmapSized(String id, Bitmap bitmap, int flags, int alpha) {
        if (document != null && document instanceof SvgGroup) {
            ((SvgGroup) document).setBitmapAlpha(id, bitmap, flags, alpha);
            invalidateSelf();
        }
    }

    /**
     * set bitmap filter
     * @param id tag
     * @param bitmap bitmap
     * @param flags flags
     * @param filter filter
     */
    public void setBitmapWithOptions(String id, Bitmap bitmap, int flags, SvgElement filter) {
        if (document != null && document instanceof SvgGroup) {
            ((SvgGroup) document).setBitmapFilter(id, bitmap, flags, filter);
            invalidateSelf();
        }
    }

    /**
     * set text
     * @param id tag
     * @param text text
     */
    public void setText(String id, String text) {
        if (document != null && document instanceof SvgGroup) {
            ((SvgGroup) document).setText(id, text);
            invalidateSelf();
        }
    }

    /**
     * set text at
     * @param id tag
     * @param text text
     * @param flags flags
     */
    public void setTextAt(String id, String text, int flags) {
        if (document != null && document instanceof SvgGroup) {
            ((SvgGroup) document).setTextStyle(id, text, flags);
            invalidateSelf();
        }
    }

    /**
     * set text range
     * @param id tag
     * @param text text
     * @param left left
     * @param flags finish
     */
    public void setTextRange(String id, String text, int left, int flags) {
        if (document != null && document instanceof SvgGroup) {
            ((SvgGroup) document).setTextLayout(id, text, left, flags);
            invalidateSelf();
        }
    }

    /**
     * set text ellipsize
     * @param id tag
     * @param text text
     * @param left left
     * @param flags finish
     * @param width width
     * @param truncateAt at
     */
    public void setTextEllipsized(String id, String text, int left, int flags, float width, TextUtils.TruncateAt truncateAt) {
        if (document != null && document instanceof SvgGroup) {
            ((SvgGroup) document).setTextEllipsized(id, text, left, flags, width, truncateAt);
            invalidateSelf();
        }
    }

    /**
     * set progress
     * @param id id
     * @param progress progress
     */
    public void setValue(String id, float progress) {
        if (document != null && document instanceof SvgGroup) {
            ((SvgGroup) document).setPathOffset(id, progress);
            invalidateSelf();
        }
    }

    /**
     * clear all reset path to default
     */
    public void clearEdits() {
        if (document != null && document instanceof SvgGroup) {
            ((SvgGroup) document).resetChildren();
            invalidateSelf();
        }
    }

    /**
     * get elements
     * @return elements
     */
    public PathSegment[] getElements() {
        return document != null ? document.getPathSegments() : null;
    }
}
