package cn.brivovia.library.list.adapter.wrapper;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrirel.adapter.viewholder.ItemViewHolder;

/**
 * Puts another holder's view into a full-width container of its own, so it can be added to an
 * adapter as one row (a header or footer), and passes the row's attach, recycle and detach on to
 * the wrapped holder.
 */
public class ViewHolderItemWrapper extends ItemViewHolder<Object> {
    private final ItemViewHolder inner;

    public ViewHolderItemWrapper(ItemViewHolder inner) {
        super(wrap(inner));
        this.inner = inner;
    }

    private static FrameLayout wrap(ItemViewHolder inner) {
        FrameLayout container = new FrameLayout(inner.itemView.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (inner.itemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) inner.itemView.getParent()).removeView(inner.itemView);
        }
        container.addView(inner.itemView);
        return container;
    }

    @Override
    public void onAttach2() {
        super.onAttach2();
        inner.onAttach2();
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        inner.onRecycle();
    }

    @Override
    public void onDetach2() {
        super.onDetach2();
        inner.onDetach2();
    }
}
