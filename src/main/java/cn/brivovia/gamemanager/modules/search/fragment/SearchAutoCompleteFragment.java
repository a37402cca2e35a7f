/*
 * Shows server-suggested completions for the keyword being typed. scheduleAutoComplete debounces
 * requests: each call cancels any pending request message and posts a new one delayed by
 * REQUEST_DELAY_MS. The handler's callback, handleMessage, then sends the network request, and a
 * successful response replaces the shared word list and the adapter's data. Rendering and clicks
 * go through an adapter listener that forwards to an itemListener set from outside, and without
 * one it falls back to the plain word name. The first keyword is read from the fragment arguments
 * when the views are set up.
 */
package cn.brivovia.gamemanager.modules.search.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.gamemanager.modules.search.SearchStats;
import cn.brivovia.gamemanager.modules.search.pojo.AutoCompleteWord;
import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;
import cn.brivovia.gamemanager.modules.search.searchviews.AutoCompleteItemView;
import cn.brivovia.gamemanager.modules.search.weakhandler.WeakCallbackHandler;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.recyclerview.decoration.ColorDivider;
import cn.brivovia.library.uikit.recyclerview.decoration.DividerItemDecoration;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.AdapterList;

import java.lang.ref.WeakReference;

public class SearchAutoCompleteFragment extends BaseBizRootViewFragment implements Handler.Callback {
    /**
     * Calls that come less than 100 ms apart collapse into one request for the last keyword; three
     * keystrokes 50 ms apart send only the third.
     */
    private static final int REQUEST_DELAY_MS = 100;

    @SuppressLint("HandlerLeak")
    private final WeakCallbackHandler handler = new WeakCallbackHandler(this) {
        @Override
        public WeakReference<Handler.Callback> createCallbackRef() {
            return new WeakReference<>(SearchAutoCompleteFragment.this);
        }
    };

    RecyclerView recyclerView;
    /**
     * Set through setItemListener, possibly after the adapter is built; the adapter's listener
     * reads the field on each call, so a late assignment still takes effect, and while it is null
     * clicks do nothing.
     */
    AutoCompleteItemView.ItemClickListener itemListener;
    private HeaderFooterAdapter<AutoCompleteWord> adapter;
    /**
     * Replaced as a whole by each successful response, with the new list passed to the adapter.
     */
    private AdapterList<AutoCompleteWord> words = new AdapterList<>();

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_search_autcomplete, null);
    }

    @Override
    public void initViews() {
        initRecyclerView();
        scheduleAutoComplete(SearchStats.fromBundle(getBundleArguments()));
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public String getModuleName() {
        return "ss";
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findRootView(R.id.lv_auto_complete_suggestions);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, replacing the data does not animate the rows.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new DividerItemDecoration(new ColorDivider(getResources().getColor(R.color.divider_friend), 1), false, true));
        adapter = new HeaderFooterAdapter<>(getContext(), words, R.layout.layout_auto_complete_item, AutoCompleteItemView.class, new AutoCompleteItemView.ItemClickListener() {
            @Override
            public Spannable getSpannable(Object data, int position) {
                return spannableFor((AutoCompleteWord) data, position);
            }

            @Override
            public void onWordClick(View view, Object data, int position) {
                forwardClick(view, (AutoCompleteWord) data, position);
            }

            @Override
            public void onItemClick(View view, Object data, int position) {
                forwardClick2(view, (AutoCompleteWord) data, position);
            }

            public Spannable spannableFor(AutoCompleteWord data, int position) {
                if (itemListener != null) {
                    return itemListener.getSpannable(data, position);
                }
                // Without an external listener the name is shown as it is, with no spans.
                return new SpannableString(data.name);

            }

            public void forwardClick(View view, AutoCompleteWord data, int position) {
                if (itemListener != null) {
                    itemListener.onWordClick(view, data, position);
                }
            }

            public void forwardClick2(View view, AutoCompleteWord data, int position) {
                if (itemListener != null) {
                    itemListener.onItemClick(view, data, position);
                }

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Synchronized so the remove-then-post pair runs as one step when several threads schedule at
     * once. A null or empty keyword only cancels the pending request and leaves the current
     * suggestions on screen.
     */
    public synchronized void scheduleAutoComplete(KeywordInfo keywordInfo) {
        handler.removeMessages(MSG_REQUEST_SUGGESTIONS);
        if (keywordInfo != null && !keywordInfo.isEmpty()) {
            Message message = handler.obtainMessage(MSG_REQUEST_SUGGESTIONS, keywordInfo);
            handler.sendMessageDelayed(message, REQUEST_DELAY_MS);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_REQUEST_SUGGESTIONS) {
            NgLog.debug("");
            // Falls back to an empty-keyword KeywordInfo when obj has another type;
            // scheduleAutoComplete itself only posts KeywordInfo objects.
            KeywordInfo keywordInfo = msg.obj instanceof KeywordInfo ? (KeywordInfo) msg.obj : new KeywordInfo("");

            requestAutoComplete(keywordInfo);
        }
        // Returning false tells the Handler the callback did not fully handle the message, so the
        // Handler's own handleMessage also runs.
        return false;
    }

    private static final int MSG_REQUEST_SUGGESTIONS = 700;

    private void requestAutoComplete(final KeywordInfo keywordInfo) {
        NgLog.info("requestSearchAutoComplete" + keywordInfo.toString());
        String serverParam = "mtop.brivovia.cscore.search.listAssociateWord";

        NGRequest request = new NGRequest(serverParam);
        request.put("keyword", keywordInfo.getKeyword());
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<PageResult<AutoCompleteWord>>() {
            @Override
            public void onSuccess(PageResult<AutoCompleteWord> response) {
                // Only a non-empty result replaces the list; an empty result or a failure keeps
                // the previous suggestions.
                if (response != null && response.getList().size() > 0) {
                    for (AutoCompleteWord word : response.getList()) {
                        // Each word gets its own freshly generated id, so two words from one
                        // response carry different queryId values.
                        word.queryId = SearchStats.generateUuid();
                    }
                    words = new AdapterList<AutoCompleteWord>(response.getList());
                    adapter.setData(words);
                }

            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });

    }

    public void setItemListener(AutoCompleteItemView.ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }
}
