/*
 * Receives the loaded search history, installs it as the model's history list and records how many
 * entries were shown.
 */
package cn.brivovia.search.suggestion.history;

import java.util.List;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.search.model.Callback;
import cn.brivovia.search.model.SearchHistoryModel;

final class HistoryDataCallback implements Callback {
    final HistoryPresenter presenter;

    HistoryDataCallback(HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResult(Object data) {
        List<String> histories = (List<String>) data;
        ((SearchHistoryModel) presenter.model).getHistory().replaceData(histories);
        // A null result counts as zero entries; a list of 3 is reported as "3".
        int resultNumber = 0;
        if (histories != null) {
            resultNumber = histories.size();
        }
        StatManager.getInstance().recordWithThree("block_show", "ss_ls", null, String.valueOf(resultNumber));
    }
}
