/*
 * A horizontally scrolling two-row grid of interest tags for one category that records tag shows,
 * clicks and flings as stat events. MultiTypeAdapter binds each item through
 * InterestLabelItemViewHolder. The anonymous InterestLabelCallback registered with it is what the
 * holders cast getListener() to. A tag tap goes from the holder to onItemClick, which flips the
 * item's selected flag, calls the listener set by setOnCheckedChangeListener and logs a click.
 * setData replaces the items and stores the category name that every event sends as column_name.
 */
package cn.brivovia.gamemanager.modules.main.label.interest;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.main.label.LabelResource;
import cn.brivovia.gamemanager.modules.main.label.interest.model.pojo.InterestLabel;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class InterestLabelRecyclerView extends RecyclerView {

    /**
     * With horizontal orientation, the staggered grid's span count is the number of rows, so the
     * tags fill two rows and scroll sideways.
     */
    private static final int SPAN_COUNT = 2;

    private HeaderFooterAdapter<InterestLabel.InterestItem> adapter;

    private List<InterestLabel.InterestItem> items = new ArrayList<>();

    private String columnName;

    /**
     * This must be set before any tag is tapped, because onItemClick calls it without a null
     * check.
     */
    private OnClickListener checkedListener;

    public InterestLabelRecyclerView(Context context) {
        super(context);
        initView();
    }

    public InterestLabelRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InterestLabelRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // View type 0 uses the item_user_label layout. The callback passed here is the object that
        // each holder later casts getListener() back to, for clicks and for the column name in
        // show events.
        multiTypeAdapter.registerWithData(0, LabelResource.LabelLayouts.item_user_label, InterestLabelItemViewHolder.class, new InterestLabelCallback() {

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public String getColumnName() {
                return columnName;
            }

            @Override
            public void onItemClick(View view, InterestLabel.InterestItem item) {
                // The model's flag is toggled first, then the outside listener is told, then the
                // click is logged with the category and tag names.
                item.setSelected(!item.isSelected());
                checkedListener.onClick(view);
                BizLogBuilder.ofStat("block_click")
                        .put("column_name", columnName)
                        .put("user_tag", item.getInterestName())
                        .commit();
            }

        });
        adapter = new HeaderFooterAdapter<>(getContext(), multiTypeAdapter);

        setLayoutManager(new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.HORIZONTAL));
        setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the SETTLING state logs block_slide. That state follows a fling or smooth
                // scroll, so a plain drag that stops without settling logs nothing.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    BizLogBuilder.ofStat("block_slide")
                            .put("column_name", columnName)
                            .commit();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void setData(InterestLabel label) {
        // The items are cleared before the null check, so setData(null) empties the grid but
        // leaves the previous columnName in place.
        adapter.clearItems();
        if (label != null) {
            columnName = label.getInterestTypeName();
            List<InterestLabel.InterestItem> interestItems = label.getInterestItemList();
            // A category whose item list is null leaves the grid empty.
            if (interestItems != null) adapter.addItems(interestItems);
        }
    }

    public void setOnCheckedChangeListener(OnClickListener listener) {
        this.checkedListener = listener;

    }

    public interface InterestLabelCallback {

        int getItemCount();

        void onItemClick(View view, InterestLabel.InterestItem item);

        String getColumnName();
    }

    public static class InterestLabelItemViewHolder extends BizLogItemViewHolder {

        private TextView titleView;

        @Override
        public void bindData(Object o) {
            // The adapter binds through this override, and bind in turn calls super.bindData, not
            // bindData, which would loop back here.
            bind((InterestLabel.InterestItem) o);
        }

        public InterestLabelItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(LabelResource.LabelIds.tv_label);
        }

        @Override
        protected void onStayVisible() {
            super.onStayVisible();
            InterestLabel.InterestItem item = (InterestLabel.InterestItem) getData();
            if(item != null){
                BizLogBuilder.ofStat("block_show")
                        .put("column_name", ((InterestLabelCallback)getListener()).getColumnName())
                        .put("user_tag", item.getInterestName())
                        .commit();
            }
        }

        public void bind(final InterestLabel.InterestItem item) {
            super.bindData(item);
            // The item is stored as the view's tag so the bound tag can be recovered from the
            // view.
            titleView.setTag(item);
            titleView.setText(item.getInterestName());
            // The view's selected state mirrors the item's flag each time the holder is bound.
            titleView.setSelected(item.isSelected());
            titleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((InterestLabelCallback) getListener()).onItemClick(v, item);
                }
            });

        }

    }
}
