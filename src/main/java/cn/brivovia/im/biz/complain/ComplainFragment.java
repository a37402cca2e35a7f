/*
 * Report page that gathers a reason, supplementary text, chat evidence and pictures, then sends
 * them as one "im_complain_for_normal" message. Arguments read in readArguments fix the target,
 * scene and report type, and the reason checkboxes built from options act as a single-choice
 * group. The other inputs come back as notifications handled in onNotify: text from
 * ComplainEditFragment, chat records, and picked pictures under "guild_home_pick_album_picture",
 * which is registered by hand and released in onDestroy. The header action uploads local pictures
 * on a background thread, waits for all of them, then submits; "im_complain_state" closes the page
 * on success.
 */
package cn.brivovia.im.biz.complain;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.hybird.api.bridge.request.UploadRequestListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.chat.pojo.ChatMessage;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.im.biz.chat.ChatHistoryFragment;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.ImageUtils;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.forum.fragment.LocalAlbumFragment;
import cn.brivovia.modules.im.MessageBizConst;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;

/**
 * 举报页面
 */
@NotifyEvent(value = { "im_complain_content_changed", "im_complain_chat_message_changed", "im_complain_state" })
public class ComplainFragment extends IMSubFragmentWrapper implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, NotificationListener {

	private TextView supplyContentText;
	private TextView evidenceContentText;
	private TextView pictureContentText;
	private String targetId;
	// Scene codes 6 and 2 make the evidence entry open a group chat keyed by objectId; any other
	// value opens a single chat keyed by targetId.
	private int sceneType; 
	private int reportType;
	private String selectedOption;
	private String objectId;
	private String extra;
	// Uploaded picture addresses in picture order, set by uploadPictures just before it calls
	// submitReport.
	private JSONArray imageUrls;
	
	// One box per entry of options at the same index, so a box's position maps back to its option
	// text.
	private ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();
	// 1 为聊天举报
	private int complainType = 1;
	String[] options;
	// Set by any failed upload callback during a batch and reset once the batch has been checked.
	private boolean uploadFailed = false;
	// Chat evidence as received from the chat-message notification, passed into the report
	// unchanged.
	private String chatListJson;
	private LegacyDialog waitDialog = null;
	private ArrayList<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
	
	// Latest supplementary text from the edit page; it is also handed back to that page as its
	// starting text when reopened.
	private String content;
	
