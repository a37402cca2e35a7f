package cn.elravo.svg;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.elravo.svg.factory.DefaultSvgConfig;
import cn.elravo.svg.node.EmptyNode;

/**
 * Registry managing SVG resource providers. Resolves resource IDs to
 * SVG element definitions by querying registered providers in order.
 */
public final class SvgRegistry {

    private static List<SvgResourceProvider> providers = new ArrayList<>(4);
    // providers of SvgNode icons (SvgProvider), added through addProvider(SvgProvider)
    static List<SvgProvider> nodeProviders = new ArrayList<>(4);

    /** Register a node provider; the list is always modified on the main thread. */
    public static void addProvider(SvgProvider provider) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new ProviderRegistrar(provider).run();
        } else {
            new Handler(Looper.getMainLooper()).post(new ProviderRegistrar(provider));
        }
    }

    /** The node for the id from the first provider that has one (cached by the provider), or null. */
    public static SvgNode loadNode(int resId) {
        for (SvgProvider provider : nodeProviders) {
            SvgNode node = provider.load(resId);
            if (node != null && !(node instanceof EmptyNode)) {
                return node;
            }
        }
        return null;
    }

    /** Same as loadNode: the providers keep their nodes cached. */
    public static SvgNode findCached(int resId) {
        return loadNode(resId);
    }

    /** A new node for the id, not shared with other drawables, or null. */
    public static SvgNode buildNode(int resId) {
        for (SvgProvider provider : nodeProviders) {
            SvgNode node = provider.getCached(resId);
            if (node != null && !(node instanceof EmptyNode)) {
                return node;
            }
        }
        return null;
    }

    /** The encoded source of the id from the first provider that has one, or "". */
    public static String getSource(int resId) {
        for (SvgProvider provider : nodeProviders) {
            String source = provider.getSource(resId);
            if (!TextUtils.isEmpty(source)) {
                return source;
            }
        }
        return "";
    }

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
        return isEmptyNode(element) && buildNode(resId) != null ? NodeElement.wrap(buildNode(resId), resId) : element;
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
        return isEmptyNode(element) && loadNode(resId) != null ? NodeElement.wrap(loadNode(resId), resId) : element;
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
