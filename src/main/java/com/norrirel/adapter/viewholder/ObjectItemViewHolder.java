/*
 * Concrete BaseViewHolder over Object data that adds no binding of its own.
 */
package com.norrirel.adapter.viewholder;

import android.view.View;

public class ObjectItemViewHolder extends BaseViewHolder<Object> {

    public ObjectItemViewHolder(View itemView) {
        super(itemView);
    }
}
