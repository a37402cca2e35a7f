/*
 * Full-screen ad overlay built in code: a dimmed backdrop with a centered ad image, an action
 * button under it and a close button near the bottom. showAd keeps the ad, starts two independent
 * image loads and reports onShow to the registered AdBoardCallback at once. The overlay becomes
 * visible, gets its click handlers and records today's date only when the main image arrives. Each
 * click path logs stats, then navigates, downloads or removes the view, and calls dismiss, except
 * the download button's two early returns. dismiss changes no visibility; it only forwards
 * onDismiss to the callback, and the owner reacts there.
 */
package cn.brivovia.gamemanager.modules.main.home.pop.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageUtils;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.DateUtil;

public class IndexPopupShowBoardView extends RelativeLayout {

    private ImageLoadView adImageView;
    private ImageLoadView downloadButton;
    private TextView closeButton;
    /**
     * The last ad passed to showAd, kept so onWindowVisibilityChanged can reload it when the image
     * never arrived.
     */
    private Adm ad;

    /**
     * Column name used both in stat logs and in the navigation bundle, so clicks and page views
     * are attributed to this overlay.
     */
    public static final String COLUMN_NAME = "kpxtc";
    /**
     * Used only for the close-button click log, so closes are counted apart from image and button
     * clicks.
     */
    public static final String COLUMN_NAME_CLOSE = "kpxtcgb";
    /**
     * Storage key holding the formatted day of the last successful show; FloatingAdPopNode.canShow
     * compares it with today to allow one show per day.
     */
    public static final String LAST_SHOW_DAY_KEY = "last_show_day";
    /**
     * May be null; show and dismiss then do nothing.
     */
    private AdBoardCallback adCallback;

    public IndexPopupShowBoardView(Context context) {
        super(context);
        initViews();
    }

    public IndexPopupShowBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Starts GONE so the dimmed backdrop never covers the page before an ad image has loaded.
     */
    private void initViews() {
        setBackgroundColor(getResources().getColor(MainResources.ColorRes.transparent_7f));
        setVisibility(GONE);

        // 布局区
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(BackgroundHelper.dpToPx(getContext(), 270f),
            BackgroundHelper.dpToPx(getContext(), 270f));
        // The image and button take LinearLayout params because they are children of the vertical
        // rootView, not of this RelativeLayout.
        adParams.gravity = Gravity.CENTER;
        adImageView = new ImageLoadView(getContext());
        adImageView.setLayoutParams(adParams);

        LinearLayout.LayoutParams downloadParams = new LinearLayout.LayoutParams(BackgroundHelper.dpToPx(getContext(), 140f),
            BackgroundHelper.dpToPx(getContext(), 50f));
        downloadParams.setMargins(0, BackgroundHelper.dpToPx(getContext(), 15f), 0, 0);
        downloadButton = new ImageLoadView(getContext());
        downloadParams.gravity = Gravity.CENTER;
        downloadButton.setLayoutParams(downloadParams);

        // The close button is added straight to this RelativeLayout, so it is pinned to the bottom
        // center, 60dp up, independent of the centered column.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        closeParams.setMargins(0, 0, 0, BackgroundHelper.dpToPx(getContext(), 60f));
        closeButton = new TextView(getContext());
        closeButton.setLayoutParams(closeParams);
        closeButton.setBackgroundDrawable(getResources().getDrawable(MainResources.DrawableRes.ng_popup_close_icon));

        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centers the image-plus-button column in the overlay whatever its final size.
        mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        LinearLayout rootView = new LinearLayout(getContext());
        rootView.setLayoutParams(mainParams);
        rootView.setBackgroundColor(Color.TRANSPARENT);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER);

