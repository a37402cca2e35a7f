/*
 * Lays out up to nine image thumbnails in a grid whose shape depends on how many images there are.
 * setImagesData chooses rows and columns, adds or removes NineGridImageView children to match the
 * list length, and sizes this view through its layout params. It then positions each child itself
 * by calling layout directly, which is why onLayout is empty. A click on a child reports its
 * index, and the item at that index in the current list, to the listener.
 */
package cn.brivovia.library.uilib.generic.ninegridlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.brivovia.library.device.DensityUtil;
import cn.brivovia.library.device.NetworkChecker;

import java.util.List;

/**
 * 自定义显示多图布局
 */
public class NineGridlayout extends ViewGroup {
    /**
     * 单图宽高
     */
    private int singleImageSize;
    /**
     * 图片间隙
     */
    private int spacing = 5;
    /**
     * 每个图片宽度
     */
    private int itemSize;
    /**
     * 显示的总宽度
     */
    private int gridWidth;
    /**
     * 行列
     */
    private int rowCount, columnCount;
    /**
     * Last list passed to setImagesData; its size tells how many children already exist, and click
     * handlers read items from it.
     */
    List<? extends ImageItem> imagesData;
    OnImageClickListener clickListener;

    public NineGridlayout(Context context) {
        super(context);
    }

    /**
     * gridWidth and singleImageSize are set only in this constructor: the grid is the screen width
     * less 110dip, and a single image is 160dip square.
     */
    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridWidth = NetworkChecker.getScreenWidth(context) - DensityUtil.dipToPx(context, 110);
        singleImageSize = DensityUtil.dipToPx(context, 160);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    // 子视图在setImagesData中直接布局
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }


    /**
     * 根据图片个数确定行列数量
     */
    public void setImagesData(List<? extends ImageItem> imagesData) {
        // A null or empty list hides the grid and leaves the existing children and data as they
        // were.
        if (imagesData == null || imagesData.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        int imagesSize = imagesData.size();

        // Counts map to rows x columns: 1–3 images give 1 x n, 4 gives 2 x 2, 5–6 give 2 x 3, and
        // 7 or more give 3 x 3.
        if (imagesSize <= 3) {
            rowCount = 1;
            columnCount = imagesSize;
        } else if (imagesSize <= 6) {
            rowCount = 2;
            columnCount = 3;
            if (imagesSize == 4) {
                columnCount = 2;
            }
        } else {
            // 最大数是9
            rowCount = 3;
            columnCount = 3;
        }

        // Children are reused across calls. The first call creates one per item; later calls only
        // trim the tail or append. This keeps each child's captured click position equal to its
        // index.
        if (this.imagesData == null) {
            for (int i = 0; i < imagesData.size(); i++) {
                this.addView(createItemView(i), generateDefaultLayoutParams());
            }
        } else {
            int dSize = this.imagesData.size();
            int rSize = imagesData.size();
            if (dSize > rSize) {
                removeViews(rSize, dSize - rSize);
            } else if (dSize < rSize) {
                for (int i = dSize; i < rSize; i++) {
                    this.addView(createItemView(i), generateDefaultLayoutParams());
                }
            }
        }
        this.imagesData = imagesData;
        // At most nine children get an image and a position, though one child exists per list
        // item.
        int displayImageSize = this.imagesData.size() > 9 ? 9 : this.imagesData.size();
        //只有一张图片时使用单图尺寸
        if (displayImageSize == 1) {
            itemSize = singleImageSize;
        } else {
            //圖片之間的距離去除，剩餘的就是imageView平分的大小
            itemSize = (gridWidth - spacing * 2) / 3;
        }

        //gridview的高度
        int parentHeight = itemSize * rowCount + spacing * (rowCount - 1);
        // Example: with gridWidth 990 px and spacing 5, itemSize is (990 - 10) / 3 = 326, and two
        // rows give a height of 2 * 326 + 5 = 657. getLayoutParams is dereferenced, so the grid
        // must already have layout params.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        layoutParams.height = parentHeight;

        //一張圖片使用單圖寬度，2或者4張圖片按兩列計算寬度，其餘按三列
        int childCount = getChildCount();
        // Width follows the child count, not the row and column choice. One child takes
        // singleImageSize, 2 or 4 children take two cells plus one gap, and all other counts take
        // three cells plus two gaps.
        if (childCount == 1) {
            layoutParams.width = singleImageSize;
        } else if (childCount == 4 || childCount == 2) {
            layoutParams.width = itemSize * 2 + spacing;
        } else {
            layoutParams.width = itemSize * 3 + spacing * 2;
        }
        setLayoutParams(layoutParams);

        for (int i = 0; i < displayImageSize; i++) {
            NineGridImageView imageView = (NineGridImageView) getChildAt(i);
            imageView.setImageUrl(this.imagesData.get(i).url);
            int[] postion = new int[2];
            //确定其在gridview中的位置，由那几行那几列组成
            //由于图片按照正序,因此得到的就是
            //0    1     2     3     4   5    6    7    8
            for (int m = 0; m < rowCount; m++) {
                for (int n = 0; n < columnCount; n++) {
                    //行 列记录
                    if (columnCount * m + n == i) {
                        postion[0] = m;
                        postion[1] = n;
                        break;
                    }
                }
            }
            // The loops find the row m and column n with columnCount * m + n == i. For 4 images in
            // 2 columns, index 3 lands at row 1, column 1, offset by itemSize + spacing on both
            // axes.
            int left = itemSize * postion[1] + spacing * postion[1];
            int top = itemSize * postion[0] + spacing * postion[0];
            int right = left + itemSize;
            int bottom = top + itemSize;
            // Coordinates are relative to this view and are set here directly, since onLayout does
            // nothing.
            imageView.layout(left, top, right, bottom);
        }


    }

    private NineGridImageView createItemView(final int position) {
        //在下面实现点击事件

        NineGridImageView imageView = new NineGridImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // imagesData is read at click time, so the reported item comes from the latest
                    // list given.
                    clickListener.onImageClick(position, imagesData.get(position));
                }

            }
        });

        imageView.setBackgroundColor(Color.parseColor("#f5f5f5"));

        return imageView;
    }

    public void setOnImageClickListener(OnImageClickListener onClickLister) {
        this.clickListener = onClickLister;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Told which picture was tapped; a listener implements one of the two forms.
     */
    public interface OnImageClickListener {
        /**
         * This default forwards to onPhotoClick, so a listener may override either form; if it
         * overrides neither, clicks do nothing.
         */
        default void onImageClick(int position, ImageItem item) {
            onPhotoClick(position);
        }

        default void onPhotoClick(int position) {
        }
    }
}
