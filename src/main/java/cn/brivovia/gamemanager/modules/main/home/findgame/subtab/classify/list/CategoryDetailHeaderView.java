/*
 * Shows a bar of three dropdown tabs (sort order, package size and content type) above a category
 * game list, and reports the user's picks to an OnStateChangedListener. Each tab's click sets
 * filterIndex, builds a list of OptionItem rows and calls showPopup. showPopup shows those rows in
 * a three-column grid under the shared anchor line. The popup's item click reads filterIndex to
 * decide which tab changed. For the two filter tabs it writes the picked flag into the shared
 * statementData entry before notifying, and every pick dismisses the popup. The setters sort,
 * content and size text only restyle the tabs, with no callback or logging.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.list;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryStatementData;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.opentest.view.CategoryStatementDialog;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.NGRecyclerView;
import cn.brivovia.library.uikit.generic.popup.PopupMenuHelper;
import cn.elravo.svg.SvgDrawables;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailHeaderView extends LinearLayout {
    /**
     * The three sort labels, read from resources in initViews. A label's index plus one is the
     * code passed to onSortChanged, and index 0 is the only label shown unhighlighted.
     */
    private String[] sortOptions;
    /**
     * Says which popup is open: -1 for sort, 0 for size (statementData entry 0), 1 for content
     * type (entry 1). Each tab's click sets it, and the popup item handler reads it when the pick
     * arrives.
     */
    private int filterIndex = -1;

    /**
     * Label of the current sort. Popup picks are compared with it so that choosing the same order
     * again changes nothing. It starts as sortOptions[0].
     */
    private String sortText;

    private CheckedTextView sortTypeView;
    private CheckedTextView sizeTypeView;
    private CheckedTextView contentTypeView;// 内容 类型

    /**
     * The most recent popup; each showPopup call replaces it with a newly built window.
     */
    private PopupWindow mPopupWindow;
    /**
     * Filter groups whose positions must match filterIndex (0 size, 1 content type). It starts
     * empty, so a popup opened before setStatementData offers only the "all" row.
     */
    private List<CategoryStatementData.CategoryStatementItemData> statementData = new ArrayList<>();

    private CategoryStatementDialog statementDialog;

    private OnStateChangedListener stateChangedListener;
    /**
     * Sent as the column value in every stat event below; it stays null until setCateTag is
     * called.
     */
    private String cateTag;

    public CategoryDetailHeaderView(Context context) {
        super(context);
        init();
    }

    public CategoryDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CategoryDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setCateTag(String cateTag) {
        this.cateTag = cateTag;
    }

    /**
     * Reads the tab's displayed label; setSortText and popup picks keep it equal to sortText.
     */
    public String getSortText() {
        return sortTypeView.getText().toString();
    }

    public String getContentText() {
        return contentTypeView.getText().toString();
    }

    public String getSizeText() {
        return sizeTypeView.getText().toString();
    }

    /**
     * Restores a sort label without logging or calling the listener. sortOptions[0] clears the
     * highlight, and either other label sets it. A string matching none of the three is still
     * shown, but the checked state stays as it was, and the typeface follows that state.
     */
    public void setSortText(String cateSort) {
        sortText = cateSort;
        sortTypeView.setText(sortText);
        if (sortOptions[0].equals(cateSort)) {
            sortTypeView.setChecked(false);
        } else if (sortOptions[1].equals(cateSort)) {
            sortTypeView.setChecked(true);
        } else if (sortOptions[2].equals(cateSort)) {
            sortTypeView.setChecked(true);
        }

        if (sortTypeView.isChecked()) {
            sortTypeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            sortTypeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Checked, and shown bold, whenever the label differs from the "all types" string.
     * statementData and its optionFlag are left untouched.
     */
    public void setContentText(String cateContent) {
        contentTypeView.setText(cateContent);
        contentTypeView.setChecked(!getContext().getString(MainResources.string.all_type_text).equals(cateContent));

        if (contentTypeView.isChecked()) {
            contentTypeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            contentTypeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Same rule as the content tab, compared against the "all sizes" string.
     */
    public void setSizeText(String cateSize) {
        sizeTypeView.setText(cateSize);
        sizeTypeView.setChecked(!getContext().getString(MainResources.string.all_size_text).equals(cateSize));

        if (sizeTypeView.isChecked()) {
            sizeTypeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            sizeTypeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        // Attaches the inflated children to this view; it must run before initViews, whose
        // findViewById calls need them.
        LayoutInflater.from(getContext())
                .inflate(MainResources.layout.category_detail_header, this, true);

        initViews();
    }

    private void initViews() {
        // Built here, inside every constructor's init, so sortOptions is never null when
        // setSortText runs.
        sortOptions = new String[]{
                getResources().getString(MainResources.string.default_sort_text),
                getResources().getString(MainResources.string.new_sort_text),
                getResources().getString(MainResources.string.likemore_sort_text)
        };
        sortText = sortOptions[0];
        // A single anchor shared by all three popups, so each opens at the same place and width.
        final View pop_line = findViewById(MainResources.id.category_header_button_line);

        sortTypeView = findViewById(MainResources.id.sort_type);
        // Each tab builds its own selector instead of sharing one, because a drawable carries the
        // state of the view it is drawn on.
        StateListDrawable drawable_indicator = SvgDrawables.pressedSelector(MainResources.drawable2.ng_more_icon_unfold, MainResources.drawable2.ng_more_icon_folded);
        sortTypeView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_indicator, null);
        sortTypeView.setCompoundDrawablePadding(BackgroundHelper.dpToPx(getContext(), 3.0F));
        // Forwards a tap anywhere in the row to the tab itself, so the popup and the stat event
        // come from one handler.
        findViewById(MainResources.id.sort_type_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sortTypeView.callOnClick();
            }
        });
        sortTypeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BizLogBuilder
                        .ofStat("block_click")
                        .put("ac_column", cateTag)
                        .put("ac_element", "px") // 排序
                        .commit();

                // Marks the sort popup as open; the item handler in showPopup branches on this
                // value.
                filterIndex = -1;
                // Keeps the tab marked as open until the popup's onDismiss2 clears it.
                v.setSelected(true);
                List<OptionItem> options = new ArrayList<>(3);
                for (int i = 0, n = sortOptions.length; i < n; i++) {
                    OptionItem optionItem = new OptionItem();
                    // Only the row equal to sortText is ticked. For example, after picking
                    // sortOptions[2], reopening shows rows 0 and 1 unticked and row 2 ticked.
                    optionItem.selected = sortOptions[i].equals(sortText);
                    optionItem.option.setName(sortOptions[i]);
                    options.add(optionItem);
                }
                showPopup(pop_line, options);
            }
        });

        //内容 类型
        contentTypeView = findViewById(MainResources.id.content_type);
        StateListDrawable Content_drawable_indicator = SvgDrawables.pressedSelector(MainResources.drawable2.ng_more_icon_unfold, MainResources.drawable2.ng_more_icon_folded);
        contentTypeView.setCompoundDrawablesWithIntrinsicBounds(null, null, Content_drawable_indicator, null);
        contentTypeView.setCompoundDrawablePadding(BackgroundHelper.dpToPx(getContext(), 3.0F));
        findViewById(MainResources.id.content_type_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                contentTypeView.callOnClick();
            }
        });
        contentTypeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BizLogBuilder
                        .ofStat("block_click")
                        .put("ac_column", cateTag)
                        .put("ac_element", "lx") // 类型
                        .commit();

                // Content type reads statementData entry 1, so it needs at least two entries; with
                // fewer the popup holds only the "all" row.
                filterIndex = 1;
                v.setSelected(true);
                List<OptionItem> options;
                boolean selected = false;
                if (!statementData.isEmpty() && statementData.size() >= filterIndex + 1) {
                    options = new ArrayList<>(statementData.get(filterIndex).getOptions().size() + 1);
                    for (CategoryStatementData.CategoryStatementItemData.GameCategoryOption gameCategoryOption : statementData.get(filterIndex).getOptions()) {
                        OptionItem item = new OptionItem();
                        item.option = gameCategoryOption;
                        // A row is ticked when its flag equals the group's stored optionFlag.
                        item.selected = statementData.get(filterIndex).optionFlag.equals(gameCategoryOption.getFlag());
                        if (item.selected) {
                            selected = true;//hint:用于作为选中全部的标识
                        }
                        options.add(item);
                    }
                } else {
                    options = new ArrayList<>(1);
                }
                // The "all" row carries an empty flag and is inserted at position 0. It is ticked
                // only when no real option matched. For example, with flags "a" and "b" and
                // optionFlag "b", the rows are all (unticked), a, b (ticked). With optionFlag ""
                // and no option flagged "", "all" is ticked.
                OptionItem item = new OptionItem();
                item.option.setName(getContext().getString(MainResources.string.all_type_text));
                item.option.setFlag("");
                item.selected = !selected;
                options.add(0, item);

                showPopup(pop_line, options);
            }
        });

        sizeTypeView = findViewById(MainResources.id.size_type);
        StateListDrawable Size_drawable_indicator = SvgDrawables.pressedSelector(MainResources.drawable2.ng_more_icon_unfold, MainResources.drawable2.ng_more_icon_folded);
        sizeTypeView.setCompoundDrawablesWithIntrinsicBounds(null, null, Size_drawable_indicator, null);
        sizeTypeView.setCompoundDrawablePadding(BackgroundHelper.dpToPx(getContext(), 3.0F));
        findViewById(MainResources.id.size_type_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sizeTypeView.callOnClick();
            }
        });
        sizeTypeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BizLogBuilder
                        .ofStat("block_click")
                        .put("ac_column", cateTag)
                        .put("ac_element", "bdx") // 包大小
                        .commit();

                // Size uses statementData entry 0, so a single entry is enough for its options to
                // appear.
                filterIndex = 0;
                v.setSelected(true);
                List<OptionItem> options;
                boolean selected = false;
                if (!statementData.isEmpty() && statementData.size() >= filterIndex + 1) {
                    options = new ArrayList<>(statementData.get(filterIndex).getOptions().size() + 1);
                    for (CategoryStatementData.CategoryStatementItemData.GameCategoryOption gameCategoryOption : statementData.get(filterIndex).getOptions()) {
                        OptionItem item = new OptionItem();
                        item.option = gameCategoryOption;
                        item.selected = statementData.get(filterIndex).optionFlag.equals(gameCategoryOption.getFlag());
                        if (item.selected) {
                            selected = true;//hint:用于作为选中全部的标识
                        }
                        options.add(item);
                    }
                } else {
                    options = new ArrayList<>(1);
                }
                OptionItem item = new OptionItem();
                item.option.setName(getContext().getString(MainResources.string.all_size_text));
                item.option.setFlag("");
                item.selected = !selected;//hint:用于作为选中全部的标识
                options.add(0, item);

                showPopup(pop_line, options);
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener stateChangedListener) {
        this.stateChangedListener = stateChangedListener;
    }

    /**
     * Keeps the caller's list itself; popup picks write optionFlag into its entries, so the caller
     * sees those changes through the same objects.
     */
    public void setStatementData(List<CategoryStatementData.CategoryStatementItemData> statementData) {
        this.statementData = statementData;
    }

    public List<CategoryStatementData.CategoryStatementItemData> getStatementData() {
        return statementData;
    }

    /**
     * Creates the dialog only once and gives it statementData at that moment; a later
     * setStatementData does not reach an already created dialog. Results go to onStatementChanged.
     */
    @Deprecated
    private void showStatementDialog() {
        if (statementDialog == null) {
            statementDialog = new CategoryStatementDialog(getContext());
            statementDialog.setItems(statementData);
            statementDialog.setCallback(new ValueCallback<List<CategoryStatementData.CategoryStatementItemData>>() {
                @Override
                public void onReceiveValue(List<CategoryStatementData.CategoryStatementItemData> value) {
                    onStatementReceived(value);
                }

                public void onStatementReceived(List<CategoryStatementData.CategoryStatementItemData> categoryStatementItemDataList) {
                    if (stateChangedListener != null) {
                        stateChangedListener.onStatementChanged(CategoryDetailHeaderView.this, categoryStatementItemDataList);
                    }
                }
            });
        }
        statementDialog.show();
    }

    /**
     * Inflates a new view, adapter and window on every call; options fill a three-column grid in
     * list order, so "all" comes first for the filter tabs.
     */
    private void showPopup(View pop_line, List<OptionItem> options) {
        View popupView = LayoutInflater.from(getContext()).inflate(MainResources.layout.pop_categorys, null);
        NGRecyclerView recyclerView = (NGRecyclerView) popupView.findViewById(MainResources.id.listView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        // Every row uses view type 0, the single registered checkbox layout.
        MultiTypeAdapter<OptionItem> adapter = new MultiTypeAdapter<>(new MultiTypeAdapter.ViewTypeResolver<OptionItem>() {
            @Override
            public int resolveType(List<OptionItem> dataList, int position) {
                return 0;
            }
        });
        adapter.registerWithListener(0, CategoryStateItemViewHolder.ITEM_LAYOUT, CategoryStateItemViewHolder.class, new CategoryStateItemViewHolder.OnItemClickListener<OptionItem>() {
            @Override
            public void onItemClick(View v, OptionItem data, int position) {
                switch (filterIndex) {
                    case -1:
                        // The sort branch takes the picked label from the checkbox text, which
                        // bindOption set from the option name.
                        String value = ((CheckBox) v).getText().toString();
                        if (!TextUtils.equals(value, sortText)) {
                            sortText = value;
                            sortTypeView.setText(sortText);
                            // The checked state, typeface, stat events and callback are all inside
                            // this listener check; the label and sortText above change either way.
                            if (stateChangedListener != null) {
                                sortTypeView.setSelected(false);
                                // The code sent is the label's index plus one: 1 for
                                // sortOptions[0], 2 for [1] and 3 for [2].
                                if (TextUtils.equals(sortOptions[0], value)) {
                                    sortTypeView.setChecked(false);
                                    BizLogBuilder.ofStat("px_sizer").put("column_name", cateTag).put("column_element_name", "mrpx").commit();//默认排序
                                    stateChangedListener.onSortChanged(CategoryDetailHeaderView.this, 1);
                                } else if (TextUtils.equals(sortOptions[1], value)) {
                                    sortTypeView.setChecked(true);
                                    BizLogBuilder.ofStat("px_sizer").put("column_name", cateTag).put("column_element_name", "zxsj").commit();//最新上架
                                    stateChangedListener.onSortChanged(CategoryDetailHeaderView.this, 2);
                                } else if (TextUtils.equals(sortOptions[2], value)) {
                                    sortTypeView.setChecked(true);
                                    BizLogBuilder.ofStat("px_sizer").put("column_name", cateTag).put("column_element_name", "pfzg").commit();//评分最高
                                    stateChangedListener.onSortChanged(CategoryDetailHeaderView.this, 3);
                                }

                                if (sortTypeView.isChecked()) {
                                    sortTypeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                } else {
                                    sortTypeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                }
                            }
                        }
                        break;
                    default:
                        // Re-picking the current flag does nothing except dismiss. This checks
                        // that index filterIndex exists; a popup without that entry still
                        // offers "all".
                        if (statementData.size() > filterIndex
                                && !TextUtils.equals(statementData.get(filterIndex).optionFlag, data.option.getFlag())) {
                            // Stores the pick in the shared entry before notifying, so the
                            // listener reads the new flag in the list it receives.
                            statementData.get(filterIndex).optionFlag = data.option.getFlag();
                            if (filterIndex == 0) {
                                sizeTypeView.setSelected(false);
                                sizeTypeView.setText(data.option.getName());
                                // Only the "all" row has an empty flag, so picking it removes the
                                // highlight and any other option sets it.
                                sizeTypeView.setChecked(!data.option.getFlag().isEmpty());
                                if (sizeTypeView.isChecked()) {
                                    sizeTypeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                } else {
                                    sizeTypeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                }
                                //点击包大小分类

                                if (!data.option.getFlag().isEmpty()) {
                                    // Logs the chosen flag, or "all" when the empty flag was
                                    // picked.
                                    BizLogBuilder.ofStat("bdx_sizer").put("column_name", cateTag).put("column_element_name", data.option.getFlag()).commit();
                                } else {
                                    BizLogBuilder.ofStat("bdx_sizer").put("column_name", cateTag).put("column_element_name", "all").commit();
                                }
                            } else {
                                contentTypeView.setSelected(false);
                                contentTypeView.setText(data.option.getName());
                                contentTypeView.setChecked(!TextUtils.isEmpty(data.option.getFlag()));
                                if (contentTypeView.isChecked()) {
                                    contentTypeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                } else {
                                    contentTypeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                }
                                //点击游戏类型分类
                                if (!data.option.getFlag().isEmpty()) {
                                    BizLogBuilder.ofStat("lx_sizer").put("column_name", cateTag).put("column_element_name", data.option.getFlag()).commit();
                                } else {
                                    BizLogBuilder.ofStat("lx_sizer").put("column_name", cateTag).put("column_element_name", "all").commit();
                                }
                            }

                            // Passes the whole list, not just the changed group, so the listener
                            // sees both filters at once.
                            if (stateChangedListener != null) {
                                stateChangedListener.onStatementChanged(CategoryDetailHeaderView.this, statementData);
                            }
                        }
                        break;
                }
                // Every tap on a row closes the popup, including a repeat of the current choice.
                mPopupWindow.dismiss();
            }

        });
        recyclerView.setAdapter(new HeaderFooterAdapter<>(getContext(), options, adapter));

        // Width matches the anchor line. The Y offset of -3dp lifts the window so it overlaps 3dp,
        // and the extra 3dp in height makes up for that. For example, with a parent 1800px tall,
        // this view's bottom at 400px and 3dp equal to 9px, the height is 1409px and the top sits
        // 9px above the anchor's bottom. The parent must be a ViewGroup or the cast fails.
        final PopupMenuHelper.PopupMenuBuilder builder = new PopupMenuHelper.PopupMenuBuilder().setContext(getContext())
                .setAnchor(pop_line)
                .setDropDown(true)
                .setWidth(pop_line.getWidth())
                // 弹窗高度：父布局中本视图以下的空间再加 3dp
                .setHeight((((ViewGroup) getParent()).getHeight() - getBottom()) + BackgroundHelper.dpToPx(getContext(), 3.0F))
                .setAnimationStyle(0)
                .setOffsetX(0)
                .setOffsetY(BackgroundHelper.dpToPx(getContext(), -3.0F))
                .setListener(new PopupMenuHelper.OnMenuItemClickListener() {
                    @Override
                    public void onDismiss2() {
                        // Any of the three tabs may have opened this popup, so all of them are
                        // cleared.
                        sortTypeView.setSelected(false);
                        sizeTypeView.setSelected(false);
                        contentTypeView.setSelected(false);
                    }

                    @Override
                    public void onItemClick(int position, String btnName, View btn) {

                    }

                });
        mPopupWindow = PopupMenuHelper.buildPopup(builder, popupView);

        // A tap on the popup's root area outside the grid closes it.
        popupView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * One popup row. option is created up front so that sort rows and the "all" row can call
     * setName right away; filter rows replace it with the group's own option object.
     */
    public static class OptionItem {
        public boolean selected = false;
        public CategoryStatementData.CategoryStatementItemData.GameCategoryOption option = new CategoryStatementData.CategoryStatementItemData.GameCategoryOption();
    }

    /**
     * Receives the header's changes: onSortChanged gets a code from 1 to 3, and onStatementChanged
     * gets the shared filter list after a flag changed.
     */
    public interface OnStateChangedListener {
        void onSortChanged(CategoryDetailHeaderView view, int position);

        void onStatementChanged(CategoryDetailHeaderView view, List<CategoryStatementData.CategoryStatementItemData> categoryStatementItemDataList);
    }
}
