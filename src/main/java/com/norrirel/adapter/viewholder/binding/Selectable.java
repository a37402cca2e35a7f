/*
 * Declares a single boolean query, isAvailable, for implementers to report availability.
 */
package com.norrirel.adapter.viewholder.binding;

public interface Selectable<D> {
    
    boolean isAvailable();
}
