/*
 * Shows one new-game reservation card: a 16:9 video cover with an optional play tag, the game
 * icon, name and recommendation, and a reserve button. bind reads the game and its stat ad id at a
 * given index of a PanelReserve. It wires click listeners for the video, the jump area and the
 * reserve button. The button shows the already-reserved state when the game's reserve status is 1.
 * requestReserve sends the reservation and hands the result to IndexNewGameReserveResultListener.
 * On success, that listener updates this view's reserveButton and the game's status.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.model.GameImage;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelReserve;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.DrawableTagHintImageView;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.DensityUtil;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

public class IndexNewGameReserveItemView extends LinearLayout {


    private DrawableTagHintImageView videoView;
    private NGImageView iconView;
    private TextView gameNameView;
    private TextView recommendView;
    private LinearLayout reserveButtonContainer;
    NGBorderButton reserveButton;

    static void requestReserve(IndexNewGameReserveItemView view, Game game, String statTag) {
        // Nothing is sent when the game or its op field is null. needReserveByMobile and the gift
        // flag are passed through from the game.
        if (game != null && game.op != null) {
            GameReserveUtil.sendReserve(game.getGameId(), game.op.needReserveByMobile, statTag,
                    game.hasReserveGift(), new IndexNewGameReserveResultListener(view, game, statTag));
        }
    }

    public IndexNewGameReserveItemView(Context context) {
        super(context);
        initView();

    }

    public IndexNewGameReserveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        LayoutInflater.from(getContext()).inflate(R.layout.index_reserve_item, this, true);
        videoView = (DrawableTagHintImageView) findViewById(R.id.index_reserve_video);
        iconView = (NGImageView) findViewById(R.id.index_reserve_icon);
        gameNameView = (TextView) findViewById(R.id.index_reserve_gamename);
        reserveButtonContainer = (LinearLayout) findViewById(R.id.index_reserve_btn);
        recommendView = (TextView) findViewById(R.id.index_reserve_gamerecommend);
        reserveButton = (NGBorderButton) findViewById(R.id.btn_index_reserve);
        videoView.setBackgroundColor(getResources().getColor(R.color.color_ebebeb));
        Drawable svg = SvgDrawables.createSvgDrawable(R.raw.ng_video_play_btn);
        // The play icon's bounds are set to the size_30 dimension; it stays hidden until bind
        // finds a video URL.
        int svgSize = getContext().getResources().getDimensionPixelSize(R.dimen.size_30);
        svg.setBounds(0, 0, svgSize, svgSize);
        videoView.setTagDrawable(svg);
        videoView.setShowTag(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Child sizes are derived from the offered width before super.onMeasure, so the children
        // are measured with them. For width 1080 px the cover is 607 px tall and the icon is 240
        // px square. The button is (1080 - 20dp)/5 tall.
        videoView.getLayoutParams().height = (int) (screenWidth * 9.0 / 16);
        reserveButton.getLayoutParams().height = (screenWidth - DensityUtil.dpToPx(getContext(), 20)) / 5;
        iconView.getLayoutParams().height = (int) (screenWidth / 4.5);
        iconView.getLayoutParams().width = (int) (screenWidth / 4.5);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void bind(PanelReserve reserve, int position) {
        final Game game = reserve.reserveGameList.get(position);
        // Falls back to ad id 0 when statAdIds is shorter than the game list.
        final int adId = reserve.statAdIds.size() > position ? reserve.statAdIds.get(position) : 0;
        GameImage videoImage = game.videoImage;
        if (videoImage != null) {
            // The image is cleared first, so a reused card does not keep showing the previous
            // game's cover while the new one loads.
            videoView.setImageURL(null);
            videoView.setImageURL(videoImage.imgUrl);
            // The ad_show event is recorded on every bind of a card that has a video image, with
            // the ad id converted to a string.
            StatManager.getInstance().recordFields("ad_show", "sy_yuyue", "", "", "", adId + "");
            // With a video URL, tapping the cover uses the video listener and the play tag is
            // shown. Without one, tapping the cover uses the item click listener instead.
            if (!TextUtils.isEmpty(videoImage.videoUrl)) {
                videoView.setOnClickListener(new IndexNewGameReserveVideoClickListener(this, reserve, position, videoImage, game, adId));
                videoView.setShowTag(true);
            } else {
                videoView.setOnClickListener(new IndexNewGameReserveItemClickListener(this, game, reserve, position, adId));
                videoView.setShowTag(false);
            }
        } else {
            videoView.setImageURL(null);
            videoView.setOnClickListener(null);
            videoView.setShowTag(false);
        }
        iconView.setImageURL(game.getIconUrl(), R.drawable.default_pic_9patch);
        gameNameView.setText(game.getGameName());
        if (game.evaluation != null && !TextUtils.isEmpty(game.evaluation.instruction)) {
            recommendView.setText(game.evaluation.instruction.trim());
        }
        reserveButtonContainer.setOnClickListener(new IndexNewGameReserveJumpClickListener(this, game, reserve, position, adId));
        // Status 1 means already reserved: the button is disabled and relabeled. Any other status,
        // or no reserve object, re-enables the button.
        if (game.reserve != null && game.reserve.status == 1) {
            reserveButton.setEnabled(false);
            reserveButton.setText(getResources().getString(R.string.reserve_already));
        } else {
            reserveButton.setEnabled(true);
            reserveButton.setText(getResources().getString(R.string.reserve));
        }
        reserveButton.setOnClickListener(new IndexNewGameReserveSubscribeClickListener(this, reserve, position, game));
    }
}
