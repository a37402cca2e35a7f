/*
 * Word-suggestion holder whose bindView creates a plain SuggestionPresenter before the
 * AutoCompleteHolder base binding runs, so the base class sees a non-null presenter.
 */
package cn.brivovia.search.suggestion.autocomplete;

import android.view.View;

import cn.brivovia.search.model.pojo.AutoCompleteWord;

public final class AutoCompleteWordViewHolder extends AutoCompleteHolder<SuggestionPresenter> implements SuggestionView<AutoCompleteWord> {
    public AutoCompleteWordViewHolder(View view) {
        super(view);
    }

    @Override // cn.brivovia.search.suggestion.autocomplete.AutoCompleteHolder
    public final void bindView(View view) {
        this.presenter = new SuggestionPresenter();
        super.bindView(view);
    }
}
