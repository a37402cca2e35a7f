/*
 * Single-method callback receiving two int values when a data range changes.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

public interface OnDataRangeChangedListener {
    void onDataRangeChanged(int i, int i2);
}
