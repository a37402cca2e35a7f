// Stand-in for the danmaku library's obfuscated defaults: e the common scroll duration (ms), g the
// longest one.
package master.flame.danmaku.danmaku.model.android;

public class d {
    public static long e = 3800;
    public static long g = 4000;
}
