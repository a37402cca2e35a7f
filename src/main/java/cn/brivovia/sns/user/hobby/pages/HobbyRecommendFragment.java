/*
 * Shows a swipeable stack of recommended user cards for a hobby tag, or random users when no tag
 * is set, and a blank result page when there is nothing left. onCreateView reads the tag and type
 * from the arguments, and onViewCreated binds views once and calls requestRecommendUsers. That
 * method picks GetHobbyUsersRequest, a Maso random-user call or GetRandomUsersRequest. Responses
 * arrive in onRequestFinished or onSuccess and both go through showCards, while failures arrive in
 * onRequestError or onFailure. The requestFailed and dataLoaded flags, together with connectivity,
 * decide what updateLoadingState shows, and showRecommendResult builds the blank page when cards
 * run out or no data came back.
 */
package cn.brivovia.sns.user.hobby.pages;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.hybird.api.bridge.data.BridgeDataRecorder;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.maso.api.model.sns_server.profile.tag.RandomUserRequest;
import cn.brivovia.maso.api.model.sns_server.profile.tag.RandomUserResponse;
import cn.brivovia.maso.api.service.sns_server.profile.ProfileService;
import cn.brivovia.maso.base.ServerManager;
import cn.brivovia.maso.base.model.NGState;
import cn.brivovia.maso.call.CallConfig;
import cn.brivovia.maso.call.MasoCall;
import cn.brivovia.maso.call.MasoCallback;
import cn.brivovia.maso.config.MasoConfig;
import cn.brivovia.sns.user.hobby.adapter.RecommendCardAdapter;
import cn.brivovia.sns.user.hobby.model.pojo.CardModel;
import cn.brivovia.sns.user.hobby.model.pojo.HobbyRecommendInfo;
import cn.brivovia.sns.user.hobby.model.pojo.RecommendUserInfo;
import cn.brivovia.sns.user.hobby.model.pojo.UserHobbyTag;
import cn.brivovia.sns.user.hobby.model.request.GetHobbyUsersRequest;
import cn.brivovia.sns.user.hobby.model.request.GetRandomUsersRequest;
import cn.brivovia.sns.user.hobby.widget.CardContainer;

import cn.elravo.svg.SvgDrawables;

import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.List;

import elritia.wk.R;

@StatPage(name = "用户兴趣推荐页")
public class HobbyRecommendFragment extends BizSubFragmentWraper implements View.OnClickListener, RequestManager.RequestListener, MasoCallback, CardContainer.OnCardsEmptyListener {
    private View recommendContainer, defaultRecommendContainer, tagContainerView;
    private TextView titleView, recommendTextView, randomLookButton;
    private CardContainer cardContainer;
    private ImageView defaultImage;
    private NGLineBreakLayout tagLayout;
    /**
     * Set by either error callback and cleared at each request start and in showCards;
     * updateLoadingState reads it.
     */
    private boolean requestFailed = false;
    /**
     * Set from the tag-based response. Together with randomUserInfo it acts as a guard: once
     * either is non-null, onCreateView and onViewCreated skip rereading arguments, rebinding views
     * and requesting again.
     */
    HobbyRecommendInfo recommendInfo;
    private RecommendUserInfo randomUserInfo;
    /**
     * Tag whose fans are requested; null selects the random-user path, and the random-look button
     * clears it.
     */
    UserHobbyTag currentTag;
    /**
     * Source type read from the arguments. A value of 24 selects one stat page prefix, and random
     * look remaps 24 to 25 and 23 to 265. It is also passed to each card adapter.
     */
    public int type;
    private TextView followButton;
    /**
     * Cleared at each request start and set in showCards; updateLoadingState shows content only
     * once it is true.
     */
    private boolean dataLoaded = false;
    /**
     * Handle of the Maso random-user call, or null when sns_server is unavailable.
     */
    private MasoCall<RandomUserResponse> randomUserCall;

