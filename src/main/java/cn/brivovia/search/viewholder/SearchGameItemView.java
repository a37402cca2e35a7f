/*
 * Holder for a downloadable game in search results that hands drawing to a HorizontalGameItemView,
 * which is the item view itself. Binding passes the data and position to that view. onBindPayload
 * wires the row click and the action-button click to listeners that report through payload2. As a
 * DataChangeListener it redraws from its current data when items are added, changed or removed,
 * and on recycle it reports the row to the payload2 listener.
 */
package cn.brivovia.search.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.home.main.common.events.DataChangeListener;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.item.GameViewProcessorFactory;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import java.util.List;

public class SearchGameItemView extends ItemViewHolder<DownLoadItemDataWrapper> implements DataChangeListener {

    /**
     * The same object as itemView, cast once in the constructor; the constructor throws
     * ClassCastException if the item view is of another type.
     */
    private HorizontalGameItemView gameItemView;

    private int position;

    @Override
    public final void bindData(DownLoadItemDataWrapper downLoadItemDataWrapper) {
        super.bindData(downLoadItemDataWrapper);

        // Saved so that onRecycle can still report a position after the holder is unbound.
        position = getAdapterPosition();

        gameItemView.bindData(getData(), false, position);
    }

    @Override
    public final void onBindPayload(DownLoadItemDataWrapper downLoadItemDataWrapper, Object payload) {
        super.onBindPayload(downLoadItemDataWrapper, payload);

        gameItemView.setOnClickListener(new SearchGameClickListener(this));
        gameItemView.actionButton.setOnClickListener(new SearchGameButtonClickListener(this));
    }

    public SearchGameItemView(View itemView) {
        super(itemView);
        gameItemView = (HorizontalGameItemView) itemView;
        // The view processor and the white background are set once per holder, not on each bind.
        gameItemView.setViewProcessor(GameViewProcessorFactory.create(1));
        itemView.setBackgroundColor(itemView.getContext().getResources().getColor(android.R.color.white));
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();

        // Here payload2 is read as an OnItemClickListener, while the click listeners read it as an
        // ItemActionListener; because OnItemClickListener extends ItemActionListener, one object
        // in payload2 can serve both.
        AutoCompleteItemView.OnItemClickListener listener = (AutoCompleteItemView.OnItemClickListener) payload2;

        if (listener != null) {
            listener.onItemClick(itemView, getData(), position);
        }
    }

    @Override
    public final void onDataAdded(List<? extends DownLoadItemDataWrapper> payload) {
        // All three change callbacks ignore their payload and redraw from getData().
        gameItemView.bindItem(getData());
    }

    @Override
    public final void onDataChanged(List<? extends DownLoadItemDataWrapper> payload) {
        gameItemView.bindItem(getData());
    }

    @Override
    public final void onDataRemoved(List<? extends DownLoadItemDataWrapper> jWrapper) {
        gameItemView.bindItem(getData());
    }
}
