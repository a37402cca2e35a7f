/*
 * Adapter that keeps selection state for a list. Single mode uses one selected position, and multi
 * mode uses two byte arrays parallel to the items, one for checked flags and one for selectable
 * flags. setItems rebuilds those arrays to the new list size. toggleItem flips a position through
 * setItemSelected, which checks isItemEnabled first, and then notifies the optional listener.
 * Because selectMode decides which state is used, it should be set before setItems. Subclasses
 * supply getView.
 */
package cn.brivovia.library.uilib.adapter.list;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<T> extends BaseAdapter implements Selectable {
    /**
     * Only the byte 1 maps to true; 0 and every other value map to false.
     */
    public static Boolean toBoolean(byte value) {
        return value == 1;
    }

    /**
     * 选择模式，1为单选
     */
    public int selectMode;

    /**
     * 当前多选框状态
     */
    public Byte[] checkStates;

    /**
     * 记录是否可选的内部数组对象，在setItems中添加根据对应的data数组的size同步更新
     */
    public Byte[] selectableStates;

    /**
     * 当前选择的项个数
     */
    public int selectedCount;

    /**
     * 当前选择的项的位置
     */
    public int selectedPosition;

    /**
     * 最多允许选择的数量
     */
    public int maxSelectCount;

    /**
     * 当前选择项对应的id
     */
    public long selectedId;

    /**
     * 数据对象列表
     */
    public List<T> items;

    /**
     * 调用构造函数的上下文对象
     */
    public Context context;

    /**
     * 选定回调监听器
     */
    public OnItemSelectedListener selectListener;

    /**
     * 构造函数
     * @param context 上下文
     */
    public SelectableAdapter(Context context) {
        // The defaults give single mode with nothing selected: position and id are -1, the count
        // is 0 and the limit is 1.
        this.items = null;
        this.context = null;
        this.selectListener = null;
        this.selectMode = 1;
        this.selectedCount = 0;
        this.maxSelectCount = 1;
        this.selectedPosition = -1;
        this.selectedId = -1l;
        this.context = context;
    }

    /**
     * 初始化数据对象列表
     * @param data 数据对象列表
     */
    public final void setItems(List<T> data) {
        // Single mode always rebuilds the arrays. setMaxSelectCount returns at once in this mode,
        // so the limit stays unchanged.
        if (isSingleMode()) {
            updateStates(data);
            setMaxSelectCount(1);
        } else {
            // Multi mode rebuilds from scratch and resets the count when the old or new list is
            // missing or empty, or when the new list is shorter than the old state arrays.
            // Shrinking from 5 items to 3 therefore clears every check; otherwise selectedCount is
            // kept alongside the copied flags.
            if (this.items == null || data == null || getCount() == 0 || sizeOf(data) == 0 || this.checkStates.length > sizeOf(data)) {
                updateStates(data);
                this.selectedCount = 0;
            }
            else {
                Byte[] oldChecks = this.checkStates;
                Byte[] oldSelectable = this.selectableStates;
                updateStates(data);
                // Every old state is kept at the front: with old 3 and new 5, the first 3.
                if (oldChecks.length <= this.checkStates.length) {
                    int length = oldChecks.length;
                    if (length > oldChecks.length) {
                        length = oldChecks.length;
                    }
                    System.arraycopy(oldChecks, 0, this.checkStates, 0, length);
                    System.arraycopy(oldSelectable, 0, this.selectableStates, 0, length);
                }
            }
        }
        // The list is kept by reference, so its size must not change without another setItems
        // call, or the state arrays stop matching it.
        this.items = (data == null ? new ArrayList<T>() : data);
        notifyDataSetChanged();
    }

    /**
     * 因为需要维护选择状态
     * 故每次设置新数据时会根据数据源大小构造复选框和可选文本数组
     * @param data
     */
    private void updateStates(List<T> data) {
        // Each item starts unchecked and selectable, and the single-mode position is cleared, but
        // selectedCount is not touched here.
        int size = sizeOf(data);
        this.checkStates = new Byte[size];
        this.selectableStates = new Byte[size];
        for (int i = 0; i < size; i++) {
            this.checkStates[i] = 0;
            this.selectableStates[i] = 1;
        }
        this.selectedPosition = -1;
    }

    /**
     * 获取列表数据数量
     * @param data 数据对象列表
     * @return 列表数据数量
     */
    private static int sizeOf(List data) {
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    /**
     * 选择指定id的项并且把position设置为其对应的器所在的位置
     * @param id 自定义id
     */
    public final void selectById(long id) {
        if (!isSingleMode()) {
            return;
        }

        // Only single mode reaches this point. An item matches when its hashCode equals the hash
        // of the id's decimal text; for id 42 that is the hash of "42". With no match the position
        // becomes -1 while selectedId still holds the requested id.
        this.selectedId = id;
        int index = -1;
        int hashCode = String.valueOf(id).hashCode();
        for (T item : items) {
            if (hashCode == item.hashCode()) {
                index = items.indexOf(item);
                break;
            }
        }
        selectedPosition = index;
        notifyDataSetChanged();
    }

    /**
     * 触发对应position的单选操作
     * @param position 项对应列表的索引
     * @param view 对应的view
     */
    public final void toggleItem(int position, View view) {
        // In single mode setItemSelected ignores a request to deselect, so toggling the current
        // item leaves it selected.
        if (isItemSelected(position)) {
            setItemSelected(position, false);
        } else {
            setItemSelected(position, true);
        }
        if (selectListener != null) {
            OnItemSelectedListener listener;
            boolean selected;
            if (isSingleMode()) {
                listener = selectListener;
                selected = isItemSelected(position);
            }
            else {
                listener = selectListener;
                if (isItemSelected(position)) {
                    selected = false;
                }
                else {
                    selected = true;
                }
            }
            listener.onItemSelected(view, position, selected);
        }
        notifyDataSetChanged();
    }

    /**
     * 单选模式获得当前选择项
     */
    public final Parcelable getSelectedItem() {
        // When nothing is selected the position is -1, so getItem returns null and null is
        // returned.
        return (Parcelable) getItem(selectedPosition);
    }

    /**
     * 获得指定位置的项是否被选择了
     * @param position
     * @return true Or false
     */
    public final boolean isItemSelected(int position) {
        // Multi mode reads the checked array directly, so the position must lie inside that array
        // or an index exception is thrown.
        if (isSingleMode()) {
            return selectedPosition == position;
        }
        return toBoolean(checkStates[position]);
    }

    /**
     * 是否不多选
     * @return true Or false
     */
    public final boolean isSingleMode() {
        return selectMode == 1;
    }

    /**
     * 设置最多允许选择的数量，单选模式下不生效
     * @param maxSelectMode 最多允许选择的数量
     */
    public final void setMaxSelectCount(int maxSelectMode) {
        // In single mode the call returns without effect, so the limit stays at its current value.
        if (isSingleMode())
            return;
        maxSelectCount = maxSelectMode;
    }

    /**
     * 设置position对应的项是否选择
     * @param position 项对应列表的索引
     * @param selected 是否选择
     */
    private void setItemSelected(int position, boolean selected) {
        // Changes happen only for in-range positions whose selectable flag is set; all other
        // positions are ignored without a refresh.
        if (isItemEnabled(position)) {
            if (isSingleMode()) {
                if (selected) {
                    this.selectedPosition = position;
                    this.selectedCount = 1;
                }
            }
            else {
                // In multi mode a new check past the limit is refused. With limit 3 and 3 boxes
                // checked, a fourth calls onExceedLimit only when the listener implements
                // OnSelectLimitListener, and no state changes.
                if (this.selectedCount >= this.maxSelectCount && selected) {
                    if (this.selectListener != null)
                        if ((this.selectListener instanceof OnSelectLimitListener))
                            ((OnSelectLimitListener) this.selectListener).onExceedLimit(position);
                    return;
                }

                if (selected)
                    this.selectedCount += 1;
                else {
                    this.selectedCount -= 1;
                }
                // The flag is stored as 1 for checked and 0 for unchecked, matching toBoolean.
                this.checkStates[position] = ((byte) (!selected ? 0 : 1));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 判断position项是否可选
     * @param position 项对应列表的索引
     */
    private boolean isItemEnabled(int position) {
        if (position >= getCount() || position < 0) {
            return false;
        }
        // A null selectable array, or a position past its end, counts as not selectable.
        if ((this.selectableStates != null) && (position < this.selectableStates.length) && (toBoolean(this.selectableStates[position]).booleanValue())) {
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions, including -1, give null.
        return position >= getCount() || position < 0 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
