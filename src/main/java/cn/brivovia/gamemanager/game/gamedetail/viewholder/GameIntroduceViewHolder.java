/*
 * Binds a game detail record into the introduce section. initViews reads the record from
 * data2.data, sets one flag per optional section, and finds, inflates or configures the views for
 * the sections that have data. updateContent then uses those flags to show and fill each section,
 * or to set it GONE. initViews must run first, because updateContent only dereferences the views
 * that were looked up under a true flag. Notice flipping runs on a Handler: startNoticeSwitch
 * posts noticeRunnable after 3000 ms, onRecycle restarts it, and onDetach2 clears every pending
 * post.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.brivovia.gamemanager.game.gamedetail.adapter.GameImageAdapter;
import cn.brivovia.gamemanager.game.gamedetail.adapter.GameTagAdapter;
import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameNotice;
import cn.brivovia.gamemanager.game.gamedetail.model.GameQQGroupInfo;
import cn.brivovia.gamemanager.game.gamedetail.model.GameQQGroupInfos;
import cn.brivovia.gamemanager.game.gamedetail.view.GameQQGroupItemView;
import cn.brivovia.gamemanager.game.gamedetail.view.InnerRecyclerView;
import cn.brivovia.gamemanager.game.gamedetail.view.NGTextSwitcher;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.recyclerview.ImageLoadScrollListener;
import cn.brivovia.library.uilib.generic.ExpandableTextView;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.uilib.generic.base.ViewUtils;
import cn.brivovia.library.uilib.generic.divider.DividerItemDecoration;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtil;
import cn.elravo.svg.SvgDrawable;
import cn.elravo.svg.SvgDrawables;
import cn.elravo.svg.view.SVGImageView;

import elritia.wk.R;

public class GameIntroduceViewHolder extends GameDetailBaseViewHolder {

    /**
     * Set by initViews from the current record, then read by updateContent and onRecycle. Each
     * flag is true only when its data is non-null and, for strings and lists, non-empty.
     */
    private boolean hasDevDesc;
    private boolean hasNiceTips;
    private boolean hasNotices;
    private boolean hasRecharge;
    private boolean hasGameTags;
    /**
     * The first image decides this for the whole list, and the result is passed to
     * GameImageAdapter.
     */
    private boolean hasVerticalImages;

    /**
     * Kept across binds. Once inflated, the stub has no parent, so later binds with recharge info
     * make it visible instead of inflating it again.
     */
    private ViewStub rechargeStub;
    private View rechargeView;
    private TextView rechargeDiscount;
    private TextView rechargeGuide;
    private TextView rechargeBuyButton;
    private InnerRecyclerView imageList;
    private LinearLayout instructionBlock;

    private View exInfoBlock;
    /**
     * Assigned only when hasNotices is true and otherwise left null, which onRecycle checks before
     * restarting the flip.
     */
    NGTextSwitcher noticeSwitcher;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * the holder. Calling removeCallbacksAndMessages(null) on it drops every pending post, so
     * anything else posted here can be cancelled along with the notice flips.
     */
    Handler handler = new Handler();
    private View niceTipsBlock;
    private TextView niceTipsTitle;
    private TextView niceTipsExTitle;
    ExpandableTextView niceTipsContent;
    TextView niceTipsSwitch;
    private TextView gameInstruction;
    ExpandableTextView gameDescriptionView;
    TextView descriptionSwitch;
    private View noticeBlock;
    private View gameTagBlock;
    private View devDescBlock;
    private NGLineBreakLayout tagContainer;
    private View moreCategoryView;
    private TextView devDescTitle;
    private TextView devDescExTitle;
    ExpandableTextView devDescContent;
    TextView devDescSwitch;
    /**
     * These expanded states are never reset by initViews or updateContent, so their values carry
     * over between binds of the same holder.
     */
    boolean descriptionExpanded;
    boolean niceTipsExpanded;
    boolean devDescExpanded;
    /**
     * Cast from data2.data in initViews and null until that first runs; setQQGroupExpanded returns
     * without changes while it is null.
     */
    GameDetailInfo gameDetailInfo;
    private View qqGroupContainer;
    /**
     * Makes updateContent build the collapsed group list at most once per holder. Later rebuilds
     * go through setQQGroupExpanded directly.
     */
    boolean qqDividerShown = false;
    /**
     * Both are created with this holder when it is constructed; noticeRunnable is the task that
     * startNoticeSwitch posts.
     */
    private Runnable noticeRunnable = new GameNoticeFlipper(this);
    private ViewSwitcher.ViewFactory noticeViewFactory = new NoticeViewFactory(this);

    public GameIntroduceViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Every flag is computed before any view lookup, because the optional lookups below are
     * guarded by those flags. When a flag is false, its views are not looked up, so they stay null
     * or keep whatever an earlier bind assigned.
     */
    @Override
    public final void initViews() {
        // data2.data must be a GameDetailInfo; any other type fails this cast.
        gameDetailInfo = (GameDetailInfo) data2.data;
        hasDevDesc = gameDetailInfo.gameDetailExInfo != null && !TextUtils.isEmpty(gameDetailInfo.gameDetailExInfo.devDesc);
        hasNiceTips = gameDetailInfo.gameDetailExInfo != null && !TextUtils.isEmpty(gameDetailInfo.gameDetailExInfo.niceTips);
        hasNotices = gameDetailInfo.gameNoticeList != null && gameDetailInfo.gameNoticeList.size() > 0;
        hasRecharge = gameDetailInfo.rechargeInfo != null;
        hasGameTags = gameDetailInfo.gameTagList != null && gameDetailInfo.gameTagList.size() > 0;
        // For example, a list whose image 0 is vertical gives true even if later images are
        // horizontal. An empty list gives false, and the short-circuit means get(0) is never
        // reached.
        hasVerticalImages = gameDetailInfo.gameImageList != null && gameDetailInfo.gameImageList.size() > 0 && gameDetailInfo.gameImageList.get(0).isVertical;

        if (rechargeStub == null) {
            rechargeStub = (ViewStub) rootView.findViewById(R.id.vsGameRecharge);
        }
        // The first bind with recharge info inflates the stub and finds its three text views. On
        // later binds getParent() is null, so the stub is only made visible, which ViewStub
        // forwards to the view it already inflated.
        if (hasRecharge) {
            if (rechargeStub.getParent() != null) {
                rechargeView = rechargeStub.inflate();
                rechargeDiscount = (TextView) rechargeView.findViewById(R.id.tvDiscountContent);
                rechargeGuide = (TextView) rechargeView.findViewById(R.id.tvGuideContent);
                rechargeBuyButton = (TextView) rechargeView.findViewById(R.id.tvBuyButton);
            } else {
                rechargeStub.setVisibility(View.VISIBLE);
            }
        }

        // The three blocks are searched for inside exInfoBlock, so the layout must nest them under
        // llyt_exinfo.
        exInfoBlock = rootView.findViewById(R.id.llyt_exinfo);

        devDescBlock = exInfoBlock.findViewById(R.id.llyt_devdes);
        niceTipsBlock = exInfoBlock.findViewById(R.id.llyt_nicetips);
        noticeBlock = exInfoBlock.findViewById(R.id.llyt_notice);

        if (hasNotices) {
            noticeSwitcher = (NGTextSwitcher) rootView.findViewById(R.id.tsGameNotice);
            noticeSwitcher.setFactory(noticeViewFactory);
            // The in and out animations are loaded again on every bind that has notices.
            noticeSwitcher.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_fade_in_bottom));
            noticeSwitcher.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_fade_out_top));
            noticeSwitcher.setOnWindowChangedListener(new TextSwitcherPauseListener(this));
        }

        if (hasDevDesc) {
            devDescContent = (ExpandableTextView) rootView.findViewById(R.id.tv_devdes_content);
            // The developer description starts at three lines, and the same three-line limit is
            // applied below to the tips and the game description.
            devDescContent.setMax(3, 3);
            devDescContent.setMaxLines(3);

            devDescSwitch = (TextView) rootView.findViewById(R.id.tv_devdes_switch);
            devDescTitle = (TextView) rootView.findViewById(R.id.tv_devdes_title);
            devDescExTitle = (TextView) rootView.findViewById(R.id.tv_devdes_extitle);

            // The icon is loaded tinted with color_666666 and sized 5 by 9 dp through setBounds,
            // because setCompoundDrawables uses the bounds exactly as given. If the drawable is
            // null, the extra title just shows no icon.
            Drawable drawable = SvgDrawables.loadDrawable(context, R.raw.ng_more_icon, R.color.color_666666);
            if (drawable != null) {
                drawable.setBounds(0, 0, KeyboardUtil.dipToPx(context, 5), KeyboardUtil.dipToPx(context, 9));
                devDescExTitle.setCompoundDrawables(null, null, drawable, null);
            }
        }

        if (hasNiceTips) {
            niceTipsContent = (ExpandableTextView) rootView.findViewById(R.id.tv_nicetips_content);
            niceTipsContent.setMax(3, 3);
            niceTipsContent.setMaxLines(3);

            niceTipsSwitch = (TextView) rootView.findViewById(R.id.tv_nicetips_switch);
            niceTipsTitle = (TextView) rootView.findViewById(R.id.tv_nicetips_title);
            niceTipsExTitle = (TextView) rootView.findViewById(R.id.tv_nicetips_extitle);

            // Same icon, tint and 5 by 9 dp bounds as the developer extra title.
            Drawable drawable = SvgDrawables.loadDrawable(context, R.raw.ng_more_icon, R.color.color_666666);
            if (drawable != null) {
                drawable.setBounds(0, 0, KeyboardUtil.dipToPx(context, 5), KeyboardUtil.dipToPx(context, 9));
                niceTipsExTitle.setCompoundDrawables(null, null, drawable, null);
            }
        }


        gameTagBlock = rootView.findViewById(R.id.ll_game_tag_block);
        if (hasGameTags) {
            gameTagBlock.setVisibility(View.VISIBLE);
            tagContainer = (NGLineBreakLayout) rootView.findViewById(R.id.game_detail_category_container);
            tagContainer.setGravity(Gravity.LEFT);
            // The tags are shown left-aligned and limited to a single line.
            tagContainer.setMaxLine(1);
            moreCategoryView = rootView.findViewById(R.id.iv_more_category);
            SVGImageView moreView = (SVGImageView) rootView.findViewById(R.id.siv_more);
            // This cast assumes loadDrawable returns an SvgDrawable for this raw resource.
            SvgDrawable drawable = (SvgDrawable) SvgDrawables.loadDrawable(context, R.raw.ng_more_icon, R.color.color_666666);
            moreView.setSVGDrawable(drawable);
        }
        qqGroupContainer = rootView.findViewById(R.id.ly_qq_group);

        imageList = (InnerRecyclerView) rootView.findViewById(R.id.rvGameImage);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        imageList.setLayoutManager(layoutManager);
        // With nested scrolling turned off, this horizontal list does not dispatch nested scroll
        // events to an enclosing nested-scrolling parent.
        imageList.setNestedScrollingEnabled(false);
        instructionBlock = (LinearLayout) rootView.findViewById(R.id.llyt_game_instruction);
        gameInstruction = (TextView) rootView.findViewById(R.id.tvGameInstruction);
        gameDescriptionView = (ExpandableTextView) rootView.findViewById(R.id.tvGameDescription);
        gameDescriptionView.setMax(3, 3);
        gameDescriptionView.setMaxLines(3);
        descriptionSwitch = (TextView) rootView.findViewById(R.id.tv_switch);
        // moreCategoryView is only assigned under hasGameTags, so it is null on a holder that has
        // never bound tags; once assigned it stays set on later binds.
        if (moreCategoryView != null) {
            moreCategoryView.setOnClickListener(new GameTagMoreClickListener(this));
        }
    }

    /**
     * Each optional section is either filled and made visible, or set GONE, based on the flags
     * from initViews. Stat records are sent with the game id from info for each section that is
     * shown.
     */
    @Override
    public final void updateContent() {
        // The whole extra-info block is hidden only when there are no notices, no developer
        // description and no tips.
        if (!(hasNotices || hasDevDesc || hasNiceTips)) {
            exInfoBlock.setVisibility(View.GONE);
        } else {
            exInfoBlock.setVisibility(View.VISIBLE);
        }
        if (hasNotices) {
            noticeBlock.setVisibility(View.VISIBLE);
            // The first notice is shown straight away; flipping starts only when there are at
            // least two.
            GameNotice notice = gameDetailInfo.gameNoticeList.get(0);
            StatManager.getInstance().recordWithSub("block_postshow", "zq_gg", String.valueOf(info.gameId));
            noticeSwitcher.setText(notice.title);
            // The current switcher child is tagged with its GameNotice, so the view that shows a
            // title also holds that title's record.
            noticeSwitcher.getCurrentView().setTag(notice);
            noticeSwitcher.setOnClickListener(new GameNoticeClickListener(this));
            if (gameDetailInfo.gameNoticeList.size() > 1) {
                startNoticeSwitch();
            }
        } else {
            noticeBlock.setVisibility(View.GONE);
        }
        if (hasDevDesc) {
            devDescBlock.setVisibility(View.VISIBLE);
            devDescSwitch.setOnClickListener(new GameIntroduceToggleListener(this));
            // The pre-draw listener is attached before setText, so it is already in place when the
            // new text is first drawn.
            devDescContent.setOnPreDrawListener(new GameIntroduceExpandListener(this));
            StatManager.getInstance().recordWithSub("block_zkqbshow", "zq_kfzdh", String.valueOf(info.gameId));
            devDescContent.setText(gameDetailInfo.gameDetailExInfo.devDesc);
            if (!TextUtils.isEmpty(gameDetailInfo.gameDetailExInfo.devTitle)) {
                devDescTitle.setText(gameDetailInfo.gameDetailExInfo.devTitle);
            }
            // The extra title appears only when both its title and its URL are non-empty. For
            // example, a title with an empty URL keeps it hidden.
            if (TextUtils.isEmpty(gameDetailInfo.gameDetailExInfo.devExTitle) || TextUtils.isEmpty(gameDetailInfo.gameDetailExInfo.devExUrl)) {
                devDescExTitle.setVisibility(View.GONE);
            } else {
                devDescExTitle.setVisibility(View.VISIBLE);
                devDescExTitle.setText(gameDetailInfo.gameDetailExInfo.devExTitle);
                devDescExTitle.setOnClickListener(new DevUrlClickListener(this));
            }
            View devLine = rootView.findViewById(R.id.v_devdes_line);
            // The divider under the developer block appears when notices or tips are also shown.
            if (hasNotices || hasNiceTips) {
                devLine.setVisibility(View.VISIBLE);
            } else {
                devLine.setVisibility(View.GONE);
            }
        } else {
            devDescBlock.setVisibility(View.GONE);
        }

        if (hasNiceTips) {
            niceTipsBlock.setVisibility(View.VISIBLE);
            niceTipsSwitch.setOnClickListener(new ExpandToggleClickListener(this));
            niceTipsContent.setOnPreDrawListener(new SecondaryExpandListener(this));
            StatManager.getInstance().recordWithSub("block_tipsshow", "zq_wxts", String.valueOf(info.gameId));
            // Tips arrive as HTML. Each link's URLSpan is replaced by a span over the same range and
            // with the same flags, so taps go through this holder.
            Spanned spanned = Html.fromHtml(gameDetailInfo.gameDetailExInfo.niceTips);
            SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
            // lay a span handled by this holder over every link of the tips
            for (URLSpan span : builder.getSpans(0, spanned.length(), URLSpan.class)) {
                int spanStart = builder.getSpanStart(span);
                int spanEnd = builder.getSpanEnd(span);
                int spanFlags = builder.getSpanFlags(span);
                // The original span is removed first so that its range holds only the replacement.
                // Keeping its flags preserves how the span behaves at its edges; for example, a
                // link over characters 4 to 10 becomes a UrlClickableSpan over 4 to 10.
                builder.removeSpan(span);
                builder.setSpan(new UrlClickableSpan(this, span), spanStart, spanEnd, spanFlags);
            }
            niceTipsContent.setText(builder);
            // LinkMovementMethod sends taps in the text to the clickable spans at the touched
            // position; without it, the links are drawn but do not respond.
            niceTipsContent.setMovementMethod(LinkMovementMethod.getInstance());
            if (!TextUtils.isEmpty(gameDetailInfo.gameDetailExInfo.niceTitle)) {
                niceTipsTitle.setText(gameDetailInfo.gameDetailExInfo.niceTitle);
            }
            if (TextUtils.isEmpty(gameDetailInfo.gameDetailExInfo.niceExTitle) || TextUtils.isEmpty(gameDetailInfo.gameDetailExInfo.niceExUrl)) {
                niceTipsExTitle.setVisibility(View.GONE);
            } else {
                niceTipsExTitle.setVisibility(View.VISIBLE);
                niceTipsExTitle.setText(gameDetailInfo.gameDetailExInfo.niceExTitle);
                niceTipsExTitle.setOnClickListener(new NiceUrlClickListener(this));
            }
            View niceTipsLine = rootView.findViewById(R.id.v_nicetips_line);
            // The tips divider depends only on whether notices are also shown.
            niceTipsLine.setVisibility(hasNotices ? View.VISIBLE : View.GONE);
        } else {
            niceTipsBlock.setVisibility(View.GONE);
        }

        if (hasRecharge) {
            // Line breaks are removed from the discount text, so it is shown as one run.
            rechargeDiscount.setText(gameDetailInfo.rechargeInfo.discountContent.replace("\n", ""));
            rechargeGuide.setText(gameDetailInfo.rechargeInfo.guideContent);
            rechargeBuyButton.setText(gameDetailInfo.rechargeInfo.buyButtonContent);
            rechargeView.setOnClickListener(new RechargeClickListener(this));
        } else {
            // When there is no recharge info, only its divider is hidden here.
            rootView.findViewById(R.id.vGameRechargeLine).setVisibility(View.GONE);
        }

        // On the first bind that has groups, the list is built collapsed and qqDividerShown is
        // set, so later binds leave the list as the listeners last set it.
        if (!qqDividerShown && hasQQGroup()) {
            View qqDividerLine = rootView.findViewById(R.id.qq_divider_Line);
            if (!hasQQGroup()) {
                qqDividerLine.setVisibility(View.GONE);
            }
            setQQGroupExpanded(false);
            qqDividerShown = true;
        }

        if (hasGameTags) {
            // A new GameTagAdapter is created on every bind, with the game id and the tag list.
            tagContainer.setAdapter(
                    new GameTagAdapter(itemView.getContext(), info.gameId, gameDetailInfo.gameTagList));
        } else {
            gameTagBlock.setVisibility(View.GONE);
        }

        if (gameDetailInfo.gameImageList.size() > 0) {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) imageList.getLayoutParams();
            // The images get a 12 dp top margin when there is no tag block above them, and a 12 dp
            // bottom margin when neither a review nor a description follows them.
            if (!hasGameTags) {
                layoutParams.topMargin = DensityUtil.dipToPx(itemView.getContext(), 12f);
            }
            if (TextUtils.isEmpty(gameDetailInfo.gameReview) &&
                    TextUtils.isEmpty(gameDetailInfo.gameDescription)) {
                layoutParams.bottomMargin = DensityUtil.dipToPx(itemView.getContext(), 12f);
            }
            // This is true only when no adapter has ever been set on this list.
            boolean firstImageBind = imageList.getAdapter() == null;
            imageList.setAdapter(
                    new GameImageAdapter(gameDetailInfo.gameImageList, hasVerticalImages, info.gameId, getInfo().hasForum));
            // The decoration and the scroll listener are added only on the first bind that sets an
            // adapter, so repeated binds on the same holder do not stack them.
            if (firstImageBind) {
                imageList.addItemDecoration(new DividerItemDecoration(context.getResources().
                        getDimensionPixelSize(R.dimen.size_10), true, true));
                //向RecyclerView中添加滑动监听类
                imageList.addOnScrollListener(new ImageLoadScrollListener(
                        ImageLoaderManager.getInstance(), true, true));
            }
        } else {
            imageList.setVisibility(View.GONE);
        }

        // The review is shown in gameInstruction; an empty review hides the whole instruction
        // block.
        if (!TextUtils.isEmpty(gameDetailInfo.gameReview)) {
            gameInstruction.setText(gameDetailInfo.gameReview);
        } else {
            instructionBlock.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(gameDetailInfo.gameDescription)) {
            // As with the developer description, the pre-draw listener is attached before the text
            // is set.
            gameDescriptionView.setOnPreDrawListener(new ExpandVisibilityListener(this));
            gameDescriptionView.setText(gameDetailInfo.gameDescription);
            descriptionSwitch.setOnClickListener(new GameSummaryToggleListener(this));
        } else {
            gameDescriptionView.setVisibility(View.GONE);
            descriptionSwitch.setVisibility(View.GONE);
        }

        // 游戏标签分割线隐藏处理
        View gameTagLine = rootView.findViewById(R.id.vGameTagLine);
        // The tag divider is hidden only when all four parts that can follow it are absent: tags,
        // images, review and description.
        if (!hasGameTags && gameDetailInfo.gameImageList.isEmpty() &&
                TextUtils.isEmpty(gameDetailInfo.gameReview) &&
                TextUtils.isEmpty(gameDetailInfo.gameDescription)) {
            gameTagLine.setVisibility(View.GONE);
        }
    }

    /**
     * Reads data2.data directly rather than the cached field, so it also works before initViews.
     */
    private boolean hasQQGroup() {
        GameQQGroupInfos qqGroupInfos = ((GameDetailInfo) data2.data).gameQQGroupInfo;
        // Returns true only when the group holder is non-null and its list is non-null and
        // non-empty.
        return qqGroupInfos != null && qqGroupInfos.list != null && !qqGroupInfos.list.isEmpty();
    }

    /**
     * Rebuilds the group container from scratch on every call, calling removeAllViews first so
     * repeated calls do not duplicate rows. With one group, a single plain row is shown whatever
     * the flag says. With more than one, the collapsed state shows only the first group, built
     * with true and an expand listener. The expanded state shows every group plus a collapse row,
     * so three groups give four children.
     */
    void setQQGroupExpanded(boolean isExpandedStatus) {
        if (gameDetailInfo != null) {
            // The list is read from the cached record, while hasQQGroup checks data2.data, so both
            // must refer to the same record.
            GameQQGroupInfos gameQQGroupInfos = gameDetailInfo.gameQQGroupInfo;
            if (hasQQGroup()) {
                ViewGroup qqLayout = ((ViewGroup) qqGroupContainer);
                qqLayout.removeAllViews();
                int size = gameQQGroupInfos.list.size();
                if (size == 1) {
                    qqLayout.addView(
                            new GameQQGroupItemView(itemView.getContext(), gameQQGroupInfos.list.get(0), false));
                } else if (size > 1) {
                    if (!isExpandedStatus) {
                        GameQQGroupItemView groupItemView =
                                new GameQQGroupItemView(itemView.getContext(), gameQQGroupInfos.list.get(0), true);
                        groupItemView.setOnExpandListener(new QQGroupExpandListener(this));
                        qqLayout.addView(groupItemView);
                    } else {
                        for (GameQQGroupInfo groupInfo : gameQQGroupInfos.list) {
                            qqLayout.addView(new GameQQGroupItemView(itemView.getContext(), groupInfo, false));
                        }
                        TextView textView = new TextView(itemView.getContext());
                        textView.setText("收起");
                        textView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_999999));
                        textView.setGravity(Gravity.CENTER);
                        // The size comes from ViewUtils.dipToPx for 13 dp, and COMPLEX_UNIT_PX
                        // applies that pixel value as it is.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.dipToPx(itemView.getContext(), 13));
                        textView.setOnClickListener(new CollapseClickListener(this));
                        qqLayout.addView(textView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,(int) ViewUtils.dipToPx(itemView.getContext(), 36)));
                    }
                }
            }
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        if (noticeSwitcher != null && bound && hasNotices && gameDetailInfo.gameNoticeList.size() > 1) {
            startNoticeSwitch();
        }
    }

    private void startNoticeSwitch() {
        // Clearing everything first means exactly one flip is pending after each call; two quick
        // calls still leave a single post 3000 ms out.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(noticeRunnable, 3000);
    }

    @Override
    public final void onDetach2() {
        super.onDetach2();
        // Clearing all pending posts here means no notice flip runs after the holder is detached.
        handler.removeCallbacksAndMessages(null);
    }
}
