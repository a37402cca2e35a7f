/*
 * View holder for a popup list row that inflates the default row layout or a given one and finds
 * the text view by the text id. setListener registers the row as its own click handler. A row
 * click then first navigates from the bound data, then forwards to the listener as an
 * ItemClickListener if it is one, else as a plain OnClickListener.
 */
package cn.brivovia.gamemanager.business.common.ui.popuplist;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.support.annotation.CallSuper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.log.NgLog;

import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.listener.ItemClickListener;

public class BasePopListItem<D> extends BaseViewHolder<D>  implements View.OnClickListener {

    protected final TextView textView;

    public BasePopListItem(Context context) {
        super(LayoutInflater.from(context).inflate(AppResources.LayoutRes.layout_pop_list_item, null, false));
        textView = findView(AppResources.IdRes.text);
    }

    public BasePopListItem(Context context, @LayoutRes int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, null, false));
        textView = findView(AppResources.IdRes.text);
    }

    @Override
    public void setListener(Object listener) {
        super.setListener(listener);

        // Row clicks are handled only once setListener has been called, even with a null listener.
        itemView.setOnClickListener(this);
    }

    /**
     * Subclasses that override onClick must call super, or navigation and listener dispatch are
     * skipped.
     */
    @CallSuper
    @Override
    public void onClick(View v) {
        if (v == itemView) {
            navigate(v, getData());

            if (getListener() instanceof ItemClickListener) {
                ((ItemClickListener) getListener()).onItemClick(v, getAdapter(), getPosition(), getData());
            } else if (getListener() instanceof View.OnClickListener) {
                ((View.OnClickListener) getListener()).onClick(v);
            }
        }
    }

    protected void navigate(View v, D data) {
        // String data is parsed as a URI, and any error from parsing or navigating is logged;
        // Route data is navigated directly; any other type does nothing.
        if (data instanceof String) {
            try {
                Navigation.navigate(Uri.parse((String) data), null);
            } catch (Throwable e) {
                NgLog.error(e);
            }
        } else if (data instanceof Navigation.Route) {
            Navigation.navigateRoute((Navigation.Route) data);
        }
    }
}
