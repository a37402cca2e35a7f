/*
 * Abstract list controller that binds a ListView, switches edit mode together with a listener that
 * receives selection positions and close events, and frees resources in release.
 */
package cn.brivovia.modules.im.biz;

import android.widget.ListView;

import java.io.Serializable;

public abstract class BaseImListBiz implements Serializable {

	public interface ListListener {

		void onSelect(int position);

		void onClose();
	}

	public abstract void setEditMode(final boolean editMode, ListListener listener);

	public abstract void bindList(ListView list, final boolean loadFromLocal);

	public abstract void release();
}
