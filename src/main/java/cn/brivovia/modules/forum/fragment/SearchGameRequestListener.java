/*
 * Handles the response to a game search request. When a game comes back, it adds that game and a
 * tip header to the suggestion list; any failure shows an error toast. The spinner that
 * SearchGameInputListener shows while a keyword is pending is hidden here on success.
 */
package cn.brivovia.modules.forum.fragment;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gameinfo.model.request.GameDetailParams;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.search.suggestion.autocomplete.AutoCompleteSuggestionView;

import elritia.wk.R;

final class SearchGameRequestListener implements RequestManager.RequestListener2 {
    final ForumSearchGameFragment fragment;

    SearchGameRequestListener(ForumSearchGameFragment searchGameFragment) {
        this.fragment = searchGameFragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // Views are changed only while the fragment is attached; a detached fragment ignores the
        // response.
        if (this.fragment.getActivity() != null && this.fragment.isAdded()) {
            // The spinner is hidden for every response type, before the type is checked.
            this.fragment.progressBar.setVisibility(View.GONE);
            switch (request.getRequestType()) {
                // game search request
                case 2301:
                    // The bundle needs Game's class loader before the parcelable can be read back
                    // as a Game.
                    resultData.setClassLoader(Game.class.getClassLoader());
                    Game game = (Game) resultData.getParcelable(GameDetailParams.KEY_GAME);
                    // The game suggestion is added first and the text header after it; a null game
                    // adds nothing.
                    if (game != null) {
                        ((AutoCompleteSuggestionView) this.fragment.suggestionList).addGameSuggestion(game);
                        ((AutoCompleteSuggestionView) this.fragment.suggestionList).addTextHeader(this.fragment.getString(R.string.forum_search_game_tip));
                        return;
                    }
                    return;
                // Other request types change nothing beyond hiding the spinner.
                default:
                    return;
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int netCode, int bizCode, String msg) {
        // Every failure shows the same toast, whatever the request type, and whether or not the
        // fragment is still attached.
        DensityUtil.showToast(this.fragment.getContext(), R.string.forum_error_msg_5001200);
    }
}
