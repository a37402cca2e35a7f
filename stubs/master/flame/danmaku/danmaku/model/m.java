// Stand-in for the danmaku library's obfuscated item collection type (what a parser answers).
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface m {
    List<d> items();
}
