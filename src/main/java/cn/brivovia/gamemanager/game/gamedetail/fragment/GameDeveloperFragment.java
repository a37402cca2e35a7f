/*
 * Shows a pull-to-refresh list of other games from the same developer as the game passed in the
 * fragment extras. After GameListFragment has set up its list, loadData reads that game, and
 * requestDeveloperGames sends a DeveloperGamesRequest with this fragment as the listener. The
 * request posts the game id. parseResult turns the answer into a GameDeveloperInfo stored under
 * "bundle_data", and onRequestFinished reads it back to fill or refresh the adapter. The finished
 * and error callbacks both end the pull-to-refresh, passing a success flag.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDeveloperInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;

import in.srain.cube.views.ptr.PtrFrameSetup;

import org.json.JSONException;
import org.json.JSONObject;

public class GameDeveloperFragment
        extends GameListFragment implements RequestManager.b {

    /**
     * Created from the first answer that has a game list and reused after that, so a refresh swaps
     * the data instead of setting a new RecyclerView adapter.
     */
    GameListAdapter adapter;
    Game game;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This call runs before GameListFragment's own setLayoutMode call, which
        // super.onCreateView makes next.
        setLayoutMode(2);
        return super.onCreateView(inflater, container, savedInstanceState); 
    }

    @Override
    protected final void loadData() {
        // The parent's inflateContent calls this after recyclerView is assigned, so the answer can
        // be shown as soon as it arrives.
        game = getExtras().getParcelable("bundle_data");
        // A blank Game keeps the later getGameId and getGameName calls from hitting null when the
        // extras carry no game.
        if (game == null) {
            game = new Game();
        }
        requestDeveloperGames();
    }

    @Override
    protected final void setupPtrHeader(PtrFrameSetup header) {
        super.setupPtrHeader(header);
        header.setPtrHandler(new GameDeveloperRefreshHandler(this));
    }

    final void requestDeveloperGames() {
        NetworkRequestManager.getInstance().execute(new DeveloperGamesRequest(
                game.getGameId()), this);
    }

    @Override
    protected final void setupToolBar(ToolBarView header) {
        // The title is the game's name followed by a fixed suffix meaning "'s other games".
        header.setTitle(game.getGameName() + "的其他游戏");
    }


    private static final class DeveloperGamesRequest extends BaseNetRequest {
        int gameId;

        public DeveloperGamesRequest(int gameId) {
            super();
            this.gameId = gameId;
        }

        @Override
        protected final Bundle parseResult(Result result) {
            // The cast expects the answer's data to be a JSON object, and GameDeveloperInfo.parse
            // then collects its gameList entries.
            JSONObject dataObj = (JSONObject) result.getData();
            GameDeveloperInfo gameDeveloperInfo = GameDeveloperInfo.parse(dataObj);
            Bundle bundle = new Bundle();
            // onRequestFinished reads the result back under this same key.
            bundle.putParcelable("bundle_data", gameDeveloperInfo);
            return bundle;
        }

        @Override
        public final Bundle execute(Context context, Request request)
                throws cn.brivovia.library.network.datadroid.exception.DataAccessException,
                cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException,
                cn.brivovia.library.network.datadroid.exception.ResponseException {
            JSONObject json = new JSONObject();
            try {
                // The id is sent as a string, so 1234 becomes "1234", next to a fixed type of 100.
                json.put("type", 100);
                json.put("gameId", "" + gameId);
            } catch (JSONException e) {

            }
            return sendRequestDefault(context, request, 1, json);
        }

        @Override
        protected final void configureRequest(Request request) {
            request.setRequestPath("/api/game.recommend.getGameList");
            // The cache time is 60 * 5 = 300, in whatever unit setCacheTime uses.
            request.setCacheTime(60 * 5);
            request.setForceRequestEnabled(true);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        GameDeveloperInfo developerInfo =
                resultData.getParcelable("bundle_data");

        PtrFrameSetup ptr = this.ptrHeaderConfig;
        // An answer without a game list leaves the current adapter as it is and reports the
        // refresh as failed.
        if (developerInfo != null && developerInfo.mGameList != null) {
            if (adapter == null) {
                adapter = new GameListAdapter(developerInfo.mGameList);
                this.recyclerView.setAdapter(adapter);
            } else {
                // setGames rebuilds the whole wrapped list, so a full notifyDataSetChanged is
                // needed to redraw every row.
                adapter.setGames(developerInfo.mGameList);
                adapter.notifyDataSetChanged();
            }

            if (ptr != null) {
                ptr.onRefreshComplete(true);
            }
        } else {
            if (ptr != null) {
                ptr.onRefreshComplete(false);
            }
        }
    }

    @Override
    public void onRequestError(Request request, Bundle errorBundle, int errorCode, int msgCode, String errorMsg) {
        PtrFrameSetup ptr = this.ptrHeaderConfig;
        // ptrHeaderConfig may be null, and then completion is skipped. An error never touches the
        // adapter, so the last list shown stays on screen.
        if (ptr != null) {
            ptr.onRefreshComplete(false);
        }
    }
}
