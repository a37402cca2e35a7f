/*
 * Search fragment base that, on resume, focuses the search input and opens the soft keyboard only
 * when the presenter's adapter holds no items; on pause it hides the keyboard.
 */
package cn.brivovia.sns.base.template;

import android.view.View;

import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.adapter.list.BaseListAdapter;
import cn.brivovia.library.util.KeyboardUtil;

/**
 * Template of a search fragment
 */
public abstract class AbsSearchFragment<T, E extends BaseListAdapter<T>> extends ListDataFragment
        implements View.OnFocusChangeListener, View.OnTouchListener {

    private ClearEditText searchInput;

    @Override
    public void onResume() {
        super.onResume();
        // Nothing on resume runs while searchInput is null.
        if (searchInput == null) {
            return;
        }

        searchInput.setFocusable(true);
        searchInput.requestFocus();

        // With results present, focus still moves to the input but the keyboard stays closed.
        if (getDataPresenter().getAdapter().getCount() == 0) {
            // 默认显示软键盘
            KeyboardUtil.showKeyboard(getActivity(), searchInput);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }
}