	// Tapping anywhere on a reason row checks its box, which runs onCheckedChanged.
	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CheckBox cb = (CheckBox) v.findViewById(ImResourceIds.ResourceIds.checkbox);
			cb.setChecked(true);
		}
	};
	// Picked pictures; during upload, addresses starting with http are kept as they are, and all
	// others are compressed and uploaded.
	private ArrayList<Uri> pictureUris;
	
	private static final int MAX_PICTURE_COUNT = 9;
	
	View.OnClickListener entryClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == ImResourceIds.ResourceIds.rl_supply) {
				Bundle bundle = new Bundle();
				bundle.putString(ComplainEditFragment.CONTENT_KEY, content);
				ComplainFragment.this.startFragment(ComplainEditFragment.class, bundle);
			} else if (id == ImResourceIds.ResourceIds.rl_evidence) {
				if (complainType == 1) {
					MessageBizConst.MessageType messageType;
					long id2;
					// For example, sceneType 3 with targetId "123" opens single chat 123; a
					// missing or non-numeric id becomes 0 through parseId.
					if(sceneType == 6 || sceneType == 2){
						messageType = MessageBizConst.MessageType.GroupChat;
						id2 = parseId(objectId);
					}else{
						messageType = MessageBizConst.MessageType.SingleChat;
						id2 = parseId(targetId);
					}
					Bundle bundle = new Bundle();
					bundle.putSerializable("message_type", messageType);
					bundle.putLong("target_id", id2);
					bundle.putInt("extra_args_show_type", 1);
					bundle.putBoolean("cache", true);
					bundle.putParcelableArrayList("", chatMessages);
					ComplainFragment.this.startFragment(ChatHistoryFragment.class, bundle);
				}
			} else if (id == ImResourceIds.ResourceIds.rl_picture) {
				Bundle bundle = new Bundle();
				bundle.putInt(BundleArgs.extraImageMaxSize, MAX_PICTURE_COUNT);
				bundle.putBoolean(BundleArgs.extraImageShowSequence, true);
				bundle.putParcelableArrayList(BundleArgs.extraImageSelectedList, pictureUris);
				ComplainFragment.this.startFragment(LocalAlbumFragment.class, bundle);
			} else if (id == ImResourceIds.ResourceIds.tv_complain_notice) {
				ComplainFragment.this.startFragment(ComplainNoticeFragment.class);
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments are read before the base onCreateView runs, so the fields are set for any
		// initialization it starts.
		readArguments();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setContentView(ImResourceIds.layout.complain_fragment);
		String title = getBundleArguments().getString("title");
		setHeaderTitle(TextUtils.isEmpty(title) ? getString(ImResourceIds.string.complain) : title);
		showHeaderTitle("");
		initViews();
		registerListener();
	}

	private void readArguments() {
		Bundle arg = getBundleArguments();
		complainType = arg.getInt("type");
		targetId = arg.getString("targetId");
		// "target_id" takes precedence over "targetId" when both keys are present.
		if(arg.containsKey("target_id")){
			targetId = arg.getString("target_id");
		}
		reportType = arg.getInt("report_type");
		sceneType = arg.getInt("scene_type");
		extra = arg.getString("extra");
		objectId = arg.getString("objectId");
	}
	
	@Override
	protected void onHeaderAction() {
		if(selectedOption == null){
			ToastUtil.show("");
			return;
		}
		// uploadPictures submits at once when there are no pictures, otherwise after the
		// background uploads finish.
		uploadPictures();
		chatMessages.clear();//释放内存
	}
	
    @Override
    protected void handleBackPressed() {
    	chatMessages.clear();//释放内存
    	super.handleBackPressed();
    }
    
    @Override
    public boolean goBack() {
    	chatMessages.clear();
    	return super.goBack();
    }
	
	private void initViews() {
		String[] types = getBundleArguments().getStringArray("options");
		// Options from the "options" argument win; a null or empty array falls back to the default
		// resource list.
		options = types == null || types.length == 0 ? getContext().getResources().getStringArray(ImResourceIds.array.default_report_options) : types;
		populateOptions();
		supplyContentText = ((TextView) findViewById(ImResourceIds.ResourceIds.tv_supply_content));
		evidenceContentText = ((TextView) findViewById(ImResourceIds.ResourceIds.tv_evidence_content));
		pictureContentText = ((TextView) findViewById(ImResourceIds.ResourceIds.tv_picture_content));
		TextView evidenceTitleText = ((TextView) findViewById(ImResourceIds.ResourceIds.tv_evidence));
		if(complainType == 1){
			evidenceTitleText.setText(getContext().getString(ImResourceIds.string.complain_chat_evidence));
		}else{
			evidenceTitleText.setText(getContext().getString(ImResourceIds.string.complain_pic_evidence));
		}
		
		((RelativeLayout) findViewById(ImResourceIds.ResourceIds.rl_supply)).setOnClickListener(entryClickListener);
		RelativeLayout rlEvidence = (RelativeLayout) findViewById(ImResourceIds.ResourceIds.rl_evidence);
		rlEvidence.setOnClickListener(entryClickListener);
		RelativeLayout rlPicture = (RelativeLayout) findViewById(ImResourceIds.ResourceIds.rl_picture);
		rlPicture.setOnClickListener(entryClickListener);
		((TextView) findViewById(ImResourceIds.ResourceIds.tv_complain_notice)).setOnClickListener(entryClickListener);

		// Only the chat report type shows the evidence row; the picture row is shown for every
		// type.
		if (complainType == 1) {// 聊天举报可添加举证
			rlEvidence.setVisibility(View.VISIBLE);
			rlPicture.setVisibility(View.VISIBLE);
		} else {
			rlEvidence.setVisibility(View.GONE);
			rlPicture.setVisibility(View.VISIBLE);
		}
	}

	private void populateOptions() {
		ViewGroup container = (ViewGroup) findViewById(ImResourceIds.ResourceIds.list);
		// Old rows and boxes are cleared first, so indices in checkBoxes stay aligned with
		// options.
		container.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		checkBoxes.clear();
		for (String opt : options) {
			View view = inflater.inflate(ImResourceIds.layout.im_complain_list_item_resaon, container, false);
			((TextView) view.findViewById(ImResourceIds.ResourceIds.tv_name)).setText(opt);
			
			CheckBox cb = (CheckBox) view.findViewById(ImResourceIds.ResourceIds.checkbox);
			checkBoxes.add(cb);
			cb.setOnCheckedChangeListener(this);
			view.setOnClickListener(itemClickListener);
			container.addView(view);
		}
	}
	
	// Returns 0 for null or non-numeric text, since Long.parseLong throws in both cases; "42"
	// gives 42 and "abc" gives 0.
	long parseId(String id){
		try {
			return Long.parseLong(id);
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void showWaitDialog() {
		// Posted to the UI thread because uploadPictures calls these dialog methods from its
		// background thread; the dialog is created once and reused.
		TaskRunner.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (waitDialog == null) {
					waitDialog = new LegacyDialog(getActivity());
				}
				waitDialog.showDialog();
				waitDialog.setCancelable(false);

			}
		});
	}

	protected void hideWaitDialog() {
		TaskRunner.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (waitDialog != null) {
					waitDialog.dismissDialog();
				}
			}
		});

	}
	
	private boolean uploadPictures() {
		final ArrayList<Uri> uris = this.pictureUris;
		if (uris == null || uris.size() == 0) {
			submitReport();
			return true;
		} else {
			showWaitDialog();
			final Context appContext = getContext().getApplicationContext();
			TaskRunner.runInBackground(new Runnable() {
				@Override
				public void run() {
					// The latch counts one per picture: remote addresses count down at once, and
					// uploads count down in their success or failure callback, while await blocks
					// this background thread. With three pictures where the first starts with
					// http, the count drops to 2 immediately and reaches 0 after both upload
					// callbacks.
					final CountDownLatch latch = new CountDownLatch(uris.size());
					// Results are stored by index, so the final list keeps the picture order no
					// matter which upload finishes first.
					final String[] urls = new String[uris.size()];
					for (int i = 0; i < uris.size(); i++) {
						Uri uri = uris.get(i);
						if (uri == null) {
							continue;
						}
						if (uri.toString().startsWith("http")) {
							urls[i] = uri.toString();
							latch.countDown();
							continue;
						}
						File file = ImageUtils.getImageCacheDir(appContext);
						// 压缩后图片的宽和高
						int[] wAh = new int[2];
						// Compression writes into the image cache directory and fills wAh with the
						// output width and height for the upload; an empty path leaves the
						// original uri to be uploaded.
						String compressedPath = cn.brivovia.modules.im.common.helper.ImageUtils.compressToFile(
								appContext, uri, file, cn.brivovia.modules.im.common.helper.ImageUtils.MAX_WIDTH, 0, wAh);
						if (!TextUtils.isEmpty(compressedPath)) {
							uri = Uri.parse("file://" + compressedPath);
						}
						
						final int position = i;
						UploadRequestListener callback = new UploadRequestListener(new UploadRequestListener.UploadCallback() {
							@Override
							public void onUploadSucceeded(UploadResult result) {
								urls[position] = result.url;
								latch.countDown();
							}
							@Override
							public void onUploadFailed(RequestResult requestResult) {
								// 上传图片失败
								uploadFailed = true;
								latch.countDown();
							}
						});
						callback.uploadFileOfType(uri, 6, wAh[0], wAh[1], "120", "jpg");
					}
					try {
						latch.await();
						// A single failure drops the whole batch: the dialog closes, a toast is
						// shown and nothing is submitted.
						if (uploadFailed) {
							uploadFailed = false;
							hideWaitDialog();
							ToastUtil.show("上传图片失败");
						} else {
							JSONArray jsonArray = new JSONArray();
							for (int i = 0, count = Array.getLength(urls); i < count; i++) {
								jsonArray.put(Array.get(urls, i).toString());
							}
							ComplainFragment.this.imageUrls = jsonArray;
							submitReport();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			return true;
		}
	}
	
	private void submitReport(){
		Bundle bundle = new Bundle();
		// Type, target, scene, reason, supplementary text and object id are always sent; extParam,
		// urls and chat evidence only when present.
		bundle.putInt("report_type", reportType);
		bundle.putString("target_id", targetId);
		bundle.putInt("scene_type", sceneType);
		bundle.putString("report_content", selectedOption);
		bundle.putString("content", content);
		bundle.putString("sceneObjectId", objectId);
		if(!TextUtils.isEmpty(extra))
			bundle.putString("extParam", extra);
		if(imageUrls != null && imageUrls.length() > 0)
			bundle.putString("urls", imageUrls.toString());
		
		if(chatListJson != null)
			bundle.putString("", chatListJson);
		sendMessage("im_complain_for_normal", bundle);
	}

	private boolean isUpdatingCheck = false;
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking the other boxes below fires this listener again, and the flag makes those
		// nested calls return at once.
		if(isUpdatingCheck)
			return;
		
		// Only check events update the selection; uncheck events leave selectedOption and
		// selectedIndex as they were.
		if (isChecked) {
			isUpdatingCheck = true;
			if(checkBoxes != null && options != null){
				for (int i = 0; i < checkBoxes.size(); i++) {
					CheckBox cb = checkBoxes.get(i);
					if (cb == buttonView) {
						selectedOption = options[i];
						selectedIndex = i;
					} else {
						cb.setChecked(false);
					}
				}
			}
			isUpdatingCheck = false;
		}
	}
	
	// Index of the checked reason, -1 until one is chosen; onResume checks that box again when the
	// page comes back.
	private int selectedIndex = -1;
	
	@Override
	public void onResume() {
		super.onResume();
		for (int i = 0; i < checkBoxes.size(); i++) {
			CheckBox cb = checkBoxes.get(i);
			if(selectedIndex == i){
				cb.setChecked(true);
			}
		}
	}
	
	@Override
    public void onNotify(Notification2 notification) {
        Bundle bundle = notification.bundle;
        if ("im_complain_content_changed".equals(notification.name)) {
        	// 监听补充说明变化
        	content = bundle.getString("content");
        	content = content == null ? "" : content;
        	// Text longer than 8 characters is shortened for the summary row: "abcdefghij" shows
        	// as "abcdefgh...", while the full text stays in content for submission.
        	if(content.length() > 8){
        		supplyContentText.setText(content.substring(0, 8) + "...");
        	}else{
        		if(content.length() > 0)
        			supplyContentText.setText(content);
        		else
        			supplyContentText.setText("");
        	}
        } else if ("im_complain_state".equals(notification.name)) {
        	// On success the wait dialog closes and the page pops if still attached; on failure
        	// only the dialog closes.
        	if(bundle.getBoolean("state")){
        		hideWaitDialog();
        		if(isAdded()){
        			popCurrentFragment();
        		}
        	}else{
        		hideWaitDialog();
        	}
        } else if ("im_complain_chat_message_changed".equals(notification.name)) {
        	ArrayList<ChatMessage> list = bundle.getParcelableArrayList("");
        	// An empty or missing list keeps the messages already held, while the JSON and the
        	// shown count are always replaced.
        	if(list != null && !list.isEmpty()){
        		chatMessages.clear();
        		chatMessages.addAll(list);
        	}
        	this.chatListJson = bundle.getString("complain_chatlist");
        	int count = bundle.getInt("complain_chatlist_size");
        	if(count > 0){
        		evidenceContentText.setText(count + "");
        	}else{
        		evidenceContentText.setText("");
        	}
        }else if ("guild_home_pick_album_picture".equals(notification.name)){
			if(notification.bundle == null){
				return;
			}
			// A notification without a bundle or uri list leaves the current picks unchanged.
			ArrayList<Uri> uriList = notification.bundle.getParcelableArrayList("uriList");
			if(uriList == null){
				return;
			}
			this.pictureUris = notification.bundle.getParcelableArrayList("uriList");
			if(pictureUris.size() > 0){
				pictureContentText.setText(pictureUris.size() + "");
			}else{
				pictureContentText.setText("");
			}
		} 
	}

    protected void registerListener() {
		// This name is not listed in @NotifyEvent; it is registered here and released explicitly
		// in onDestroy.
		Framework.getInstance().getEnvironment().registerNotification("guild_home_pick_album_picture", this);
	}

    protected void unregisterListener() {
		Framework.getInstance().getEnvironment().unregisterNotification("guild_home_pick_album_picture", this);
	}
    
    @Override
    public void onDestroy() {
    	chatMessages.clear();
    	unregisterListener();
        super.onDestroy();
    }
    
}
