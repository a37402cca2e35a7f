package cn.brivovia.library.uilib.generic.loopviewpager;

/**
 * factory for generate view holder *
 */
public interface ViewHolderFactory {

    /**
     * Called once for every instantiated page; each page keeps its own holder.
     */
    public abstract ItemHolder createHolder();

}
