/*
 * Single-method callback that applies settings to the view it is given.
 */
package com.norrirel.adapter.viewholder.listener;

public interface ViewAction<V> {

    void applyTo(V view);

}
