package cn.brivovia.library.uikit.generic.loopviewpager;

import android.view.View;

/**
 * A page item of a loop pager: its root view and a tag slot kept on that view.
 */
public interface LoopItem {

    View getView();

    Object getItemTag();

    void setItemTag(Object object);
}
