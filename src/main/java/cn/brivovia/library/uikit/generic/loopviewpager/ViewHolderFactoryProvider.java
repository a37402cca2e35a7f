package cn.brivovia.library.uikit.generic.loopviewpager;

public interface ViewHolderFactoryProvider<V extends PageHolder, D> {


    /**
     * Called once for each created page, and must return a new factory.
     */
    ViewHolderFactory<V,D> createFactory();

}
