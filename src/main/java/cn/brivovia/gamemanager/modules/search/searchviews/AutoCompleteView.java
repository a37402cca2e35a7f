/*
 * Shows a list of suggested words under a search box. Callers pass each keyword to scheduleQuery,
 * which debounces the input through a message handler. After 200 ms with no newer keyword,
 * handleMessage calls requestSuggestions, which sends the keyword to the associate-word API and
 * swaps the adapter's data when the response arrives. Row text and taps go through the adapter's
 * callback, which forwards to the listener set with setWordListener. The root view given to the
 * constructor must contain the suggestion RecyclerView, because initViews looks it up right away.
 */
package cn.brivovia.gamemanager.modules.search.searchviews;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.gamemanager.modules.search.pojo.AutoCompleteWord;
import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 自动补全相关View
 */

public class AutoCompleteView extends BaseSearchView implements Handler.Callback {
    /**
     * Message code for a pending suggestion query. scheduleQuery removes all messages with this
     * code before posting, so at most one query is waiting at any time.
     */
    private static final int MSG_QUERY = 700;
    /**
     * Debounce window: a query runs only if no newer keyword arrives within 200 ms. Typing "a" and
     * then "ab" 150 ms later cancels "a", and only "ab" is requested, at about 350 ms.
     */
    private static final int QUERY_DELAY_MS = 200;

    RecyclerView recyclerView;
    /**
     * Outer listener, read each time a callback fires, so it can be set or replaced after the
     * adapter is built.
     */
    AutoCompleteItemView.ItemClickListener wordListener;
    private HeaderFooterAdapter<AutoCompleteWord> adapter;
    @SuppressLint("HandlerLeak")
    private final WeakCallbackHandler handler = new WeakCallbackHandler(this) {
        @Override
        public WeakReference<Callback> createCallbackRef() {
            return new WeakReference<Callback>(AutoCompleteView.this);
        }
    };
    /**
     * Backing list of the adapter. Each successful response replaces it with a new list instead of
     * editing it in place.
     */
    private AdapterList<AutoCompleteWord> wordList = new AdapterList<>();

    public AutoCompleteView(View root) {
        this.rootView = root;
        this.context = root.getContext();
        initViews();
    }

    public void setWordListener(AutoCompleteItemView.ItemClickListener wordListener) {
        this.wordListener = wordListener;
    }

    private void initViews() {
        recyclerView = findView(R.id.lv_auto_complete_suggestions);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // No item animator, so each full data swap redraws at once.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new DividerItemDecoration(new ColorDivider(context.getResources()
                .getColor(R.color.divider_friend), 1), false, true));
        // Adapter callback that forwards to wordListener. Without a listener, rows show the plain
        // word name and taps do nothing.
        adapter = new HeaderFooterAdapter<>(context, wordList, R.layout.layout_auto_complete_item, AutoCompleteItemView.class, new AutoCompleteItemView.ItemClickListener<AutoCompleteWord>() {
            @Override
            public Spannable getSpannable(AutoCompleteWord word, int pos) {
                if (wordListener != null)
                    return wordListener.getSpannable(word, pos);
                else
                    return new SpannableString(word.name);
            }

            @Override
            public void onItemClick(View v, AutoCompleteWord word, int pos) {
                if (wordListener != null) {
                    wordListener.onItemClick(v, word, pos);
                }
            }

            @Override
            public void onWordClick(View v, AutoCompleteWord word, int pos) {
                if (wordListener != null) {
                    wordListener.onWordClick(v, word, pos);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Meant to be called on every text change. It clears any pending query, then schedules a new
     * one after QUERY_DELAY_MS if the keyword is non-empty. A null or empty keyword only cancels,
     * and the current suggestions stay as they are.
     */
    public synchronized void scheduleQuery(KeywordInfo search) {
        handler.removeMessages(MSG_QUERY);
        if (search != null && !search.isEmpty()) {
            Message msg = handler.obtainMessage(MSG_QUERY, search);
            handler.sendMessageDelayed(msg, QUERY_DELAY_MS);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_QUERY:
                NgLog.debug("");
                // A message without a KeywordInfo payload falls back to an empty keyword instead
                // of failing the cast.
                requestSuggestions(msg.obj instanceof KeywordInfo ? (KeywordInfo) msg.obj : new KeywordInfo(""));
                break;
        }
        return false;
    }

    /**
     * Sends the keyword to the associate-word API asynchronously; the result comes back through
     * the callback below.
     */
    private void requestSuggestions(KeywordInfo keywordInfo) {
        NgLog.info("requestSearchAutoComplete" + keywordInfo.toString());
        NGRequest request = new NGRequest(SearchApiPaths.ASSOCIATE_WORD_API);
        request.put("keyword", keywordInfo.getKeyword());
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<PageResult<AutoCompleteWord>>() {
            @Override
            public void onSuccess(PageResult<AutoCompleteWord> result) {
                NgLog.info("requestSearchAutoComplete onSuccess" + result.getList());
                // Passes a fresh list to the adapter, so the old suggestions are replaced rather
                // than appended to.
                wordList = new AdapterList<AutoCompleteWord>(result.getList());
                adapter.setData(wordList);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // On failure the panel becomes INVISIBLE, which hides it but keeps its layout
                // space.
                setVisible(View.INVISIBLE);
            }
        });
    }

    private void fillDummyData() {
        List<AutoCompleteWord> words2 = new ArrayList<>();
        AutoCompleteWord word = new AutoCompleteWord();
        word.name = "";
        word.recId = "123";
        word.showCount = 10000;
        word.wordSourceType = 1;
        word.sourceType = "123";
        words2.add(word);

        AutoCompleteWord word2 = new AutoCompleteWord();
        word2.name = "";
        word2.recId = "123";
        word2.showCount = 100000;
        word2.wordSourceType = 2;
        word2.sourceType = "123";
        words2.add(word2);

        AutoCompleteWord word3 = new AutoCompleteWord();
        word3.name = "";
        word3.recId = "123";
        word3.wordSourceType = 1;
        word3.sourceType = "123";
        words2.add(word3);
        wordList = new AdapterList<>(words2);
        adapter.setData(wordList);
    }

    @Override
    public void refresh() {

    }
}
