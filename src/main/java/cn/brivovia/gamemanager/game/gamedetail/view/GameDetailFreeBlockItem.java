/*
 * Shows one recommendation column as a title row above a fixed row of four equal-width game item
 * views. setData builds the title from the column style's reason texts, colouring the highlighted
 * ones, and picks the right-corner label. setGames binds up to four games into the pre-built item
 * views, hides the unused slots, and attaches click stats built from the stored column. setData
 * must therefore run before setGames. The first time the view is attached to a window, it records
 * a show event for each game bound by then.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.game.base.pojo.RecommendColumnStyle;
import cn.brivovia.gamemanager.model.game.RecommendReasonText;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationStarter;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.span.SpanBuilder;
import cn.brivovia.library.util.StringUtils2;
import cn.elravo.svg.SvgDrawables;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class GameDetailFreeBlockItem
  extends LinearLayout
{
  /**
   * Set by setData and read by setGames for each item's stat info, so it must be non-null before
   * games are bound.
   */
  RecommendColumn column;
  private LinearLayout container;
  /**
   * Stored for the listener objects that are built with this view; nothing in this class calls it
   * directly.
   */
  VerticalGameItemView.DownloadActionListener downloadListener;
  private TextView titleTv;
  private TextView freeTv;
  String gameId;
  private LinearLayout.LayoutParams itemLayoutParams;
  private FlyAnimationStarter flyAnimationManager;
  /**
   * Stored for the listener objects that receive this view; this class never calls it itself.
   */
  View.OnClickListener changeListener;
  private List<VerticalGameItemView> itemViews = new ArrayList<>();
  /**
   * Set on the first attach, so show events go out once per instance, even across detach and
   * re-attach.
   */
  private boolean statReported = false;
  /**
   * Holds the last non-empty list passed to setGames; a null or empty call leaves the previous
   * list here.
   */
  private List<Game> games = null;
  
  public GameDetailFreeBlockItem(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initView(paramContext);
  }
  
  /**
   * The starter is stored before initView, which hands it to every item view; the XML constructor
   * leaves it null.
   */
  public GameDetailFreeBlockItem(Context paramContext, FlyAnimationStarter paramManager)
  {
    super(paramContext);
    flyAnimationManager = paramManager;
    initView(paramContext);
  }
  
  private void initView(Context paramContext)
  {
    LayoutInflater.from(paramContext).inflate(R.layout.layout_game_detail_freeblock, this, true);
    setOrientation(LinearLayout.VERTICAL);
    container = ((LinearLayout)findViewById(R.id.container));
    titleTv = ((TextView)findViewById(R.id.tv_title));
    freeTv = ((TextView)findViewById(R.id.tv_more));
    // One shared params object with width 0 and weight 1 splits the container width equally among
    // the four items.
    itemLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
    // The four item views are built once here; setGames reuses them and never adds more, so at
    // most four games are shown.
    for (int i = 0; i < 4; i++)
    {
      VerticalGameItemView localVerticalGameItemView = new VerticalGameItemView(getContext());
      localVerticalGameItemView.setLayoutParams(itemLayoutParams);
      localVerticalGameItemView.setDownloadListener(new FreeBlockItemListener(this));
      localVerticalGameItemView.setupFlyAnimationViewManager(flyAnimationManager);
      container.addView(localVerticalGameItemView);
      itemViews.add(localVerticalGameItemView);
    }
    freeTv.setOnClickListener(new ColumnMoreClickListener(this));
  }
  
  public void setGameId(String paramString)
  {
    gameId = paramString;
  }
  
  public void setData(RecommendColumn paramRecommendColumn)
  {
    setData(paramRecommendColumn, false);
  }
  
  /**
   * When the style is null or the flag is true, only column is stored, and the title and corner
   * label keep their previous state.
   */
  public void setData(RecommendColumn paramRecommendColumn, boolean paramBoolean)
  {
    column = paramRecommendColumn;
    RecommendColumnStyle localRecommendColumnStyle = paramRecommendColumn.getColumnStyle();
    if ((localRecommendColumnStyle == null) || (paramBoolean)) {
      return;
    }
    // The title is replaced only when there are reason texts; otherwise the old title stays.
    if ((localRecommendColumnStyle.getReasonTextList() != null) && (localRecommendColumnStyle.getReasonTextList().size() > 0))
    {
      List<RecommendReasonText> localReasonTextList = localRecommendColumnStyle.getReasonTextList();
      StringBuilder localStringBuilder = new StringBuilder();
      for (RecommendReasonText localRecommendReasonText : localReasonTextList)
      {
        if (!StringUtils2.isBlank(localRecommendReasonText.getRawText())) {
          localStringBuilder.append(localRecommendReasonText.getRawText()).append(" ");
        }
      }
      // Every non-blank reason text is written once, separated by spaces. The highlighted ones
      // are then coloured where they stand in that text.
      SpanBuilder localSpanBuilder = new SpanBuilder(getContext(), localStringBuilder.toString());
      // 高亮的推荐理由着色
      for (RecommendReasonText localRecommendReasonText : localReasonTextList)
      {
        if (!StringUtils2.isBlank(localRecommendReasonText.getRawText()) && localRecommendReasonText.isHighlight()) {
          // For example, "Free" (plain) and "New" (highlighted) give the text "Free New ", and
          // colorText is called only for "New".
          localSpanBuilder.setColorRes(R.color.color_f67B29).colorText(localRecommendReasonText.getRawText());
        }
      }
      titleTv.setText(localSpanBuilder.text);
    }
    // Style 1 shows the change label and style 2 the more label, each with its own right-hand
    // icon; 0 and any other value hide the label.
    switch (localRecommendColumnStyle.getRightCornerStyle())
    {
    case 0: 
      freeTv.setVisibility(View.GONE);
      break;
    case 1: 
      freeTv.setVisibility(View.VISIBLE);
      freeTv.setText(getContext().getString(R.string.gzone_title_change));
      freeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, SvgDrawables.createSvgDrawable(R.raw.ng_list_title_change_icon), null);
      break;
    case 2: 
      freeTv.setVisibility(View.VISIBLE);
      freeTv.setText(getContext().getString(R.string.more));
      freeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, SvgDrawables.createSvgDrawable(R.raw.ng_list_title_more_icon_color), null);
      break;
    default: 
      freeTv.setVisibility(View.GONE);
      break;
    }
  }
  
  public final void setGames(List<Game> paramList)
  {
    // A null or empty list hides the whole row and leaves the stored games and the item bindings
    // as they were.
    if ((paramList == null) || (paramList.size() == 0))
    {
      container.setVisibility(View.GONE);
      return;
    }
    games = paramList;
    container.setVisibility(View.VISIBLE);
    // Slots past the list's end, or holding a null game, become INVISIBLE rather than GONE, so
    // every slot keeps a quarter of the width; e.g. 2 games fill slots 0 and 1, and games beyond
    // four are ignored.
    for (int i = 0; i < 4; i++)
    {
      Game localGame = null;
      if (i < paramList.size()) {
        localGame = paramList.get(i);
      }
      if (localGame != null)
      {
        // The same fresh wrapper goes to both the item view and its click listener.
        DownLoadItemDataWrapper localWrapper = DownLoadItemDataWrapper.wrapper(localGame);
        VerticalGameItemView localItemView = itemViews.get(i);
        localItemView.setVisibility(View.VISIBLE);
        localItemView.bindData(localWrapper);
        localItemView.setOnClickListener(new GameItemClickListener(this, localWrapper, localGame));
        StatInfo localStatInfo = new StatInfo();
        // Needs column set by setData and a non-null recommend on the game.
        localStatInfo.a1 = ("zq_tj_" + column.getColumnId());
        localStatInfo.recId = localGame.recommend.recId;
        localItemView.bindClickStat(false, localStatInfo, null, localGame.getGameId());
      }
      else
      {
        itemViews.get(i).setVisibility(View.INVISIBLE);
      }
    }
  }
  
  public void setDownloadListener(VerticalGameItemView.DownloadActionListener paramDownloadActionListener)
  {
    downloadListener = paramDownloadActionListener;
  }
  
  public void setOnChangeListener(View.OnClickListener paramOnClickListener)
  {
    changeListener = paramOnClickListener;
  }
  
  @Override
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // 曝光统计只上报一次
    if (!statReported)
    {
      statReported = true;
      // The flag is set before this check, so a first attach with no games still uses up the
      // single report.
      if ((games != null) && (games.size() > 0))
      {
        for (Game localGame : games) {
          if (localGame != null) {
            // One event is recorded per non-null game, keyed by its recommend recId, which must be
            // non-null.
            StatManager.getInstance().recordArgs("recsys_show", localGame.recommend.recId);
          }
        }
      }
    }
  }
}