        rootView.addView(adImageView);
        rootView.addView(downloadButton);
        addView(rootView);
        addView(closeButton);
    }

    /**
     * Both loads run independently: the main image decides whether the overlay shows at all, while
     * adm.p2 only decides whether the button is shown.
     */
    public void showAd(@NonNull final Adm adm) {
        NgLog.i("adshow");
        ad = adm;
        ImageUtils.loadImage(adm.imageUrl, new ImageLoader.LoadCallback() {
            @Override
            public void onFailure(String id, Exception e) {
                // hide self
                setVisibility(GONE);
                adImageView.setImageDrawable(null);
                NgLog.i("adshow fail");
            }

            @Override
            public void onSuccess(String id, Drawable drawable) {
                NgLog.i("adshow success");
                adImageView.setImageDrawable(drawable);
                setVisibility(VISIBLE);
                // Click handlers are attached only here, so taps before the image has loaded do
                // nothing.
                Framework.getInstance().getEnvironment().sendNotification("close_upgrade_window");
                setDownloadButtonOnClickListener(adm);
                setImageOnClickListenrer(adm);
                setCloseOnClickListenrer(adm);
                // Formatted with the same day formatter FloatingAdPopNode uses, so the string
                // equality there means same calendar day.
                String dayText = DateUtil.getDayParseFormat().format(System.currentTimeMillis());
                GlobalContext.getInstance().getStorage().putString(LAST_SHOW_DAY_KEY, dayText);
                trackEvent(adm, "block_show");
                trackEvent(adm, "ad_show");
            }
        });
        // A failed button image hides only the button; the overlay and image stay usable.
        ImageUtils.loadImage(adm.p2, new ImageLoader.LoadCallback() {
            @Override
            public void onFailure(String id, Exception e) {
                // hide self
                downloadButton.setVisibility(GONE);
                NgLog.i("adshow fail");
            }

            @Override
            public void onSuccess(String id, Drawable drawable) {
                NgLog.i("adshow success");
                downloadButton.setImageDrawable(drawable);
                downloadButton.setVisibility(VISIBLE);
            }
        });
        // Runs right after both loads start, before either finishes, so onShow fires even if the
        // main image later fails.
        show();
    }

    /**
     * Removing the view from its parent also leaves FloatingAdPopNode's adView detached, so its
     * getParent check will not show it again.
     */
    private void setCloseOnClickListenrer(final Adm adm) {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(IndexPopupShowBoardView.this);
                trackEventInColumn(adm, "block_click", COLUMN_NAME_CLOSE);
                dismiss();
            }
        });
    }

    /**
     * A non-empty adm.url wins; otherwise the game detail page opens with the ad's gameId in the
     * bundle.
     */
    private void setImageOnClickListenrer(final Adm adm) {
        adImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(adm, "block_click");
                trackEvent(adm, "ad_click");
                if (!TextUtils.isEmpty(adm.url)) {
                    Navigation.navigate(adm.url, buildNavArgs(adm));
                } else {
                    openGameDetail(adm);
                }
                // The overlay itself stays visible here; only the callback is told.
                dismiss();
            }
        });
    }

    /**
     * Branches on the label in adm.p1: the literal 下载 starts a download, the literal 专区 opens game
     * detail, and any other value needs adm.url.
     */
    private void setDownloadButtonOnClickListener(final Adm adm) {
        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent(adm, "block_click");
                trackEvent(adm, "ad_click");
                if ("下载".equals(adm.p1)) {
                    // A gameId of 0 returns before dismiss, so the overlay stays open and the
                    // callback is not told.
                    if (adm.gameId == 0) {
                        return;
                    }
                    // gameId is narrowed to int for this call.
                    DownloadBizManager.getInstance().downloadGameById((int) adm.gameId, buildNavArgs(adm), new IResultListener() {
                        @Override
                        public void onResult(Bundle b) {
                            trackEvent(adm, "ad_down");
                            trackEvent(adm, "btn_down");
                            // The fly animation is broadcast only when the task check succeeded
                            // and the wrapper carries game base info; the download stats above are
                            // logged for every result.
                            if (BundleArgs.getBoolean(b, "bundle_download_task_check_success")) {
                                final DownLoadItemDataWrapper wrapper = (DownLoadItemDataWrapper) BundleArgs.getParcelable(b, "bundle_download_item_data_wrapper");
                                if (wrapper != null && wrapper.getGame() != null && wrapper.getGame().base != null) {
                                    Framework.getInstance().getEnvironment().sendNotification(Notification2.make("game_download_anim_fly",
                                        new BundleBuilder()
                                                .putParcelable("gameInfo", wrapper.getGame().base)
                                                .create()));
                                }
                            }
                        }
                    });
                    // Hidden at once, without waiting for the download result.
                    setVisibility(GONE);
                } else if ("专区".equals(adm.p1)) {
                    openGameDetail(adm);
                } else {
                    if (TextUtils.isEmpty(adm.url)) {
                        NgLog.e("adm url is empty");
                        // An empty url also skips dismiss, leaving the overlay open.
                        return;
                    }
                    Navigation.navigate(adm.url, buildNavArgs(adm));
                }
                dismiss();
            }
        });
    }

    private void openGameDetail(Adm adm) {
        Navigation.navigate(PageType.GAME_DETAIL, buildNavArgs(adm));
    }

    /**
     * All ids are sent as strings, for example gameId 1001 becomes "1001".
     */
    private Bundle buildNavArgs(Adm adm) {
        Bundle bundle = new Bundle();
        bundle.putString("gameId", String.valueOf(adm.gameId));
        bundle.putString("ad_material", String.valueOf(adm.admId));
        bundle.putString("ad_position", String.valueOf(adm.adpId));
        bundle.putString("column_name", COLUMN_NAME);
        return bundle;
    }

    private void trackEvent(Adm adm, String action) {
        trackEventInColumn(adm, action, COLUMN_NAME);
    }

    /**
     * position is always 1 because the overlay shows a single ad.
     */
    private void trackEventInColumn(Adm adm, String action, String column) {
        BizLogBuilder.ofStat(action)
                .put("column_name", column)
                .put("game_id", adm.gameId)
                .put("ad_position", adm.adpId)
                .put("ad_material", adm.admId)
                .put("position", 1)
                .commit();
    }

    /**
     * When the window becomes visible again while an ad is known but its image never loaded
     * (failed or still pending), showAd runs again, which fires onShow again.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (ad != null && visibility == VISIBLE && adImageView != null && adImageView.getDrawable() == null) {
            showAd(ad);
        }
    }

    /**
     * Consumes every touch so taps on the dimmed backdrop never reach the page underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setAdCallBck(AdBoardCallback callBck) {
        this.adCallback = callBck;
    }

    public void dismiss() {
        if (adCallback != null) {
            adCallback.onDismiss();
        }
    }

    public void show() {
        if (adCallback != null) {
            adCallback.onShow();
        }
    }
}
