/*
 * Loads the svg attributes of SVGImageView and SVGLayout in the layout editor. It reads the
 * styleable arrays by reflection from the host app's R$styleable class and resolves an icon name.
 * It then builds an SvgDrawable by instantiating a class under "<package>.icon.". Attributes in
 * the tools namespace win over the plain ones, and a name that fails in the app's own package is
 * retried in a fixed fallback package. Any reflection or loading failure is swallowed, and the
 * view is left without a drawable.
 */
package cn.elravo.svg.view;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawableState;
import cn.elravo.svg.SvgElement;

public class SVGAttributeLoader {

    private static final String RAW_PREFIX = "@raw/";

    private static final String FALLBACK_PACKAGE =  "cn.brivovia.gamemanager";

    static void applyImageViewAttributes(SVGImageView imageView, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs == null) {
            return;
        }
        try {
            Class rStyle = Class.forName(imageView.getContext().getPackageName()+".R$styleable");
            int[] iArray = (int[]) rStyle.getField("SVGImageView").get(null);
            TypedArray a = imageView.getContext().obtainStyledAttributes(attrs, iArray, defStyleAttr, defStyleRes);

            int resId =0;
            int layer = a.getInt((Integer) rStyle.getField("SVGImageView_tools_layer").get(null),-1);
            int layerColor = a.getInt((Integer) rStyle.getField("SVGImageView_tools_layerColor").get(null),0);
            // Layer -1 means no recoloring. The plain layer/layerColor pair replaces both values
            // only when tools_layer was unset.
            if (layer == -1) {
                layer = a.getInt((Integer) rStyle.getField("SVGImageView_layer").get(null),-1);
                layerColor = a.getInt((Integer) rStyle.getField("SVGImageView_layerColor").get(null),0);
            }
            // A color given without any layer still applies, to layer 0.
            if (layer == -1 && (a.hasValue((Integer) rStyle.getField("SVGImageView_layerColor").get(null))
                    || a.hasValue((Integer) rStyle.getField("SVGImageView_tools_layerColor").get(null)))) {
                layer = 0;
            }
            resId = a.getResourceId((Integer) rStyle.getField("SVGImageView_tools_svg").get(null),0);
            if (resId == 0) {
                resId = a.getResourceId((Integer) rStyle.getField("SVGImageView_svg").get(null),0);
            }

            // The raw string is read as well because a "@raw/" reference is resolved by text, not
            // by resource id.
            String svgName = a.getString((Integer) rStyle.getField("SVGImageView_tools_svg").get(null));
            if (TextUtils.isEmpty(svgName)) {
                svgName = a.getString((Integer) rStyle.getField("SVGImageView_svg").get(null));
            }

            String name = "";
            // The "@raw/" text wins over the id, so "@raw/logo" gives "logo". Otherwise
            // getResourceName returns something like "pkg:drawable/logo", and the part after "/"
            // gives "logo". With neither, name stays empty, both loads fail and no drawable is
            // set.
            if (!TextUtils.isEmpty(svgName) && svgName.contains(RAW_PREFIX)) {
                name = stripRawPrefix(svgName);
            } else if (resId != 0) {
                name = imageView.getResources().getResourceName(resId).split("/")[1];
            }

            SvgDrawable svgDrawable = loadIcon(name, imageView.getContext().getPackageName());
            if (svgDrawable == null) {
                svgDrawable = loadIcon(name,FALLBACK_PACKAGE);
            }

            if (svgDrawable != null) {
                svgDrawable.setScale(1.0f);
                // Recoloring runs only when a layer was resolved above, either explicitly or
                // defaulted to 0 by a color.
                if (layer != -1) {
                    svgDrawable.replaceRun(layer,layerColor);
                }
                imageView.setSVGDrawable(svgDrawable);
            }


            a.recycle();
        } catch (Exception e) {
        }
    }
    /**
     * Same name resolution and fallback as the image-view variant, without layer attributes.
     */
    static void applyLayoutAttributes(SVGLayout svgLayout, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs == null) {
            return;
        }
        try {
            Class rStyle = Class.forName(svgLayout.getContext().getPackageName()+".R$styleable");
            int[] iArray = (int[]) rStyle.getField("SVGLayout").get(null);
            TypedArray a = svgLayout.getContext().obtainStyledAttributes(attrs, iArray, defStyleAttr, defStyleRes);

            int resId = a.getResourceId((Integer) rStyle.getField("SVGLayout_tools_svg").get(null), 0);
            if (resId == 0) {
                resId = a.getResourceId((Integer) rStyle.getField("SVGLayout_svg").get(null), 0);
            }

            String svgName = a.getString((Integer) rStyle.getField("SVGLayout_tools_svg").get(null));
            if (TextUtils.isEmpty(svgName)) {
                svgName = a.getString((Integer) rStyle.getField("SVGLayout_svg").get(null));
            }

            String name = "";
            if (!TextUtils.isEmpty(svgName) && svgName.contains(RAW_PREFIX)) {
                name = stripRawPrefix(svgName);
            } else if (resId != 0) {
                name = svgLayout.getResources().getResourceName(resId).split("/")[1];
            }

            SvgDrawable svgDrawable = loadIcon(name, svgLayout.getContext().getPackageName());
            if (svgDrawable == null) {
                svgDrawable = loadIcon(name, FALLBACK_PACKAGE);
            }

            if (svgDrawable != null) {
                svgDrawable.setScale(1.0f);
                svgLayout.setSVGDrawable(svgDrawable);
            }

            a.recycle();
        } catch (Exception e) {
        }
    }
    private static SvgDrawable loadIcon(String name, String packageName) {
        try {
            // For example, name "logo" in package "com.example.app" loads class
            // "com.example.app.icon.logo". The class needs a no-argument constructor and must be
            // an SvgElement, or null is returned.
            Class idc = Class.forName(packageName + ".icon." + name);
            SvgElement template = (SvgElement) idc.getDeclaredConstructor().newInstance();
            return new SvgDrawable(new SvgDrawableState(0, template));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Cuts RAW_PREFIX.length() characters from the front, so it assumes the prefix starts the
     * string. Null or prefix-less input is returned unchanged.
     */
    private static String stripRawPrefix(String svgName) {
        if (svgName == null || !svgName.contains(RAW_PREFIX)) {
            return svgName;
        }
        return svgName.substring(RAW_PREFIX.length());
    }
}
