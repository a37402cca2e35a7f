package cn.brivovia.search.simple;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keeps the keyword in step with the input and shows the clear button only while there is text.
 */
final class KeywordTextWatcher implements TextWatcher {
    final SearchWebPageFragment fragment;

    KeywordTextWatcher(SearchWebPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        fragment.setKeyword(s);
        fragment.clearButton.setVisibility(TextUtils.isEmpty(fragment.keyword) ? View.GONE : View.VISIBLE);
    }
}
