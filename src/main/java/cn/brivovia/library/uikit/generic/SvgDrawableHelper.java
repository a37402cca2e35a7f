/*
 * Reads the NG* layout attributes of text views, view groups and image views, turns the icon names
 * they hold into SVG drawables, and sets those drawables on the view. Each apply method looks up
 * the styleable array and indexes by name in the app's R$styleable at run time, and mostly prefers
 * each tools_ attribute over its plain twin. From those attributes it settles a layer index and
 * color, the icon names, and a layer target that picks which slot gets the color. Names come
 * either as "@raw/" strings or as resource IDs whose entry names are used. Drawables are built by
 * reflection through the classes e, j and r of the svg library. Reflective failures give null
 * drawables or end an apply method silently.
 */
package cn.brivovia.library.uikit.generic;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elravo.svg.factory.SvgDrawableFactory;

/**
 * Reflection-based helpers that read the NG* svg styleable attributes and load SVG drawables.
 */
public class SvgDrawableHelper {

    private static final String RAW_PREFIX = "@raw/";

    /**
     * Builds the app's SVGLoader (package name + ".SVGLoader") with its no-arg constructor and
     * calls get(iconId) to obtain an element. It then wraps that element as new j(0, element) and
     * new r(j), sets the device scale to 1.0 and, for a layer above -1, sets the layer color. The
     * r instance is returned cast to Drawable; a missing class or method, a failed call or a
     * failed cast all give null.
     */
    protected static Drawable loadSvgById(android.content.Context ctx, int iconId, int layer, int layerColor) {
        try {
            Class<?> loaderClass = Class.forName(ctx.getPackageName() + ".SVGLoader");
            Object loader = loaderClass.getDeclaredConstructor().newInstance();
            // A new loader instance is created on every call; the result stays untyped and is
            // passed on as the e argument.
            Object element = loaderClass.getDeclaredMethod("get", int.class).invoke(loader, iconId);
            Class<?> eClass = Class.forName("cn.elravo.svg.e");
            Class<?> jClass = Class.forName("cn.elravo.svg.j");
            Object jObj = jClass.getDeclaredConstructor(int.class, eClass).newInstance(0, element);
            Class<?> rClass = Class.forName("cn.elravo.svg.r");
            Object rObj = rClass.getDeclaredConstructor(jClass).newInstance(jObj);
            rClass.getDeclaredMethod("setDeviceScale", float.class).invoke(rObj, 1.0f);
            // A layer of -1 or below skips the color step, so the icon keeps its own colors.
            if (layer > -1) {
                rClass.getDeclaredMethod("setLayerColor", int.class, int.class).invoke(rObj, layer, layerColor);
            }
            return (Drawable) rObj;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Passes layer -1 and color 0, so the icon is loaded without any layer color.
     */
    protected static Drawable loadDefaultSvg(android.content.Context ctx, int iconId) {
        return loadSvgById(ctx, iconId, -1, 0);
    }

    private static Drawable loadSvgForLayer2(android.content.Context ctx, int iconId, int layer, int layerColor, int layerTarget) {
        if (layerTarget != 2 || layer <= -1) {
            return loadDefaultSvg(ctx, iconId);
        }
        return loadSvgById(ctx, iconId, layer, layerColor);
    }

    private static Drawable loadSvgForLayer3(android.content.Context ctx, int iconId, int layer, int layerColor, int layerTarget) {
        if (layerTarget != 3 || layer <= -1) {
            return loadDefaultSvg(ctx, iconId);
        }
        return loadSvgById(ctx, iconId, layer, layerColor);
    }

    private static Drawable loadSvgForLayer4(android.content.Context ctx, int iconId, int layer, int layerColor, int layerTarget) {
        if (layerTarget != 4 || layer <= -1) {
            return loadDefaultSvg(ctx, iconId);
        }
        return loadSvgById(ctx, iconId, layer, layerColor);
    }

    private static Drawable loadSvgForLayer5(android.content.Context ctx, int iconId, int layer, int layerColor, int layerTarget) {
        if (layerTarget != 5 || layer <= -1) {
            return loadDefaultSvg(ctx, iconId);
        }
        return loadSvgById(ctx, iconId, layer, layerColor);
    }

    private static Drawable loadSvgForLayer1(android.content.Context ctx, int iconId, int layer, int layerColor, int layerTarget) {
        if (layerTarget != 1 || layer <= -1) {
            return loadDefaultSvg(ctx, iconId);
        }
        return loadSvgById(ctx, iconId, layer, layerColor);
    }

    private static Drawable loadSvgForLayer0(android.content.Context ctx, int iconId, int layer, int layerColor, int layerTarget) {
        if (layerTarget != 0 || layer <= -1) {
            return loadDefaultSvg(ctx, iconId);
        }
        return loadSvgById(ctx, iconId, layer, layerColor);
    }

    /**
     * Left compound slot (target 2). The layer color reaches this drawable only when layerTarget
     * is 2 and a layer index is set; otherwise it loads with layer -1. Either way it gets the
     * requested width and height. Slots 3, 4 and 5 below follow the same rule for top, right and
     * bottom.
     */
    private static Drawable loadSvgForSlot2(android.content.Context ctx, String name, int layer, int layerColor, int layerWidth, int layerHeight, int layerTarget) {
        if (layerTarget != 2 || layer <= -1) {
            return loadSvgByName(ctx, name, -1, 0, layerWidth, layerHeight);
        }
        return loadSvgByName(ctx, name, layer, layerColor, layerWidth, layerHeight);
    }

    private static Drawable loadSvgForSlot3(android.content.Context ctx, String name, int layer, int layerColor, int layerWidth, int layerHeight, int layerTarget) {
        if (layerTarget != 3 || layer <= -1) {
            return loadSvgByName(ctx, name, -1, 0, layerWidth, layerHeight);
        }
        return loadSvgByName(ctx, name, layer, layerColor, layerWidth, layerHeight);
    }

    private static Drawable loadSvgForSlot4(android.content.Context ctx, String name, int layer, int layerColor, int layerWidth, int layerHeight, int layerTarget) {
        if (layerTarget != 4 || layer <= -1) {
            return loadSvgByName(ctx, name, -1, 0, layerWidth, layerHeight);
        }
        return loadSvgByName(ctx, name, layer, layerColor, layerWidth, layerHeight);
    }

    private static Drawable loadSvgForSlot5(android.content.Context ctx, String name, int layer, int layerColor, int layerWidth, int layerHeight, int layerTarget) {
        if (layerTarget != 5 || layer <= -1) {
            return loadSvgByName(ctx, name, -1, 0, layerWidth, layerHeight);
        }
        return loadSvgByName(ctx, name, layer, layerColor, layerWidth, layerHeight);
    }

    /**
     * Background counterpart of the slot loaders: the drawable is colored only for target 1 and is
     * loaded with 0×0 bounds.
     */
    private static Drawable loadSvgForFlag1(android.content.Context ctx, String name, int layer, int layerColor, int layerTarget) {
        if (layerTarget != 1 || layer <= -1) {
            return loadSvgByNameDefault(ctx, name, -1, 0);
        }
        return loadSvgByNameDefault(ctx, name, layer, layerColor);
    }

    /**
     * Image-source counterpart: the drawable is colored only for target 0.
     */
    private static Drawable loadSvgForFlag0(android.content.Context ctx, String name, int layer, int layerColor, int layerTarget) {
        if (layerTarget != 0 || layer <= -1) {
            return loadSvgByNameDefault(ctx, name, -1, 0);
        }
        return loadSvgByNameDefault(ctx, name, layer, layerColor);
    }

    /**
     * An empty or null name gives null. The lookup tries the running app's package first, then
     * "cn.brivovia.gamemanager", so an icon class from that package is used when the app lacks its
     * own.
     */
    protected static Drawable loadSvgByName(android.content.Context ctx, String iconName, int layer, int layerColor, int layerWidth, int layerHeight) {
        if (TextUtils.isEmpty(iconName)) {
            return null;
        }
        // The running app's own package is searched first.
        Drawable dw = loadSvgFromPackage(iconName, ctx.getPackageName(), layer, layerColor);
        if (dw == null) {
            dw = loadSvgFromPackage(iconName, "cn.brivovia.gamemanager", layer, layerColor);
        }
        if (dw != null) {
            // Bounds come straight from the caller. The 0×0 passed by loadSvgByNameDefault leaves
            // the bounds empty; the compound-drawable code in applyTextViewSvgAttrs later replaces
            // empty bounds with the intrinsic size.
            dw.setBounds(0, 0, layerWidth, layerHeight);
        }
        return dw;
    }

    /**
     * Zero width and height: this is used for backgrounds and image sources, where the receiving
     * view sets the bounds itself.
     */
    protected static Drawable loadSvgByNameDefault(android.content.Context ctx, String iconName, int layer, int layerColor) {
        return loadSvgByName(ctx, iconName, layer, layerColor, 0, 0);
    }

    /**
     * Plain icon: layer -1, color 0, zero bounds.
     */
    protected static Drawable loadSvgByNameOnly(android.content.Context ctx, String iconName) {
        return loadSvgByNameDefault(ctx, iconName, -1, 0);
    }

    private static Drawable loadSvgFromPackage(String iconName, String ownerPackageName, int layer, int layerColor) {
        try {
            // Each icon is a class named <package>.icon.<iconName>. For example, "ic_star" in
            // package "com.example.app" resolves to com.example.app.icon.ic_star, built with its
            // no-arg constructor.
            Class<?> cls = Class.forName(ownerPackageName + ".icon." + iconName);
            Object vg = cls.getDeclaredConstructor().newInstance();
            Class<?> eClass = Class.forName("cn.elravo.svg.e");
            Class<?> jClass = Class.forName("cn.elravo.svg.j");
            Object jObj = jClass.getDeclaredConstructor(int.class, eClass).newInstance(0, vg);
            Class<?> rClass = Class.forName("cn.elravo.svg.r");
            Object rObj = rClass.getDeclaredConstructor(jClass).newInstance(jObj);
            rClass.getDeclaredMethod("setDeviceScale", float.class).invoke(rObj, 1.0f);
            // Callers pass -1 to mean "no layer color".
            if (layer != -1) {
                rClass.getDeclaredMethod("setLayerColor", int.class, int.class).invoke(rObj, layer, layerColor);
            }
            return (Drawable) rObj;
        } catch (Exception e) {
            // Any failure, including an icon class missing from this package, returns null so
            // loadSvgByName can try the next package.
            return null;
        }
    }

    /**
     * Fills a TextView's four compound drawables and its background from NGTextView attributes. It
     * resolves the layer, sizes, IDs and strings; then chooses string style or resource-name
     * style; then finds the layer target and loads each slot.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected static void applyTextViewSvgAttrs(TextView view, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        try {
            // The styleable array and every index are read by field name from the app's generated
            // R$styleable. A missing field throws, and the empty catch then ends the method,
            // leaving whatever was already applied.
            Class<?> rClass = Class.forName(view.getContext().getPackageName() + ".R$styleable");
            int[] styleable = (int[]) rClass.getField("NGTextView").get(null);
            TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
            // When tools_layer is absent (-1), layer and layerColor are both re-read from the
            // plain attributes, the color included.
            int layer = typedArray.getInt((Integer) rClass.getField("NGTextView_tools_layer").get(null), -1);
            int layerColor = typedArray.getInt((Integer) rClass.getField("NGTextView_tools_layerColor").get(null), 0);
            if (layer == -1) {
                layer = typedArray.getInt((Integer) rClass.getField("NGTextView_layer").get(null), -1);
                layerColor = typedArray.getInt((Integer) rClass.getField("NGTextView_layerColor").get(null), 0);
            }
            // A color with no layer index means layer 0. For example, with only layerColor set,
            // layer becomes 0 and keeps that color.
            if (layer == -1 && (typedArray.hasValue((Integer) rClass.getField("NGTextView_layerColor").get(null))
                    || typedArray.hasValue((Integer) rClass.getField("NGTextView_tools_layerColor").get(null)))) {
                layer = 0;
            }
            // Sizes are in pixels. The tools_ value is used first, and the plain attribute is used
            // when the tools_ one yields 0.
            int layerWidth = typedArray.getDimensionPixelSize((Integer) rClass.getField("NGTextView_tools_svgDrawableWidth").get(null), 0);
            int layerHeight = typedArray.getDimensionPixelSize((Integer) rClass.getField("NGTextView_tools_svgDrawableHeight").get(null), 0);
            if (layerWidth == 0) {
                layerWidth = typedArray.getDimensionPixelSize((int) rClass.getField("NGTextView_svgDrawableWidth").get(null), 0);
            }
            if (layerHeight == 0) {
                layerHeight = typedArray.getDimensionPixelSize((int) rClass.getField("NGTextView_svgDrawableHeight").get(null), 0);
            }
            // Resource IDs for the five slots, where 0 means unset. They are used only in
            // resource-name style below.
            int bgId = typedArray.getResourceId((Integer) rClass.getField("NGTextView_tools_svgBackground").get(null), 0);
            int leftId = typedArray.getResourceId((Integer) rClass.getField("NGTextView_tools_svgDrawableLeft").get(null), 0);
            int topId = typedArray.getResourceId((Integer) rClass.getField("NGTextView_tools_svgDrawableTop").get(null), 0);
            int rightId = typedArray.getResourceId((Integer) rClass.getField("NGTextView_tools_svgDrawableRight").get(null), 0);
            int bottomId = typedArray.getResourceId((Integer) rClass.getField("NGTextView_tools_svgDrawableBottom").get(null), 0);
            if (bgId == 0) {
                bgId = typedArray.getResourceId((int) rClass.getField("NGTextView_svgBackground").get(null), 0);
            }
            if (leftId == 0) {
                leftId = typedArray.getResourceId((int) rClass.getField("NGTextView_svgDrawableLeft").get(null), 0);
            }
            if (topId == 0) {
                topId = typedArray.getResourceId((int) rClass.getField("NGTextView_svgDrawableTop").get(null), 0);
            }
            if (rightId == 0) {
                rightId = typedArray.getResourceId((int) rClass.getField("NGTextView_svgDrawableRight").get(null), 0);
            }
            if (bottomId == 0) {
                bottomId = typedArray.getResourceId((int) rClass.getField("NGTextView_svgDrawableBottom").get(null), 0);
            }
            // The same five attributes read as strings, tools_ first and plain when that is empty.
            String bgName = typedArray.getString((Integer) rClass.getField("NGTextView_tools_svgBackground").get(null));
            String leftName = typedArray.getString((Integer) rClass.getField("NGTextView_tools_svgDrawableLeft").get(null));
            String topName = typedArray.getString((Integer) rClass.getField("NGTextView_tools_svgDrawableTop").get(null));
            String rightName = typedArray.getString((Integer) rClass.getField("NGTextView_tools_svgDrawableRight").get(null));
            String bottomName = typedArray.getString((Integer) rClass.getField("NGTextView_tools_svgDrawableBottom").get(null));
            if (TextUtils.isEmpty(bgName)) {
                bgName = typedArray.getString((int) rClass.getField("NGTextView_svgBackground").get(null));
            }
            if (TextUtils.isEmpty(leftName)) {
                leftName = typedArray.getString((int) rClass.getField("NGTextView_svgDrawableLeft").get(null));
            }
            if (TextUtils.isEmpty(topName)) {
                topName = typedArray.getString((int) rClass.getField("NGTextView_svgDrawableTop").get(null));
            }
            if (TextUtils.isEmpty(rightName)) {
                rightName = typedArray.getString((int) rClass.getField("NGTextView_svgDrawableRight").get(null));
            }
            if (TextUtils.isEmpty(bottomName)) {
                bottomName = typedArray.getString((int) rClass.getField("NGTextView_svgDrawableBottom").get(null));
            }

            // A single "@raw/" in any of the five strings switches the whole view to string style.
            // Otherwise every name is taken from the resource IDs.
            boolean refStyleFromAttrs = (bgName != null && bgName.contains("@raw/"))
                    || (leftName != null && leftName.contains("@raw/"))
                    || (topName != null && topName.contains("@raw/"))
                    || (rightName != null && rightName.contains("@raw/"))
                    || (bottomName != null && bottomName.contains("@raw/"));
            boolean resourceNameStyle = !refStyleFromAttrs;
            int layerTarget = -1;
            // The stripped names matter only in string style; resource-name style overwrites all
            // five below.
            bgName = stripRawPrefix(bgName);
            leftName = stripRawPrefix(leftName);
            topName = stripRawPrefix(topName);
            rightName = stripRawPrefix(rightName);
            bottomName = stripRawPrefix(bottomName);

            // Resource-name style reads layerTarget as an integer and replaces each name with the
            // entry name of its ID, or "" for ID 0.
            if (resourceNameStyle) {
                layerTarget = typedArray.getInt((Integer) rClass.getField("NGTextView_tools_layerTarget").get(null), -1);
                if (layerTarget == -1) {
                    layerTarget = typedArray.getInt((Integer) rClass.getField("NGTextView_layerTarget").get(null), -1);
                }
                // getResourceName returns "package:type/entry", so split("/")[1] keeps the entry:
                // "com.example.app:raw/ic_star" becomes "ic_star".
                leftName = leftId != 0 ? view.getResources().getResourceName(leftId).split("/")[1] : "";
                topName = topId != 0 ? view.getResources().getResourceName(topId).split("/")[1] : "";
                rightName = rightId != 0 ? view.getResources().getResourceName(rightId).split("/")[1] : "";
                bottomName = bottomId != 0 ? view.getResources().getResourceName(bottomId).split("/")[1] : "";
                bgName = bgId != 0 ? view.getResources().getResourceName(bgId).split("/")[1] : "";
            } else {
                // String style maps the target word through resolveTargetIndex, so "top" becomes
                // 3. The plain attribute is tried when the tools_ one gives -1.
                layerTarget = resolveTargetIndex(typedArray.getString((Integer) rClass.getField("NGTextView_tools_layerTarget").get(null)));
                if (layerTarget == -1) {
                    layerTarget = resolveTargetIndex(typedArray.getString((Integer) rClass.getField("NGTextView_layerTarget").get(null)));
                }
            }

            // With no target given, the first non-empty name in the order left, top, right,
            // bottom, background receives the color.
            if (layerTarget == -1) {
                layerTarget = resolveFirstNonEmptySide(leftName, topName, rightName, bottomName, bgName);
            }

            // Each slot loader colors only when layerTarget matches its slot. For example, target
            // 3 tints the top icon and loads the other three plain.
            Drawable dwLeft = loadSvgForSlot2(view.getContext(), leftName, layer, layerColor, layerWidth, layerHeight, layerTarget);
            // A zero width means no size came from the attributes (or the width was 0), so the
            // intrinsic size is used and the icon is not laid out at zero size.
            if (dwLeft != null && dwLeft.getBounds().width() == 0) {
                dwLeft.setBounds(0, 0, dwLeft.getIntrinsicWidth(), dwLeft.getIntrinsicHeight());
            }
            Drawable dwTop = loadSvgForSlot3(view.getContext(), topName, layer, layerColor, layerWidth, layerHeight, layerTarget);
            if (dwTop != null && dwTop.getBounds().width() == 0) {
                dwTop.setBounds(0, 0, dwTop.getIntrinsicWidth(), dwTop.getIntrinsicHeight());
            }
            Drawable dwRight = loadSvgForSlot4(view.getContext(), rightName, layer, layerColor, layerWidth, layerHeight, layerTarget);
            if (dwRight != null && dwRight.getBounds().width() == 0) {
                dwRight.setBounds(0, 0, dwRight.getIntrinsicWidth(), dwRight.getIntrinsicHeight());
            }
            Drawable dwBottom = loadSvgForSlot5(view.getContext(), bottomName, layer, layerColor, layerWidth, layerHeight, layerTarget);
            if (dwBottom != null && dwBottom.getBounds().width() == 0) {
                dwBottom.setBounds(0, 0, dwBottom.getIntrinsicWidth(), dwBottom.getIntrinsicHeight());
            }
            // setCompoundDrawables draws with the bounds already set on each drawable, not the
            // intrinsic ones, which is why the checks above fill in empty bounds.
            view.setCompoundDrawables(dwLeft, dwTop, dwRight, dwBottom);

            // The background is colored only for target 1 and gets no explicit bounds. A null
            // result removes any existing background.
            Drawable bgDw = loadSvgForFlag1(view.getContext(), bgName, layer, layerColor, layerTarget);
            view.setBackground(bgDw);

            typedArray.recycle();
        } catch (Exception e) {
        }
    }

    private static String stripRawPrefix(String value) {
        if (value != null && value.contains("@raw/")) {
            return value.substring("@raw/".length());
        }
        return value;
    }

    // Layer targets: 0 = src, 1 = background, 2 = left, 3 = top, 4 = right, 5 = bottom
    private static int resolveTargetIndex(String targetName) {
        // Empty or unknown words give -1, including "src" and any different casing, so the caller
        // falls through to the plain attribute or the fallback.
        if (TextUtils.isEmpty(targetName)) {
            return -1;
        }
        switch (targetName) {
            case "left":
                return 2;
            case "top":
                return 3;
            case "right":
                return 4;
            case "bottom":
                return 5;
            case "background":
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Returns the target of the first non-empty name in the order left, top, right, bottom,
     * background. For example, with only top and background set, the result is 3.
     */
    private static int resolveFirstNonEmptySide(String left, String top, String right, String bottom, String background) {
        if (!TextUtils.isEmpty(left)) {
            return 2;
        }
        if (!TextUtils.isEmpty(top)) {
            return 3;
        }
        if (!TextUtils.isEmpty(right)) {
            return 4;
        }
        if (!TextUtils.isEmpty(bottom)) {
            return 5;
        }
        if (!TextUtils.isEmpty(background)) {
            return 1;
        }
        return -1;
    }

    /**
     * Image-view fallback: the source (0) wins over the background (1). When both are empty the
     * result is -1, so no drawable is colored.
     */
    private static int resolveBackgroundOrSrc(String srcName, String backgroundName) {
        if (!TextUtils.isEmpty(srcName)) {
            return 0;
        }
        if (!TextUtils.isEmpty(backgroundName)) {
            return 1;
        }
        return -1;
    }

    /**
     * Sets only the background of a view group from NGView attributes, using the same layer and
     * color rules as the text-view method. There is no layer target, so any layer index and color
     * go straight to the background.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected static void applyViewSvgAttrs(ViewGroup view, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        try {
            Class<?> rClass = Class.forName(view.getContext().getPackageName() + ".R$styleable");
            int[] styleable = (int[]) rClass.getField("NGView").get(null);
            TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
            int layer = typedArray.getInt((Integer) rClass.getField("NGView_tools_layer").get(null), -1);
            int layerColor = typedArray.getInt((Integer) rClass.getField("NGView_tools_layerColor").get(null), 0);
            if (layer == -1) {
                layer = typedArray.getInt((Integer) rClass.getField("NGView_layer").get(null), -1);
                layerColor = typedArray.getInt((Integer) rClass.getField("NGView_layerColor").get(null), 0);
            }
            if (layer == -1 && (typedArray.hasValue((Integer) rClass.getField("NGView_layerColor").get(null))
                    || typedArray.hasValue((Integer) rClass.getField("NGView_tools_layerColor").get(null)))) {
                layer = 0;
            }
            String bgName = typedArray.getString((Integer) rClass.getField("NGView_tools_svgBackground").get(null));
            if (TextUtils.isEmpty(bgName)) {
                bgName = typedArray.getString((int) rClass.getField("NGView_svgBackground").get(null));
            }

            // Only the background string decides the style here.
            boolean refStyleFromAttrs = bgName != null && bgName.contains("@raw/");
            boolean resourceNameStyle = !refStyleFromAttrs;
            bgName = stripRawPrefix(bgName);
            if (resourceNameStyle) {
                // In resource-name style only the plain svgBackground ID is read. Its entry name,
                // or "" for ID 0, replaces the string.
                int bgId = typedArray.getResourceId((int) rClass.getField("NGView_svgBackground").get(null), 0);
                bgName = bgId != 0 ? view.getResources().getResourceName(bgId).split("/")[1] : "";
            }
            // An empty name yields null, which clears the background.
            Drawable bgDw = loadSvgByNameDefault(view.getContext(), bgName, layer, layerColor);
            view.setBackground(bgDw);
            typedArray.recycle();
        } catch (Exception e) {
        }
    }

    /**
     * Sets a background and an image source from NGSVGImageView attributes. It follows the
     * text-view method's steps with two slots: target 1 colors the background and target 0 colors
     * the source.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected static void applyImageViewSvgAttrs(ImageView view, android.util.AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        try {
            Class<?> rClass = Class.forName(view.getContext().getPackageName() + ".R$styleable");
            int[] styleable = (int[]) rClass.getField("NGSVGImageView").get(null);
            TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
            int layer = typedArray.getInt((Integer) rClass.getField("NGSVGImageView_tools_layer").get(null), -1);
            int layerColor = typedArray.getInt((Integer) rClass.getField("NGSVGImageView_tools_layerColor").get(null), 0);
            if (layer == -1) {
                layer = typedArray.getInt((Integer) rClass.getField("NGSVGImageView_layer").get(null), -1);
                layerColor = typedArray.getInt((Integer) rClass.getField("NGSVGImageView_layerColor").get(null), 0);
            }
            if (layer == -1 && (typedArray.hasValue((Integer) rClass.getField("NGSVGImageView_layerColor").get(null))
                    || typedArray.hasValue((Integer) rClass.getField("NGSVGImageView_tools_layerColor").get(null)))) {
                layer = 0;
            }
            // IDs are read tools_ first, then plain when the tools_ value is 0. They are used only
            // in resource-name style.
            int bgId = typedArray.getResourceId((Integer) rClass.getField("NGSVGImageView_tools_svgBackground").get(null), 0);
            int srcId = typedArray.getResourceId((Integer) rClass.getField("NGSVGImageView_tools_svgSrc").get(null), 0);
            if (bgId == 0) {
                bgId = typedArray.getResourceId((int) rClass.getField("NGSVGImageView_svgBackground").get(null), 0);
            }
            if (srcId == 0) {
                srcId = typedArray.getResourceId((int) rClass.getField("NGSVGImageView_svgSrc").get(null), 0);
            }

            String bgName = typedArray.getString((Integer) rClass.getField("NGSVGImageView_tools_svgBackground").get(null));
            String srcName = typedArray.getString((Integer) rClass.getField("NGSVGImageView_tools_svgSrc").get(null));
            if (TextUtils.isEmpty(bgName)) {
                bgName = typedArray.getString((int) rClass.getField("NGSVGImageView_svgBackground").get(null));
            }
            if (TextUtils.isEmpty(srcName)) {
                srcName = typedArray.getString((int) rClass.getField("NGSVGImageView_svgSrc").get(null));
            }

            // A "@raw/" in either string switches both names to string style.
            boolean refStyleFromAttrs = (bgName != null && bgName.contains("@raw/"))
                    || (srcName != null && srcName.contains("@raw/"));
            boolean resourceNameStyle = !refStyleFromAttrs;
            int layerTarget = -1;
            bgName = stripRawPrefix(bgName);
            srcName = stripRawPrefix(srcName);

            if (resourceNameStyle) {
                layerTarget = typedArray.getInt((Integer) rClass.getField("NGSVGImageView_tools_layerTarget").get(null), -1);
                if (layerTarget == -1) {
                    layerTarget = typedArray.getInt((Integer) rClass.getField("NGSVGImageView_layerTarget").get(null), -1);
                }
                // The entry names of the IDs replace the strings, with "" for an unset ID.
                bgName = bgId != 0 ? view.getResources().getResourceName(bgId).split("/")[1] : "";
                srcName = srcId != 0 ? view.getResources().getResourceName(srcId).split("/")[1] : "";
            } else {
                // resolveTargetIndex has no word for the source, so in string style target 0 can
                // come only from the fallback below.
                layerTarget = resolveTargetIndex(typedArray.getString((Integer) rClass.getField("NGSVGImageView_tools_layerTarget").get(null)));
                if (layerTarget == -1) {
                    layerTarget = resolveTargetIndex(typedArray.getString((Integer) rClass.getField("NGSVGImageView_layerTarget").get(null)));
                }
            }

            // For example, with svgSrc and svgBackground both set and a layer color given, the
            // target becomes 0 and only the source is colored.
            if (layerTarget == -1) {
                layerTarget = resolveBackgroundOrSrc(srcName, bgName);
            }

            Drawable bgDw = loadSvgForFlag1(view.getContext(), bgName, layer, layerColor, layerTarget);
            view.setBackground(bgDw);
            // A null source, from an empty name or a failed load, clears the image.
            Drawable srcDw = loadSvgForFlag0(view.getContext(), srcName, layer, layerColor, layerTarget);
            view.setImageDrawable(srcDw);
            typedArray.recycle();
        } catch (Exception e) {
        }
    }

    /**
     * Only the factory's delegate state is consulted; the reflective loaders in this class do not
     * go through SvgDrawableFactory.
     */
    protected static boolean isSvgNotSupported() {
        return !SvgDrawableFactory.isDelegateSet();
    }
}
