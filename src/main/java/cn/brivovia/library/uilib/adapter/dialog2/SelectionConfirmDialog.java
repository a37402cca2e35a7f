/*
 * Shows a titled list of text options with confirm and cancel buttons, in single or multiple
 * selection mode. onCreate builds one row per entry of items, each with a
 * SelectionItemClickListener that updates lastSelectedView and selectedPositions. onClick reads
 * that set when confirm is pressed.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

import elritia.wk.R;

public final class SelectionConfirmDialog extends BaseOverlayDialog implements View.OnClickListener {
    /**
     * Set these public fields before the dialog is first shown, because onCreate reads them then.
     */
    public String title;
    public String confirmText;
    public String[] items;
    public boolean multiSelect;
    public OnSelectionConfirmListener listener;

    View lastSelectedView;
    final Set<Integer> selectedPositions = new HashSet<>();

    public SelectionConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selection_confirm);

        TextView titleTextView = findViewById(R.id.title);
        titleTextView.setText(title);

        TextView confirmTextView = findViewById(R.id.btn_confirm);
        confirmTextView.setText(confirmText);
        confirmTextView.setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        // A null or empty items array gives no rows.
        int itemCount = items == null ? 0 : items.length;
        if (itemCount > 0) {
            LinearLayout container = findViewById(R.id.items_container);
            LayoutInflater inflater = getLayoutInflater();
            for (int i = 0; i < itemCount; i++) {
                View itemView = inflater.inflate(R.layout.dialog_selection_confirm_item, container, false);
                View checkView = itemView.findViewById(R.id.item_check);
                TextView contenTextView = itemView.findViewById(R.id.item_content);
                contenTextView.setText(items[i]);
                itemView.setOnClickListener(new SelectionItemClickListener(this, checkView, i));
                container.addView(itemView);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            cancel();
        } else if (id == R.id.btn_confirm) {
            // Confirming with nothing chosen shows a short toast and calls no listener. Otherwise
            // the listener receives the live selection set itself, not a copy, and the dialog
            // stays open.
            if (selectedPositions.isEmpty()) {
                Toast.makeText(getContext(), "请选择", Toast.LENGTH_SHORT).show();
            } else if (listener != null) {
                listener.onConfirm(selectedPositions);
            }
        }
    }

    public interface OnSelectionConfirmListener {
        void onConfirm(Set<Integer> selectedPositions);
    }
}
