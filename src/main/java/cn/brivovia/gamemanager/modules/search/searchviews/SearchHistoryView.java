/*
 * Shows recent search keywords as wrapped chips, at most two lines, and keeps the in-memory list
 * and the persisted SearchHistory in step. loadHistory reads SearchHistory, tags each entry as
 * "history" and calls bindKeywords. bindKeywords wires the layout, adapter and clear button, and
 * observes the list so any change refreshes the chips. bindKeywords must run before addKeyword,
 * clearAll or setVisible, because those use the list and layout it sets. postSave and cancelSave
 * schedule and cancel a delayed stats report of the keywords shown.
 */
package cn.brivovia.gamemanager.modules.search.searchviews;

import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.gamemanager.modules.search.SearchStats;
import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;
import cn.brivovia.gamemanager.modules.search.searchviews.adapter.KeywordAdapter;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uikit.generic.NGLineBreakLayout;

import com.norrirel.adapter.model.AbstractAdapterObserver;
import com.norrirel.adapter.model.AdapterList;

import java.util.List;

public class SearchHistoryView extends BaseSearchView {

    /**
     * Cap used by addKeyword. When ten keywords are held, a new keyword evicts the last one.
     */
    private static final int MAX_HISTORY = 10;

    public static final char SEPARATOR = '`';

    AdapterList<KeywordInfo> keywords;

    KeywordAdapter searchAdapter;

    NGLineBreakLayout lineLayout;

    KeywordAdapter.KeywordClickListener<KeywordInfo> listener;

    public SearchHistoryView(@NonNull View itemView) {
        this.rootView = itemView;
        this.context = rootView.getContext();
    }

    public void loadHistory() {
        AdapterList<KeywordInfo> updateKeywords = new AdapterList<>();
        List<String> historyList = SearchHistory.getInstance().getHistory();
        for (String key : historyList) {
            updateKeywords.add(new KeywordInfo(key, "history"));
        }
        bindKeywords(updateKeywords);
    }

    /**
     * Reports the bound keywords to SearchStats 500 ms later. cancelSave drops a report that is
     * still pending.
     */
    public void postSave() {
        if (keywords != null) {
            TaskRunner.postDelayed(500, saveRunnable);
        }
    }

    public void cancelSave() {
        TaskRunner.cancel(saveRunnable);
    }

    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            if (keywords != null) {
                SearchStats.reportHistoryShow(keywords);
            }
        }
    };


    public void bindKeywords(@NonNull AdapterList<KeywordInfo> data) {
        keywords = data;
        // The observer is registered before lineLayout is looked up below, hence the null check in
        // onChanged. Each bindKeywords call adds an observer to the list it receives, and refresh
        // removes them.
        keywords.registerObserver(new AbstractAdapterObserver() {
            @Override
            public void onChanged() {
                if (lineLayout != null) {
                    searchAdapter.setKeywords(keywords);
                    setVisible(View.VISIBLE);
                }
            }
        });

        lineLayout = findView(R.id.ly_items);
        lineLayout.setGravity(Gravity.LEFT);
        lineLayout.setMaxLine(2);
        searchAdapter = new KeywordAdapter(context);
        lineLayout.setAdapter(searchAdapter);
        View clearView = findView(R.id.sv_clear);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchStats.reportBlockClick();
                new ConfirmDialog.Builder().setTitle("")
                        .setMessage("是否清空历史记录")
                        .showWithListener(new ConfirmDialog.ActionListener() {
                            @Override
                            public void onPositive() {
                                SearchStats.reportBlockClick();
                                // Only the positive button clears both the chips and the stored
                                // history.
                                clearAll();
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
            }
        });

        // Initial fill: the new adapter gets the list now instead of waiting for a change event.
        // An empty list leaves the panel's visibility as it was.
        if (keywords.size() > 0) {
            searchAdapter.setKeywords(keywords);
            setVisible(View.VISIBLE);
        }

    }

    private String joinKeywords() {
        if (keywords.size() > 0) {
            StringBuilder builder = new StringBuilder();
            int count = 0;
            for (KeywordInfo info : keywords) {
                builder.append(info.getKeyword());
                count++;
                if (count < keywords.size()) {
                    builder.append(SEPARATOR);
                }
            }
            return builder.toString();
        }
        return null;
    }

    public void clearAll() {
        keywords.clear();
        SearchHistory.getInstance().clear();
    }

    public void addKeyword(KeywordInfo query) {
        // Moves an existing keyword to the front. Otherwise, if the list already holds MAX_HISTORY
        // entries, the last one is dropped first. Example: ten entries without the query means the
        // last is removed, the query goes in at index 0, and the size stays ten.
        if (keywords != null && keywords.size() > 0) {
            int keytopReplace = keywords.indexOf(query);
            if (keytopReplace != -1) {
                keywords.remove(keytopReplace);
            } else {
                if (keywords.size() >= MAX_HISTORY) {
                    keywords.remove(keywords.size() - 1);
                }
            }
        }
        keywords.add(0, query);
        // Also persists the keyword, and SearchHistory removes its own duplicates.
        SearchHistory.getInstance().add(query.getKeyword());
    }

    @Override
    public void setVisible(int visible) {
        int vi = View.GONE;
        // Shows the panel only when VISIBLE is requested and the adapter has items. Any other
        // request, or an empty adapter, gives GONE, never INVISIBLE.
        if (lineLayout.getAdapter().getCount() > 0 && visible == View.VISIBLE) {
            vi = View.VISIBLE;
        }
        // Skips the setVisibility call when the view is already in the target state.
        if (this.rootView.getVisibility() != vi) {
            this.rootView.setVisibility(vi);
        }
    }


    @Override
    public void refresh() {
        if (keywords != null) {
            // Detaches every observer from the current list, so later changes no longer touch the
            // chips.
            keywords.unregisterAll();
        }
    }

    public void setListener(KeywordAdapter.KeywordClickListener<KeywordInfo> listener) {
        this.listener = listener;
        // The listener reaches the adapter here only if bindKeywords has already created one.
        if (searchAdapter != null) {
            searchAdapter.setClickListener(listener);
        }
    }
}
