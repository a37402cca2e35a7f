/*
 * Binds one autocomplete suggestion row: keyword text styled by the listener's getSpannable, and
 * an optional count line. The adapter's listener must implement ItemClickListener, since binding
 * casts to it. A click reports an associate-click statistic and forwards to onWordClick, and a row
 * that stays visible reports an associate-show statistic, both with 1-based positions.
 */
package cn.brivovia.gamemanager.modules.search.searchviews;

import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.gamemanager.modules.search.SearchStats;
import cn.brivovia.gamemanager.modules.search.pojo.AutoCompleteWord;
import cn.brivovia.gamemanager.modules.search.searchviews.callback.ItemClickCallback;
import cn.brivovia.library.stat.BizLogItemViewHolder;

import com.norrirel.adapter.model.NotifiableList;

import java.text.DecimalFormat;

public class AutoCompleteItemView extends BizLogItemViewHolder<AutoCompleteWord> {
    private TextView keywordView;
    private TextView countView;
    private int position;

    public AutoCompleteItemView(View itemView) {
        super(itemView);
        keywordView = (TextView) itemView.findViewById(R.id.tv_keyword);
        countView = (TextView) itemView.findViewById(R.id.tv_keyword_desc);
    }

    @Override
    public void onBindItem(NotifiableList dataList, int position, AutoCompleteWord item) {
        super.onBindItem(dataList, position, item);
        this.position = position;
        ItemClickListener clickListener = (ItemClickListener) getListener();
        keywordView.setText(clickListener.getSpannable(item, this.position));
        // When showCount is 0 or less, countView is hidden so a recycled holder does not keep the
        // previous count.
        if (item.showCount > 0) {
            countView.setVisibility(View.VISIBLE);
            // wordSourceType 1 selects the game-count string; any other value selects the
            // topic-count string.
            if (item.wordSourceType == 1) {
                countView.setText(getContext().getString(R.string.search_game_count, formatCount(item.showCount)));
            } else
                countView.setText(getContext().getString(R.string.search_topic_count, formatCount(item.showCount)));
        } else {
            countView.setVisibility(View.GONE);
        }

    }



    /**
     * Example: 9999 is returned as 9999; 12345 becomes 1.2345 after float division by 10000, the
     * #.# pattern rounds it to 1.2, and the result is 1.2 followed by 万. Zero or a negative count
     * gives an empty string.
     */
    public String formatCount(long count) {
        DecimalFormat format = new DecimalFormat("#.#");
        if (count <= 0) {
            return "";
        }
        if (count < 10000L) {
            return String.valueOf(count);
        }
        return format.format(count * 1.0f / 10000) +
                "万";

    }

    @Override
    public void onBindItemWithArgs(NotifiableList dataList, final int position, final AutoCompleteWord item, Object extra) {
        super.onBindItemWithArgs(dataList, position, item, extra);

        // A new listener is set on each bind so it captures this row's item and position; the
        // statistic gets position + 1, the callback the 0-based position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchStats.reportAssociateClick(getData(), position + 1);
                ItemClickListener clickListener = (ItemClickListener) getListener();
                if (clickListener != null) {
                    clickListener.onWordClick(v, item, position);
                }
            }
        });
    }

    @Override
    protected void onVisibilityStarted() {
        super.onVisibilityStarted();
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        // The show statistic is sent from onStayVisible, with the holder's current position plus
        // one.
        SearchStats.reportAssociateShow(getData(), getItemPosition() + 1);
    }

    /**
     * Contract for the adapter's listener: onWordClick handles taps and getSpannable supplies the
     * formatted keyword text for a row.
     */
    public interface ItemClickListener<D> extends ItemClickCallback<D> {
        void onWordClick(View view, D data, int position);

        Spannable getSpannable(D d, int position);
    }
}
