/*
 * Holder for a search-history tag: bindData puts the string into tv_tag, and onBindPayload
 * attaches a click handler that hands the shown text to the callback in payload2.
 */
package cn.brivovia.search.viewholder;

import android.view.View;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class HistoryRecordItemView extends ItemViewHolder<String> {

    @Override
    public final void bindData(String data) {
        super.bindData(data);
        helper.setText(R.id.tv_tag, data);
    }

    @Override
    public final void onBindPayload(String data, Object payload) {
        super.onBindPayload(data, payload);

        helper.setOnClickListener(R.id.tv_tag, new HistoryTagClickListener(this));
    }

    public HistoryRecordItemView(View itemView) {
        super(itemView);
    }
}
