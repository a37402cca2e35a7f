/*
 * Lets the user view and edit their profile: avatar, nickname, gender, birthday, location and
 * signature. The model arrives as a JSON argument, is parsed into homePageInfo and drawn into the
 * views. Each row click opens a picker, dialog or child page. The chosen value is written to the
 * view first and later read back from it, or from the location view's tag, when the model is
 * updated or a request is built. Nicknames go through a combined check request and then an update
 * task. Avatars go through crop, upload and an update task, while gender and location are saved
 * through the module host with rollback on failure. All requests share one progress dialog,
 * accepted changes are broadcast with notifyUserInfoChanged, and going back returns homePageInfo
 * to the caller.
 */
package cn.brivovia.modules.person.edit.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.activity.GameDialogManager;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.user.UserInfoManager;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserInfo;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.hybird.api.bridge.request.UploadRequestListener;
import cn.brivovia.library.crop.CropDialogActivity;
import cn.brivovia.library.crop.CropUriProvider;
import cn.brivovia.library.permission.PermissionCallback;
import cn.brivovia.library.permission.PermissionHelper;
import cn.brivovia.library.imageload.ImageLoader;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.network.net.widget.CombineRequestResult;
import cn.brivovia.library.network.net.widget.RequestResult;
import cn.brivovia.gamemanager.business.common.upload.UploadResult;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.uilib.generic.MessageBox;
import cn.brivovia.library.util.CombineUtil;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.person.edit.dlg.BirthdayEditDialog;
import cn.brivovia.modules.person.edit.dlg.ContextMenuDialog;
import cn.brivovia.modules.person.edit.model.pojo.MenuInfo;
import cn.brivovia.sns.user.info.model.pojo.NickNameResult;
import cn.brivovia.modules.person.edit.model.pojo.UserAddressInfo;
import cn.brivovia.modules.person.edit.model.pojo.UserHomePageInfo;
import cn.brivovia.modules.person.edit.model.task.UpdateUserAvatarTask;
import cn.brivovia.modules.person.edit.model.task.UpdateUserNameTask;
import cn.brivovia.sns.user.info.model.pojo.UserEditInfo;
import cn.elravo.svg.SvgDrawables;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人资料页面
 */

