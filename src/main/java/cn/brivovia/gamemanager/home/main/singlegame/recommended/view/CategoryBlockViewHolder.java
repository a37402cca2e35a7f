/*
 * Renders a recommended-category block: a header with a title and an optional "more" link, a
 * divider, and a three-column grid of sub-category cells, each an icon beside a name.
 * onViewCreated builds the view tree and attaches SubCategoryAdapter to the grid. setData2 then
 * stores the category data, records a show stat and tells the adapter to rebuild. The adapter
 * reads categoryData from the enclosing holder rather than keeping its own copy, so the grid
 * follows the last non-null data passed to setData2. Taps go to CategoryMoreClickListener for the
 * link and to SubCategoryClickListener for each cell.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elravo.svg.SvgDrawables;
import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendCategoryData;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.brivovia.library.util.DensityUtil;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public final class CategoryBlockViewHolder extends ItemViewHolder {
    /**
     * Last non-null data bound. It stays null until the first bind, which makes the adapter report
     * zero cells. It is package-visible so SubCategoryClickListener can read the sub-category list
     * through the adapter.
     */
    SingleGameRecommendCategoryData categoryData;
    private NGLineBreakLayout gridLayout;
    private TextView moreView;
    private SubCategoryAdapter subCategoryAdapter;
    private TextView titleView;

    @Override
    public final void setData2(Object obj) {
        // A null argument still reaches super.setData2, but the block below is skipped, so the
        // view keeps showing the previous data.
        SingleGameRecommendCategoryData singleGameRecommendCategoryData = (SingleGameRecommendCategoryData) obj;
        super.setData2(singleGameRecommendCategoryData);
        if (singleGameRecommendCategoryData != null) {
            this.categoryData = singleGameRecommendCategoryData;
            // Recorded on every bind, with the stat key prefixed by "dj_" and the index turned
            // into a string: stat "x" and index 2 give "dj_x" and "2".
            StatManager.getInstance().recordWithSub("block_show", "dj_" + singleGameRecommendCategoryData.stat, "" + singleGameRecommendCategoryData.index);
            // categoryData must be assigned before this call, because getCount and getView read it
            // from the holder when the grid rebuilds.
            this.subCategoryAdapter.notifyDataSetChanged();
            this.titleView.setText(singleGameRecommendCategoryData.title);
            // The "more" link is shown only when operateMode is 1. Every other value hides it with
            // GONE, not INVISIBLE.
            if (this.categoryData.operateMode == 1) {
                this.moreView.setVisibility(View.VISIBLE);
            } else {
                this.moreView.setVisibility(View.GONE);
            }
        }
    }

    public CategoryBlockViewHolder(ViewGroup viewGroup) {
        // Inflates without attaching to the parent; the parent is used for its context and layout
        // parameters only.
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_singlegame_recomend_block, viewGroup, false));
    }

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
        this.titleView = (TextView) this.itemView.findViewById(R.id.titleTextView);
        this.moreView = (TextView) this.itemView.findViewById(R.id.titleMoreView);
        this.moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, SvgDrawables.createSvgDrawable(R.raw.ng_list_title_more_icon_color), null);
        // The header gets 12dp of padding above and below, converted to pixels for the current
        // display; left and right padding are set to zero.
        this.itemView.findViewById(R.id.headerLayout).setPadding(0, DensityUtil.dpToPx(this.itemView.getContext(), 12.0f), 0, DensityUtil.dpToPx(this.itemView.getContext(), 12.0f));
        View divider = new View(this.itemView.getContext());
        divider.setBackgroundColor(Color.parseColor("#ebebeb"));
        // One pixel tall at full width, in the same colour the grid is given for its dividers.
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        ((ViewGroup) this.itemView).addView(divider);
        this.gridLayout = new NGLineBreakLayout(this.itemView.getContext());
        ((ViewGroup) this.itemView).addView(this.gridLayout);
        // Created after the grid exists. Its getView reads the holder's categoryData, which is
        // still null here, so the grid starts empty.
        this.subCategoryAdapter = new SubCategoryAdapter(this.itemView.getContext());
        this.gridLayout.setAdapter(this.subCategoryAdapter);
        this.gridLayout.setNumColumns(3);
        this.gridLayout.setHorizontalSpacing(1);
        this.gridLayout.setVerticalSpacing(1);
        this.gridLayout.setDivider(Color.parseColor("#ebebeb"));
        this.moreView.setOnClickListener(new CategoryMoreClickListener(this));
    }

    final class SubCategoryAdapter extends BaseAdapter {
        private Context context;
        /**
         * Shared by every cell: the same two LayoutParams objects are passed to addView for each
         * new cell, so changing them affects all cells.
         */
        private LinearLayout.LayoutParams imageParams;
        private LinearLayout.LayoutParams textParams;

        public SubCategoryAdapter(Context context) {
            this.context = context;
            // The icon is a 30dp square with 15dp margins on the left, top and bottom and none on
            // the right; the text sits 5dp to its right.
            this.imageParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(context, 30.0f), DensityUtil.dpToPx(context, 30.0f));
            this.imageParams.setMargins(DensityUtil.dpToPx(context, 15.0f), DensityUtil.dpToPx(context, 15.0f), 0, DensityUtil.dpToPx(context, 15.0f));
            this.textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.textParams.setMargins(DensityUtil.dpToPx(context, 5.0f), 0, 0, 0);
        }

        /**
         * Lets SubCategoryClickListener reach the holder, and through it the current categoryData,
         * at click time.
         */
        final CategoryBlockViewHolder getViewHolder() {
            return CategoryBlockViewHolder.this;
        }

        @Override
        public final int getCount() {
            if (CategoryBlockViewHolder.this.categoryData == null) {
                return 0;
            }
            // The grid size equals the full sub-category list; no cap is applied here.
            return CategoryBlockViewHolder.this.categoryData.subCategories.size();
        }

        @Override
        public final Object getItem(int i) {
            return null;
        }

        @Override
        public final long getItemId(int i) {
            return 0;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            LinearLayout linearLayout;
            // A new cell is built only when there is nothing to recycle. The recycled branch
            // relies on child 0 being the icon and child 1 the name, in the order they are added
            // below.
            if (view == null) {
                LinearLayout newLayout = new LinearLayout(this.context);
                newLayout.setOrientation(LinearLayout.HORIZONTAL);
                newLayout.setGravity(19);
                RTRoundImageView iconView = new RTRoundImageView(this.context);
                iconView.setShapeType(0);
                iconView.setCornerRadius(6.0f);
                newLayout.addView(iconView, this.imageParams);
                TextView nameView = new TextView(this.context);
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                nameView.setTextColor(this.context.getResources().getColor(R.color.color_333333));
                newLayout.addView(nameView, this.textParams);
                view = newLayout;
                linearLayout = newLayout;
            } else {
                linearLayout = (LinearLayout) view;
            }
            ((NGImageView) linearLayout.getChildAt(0)).setImageURL(CategoryBlockViewHolder.this.categoryData.subCategories.get(i).iconUrl);
            ((TextView) linearLayout.getChildAt(1)).setText(CategoryBlockViewHolder.this.categoryData.subCategories.get(i).name);
            // A fresh listener is set on each bind, so a recycled cell carries the position it now
            // shows rather than the one it was built for.
            view.setOnClickListener(new SubCategoryClickListener(this, i));
            return view;
        }
    }
}
