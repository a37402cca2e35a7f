/*
 * Builds the header of a category detail page. It inflates its layout, fills a four-column grid
 * with subcategory tags, and sets up a filter label and a sort button, then registers for two
 * framework notifications. Tapping the filter area or the sort button goes through listener
 * classes. showSelectDialog builds a full-screen popup with its own CategoryStatementView once and
 * caches it in selectDialog. When a "category_option_change" message arrives, buildOptionNames
 * uses statementItems to turn the chosen condition and option flags into display names, and these
 * become the filter label.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.category.detail.model.CategoryStatementItemData;
import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.uilib.generic.base.ViewUtils;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DisplayUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryDetailHeaderView extends LinearLayout implements NotifyListener {

    /**
     * Grid of subcategory buttons; its contents come from tagAdapter.
     */
    private NGLineBreakLayout tagLayout;

    /**
     * Created on the first setTagData call with non-null data; later calls only notify it.
     */
    private SubCategoryAdapter tagAdapter;

    /**
     * Filter label: it shows either the default label or the chosen option names joined with '|'.
     */
    private TextView choiceText;

    private SVGImageView sortButton;

    /**
     * Set by setTagData. The adapter reads it on every getCount and getView call, so the adapter
     * is only created after this field is non-null.
     */
    CategorySelectItemData categoryData;

    /**
     * Inline statement board; init hides it.
     */
    CategoryStatementView statementView;


    /**
     * Three sort labels; init makes the first one the default selection.
     */
    String[] sortOptions = new String[]{"下载最多", "最新上架", "评分最高"};

    String selectedSort;

    /**
     * Cached popup. It is null until the first showSelectDialog call and is built only once while
     * non-null.
     */
    PopupWindow selectDialog;

    /**
     * Condition list used both to name chosen options and to fill a popup when it is built.
     */
    List<CategoryStatementItemData> statementItems = new ArrayList<>();

    /**
     * Forgets the cached popup so the next showSelectDialog builds a new one; always returns null.
     */
    static PopupWindow clearSelectDialog(CategoryDetailHeaderView view, PopupWindow window) {
        view.selectDialog = null;
        return null;
    }

    /**
     * Static helper that takes the header explicitly. It builds the popup on first use, then
     * positions and shows it on every call.
     */
    static void showSelectDialog(CategoryDetailHeaderView view) {
        if (view.selectDialog == null) {
            view.selectDialog = new PopupWindow(view.getContext());
            // Focusable and outside-touchable with a transparent background, so touches outside
            // the content reach the popup.
            view.selectDialog.setFocusable(true);
            view.selectDialog.setOutsideTouchable(true);
            view.selectDialog.setTouchable(true);
            view.selectDialog.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            view.selectDialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            view.selectDialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Style 0 turns off the window animation; the AnimatorSet below animates the content
            // instead.
            view.selectDialog.setAnimationStyle(0);
            View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.category_select_dialog, null);
            dialogView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout container = new LinearLayout(view.getContext());
            // The wrapper is a fixed 500dp tall and starts fully transparent.
            container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(view.getContext(), 500.0F)));
            container.setBackgroundColor(view.getResources().getColor(R.color.transparent_00));
            container.addView(dialogView);
            CategoryStatementView dialogStatementView = (CategoryStatementView) dialogView.findViewById(R.id.statement);
            // The popup's statement view gets the current statementItems only here, so lists set
            // later with setStatementData do not reach a popup that is already built.
            dialogStatementView.setData(view.statementItems);
            view.selectDialog.setContentView(container);
            dialogView.findViewById(R.id.btn_category_close).setOnClickListener(new HeaderPopupCancelListener(view));
            view.selectDialog.setOnDismissListener(new HeaderPopupDismissListener(view));
            dialogView.findViewById(R.id.dialog_Comfirm).setOnClickListener(new StatementConfirmClickListener(view, dialogStatementView));
            dialogView.clearAnimation();
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator.ofInt(container, "backgroundColor",
                    new int[]{view.getResources().getColor(R.color.transparent_00),
                    view.getResources().getColor(R.color.dialog_page_background)}).setEvaluator(new ArgbEvaluator());
            // Slides the dialog content from 343dp above its resting place down to 0.
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(dialogView, "translationY",
                    new float[]{-DisplayUtil.dpToPx(view.getContext(), 343.0F), 0.0F});
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.playTogether(new Animator[]{translateAnimator});
            // Plays only translateAnimator, over 200 ms with deceleration; the start is posted to
            // the container through HeaderDialogShowTask.
            animatorSet.setDuration(200L);
            animatorSet.addListener(new HeaderDialogCallback(view, container));
            container.post(new HeaderDialogShowTask(view, animatorSet));
        }
        // From API 24 the popup is placed with absolute screen coordinates; on API 25 its height is also fitted to the screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Screen y of the header's bottom edge. Example: top at y=200 and height 120 give
            // bottom=320, so the popup opens at y=200, the header's top.
            int bottom = location[1] + view.getHeight();
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                int screenHeight = DensityUtil.getScreenHeight(view.getContext());
                // Sizes the popup from the header's top to the screen bottom. Example:
                // 1920-320+120 = 1720 px.
                view.selectDialog.setHeight(screenHeight - bottom + view.getHeight());
            }
            view.selectDialog.showAtLocation(view, Gravity.NO_GRAVITY, 0, bottom - view.getHeight());
        } else {
            // A negative y offset equal to the header's height makes the drop-down start at the
            // header's top instead of below it.
            view.selectDialog.showAsDropDown(view, 0, -view.getHeight());
        }
    }

    public CategoryDetailHeaderView(Context context) {
        super(context);
        init();
    }

    public CategoryDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates into this view (attachToRoot is true) and registers this view as a NotifyListener,
     * so onNotify runs for both ids.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.category_detail_header, this, true);

        GenericFramework.getInstance()
                .getEnvironment()
                .registerNotification("notifi_show_hide_statement_board", this);

        GenericFramework.getInstance()
                .getEnvironment()
                .registerNotification("category_option_change", this);
        tagLayout = (NGLineBreakLayout) findViewById(R.id.line_break_layout);

        // Four tags per row, with 8dp between rows and 21dp between columns.
        tagLayout.setNumColumns(4);
        tagLayout.setVerticalSpacing(DensityUtil.dipToPx(getContext(), 8));
        tagLayout.setHorizontalSpacing(DensityUtil.dipToPx(getContext(), 21));

        choiceText = (TextView) findViewById(R.id.btn_category_choice);
        choiceText.setText("筛选");

        Drawable left = SvgDrawables.createTintedDrawable(getContext(), R.raw.ng_classify_unfold_icon, R.color.color_999999);
        // The fold icon is sized to 10x10dp and passed as the right-hand compound drawable.
        left.setBounds(0, 0, ViewUtils.dipToPxRounded(getContext(), 10), ViewUtils.dipToPxRounded(getContext(), 10));
        choiceText.setCompoundDrawables(null, null, left, null);

        sortButton = (SVGImageView) findViewById(R.id.btn_sort);
        SvgDrawable svgDrawableSort = SvgDrawables.createSvgDrawable(R.raw.ng_sort_icon);
        SvgDrawable svgDrawableSortPress =
                (SvgDrawable) SvgDrawables.createTintedDrawable(getContext(), R.raw.ng_sort_icon, R.color.color_f67b29);
        // Plain sort icon, with the tinted variant as the second state drawable.
        sortButton.setSVGSelectorDrawable(svgDrawableSort, svgDrawableSortPress, svgDrawableSort);
        selectedSort = sortOptions[0];
        sortButton.setOnClickListener(new HeaderSortClickListener(this));
        View container = findViewById(R.id.ll_container);
        container.setOnClickListener(new HeaderFilterClickListener(this));
        statementView = (CategoryStatementView) findViewById(R.id.statement);
        statementView.setVisibility(View.GONE);
    }

    /**
     * Set-once flag read through consumePendingChange.
     */
    private boolean pendingChange = false;

    /**
     * Test-and-clear: after the flag is set, it returns true once, then false until the flag is
     * set again.
     */
    public final boolean consumePendingChange() {
        if (pendingChange) {
            pendingChange = false;
            return true;
        }
        return false;
    }

    /**
     * Null data is ignored. Otherwise the data becomes categoryData and the tag grid is rebuilt
     * from it.
     */
    public void setTagData(CategorySelectItemData data) {
        if (data != null) {

            String tag = data.selectSubCateFlag;

            this.categoryData = data;
            if (!TextUtils.isEmpty(tag)) {
                this.categoryData.selectSubCateFlag = tag;
            }
            // The first call attaches a new adapter; later calls only notify, so the grid reads
            // the new categoryData again.
            if (tagAdapter == null) {
                tagAdapter = new SubCategoryAdapter(getContext());
                tagLayout.setAdapter(tagAdapter);
            } else {
                tagAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the list reference with no copy. buildOptionNames uses it, and so does any popup
     * built after this call.
     */
    public void setStatementData(List<CategoryStatementItemData> data) {
        statementItems = data;
    }


    /**
     * Parses options as a JSON array of {conditionFlag, optionFlag} objects. For each entry, it
     * appends the name of every option whose flag matches inside items whose conditionFlag
     * matches, each followed by '|'. Example:
     * [{"conditionFlag":"a","optionFlag":"x"},{"conditionFlag":"b","optionFlag":"y"}] where x and
     * y are named "Free" and "New" gives "Free|New".
     */
    private static String buildOptionNames(String options, List<CategoryStatementItemData> items) {
        StringBuilder sb = new StringBuilder();
        try {
            JSONArray root = new JSONArray(options);
            int count = root.length();
            for (int i = 0; i < count; i++) {
                JSONObject optionObj = root.optJSONObject(i);
                if (optionObj == null) {
                    // Entries that are not objects are skipped. optString returns "" for a missing
                    // key, so such an entry can match only flags equal to "".
                    continue;
                }
                String conditionFlag = optionObj.optString("conditionFlag");
                String optionFlag = optionObj.optString("optionFlag");
                for (CategoryStatementItemData item : items) {
                    if (item.conditionFlag.equals(conditionFlag)) {
                        for (CategoryStatementItemData.Option option : item.options) {
                            if (option.flag.equals(optionFlag)) {
                                sb.append(option.name).append("|");
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }

        // Drops the trailing '|'; an empty builder gives "".
        return sb.length() > 0 ? sb.subSequence(0, sb.length() - 1).toString() : sb.toString();
    }

    @Override
    public void onNotify(BizMessage bizMessage) {
        // A show/hide message leaves the label unchanged.
        if (bizMessage.id.equals("notifi_show_hide_statement_board")) {

        } else if (bizMessage.id.equals("category_option_change")) {
            // A message with no bundle changes nothing; an empty name result puts back the default
            // label.
            if (bizMessage.bundle != null) {
                String names = buildOptionNames(bizMessage.bundle.getString("bundle_data"), statementItems);
                if (!TextUtils.isEmpty(names)) {
                    choiceText.setText(names);
                } else {
                    choiceText.setText("筛选");
                }
            }
        }
    }

    /**
     * Binds one CheckableButton per subcategory in categoryData. Buttons are matched to
     * subcategories by position only.
     */
    final class SubCategoryAdapter extends BaseAdapter {
        private Context context;
        final CategoryDetailHeaderView headerView = CategoryDetailHeaderView.this;

        public SubCategoryAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public final int getCount() {
            // A null subcategory list counts as no tags.
            return categoryData.subCategorys == null ? 0 : categoryData.subCategorys.size();
        }

        @Override
        public final Object getItem(int position) {

            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            CheckableButton button;
            if (null == convertView) {
                button = new CheckableButton(context);
                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                button.setGravity(Gravity.CENTER);
                button.setTextColor(Color.WHITE);
                // Sets checked color 0 (Color.TRANSPARENT) and unchecked color white.
                // CheckableButton treats 0 as unset, so checked tags use its default orange
                // resource color.
                button.setTextColor(Color.TRANSPARENT, Color.WHITE);
                button.setPadding(0, DensityUtil.dipToPx(context, 1), 0, DensityUtil.dipToPx(context, 1));
                button.setMaxLines(1);
                button.setEllipsize(TextUtils.TruncateAt.END);
                convertView = button;
            } else {
                // Recycled buttons keep the styling from first creation; only the text, listener
                // and checked state are bound again.
                button = (CheckableButton) convertView;
            }
            button.setText(categoryData.subCategorys.get(position).name);

            // A new listener is attached on each bind so it carries the current position.
            button.setOnClickListener(new SubCategoryClickListener(this, position));

            // A tag is checked only when selectSubCateFlag is non-empty and equals that
            // subcategory's statFlag.
            if (!TextUtils.isEmpty(categoryData.selectSubCateFlag) && categoryData.selectSubCateFlag.equals(categoryData.subCategorys.get(position).statFlag)) {
                button.setChecked(true);
            } else {
                button.setChecked(false);
            }
            return convertView;
        }

    }

}
