package cn.brivovia.library.uilib.generic.expandable;

/**
 * Told about a tap on a row of a slide-expandable list whose rows may not expand
 * (see {@link SlideExpandableListView#setItemCanExpand(boolean)}).
 */
public interface ExpandItemEventListener {
    void onItemEvent(int position);
}
