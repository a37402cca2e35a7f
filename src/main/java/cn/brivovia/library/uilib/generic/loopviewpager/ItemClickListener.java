package cn.brivovia.library.uilib.generic.loopviewpager;

/**
 * item click listener
 */
public interface ItemClickListener{
}
