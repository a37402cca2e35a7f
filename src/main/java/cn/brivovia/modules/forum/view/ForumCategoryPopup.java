/*
 * Shows a full-screen popup that lists forum categories as a wrapping grid of buttons, with a
 * default entry placed first and preselected. The constructor inflates the layout, builds the grid
 * once from the supplied Type list, and then sets up the window. Item clicks go to a
 * CategorySelectHandler through the grid adapter. Taps on the background and dismissal of the
 * window both reach the public listener as onCategoryDismiss through two small listener classes
 * that read the listener field. The listener field must be assigned by the caller, and a null
 * value silently drops those events.
 */
package cn.brivovia.modules.forum.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.brivovia.gamemanager.home.category.model.CategoryInfo;
import cn.brivovia.library.uilib.adapter.categoryrank.CategoryRankAdapter;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.modules.forum.model.pojo.Type;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import elritia.wk.R;

public final class ForumCategoryPopup extends PopupWindow {
    private LinearLayout scrollContainer = null;
    private RelativeLayout blackBackground = null;
    private View contentView;
    private Context context;
    /**
     * Pixel size read from a dimension resource in the constructor; it is public and is not used
     * within this class.
     */
    public int itemWidth;
    private int itemMargin;
    public CategorySelectListener listener;
    /**
     * Passed to the grid adapter in buildCategoryList, so item taps go to this handler rather than
     * directly to the popup.
     */
    private cn.brivovia.gamemanager.home.category.CategoryItemClickListener categoryClickListener = new CategorySelectHandler(this);

    /**
     * Callback for the popup's owner. onCategoryDismiss is fired by the two popup listener
     * classes, and onCategorySelected takes two strings.
     */
    public interface CategorySelectListener {
        void onCategoryDismiss();

        void onCategorySelected(String str, String str2);
    }

    public ForumCategoryPopup(Context context, ArrayList<Type> categories) {
        super(context);
        this.context = context;
        // The layout is inflated with a null parent because the popup window, not a view
        // hierarchy, owns it.
        contentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.forum_theme_category_select_layout, null);
        blackBackground = (RelativeLayout) contentView.findViewById(R.id.category_rank_relative_black_category);
        scrollContainer = (LinearLayout) contentView.findViewById(R.id.category_rank_linear_scroll_category);
        itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.size_66);
        itemMargin = context.getResources().getDimensionPixelOffset(R.dimen.size_35);
        // The grid is added to the scroll container before setContentView, so the window first
        // measures the content with the categories already present.
        buildCategoryList(categories);
        setContentView(contentView);
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setAnimationStyle(R.style.forum_category_slide);
        // A non-null background drawable is set together with outside-touchable and focusable, so
        // that the window can react to touches outside its content.
        setBackgroundDrawable(new BitmapDrawable());
        // Window dismissal and a tap on the content root both end in onCategoryDismiss; the root
        // tap alone leaves the window open.
        setOnDismissListener(new CategoryPopupDismissListener(this));
        contentView.setOnClickListener(new CategoryPopupClickListener(this));
    }

    /**
     * Builds the grid only when a list is given and the container is still empty, so a second call
     * never duplicates the grid. A null list leaves the popup with no grid.
     */
    private void buildCategoryList(ArrayList<Type> categories) {
        if (categories != null && scrollContainer.getChildCount() <= 0) {
            scrollContainer.removeAllViews();
            List<CategoryInfo> categoryInfos = new LinkedList<>();
            // The default entry always sits at index 0, ahead of the caller's categories, and its
            // key uses the same "id,type" comma format as the others.
            CategoryInfo categoryDefault = new CategoryInfo("", "-9999,TYPE_TYPE_DEFAULT", context.getString(R.string.default_category));
            categoryInfos.add(categoryDefault);
            Iterator<Type> it = categories.iterator();
            while (it.hasNext()) {
                Type category = it.next();
                // Keys join the category's id and type with a comma; for example, id 12 with type
                // "a" gives "12,a". The caller's order is kept after the default entry.
                CategoryInfo info = new CategoryInfo("", category.id + "," + category.type, category.name);
                categoryInfos.add(info);
            }
            NGLineBreakLayout gridView = new NGLineBreakLayout(context);
            gridView.setDefaultGridAttr();
            // 5dp converted to pixels.
            int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, context.getResources().getDisplayMetrics());
            gridView.setHorizontalSpacing(spacing);
            gridView.setVerticalSpacing(spacing);
            CategoryRankAdapter adapter = new CategoryRankAdapter(context, categoryClickListener);
            adapter.selectedTextColor = R.color.forum_category_selected;
            // Position 0 is the default entry added above, so the grid opens with the default
            // category highlighted.
            adapter.setSelectedPosition(0);
            List<CategoryRankAdapter> adapters = new ArrayList<>();
            adapters.add(adapter);
            // The adapter's shared adapter list is given exactly one member, this adapter itself.
            adapter.adapters = adapters;
            adapter.setCategories(categoryInfos);
            adapter.buttonBackgroundRes = R.drawable.forum_native_category_grid_selector;
            adapter.textSize = 12;
            gridView.setAdapter(adapter);
            // The grid fills the container's width and wraps its content's height.
            scrollContainer.addView(gridView, -1, -2);
        }
    }
}
