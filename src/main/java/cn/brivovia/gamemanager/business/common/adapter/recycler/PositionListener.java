/*
 * Callback that receives the old and new selected positions when the selection changes.
 */
package cn.brivovia.gamemanager.business.common.adapter.recycler;

public interface PositionListener {

    void onPositionChanged(int oldSelected, int newSelected);
}
