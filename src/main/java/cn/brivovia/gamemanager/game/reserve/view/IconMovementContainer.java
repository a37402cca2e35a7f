/*
 * Lays out up to four overlapping round avatars that can scroll, one avatar per step, through a
 * longer URL list. setUrls stores the list, resets the four slots and binds the four URLs that
 * start at avatarOffset. IconMovementHandler is driven by message 235 on scrollHandler. It reads
 * avatarOffset, maxAvatarOffset, avatarSize, avatarOverlap, the slot views and the cached animator
 * straight from this container and plays the slide. onMeasure narrows the view when four or more
 * URLs are set, and detaching from the window removes pending scroll messages.
 */
package cn.brivovia.gamemanager.game.reserve.view;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.brivovia.library.util.DisplayUtil;

import java.util.List;

import elritia.wk.R;

/**
 * 预约页，游戏卡片上展示头像滚动框
 *
 */
public class IconMovementContainer extends RelativeLayout {

    /**
     * 默认头像大小，单位px
     */
    private static final int DEFAULT_AVATAR_SIZE = DisplayUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 31.0F);
    /**
     * 默认头像重叠区，单位px
     */
    private static final int DEFAULT_AVATAR_OVERLAP = DisplayUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 6.0F);
    /**
     * Default left and right padding of the inner root layout, in px; it is only applied when XML
     * attributes are present.
     */
    private static final int DEFAULT_PADDING = DisplayUtil.dipToPx(BrivoViaClientApplication.getUpgradedApplication(), 10.0F);
    RTRoundImageView firstAvatar, secondAvatar, thirdAvatar, fourthAvatar;
    private List<String> avatarUrls;
    private ImageLoaderBase.DisplayOptions avatarOptions = ImageOptions.getAvatarImageOptions(R.drawable.icon_my_face, R.drawable.icon_my_face, R.drawable.icon_my_face);
    /**
     * 头像大小，单位px
     */
    int avatarSize = DEFAULT_AVATAR_SIZE;
    /**
     * 头像重叠区，单位px
     */
    int avatarOverlap = DEFAULT_AVATAR_OVERLAP;

    /**
     * Index of the URL shown in the first slot; setUrls resets it to 0.
     */
    int avatarOffset;
    /**
     * Built by IconMovementHandler on the first scroll step and reused for every later step.
     */
    AnimatorSet animator;
    private LinearLayout rootLayout;
    private int paddingLeft = DEFAULT_PADDING;
    private int paddingRight = DEFAULT_PADDING;
    /**
     * Largest value avatarOffset may reach; IconMovementHandler stops scheduling steps once
     * avatarOffset reaches it.
     */
    int maxAvatarOffset;


    /**
     * Created without a Looper argument, so it is bound to the thread that builds the view.
     */
    @SuppressLint("HandlerLeak")
    Handler scrollHandler = new IconMovementHandler(this);

    public IconMovementContainer(Context context) {
        super(context);
        initView(context, null);
    }

    public IconMovementContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public IconMovementContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IconMovementContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.icon_container_view, this, true);
        firstAvatar = (RTRoundImageView) findViewById(R.id.tv_reserve_user_icon_1);
        secondAvatar = (RTRoundImageView) findViewById(R.id.tv_reserve_user_icon_2);
        thirdAvatar = (RTRoundImageView) findViewById(R.id.tv_reserve_user_icon_3);
        fourthAvatar = (RTRoundImageView) findViewById(R.id.tv_reserve_user_icon_4);
        rootLayout = (LinearLayout) findViewById(R.id.root);
        // Size, overlap and padding come from XML only when attrs is given. The code-only
        // constructor keeps the default avatarSize and avatarOverlap, but leaves the inflated
        // layout params and padding as they are.
        if (attrs != null) {
            // 解析自定义属性
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.iconMovementContainer);
            // Styleable indices 0 to 3 are read in order as size, overlap, left padding and right
            // padding; getDimension returns px, truncated here to int.
            avatarSize = (int) typedArray.getDimension(0, DEFAULT_AVATAR_SIZE);
            avatarOverlap = (int) typedArray.getDimension(1, DEFAULT_AVATAR_OVERLAP);
            paddingLeft = (int) typedArray.getDimension(2, DEFAULT_PADDING);
            paddingRight = (int) typedArray.getDimension(3, DEFAULT_PADDING);
            // 设置 padding
            rootLayout.setPadding(paddingLeft, 0, paddingRight, 0);

            applyAvatarLayout(firstAvatar, false); // 第一个头像不重叠
            applyAvatarLayout(secondAvatar, true);
            applyAvatarLayout(thirdAvatar, true);
            applyAvatarLayout(fourthAvatar, true);
            typedArray.recycle();
        }
        resetAvatarPositions();
    }

    /**
     * The cast requires each avatar to be a direct child of a LinearLayout in icon_container_view.
     * A negative left margin of avatarOverlap pulls an avatar over the one before it, so with 31dp
     * avatars and a 6dp overlap each avatar advances 25dp.
     */
    private void applyAvatarLayout(View view, boolean includeMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = avatarSize;
        layoutParams.height = avatarSize;
        if (includeMargin) {
            layoutParams.leftMargin = -avatarOverlap;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns all four slots to their resting place. The fourth slot starts fully transparent, so
     * it is laid out but not seen until a scroll step fades it in.
     */
    final void resetAvatarPositions() {
        firstAvatar.setTranslationX(0);
        firstAvatar.setAlpha(1);
        secondAvatar.setTranslationX(0);
        thirdAvatar.setTranslationX(0);
        fourthAvatar.setTranslationX(0);
        fourthAvatar.setAlpha(0);
    }

    /**
     * 设置 url
     *
     * @param urls 头像的url列表
     */
    public void setUrls(List<String> urls) {
        // Null input is ignored, and the previous URLs and avatars stay as they were; an empty
        // list hides every slot.
        if (urls == null) return;
        resetAvatarPositions();

        avatarUrls = urls;
        // 当前的 offset
        avatarOffset = 0;
        // 头像滚动的最大 offset
        maxAvatarOffset = avatarUrls.size() - 4 > 0 ? avatarUrls.size() - 4 : 0;

        bindAvatars();
    }

    /**
     * Slots past the end of the list are hidden, so fewer than 4 URLs leave no older avatars
     * visible.
     */
    final void bindAvatars() {
        // Binds the four URLs that start at avatarOffset to the slots in order. With 6 URLs and
        // offset 2, the slots show URLs 2 to 5. With 3 URLs and offset 0, the fourth slot is set
        // to GONE.
        int size = avatarUrls.size();
        for (int i = 0; i < 4; i++) {
            int index = i + avatarOffset;
            if (index < size) {
                switch (i) {
                    case 0:
                        firstAvatar.setImageURL(avatarUrls.get(index), avatarOptions);
                        firstAvatar.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        secondAvatar.setImageURL(avatarUrls.get(index), avatarOptions);
                        secondAvatar.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        thirdAvatar.setImageURL(avatarUrls.get(index), avatarOptions);
                        thirdAvatar.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        fourthAvatar.setImageURL(avatarUrls.get(index), avatarOptions);
                        fourthAvatar.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                RTRoundImageView slot = i == 0 ? firstAvatar : i == 1 ? secondAvatar : i == 2 ? thirdAvatar : fourthAvatar;
                slot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 头像不少于4个时，宽度减去一个头像露出的部分
        if (avatarUrls == null || avatarUrls.size() < 4) return;

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        setMeasuredDimension(width - avatarSize + avatarOverlap, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending scroll message so the loop stops while the view is detached. Otherwise
        // a queued message would keep the loop running and keep this view reachable through the
        // handler.
        scrollHandler.removeMessages(235);
    }
}
