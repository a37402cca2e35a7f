// Stand-in for the danmaku library's obfuscated parser base: b() answers the items to show at
// start (the caller's parser answers an empty list; items are added one by one).
package master.flame.danmaku.danmaku.a;

import master.flame.danmaku.danmaku.model.m;

public abstract class a_2 {
    protected abstract m b();

    public m parse() {
        return b();
    }
}
