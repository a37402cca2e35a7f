package elritia.wk;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseArray;

import cn.elravo.svg.SvgNode;
import cn.elravo.svg.SvgProvider;

/**
 * Stand-in art for the raw icon ids that no provider draws: one solid circle each, its colour
 * taken from the icon's name, so icons and their states (e.g. "_sel") differ. Registered last.
 */
public final class PlaceholderIconProvider implements SvgProvider {
    private final Resources resources;
    private final SparseArray<SvgNode> cache = new SparseArray<>();

    public PlaceholderIconProvider(Context context) {
        resources = context.getResources();
    }

    @Override
    public SvgNode getCached(int id) {
        try {
            if (!"raw".equals(resources.getResourceTypeName(id))) {
                return null;
            }
            // a mid-tone colour: dark and light text both stay readable on it
            int hash = resources.getResourceEntryName(id).hashCode();
            return new PlaceholderIcon(0xFF000000 | (0x404040 + (hash & 0x7F7F7F)));
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    @Override
    public String getSource(int id) {
        return "";
    }

    @Override
    public SvgNode load(int id) {
        SvgNode node = cache.get(id);
        if (node == null && (node = getCached(id)) != null) {
            cache.put(id, node);
        }
        return node;
    }
}
