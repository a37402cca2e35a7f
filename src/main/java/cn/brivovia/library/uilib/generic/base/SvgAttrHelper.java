/*
 * Turns icon names from XML attributes into drawables built by reflection and applies them to text
 * views and view groups. Names arrive either as strings carrying the "@raw/" prefix or as resource
 * references, whose entry name is used instead. Both paths end in createSizedSvgDrawable, which
 * looks for a generated icon class in the host package, then in a fixed fallback package, and
 * wraps it through loadIconDrawable. A layer and layer color are read from tools_ attributes first
 * and plain attributes second. They are applied only to the drawable whose slot matches the layer
 * target index (1 background, 2 left, 3 top, 4 right, 5 bottom). The styleable arrays come from
 * reflection on the host package's R$styleable class, and any exception ends the work silently.
 */
package cn.brivovia.library.uilib.generic.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class SvgAttrHelper {

    /**
     * Applies the layer color only when the target index is 1, the background slot, and a layer
     * was chosen. Otherwise the icon is built uncolored, because -1 makes loadIconDrawable skip
     * setLayerColor. For example, index 2 with layer 3 yields a plain background.
     */
    static Drawable getBackgroundDrawable(Context context, String iconName, int layer, int layerColor, int layerTargetIndex) {
        if (layerTargetIndex == 1 && layer >= 0) {
            return createSvgDrawable(context, iconName, layer, layerColor) ;
        } else {
            return createSvgDrawable(context, iconName, -1, 0) ;
        }
    }

    /**
     * Same choice as getBackgroundDrawable but for target index 0. parseLayerTarget never returns
     * 0, so only callers that pass 0 directly get a colored result.
     */
    static Drawable getDefaultTargetDrawable(Context context, String iconName, int layer, int layerColor, int layerTargetIndex) {
        if (layerTargetIndex == 0 && layer >= 0) {
            return createSvgDrawable(context, iconName, layer, layerColor) ;
        } else {
            return createSvgDrawable(context, iconName, -1, 0) ;
        }
    }

    // other names used by NGImageButton
    static Drawable loadDrawableForFlag0(Context context, String iconName, int layer, int layerColor, int layerTargetIndex) {
        // Delegates to getBackgroundDrawable, so the layer color applies only for target index 1.
        return getBackgroundDrawable(context, iconName, layer, layerColor, layerTargetIndex);
    }

    static Drawable loadDrawableForFlag1(Context context, String iconName, int layer, int layerColor, int layerTargetIndex) {
        // Delegates to getDefaultTargetDrawable, so the layer color applies only for target index
        // 0.
        return getDefaultTargetDrawable(context, iconName, layer, layerColor, layerTargetIndex);
    }

    static int layerTargetIndex(String layerTarget) {
        // Alias of parseLayerTarget: "left" gives 2, and empty or unknown text gives -1.
        return parseLayerTarget(layerTarget);
    }

    /**
     * Returns null for an empty icon name or when no icon class is found. The icon class is looked
     * up in the host package first, then in cn.brivovia.gamemanager. Bounds of 0x0 are set as
     * given, so callers must replace them when they want intrinsic size.
     */
    private static Drawable createSizedSvgDrawable(Context context, String iconName, int layer, int layerColor, int w, int h) {
        Drawable result = null;
        if (TextUtils.isEmpty(iconName)) {
            return null;
        }
        // When both packages define the same icon name, the host package's icon wins and the
        // fallback package is never tried.
        result = loadIconDrawable(iconName, context.getPackageName(), layer, layerColor);
        if (result == null) {
            result = loadIconDrawable(iconName, "cn.brivovia.gamemanager", layer, layerColor);
        }

        if (result != null) {
            result.setBounds(0, 0, w, h);
        }

        return result;
    }

    private static Drawable createSvgDrawable(Context context, String iconName, int layer, int layerColor) {
        // Always requests 0x0 bounds, leaving sizing to the caller or to the view that draws it.
        return createSizedSvgDrawable(context, iconName, layer, layerColor, 0, 0) ;
    }

    private static Drawable loadIconDrawable(String iconName, String packageName, int layer, int layerColor) {
        // Returns null when the icon class or any reflective step is missing or throws, because
        // every exception is swallowed below.
        Drawable result = null;
        try {
            // the generated icon class is looked up under <package>.icon and wrapped into the svg drawable by reflection
            Class<?> c = Class.forName(packageName + ".icon." + iconName);
            // The icon class needs a no-argument constructor that newInstance can call; otherwise
            // this throws and null is returned.
            Object iconBase = c.getDeclaredConstructor().newInstance();
            Class<?> iconBaseInterface = Class.forName("cn.elravo.svg.c");
            Class<?> iconState = Class.forName("cn.elravo.svg.h");
            Constructor<?> iconStateConstructor = iconState.getDeclaredConstructor(int.class, iconBaseInterface) ;
            Class<?> iconDrawable = Class.forName("cn.elravo.svg.s");
            Constructor<?> iconDrawableConstructor = iconDrawable.getDeclaredConstructor(iconState) ;
            // The helper classes are found by fixed names. The state object is built from an int
            // of 0 and the icon instance, then passed to the drawable's constructor.
            Object d = iconDrawableConstructor.newInstance(iconStateConstructor.newInstance(0, iconBase));

            Method m = iconDrawable.getDeclaredMethod("setDeviceScale", float.class);
            // Device scale is fixed at 1.0f for every icon built here.
            m.invoke(d, 1.0f);


            // -1 means no layer color. Any other value, including 0, calls setLayerColor with the
            // layer and the color.
            if (layer != -1) {
                m = iconDrawable.getDeclaredMethod("setLayerColor", int.class, int.class);
                m.invoke(d, layer, layerColor);
            }

            result = (Drawable) d;
        } catch (Exception e) {
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected static void applyNGTextViewAttrs(TextView tv, AttributeSet attrs, int defStyle, int defStyleAttr) {
        // Reading the NGTextView styleable needs the host R class to define that array and every
        // index field named below. A missing field throws, and the rest of the call is skipped.
        try {
            Class<?> rClass = Class.forName(tv.getContext().getPackageName() + ".R$styleable");
            int[] ids = (int[])rClass.getField("NGTextView").get(null);
            TypedArray a = tv.getContext().obtainStyledAttributes(attrs, ids, defStyle, defStyleAttr);

            // tools_ attributes are read first. The plain pair is consulted only when tools_layer
            // is absent, and then both layer and color come from it.
            int layer = a.getInt((Integer) rClass.getField("NGTextView_tools_layer").get(null), -1);
            int layerColor = a.getInt((Integer) rClass.getField("NGTextView_tools_layerColor").get(null), 0);
            if (layer == -1) {
                layer = a.getInt((Integer) rClass.getField("NGTextView_layer").get(null), -1);
                layerColor = a.getInt((Integer) rClass.getField("NGTextView_layerColor").get(null), 0);
            }

            // A color given without a layer still turns layering on at layer 0. For example,
            // setting only layerColor gives layer 0 with that color.
            if (layer == -1
                && (a.hasValue((Integer) rClass.getField("NGTextView_layerColor").get(null))||(a.hasValue((Integer) rClass.getField("NGTextView_tools_layerColor").get(null)))
            )) {
                layer = 0;
            }

            // Sizes default to 0. createSizedSvgDrawable sets them as bounds, and the checks after
            // each edge replace a zero width with the intrinsic size.
            int drawableWidth = (int) a.getDimensionPixelSize((Integer) rClass.getField("NGTextView_tools_svgDrawableWidth").get(null), 0) ;
            int drawableHeight = (int) a.getDimensionPixelSize((Integer) rClass.getField("NGTextView_tools_svgDrawableHeight").get(null), 0) ;

            if (drawableWidth == 0) {
                drawableWidth = (int) a.getDimensionPixelSize((Integer) rClass.getField("NGTextView_svgDrawableWidth").get(null), 0) ;
            }
            if (drawableHeight == 0) {
                drawableHeight = (int) a.getDimensionPixelSize((Integer) rClass.getField("NGTextView_svgDrawableHeight").get(null), 0) ;
            }

            // Resource ids and strings are read from the same attributes. The ids are used when no
            // string carries the raw prefix, and the strings are used otherwise.
            int drawableBgRes = a.getResourceId((Integer) rClass.getField("NGTextView_tools_svgBackground").get(null), 0);
            int drawableLeftRes = a.getResourceId((Integer) rClass.getField("NGTextView_tools_svgDrawableLeft").get(null), 0);
            int drawableTopRes = a.getResourceId((Integer) rClass.getField("NGTextView_tools_svgDrawableTop").get(null), 0);
            int drawableRightRes = a.getResourceId((Integer) rClass.getField("NGTextView_tools_svgDrawableRight").get(null), 0);
            int drawableBottomRes = a.getResourceId((Integer) rClass.getField("NGTextView_tools_svgDrawableBottom").get(null), 0);
            if (drawableBgRes == 0) {
                drawableBgRes = a.getResourceId((Integer) rClass.getField("NGTextView_svgBackground").get(null), 0);
            }
            if (drawableLeftRes == 0) {
                drawableLeftRes = a.getResourceId((Integer) rClass.getField("NGTextView_svgDrawableLeft").get(null), 0);
            }
            if (drawableTopRes == 0) {
                drawableTopRes = a.getResourceId((Integer) rClass.getField("NGTextView_svgDrawableTop").get(null), 0);
            }
            if (drawableRightRes == 0) {
                drawableRightRes = a.getResourceId((Integer) rClass.getField("NGTextView_svgDrawableRight").get(null), 0);
            }
            if (drawableBottomRes == 0) {
                drawableBottomRes = a.getResourceId((Integer) rClass.getField("NGTextView_svgDrawableBottom").get(null), 0);
            }


            String drawableBg = a.getString((Integer) rClass.getField("NGTextView_tools_svgBackground").get(null));
            String drawableLeft = a.getString((Integer) rClass.getField("NGTextView_tools_svgDrawableLeft").get(null));
            String drawableTop = a.getString((Integer) rClass.getField("NGTextView_tools_svgDrawableTop").get(null));
            String drawableRight = a.getString((Integer) rClass.getField("NGTextView_tools_svgDrawableRight").get(null));
            String drawableBottom = a.getString((Integer) rClass.getField("NGTextView_tools_svgDrawableBottom").get(null));
            if (TextUtils.isEmpty(drawableBg)) {
                drawableBg = a.getString((Integer) rClass.getField("NGTextView_svgBackground").get(null));
            }
            if (TextUtils.isEmpty(drawableLeft)) {
                drawableLeft = a.getString((Integer) rClass.getField("NGTextView_svgDrawableLeft").get(null));
            }
            if (TextUtils.isEmpty(drawableTop)) {
                drawableTop = a.getString((Integer) rClass.getField("NGTextView_svgDrawableTop").get(null));
            }
            if (TextUtils.isEmpty(drawableRight)) {
                drawableRight = a.getString((Integer) rClass.getField("NGTextView_svgDrawableRight").get(null));
            }
            if (TextUtils.isEmpty(drawableBottom)) {
                drawableBottom = a.getString((Integer) rClass.getField("NGTextView_svgDrawableBottom").get(null));
            }

            boolean resourceNameStypeAttr = false ;
            // One raw-prefixed value in any slot switches all five slots to string mode; otherwise
            // all five take names from resource ids.
            if (
                (!TextUtils.isEmpty(drawableBg) && drawableBg.contains("@raw/")) ||
                (!TextUtils.isEmpty(drawableLeft) && drawableLeft.contains("@raw/")) ||
                (!TextUtils.isEmpty(drawableTop) && drawableTop.contains("@raw/")) ||
                (!TextUtils.isEmpty(drawableRight) && drawableRight.contains("@raw/")) ||
                (!TextUtils.isEmpty(drawableBottom) && drawableBottom.contains("@raw/"))
            ) {
                resourceNameStypeAttr = false;
            } else {
                resourceNameStypeAttr = true;
            }

            // Drops the first five characters, the length of "@raw/", so "@raw/star" becomes
            // "star".
            drawableBg = drawableBg != null && drawableBg.contains("@raw/") ? drawableBg.substring(5) : drawableBg;
            drawableLeft = drawableLeft != null && drawableLeft.contains("@raw/") ? drawableLeft.substring(5) : drawableLeft;
            drawableTop = drawableTop != null && drawableTop.contains("@raw/") ? drawableTop.substring(5) : drawableTop;
            drawableRight = drawableRight != null && drawableRight.contains("@raw/") ? drawableRight.substring(5) : drawableRight;
            drawableBottom = drawableBottom != null && drawableBottom.contains("@raw/") ? drawableBottom.substring(5) : drawableBottom;


            int layerTargetIndex = -1;
            if (resourceNameStypeAttr) {
                // In resource mode the layer target is read as an int, tools_ first and plain
                // second.
                layerTargetIndex = a.getInt((Integer) rClass.getField("NGTextView_tools_layerTarget").get(null), -1) ;
                if (layerTargetIndex == -1) {
                    layerTargetIndex = a.getInt((Integer) rClass.getField("NGTextView_layerTarget").get(null), -1) ;
                }

                String drawableLeftName = "";
                String drawableTopName = "";
                String drawableRightName = "";
                String drawableBottomName = "";
                String drawableBgName = "";
                if (drawableLeftRes != 0) {
                    // getResourceName returns "package:type/entry", so the text after the slash is
                    // the entry name; "app:raw/star" gives "star". Unset slots stay empty and
                    // later yield null drawables.
                    drawableLeftName = tv.getResources().getResourceName(drawableLeftRes).split("/")[1];
                }

                if (drawableTopRes != 0) {
                    drawableTopName = tv.getResources().getResourceName(drawableTopRes).split("/")[1];
                }

                if (drawableRightRes != 0) {
                    drawableRightName = tv.getResources().getResourceName(drawableRightRes).split("/")[1];
                }

                if (drawableBottomRes != 0) {
                    drawableBottomName = tv.getResources().getResourceName(drawableBottomRes).split("/")[1];
                }

                if (drawableBgRes != 0) {
                    drawableBgName = tv.getResources().getResourceName(drawableBgRes).split("/")[1];
                }

                // These names replace whatever strings were read, so in this mode only the
                // resource ids decide the icons.
                drawableLeft = drawableLeftName;
                drawableTop = drawableTopName;
                drawableRight = drawableRightName;
                drawableBottom = drawableBottomName;
                drawableBg = drawableBgName;
            } else {
                layerTargetIndex = -1;
                // In string mode the target is text, mapped to the same indices that
                // parseLayerTarget uses.
                String layerTarget = a.getString((Integer) rClass.getField("NGTextView_tools_layerTarget").get(null));
                if(!TextUtils.isEmpty(layerTarget)){
                    switch (layerTarget){
                        case "background":
                            layerTargetIndex = 1 ;
                            break;
                        case "left":
                            layerTargetIndex = 2 ;
                            break;
                        case "top":
                            layerTargetIndex = 3 ;
                            break;
                        case "right":
                            layerTargetIndex = 4 ;
                            break;
                        case "bottom":
                            layerTargetIndex = 5 ;
                            break;
                        default :
                            layerTargetIndex = -1;
                            break;
                    }
                }

                // The plain attribute is read only when the tools_ text is missing or
                // unrecognised.
                if ((layerTargetIndex == -1)) {
                    layerTarget = a.getString((Integer) rClass.getField("NGTextView_layerTarget").get(null));
                    if(!TextUtils.isEmpty(layerTarget)){
                        switch (layerTarget){
                            case "background":
                                layerTargetIndex = 1 ;
                                break;
                            case "left":
                                layerTargetIndex = 2 ;
                                break;
                            case "top":
                                layerTargetIndex = 3 ;
                                break;
                            case "right":
                                layerTargetIndex = 4 ;
                                break;
                            case "bottom":
                                layerTargetIndex = 5 ;
                                break;
                            default :
                                layerTargetIndex = -1;
                                break;
                        }
                    }
                }
            }

            // Without an explicit target, the first non-empty slot in the order left, top, right,
            // bottom, background takes the layer. So a left icon wins over a background.
            if (layerTargetIndex == -1) {
                if (!TextUtils.isEmpty(drawableLeft)) {
                    layerTargetIndex = 2;
                } else if (!TextUtils.isEmpty(drawableTop)) {
                    layerTargetIndex = 3;
                } else if (!TextUtils.isEmpty(drawableRight)) {
                    layerTargetIndex = 4;
                } else if (!TextUtils.isEmpty(drawableBottom)) {
                    layerTargetIndex = 5;
                } else if (!TextUtils.isEmpty(drawableBg)) {
                    layerTargetIndex = 1;
                } else {
                    layerTargetIndex = -1;
                }
            }

            Drawable left, top, right, bottom;
            // An edge gets the layer only when it is the target and layer is at least 0. Other
            // edges are built with -1 and stay uncolored.
            left = createSizedSvgDrawable(tv.getContext(), drawableLeft, layerTargetIndex == 2 && layer >= 0 ? layer : -1, layerTargetIndex == 2 && layer >= 0 ? layerColor : 0, drawableWidth, drawableHeight);
            // setCompoundDrawables draws with the bounds already on each drawable, so a zero width
            // from an unset size is replaced by the intrinsic width and height.
            if (left != null && left.getBounds().width() == 0) {
                left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
            }
            top = createSizedSvgDrawable(tv.getContext(), drawableTop, layerTargetIndex == 3 && layer >= 0 ? layer : -1, layerTargetIndex == 3 && layer >= 0 ? layerColor : 0, drawableWidth, drawableHeight);
            if (top != null && top.getBounds().width() == 0) {
                top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
            }
            right = createSizedSvgDrawable(tv.getContext(), drawableRight, layerTargetIndex == 4 && layer >= 0 ? layer : -1, layerTargetIndex == 4 && layer >= 0 ? layerColor : 0, drawableWidth, drawableHeight);
            if (right != null && right.getBounds().width() == 0) {
                right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
            }
            bottom = createSizedSvgDrawable(tv.getContext(), drawableBottom, layerTargetIndex == 5 && layer >= 0 ? layer : -1, layerTargetIndex == 5 && layer >= 0 ? layerColor : 0, drawableWidth, drawableHeight);
            if (bottom != null && bottom.getBounds().width() == 0) {
                bottom.setBounds(0, 0, bottom.getIntrinsicWidth(), bottom.getIntrinsicHeight());
            }
            // Compound drawables are set only when at least one edge loaded, so a view with no svg
            // edge icons keeps the ones it already has.
            if (left != null || top != null || right != null || bottom != null) {
                tv.setCompoundDrawables(left, top, right, bottom);
            }
            // The background follows getBackgroundDrawable's rule and is colored only for target
            // index 1.
            Drawable bg = getBackgroundDrawable(tv.getContext(), drawableBg, layer, layerColor, layerTargetIndex);
            if (bg != null) {
                tv.setBackground(bg);
            }

            a.recycle();
        } catch (Exception e) {
        }
    }

    static String stripRawPrefix(String value) {
        // Follows the same prefix rule as the inline code above: null passes through, and a value
        // containing "@raw/" loses its first five characters.
        return value != null && value.contains("@raw/") ? value.substring(5) : value;
    }

    static int parseLayerTarget(String layerTarget) {
        // Maps a target name to an index: background 1, left 2, top 3, right 4, bottom 5. Null,
        // empty or unknown text gives -1.
        int layerTargetIndex = -1;
        if (!TextUtils.isEmpty(layerTarget)) {
            switch (layerTarget) {
                case "left":
                    layerTargetIndex = 2;
                    break;
                case "top":
                    layerTargetIndex = 3;
                    break;
                case "right":
                    layerTargetIndex = 4;
                    break;
                case "bottom":
                    layerTargetIndex = 5;
                    break;
                case "background":
                    layerTargetIndex = 1;
                    break;
                default:
                    break;
            }
        }
        return layerTargetIndex;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected static void applyNGViewAttrs(ViewGroup tv, AttributeSet attrs, int defStyle, int defStyleAttr) {
        try {
            Class<?> rClass = Class.forName(tv.getContext().getPackageName() + ".R$styleable");
            int[] ids = (int[])rClass.getField("NGView").get(null);
            TypedArray a = tv.getContext().obtainStyledAttributes(attrs, ids, defStyle, defStyleAttr);

            boolean resourceNameStypeAttr = false ;
            int layer = a.getInt((Integer) rClass.getField("NGView_tools_layer").get(null), -1);
            int layerColor = a.getInt((Integer) rClass.getField("NGView_tools_layerColor").get(null), 0);
            if (layer == -1) {
                layer = a.getInt((Integer) rClass.getField("NGView_layer").get(null), -1);
                layerColor = a.getInt((Integer) rClass.getField("NGView_layerColor").get(null), 0);
            }

            if (layer == -1
                && (a.hasValue((Integer) rClass.getField("NGView_layerColor").get(null))||(a.hasValue((Integer) rClass.getField("NGView_tools_layerColor").get(null)))
            )) {
                layer = 0;
            }

            String drawableBg = a.getString((Integer) rClass.getField("NGView_tools_svgBackground").get(null));
            if (TextUtils.isEmpty(drawableBg)) {
                drawableBg = a.getString((Integer) rClass.getField("NGView_svgBackground").get(null));
            }

            // Resource mode is chosen whenever the background value lacks the raw prefix,
            // including when the value is empty.
            resourceNameStypeAttr = !TextUtils.isEmpty(drawableBg) && drawableBg.contains("@raw/") ? false: true ;

            drawableBg = drawableBg != null && drawableBg.contains("@raw/") ? drawableBg.substring(5) : drawableBg;

            if (resourceNameStypeAttr) {
                // Here only the plain svgBackground attribute is read as a resource id, not the
                // tools_ one.
                int drawableBgRes = a.getResourceId((Integer) rClass.getField("NGView_svgBackground").get(null), 0);
                String drawableBgName = "";
                if (drawableBgRes != 0) {
                    drawableBgName = tv.getResources().getResourceName(drawableBgRes).split("/")[1];
                }
                drawableBg = drawableBgName;
            }
            Drawable bg = createSvgDrawable(tv.getContext(), drawableBg, layer, layerColor);
            if (bg != null) {
                tv.setBackground(bg);
            }
            a.recycle();
        } catch (Exception e) {
        }
    }

    protected static boolean isSvgDisabled() {
        // Returns the negation of DrawableHelper.isSvgEnabled.
        return !DrawableHelper.isSvgEnabled();
    }
}
