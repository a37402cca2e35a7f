/*
 * View holder for a section header row in the download manager list, inflated from the
 * download_manager_header layout. onViewCreated looks up the text view once, and bindData writes
 * the bound string into it. A null string leaves the previous text in place.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public final class DownLoadHeaderViewHolder extends ItemViewHolder<String> {
    private TextView headerText;

    @Override
    public final void bindData(String obj) {
        super.bindData(obj);
        if (obj != null) {
            this.headerText.setText(obj);
        }
    }

    public DownLoadHeaderViewHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.download_manager_header, viewGroup, false));
    }

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
        this.headerText = (TextView) findView(R.id.header_id);
    }
}
