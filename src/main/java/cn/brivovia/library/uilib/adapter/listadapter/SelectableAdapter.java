/*
 * Adds check state to a list adapter. In single mode the one checked row is held as
 * checkedPosition. In multi mode each row has a checked byte and an enabled byte in two arrays
 * indexed by position, with checkedCount capped at maxCount. setItems rebuilds those arrays to
 * match the new list, so it must follow setMode, and setMaxCount has effect only once the mode is
 * multi. Clicks go through onItemClick, which toggles via updateChecked, informs the listener and
 * refreshes the view.
 */
package cn.brivovia.library.uilib.adapter.listadapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<T> extends BaseAdapter implements Selectable {
    public static final int MODE_SINGLE = 0x01;
    public static final int MODE_MULTI = 0x02;
    private List<T> items = null;
    private Context context = null;
    /**
     * setItems sizes both arrays to the list; 1 means checked or checkable, and 0 means not.
     */
    private Byte[] checked;
    private Byte[] enabled;
    private Selectable.OnItemCheckListener itemCheckListener = null;
    private int mode = MODE_SINGLE;
    private int checkedCount = 0;
    /**
     * The default limit of one matches the default single mode.
     */
    private int maxCount = 1;

    private int checkedPosition = -1;
    /**
     * Used by getCheckedIndexById and setCheckedId; it stays -1 until setCheckedId runs.
     */
    private long checkedId = -1;

    @Override
    public Object getCurrentItem() {
        return getCurrentParcelable();
    }

    public SelectableAdapter(final Context context) {
        setContext(context);
    }

    /**
     * Every row starts unchecked and checkable, and the single-mode selection is cleared.
     */
    private void resetStates(List<T> items) {
        int itemCounts = countOf(items);

        checked = new Byte[itemCounts];
        enabled = new Byte[itemCounts];
        for (int i = 0; i < itemCounts; i++) {
            checked[i] = 0;
            enabled[i] = 1;
        }
        checkedPosition = -1;
    }

    private int countOf(List a) {
        return a == null ? 0 : a.size();
    }

    /**
     * @return the items
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * @param items the items to set
     */
    public void setItems(List items) {

        if (isSingleMode()) {
            resetStates(items);
            setMaxCount(1);
        } else {
            // Old state is dropped when there was no list before, when the new list is empty, or
            // when it is shorter than the old arrays; checkedCount then starts again at 0.
            if (getItems() == null || items == null || getCount() == 0 || countOf(items) == 0 ||
                    checked.length > countOf(items)) {
                resetStates(items);
                checkedCount = 0;
            } else {
                // Otherwise the list grew or kept its size, so states are kept for the leading
                // rows and checkedCount is left unchanged.
                Byte[] originChecked = checked;
                Byte[] originEnabled = enabled;
                resetStates(items);
                // 复制原来的状态
                if (originChecked.length <= checked.length) {
                    // Copies every old entry into the front of the new arrays: old 3, new 5 copies 3
                    // entries; old 3, new 10 copies 3.
                    int lenToCopy = originChecked.length;
                    lenToCopy = lenToCopy > originChecked.length ? originChecked.length : lenToCopy;
                    System.arraycopy(originChecked, 0, checked, 0, lenToCopy);
                    System.arraycopy(originEnabled, 0, enabled, 0, lenToCopy);
                }
            }
        }
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    /**
     * @return the maxCount
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * @param maxCount the maxCount to set
     */
    public void setMaxCount(int maxCount) {
        // Ignored in single mode, where the limit stays at one.
        if (!isSingleMode())
            this.maxCount = maxCount;
    }

    @Override
    public void setOnItemCheckListener(Selectable.OnItemCheckListener listener) {
        itemCheckListener = listener;
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCheckedPosition() {
        return checkedPosition;
    }

    @Override
    public void setCheckedPosition(final int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    /**
     * 根据checkedId获取到checkedPosition
     *
     * @return the index
     */
    public int getCheckedIndexById() {
        int index = -1;
        if (isSingleMode()) {
            // An item matches when its hashCode equals that of the id written as a decimal string.
            // For example, id 42 matches an item whose hashCode is "42".hashCode(), and indexOf
            // then gives the first equal element.
            int sKey = String.valueOf(checkedId).hashCode();
            for (final T entity : getItems()) {
                int eKey = entity.hashCode();
                if (sKey == eKey) {
                    index = getItems().indexOf(entity);
                    break;
                }

            }
        }
        return index;
    }

    /**
     * 利用id进行定位
     */
    @Override
    public void setCheckedId(final long id) {
        if (isSingleMode()) {
            int index = -1;
            checkedId = id;
            int sKey = String.valueOf(checkedId).hashCode();
            for (final T entity : getItems()) {
                int eKey = entity.hashCode();
                if (sKey == eKey) {
                    index = getItems().indexOf(entity);
                    break;
                }

            }
            setCheckedPosition(index);
            // No match leaves nothing checked: position -1 and count 0.
            checkedCount = index == -1 ? 0 : 1;
            notifyDataSetChanged();
        }
    }

    @Override
    public void clearChecked() {
        // In single mode the checked array is left alone, since only checkedPosition counts there.
        // This method does not refresh the view.
        for (int i = 0; i < getCount(); i++) {
            if (!isSingleMode()) {
                checked[i] = 0;
            }
            enabled[i] = 1;
        }
        checkedPosition = -1;
        checkedCount = 0;
    }

    /**
     * 重置已经选择的项
     */
    @Override
    public void resetWithLimit(int max) {
        for (int i = 0; i < getCount(); i++) {
            if (!isSingleMode()) {
                checked[i] = 0;
                // The new limit applies only in multi mode, and only if the list has at least one
                // row.
                setMaxCount(max);
            }
            enabled[i] = 1;
        }
        checkedPosition = -1;
        checkedCount = 0;
    }

    public void onItemClick(final int pos, final View v) {
        // In single mode updateChecked ignores false, so clicking the checked row leaves it
        // checked.
        if (isChecked(pos)) {
            updateChecked(pos, false);
        } else {
            updateChecked(pos, true);
        }
        if (itemCheckListener != null) {
            if (isSingleMode()) {
                itemCheckListener.onItemChecked(v, pos, isChecked(pos));
            } else {
                itemCheckListener.onItemChecked(v, pos, !isChecked(pos));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCheckedCount() {
        return checkedCount;
    }

    public boolean isCurrentChecked() {
        return isSingleMode() && (checkedPosition == getCheckedIndexById());
    }

    public Parcelable getCurrentParcelable() {
        // With nothing checked the position is -1, so getItem returns null and so does this
        // method. Items must be Parcelable, or the cast throws.
        return (Parcelable) getItem(checkedPosition);
    }

    /**
     * 获取已经选择的项
     */
    @Override
    public List<T> getCheckedItems() {
        // Returns null, not an empty list, when nothing is checked.
        if (checkedCount <= 0) {
            return null;
        }
        if (isSingleMode()) {
            if (-1 == checkedPosition)
                return null;
            List<T> idList = new ArrayList<T>();
            idList.add(getItems().get(checkedPosition));
            return idList;
        } else {
            int count = 0;
            List<T> ids = new ArrayList<T>();
            for (int i = 0; i < checked.length; i++) {
                if (byteToBool(checked[i])) {
                    ids.add(getItems().get(i));
                    count++;
                    // The scan stops once it has found checkedCount rows.
                    if (checkedCount == count)
                        break;
                }
            }
            return ids;
        }

    }

    @Override
    public boolean isCheckable(int position) {
        if (position >= getCount() || position < 0)
            return false;
        if (enabled == null || position >= enabled.length)
            return false;
        return byteToBool(enabled[position]);
    }

    @Override
    public void setCheckable(int position, boolean enabledValue) {
        // Unchecking happens before the row is disabled, because updateChecked does nothing for a
        // row that is not checkable.
        if (isChecked(position)) {
            updateChecked(position, !isChecked(position));
        }
        enabled[position] = boolToByte(enabledValue);
    }

    @Override
    public boolean isChecked(int position) {
        if (isSingleMode()) {
            return checkedPosition == position;
        } else {
            // Reads the array with no bounds check, so the position must be within the state
            // arrays.
            return byteToBool(checked[position]);
        }
    }

    @Override
    public boolean isSingleMode() {
        return mode == MODE_SINGLE;

    }

    @Override
    public void updateChecked(int position, boolean checkedValue) {
        if (!isCheckable(position))
            return;

        if (isSingleMode()) {
            if (checkedValue) {
                checkedPosition = position;
                checkedCount = 1;
            }
        } else {
            // check count
            if (checkedCount >= maxCount && checkedValue) {
                // Reached when a new check would pass the limit: with maxCount 3 and 3 rows
                // checked, a fourth stays unchecked and only an OnLimitListener is told.
                if (itemCheckListener != null && itemCheckListener instanceof OnLimitListener) {
                    ((OnLimitListener) itemCheckListener).onLimitExceeded(position);
                }
                return;
            }

            if (checkedValue) {
                checkedCount++;
            } else {
                checkedCount--;
            }

            checked[position] = boolToByte(checkedValue);
        }
        notifyDataSetChanged();
    }

    private Boolean byteToBool(byte b) {
        return b == 1;
    }

    private Byte boolToByte(boolean b) {
        return (byte) (b ? 1 : 0);
    }

    public void addItem(T item) {
        if (items != null && item != null)
            items.add(item);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        if (position >= getCount() || position < 0)
            return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
