/*
 * Presents a local image picker page that lets the user choose images from device albums in one of
 * three modes: single choice, multi choice with counter and limit tips, or sequence mode, where
 * preview and confirm buttons show a count. On first creation, initViews reads the page arguments,
 * seeds any prior selection and requests storage permission. Only after permission is granted does
 * checkPermissionAndLoad build the LocalImageProvider-backed chooser and the album popup. While
 * the user checks images, the chooser listener records changes against the caller's selectedUris
 * in addedUris and removedUris, which confirm and preview merge back. Results leave through
 * setResultBundle and a framework notification, and preview results either close the page or
 * re-sync the chooser.
 */
package cn.brivovia.modules.forum.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uilib.generic.MultiImageChooser;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.forum.model.SelectedFileInfo;
import cn.brivovia.modules.forum.model.localimage.LocalImageProvider;
import cn.brivovia.modules.forum.view.AlbumPopup;

import com.brivovia.library.permission.PermType;
import com.brivovia.library.permission.PermissionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地相册页面
 */
public class LocalAlbumFragment extends BaseFragmentWrapper implements View.OnClickListener {
    /**
     * 默认选择图片的最大个数
     */
    public final static int DEFAULT_MAX_COUNT = 6;

    /**
     * 页面参数与结果的key
     */
    public static final String extraCallerHash = "extra_caller_hash";
    /**
     * Argument keys read in initViews for the max count, the preselected Uri list, sequence mode,
     * custom confirm text, source type and single mode.
     */
    public static final String extraImageMaxSize = "extra_imageMaxSize";
    public static final String extraImageSelectedList = "extra_imageSelectedList";
    public static final String extraImageShowSequence = "extra_imageShowSequence";
    public static final String extraConfirmBtnText = "extra_confirm_btn_txt";
    public static final String extraSourceType = "extra_source_type";
    public static final String extraSingleMode = "extra_single_mode";
    /**
     * Result bundle key under which returnResult stores the SelectedFileInfo list built from the
     * chosen Uris.
     */
    public static final String extraResult = "extra_result";

    /**
     * Pending changes relative to selectedUris: checking an image that was not in the baseline
     * queues it in addedUris, and unchecking a baseline image queues it in removedUris. Both lists
     * are merged and cleared by confirmSelection and previewSelection, and cleared by
     * onHiddenChanged.
     */
    private List<Uri> addedUris = new ArrayList<Uri>();
    private List<Uri> removedUris = new ArrayList<Uri>();

    /**
     * Filled from the "a1" argument in onCreateView.
     */
    private String pageArg = "";

    /**
     * 标题栏
     */
    private TextView backButton, titleView, rightButton;

    /**
     * 图片选择视图
     */
    private MultiImageChooser imageChooser;
    /**
     * 弹窗相册选择视图
     */
    private View albumLayout;
    /**
     * Album list inside albumLayout; it shares gridLoadingView as its empty view with the chooser.
     */
    private ListView albumListView;

    /**
     * gridLoadingView is the empty view of both the chooser and the album list, so it shows
     * whenever neither has items; listLoadingBar is only looked up.
     */
    private View gridLoadingView;
    private ProgressBar listLoadingBar;

    /**
     * 选中提示视图
     */
    private TextView limitTipsView, counterTipsView;
    /**
     * Both buttons are enabled only while updateConfirmState sees at least one selected image.
     */
    private Button confirmButton, previewButton;

    /**
     * 本地相册数据提供者
     */
    private LocalImageProvider albumAdapter;

    /**
     * 弹窗相册选择
     */
    private AlbumPopup folderPopup;

    /**
     * Baseline selection passed in by the caller. Null means there is no baseline, and results are
     * then taken straight from the chooser. It is replaced by finishWithUris and by preview
     * results.
     */
    private List<Uri> selectedUris;

    /**
     * Returned unchanged by getMaxSizeLimit.
     */
    private static final int MAX_SIZE_LIMIT = 350;
    /**
     * 相册选择最大数量
     */
    private int maxCount = DEFAULT_MAX_COUNT;

    /**
     * Set from extraSingleMode; setupChooser also uses it to include GIFs in the provider only in
     * single mode.
     */
    private boolean isSingleMode;
    /**
     * 是否为顺序模式
     */
    private boolean isSequenceMode;

