/*
 * An ImageButton that builds its background and image from custom XML attributes: resource ids, a
 * layer index, a layer color and a layer target. The drawables can be wrapped in state drawables
 * for the pressed, checked and disabled states. In the layout editor, when SvgAttrHelper reports
 * SVG disabled, it instead finds attribute indices by reflection on the app's R$styleable class,
 * preferring the tools_ variants, and loads drawables by resource name. Setters that change the
 * background, plus setImageResource, then refit the view's layer type through updateLayerType,
 * unless setDisableAutoFitLayerType has turned that off.
 */
package cn.brivovia.library.uilib.generic.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import cn.brivovia.library.uilib.SvgDrawables.StyleableAttrs;

public class NGImageButton extends ImageButton {

    /**
     * When true, updateLayerType leaves the layer type alone. It defaults to false, so fitting is
     * on.
     */
    private boolean disableAutoFitLayerType;

    public NGImageButton(Context context) {
        super(context);
        // With null attributes, initAttributes does nothing, so the button keeps the plain
        // ImageButton defaults.
        initAttributes(null, 0, 0);
    }

    public NGImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public NGImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle, 0);
    }

    @TargetApi(21)
    public NGImageButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initAttributes(attrs, defStyle, defStyleRes);
    }

    /**
     * Reads the NGSVGImageView attributes and applies the resulting background and image. It runs
     * only for inflated views, because the programmatic constructor passes null attrs.
     */
    private void initAttributes(AttributeSet attrs, int defStyle, int defStyleRes) {
        if (attrs != null) {
            // Editor-only branch. Every attribute index is looked up by name at runtime instead of
            // through StyleableAttrs.
            if (isInEditMode() && SvgAttrHelper.isSvgDisabled()) {
                try {
                    // The class name is the app package plus ".R$styleable". A missing class or
                    // field lands in the empty catch, so the button simply shows no SVG drawables.
                    Class<?> rClass = Class.forName(getContext().getPackageName() + ".R$styleable");
                    int[] styleable = (int[]) rClass.getField("NGSVGImageView").get(null);
                    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, styleable, defStyle, defStyleRes);
                    int toolsLayer = typedArray.getInt((Integer) rClass.getField("NGSVGImageView_tools_layer").get(null), -1);
                    int toolsLayerColor = typedArray.getInt((Integer) rClass.getField("NGSVGImageView_tools_layerColor").get(null), 0);
                    int layer = toolsLayer;
                    int layerColor = toolsLayerColor;
                    // If the tools layer is unset (-1), both the layer and its color come from the
                    // non-tools attributes, and the tools color read above is dropped.
                    if (layer == -1) {
                        layer = typedArray.getInt((Integer) rClass.getField("NGSVGImageView_layer").get(null), -1);
                        layerColor = typedArray.getInt((Integer) rClass.getField("NGSVGImageView_layerColor").get(null), 0);
                    }
                    // A layer color from either attribute, given without any layer, selects layer
                    // 0. This mirrors the normal path.
                    if (layer == -1 && (typedArray.hasValue((Integer) rClass.getField("NGSVGImageView_layerColor").get(null))
                            || typedArray.hasValue((Integer) rClass.getField("NGSVGImageView_tools_layerColor").get(null)))) {
                        layer = 0;
                    }
                    // Resource ids prefer the tools_ attribute. A value of 0 means none, and
                    // triggers the fallback to the plain attribute.
                    int backgroundResId = typedArray.getResourceId((Integer) rClass.getField("NGSVGImageView_tools_svgBackground").get(null), 0);
                    int srcResId = typedArray.getResourceId((Integer) rClass.getField("NGSVGImageView_tools_svgSrc").get(null), 0);
                    if (backgroundResId == 0) {
                        backgroundResId = typedArray.getResourceId((Integer) rClass.getField("NGSVGImageView_svgBackground").get(null), 0);
                    }
                    if (srcResId == 0) {
                        srcResId = typedArray.getResourceId((Integer) rClass.getField("NGSVGImageView_svgSrc").get(null), 0);
                    }
                    // The raw attribute strings are read as well, with the same tools-first order,
                    // so that "@raw/" references can be detected.
                    String backgroundValue = typedArray.getString((Integer) rClass.getField("NGSVGImageView_tools_svgBackground").get(null));
                    String srcValue = typedArray.getString((Integer) rClass.getField("NGSVGImageView_tools_svgSrc").get(null));
                    if (TextUtils.isEmpty(backgroundValue)) {
                        backgroundValue = typedArray.getString((Integer) rClass.getField("NGSVGImageView_svgBackground").get(null));
                    }
                    if (TextUtils.isEmpty(srcValue)) {
                        srcValue = typedArray.getString((Integer) rClass.getField("NGSVGImageView_svgSrc").get(null));
                    }
                    // If either string mentions "@raw/", names come from the strings with that
                    // prefix stripped, and the layer target is parsed from its string form.
                    // Otherwise names come from resource entry names, and the target is read as an
                    // int.
                    boolean treatAsRawNames = (backgroundValue != null && backgroundValue.contains("@raw/"))
                            || (srcValue != null && srcValue.contains("@raw/"));
                    String backgroundName = SvgAttrHelper.stripRawPrefix(backgroundValue);
                    String srcName = SvgAttrHelper.stripRawPrefix(srcValue);
                    int layerTarget;
                    if (!treatAsRawNames) {
                        layerTarget = typedArray.getInt((Integer) rClass.getField("NGSVGImageView_tools_layerTarget").get(null), -1);
                        if (layerTarget == -1) {
                            layerTarget = typedArray.getInt((Integer) rClass.getField("NGSVGImageView_layerTarget").get(null), -1);
                        }
                        if (backgroundResId != 0) {
                            // getResourceName gives "package:type/entry", so splitting on "/"
                            // keeps the entry. For example, "pkg:drawable/ic_x" becomes "ic_x".
                            backgroundName = getResources().getResourceName(backgroundResId).split("/")[1];
                        } else {
                            backgroundName = "";
                        }
                        if (srcResId != 0) {
                            srcName = getResources().getResourceName(srcResId).split("/")[1];
                        } else {
                            srcName = "";
                        }
                    } else {
                        layerTarget = SvgAttrHelper.layerTargetIndex(typedArray.getString((Integer) rClass.getField("NGSVGImageView_tools_layerTarget").get(null)));
                        if (layerTarget == -1) {
                            layerTarget = SvgAttrHelper.layerTargetIndex(typedArray.getString((Integer) rClass.getField("NGSVGImageView_layerTarget").get(null)));
                        }
                    }
                    // With no explicit target, the image (0) is chosen if a source name exists,
                    // otherwise the background (1). If neither exists, the target stays -1.
                    if (layerTarget == -1) {
                        if (!TextUtils.isEmpty(srcName)) {
                            layerTarget = 0;
                        } else if (!TextUtils.isEmpty(backgroundName)) {
                            layerTarget = 1;
                        }
                    }
                    // The background goes through the overridden setBackground, which refits the
                    // layer type. setImageDrawable is not overridden here.
                    setBackground(SvgAttrHelper.loadDrawableForFlag0(getContext(), backgroundName, layer, layerColor, layerTarget));
                    setImageDrawable(SvgAttrHelper.loadDrawableForFlag1(getContext(), srcName, layer, layerColor, layerTarget));
                    // Recycling is skipped when an exception is thrown above.
                    typedArray.recycle();
                } catch (Exception ignored) {
                }
                // Returns whether or not the reflection succeeded, so the runtime path below never
                // runs in this editor mode.
                return;
            }
            // Normal runtime path, using the compiled StyleableAttrs indices.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.NGSVGImageView, defStyle, defStyleRes);
            int layer = typedArray.getInt(StyleableAttrs.NGSVGImageView_layer, -1);
            int layerColor = typedArray.getColor(StyleableAttrs.NGSVGImageView_layerColor, 0);
            int layerTarget = typedArray.getInt(StyleableAttrs.NGSVGImageView_layerTarget, -1);
            // A layer color given without a layer selects layer 0.
            if (layer == -1 && typedArray.hasValue(StyleableAttrs.NGSVGImageView_layerColor)) {
                layer = 0;
            }

            int srcResId = typedArray.getResourceId(StyleableAttrs.NGSVGImageView_svgSrc, 0);
            int backgroundResId = typedArray.getResourceId(StyleableAttrs.NGSVGImageView_svgBackground, 0);

            // Same default as the editor path: an image source takes the target 0, otherwise a
            // background takes 1, otherwise it stays -1.
            if (layerTarget == -1) {
                if (srcResId != 0) {
                    layerTarget = 0;
                } else if (backgroundResId != 0) {
                    layerTarget = 1;
                }
            }

            if (backgroundResId != 0) {
                // The base drawable applies the layer, color and target. The builder may return
                // null, and in that case the base drawable is used as is.
                Drawable baseBackground = DrawableHelper.getBackgroundDrawable(getContext(), backgroundResId, layer, layerColor, layerTarget);
                Drawable stateBackground = TypedArrayDrawableBuilder.buildStateDrawable(
                        getContext(),
                        typedArray,
                        baseBackground,
                        StyleableAttrs.NGSVGImageView_svgBackgroundPressDrawable,
                        StyleableAttrs.NGSVGImageView_svgBackgroundPressLayer,
                        StyleableAttrs.NGSVGImageView_svgBackgroundPressColor,
                        StyleableAttrs.NGSVGImageView_svgBackgroundCheckDrawable,
                        StyleableAttrs.NGSVGImageView_svgBackgroundCheckLayer,
                        StyleableAttrs.NGSVGImageView_svgBackgroundCheckColor,
                        StyleableAttrs.NGSVGImageView_svgBackgroundDisableDrawable,
                        StyleableAttrs.NGSVGImageView_svgBackgroundDisableLayer,
                        StyleableAttrs.NGSVGImageView_svgBackgroundDisableColor);
                ViewUtils.setBackgroundCompat(this, stateBackground != null ? stateBackground : baseBackground);
            }
            if (srcResId != 0) {
                Drawable baseImage = DrawableHelper.getImageDrawable(getContext(), srcResId, layer, layerColor, layerTarget);
                Drawable stateImage = TypedArrayDrawableBuilder.buildStateDrawable(
                        getContext(),
                        typedArray,
                        baseImage,
                        StyleableAttrs.NGSVGImageView_svgSrcPressDrawable,
                        StyleableAttrs.NGSVGImageView_svgSrcPressLayer,
                        StyleableAttrs.NGSVGImageView_svgSrcPressColor,
                        StyleableAttrs.NGSVGImageView_svgSrcCheckDrawable,
                        StyleableAttrs.NGSVGImageView_svgSrcCheckLayer,
                        StyleableAttrs.NGSVGImageView_svgSrcCheckColor,
                        StyleableAttrs.NGSVGImageView_svgSrcDisableDrawable,
                        StyleableAttrs.NGSVGImageView_svgSrcDisableLayer,
                        StyleableAttrs.NGSVGImageView_svgSrcDisableColor);
                setImageDrawable(stateImage != null ? stateImage : baseImage);
            }
            // The layer type is refitted once both drawables are set. This is needed because
            // setImageDrawable does not refit it in this class.
            updateLayerType();
            // Recycled only after buildStateDrawable has finished reading from the typed array.
            typedArray.recycle();
        }
    }

    @Override
    public void setImageResource(int resId) {
        // A resId of 0 clears the image. Loading goes through DrawableHelper instead of the
        // framework.
        setImageDrawable(resId != 0 ? DrawableHelper.getDrawable(getContext(), resId) : null);
        updateLayerType();
    }

    @Override
    public void setBackgroundResource(int resId) {
        // A resId of 0 clears the background.
        ViewUtils.setBackgroundCompat(this, resId != 0 ? DrawableHelper.getDrawable(getContext(), resId) : null);
        updateLayerType();
    }

    @Override
    public void setBackground(android.graphics.drawable.Drawable background) {
        super.setBackground(background);
        updateLayerType();
    }

    @Override
    public void setBackgroundDrawable(android.graphics.drawable.Drawable background) {
        super.setBackgroundDrawable(background);
        updateLayerType();
    }

    /**
     * The image wins when both drawables exist. If the background maps to type X and the image to
     * type Y, the view gets Y. With neither drawable it gets LAYER_TYPE_NONE.
     */
    private void updateLayerType() {
        if (disableAutoFitLayerType) {
            return;
        }
        int layerType = View.LAYER_TYPE_NONE;
        Drawable background = getBackground();
        if (background != null) {
            layerType = DrawableHelper.getLayerType(background);
        }
        Drawable image = getDrawable();
        if (image != null) {
            layerType = DrawableHelper.getLayerType(image);
        }
        setLayerType(layerType, null);
    }

    /**
     * Re-enabling refits the layer type at once. Disabling keeps whatever layer type is current.
     */
    public void setDisableAutoFitLayerType(boolean disable) {
        this.disableAutoFitLayerType = disable;
        if (!disableAutoFitLayerType) {
            updateLayerType();
        }
    }

}
