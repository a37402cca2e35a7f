package cn.brivovia.library.uilib.generic;

/**
 * The tab selection proxy under the name some screens use; see {@link TabListenerProxy}.
 */
public class OnTabSelectedAdapter extends TabListenerProxy {

    public OnTabSelectedAdapter(TabLayout.OnTabSelectedListener delegate) {
        super(delegate);
    }
}