    /**
     * Set from extraSourceType, default 0.
     */
    private int sourceType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView is kept across calls, so inflation, argument reading and initViews run only
        // the first time; later calls go straight to super.onCreateView.
        if (mRootView == null) {
            mRootView = inflater.inflate(AppResources.layout.page_local_album, null);
            pageArg = getBundleArguments().getString("a1");
            initViews();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Binds views and listeners, applies default texts and the page arguments, then asks for
     * storage permission; no images are loaded until the permission callback succeeds.
     */
    private void initViews() {
        // 初始化图片选择视图
        imageChooser = (MultiImageChooser) findViewById(AppResources.id.view_image_chooser);
        // 初始化弹窗相册
        albumLayout = findViewById(AppResources.id.layout_album);

        // 初始化加载视图
        listLoadingBar = (ProgressBar) findViewById(AppResources.id.pb_loading_for_list_view);
        // This is the empty-view container; showLoading and hideLoading toggle a different view,
        // pb_loading_for_grid_view.
        gridLoadingView = findViewById(AppResources.id.fl_pb_loading_for_grid_view);

        // 确定按钮
        confirmButton = (Button) findViewById(AppResources.id.btn_config);
        confirmButton.setOnClickListener(this);
        // 预览按钮
        previewButton = (Button) findViewById(AppResources.id.btn_image_preview);
        previewButton.setOnClickListener(this);

        // 限制提示
        limitTipsView = (TextView) findViewById(AppResources.id.tv_limit_tips);
        // 已选择提示
        counterTipsView = (TextView) findViewById(AppResources.id.tv_counter_tips);

        View headerView = findViewById(AppResources.id.forum_native_page_header);

        // 标题栏高度加上状态栏高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the header grows to cover the status bar, for example a 144px
            // toolbar plus a 72px status bar gives a 216px header.
            headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (getContext().getResources().getDimensionPixelSize(AppResources.dimen.toolbar_height) + KeyboardUtil
                            .getStatusBarHeight())));
        }

        // 标题栏
        backButton = (TextView) headerView.findViewById(AppResources.id.btn_comm_back);
        rightButton = (TextView) headerView.findViewById(AppResources.id.btn_comm_right);
        titleView = (TextView) headerView.findViewById(AppResources.id.tv_comm_title);

        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // 设置默认值
        setTitleText("选择图片");
        setBackText("取消");
        setRightText("手机相册");
        setRightEnabled(true);
        // 默认已选择数量
        counterTipsView.setText(getResources().getString(AppResources.string.label_album_counter, 0));
        // 设置默认最大值
        limitTipsView.setText(getResources().getString(AppResources.string.label_album_page_limit_tips, maxCount));

        // 针对Gridview空状态的处理
        imageChooser.setEmptyView(gridLoadingView);

        // albumListView shares gridLoadingView as its empty view with the chooser.
        albumListView = (ListView) albumLayout.findViewById(AppResources.id.view_album_selector);
        albumListView.setEmptyView(gridLoadingView);

        imageChooser.requestLayout();

        // 接受页面参数
        Bundle args = getBundleArguments();
        if (args != null) {
            sourceType = args.getInt(extraSourceType, 0);

            isSingleMode = args.getBoolean(extraSingleMode, false);

            // This local shadows the field. setMaxCount runs before isSequenceMode is read below,
            // so it always treats the page as non-sequence and sets the limit tips, which the
            // sequence block then hides.
            int maxCount = args.getInt(extraImageMaxSize, DEFAULT_MAX_COUNT);

            setMaxCount(maxCount);
            ArrayList<Uri> selectedUris = args.getParcelableArrayList(extraImageSelectedList);

            isSequenceMode = args.getBoolean(extraImageShowSequence, false);
            // Sequence mode takes effect only when more than one image may be chosen; with
            // maxCount 1 the normal tips stay even if sequence was requested.
            if (isSequenceMode && maxCount > 1) {
                // 设置为顺序模式
                imageChooser.setIsShowSelectedSequeceMode(isSequenceMode);
                counterTipsView.setVisibility(View.GONE);
                limitTipsView.setVisibility(View.GONE);
                previewButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                // With a count of 0, the confirm text reads 0 of maxCount and both buttons are
                // disabled.
                updateConfirmState(0);
            }

            // Runs even when no list was passed: a null list leaves selectedUris null and clears
            // the chooser.
            setSelectedUris(selectedUris);

            // In sequence mode, the next updateConfirmState call with a different count rewrites
            // the confirm text, so this custom text holds only until the selection changes.
            String okText = args.getString(extraConfirmBtnText);
            if (!TextUtils.isEmpty(okText)) {
                confirmButton.setText(okText);
            }

        }
        hideLoading();

        // 先检查权限
        PermissionRequest.request(getActivity(), PermType.STORAGE).setCallback(new PermissionRequest.PermissionCallback() {
            @Override
            public void onResult(PermType[] granted, PermType[] denied) {
                if (denied == null || denied.length == 0) {
                    checkPermissionAndLoad();
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // The chooser is released before its adapter is detached.
        if (imageChooser != null) {
            imageChooser.release();
        }
        if (imageChooser != null) {
            imageChooser.setAdapter(null);
        }
        super.onDestroy();
    }

    /**
     * Takes a filter but stores nothing; it only returns this for chaining.
     */
    public LocalAlbumFragment setPositionFilter(PositionFilter positionFilter) {
        return this;
    }

    /**
     * Stores the limit. Outside sequence mode it also refreshes the limit text and shows the
     * counter only when more than one image is allowed. It uses the tip views, so it must run
     * after initViews.
     */
    public LocalAlbumFragment setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        if (!isSequenceMode) {
            limitTipsView.setText(getResources().getString(AppResources.string.label_album_page_limit_tips, maxCount));
            if (maxCount > 1) {
                counterTipsView.setVisibility(View.VISIBLE);
            } else {
                counterTipsView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * A null list keeps the earlier baseline; an empty list becomes the baseline but only clears
     * the chooser.
     */
    public LocalAlbumFragment setSelectedUris(List<Uri> selectedUris) {
        if (selectedUris != null) {
            this.selectedUris = selectedUris;
        }
        if (selectedUris != null && !selectedUris.isEmpty()) {// 需要设置已选择的图片
            // sync selected to chooser
            syncChooserSelection(selectedUris);
            // 更新提示信息
            updateConfirmState(selectedUris.size());
        } else {
            imageChooser.clearSelection();
        }
        return this;
    }

    /**
     * 同步已选择图片到 Chooser
     */
    private void syncChooserSelection(List<Uri> uris) {
        final int size = uris.size();
        List<String> result = new ArrayList<String>(size);
        for (int i = 0; i < size; i++) {
            Uri uri = uris.get(i);
            result.add(uri.getPath());
        }
        imageChooser.setSelectedList(result);
    }

    /**
     * Does nothing until initFolderPopup has run, which happens only after storage permission is
     * granted.
     */
    protected void toggleFolderPopup() {
        if (folderPopup == null)
            return;
        if (folderPopup.isShowing()) {
            folderPopup.hide();
        } else {
            folderPopup.show();
        }
    }

    /**
     * 初始化弹窗
     */
    private void initFolderPopup() {
        // Needs albumAdapter, so it must run after setupChooser. Picking a folder sets the
        // provider's bucket, reloads the grid and shows the folder name on the right header
        // button.
        folderPopup = new AlbumPopup();
        folderPopup.setAlbumSource(albumAdapter).bindView(albumLayout, AppResources.id.view_album_selector)
                .setItemSelectListener(new AlbumPopup.ItemSelectListener() {
                    @Override
                    public void onItemSelected(String bucketId, String bucketName) {
                        albumAdapter.setBucketId(bucketId);
                        imageChooser.loadImages();
                        setRightText(bucketName);
                    }
                });
        folderPopup.loadAlbums();
    }

    private boolean permissionGranted = false;

    /**
     * permissionGranted makes the setup run at most once; later calls find the flag set and do
     * nothing.
     */
    private void checkPermissionAndLoad() {
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (!permissionGranted) {
                    permissionGranted = PermissionRequest.isGranted(getActivity(), PermType.STORAGE);
                    if (permissionGranted) {
                        showLoading();
                        // 初始化列表视图
                        setupChooser();
                        // 初始化相册列表
                        initFolderPopup();
                    }
                }
            }
        });
    }

    /**
     * Toggles pb_loading_for_grid_view, which is a different view from gridLoadingView, the empty
     * view.
     */
    private void showLoading() {
        findViewById(AppResources.id.pb_loading_for_grid_view).setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        findViewById(AppResources.id.pb_loading_for_grid_view).setVisibility(View.INVISIBLE);
    }

    /**
     * Creates the image provider, hands it to the chooser and installs the listener that enforces
     * the limit and keeps addedUris and removedUris in step with the chooser.
     */
    private void setupChooser() {
        albumAdapter = new LocalImageProvider(getActivity());
        albumAdapter.setIncludeGif(isSingleMode);

        imageChooser.setup(albumAdapter);

        imageChooser.setMultiChoiceListener(new MultiImageChooser.MultiChoiceListener() {

            @Override
            public void onItemChecked(int position, boolean checked) {
                // The count is read from the chooser when the callback fires. In multi mode with
                // maxCount 6, checking a 7th image gives a count of 7, so updateConfirmState
                // returns true, the item is unchecked again and no change is recorded. In single
                // mode, a second check gives a count of 2, so the earliest selected position is
                // unchecked, which makes it behave like a radio choice, and overLimit is reset so
                // the new image is recorded.
                boolean overLimit = false;
                int selectedCount = imageChooser.getSelectedItemCount();
                overLimit = updateConfirmState(selectedCount);
                if (overLimit && checked) {
                    if (maxCount > 1) {
                        imageChooser.setItemSelected(position, false);
                    } else {
                        int[] selected = imageChooser.getSelectedPositionArray();
                        if (selected.length > 1) {
                            imageChooser.setItemSelected(selected[0], false);
                        }
                        overLimit = false;
                    }
                }
                // 同步选择变化的图片
                if (!overLimit && selectedUris != null) {
                    final String path = (String) imageChooser.getItemAtPosition(position);
                    Uri uri = Uri.fromFile(new File(path));
                    if (checked) {
                        if (selectedUris.contains(uri)) {
                            removedUris.remove(uri);
                        } else {
                            addedUris.add(uri);
                        }
                    } else {
                        if (selectedUris.contains(uri)) {
                            removedUris.add(uri);
                        } else {
                            addedUris.remove(uri);
                        }
                    }
                }
            }
        });
    }

    /**
     * 更新按钮状态
     *
     * @param count 已选择的数量
     * @return 是否超过最大数量
     */
    protected boolean updateConfirmState(int count) {
        if (count > 0) {
            confirmButton.setVisibility(View.VISIBLE);
            previewButton.setEnabled(true);
            confirmButton.setEnabled(true);
            // 如果是顺序模式，则更新按钮
            if (isSequenceMode && maxCount > 1) {
                // The shown count is capped at maxCount, so a count of 7 with maxCount 6 reads 6
                // of 6.
                final Context context = confirmButton.getContext();
                confirmButton.setText(context.getString(AppResources.string.forum_sure2, count < maxCount ? count : maxCount,
                        maxCount));
            }
        } else {
            if (isSequenceMode && maxCount > 1) {
                final Context context = confirmButton.getContext();
                confirmButton.setText(context.getString(AppResources.string.forum_sure2, count, maxCount));

                previewButton.setEnabled(false);
                confirmButton.setEnabled(false);
            } else {
                previewButton.setEnabled(false);
                confirmButton.setEnabled(false);
            }
        }
        // Single choice: the tips are hidden, and the limit counts as exceeded only at 2 or more
        // images.
        if (maxCount <= 1) {
            // 单选
            if (!isSequenceMode) {
                limitTipsView.setVisibility(View.GONE);
            }
            counterTipsView.setVisibility(View.GONE);
            return count > maxCount;
        }
        // Above the limit, sequence mode shows a toast while the other modes swap the counter for
        // the limit tip. The true return tells onItemChecked to undo the check.
        if (count > maxCount) {
            if (isSequenceMode) {
                ToastUtil.showToast(limitTipsView.getContext().getString(AppResources.string.image_max_count, maxCount));
            } else {
                limitTipsView.setVisibility(View.VISIBLE);
                counterTipsView.setVisibility(View.GONE);
            }
            return true;
        }
        // Within the limit outside sequence mode, the counter replaces the limit tip and shows the
        // current count.
        if (!isSequenceMode) {
            limitTipsView.setVisibility(View.GONE);
            counterTipsView.setVisibility(View.VISIBLE);
            counterTipsView.setText(getResources().getString(AppResources.string.label_album_counter, count));
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hide and show: it releases the chooser, marks the popup destroyed, drops
        // pending changes and resets the buttons to a zero count.
        super.onHiddenChanged(hidden);
        if (imageChooser != null) {
            imageChooser.release();
        }
        if (folderPopup != null) {
            folderPopup.markDestroyed();
        }

        if (addedUris != null) {
            addedUris.clear();
        }
        if (removedUris != null) {
            removedUris.clear();
        }
        // 将按钮显示恢复原样
        updateConfirmState(0);
    }

    /**
     * Removals are applied before additions, so kept baseline images stay in order and new ones go
     * at the end; for example, baseline [a,b] with a removed and c added gives [b,c]. The list
     * held in selectedUris is changed in place and returned.
     */
    private void confirmSelection() {
        List<Uri> result = null;

        if (selectedUris != null) {
            // 有已选择图片，需要更新被删除的，添加新增的图片
            final int size = removedUris.size();
            for (int i = 0; i < size; i++) {
                Uri uri = removedUris.get(i);
                selectedUris.remove(uri);
            }
            for (int i = 0, s = addedUris.size(); i < s; i++) {
                Uri uri = addedUris.get(i);
                selectedUris.add(uri);
            }
            removedUris.clear();
            addedUris.clear();
            result = selectedUris;
        } else {
            // 无选择图片，直接取chooser中被选中的图片
            result = getSelectedUris();
        }

        finishWithUris(result);
    }

    /**
     * Applies the same merge as confirmSelection, so after preview the baseline already includes
     * the pending changes and both lists are empty.
     */
    private void previewSelection() {
        List<Uri> result = null;
        if (selectedUris != null) {
            // 有已选择图片，需要更新被删除的，添加新增的图片
            final int size = removedUris.size();
            for (int i = 0; i < size; i++) {
                Uri uri = removedUris.get(i);
                selectedUris.remove(uri);
            }
            for (int i = 0, s = addedUris.size(); i < s; i++) {
                Uri uri = addedUris.get(i);
                selectedUris.add(uri);
            }
            removedUris.clear();
            addedUris.clear();
            result = selectedUris;
        } else {
            // 无选择图片，直接取chooser中被选中的图片
            result = getSelectedUris();
        }

        openPreview(result);
    }

    /**
     * Builds an object such as {"isAllScreen":true,"imageUrl":[...],"index":0}. If a put throws
     * JSONException, the object is returned with only the entries added before the failure.
     */
    public static JSONObject buildPreviewJson(String[] picUrls, int index) {
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("isAllScreen", true);
            JSONArray urls = new JSONArray();
            for (String url : picUrls) {
                urls.put(url);
            }
            obj.put("imageUrl", urls);
            obj.put("index", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public void openPreview(List<Uri> selectedUris) {
        final String[] strs = new String[selectedUris.size()];
        for (int i = 0; i < selectedUris.size(); i++) {
            strs[i] = selectedUris.get(i).toString();
        }

        Bundle bundle = new Bundle();
        bundle.putString("args_jsonobject", buildPreviewJson(strs, 0).toString());
        bundle.putInt("total_count", maxCount);
        Framework.getInstance().getEnvironment().startFragmentForResult("cn.brivovia.forum.fragment.PreviewImageFragment", bundle,
                previewResultListener, false, 0);
    }

    /**
     * 预览返回结果处理
     */
    private IResultListener previewResultListener = new IResultListener() {

        @Override
        public void onResult(Bundle resultBundle) {
            if (null != resultBundle) {
                // A preview_result of 1 means finish with the URLs returned by the preview.
                if (resultBundle.getInt("preview_result", -1) == 1) {
                    final List<Uri> uriList = new ArrayList<Uri>();
                    List<String> picUrls = resultBundle.getStringArrayList("preview_pic_urls");
                    // getSelectedUris returns a fresh list, so clearing it leaves the chooser
                    // untouched; in the end, selectedUris holds exactly the URLs returned by the
                    // preview.
                    selectedUris = getSelectedUris();
                    selectedUris.clear();
                    for (int i = 0; i < picUrls.size(); i++) {
                        uriList.add(Uri.parse(picUrls.get(i)));
                    }
                    selectedUris.addAll(uriList);
                    // Returning the result and closing the page run on the UI thread 100 ms later.
                    mRootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            returnResult(uriList);
                            onBackPressed();
                        }
                    }, 100);
                } else if (resultBundle.getInt("preview_result", -1) == 2) {
                    selectedUris = null;
                    List<String> picUrls = resultBundle.getStringArrayList("preview_pic_urls");
                    List<String> picPaths = new ArrayList<String>();
                    for (int i = 0; i < picUrls.size(); i++) {
                        picPaths.add(Uri.decode(picUrls.get(i).replace("file://", "")));
                    }
                    imageChooser.setSelectedList(picPaths);
                    if (isSequenceMode) {
                        updateConfirmState(picPaths.size());
                    }
                }
            }
        }
    };

    /**
     * Turns the chooser's selected paths into file Uris; an empty selection gives an empty list.
     */
    private List<Uri> getSelectedUris() {
        List<String> result = imageChooser.getSelectedList();

        final int size = result.size();
        List<Uri> uris = new ArrayList<Uri>(size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                final String imagePath = result.get(i);
                uris.add(Uri.fromFile(new File(imagePath)));
            }
        }
        return uris;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Back closes the page; the right header button toggles the album popup; confirm and
        // preview merge pending changes first.
        if (id == AppResources.id.btn_comm_back) {// 返回
            onBackPressed();
        } else if (id == AppResources.id.btn_comm_right) {// 点击右上角本地相册
            toggleFolderPopup();
        } else if (id == AppResources.id.btn_config) {// 点击确定，完成选图
            confirmSelection();
        } else if (id == AppResources.id.btn_image_preview) {// 点击预览按钮
            previewSelection();
        }
    }

    protected void setBackVisibility(int visibility) {
        backButton.setVisibility(visibility);
    }

    protected void setRightVisibility(int visibility) {
        rightButton.setVisibility(visibility);
    }

    protected void setBackEnabled(boolean enabled) {
        backButton.setEnabled(enabled);
    }

    protected void setRightEnabled(boolean enabled) {
        rightButton.setEnabled(enabled);
    }

    protected void setBackText(String text) {
        // Clears the compound drawables so the back button shows only the given text.
        backButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        backButton.setText(text);
    }

    protected void setTitleText(String text) {
        titleView.setText(text);
    }

    protected void setRightText(String text) {
        rightButton.setText(text);
    }

    /**
     * Stores the list as the new selection, publishes it through returnResult, then closes the
     * page.
     */
    public void finishWithUris(List<Uri> uris) {
        selectedUris = uris;
        returnResult(selectedUris);
        onBackPressed();
    }

    /**
     * The same uriList is stored under "uriList" and "select_album_pictures". SelectedFileInfo
     * entries skip null Uris and Uris without a path, so extraResult can be shorter than uriList,
     * and it is not set at all when uris is null. Either way the bundle becomes the fragment
     * result and is also sent as the guild_home_pick_album_picture notification.
     */
    private void returnResult(List<Uri> uris) {
        Bundle resultBundle = new Bundle();
        ArrayList<Uri> uriList = new ArrayList<Uri>();
        resultBundle.putParcelableArrayList("uriList", uriList);
        if (null != uris) {
            ArrayList<SelectedFileInfo> fileInfos = new ArrayList<SelectedFileInfo>();
            for (int i = 0; i < uris.size(); i++) {
                uriList.add(uris.get(i));
                if (uris.get(i) != null && uris.get(i).getPath() != null) {
                    fileInfos.add(new SelectedFileInfo(uris.get(i).getPath()));
                }
            }
            resultBundle.putParcelableArrayList(extraResult, fileInfos);
            resultBundle.putParcelableArrayList("select_album_pictures", uriList);
            setResultBundle(resultBundle);
        } else {
            resultBundle.putParcelableArrayList("select_album_pictures", uriList);
            setResultBundle(resultBundle);
        }
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("guild_home_pick_album_picture", resultBundle));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public String getModuleName() {
        return "common";
    }

    public int getMaxSizeLimit() {
        return MAX_SIZE_LIMIT;
    }

    /**
     * Filter type accepted by setPositionFilter, which does not store it.
     */
    public interface PositionFilter {
        boolean accept(int position);

    }

}
