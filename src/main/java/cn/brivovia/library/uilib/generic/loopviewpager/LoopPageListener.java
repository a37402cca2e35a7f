package cn.brivovia.library.uilib.generic.loopviewpager;

/**
 * 循环监听
 */
public interface LoopPageListener {
    /**
     * 索引
     *
     * @param index
     */
    void onPageSelected(int index);
}
