/*
 * Supplies a fixed three-row menu for a comment draft: save draft, do not save, and cancel. The
 * first two rows use the normal item layout and the last row uses the cancel layout. Text and
 * colour are chosen by position, and no data objects or ids back the rows.
 */
package cn.brivovia.gamemanager.game.gamedetail.comment.draft;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import elritia.wk.R;

public final class DraftListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private int itemType;

    public DraftListAdapter(Context context, int i) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemType = i;
    }

    @Override
    public final int getCount() {
        // Fixed at three rows; getView treats index getCount() - 1 (here 2) as the cancel row, so
        // changing this count changes which row gets the cancel layout.
        return 3;
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated on every call, whatever recycled view is passed in.
        if (i == getCount() - 1) {
            view = this.inflater.inflate(R.layout.ng_dialog_draft_list_cancel_item, null);
        } else {
            view = this.inflater.inflate(R.layout.ng_dialog_draft_list_item, null);
        }
        // Both layouts are expected to hold a TextView with the id android.R.id.text1; the lookup
        // result is used without a null check.
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        if (i == 0) {
            textView.setText(this.context.getResources().getString(R.string.game_comment_save_draft));
            textView.setTextColor(this.context.getResources().getColor(R.color.orange_text));
        } else if (i == 1) {
            textView.setText(this.context.getResources().getString(R.string.forum_draft_not_save));
            textView.setTextColor(this.context.getResources().getColor(R.color.copy_dialog_text_color));
        } else if (i == 2) {
            textView.setText(this.context.getResources().getString(R.string.cancel));
            textView.setTextColor(this.context.getResources().getColor(R.color.copy_dialog_text_color));
        }
        return view;
    }
}
