/*
 * Debounces typing in an EditText into search callbacks. Each change to a different text cancels
 * the pending search and schedules a new one after delayMillis. When the search runs, it reads the
 * field's current text and hands it to the SearchListener, if one is set.
 */
package cn.brivovia.guild.biz.management.member.pick;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 用于添加搜索功能
 */
public class SearchTextWatcher implements TextWatcher {

    EditText editText;

    /**
     * Bound to the constructing thread's Looper, so searches run on that thread, and that thread
     * must have a Looper.
     */
    Handler handler = new Handler(Looper.myLooper());

    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            if (editText != null) {
                String keyword = editText.getText().toString();
                notifySearch(editText, keyword);
            }
        }
    };

    /**
     * Because this starts empty, a change that leaves the field empty, or that resets it to
     * identical text, schedules nothing.
     */
    private String lastText = "";

    long delayMillis;
    SearchListener listener;

    public interface SearchListener {
        void onSearch(EditText editText, String keyword);
    }

    public SearchTextWatcher(EditText editText, SearchListener listener) {
        this(editText, listener, 0);
    }

    public SearchTextWatcher(EditText editText, SearchListener listener, long delayMillis) {
        this.delayMillis = delayMillis;
        this.listener = listener;
        attachTo(editText);
    }

    public void attachTo(EditText editText) {
        this.editText = editText;
        handler.removeCallbacks(searchRunnable);
        // Removing first keeps a repeated attachTo on the same field from registering this watcher
        // twice.
        this.editText.removeTextChangedListener(this);
        this.editText.addTextChangedListener(this);
    }

    public void setListener(SearchListener searchListener){
        this.listener = searchListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!lastText.equals(s.toString())) {
            lastText = s.toString();
            handler.removeCallbacks(searchRunnable);
            // With the default delay of 0, the search is still posted and runs on a later pass of
            // the looper, not inside this callback.
            handler.postDelayed(searchRunnable, delayMillis);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void notifySearch(EditText editText, String keyword) {
        if (listener != null) {
            listener.onSearch(editText, keyword);
        }
    }
}
