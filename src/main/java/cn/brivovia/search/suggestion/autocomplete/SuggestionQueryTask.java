/*
 * Background task that carries one keyword from handleMessage to
 * SuggestionPresenter.fetchSuggestions on the thread type and priority it was built with.
 */
package cn.brivovia.search.suggestion.autocomplete;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

final class SuggestionQueryTask extends BaseTask {

    final SuggestionPresenter presenter;

    final String keyword;

    SuggestionQueryTask(SuggestionPresenter host, ThreadType thread_type, TaskPriority prio, String kw) {
        super(thread_type, prio);
        presenter = host;
        keyword = kw;
    }

    @Override
    public final void run() {
        presenter.fetchSuggestions(keyword);
    }
}
