/*
 * Abstract controller for a message list: subclasses bind it to a ListView, optionally from local
 * data, switch edit mode, report the item count and per-position type, and free resources in
 * release, while the public listener receives close events.
 */
package cn.brivovia.modules.im.biz;

import android.widget.ListView;

import java.io.Serializable;

public abstract class BaseImBiz implements Serializable {

	public interface BizListener {
		void onClose();
	}
	
    public BizListener listener;

    public final void setListener(BizListener listener) {
        this.listener = listener;
    }

    public abstract void bindList(ListView list, final boolean loadFromLocal);

    public abstract void setEditMode(boolean editMode);

    public abstract int getCount();

    public abstract int getItemType(int position);

    public abstract void release();

}
