package cn.brivovia.library.uilib.generic.animation;

import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * An item animator that lets a changed item keep its view holder when the change carries a
 * payload, so a partial update redraws in place without the change animation.
 */
public class InterceptUpdateAnimatorRecycleView extends DefaultItemAnimator {
    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull List<Object> payloads) {
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }
}
