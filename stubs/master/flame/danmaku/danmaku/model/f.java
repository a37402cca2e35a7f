// Stand-in for the danmaku library's obfuscated timer: the view's timeline position in ms.
package master.flame.danmaku.danmaku.model;

public class f {
    public long a;

    public long current() {
        return a;
    }
}
