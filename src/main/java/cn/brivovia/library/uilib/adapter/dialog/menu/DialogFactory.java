/*
 * Builds and shows list dialogs from MenuItem lists. createDialog wraps the items in a
 * ListAdapter2, places it in a ListDialogContent inside a FloatDialog made by DialogBuilder, and
 * attaches a DialogItemClickListener, so a tapped row runs that item's callback and closes the
 * dialog. ListAdapter2 binds each item's title, text color and icon into rows of a given layout
 * and reuses row views through IconTextHolder tags.
 */
package cn.brivovia.library.uilib.adapter.dialog.menu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.uilib.adapter.dialog.content.FloatDialog;
import cn.brivovia.library.uilib.adapter.dialog.content.ListDialogContent;

import elritia.wk.R;

public final class DialogFactory {

    /**
     * Row views cached in each row's tag so recycled rows skip findViewById; icon is null when the
     * row layout has no icon view.
     */
    public static final class IconTextHolder {
        TextView text;
        ImageView icon;
    }

    public static final class ListAdapter2<E> extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<MenuItem<E>> items;
        private int layoutRes;

        @Override
        public final E getItem(int i) {
            return this.items.get(i).data;
        }

        @Override
        public final long getItemId(int i) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public final int getCount() {
            // A null list counts as empty.
            return this.items != null ? this.items.size() : 0;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            MenuItem menuItem = (MenuItem) this.items.get(i);
            IconTextHolder iconTextHolder = null;
            if (view == null) {
                iconTextHolder = new IconTextHolder();
                view = this.inflater.inflate(this.layoutRes, null);
                iconTextHolder.text = (TextView) view.findViewById(android.R.id.text1);
                iconTextHolder.icon = (ImageView) view.findViewById(R.id.icon);
                view.setTag(iconTextHolder);
            } else {
                iconTextHolder = (IconTextHolder) view.getTag();
            }
            iconTextHolder.text.setText(menuItem.titleRes);
            iconTextHolder.text.setTextColor(this.context.getResources().getColor(menuItem.colorRes));
            // Layouts without an icon view show text only.
            if (iconTextHolder.icon != null) {
                iconTextHolder.icon.setImageResource(menuItem.iconRes);
            }
            return view;
        }

        public ListAdapter2(Context context2, List<MenuItem<E>> list, int i) {
            this.items = list;
            this.layoutRes = i;
            this.context = context2;
            this.inflater = LayoutInflater.from(context2);
        }
    }

    public static <T> FloatDialog createDialog(Context context, List<MenuItem<T>> list) {
        // A non-Activity context is replaced by the framework's current activity, and the dialog
        // is centered.
        return createDialog(context instanceof Activity ? (Activity) context : GenericFramework.getInstance().getEnvironment().getCurrentActivity(), list, FloatDialog.DialogGravity.CENTER);
    }

    public static <T> FloatDialog createDialog(Activity activity, List<MenuItem<T>> list, FloatDialog.DialogGravity dialogGravity) {
        DialogItemClickListener dialogItemClickListener = new DialogItemClickListener(list);
        // A null or empty list yields no dialog and returns null, so callers must check the
        // result.
        if (list == null || list.size() == 0) {
            return null;
        }
        ListDialogContent listDialogContent = new ListDialogContent();
        FloatDialog.DialogBuilder builder = new FloatDialog.DialogBuilder<>(activity);
        builder.content = listDialogContent;
        builder.gravity = dialogGravity;
        // Only BOTTOM gravity gets the common line layout between rows.
        builder.dividerRes = dialogGravity == FloatDialog.DialogGravity.BOTTOM ? R.layout.ng_dialog_common_line : -1;
        FloatDialog.DialogBuilder adapterBuilder = builder.setAdapter(new ListAdapter2(activity, list, R.layout.ng_dialog_simple_list_item));
        adapterBuilder.positionClickCallBack = dialogItemClickListener;
        FloatDialog build = adapterBuilder.build();
        // The dialog is already showing when it is returned.
        build.show();
        return build;
    }
}
