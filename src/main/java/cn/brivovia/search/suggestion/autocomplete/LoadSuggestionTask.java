/*
 * Background task that calls SuggestionPresenter2.loadSuggestions for one keyword, using the
 * thread type and priority given to it. SuggestionPresenter2.handleMessage schedules one on a
 * network thread with higher priority for each message with code 700.
 */
package cn.brivovia.search.suggestion.autocomplete;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadPriority;
import cn.brivovia.library.task.async.ThreadType;

final class LoadSuggestionTask extends BaseTask {
    final SuggestionPresenter2 presenter;
    final String keyword;

    LoadSuggestionTask(SuggestionPresenter2 suggestionPresenter2, ThreadType threadType, ThreadPriority threadPriority, String str) {
        super(threadType, threadPriority);
        this.presenter = suggestionPresenter2;
        this.keyword = str;
    }

    @Override
    public final void run() {
        this.presenter.loadSuggestions(this.keyword);
    }
}
