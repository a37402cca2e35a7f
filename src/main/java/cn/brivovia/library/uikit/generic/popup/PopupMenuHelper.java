/*
 * Shows list popups anchored to a view, either as a list of strings with one highlighted entry or
 * as a given set of view holders. The string entry points pack their arguments into a
 * PopupMenuBuilder. buildPopup reads the builder, creates a PopupWindow and builds a RecyclerView
 * content view. It then wires item clicks and dismissal to the listener and shows the window,
 * either below the anchor or at a computed spot. An item click closes the window through a
 * Runnable posted 50 ms later.
 */
package cn.brivovia.library.uikit.generic.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.brivovia.library.uikit.R;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.NotifiableList;
import com.norrirel.adapter.model.TypedItem;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;
import com.norrirel.adapter.viewholder.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;

public class PopupMenuHelper {


    /**
     * 显示菜单
     *
     * @param context         上下文
     * @param items           菜单项
     * @param anchorView      关联的锚点View
     * @param dropDown        是否使用dropDown
     * @param width           菜单宽度
     * @param listener        菜单点击事件监听器
     */
    public static void showMenu(Context context, String[] items, String selectedItem,
                                View anchorView, boolean dropDown, int width,
                                OnMenuItemClickListener listener) {
        showMenuWithSize(context, items, selectedItem, anchorView, 0, 0,
                dropDown, width, listener);
    }

