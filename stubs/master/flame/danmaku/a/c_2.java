// Stand-in for the danmaku library's obfuscated draw handler holder: a_2 is the view callback
// (a() prepared, a(timer) each frame's time, a_(item) an item shown, b() all items drawn).
package master.flame.danmaku.a;

import master.flame.danmaku.danmaku.model.d;

public class c_2 {
    public interface a_2 {
        void a();

        void a(master.flame.danmaku.danmaku.model.f timer);

        void a_(d danmaku);

        void b();
    }
}
