/*
 * Header for a topic page: a vertical LinearLayout that inflates its own layout, looks up its
 * child views once at construction, and sets up a horizontal list of boards. setData fills the
 * avatar, background, name, description and the two count labels from the topic detail, then shows
 * or hides the board list. Board item clicks and impressions report stats using the topic saved by
 * setData, so these callbacks expect setData to have run with a non-null topic detail before items
 * appear. The static openBoardHome helper navigates to a board's home page and is also used by the
 * board click handler.
 */
package cn.brivovia.gamemanager.modules.community.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.home.model.pojo.TopipHomeBaseInfo;
import cn.brivovia.gamemanager.modules.community.home.util.ForumStatReporter;
import cn.brivovia.gamemanager.modules.community.home.viewholder.TopicFlowTopItemVH;
import cn.brivovia.gamemanager.modules.community.util.CountFormatter;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.status.ItemCallback;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;

public class TopicHeadView extends LinearLayout {
    /**
     * Looked up with the same id as headBgImage, so both fields point at the same view.
     */
    private View headBgView;
    private View contentLayout;

    private ImageLoadView headBgImage;
    private ImageLoadView avatarImage;

    private TextView nameText;
    private TextView joinNumText;
    private TextView readNumText;
    private TextView descText;

    private View boardsLayout;
    private RecyclerView boardRecycler;

    private HeaderFooterAdapter<BoardInfo> boardAdapter;
    /**
     * Topic passed to the last successful setData call; the board item callbacks read its topic id
     * and rec id for stat reporting, and it is null until then.
     */
    private TopipHomeBaseInfo topicInfo;

    /**
     * All three constructors end in init, so the child views and the board list exist whatever way
     * the view is created.
     */
    public TopicHeadView(Context context) {
        super(context);
        init();
    }

    public TopicHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopicHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 打开圈子首页
     *
     * @param boardId  圈子ID
     * @param tabIndex 默认打开的 Tab 下标
     * @param from     来源
     */
    public static void openBoardHome(int boardId, int tabIndex, String from) {
        // Packs the board id, starting tab index and source into a bundle under board_id,
        // tab_index and from, and asks Navigation to open the fragment named by the class string.
        Navigation.jumpTo("cn.brivovia.gamemanager.modules.community.home.fragment.BoardHomeFragment", new BundleBuilder()
                .putInt("board_id", boardId)
                .putInt("tab_index", tabIndex)
                .putString("from", from)
                .create());
    }

    private void init() {
        setOrientation(VERTICAL);

        // Inflating with this as the root attaches the layout's children directly to this view,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(CommunityResources.LayoutIds.view_topic_home_head, this);

        headBgView = findViewById(CommunityResources.ViewIds.iv_head_bg);
        contentLayout = findViewById(CommunityResources.ViewIds.ly_content);
        headBgImage = (ImageLoadView) findViewById(CommunityResources.ViewIds.iv_head_bg);
        avatarImage = (ImageLoadView) findViewById(CommunityResources.ViewIds.iv_head_avatar);
        nameText = (TextView) findViewById(CommunityResources.ViewIds.tv_head_name);
        joinNumText = (TextView) findViewById(CommunityResources.ViewIds.tv_head_join_num);
        readNumText = (TextView) findViewById(CommunityResources.ViewIds.tv_head_read_num);
        descText = (TextView) findViewById(CommunityResources.ViewIds.tv_head_desc);

        boardsLayout = findViewById(CommunityResources.ViewIds.ll_boards);
        initBoards();
    }

    private void initBoards() {
        boardRecycler = (RecyclerView) findViewById(CommunityResources.ViewIds.recycler_view);

        boardRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        MultiTypeAdapter multiAdapter = new MultiTypeAdapter<>();

        // Board items use view type 0 with the top-item holder; the callback below handles both
        // clicks and impressions.
        multiAdapter.registerWithListener(0, TopicFlowTopItemVH.LAYOUT, TopicFlowTopItemVH.class, new ItemCallback<BoardInfo>() {
            @Override
            public void onItemClicked(View view, int i, final BoardInfo boardInfo) {
                // Board ids are turned into strings by concatenation, for example 42 becomes "42",
                // while topic id and rec id come from topicInfo.
                ForumStatReporter.reportForumClick(topicInfo.topicDetail.topicId, boardInfo.boardId + "", topicInfo.topicDetail.recId);
                // Always opens the first tab and passes an empty source string.
                openBoardHome(boardInfo.boardId, 0, "");
            }

            @Override
            public void onItemShown(int i, BoardInfo boardInfo) {
                ForumStatReporter.reportForumShow(topicInfo.topicDetail.topicId, boardInfo.boardId + "", topicInfo.topicDetail.recId);
            }
        });

        // Starts with an empty list that setTopPostData fills; both overrides only pass through to
        // the base adapter.
        boardAdapter = new HeaderFooterAdapter<BoardInfo>(getContext(), new ArrayList<BoardInfo>(), multiAdapter) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }

            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return super.onCreateViewHolder(parent, viewType);
            }
        };

        boardRecycler.setAdapter(boardAdapter);
    }

    /**
     * Hides the whole board section when the data, its board list, or the list contents are
     * missing, so an empty list never leaves a blank strip.
     */
    private void setTopPostData(TopipHomeBaseInfo data) {
        if (data == null || data.boardInfoList == null || data.boardInfoList.isEmpty()) {
            boardsLayout.setVisibility(GONE);
        } else {
            boardsLayout.setVisibility(VISIBLE);
            boardAdapter.setData(data.boardInfoList);
        }
    }

    /**
     * Loads the horizontal more icon and gives it bounds of 5.8dp by 10dp in pixels; when loading
     * yields null, no bounds are set and null is returned.
     */
    private Drawable createMoreIcon() {
        SvgDrawable moreIcon = SvgDrawables.loadCopy(CommunityResources.DrawableIds.ng_more_icon_horizontal);
        if (moreIcon != null) {
            moreIcon.setBounds(0, 0, BackgroundHelper.dipToPx(getContext(), 5.8f), BackgroundHelper.dipToPx(getContext(), 10));
        }
        return moreIcon;
    }

    public void setData(@NonNull TopipHomeBaseInfo data) {
        // Null data or a null topic detail returns at once, leaving everything from the previous
        // call on screen and topicInfo unchanged.
        if (data == null || data.topicDetail == null) {
            return;
        }

        topicInfo = data;

        // The same logo URL feeds both the avatar and the header background.
        ImageLoader.display(avatarImage, data.topicDetail.logoUrl);
        ImageLoader.display(headBgImage, data.topicDetail.logoUrl);

        nameText.setText(data.topicDetail.topicName);

        descText.setText(data.topicDetail.topicDesc);

        // A count of zero or less hides the label; the positive branch only sets the text and
        // leaves visibility as it is.
        if (data.topicDetail.topicContentCount > 0) {
            // The count is widened to long for CountFormatter, and the formatted value is inserted
            // into the board_join_num string resource.
            joinNumText.setText(getContext().getString(CommunityResources.StringIds.board_join_num, CountFormatter.formatCount((long) data.topicDetail.topicContentCount)));
        } else {
            joinNumText.setVisibility(GONE);
        }

        if (data.topicDetail.topicViewCount > 0) {
            readNumText.setText(getContext().getString(CommunityResources.StringIds.board_view_num, CountFormatter.formatCount((long) data.topicDetail.topicViewCount)));
        } else {
            readNumText.setVisibility(GONE);
        }

        // The board list is handled last, after the topic fields, using the same data object.
        setTopPostData(data);
    }
}
