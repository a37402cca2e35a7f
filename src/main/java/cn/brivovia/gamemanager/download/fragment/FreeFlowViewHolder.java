/*
 * View holder for the free-flow banner row, inflated from layout_free_flow_viewholder.
 * onViewCreated wires the close button and the whole row to click listeners that read the listener
 * field only when clicked, so it can be assigned after creation. bindData sets the title text, and
 * a null title keeps the previous one.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public final class FreeFlowViewHolder extends ItemViewHolder<String> {
    /**
     * Package-private so classes in this package can assign it; while it is null, both clicks do
     * nothing.
     */
    FreeFlowListener listener;
    private TextView titleText;

    public interface FreeFlowListener {
        void onClose();

        void onOpen();
    }

    @Override
    public final void bindData(String obj) {
        super.bindData(obj);
        if (obj != null) {
            this.titleText.setText(obj);
        }
    }

    public FreeFlowViewHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_free_flow_viewholder, viewGroup, false));
    }

    @Override
    public final void onViewCreated(View view) {
        this.titleText = (TextView) findView(R.id.tv_title);
        findView(R.id.fl_close).setOnClickListener(new FreeFlowCloseClickListener(this));
        this.itemView.setOnClickListener(new FreeFlowOpenClickListener(this));
    }
}
