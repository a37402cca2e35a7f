/*
 * Handles a tap on a resolution row. Each option in popup.options is marked selected only if it is
 * the tapped item, then the adapter redraws, the listener gets the resolution and the popup
 * closes. When getItemAt gives null, every option ends unselected and the listener is skipped, but
 * the popup still closes.
 */
package cn.brivovia.gamemanager.video.view;

import android.view.View;
import android.widget.AdapterView;

import cn.brivovia.gamemanager.video.VideoOptionsAdapter;
import cn.brivovia.gamemanager.video.parcel.ResolutionItem;

/**
 * 选择清晰度：只有所选项标为选中，通知监听者所选清晰度，然后关闭弹窗
 */
final class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final VideoOptionsPopup popup;
    final VideoOptionsAdapter adapter;

    OptionItemClickListener(VideoOptionsPopup popup, VideoOptionsAdapter adapter) {
        this.popup = popup;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ResolutionItem selected = adapter.getItemAt(position);
        for (ResolutionItem item : popup.options) {
            item.selected = item == selected;
        }
        adapter.notifyDataSetChanged();
        if (popup.optionListener != null && selected != null) {
            popup.optionListener.onOptionSelected(selected.resolution);
        }
        popup.dismiss();
    }
}
