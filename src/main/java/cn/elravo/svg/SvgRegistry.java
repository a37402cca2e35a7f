package cn.elravo.svg;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.elravo.svg.factory.DefaultSvgConfig;

/**
 * Registry managing SVG resource providers. Resolves resource IDs to
 * SVG element definitions by querying registered providers in order.
 */
public final class SvgRegistry {

    private static List<SvgResourceProvider> providers = new ArrayList<>(4);

    /** Register a resource provider; the list is always modified on the main thread. */
    public static void addProvider(final SvgResourceProvider provider) {
        // Additions made from another thread are posted to the main thread, so they are not
        // visible to lookups until that message runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            providers.add(provider);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    providers.add(provider);
                }
            });
        }
    }

    /** Look up an SVG element definition by its resource ID. */
    public static SvgElement findDrawable(int resId) {
        SvgElement element = null;
        // Providers are queried in order of registration, and the first non-empty result wins.
        for (SvgResourceProvider provider : providers) {
            element = provider.getElement(resId);
            if (!isEmptyNode(element)) {
                break;
            }
        }
        // If every provider returns an empty result, the last provider's result is returned, which
        // may be a DefaultSvgConfig rather than null.
        return element;
    }

    /** Look up an alternate SVG element definition by its resource ID. */
    public static SvgElement findAlternate(int resId) {
        SvgElement element = null;
        for (SvgResourceProvider provider : providers) {
            // Same search as findDrawable, but asks each provider through getElementByIndex.
            element = provider.getElementByIndex(resId);
            if (!isEmptyNode(element)) {
                break;
            }
        }
        return element;
    }

    /** Check if the element is null or a default config. */
    private static boolean isEmptyNode(SvgElement element) {
        return element == null || element instanceof DefaultSvgConfig;
    }

    /** Get a raw string resource by ID. */
    public static String findStringById(int resId) {
        // Returns "" when there are no providers. Otherwise it returns the last provider's result,
        // which may be null, when every provider gives an empty result.
        String result = "";
        for (SvgResourceProvider provider : providers) {
            result = provider.getPathData(resId);
            if (!TextUtils.isEmpty(result)) {
                break;
            }
        }
        return result;
    }
}
