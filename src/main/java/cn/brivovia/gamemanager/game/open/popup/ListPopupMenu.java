/*
 * Builds and shows a PopupWindow that holds a ListView of text options. Both show methods end in
 * show(PopupParams), and the shorter one fills a PopupParams with default colours and zero
 * offsets. OptionAdapter, the click listener and the dismiss listener all read the same params
 * object, so they share its items, selected value and colours. A tap reports the option to the
 * callback and then dismisses the window, and the window's dismiss listener then calls the
 * callback's onDismiss. A touch outside the list dismisses without a selection, so only onDismiss
 * arrives.
 */
package cn.brivovia.gamemanager.game.open.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small popup list of text options (for example a sort menu or a row's "more" menu). The chosen
 * option goes to the callback and the menu closes; the current option is drawn in the selected
 * colour.
 */
public final class ListPopupMenu {

    /**
     * For a tap, onItemSelected comes first and onDismiss follows, because the click handler calls
     * dismiss() only after the callback returns.
     */
    public interface PopupCallback {
        /**
         * position indexes params.items, and label is items[position] at the time of the tap.
         */
        void onItemSelected(int position, String label);

        void onDismiss();
    }

    /**
     * What to show: the options, the anchor (drop-down below it, else centred on the screen), the
     * width in px (0 wraps the content) and the x offset from the anchor.
     */
    public static final class PopupParams {
        public Context context;
        public String[] items;
        /**
         * Each item is compared with this value by equals to choose its colour, so null, or a
         * string that is not among the items, leaves every row in textColor.
         */
        public String selected;
        public View anchor;
        public boolean asDropDown;
        public int width;
        /**
         * Both offsets are passed unchanged to showAsDropDown, or to showAtLocation with
         * Gravity.CENTER.
         */
        public int xOffset;
        public int yOffset;
        /**
         * These defaults hold whenever the seven-argument show is used, because it sets neither
         * colours nor offsets.
         */
        public int textColor = Color.parseColor("#FF666666");
        public int selectedColor = Color.parseColor("#FFFF8800");
        public PopupCallback listener;
    }

    /**
     * The class only offers static factories, so it is never instantiated.
     */
    private ListPopupMenu() {
    }

    /**
     * Short form of show(PopupParams): offsets stay 0 and colours keep their defaults. It returns
     * whatever the full form returns, including null.
     */
    public static PopupWindow show(Context context, String[] items, String selected, View anchor, boolean asDropDown, int width, PopupCallback listener) {
        PopupParams params = new PopupParams();
        params.context = context;
        params.items = items;
        params.selected = selected;
        params.anchor = anchor;
        params.asDropDown = asDropDown;
        params.width = width;
        params.listener = listener;
        return show(params);
    }

    /**
     * Returns null, showing nothing, when there are no options or no anchor to attach to.
     */
    public static PopupWindow show(final PopupParams params) {
        if (params.context == null || params.items == null || params.items.length == 0 || params.anchor == null) {
            return null;
        }
        ListView listView = new ListView(params.context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new OptionAdapter(params));
        // The last argument makes the window focusable so it receives touches and back presses. A
        // width of 0 or below falls back to WRAP_CONTENT.
        final PopupWindow popupWindow = new PopupWindow(listView,
                params.width > 0 ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // Together with setOutsideTouchable, a background lets a touch outside the list close the
        // window. Because it is transparent, the white ListView stays the only visible surface.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (params.listener != null) {
                    params.listener.onItemSelected(position, params.items[position]);
                }
                // Dismissing after the callback keeps the order onItemSelected, then onDismiss.
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (params.listener != null) {
                    params.listener.onDismiss();
                }
            }
        });
        // As a drop-down, the list hangs below the anchor, moved by the offsets. Otherwise the
        // anchor only supplies the window token, and the list is centred on the screen.
        if (params.asDropDown) {
            popupWindow.showAsDropDown(params.anchor, params.xOffset, params.yOffset);
        } else {
            popupWindow.showAtLocation(params.anchor, Gravity.CENTER, params.xOffset, params.yOffset);
        }
        return popupWindow;
    }

    static final class OptionAdapter extends BaseAdapter {
        final PopupParams params;

        OptionAdapter(PopupParams params) {
            this.params = params;
        }

        @Override
        public int getCount() {
            return params.items.length;
        }

        @Override
        public Object getItem(int position) {
            return params.items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused when one is given. Padding, gravity, text and colour
            // are all set again below, so a reused row carries nothing over from its previous
            // option.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            // Converts 12 dp to pixels for the current screen; at a density of 2.0 this gives 24
            // px on every side.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setText(params.items[position]);
            textView.setTextColor(params.items[position].equals(params.selected) ? params.selectedColor : params.textColor);
            return textView;
        }
    }
}
