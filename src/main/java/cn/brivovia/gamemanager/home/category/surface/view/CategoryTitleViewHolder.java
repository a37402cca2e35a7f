/*
 * Renders one entry of the category navigation list and turns a tap on its title into a
 * "msg_category_switch_page" notification. The notification carries the adapter position and the
 * bound CategoryNavigation. bindData must run before a tap, because onClick sends the navigation
 * that bindData stored. The isSelected flag picks one of two looks: orange bold text on white with
 * the label shown, or dark regular text on light grey with the label hidden.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.category.surface.model.CategoryNavigation;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public final class CategoryTitleViewHolder extends ItemViewHolder implements View.OnClickListener {

    /**
     * Looked up in the constructor; bindData shows or hides it to mark the selected entry.
     */
    private View labelView;
    /**
     * A field initializer runs after super(...) has set itemView and before the constructor body,
     * so the constructor can attach the click listener to this view.
     */
    private TextView titleView = (TextView) this.itemView.findViewById(R.id.tvTitle);
    private CategoryNavigation navigation;

    @Override
    public final void bindData(Object obj) {
        CategoryNavigation categoryNavigation = (CategoryNavigation) obj;
        super.bindData(categoryNavigation);
        this.navigation = categoryNavigation;
        if (categoryNavigation.isSelected) {
            this.titleView.setTextColor(this.itemView.getContext().getResources().getColor(R.color.color_f67b29));
            this.titleView.setBackgroundColor(this.itemView.getContext().getResources().getColor(R.color.white));
            this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
            this.labelView.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setTextColor(this.itemView.getContext().getResources().getColor(R.color.color_333333));
            this.titleView.setBackgroundColor(this.itemView.getContext().getResources().getColor(R.color.color_f7f7f7));
            this.titleView.setTypeface(Typeface.DEFAULT);
            // Hiding uses View.INVISIBLE, so the label keeps its space and titles stay aligned.
            this.labelView.setVisibility(View.INVISIBLE);
        }
        // The name is set the same way for both states; only the colors, typeface and label
        // visibility differ.
        this.titleView.setText(categoryNavigation.name);
    }

    public CategoryTitleViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_title_vh, parent, false));
        this.labelView = this.itemView.findViewById(R.id.tvLabel);
        this.titleView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Only the title gets this listener, so every tap wired up by the constructor passes this
        // check.
        if (view.getId() == R.id.tvTitle) {
            Bundle bundle = new Bundle();
            // The position is read at tap time, so it reflects where the holder sits in the list
            // at that moment, not where it was bound.
            bundle.putInt("bundle_index", getAdapterPosition());
            bundle.putParcelable("bundle_data", this.navigation);
            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("msg_category_switch_page", bundle));
        }
    }
}
