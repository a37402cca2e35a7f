/*
 * A minimal RecyclerView view holder that only wraps an item view and adds no state or binding.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
