/*
 * An image view that loads its picture through the image loader and then paints on top of it in
 * onDraw. It can paint a translucent title bar along the bottom and a red "live" badge in the
 * top-right corner. All sizes scale with screen density, and the public flags are read on every
 * draw.
 */
package cn.brivovia.sns.user.homepage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.imageloader.NGImageView;

/**
 * 可在底部显示标题（如“头像”）、在右上角显示“直播”角标的图片
 */
public class CornerTitleImageView extends NGImageView {

    private static final String LIVE_TITLE = "直播";

    /** 是否在底部显示 title */
    public boolean showTitle;
    /** 底部标题 */
    public String title;
    /** 是否显示角标 */
    public boolean cornerEnabled;
    /** 游戏正在直播 */
    public boolean inLive;
    /** 是否显示直播角标 */
    public boolean showLiveTitle;
    public boolean needShowLiveTitle;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CornerTitleImageView(Context context) {
        super(context);
    }

    public CornerTitleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerTitleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 按指定显示参数加载图片
     */
    public void loadImage(String url, ImageLoaderBase.DisplayOptions options) {
        ImageLoaderManager.getInstance().displayIntoView(this, options, url);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        int width = getWidth();
        int height = getHeight();
        // With density 2, the bar is 40px tall and the text is 24px. The text baseline sits at
        // height - 20 + 8, about centred in the bar.
        if (showTitle && !TextUtils.isEmpty(title)) {
            float barHeight = 20 * density;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x99000000);
            canvas.drawRect(0, height - barHeight, width, height, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(12 * density);
            float textWidth = paint.measureText(title);
            canvas.drawText(title, (width - textWidth) / 2, height - barHeight / 2 + paint.getTextSize() / 3, paint);
        }
        // Any one of the three flags shows the badge.
        if (showLiveTitle || needShowLiveTitle || inLive) {
            paint.setTextSize(10 * density);
            float textWidth = paint.measureText(LIVE_TITLE);
            float padding = 3 * density;
            // With density 2, the text is 20px and the padding 6px, so the badge is 32px tall. It
            // spans textWidth plus 12px, ending at the right edge.
            float cornerHeight = paint.getTextSize() + 2 * padding;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xffff5a5a);
            canvas.drawRect(width - textWidth - 2 * padding, 0, width, cornerHeight, paint);
            paint.setColor(Color.WHITE);
            // The baseline is lifted by a sixth of the text size above the bottom padding, to
            // centre the glyphs in the badge.
            canvas.drawText(LIVE_TITLE, width - textWidth - padding, cornerHeight - padding - paint.getTextSize() / 6, paint);
        }
    }
}