    @Override
    public final void onSuccess(Object call) {
        // Maso success path, used only for random users. A null result or null data yields a null
        // list, which showCards turns into the blank result page. These cards are always shown as
        // random, with the random-look caption.
        RandomUserResponse res = (RandomUserResponse) call;
        String desContent = context.getResources().getString(R.string.random_look);
        List<CardModel> dataList = (res.result == null || ((RandomUserResponse.Result) res.result).data == null) ? null
            : CardModel.parseMasoCardList(((RandomUserResponse.Result) res.result).data.list);
        showCards(dataList, desContent, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read only while no data has loaded, so a recreated view keeps the current
        // tag and type, including changes made by random look.
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            if (recommendInfo == null && randomUserInfo == null) {
                currentTag = (UserHobbyTag) bundle.getParcelable("user_hobby_tag");
                type = bundle.getInt("type");
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        setContentLayout(R.layout.recommend_user_layout);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (recommendInfo == null && randomUserInfo == null) {
            titleView = (TextView) findView(R.id.hobby_title);
            recommendContainer = findView(R.id.fl_recommend_container);
            followButton = (TextView) findView(R.id.tv_follow);
            followButton.setCompoundDrawablesWithIntrinsicBounds(SvgDrawables.getDrawable(getContext(), R.raw.ng_toolbar_attention_icon),
                null, null, null);
            cardContainer = (CardContainer) findView(R.id.card_container);
            cardContainer.cardsEmptyListener = this;
            // Three cards are visible at once, each with its own layer scale and offset slot; both
            // arrays start zero-filled.
            cardContainer.visibleCount = 3;
            cardContainer.layerScales = new float[3];
            cardContainer.layerOffsets = new float[3];
            cardContainer.stackMode = 1;
            cardContainer.gravity = 49; // Gravity.TOP | Gravity.CENTER_HORIZONTAL

            defaultRecommendContainer = findView(R.id.ll_default_recommend_container);
            defaultImage = (ImageView) findView(R.id.default_recommend_image);

            tagContainerView = findView(R.id.ll_hobby_tag_container);
            tagLayout = (NGLineBreakLayout) findView(R.id.recommend_linebreak);
            // Tag chips on the blank page wrap onto at most two lines.
            tagLayout.setMaxLine(2);
            recommendTextView = (TextView) findView(R.id.recommend_text);
            randomLookButton = (TextView) findView(R.id.random_look);
            randomLookButton.setOnClickListener(this);

            // Issued only on the first binding, together with the bridge record.
            requestRecommendUsers();
            BridgeDataRecorder.record("find_have_interests_player");
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected final void setupHeaderBar(HeaderBar header) {
        header.setTitle(context.getResources().getString(R.string.the_same_hobby));
        header.setActionListener(new RecommendHeaderListener(this));
    }

    final void requestRecommendUsers() {
        // Both flags are reset first, so the state view shows loading, or the offline error when
        // there is no network. Then one source is chosen: the tag request when currentTag is set;
        // otherwise the Maso call when Maso is enabled; otherwise GetRandomUsersRequest. When
        // offline, nothing is sent.
        requestFailed = false;
        dataLoaded = false;
        updateLoadingState();

        if (NetworkUtils.isConnectInternet(context)) {
            try {
                if (currentTag != null) {
                    GetHobbyUsersRequest getHobbyUsersRequest = new GetHobbyUsersRequest(currentTag.tag);
                    getHobbyUsersRequest.execute(this);
                } else {
                    if (MasoConfig.Settings.getInstance().enabled) {
                        ProfileService profileService = ProfileService.INSTANCE;
                        MasoCall<RandomUserResponse> call;
                        // When sns_server is not available, the call stays null and nothing is
                        // enqueued.
                        if (!ServerManager.INSTANCE.isAvailable("sns_server")) {
                            call = null;
                        } else {
                            call = (MasoCall) profileService.api.randomUser(new RandomUserRequest());
                        }
                        randomUserCall = call;
                        if (randomUserCall != null) {
                            randomUserCall.setCacheStrategy(CallConfig.CacheStrategy.FORCE_NET);
                            randomUserCall.prepare();
                            randomUserCall.enqueue(this);
                        }
                    } else {
                        GetRandomUsersRequest getRandomUsersRequest = new GetRandomUsersRequest();
                        getRandomUsersRequest.execute(this);
                    }
                }
            } catch (Exception e) {
                // Any exception while building or sending is only logged, and the flags keep their
                // reset values.
                StatLogger.error("HobbyRecommendFragment# requestRecommendUserInfo cause exception: " + e.toString());
            }
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        boolean isRandom = false;
        List<CardModel> dataList = null;
        String desContent = "";
        // Requests are told apart by comparing the request type with the hash of each request
        // class's toString; any other type leaves dataList null and leads to the blank result
        // page.
        if (request.getRequestType() == GetHobbyUsersRequest.class.toString().hashCode()) {
            // The class loader must be set before getParcelable so the Bundle can unmarshal the
            // app's Parcelable type.
            resultData.setClassLoader(HobbyRecommendInfo.class.getClassLoader());
            recommendInfo = (HobbyRecommendInfo) resultData.getParcelable("bundle_recommend_user_list");
            if (recommendInfo != null && recommendInfo.recommendUserInfo != null) {
                dataList = recommendInfo.recommendUserInfo.cardModelList;
                if (currentTag != null && !TextUtils.isEmpty(currentTag.tag)) {
                    // The caption is the "they also love" string followed directly by the tag
                    // text; a missing or empty tag leaves the caption empty.
                    desContent = context.getResources().getString(R.string.they_also_love) + currentTag.tag;
                }
            }
        } else if (request.getRequestType() == GetRandomUsersRequest.class.toString().hashCode()) {
            resultData.setClassLoader(RecommendUserInfo.class.getClassLoader());
            randomUserInfo = (RecommendUserInfo) resultData.getParcelable("bundle_random_user_list");

            if (randomUserInfo != null) {
                dataList = randomUserInfo.cardModelList;
                isRandom = true;
                desContent = context.getResources().getString(R.string.random_look);
            }
        }

        showCards(dataList, desContent, isRandom);
    }

    /**
     * Builds a RecommendCardAdapter sized to the container's current measured size, gives it the
     * follow button, and makes it the container's fling and state listener. A null list goes
     * straight to the blank result page. Either way the load counts as done, so updateLoadingState
     * switches to content.
     */
    private void showCards(List<CardModel> dataList, String desContent, boolean isRandom) {
        if (dataList != null) {
            int imageWidth = cardContainer.getMeasuredWidth();
            int imageHeight = cardContainer.getMeasuredHeight();
            RecommendCardAdapter adapter = new RecommendCardAdapter(context, dataList, imageWidth, imageHeight, isRandom, type);
            // With zero cards, the container visibility and title are left as they were, though
            // the empty adapter is still installed.
            if (adapter.getCount() > 0) {
                recommendContainer.setVisibility(View.VISIBLE);
                defaultRecommendContainer.setVisibility(View.GONE);
                titleView.setText(desContent);
            }
            adapter.followButton = followButton;
            adapter.followButton.setOnClickListener(adapter.followClickListener);
            cardContainer.cardFlingListener = adapter;
            cardContainer.cardStateListener = adapter;
            cardContainer.setAdapter(adapter);
        } else {
            showRecommendResult();
        }
        dataLoaded = true;
        requestFailed = false;
        updateLoadingState();
    }

    @Override
    public void onRequestError(Request request, Bundle errorBundle, int evt, int status, String desc) {
        requestFailed = true;
        updateLoadingState();
    }

    /**
     * Priority is offline error, then request error, then content, then loading. The activity and
     * isAdded check drops updates that arrive while the fragment is not attached.
     */
    private void updateLoadingState() {
        if (getActivity() != null && isAdded()) {
            NetworkState networkInfo = NetworkStateManager.getNetworkState(BrivoViaClientApplication.getInstance());
            if (networkInfo == NetworkState.UNAVAILABLE) {
                showNetworkError();
            } else if (requestFailed) {
                showNetworkError();
            } else if (dataLoaded) {
                stateView.showContent();
            } else {
                stateView.showLoading();
            }
        }
    }

    /**
     * Picks the error text by connectivity: the offline title when the network is unavailable,
     * otherwise the general title.
     */
    private void showNetworkError() {
        NetworkState networkInfo = NetworkStateManager.getNetworkState(BrivoViaClientApplication.getInstance());
        if (networkInfo == NetworkState.UNAVAILABLE) {
            stateView.showError(getActivity().getApplication().getString(R.string.ng_error_title));
        } else {
            stateView.showError(getActivity().getApplication().getString(R.string.ng_general_title));
        }
    }

    @Override
    public final void onCardsEmpty() {
        unregisterFollowListener();
        showRecommendResult();
    }

    /**
     * Shows the blank page in one of three forms: a tag whose cards were all swiped, a tag with no
     * cards, or no tag once random users run out. Chips from recommendTagInfo appear only when
     * that list is non-empty, which also moves the image from a 125dp to a 20dp top margin.
     */
    private void showRecommendResult() {
        // Old chips are removed first so repeated calls do not stack them.
        tagLayout.removeAllViews();
        Drawable topDrawable = null;
        String topText = "";
        // Example: a tag with recommendInfo holding 5 cards gives the fling-all text with the tag
        // and a stat event carrying "5"; with 0 cards it shows the search-empty image instead.
        // Random look stays visible in both cases.
        if (currentTag != null && !TextUtils.isEmpty(currentTag.tag)) {
            String page = type == 24 ? "wdzy_wdxq" : "grzy_tdxq";
            String pos = "gtxq";
            if (recommendInfo != null && recommendInfo.recommendUserInfo != null
                && recommendInfo.recommendUserInfo.cardModelList.size() > 0) {
                topDrawable = SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_general_img);
                topText = context.getResources().getString(R.string.hobby_recommend_fling_all, currentTag.tag);
                StatManager.getInstance().onEvent("pg_nomoreinterestfri", page + "-" + pos, recommendInfo.recommendUserInfo.cardModelList.size() + "", "");
            } else {
                topDrawable = SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_searchempty_img);
                topText = context.getResources().getString(R.string.hobby_no_recommend_user, currentTag.tag);
                StatManager.getInstance().onEvent("pg_notfoundinterestfri", page + "-" + pos, "", "");
            }
            randomLookButton.setVisibility(View.VISIBLE);
        } else {
            topDrawable = SvgDrawables.createSvgDrawable(R.raw.ng_blankpage_general_img);
            topText = context.getResources().getString(R.string.hobby_recommend_none);
            randomLookButton.setVisibility(View.GONE);
            String page = type == 24 ? "wdzy_wdxq" : "grzy_tdxq";
            String pos = "sbkk";
            // Reports the random card count from randomUserInfo, or 0 when it is unset.
            StatManager.getInstance().onEvent("pg_nomoreinterestfri", page + "-" + pos, (randomUserInfo != null ? randomUserInfo.cardModelList.size() : 0) + "", "");
        }
        defaultImage.setImageDrawable(topDrawable);
        recommendTextView.setText(topText);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) defaultImage.getLayoutParams();

        if (getActivity() == null || recommendInfo == null || recommendInfo.recommendTagInfo == null
            || recommendInfo.recommendTagInfo.categoryTags.size() <= 0) {
            layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_125dp);
            tagContainerView.setVisibility(View.GONE);
        } else {
            layoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_20dp);
            tagContainerView.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < recommendInfo.recommendTagInfo.categoryTags.size(); i++) {
                UserHobbyTag item = recommendInfo.recommendTagInfo.categoryTags.get(i);
                if (item != null) {
                    View tagView = inflater.inflate(R.layout.hobby_tag_text_item, null);
                    TextView textView = (TextView) tagView.findViewById(R.id.tv_game_name);
                    textView.setText(item.tag);
                    // Each chip's listener gets this fragment and the tag that chip shows.
                    tagView.setOnClickListener(new HobbyTagClickListener(this, item));
                    tagLayout.addView(tagView);
                }
            }
        }
        // Swaps the card stack out for the blank page.
        recommendContainer.setVisibility(View.GONE);
        defaultRecommendContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.random_look:
                if (recommendInfo != null && recommendInfo.recommendTagInfo != null) {
                    // Clearing the tag list means a later blank page shows no chips and uses the
                    // 125dp margin.
                    recommendInfo.recommendTagInfo.categoryTags.clear();
                }
                String page = type == 24 ? "wdzy_wdxq" : "grzy_tdxq";
                // The position tells whether tag-based cards had been loaded before the switch.
                String pos = recommendInfo != null && recommendInfo.recommendUserInfo != null
                    && recommendInfo.recommendUserInfo.cardModelList.size() > 0 ? "gtxqfw" : "gtxqmy";
                // Clearing the tag sends the request below down the random-user path.
                currentTag = null;
                requestRecommendUsers();

                StatManager.getInstance().onEvent("btn_casuallook", page + "-" + pos, "", "");
                // switch the source type to its random-look variant
                if (type == 24) {
                    type = 25;
                } else {
                    // Types other than 24 and 23 stay unchanged; the new value is read by the
                    // adapter that showCards builds when the response arrives.
                    if (type == 23) {
                        type = 265;
                    }
                }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the adapter from follow-state notifications before the superclass tears
        // down.
        unregisterFollowListener();
        super.onDestroy();
    }


    /**
     * Does nothing unless the container holds a RecommendCardAdapter; the empty-stack and destroy
     * paths both unregister through here.
     */
    private void unregisterFollowListener(){
        if (cardContainer != null && cardContainer.adapter != null && cardContainer.adapter instanceof RecommendCardAdapter) {
            FrameworkRuntime.getInstance().getEnvironment().unregisterNotification("sns_relationship_follow_user_state_change", (RecommendCardAdapter) cardContainer.adapter);
        }

    }

    @Override
    public final void onFailure(NGState state) {
        // A Maso failure takes the same route as onRequestError.
        requestFailed = true;
        updateLoadingState();
    }
}