public class UserInfoEditFragment extends BizSubFragmentWraper implements
		View.OnClickListener, RequestManager.RequestListener {
	/**
	 * Request code passed to startActivityForResult in startAvatarCrop; onActivityResult ignores
	 * any result that has another code or is not RESULT_OK.
	 */
	public static final int REQUEST_CODE_CROP_AVATAR = 3;

	/**
	 * Shows the confirm dialog after a gender is picked in showGenderMenu; it is created once in
	 * initViews and reused.
	 */
	private GameDialogManager genderPicker;

	private Context context;

	/**
	 * One progress dialog shared by every request here: it is shown before a nickname check,
	 * nickname update, avatar upload or basic-info save, and dismissed in that request's
	 * callbacks.
	 */
	private LegacyDialog mSpinningDialog;

	private NGImageView avatarView;
	private TextView nickNameView;
	private TextView locationView;
	private TextView genderView;
	private TextView birthdayView;

	private TextView signView;
	/**
	 * Working model. Edits land in the views first and are copied into this object once a change
	 * is accepted or saved; saveAndReturn hands it back to the caller.
	 */
	private UserHomePageInfo homePageInfo;
	private TextView ucAccountView;

	private TextView registeredDateView;

	/**
	 * Shows one toast for a failed request. Without network the network-failure text wins.
	 * Otherwise ResponseCode's text for the code and message is used, then defaultResId when it is
	 * positive, else the timeout text. Every caller here passes -1, so an unknown code ends at the
	 * timeout text.
	 */
	public static void showRequestError(int code, String errorMsg, int defaultResId) {
		Application application = GlobalContext.getInstance().getApplication();
		String ms = "";
		// 如果没有网络
		if (!NetworkStateManager.isNetworkAvailable()) {
			ms = application.getString(AppResources.string.network_fail);
		} else {
			ms = ResponseCode.getMsgForErrorCode(code, errorMsg);
			if (TextUtils.isEmpty(ms)) {
				if (defaultResId <= 0) {
					ms = application.getString(AppResources.string.request_timeout_msg);
				} else {
					ms = application.getString(defaultResId);
				}
			}
		}
		ToastUtil.showToast(ms);
	}

	/**
	 * Order matters here: the layout must be set before initViews looks views up, and homePageInfo
	 * must be non-null before initData reads it.
	 */
	@Override
	protected void onFirstTimeInitialize(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		setContentView(AppResources.layout.personal_edit_user_info);
		context = this.getContext();
		Bundle argu = this.getBundleArguments();
		if (argu != null) {
			String infoJson = argu.getString("user_homepage_info");
			this.homePageInfo = JsonUtils.parseObject(infoJson,
					UserHomePageInfo.class);
		}
		// A missing argument bundle or a null parse result is replaced with an empty instance so
		// later code can dereference homePageInfo, though its userBasicInfo may still be null.
		if (homePageInfo == null) {
			homePageInfo = new UserHomePageInfo();
		}

		initViews();
		if (homePageInfo != null) {
			initData();
		}

		StatManager.getInstance().track("pg_bjzl", null);
	}

	@Override
	protected void setupHeaderBar(HeaderBar headerBar) {
		headerBar.setMoreVisible(false);
		headerBar.setTitle(context.getResources().getString(
				AppResources.string.txt_user_info_edit));
	}

	/**
	 * Looks up each display view once and routes clicks on the six row layouts to onClick. The
	 * views found here are what getNickName, getSign, getBirthday, getGenderCode and
	 * getAddressInfo read back.
	 */
	private void initViews() {
		this.mSpinningDialog = new LegacyDialog(getActivity(),
				getString(AppResources.string.wait_check_post));

		this.avatarView = (NGImageView) this.findViewById(AppResources.id.iv_avatar);

		this.nickNameView = (TextView) this.findViewById(AppResources.id.tv_nickname);

		this.genderView = (TextView) this.findViewById(AppResources.id.tv_sex);

		this.birthdayView = (TextView) this.findViewById(AppResources.id.tv_birthday);

		this.locationView = (TextView) this.findViewById(AppResources.id.tv_location);

		this.signView = (TextView) this.findViewById(AppResources.id.tv_sign);

		this.ucAccountView = (TextView) this.findViewById(AppResources.id.tv_uc_account);

		this.registeredDateView = (TextView) this
				.findViewById(AppResources.id.tv_registered_date);

		this.findViewById(AppResources.id.layout_avatar).setOnClickListener(this);
		this.findViewById(AppResources.id.layout_nickName).setOnClickListener(this);
		this.findViewById(AppResources.id.layout_sex).setOnClickListener(this);
		this.findViewById(AppResources.id.layout_birthday).setOnClickListener(this);
		this.findViewById(AppResources.id.layout_location).setOnClickListener(this);
		this.findViewById(AppResources.id.layout_user_sign).setOnClickListener(this);

		this.genderPicker = new GameDialogManager();
	}

	private void initData() {
		// Resize mode lets the window shrink for the keyboard. openNickNameEditor and
		// openSignEditor switch to ADJUST_NOTHING while their pages are open and restore resize in
		// their result callbacks.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		refreshUserInfo();
		hideSignIfClosed(this.homePageInfo);
	}

	/**
	 * Redraws every row from homePageInfo.userBasicInfo. saveBasicInfo also calls it after a
	 * failed save to undo the views. It does nothing when the basic info is null.
	 */
	private void refreshUserInfo() {
		UserInfo info = homePageInfo.userBasicInfo;
		if (info != null) {

			// With no custom avatar, a bundled placeholder drawable is shown instead, loaded
			// through its resource URI.
			if (TextUtils.isEmpty(info.customAvatar)) {
				cn.brivovia.gamemanager.business.common.media.image.ImageLoader
						.displayRounded(
								avatarView,
								ImageLoader
										.resIdToUri(AppResources.drawable.ng_personalhomepage_editlogo_pic));
			} else {
				cn.brivovia.gamemanager.business.common.media.image.ImageLoader
						.displayRounded(avatarView, info.customAvatar);
			}

			nickNameView.setText(info.userName);

			// An empty gender can still be set, so the row gets a trailing arrow icon.
			// setCompoundDrawables draws only within the drawable's bounds, hence setBounds to the
			// intrinsic size first. Once a gender exists the icon is removed, matching
			// showGenderMenu, which then refuses changes.
			if (TextUtils.isEmpty(info.getUserGender(context))) {
				Drawable drawable = SvgDrawables.loadVector(AppResources.raw.ng_more_icon);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				genderView.setCompoundDrawables(null, null, drawable, null);
				genderView.setText(info.getUserGender(context));
			} else {
				genderView.setText(info.getUserGender(context));
				genderView.setCompoundDrawables(null, null, null, null);
			}

			birthdayView.setText(info.birthday);

			// This text is overwritten by showAddress below, which also stores the address as the
			// view's tag.
			if (info.getLocationString() != null) {
				locationView.setText(info.getLocationString());
			}
			signView.setText(info.sign);

			// 用户地址信息
			UserAddressInfo userAddressInfo = new UserAddressInfo();
			userAddressInfo.province = info.province;
			userAddressInfo.provinceId = info.provinceId;
			userAddressInfo.city = info.city;
			userAddressInfo.cityId = info.cityId;

			showAddress(userAddressInfo);

			ucAccountView.setText(String.valueOf(AccountFacade.getService()
					.getUcId()));
			registeredDateView.setText(info.ucidRegTime);
		}
	}

	/**
	 * Joins province and city with a space: province "A" and city "B" give "A B", only a city
	 * gives " B", and neither gives "". A null info leaves both text and tag unchanged.
	 */
	private void showAddress(UserAddressInfo info) {
		if (info == null) {
			return;
		}
		String address = "";
		if (!TextUtils.isEmpty(info.province)) {
			address = info.province;
		}
		if (!TextUtils.isEmpty(info.city)) {
			address = address + " " + info.city;
		}
		locationView.setText(address);
		// The tag, not the text, carries the selected address ids and names; getAddressInfo reads
		// it back.
		locationView.setTag(info);
	}

	/**
	 * Launches the crop activity, whose result returns to onActivityResult under
	 * REQUEST_CODE_CROP_AVATAR.
	 */
	private void startAvatarCrop() {
		StatManager.getInstance().track("btn_uploadphoto", "bjzl_xxz", "", "");
		Intent intent = new Intent(context, CropDialogActivity.class);
		intent.putExtra("type", 1);
		startActivityForResult(intent, REQUEST_CODE_CROP_AVATAR);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResources.id.layout_avatar) {
			StatManager.getInstance().track("tx", "bjzl");
			startAvatarCrop();
		} else if (id == AppResources.id.layout_nickName) {
			StatManager.getInstance().track("nc", "bjzl");
			openNickNameEditor();
		} else if (id == AppResources.id.layout_sex) {
			StatManager.getInstance().track("xb", "bjzl");
			showGenderMenu();
		} else if (id == AppResources.id.layout_birthday) {
			StatManager.getInstance().track("sr", "bjzl");
			// Any exception thrown while building or showing the picker is logged and dropped, so
			// a tap on the birthday row cannot crash the page.
			try {
				showBirthdayPicker();
			} catch (Exception e) {
				NgLog.warn(e);
			}
		} else if (id == AppResources.id.layout_location) {
			// The picker opens whether the permission is granted or denied; only the prompt itself
			// depends on the request.
			PermissionHelper.requestPermission(this.getActivity(),
					new PermissionCallback() {
						@Override
						public void onGranted() {
							openLocationPicker();
						}

						@Override
						public void onDenied() {
							openLocationPicker();
						}
					});
		} else if (id == AppResources.id.layout_user_sign) {
			StatManager.getInstance().track("gxqm", "bjzl");
			openSignEditor();
		}
	}

	/**
	 * Opens the location page with the current basic info. On a result, the chosen address goes to
	 * the view and its tag, and a save is sent only if the province or city id moved.
	 */
	private void openLocationPicker() {
		StatManager.getInstance().track("szd", "bjzl");
		Bundle b = new Bundle();
		b.putParcelable("base_info", this.homePageInfo.userBasicInfo);
		startFragmentForResult(LocationBizFragment.class, b,
				new IResultListener() {
					@Override
					public void onResult(Bundle resultData) {
						// A null result, such as the page closing without a choice, or a detached
						// fragment leaves everything unchanged.
						if (resultData != null && getActivity() != null) {
							StatManager.getInstance().track("szdcg", "bjzl");
							UserAddressInfo tempAddressInfo = null;
							tempAddressInfo = resultData
									.getParcelable("location");
							showAddress(tempAddressInfo);
							// Notes whether the tagged address differs from the stored one, then
							// copies the current gender, birthday and tagged address into the model.
							if (homePageInfo.userBasicInfo != null) {
								// Must run before the copies below: after them the model ids equal
								// the tag ids, and the check would always be false.
								boolean addressChanged = isAddressChanged();
								homePageInfo.userBasicInfo.gender = getGenderCode();
								homePageInfo.userBasicInfo.birthday = getBirthday();
								homePageInfo.userBasicInfo.province = getAddressInfo().province;
								homePageInfo.userBasicInfo.provinceId = getAddressInfo().provinceId;
								homePageInfo.userBasicInfo.city = getAddressInfo().city;
								homePageInfo.userBasicInfo.cityId = getAddressInfo().cityId;
								if (addressChanged) {
									saveBasicInfo();
								}
							}
						}
					}
				});

	}

	/**
	 * Sends the trimmed nickname for a server check only when it differs from the model; the
	 * answer arrives in onRequestFinished as request type 70004. Returns false when a request was
	 * sent and true when nothing needed sending.
	 */
	private boolean submitNickName() {
		if (isNickNameChanged()) {
			if (mSpinningDialog != null) {
				mSpinningDialog.show();
			}
			CombineRequestInfo combineRequestInfo = new CombineRequestInfo();

			ArrayList<CombineRequest> combineRequests = new ArrayList<CombineRequest>();

			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("userName", getNickName());
				jsonObject.put("typeId", 1);
			} catch (JSONException e) {
				NgLog.warn(e);
			}
			// This single UPDATE_USER_NAME entry is matched again in onRequestFinished by its
			// ordinal.
			combineRequests.add(CombineUtil.buildRequest(
					CombineUtil.CombineEnum.UPDATE_USER_NAME, jsonObject.toString(), null));
			combineRequestInfo.combineRequestInfos = combineRequests;
			BrivoViaRequestManager.getInstance().execute(
					BrivoViaRequestFactory.checkNickNameAndSign(combineRequestInfo), this);

			StatManager.getInstance().track("btn_cfmname", "bjzl_jbzl", "y");
			return false;
		}

		StatManager.getInstance().track("btn_cfmname", "bjzl_jbzl", "n");
		return true;
	}

	/**
	 * The result uses the same key as the launch argument but carries the parcelable model rather
	 * than JSON.
	 */
	private void saveAndReturn() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("user_homepage_info", homePageInfo);
		this.setResultBundle(bundle);
		closeCurrentPage();
	}

	private void closeCurrentPage() {
		this.popCurrentFragment();
	}

	/**
	 * 性别菜单选项
	 */
	private void showGenderMenu() {
		// Gender can be set once: the menu appears only while the stored gender text is empty,
		// otherwise a toast says it cannot change.
		if (homePageInfo == null || homePageInfo.userBasicInfo == null) {
			return;
		}
		if (TextUtils.isEmpty(homePageInfo.userBasicInfo
				.getUserGender(context))) {
			ArrayList<MenuInfo> menuItems = new ArrayList<MenuInfo>();
			final MenuInfo girlItem = new MenuInfo();
			girlItem.title = getContext().getString(
					AppResources.string.txt_gender_girl);
			girlItem.menuCallback = new ContextMenuDialog.MenuCallback() {
				@Override
				public void onSelected() {
					setGender(girlItem.title);
				}
			};
			final MenuInfo boyItem = new MenuInfo();
			boyItem.title = getContext().getString(
					AppResources.string.txt_gender_boy);
			boyItem.menuCallback = new ContextMenuDialog.MenuCallback() {
				@Override
				public void onSelected() {
					setGender(boyItem.title);
				}
			};
			menuItems.add(girlItem);
			menuItems.add(boyItem);

			ContextMenuDialog dialog = new ContextMenuDialog(context, menuItems);
			if (!getActivity().isFinishing()) {
				dialog.show();
			}
		} else {
			ToastUtil.showToast(getContext(), AppResources.string.txt_gender_can_not_change);
		}

	}

	/**
	 * The picked title goes to the confirm dialog. On confirm it is written to the view, and
	 * saveBasicInfo turns that text into a code through getGenderCode. Cancel only records a
	 * tracking event.
	 */
	private void setGender(final String gender) {
		StatManager.getInstance().track("btn_selectsex", "bjzl_jbzl", "", "");
		this.genderPicker.showGenderSettingDialog(context, gender,
				new MessageBox.Callback2() {
					@Override
					public void onConfirm(boolean cancelUpdate) {
						StatManager.getInstance().track("btn_cfmsex",
								"bjzl_jbzl", "y", "");
						genderView.setText(gender);
						StatManager.getInstance().track("xbcg", "bjzl");
						saveBasicInfo();
					}

					@Override
					public void onCancel(boolean cancelUpdate) {
						StatManager.getInstance().track("btn_cfmsex",
								"bjzl_jbzl", "n", "");
					}
				});
	}

	/**
	 * 生日选择
	 */
	private void showBirthdayPicker() {

		// Unlike gender and location, a birthday change sends no request here. It is only written
		// into the model and announced with notifyUserInfoChanged; saveBasicInfo later reads it
		// from the view.
		BirthdayEditDialog dialog = new BirthdayEditDialog(context,
				homePageInfo.userBasicInfo,
				new cn.brivovia.modules.person.edit.dlg.DatePickerDialog.DateSelectListener() {
					@Override
					public void onDateSet(int year, int month, int day) {
						// Month and day are zero-padded to two digits, so month 3 and day 7 give
						// "<year>-03-07", the same yyyy-MM-dd form the picker parses below.
						String monthStr = "";
						if (month > 9) {
							monthStr = month + "";
						} else {
							monthStr = "0" + month;
						}
						String dayStr = "";
						if (day > 9) {
							dayStr = day + "";
						} else {
							dayStr = "0" + day;
						}
						birthdayView.setText(year + "-" + monthStr + "-"
								+ dayStr);
						// Compared after the text is set, so picking the stored date again changes
						// nothing and sends no notification.
						if (isBirthdayChanged()) {
							StatManager
									.getInstance()
									.track("srcg", "bjzl");
							homePageInfo.userBasicInfo.birthday = getBirthday();
							notifyUserInfoChanged();
						}
					}

					@Override
					public void onCancel() {

					}
				});

		// 最大年龄100岁
		int showDate = 100;
		final Calendar mNowDate = Calendar.getInstance();
		int type_year = mNowDate.get(Calendar.YEAR);

		Calendar mStartDate = Calendar.getInstance();
		// The allowed range runs from January 1 a hundred years back up to now: for current year
		// Y, the earliest selectable day is January 1 of Y − 100.
		mStartDate.set(Calendar.YEAR, type_year - showDate);
		mStartDate.set(Calendar.MONTH, 0);
		mStartDate.set(Calendar.DATE, 1);
		// 最大范围当前时间
		dialog.setMaxDate(mNowDate.getTime().getTime());
		// 最小范围
		dialog.setMinDate(mStartDate.getTime().getTime());

		// An existing birthday is parsed from the view text. Text that fails to parse is logged,
		// and the dialog keeps whatever date it already had.
		if (!TextUtils.isEmpty(getBirthday())) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				long time = format.parse(getBirthday()).getTime();
				dialog.setDate(time);
			} catch (ParseException e) {
				NgLog.warn(e);
			}
		} else {

			Calendar calendar = Calendar.getInstance();
			// 默认二十岁时间

			final Calendar temp = Calendar.getInstance();
			int tempYear = temp.get(Calendar.YEAR);
			// With no birthday the picker opens at January 1 twenty years back, that is Y − 20 for
			// current year Y.
			int defaultYear = tempYear - 20;

			calendar.set(Calendar.YEAR, defaultYear);
			calendar.set(Calendar.MONTH, 0);
			calendar.set(Calendar.DATE, 1);
			dialog.setDate(calendar.getTimeInMillis());
		}
		dialog.show();
	}

	/**
	 * 打开用户昵称编辑页面
	 */
	private void openNickNameEditor() {
		// The nickname page is opened through the module host by class name. The keyboard mode
		// switches to ADJUST_NOTHING right after opening and is restored in the result callback.
		if (!isAdded()) {
			return;
		}
		Bundle nickNameBundle = new Bundle();
		nickNameBundle.putString("source_nick_name", getNickName());
		Framework.getInstance().getModuleHost()
				.openPage(ChangeNickNameFragment.class.getName(), nickNameBundle, new IResultListener() {

					@Override
					public void onResult(Bundle resultData) {
						if (!isAdded() || getActivity() == null || getActivity() == null
								|| getActivity().getWindow() == null) {
							return;
						}
						getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						// A null result means no new name. Otherwise the returned name is shown,
						// and submitNickName decides from the view whether anything is sent.
						if (resultData != null) {
							String newNickName = resultData.getString("result_nick_name");
							nickNameView.setText(newNickName);
							submitNickName();
						}
					}
				});
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	/**
	 * 打开个性签名编辑页面
	 */
	private void openSignEditor() {
		// The signature page gets both the current text and the whole model. Its result is only
		// stored in the model here; this fragment sends no request for it.
		Bundle signBundle = new Bundle();
		signBundle.putString("source_sign", getSign());
		signBundle.putParcelable("user_homepage_info", this.homePageInfo);
		this.startFragmentForResult(ChangeSignFragment.class, signBundle,
				new IResultListener() {
					@Override
					public void onResult(Bundle resultData) {
						if (getActivity() == null || homePageInfo == null
								|| homePageInfo.userBasicInfo == null) {
							return;
						}
						getActivity().getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
						if (resultData != null) {
							StatManager
									.getInstance()
									.track("gxqmcg", "bjzl");
							String newSign = resultData.getString("result_sign");
							signView.setText(newSign);
							homePageInfo.userBasicInfo.sign = getSign();
						} else {
							// Without a result the view is reset from the model, dropping any
							// unsaved text.
							signView.setText(homePageInfo.userBasicInfo.sign);
						}
					}
				});
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	/**
	 * Avatar flow: crop result, then upload of the cropped file, then uploadAvatar with the
	 * returned URLs. The spinner stays up from here until uploadAvatar's request ends or the
	 * upload fails.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CODE_CROP_AVATAR || resultCode != Activity.RESULT_OK) {
			return;
		}

		StatManager.getInstance().track("photocomplete", "bjzl_xxz", "", "");

		// 取出剪切后的头像图片
		Uri uri = CropUriProvider.getCroppedUri(context);

		if (uri == null) {
			return;
		}

		if (mSpinningDialog != null) {
			mSpinningDialog.show();
		}

		UploadRequestListener listener = new UploadRequestListener(
				new UploadRequestListener.UploadCallback() {
					@Override
					public void onUploadSucceeded(UploadResult result) {
						// 上传成功后的回调
						if (isAdded() && getActivity() != null) {
							StatManager.getInstance().track("uploadphotosuccess",
									"bjzl_xxz");
							uploadAvatar(result.url, result.thumbnailsUrl);
						}
					}

					@Override
					public void onUploadFailed(RequestResult result) {
						if (mSpinningDialog != null) {
							mSpinningDialog.dismiss();
						}
						showRequestError(result.code, result.msg, -1);
					}
				});
		// The upload is square: a "width" extra from the crop sets both sides, otherwise it is 200
		// by 200.
		int width = 200;
		int height = 200;
		if (data != null) {
			if (data.hasExtra("width")) {
				width = data.getIntExtra("width", 200);
				height = width;
			}
		}
		listener.uploadFileOfType(uri, 6, width, height, "360", "jpg");
	}

	/**
	 * Compares the trimmed view text with the stored name, and reports no change when there is no
	 * basic info. A name that differs only by surrounding spaces counts as unchanged.
	 */
	private boolean isNickNameChanged() {
		if (this.homePageInfo.userBasicInfo != null) {
			String newNickName = getNickName();
			return !newNickName.equals(this.homePageInfo.userBasicInfo.userName);
		}
		return false;

	}

	private String getNickName() {
		return nickNameView.getText().toString().trim();
	}

	private String getSign() {
		return signView.getText().toString().trim();
	}

	/**
	 * Compares the trimmed view text with the model's birthday; a null stored birthday against any
	 * text counts as changed.
	 */
	private boolean isBirthdayChanged() {
		UserInfo user = this.homePageInfo.userBasicInfo;
		if (user == null) {
			return false;
		}

		String newBirth = getBirthday();
		return !newBirth.equals(user.birthday);
	}

	/**
	 * Only the ids are compared, so a different name with equal ids is not a change. With no tag,
	 * getAddressInfo's fresh empty UserAddressInfo supplies the ids compared.
	 */
	private boolean isAddressChanged() {
		UserInfo user = this.homePageInfo.userBasicInfo;
		if (user == null) {
			return false;
		}
		if (user.provinceId != getAddressInfo().provinceId
				|| user.cityId != getAddressInfo().cityId) {
			return true;
		}
		return false;
	}

	/**
	 * @return 生日时间
	 */
	public String getBirthday() {
		return birthdayView.getText().toString().trim();
	}

	/**
	 * @return 性别代码
	 */
	private int getGenderCode() {
		// Maps the view text back to a code: empty gives 2, the girl string gives 0, and any other
		// text, including the boy string, gives 1.
		String tempGender = "";
		tempGender = genderView.getText().toString().trim();
		if (TextUtils.isEmpty(tempGender)) {
			return 2;
		}
		// 1男0女

		if (tempGender.equals(getString(AppResources.string.txt_gender_girl))) {
			return 0;
		}
		return 1;
	}

	/**
	 * Returns the tag set by showAddress. When no address was shown, each call returns a new empty
	 * UserAddressInfo, so writes to it are not kept.
	 */
	private UserAddressInfo getAddressInfo() {
		Object obj = locationView.getTag();
		if (obj == null) {
			return new UserAddressInfo();
		}
		return (UserAddressInfo) obj;
	}

	/**
	 * Handles only the combined nickname check, request type 70004. Results arrive as a parcelable
	 * list, and the class loader must be set on the bundle before reading so its entries can be
	 * unmarshalled.
	 */
	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		if (!isAdded() || getActivity() == null) {
			return;
		}
		if (request.getRequestType() == 70004) {
			if (mSpinningDialog != null) {
				mSpinningDialog.dismiss();
			}
			// 循环读取返回结果数据
			resultData.setClassLoader(CombineRequestResult.class
					.getClassLoader());
			ArrayList<CombineRequestResult> requestInfos = resultData
					.getParcelableArrayList("result");

			// An empty or missing list gives a generic error toast; the view still shows the
			// unsent name.
			if (requestInfos == null || requestInfos.size() == 0) {
				ToastUtil.showToast(getContext(),
						AppResources.string.check_nickname_unknow_error);
				return;
			}

			for (CombineRequestResult requestInfo : requestInfos) {
				if (requestInfo.combineEnumOrdinal
						.equals(String
								.valueOf(CombineUtil.CombineEnum.UPDATE_USER_NAME
										.ordinal()))) {
					// A passing check starts the actual rename in updateNickName. A failing one
					// shows the user-center text for the code, or the server's own message when
					// that text is empty.
					if (Result.checkResultByCode(requestInfo.requestResult.code)) {
						updateNickName();
					} else {
						String ms = ResponseCode.getUserCenterErrorMsg(
								this.getContext(), requestInfo.requestResult.code);
						if (TextUtils.isEmpty(ms)) {
							ToastUtil.showToast(getContext(),
									requestInfo.requestResult.msg);
						} else {
							ToastUtil.showToast(getContext(), ms);
						}
					}
				}
			}
			return;
		}

	}

	@Override
	public void onRequestError(Request request, Bundle errorBundle,
			int errorCode, int friendlyCode, String errorMsg) {
		if (!isAdded() || getActivity() == null) {
			return;
		}
		// Both listed request types dismiss the spinner and show the same network-failure toast;
		// any other type is ignored.
		switch (request.getRequestType()) {
		case 70004:
			if (mSpinningDialog != null) {
				mSpinningDialog.dismiss();
			}
			ToastUtil.showToast(getContext(), AppResources.string.txt_net_work_fail_2);
			break;
		case 50060:
			if (mSpinningDialog != null) {
				mSpinningDialog.dismiss();
			}
			ToastUtil.showToast(getContext(), AppResources.string.txt_net_work_fail_2);
			break;
		}
	}

	/**
	 * 基本信息变更后发送通知
	 */
	private void notifyUserInfoChanged() {
		// 构造数据
		UserEditInfo userEditInfo = new UserEditInfo();
		// Copies the model's fields into a UserEditInfo and sends it as "im_user_info_edit". With
		// null basic info, the notification carries an empty UserEditInfo.
		if (this.homePageInfo.userBasicInfo != null) {
			userEditInfo.thumbnailsUrl = this.homePageInfo.userBasicInfo.customAvatar;
			userEditInfo.photoUrl = this.homePageInfo.userBasicInfo.originalAvatar;
			userEditInfo.userName = this.homePageInfo.userBasicInfo.userName;
			userEditInfo.userNameAuditStatus = this.homePageInfo.userBasicInfo.userNameAuditStatus;
			userEditInfo.sign = this.homePageInfo.userBasicInfo.sign;
			userEditInfo.signAuditStatus = this.homePageInfo.userBasicInfo.signAuditStatus;
			userEditInfo.gender = this.homePageInfo.userBasicInfo.gender;
			userEditInfo.birthday = this.homePageInfo.userBasicInfo.birthday;
			userEditInfo.provinceId = this.homePageInfo.userBasicInfo.provinceId;
			userEditInfo.province = this.homePageInfo.userBasicInfo.province;
			userEditInfo.cityId = this.homePageInfo.userBasicInfo.cityId;
			userEditInfo.city = this.homePageInfo.userBasicInfo.city;
		}

		Bundle b = new Bundle();
		b.putParcelable("bundle_user_edit_info", userEditInfo);

		this.sendNotification("im_user_info_edit", b);
	}

	@Override
	public boolean goBack() {
		// Always consumes the back action: saveAndReturn hands back the model and pops the page.
		saveAndReturn();
		return true;
	}

	/**
	 * 提交上传后的头像地址
	 * 
	 * @param photoUrl 原图地址
	 * @param thumbnailsUrl 缩略图地址
	 */
	private void uploadAvatar(final String photoUrl, final String thumbnailsUrl) {
		// Records the uploaded avatar on the server. Only resultCode 2000000 counts as success: it
		// stores the thumbnail as customAvatar and the full image as originalAvatar, updates
		// UserInfoManager and the view, and broadcasts the change.
		UpdateUserAvatarTask updateUserAvatarTask = new UpdateUserAvatarTask(
				photoUrl, thumbnailsUrl);
		BrivoViaRequestManager.getInstance().execute(updateUserAvatarTask,
				new RequestManager.RequestListener() {
					@Override
					public void onRequestFinished(Request request,
							final Bundle bundle) {

						// The spinner is dismissed before the attachment check, so it closes even
						// when the page has been detached.
						if (mSpinningDialog != null) {
							mSpinningDialog.dismiss();
						}
						if (!isAdded() || getActivity() == null) {
							return;
						}
						if (bundle != null) {
							int resultCode = bundle.getInt("resultCode");
							if (resultCode == 2000000) {
								if (homePageInfo == null
										|| homePageInfo.userBasicInfo == null) {
									return;
								}
								StatManager.getInstance().track("txcg", "bjzl");
								ToastUtil.showToast(getContext(),
										AppResources.string.modify_avatar_tip);
								homePageInfo.userBasicInfo.customAvatar = thumbnailsUrl;
								homePageInfo.userBasicInfo.originalAvatar = photoUrl;
								UserInfoManager.getInstance().setAvatarUrl(
										thumbnailsUrl);
								avatarView
										.setImageURL(homePageInfo.userBasicInfo.customAvatar);
								notifyUserInfoChanged();
							} else {
								showRequestError(resultCode,
										bundle.getString("msgs"), -1);
							}
						} else {
							ToastUtil
									.showToast(
											getContext(),
											getString(AppResources.string.friend_accept_failed_server_error));
						}

					}

					@Override
					public void onRequestError(Request request,
							Bundle errorBundle, int errorCode,
							int friendlyCode, String errorMsg) {
						if (mSpinningDialog != null) {
							mSpinningDialog.dismiss();
						}

						showRequestError(errorCode, errorMsg, -1);

						if (!isAdded() || getActivity() == null) {
							return;
						}
					}
				});
	}

	/**
	 * 更新用户昵称
	 */
	private void updateNickName() {

		if (mSpinningDialog != null) {
			mSpinningDialog.show();
		}
		// Sends the checked name. The outcome depends on response_code and on the auditStatus of
		// the returned NickNameResult.
		UpdateUserNameTask updateUserNameTask = new UpdateUserNameTask(
				getNickName(), 0);
		BrivoViaRequestManager.getInstance().execute(updateUserNameTask,
				new RequestManager.RequestListener() {
					@Override
					public void onRequestFinished(Request request,
							final Bundle bundle) {
						if (mSpinningDialog != null) {
							mSpinningDialog.dismiss();
						}
						if (!isAdded() || getActivity() == null) {
							return;
						}
						if (bundle != null) {
							// response_code 5000420 shows the content-invalid text. Otherwise,
							// auditStatus 1 stores the returned name in the model and in
							// UserInfoManager. Status 0 shows the need-check text while the model
							// keeps the old name. Anything else shows the server message and puts
							// the old name back in the view.
							if (bundle
									.getInt("response_code") == 5000420) {
								ToastUtil
										.showToast(
												getContext(),
												getString(AppResources.string.txt_homepage_content_valid));
							} else {
								bundle.setClassLoader(NickNameResult.class
										.getClassLoader());
								NickNameResult nickNameResult = bundle
										.getParcelable("user_name");
								if (nickNameResult != null
										&& nickNameResult.auditStatus == 1) {
									StatManager.getInstance().track("nccg",
											"bjzl");
									homePageInfo.userBasicInfo.userName = nickNameResult.userName;
									UserInfoManager.getInstance().setNickName(
											nickNameResult.userName);
									ToastUtil.showToast(getContext(),
											AppResources.string.modify_success);
								} else if (nickNameResult != null
										&& nickNameResult.auditStatus == 0) {
									ToastUtil
											.showToast(
													getContext(),
													getString(AppResources.string.txt_homepage_content_need_check));
								} else {
									String msg = bundle
											.getString("msg");
									ToastUtil
											.showToast(
													getContext(),
													TextUtils.isEmpty(msg) ? getString(AppResources.string.friend_accept_failed_server_error)
															: msg);
									nickNameView
											.setText(homePageInfo.userBasicInfo.userName);
								}
							}
							// Sent on every branch that has a bundle, including rejections,
							// carrying whatever the model holds at that point.
							notifyUserInfoChanged();
						} else {
							ToastUtil
									.showToast(
											getContext(),
											getString(AppResources.string.friend_accept_failed_server_error));
							nickNameView
									.setText(homePageInfo.userBasicInfo.userName);
						}

					}

					@Override
					public void onRequestError(Request request,
							Bundle errorBundle, int errorCode,
							int friendlyCode, String errorMsg) {
						if (mSpinningDialog != null) {
							mSpinningDialog.dismiss();
						}

						showRequestError(errorCode, errorMsg, -1);

						if (!isAdded() || getActivity() == null) {
							return;
						}
						// On a request error the view reverts to the stored name.
						nickNameView.setText(homePageInfo.userBasicInfo.userName);
					}
				});
	}

	/**
	 * Hides the whole signature row when the basic info marks the signature closed; null basic
	 * info leaves the row visible.
	 */
	private void hideSignIfClosed(UserHomePageInfo homePageInfo) {
		if (homePageInfo.userBasicInfo != null
				&& homePageInfo.userBasicInfo.isSignClosed) {
			this.findViewById(AppResources.id.layout_user_sign).setVisibility(View.GONE);
		}
	}

	/**
	 * Saves gender, birthday and address ids through the module host. A copy of the basic info is
	 * taken before the model is changed, so a failed save can restore it. On success the model is
	 * refreshed again from the views and tag, including the province and city names not written
	 * before sending.
	 */
	private void saveBasicInfo() {
		if (mSpinningDialog != null) {
			mSpinningDialog.show();
		}

		Bundle b = new Bundle();
		UserAddressInfo addressInfo = getAddressInfo();
		final UserInfo savedInfo = copyUserInfo(homePageInfo.userBasicInfo);

		homePageInfo.userBasicInfo.cityId = addressInfo.cityId;
		homePageInfo.userBasicInfo.provinceId = addressInfo.provinceId;
		homePageInfo.userBasicInfo.birthday = getBirthday();
		homePageInfo.userBasicInfo.gender = getGenderCode();

		b.putParcelable("base_info", homePageInfo.userBasicInfo);
		Framework.getInstance().getModuleHost()
				.sendRequest("update_user_basic_info_request", b, new IResultListener() {
					@Override
					public void onResult(Bundle bundle) {
						if (!isAdded() || getActivity() == null) {
							return;
						}
						if (mSpinningDialog != null) {
							mSpinningDialog.dismiss();
						}

						ResultState resultState = (ResultState) bundle
								.getParcelable("result_state_info");
						if (Result.checkResultByCode(resultState.code)) {
							homePageInfo.userBasicInfo.gender = getGenderCode();
							homePageInfo.userBasicInfo.birthday = getBirthday();
							homePageInfo.userBasicInfo.province = getAddressInfo().province;
							homePageInfo.userBasicInfo.provinceId = getAddressInfo().provinceId;
							homePageInfo.userBasicInfo.city = getAddressInfo().city;
							homePageInfo.userBasicInfo.cityId = getAddressInfo().cityId;
							notifyUserInfoChanged();
						} else {
							// On failure the previous values are put back, the views are redrawn
							// from homePageInfo and the gender menu is offered again.
							homePageInfo.userBasicInfo = savedInfo;
							refreshUserInfo();
							showGenderMenu();
						}
					}
				});
	}

	/**
	 * Makes a deep copy by writing the parcelable to a Parcel, rewinding with setDataPosition(0)
	 * and reading it back; without the rewind the read would start past the written data. recycle
	 * in finally returns the Parcel to the pool even if reading throws.
	 */
	private static UserInfo copyUserInfo(UserInfo info) {
		Parcel parcel = Parcel.obtain();
		try {
			parcel.writeParcelable(info, 0);
			parcel.setDataPosition(0);
			return (UserInfo) parcel.readParcelable(UserInfo.class.getClassLoader());
		} finally {
			parcel.recycle();
		}
	}

}
