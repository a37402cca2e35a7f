/*
 * Receives the loaded filter condition data for the category page and passes it to the header.
 * When the fragment has a preset option string, it also starts a filtered load. The controller
 * keeps one state per category tag: the callback picks or creates that state, makes it current,
 * resets it to page 1 with sort type 1 and the parsed options, and then calls loadStatement.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.home.category.detail.request.CategoryStatementController;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

final class StatementDataCallback implements RequestManager.RequestCallback {
    final CategoryDetailFragment fragment;

    StatementDataCallback(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // A missing "bundle_data" entry gives null, and that null is passed to the header.
        ArrayList list = bundle.getParcelableArrayList("bundle_data");
        fragment.headerView.setStatementData(list);
        // Only a non-empty option string starts the filtered load. If the string does not parse as
        // a JSON array, the load is skipped without error and the header data stays set.
        if (!TextUtils.isEmpty(fragment.option)) {
            try {
                JSONArray jSONArray = new JSONArray(fragment.option);
                CategoryStatementController presenter = fragment.presenter;
                String cateTag = fragment.cateTag;
                // Reuse the cached request state of this category, or create one
                if (presenter.statements.get(cateTag) == null) {
                    presenter.currentStatement = new CategoryStatementController.StatementState();
                    presenter.currentStatement.tag = cateTag;
                    presenter.statements.put(presenter.currentStatement.tag, presenter.currentStatement);
                } else {
                    presenter.currentStatement = presenter.statements.get(cateTag);
                }
                // Every preset load starts again from page 1 with sort type 1, even when a cached
                // state is reused.
                presenter.currentStatement.page = 1;
                presenter.currentStatement.options = jSONArray;
                presenter.currentStatement.sortType = 1;
                // The screen value is rebuilt from the tag after the state fields are set and just
                // before loadStatement runs.
                presenter.currentStatement.screen = CategoryStatementController.randomCallerTag(cateTag);
                presenter.loadStatement();
            } catch (JSONException unused) {
            }
        }
    }

    /**
     * Errors are ignored, so setStatementData is not called and no filtered load starts.
     */
    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String str) {
    }
}
