/*
 * Row holder for an autocomplete word. Binding writes the word's name into the keyword text and
 * remembers the bound position. bindListeners attaches a click handler that forwards clicks to the
 * listener stored in payload2. When the holder is recycled, that same payload2 listener gets
 * onItemClick with the current data and the remembered position.
 */
package cn.brivovia.search.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.search.model.pojo.AutoCompleteWord;
import cn.brivovia.search.widget.ItemActionListener;

import com.norrirel.adapter.observable.ObservableList;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

@SuppressWarnings(value = {"rawtypes", "unchecked"})
public class AutoCompleteItemView extends ItemViewHolder<AutoCompleteWord> {

    public TextView keywordView;

    // Position from the last bindItem, kept for onRecycle, which gets no position of its own.
    private int position;

    @Override
    public final void bindItem(ObservableList list, int position, AutoCompleteWord bbsKeywordWord) {
        super.bindItem(list, position, bbsKeywordWord);

        this.position = position;

        // Writes through the helper by id, the same id keywordView was looked up with in the
        // constructor.
        helper.setText(R.id.tvKeyword, bbsKeywordWord.name);
    }

    @Override
    public final void bindListeners(ObservableList list, int position, AutoCompleteWord bbsKeywordWord, Object payload) {
        super.bindListeners(list, position, bbsKeywordWord, payload);
        // A new listener on each bind captures this list and position; the item listener itself is
        // read from payload2 only when the click happens.
        itemView.setOnClickListener(new AutoCompleteClickListener(this, list, position));
    }

    public AutoCompleteItemView(View itemView) {
        super(itemView);
        keywordView = (TextView) itemView.findViewById(R.id.tvKeyword);
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();

        // payload2 must hold an OnItemClickListener when one is set; an object of another type
        // fails this cast.
        OnItemClickListener listener = (OnItemClickListener) payload2;

        if (listener != null) {
            listener.onItemClick(itemView, getData(), position);
        }

    }

    // Adds a recycle-time callback to ItemActionListener, so one object in payload2 can handle
    // both selections and recycle reports.
    public interface OnItemClickListener<D> extends ItemActionListener<D> {
        void onItemClick(View view, D bbsKeywordWord, int position);
    }

}
