/*
 * Concrete holder with no behavior of its own, usable with the reflective factory when only the
 * binder or the payload drives binding.
 */
package com.norrirel.adapter.viewholder;

import android.view.View;

public class SimpleItemViewHolder<D> extends ItemViewHolder<D> {

    public SimpleItemViewHolder(View root) {
        super(root);
    }
}
