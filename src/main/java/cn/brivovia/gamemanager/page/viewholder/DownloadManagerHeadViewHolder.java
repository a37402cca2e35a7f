/*
 * Header row for the download manager list that inflates an empty-state layout and shows a text.
 * bindView caches the TextView, which bindHeader and onRecycle then fill.
 */
package cn.brivovia.gamemanager.page.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.icon.ResourceIds;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class DownloadManagerHeadViewHolder extends BaseViewHolder {

    private TextView headerText;

    public DownloadManagerHeadViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.download_manager_head_empty, parent, false));

    }

    @Override
    public void bindView(View itemView) {
        super.bindView(itemView);
        headerText = (TextView) findView(ResourceIds.id.header_id);
    }

    /**
     * A null header leaves whatever text the view already showed.
     */
    public void bindHeader(String header) {
        super.onRecycle(header);

        if (header != null) {
            headerText.setText(header);
        }
    }

    @Override
    public void onRecycle(Object data) {
        bindHeader((String) data);
    }
}
