/*
 * Presenter for the game-suggestion list. onCreate makes an empty SuggestionResult, and attachView
 * gives it an observable items list, registers SuggestionAdapterObserver and hands the list to the
 * view, so onCreate must run before attachView. Queries arrive as handler messages with code 700.
 * Each one starts a LoadSuggestionTask, which calls loadSuggestions on a network thread and passes
 * a SuggestionDataCallback to the request. Business notifications are forwarded to the view's
 * first-game item.
 */
package cn.brivovia.search.suggestion.autocomplete;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.RequestAnalyzer;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.search.mvp.util.WeakReferenceHandler;
import cn.brivovia.search.mvp.base.BasePresenter;
import cn.brivovia.search.model.SearchParams;
import cn.brivovia.search.model.impl.SuggestionRequestCallback;
import cn.brivovia.search.model.impl.SuggestionResult;
import cn.brivovia.search.suggestion.SearchSuggestionRequest;

import com.norrirel.adapter.observable.ObservableArrayList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public final class SuggestionPresenter2 extends BasePresenter implements Handler.Callback, NotifyListener {
    /**
     * Set through AutoCompleteSuggestionView.setEmptyView; SuggestionAdapterObserver hides it once
     * items exist.
     */
    View emptyView;
    public SearchParams model;
    /**
     * The suggestion result (SuggestionResult), made in onCreate.
     */
    Object dataModel;
    /**
     * Handler whose messages reach handleMessage; SuggestionWeakHandler gives it a weak reference
     * to this presenter as the callback.
     */
    @SuppressLint("HandlerLeak")
    final WeakReferenceHandler handler = new SuggestionWeakHandler(this, this);

    @Override
    public final void attachView(Object o) {
        // Each attach creates a new items list, so an observer registered by an earlier attach
        // stays on the old list. The change dispatched at the end sets the initial visibility
        // right away: with no items, the list is hidden through onTabSelected(8).
        this.view = (SuggestionView) o;
        ((SuggestionResult) this.dataModel).items = new ObservableArrayList<>();
        ((SuggestionResult) this.dataModel).items.registerObserver(new SuggestionAdapterObserver(this));
        ((SuggestionView) this.view).setDataSource(((SuggestionResult) this.dataModel).items);
        ((SuggestionResult) this.dataModel).items.notifier.dispatchChanged();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.dataModel = new SuggestionResult();
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 700:
                // A null payload becomes an empty keyword, for which loadSuggestions sends no
                // request. Returning false lets the Handler's own handleMessage run as well.
                TaskExecutor.execute(new LoadSuggestionTask(this, ThreadType.NETWORK, ThreadPriority.HIGHER, message.obj == null ? "" : message.obj.toString()));
                return false;
            default:
                return false;
        }
    }

    /**
     * Returns the SuggestionResult as a plain Object, or null before onCreate.
     */
    public final Object getDataModel() {
        return dataModel;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    protected final void loadSuggestions(String str) {
        // When the network is unavailable, a toast is shown and no request is made, even for an
        // empty keyword.
        if (NetworkStateMonitor.getNetworkType(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.UNAVAILABLE) {
            DensityUtil.showToast(R.string.network_unavailable);
            return;
        }
        SuggestionResult result = (SuggestionResult) this.dataModel;
        SuggestionDataCallback callback = new SuggestionDataCallback(this);
        if (!TextUtils.isEmpty(str)) {
            WeakReference reference = new WeakReference<>(callback);
            SearchSuggestionRequest request = new SearchSuggestionRequest(str, 1);
            // Each non-empty keyword builds a new SearchSuggestionRequest, and RequestAnalyzer is
            // asked to cancel that request before it is executed.
            RequestAnalyzer.getInstance().cancel(request.getRequest());
            request.execute(new SuggestionRequestCallback(result, str, callback, reference));
        }
    }

    @Override // cn.brivovia.genericframework.basic.NotifyListener
    public final void onNotify(BizMessage bizMessage) {
        // Passes the notification to GameItemStateDispatcher with a one-element list holding the
        // first-game view's data. Nothing happens when the view has no first-game view.
        if (((SuggestionView) this.view).getFirstGameView() != null) {
            List list = new ArrayList<>(1);
            list.add(((SuggestionView) this.view).getFirstGameView().getData());
            GameItemStateDispatcher.getInstance().dispatchEvent(bizMessage, list, ((SuggestionView) this.view).getFirstGameView());
        }
    }
}
