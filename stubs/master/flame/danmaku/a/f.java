// Stand-in for the danmaku library's obfuscated view interface: a(item) adds an item to show.
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.model.d;

public interface f {
    void a(d danmaku);
}