    public static void showMenuOfViewHolders(Context context,
                                                    View anchorView,
                                                    final BaseViewHolder... viewHolder) {

        // A null or empty holder list shows nothing and creates no window.
        if (viewHolder == null || viewHolder.length == 0) {
            return;
        }

        // Width is fixed at 113 dp and height wraps the content; the window is focusable and
        // outside-touchable, so a tap outside closes it.
        final PopupWindow popupWindow = createPopupWindow(BackgroundHelper.dpToPx(context, 113f));

        HeaderFooterAdapter<TypedItem> adapter = new HeaderFooterAdapter<>(context, new ArrayList<TypedItem>());

        // Every holder shares this listener. It only dismisses the window, through a Runnable
        // posted to the clicked view 50 ms later, and does not report which holder was clicked.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                    }
                }, 50);
            }
        };

        for (BaseViewHolder holder : viewHolder) {

            holder.setListener(clickListener);

            // The holders become headers of an adapter whose data list is empty, so the headers
            // make up the whole list.
            adapter.addHeader(holder);
        }

        View contentView = buildListView(context, adapter);

        popupWindow.setContentView(contentView);
        // Always shown below the anchor with no offsets; anchorView must be non-null here, because
        // nothing returns early as buildPopup does.
        popupWindow.showAsDropDown(anchorView);
    }

    /**
     * 显示菜单
     *
     * @param context         上下文
     * @param items           菜单项
     * @param anchorView      关联的锚点View
     * @param dropDown        是否使用dropDown
     * @param width           菜单宽度
     * @param listener        菜单点击事件监听器
     */
    public static void showMenuWithSize(Context context, String[] items, String selectedItem,
                                        View anchorView, int offsetX, int offsetY, boolean dropDown,
                                        int width, OnMenuItemClickListener listener) {

        // selectedItem is stored as the builder's title, which buildPopup reads back as the entry
        // to highlight.
        showMenuFromBuilder(new PopupMenuBuilder()
                .setContext(context)
                .setItems(items)
                .setTitle(selectedItem)
                .setAnchor(anchorView)
                .setDropDown(dropDown)
                .setWidth(width)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY)
                .setListener(listener));

    }

    /**
     * Only shows the string menu and drops the returned window; callers that need the window
     * itself call buildPopup.
     */
    public static void showMenuFromBuilder(PopupMenuBuilder builder) {
        buildPopup(builder, null);
    }

    /**
     * Returns the shown window. It returns null without showing anything when there are neither
     * items nor a contentView, or when the anchor is null. A non-null contentView is used as it
     * is, so items, colors and the click listener are not applied to it.
     */
    public static PopupWindow buildPopup(PopupMenuBuilder builder, View contentView) {

        Context context = builder.context;
        String[] items = builder.items;
        View anchorView = builder.anchorView;

        int width = builder.width;
        int height = builder.height;
        int animationStyle = builder.animationStyle;
        String selectedItem = builder.title;
        OnMenuItemClickListener listener = builder.listener;
        boolean dropDown = builder.dropDown;

        // A color of 0 means unset and falls back to the library's comment text colors, so 0
        // itself can never be chosen as a text color.
        @ColorInt
        int normalColor = builder.normalTextColor != 0 ? builder.normalTextColor
                : ContextCompat.getColor(context, R.color.comment_content_text_color);
        @ColorInt
        int selectedColor = builder.selectedTextColor != 0 ? builder.selectedTextColor
                : ContextCompat.getColor(context, R.color.comment_content_text_sel_color);

        int offsetX = builder.offsetX;
        int offsetY = builder.offsetY;

        // Items are needed only when no custom content view is passed.
        if ((items == null || items.length == 0) && contentView == null) {
            return null;
        }

        if (anchorView == null) {
            return null;
        }

        // Width is taken as given and is 0 if never set; height defaults to WRAP_CONTENT in the
        // builder.
        final PopupWindow popupWindow = createPopupWindowWithHeight(width, height);
        // This overrides the focusable and outside-touchable true set by createPopupWindow, so
        // with cancelable false an outside tap leaves the popup open.
        popupWindow.setFocusable(builder.cancelable);
        popupWindow.setOutsideTouchable(builder.cancelable);
        // Without a color, the empty ColorDrawable set by createPopupWindow stays.
        if (builder.backgroundColor != 0) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        }

        if (contentView == null) {
            contentView = buildStringMenuView(items, selectedItem, context, listener, popupWindow,
                    normalColor, selectedColor);
        }

        popupWindow.setContentView(contentView);

        // Runs on every dismissal, including the delayed one after an item click; a null listener
        // is allowed here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss2();
                }
            }
        });
        // The builder default of -1 leaves the window's animation as it is.
        if (animationStyle >= 0) {
            popupWindow.setAnimationStyle(0);
        }

        if (dropDown) {
            popupWindow.showAsDropDown(anchorView, offsetX, offsetY);
        } else {
            // Without drop-down, the popup is placed in absolute window coordinates instead of
            // relative to the anchor's bottom edge.
            int[] location = new int[2];

            anchorView.getLocationInWindow(location);

            // The left edge sits 5 dp right of the anchor's left. The top sits at screen height
            // minus an estimated menu height of 10+42+6+10 dp plus 40 dp per item. For example, 3
            // items give 68+120=188 dp; at density 3 on a 2000 px screen that is 2000-564=1436 px,
            // before offsets. This path reads items.length, so it needs string items even when a
            // contentView is passed.
            popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START,
                    location[0] + DensityUtils.dipToPx(context, 5) + offsetX,
                    KeyboardUtil.getScreenHeight(context) - DensityUtils.dipToPx(context,
                            10 + 42 + 6 + 10 + items.length * 40f) + offsetY);
        }

        return popupWindow;
    }

    /**
     * Base window with the given width, wrapped height, focusable and outside-touchable, and a
     * transparent background drawable that lets outside touches close it.
     */
    private static PopupWindow createPopupWindow(int width) {
        PopupWindow popupWindow = new PopupWindow();

        popupWindow.setWidth(width);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        popupWindow.setBackgroundDrawable(new ColorDrawable());
        return popupWindow;
    }

    private static PopupWindow createPopupWindowWithHeight(int width, int height) {
        PopupWindow popupWindow = createPopupWindow(width);

        // Replaces the WRAP_CONTENT height set by createPopupWindow with the caller's height.
        popupWindow.setHeight(height);

        return popupWindow;
    }

    /**
     * Used by the view-holder menu; same layout and list setup as buildStringMenuView, but with an
     * adapter the caller fills.
     */
    private static View buildListView(Context context, HeaderFooterAdapter<TypedItem> adapter) {
        View contentView = LayoutInflater
                .from(context).inflate(R.layout.layout_pop_list_menu, null);
        RecyclerView listView = (RecyclerView) contentView.findViewById(R.id.listView);
        // 设置不响应item 移除事件
        listView.setItemAnimator(null);
        // A vertical, non-reversed list.
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);
        return contentView;
    }

    private static View buildStringMenuView(final String[] items, String selectedItem,
                                            final Context context, final OnMenuItemClickListener listener,
                                            final PopupWindow popupWindow, final int normalColor, final int selectedColor) {
        View contentView = LayoutInflater
                .from(context).inflate(R.layout.layout_pop_list_menu, null);
        RecyclerView listView = (RecyclerView) contentView.findViewById(R.id.listView);
        // 设置不响应item 移除事件
        listView.setItemAnimator(null);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // View type 0 is the only type registered, mapping every row to MenuItemViewHolder with
        // its row layout.
        MultiTypeAdapter detailAdapter = new MultiTypeAdapter();

        detailAdapter.registerWithListener(0, MenuItemViewHolder.LAYOUT_ID,
                MenuItemViewHolder.class, new ItemClickListener<String>() {
                    @Override
                    public void onItemClick(View view, NotifiableList<String> container, int position, String item) {
                        // position indexes straight into items, which holds because the adapter's
                        // data is that array in order with no headers. The listener must be
                        // non-null here, unlike in the dismiss callback.
                        listener.onItemClick(position, items[position], view);

                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                popupWindow.dismiss();
                            }
                        }, 50);
                    }
                });

        // Each new holder gets the same colors and selected string; they stay fixed for the
        // window's life, so a recycled holder needs no update.
        detailAdapter.setHolderCreatedListener(new MultiTypeAdapter.HolderCreatedListener() {
            @Override
            public void onViewHolderCreated(int position, BaseViewHolder viewHolder) {
                if (viewHolder instanceof MenuItemViewHolder) {
                    ((MenuItemViewHolder) viewHolder).setSelectedColor(selectedColor);
                    ((MenuItemViewHolder) viewHolder).setNormalColor(normalColor);
                    ((MenuItemViewHolder) viewHolder).setSelectedItem(selectedItem);
                }
            }
        });

        HeaderFooterAdapter adapter = new HeaderFooterAdapter(context, detailAdapter);
        // Arrays.asList keeps array order, so adapter position i is items[i].
        adapter.setData(ItemWrapper.ofList(Arrays.asList(items)));

        listView.setAdapter(adapter);
        return contentView;
    }

    /**
     * onItemClick reports the clicked row; onDismiss2 is called on every dismissal, after an item
     * click too.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(int position, String item, View itemView);

        void onDismiss2();
    }

    /**
     * Holds the options that buildPopup reads; each setter stores one value and returns this for
     * chaining.
     */
    public static class PopupMenuBuilder {

        private Context context;
        private String[] items;
        private BaseViewHolder[] viewHolders;
        private View anchorView;
        private boolean dropDown;
        /**
         * -1 leaves the window's animation unchanged.
         */
        private int animationStyle = -1;
        private int width;
        /**
         * Any value given is passed straight to PopupWindow.setHeight.
         */
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * 0 selects the library's default normal text color.
         */
        private @ColorInt
        int normalTextColor;
        /**
         * 0 selects the library's default selected text color.
         */
        private @ColorInt
        int selectedTextColor;
        /**
         * buildPopup reads this as the selected entry, whose row is drawn bold in the selected
         * color.
         */
        private String title;
        private OnMenuItemClickListener listener;
        private int offsetX;
        private int offsetY;
        /**
         * True keeps the popup focusable and closable by an outside tap.
         */
        private boolean cancelable = true;
        private @ColorInt
        int backgroundColor;

        public PopupMenuBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public PopupMenuBuilder setViewHolders(BaseViewHolder... holders) {
            this.viewHolders = holders;
            return this;
        }

        public PopupMenuBuilder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public PopupMenuBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PopupMenuBuilder setAnchor(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /**
         * Same as setAnchor.
         */
        public PopupMenuBuilder setAnchorView(View anchorView) {
            return setAnchor(anchorView);
        }

        /** Whether a touch outside or the back key closes the popup (default true). */
        public PopupMenuBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** The popup's background color; 0 keeps the default transparent one. */
        public PopupMenuBuilder setBackgroundColor(@ColorInt int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Same as setListener.
         */
        public PopupMenuBuilder setOnMenuItemClickListener(OnMenuItemClickListener listener) {
            return setListener(listener);
        }

        /**
         * Same as setOffsetY.
         */
        public PopupMenuBuilder setYOffset(int offsetY) {
            return setOffsetY(offsetY);
        }

        public PopupMenuBuilder setDropDown(boolean dropDown) {
            this.dropDown = dropDown;
            return this;
        }

        public PopupMenuBuilder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public PopupMenuBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public PopupMenuBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public PopupMenuBuilder setNormalTextColor(int normalTextColor) {
            this.normalTextColor = normalTextColor;
            return this;
        }

        public PopupMenuBuilder setSelectedTextColor(int selectedTextColor) {
            this.selectedTextColor = selectedTextColor;
            return this;
        }

        public PopupMenuBuilder setListener(OnMenuItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PopupMenuBuilder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public PopupMenuBuilder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }
    }
}
