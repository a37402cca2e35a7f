// Stand-in for the danmaku library's obfuscated item list.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.danmaku.model.m;

import java.util.ArrayList;
import java.util.List;

public class e implements m {
    private final List<d> items = new ArrayList<>();

    public void add(d item) {
        items.add(item);
    }

    @Override
    public List<d> items() {
        return items;
    }
}
