// Stand-in for the danmaku library's obfuscated duration: a base length in ms times a factor
// (a(factor) sets the factor).
package master.flame.danmaku.danmaku.model;

public class g {
    public final long base;
    private float factor = 1f;

    public g(long base) {
        this.base = base;
    }

    public void a(float f) {
        factor = f <= 0 ? 1f : f;
    }

    public long value() {
        return (long) (base * factor);
    }
}
