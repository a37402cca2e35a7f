/*
 * Builds its layout in code: a title, a list of the options with single or multiple check marks,
 * and a confirm button. The public fields are read when show() runs, so they must be set before
 * it. On confirm, the checked positions are read from the ListView and passed to the listener in
 * ascending order, since SparseBooleanArray keeps its keys sorted and the LinkedHashSet keeps that
 * order.
 */
package cn.brivovia.library.uilib.adapter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A dialog that lets the user pick one (or, with multiChoice, several) of the options and confirm.
 * The confirm button hands the picked positions (zero-based) to the listener; the dialog stays
 * open, the listener closes it when it is done.
 */
public class ChoiceDialog extends Dialog {

    /**
     * Hears the confirmed choice.
     */
    public interface AnchorSide {
        /**
         * The set is empty when nothing is checked.
         */
        void onChoiceSelected(Set<Integer> options);
    }

    public String title;
    public String confirmText;
    public boolean multiChoice;
    public String[] options;
    public AnchorSide listener;

    public ChoiceDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        // The content is rebuilt on every show, so field changes between shows take effect and
        // earlier check marks are lost.
        setContentView(buildContent());
        super.show();
    }

    private View buildContent() {
        Context context = getContext();
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        root.addView(titleView);

        final ListView listView = new ListView(context);
        // The row layout below matches this mode, so each row shows a radio mark or a check box.
        listView.setChoiceMode(multiChoice ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_SINGLE);
        // A null options array becomes an empty list instead of reaching the adapter.
        listView.setAdapter(new ArrayAdapter<>(context, multiChoice
                ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice,
                options == null ? new String[0] : options));
        // Height 0 with weight 1 gives the list the space left between the title and the button.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        Button confirm = new Button(context);
        confirm.setText(confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set<Integer> picked = new LinkedHashSet<>();
                // This can be null when the list has no choice mode, which the loop condition
                // guards against.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; checked != null && i < checked.size(); i++) {
                    // An unchecked row can stay in the array with false, so only true entries
                    // count: checking 2 and 0, then unchecking 2, gives {0}.
                    if (checked.valueAt(i)) {
                        picked.add(checked.keyAt(i));
                    }
                }
                // With no listener the click does nothing, and in neither case does this code
                // dismiss the dialog.
                if (listener != null) {
                    listener.onChoiceSelected(picked);
                }
            }
        });
        root.addView(confirm);
        return root;
    }

    /**
     * Converts dp to pixels with the screen density and truncates: 16 dp at density 2.0 gives 32
     * px.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }
}
