// Stand-in for the danmaku library's obfuscated cache-stuffer base: holds the proxy told before an
// item is drawn (a(item, fromWorker)) and when its resources go (a(item)).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.d;

public class b_2 {
    public abstract static class a_2 {
        public abstract void a(d danmaku, boolean fromWorkerThread);

        public abstract void a(d danmaku);
    }
}
