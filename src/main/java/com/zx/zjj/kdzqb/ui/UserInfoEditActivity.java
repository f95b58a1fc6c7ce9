/*
 * Lets the signed-in user edit their profile, pick an avatar and bind a referrer code, all through
 * the shared AppConfig.user and AppConfig.info. initDisplay copies AppConfig.info into the fields.
 * On submit, the field texts, the chosen sex code and any encoded avatar go to setInfo, and a
 * result code of 1 triggers getInfo. That reply replaces AppConfig.info, posts UpdateUserInfoEvent
 * and closes the screen. The avatar comes through a chain of activity results (camera or gallery,
 * then the crop screen), and the returned bitmap is held as a Base64 PNG until the next submit.
 * Binding a referrer follows the same save-then-reload pattern but keeps the screen open.
 */
package com.zx.zjj.kdzqb.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelvomex.tools.utils.StringUtils;
import cn.pelvomex.tools.utils.ToastUtils;
import cn.pelvomex.tools.view.image.CircleImageView;
import cn.pelvomex.tools.view.popup.AddRcodePopupWindow;
import cn.pelvomex.tools.view.popup.PicturePopupWindow;
import cn.pelvomex.tools.view.popup.SexPopupWindow;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.base.ActivityBase;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.InfoDao;
import com.zx.zjj.kdzqb.dao.SignDao;
import com.zx.zjj.kdzqb.event.UpdateUserInfoEvent;
import com.zx.zjj.kdzqb.service.ServiceProvider;
import com.zx.zjj.kdzqb.utils.DrawableUtils;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 个人设置
 */
public class UserInfoEditActivity extends ActivityBase implements View.OnClickListener {
	
	/**
	 * Filled from the layout by xUtils view injection; none of these fields is assigned anywhere
	 * in this class.
	 */
	@ViewInject(R.id.left_back) ImageView left_back;
	@ViewInject(R.id.nickname) EditText nickname;
	@ViewInject(R.id.submit) TextView submit;

	@ViewInject(R.id.change_head) LinearLayout change_head;
	@ViewInject(R.id.head) CircleImageView head;
	@ViewInject(R.id.user_id) EditText user_id;
	@ViewInject(R.id.sex) EditText sex;
	@ViewInject(R.id.rcode) EditText rcode;
	@ViewInject(R.id.password_input) EditText password_input;
	@ViewInject(R.id.see_hiden) ImageView see_hiden;
	@ViewInject(R.id.user_qq) EditText user_qq;
	@ViewInject(R.id.user_phone) EditText user_phone;
	@ViewInject(R.id.user_alipay_name) EditText user_alipay_name;
	@ViewInject(R.id.user_alipay_id) EditText user_alipay_id;
	@ViewInject(R.id.weixin_name) EditText weixin_name;
	
	/**
	 * Each popup is created on first use and then reused by the matching show method below.
	 */
	private SexPopupWindow sexPopup;
    private PicturePopupWindow picturePopup;
    private AddRcodePopupWindow addPopup;
    
    /**
     * Snapshots of the field texts taken on submit; userSex instead holds the code "0" or "1", set
     * by initDisplay and by the sex popup.
     */
    private String username;
    private String userSex;
	private String avatar;
	public Bitmap bitmap;
	/**
	 * Base64 PNG of the cropped avatar; it stays empty unless a crop returned a bitmap, and it is
	 * sent with every submit as it stands.
	 */
	private String localAvatar= "";
	private String qq;
	private String mobile;
	private String Alipay_username;
	private String Alipay_amount;
	private String WeChat_amount;
	private String password;
    
    public File tempFile;
    /**
     * Request codes that tell onActivityResult which step of the avatar chain has returned.
     */
    public static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
	public static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	public static final int PHOTO_REQUEST_CUT = 3;// 结果
	/**
	 * Name of the camera output file in the external storage root; camera and onActivityResult
	 * build the same path, so the crop reads the photo just taken.
	 */
	public static final String PHOTO_FILE_NAME = "temp_photo.png";
	/**
	 * Whether the password field currently shows clear text; flipped by the see_hiden button.
	 */
	private boolean showPwd = false;
	
	@Override
	public void initLayout() {
		// Must come before setContentView, since Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_info_edit);
	}

	@Override
	public void initListener() {
		left_back.setOnClickListener(this);
		submit.setOnClickListener(this);
		see_hiden.setOnClickListener(this);
		change_head.setOnClickListener(this);
		sex.setOnClickListener(this);
		rcode.setOnClickListener(this);
	}

	@Override
	public void initDisplay() {
		// user_id shows the uno of the login record rather than a profile field, and its text is
		// never read back on submit.
		user_id.setText(AppConfig.user.uno);
		nickname.setText(AppConfig.info.username);
		if(!StringUtils.isEmpty(AppConfig.info.avatar))
		DrawableUtils.displayFromUrl(AppConfig.info.avatar, head);
		
		// Only the exact string "1" means female; any other value, including null, shows male and
		// sets the code to "0".
		if("1".equals(AppConfig.info.sex)){
			sex.setText("女");
			userSex="1";
		}else{
			sex.setText("男");
			userSex="0";
		}
		
		rcode.setText(AppConfig.info.rcode);
		user_qq.setText(AppConfig.info.qq);
		user_phone.setText(AppConfig.info.mobile);
		user_alipay_name.setText(AppConfig.info.Alipay_username);
		user_alipay_id.setText(AppConfig.info.Alipay_amount);
		weixin_name.setText(AppConfig.info.WeChat_amount);
		
		editTextToRight(nickname);
	}

	@Override
	public void setOnHeaderClick() {
		
	}

	@Override
	public void refresh() {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back:// 返回
			finish();
		break;
		case R.id.submit:
			// The loading indicator stays up until a callback hides it; on a successful save that
			// happens only after the follow-up getInfo returns.
			showLoading();
			username = nickname.getText().toString();
			qq = user_qq.getText().toString();
			mobile = user_phone.getText().toString();
			Alipay_username = user_alipay_name.getText().toString();
			password = password_input.getText().toString();
			Alipay_amount = user_alipay_id.getText().toString();
			WeChat_amount = weixin_name.getText().toString();
			// Arguments are positional; localAvatar is still empty here unless a new avatar was
			// cropped while this screen was open.
			ServiceProvider.getInstance().setInfo(AppConfig.mobile_type, AppConfig.user.uid,AppConfig.user.token, username, userSex,
					localAvatar,password, qq,mobile,Alipay_username,Alipay_amount,WeChat_amount,mSetInfoRes);
		break;
		case R.id.change_head:
			closeInput();
			showPicturePopupWindow();
		break;
		case R.id.sex:
			closeInput();
			showSexPopupWindow();
		break;
		case R.id.rcode:
			closeInput();
			// A referrer can be bound only once: the popup opens only while AppConfig.info.rcode
			// is empty, otherwise a toast says the referrer already exists.
			if(StringUtils.isEmpty(AppConfig.info.rcode))
			showAddRcodePopupWindow();
			else 
		    ToastUtils.show(UserInfoEditActivity.this, "推荐人已存在，不可更改哦~", Toast.LENGTH_SHORT);
		break;
		case R.id.see_hiden:
			// Switches between the visible-password and masked input types and swaps the eye icon
			// to match.
			if (!showPwd) {
				password_input
						.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				see_hiden.setImageResource(R.mipmap.see);
				showPwd = true;
			} else {
				password_input.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				see_hiden.setImageResource(R.mipmap.hiden);
				showPwd = false;
			}
		break;
		}
	}
	
	/**
	 * Handles the save reply: an OK reply whose data.code is 1 chains into getInfo and keeps the
	 * loading indicator up; every other outcome hides it and shows a message.
	 */
	Callback<InfoDao> mSetInfoRes = new Callback<InfoDao>() {

		@Override
		public void success(InfoDao res, Response response) {
			if(res.IsOK()){
				if (res.data != null && 1 == res.data.code) {
					ServiceProvider.getInstance().getInfo(AppConfig.mobile_type,AppConfig.user.uid,AppConfig.user.token,
							mGetInfoRes);
				}else{
					hideLoading();
					// Prefers the server's data.msg and falls back to the top-level msg when data
					// is missing.
					ToastUtils.show(UserInfoEditActivity.this, res.data != null ? res.data.msg : res.msg,Toast.LENGTH_SHORT);
				}
			}else{
				hideLoading();
				ToastUtils.show(UserInfoEditActivity.this, "保存失败！",Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void failure(RetrofitError error) {
			hideLoading();
			ToastUtils.show(UserInfoEditActivity.this, "系统正忙，请稍后重试！",Toast.LENGTH_SHORT);
		}
	};
	
	/**
	 * Handles the reload after a save; only a reply carrying info replaces AppConfig.info, while
	 * an OK reply without info just hides loading and leaves the screen open.
	 */
	Callback<InfoDao> mGetInfoRes = new Callback<InfoDao>() {

		@Override
		public void success(InfoDao res, Response response) {
			hideLoading();
			if(res.IsOK()){
				if (res.data != null && res.data.info!=null) {
					AppConfig.info=res.data.info;
					ToastUtils.show(UserInfoEditActivity.this, "保存成功！",Toast.LENGTH_SHORT);
					// Posted after AppConfig.info is replaced, so subscribers read the new
					// profile.
					EventBus.getDefault().post(new UpdateUserInfoEvent(1, ""));
					finish();
				}
			}else{
				ToastUtils.show(UserInfoEditActivity.this, "保存失败！",Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void failure(RetrofitError error) {
			hideLoading();
			ToastUtils.show(UserInfoEditActivity.this, "系统正忙，请稍后重试！",Toast.LENGTH_SHORT);
		}
	};
	
    /**
     * Sex choices map to "0" for male and "1" for female, matching initDisplay; the new code is
     * sent only on the next submit.
     */
    View.OnClickListener sexItemClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_take_boy:
                   sexPopup.dismiss();
                   sex.setText("男");
                   userSex="0";
                    break;
                case R.id.btn_pick_girl:
                   sexPopup.dismiss();
                   sex.setText("女");
                   userSex="1";
                    break;
                default:
                    break;
            }
        }

    };
    
	/**
	 * Creates the popup once and shows it anchored on main_layout.
	 */
	public void showSexPopupWindow(){
		if(sexPopup==null){
			sexPopup=new SexPopupWindow(getThis(), sexItemClick);
		}
		sexPopup.showOnView(R.id.main_layout);
	}
	
	// 为弹出窗口选项卡添加监听器
	View.OnClickListener itemClick = new View.OnClickListener() {
		// Dismisses the picture popup before starting the camera or gallery activity.
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_take_camare:
					picturePopup.dismiss();
					camera();
					break;
				case R.id.btn_pick_photo:
					picturePopup.dismiss();
					gallery();
					break;
				default:
					break;
			}
		}

	};
	
	public void showPicturePopupWindow(){
		if(picturePopup==null)
		{
			picturePopup = new PicturePopupWindow(this, itemClick);
		}
		picturePopup.showOnView(R.id.main_layout);
	}

	public void gallery() {
		 Intent intent = new Intent(Intent.ACTION_PICK); 
		 intent.setType("image/*");
		 startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}
	/**
	 * When external storage is mounted, the camera is asked to write the full photo to the temp
	 * file; otherwise no output location is set.
	 */
	public void camera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可用，存储照片文件
		if (hasSdcard()) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
							PHOTO_FILE_NAME)));
		}
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A gallery pick goes straight to crop if an Intent came back; a camera result is taken
		// only with RESULT_OK and is read from the file that camera() named.
		if(requestCode==PHOTO_REQUEST_GALLERY){
			if (data != null) {
				crop(data.getData());
			}
		}else if(requestCode == PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK){
			// The file path is rebuilt here rather than taken from the result Intent; if storage
			// is not mounted, a toast is shown and no crop starts.
			if (hasSdcard()) {
				tempFile = new File(Environment.getExternalStorageDirectory(),
						PHOTO_FILE_NAME);
				crop(Uri.fromFile(tempFile));
			} else {
				ToastUtils.show(UserInfoEditActivity.this, "未找到存储卡，无法存储照片！",Toast.LENGTH_SHORT);
			}
		}else if(requestCode==PHOTO_REQUEST_CUT){
			// Any exception, for instance from a missing result Intent, is only printed, and the
			// current avatar is kept.
			try {
				bitmap = data.getParcelableExtra("data");
				if(bitmap!=null){
			        // Encoded before display, so the next submit sends the same image that the
			        // circle view shows.
			        localAvatar=convertIconToString(bitmap);// 转换成string类型的
					head.setImageBitmap(bitmap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Passed on to the base class for every request code, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Asks the system crop activity for a square 250 by 250 PNG and has it return the bitmap in
	 * the "data" extra, which onActivityResult reads under PHOTO_REQUEST_CUT.
	 */
	private void crop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "PNG");
		intent.putExtra("noFaceDetection", true); // no face detection
		// With return-data, the bitmap comes back inside the result Intent rather than as a file.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}
	@Override
	public boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	protected static String convertIconToString(Bitmap bitmap) {

	    ByteArrayOutputStream baos = new ByteArrayOutputStream();

	    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

	    // Base64.DEFAULT wraps the output with line breaks, so the avatar string sent to setInfo
	    // contains newlines.
	    return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}
	
	/**
	 * Referrer popup buttons: get_money submits the entered code unless it is empty, and
	 * get_next_time just closes the popup.
	 */
	View.OnClickListener addItemClick = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.get_money:// 领取红包
                	String code=addPopup.getInput_rcode();
                	if(StringUtils.isEmpty(code)){
                		ToastUtils.show(UserInfoEditActivity.this, "请输入推荐人账号！",Toast.LENGTH_SHORT);
                	}else{
                		showLoading();
                		// Loading is hidden by mSetCodeRes on failure, or by mFlashInfoRes after
                		// the reload.
                		ServiceProvider.getInstance().bindRecommendCode(AppConfig.mobile_type,AppConfig.user.uid,AppConfig.user.token,
                				code,mSetCodeRes);
                	}
                    break;
                case R.id.get_next_time:
                	addPopup.dismiss();
                    break;
                default:
                    break;
            }
        }

    };
    
    /*绑定推荐码 */
    Callback<SignDao> mSetCodeRes = new Callback<SignDao>() {
	// Handles the bind reply; a data.code of 1 chains into getInfo with mFlashInfoRes, and every
	// other outcome hides loading and shows a bind failure toast.
	@Override
		public void success(SignDao res, Response response) {
		if(res.IsOK()){
			if (res.data != null && 1 == res.data.code) {
				ServiceProvider.getInstance().getInfo(AppConfig.mobile_type,AppConfig.user.uid,AppConfig.user.token,
						mFlashInfoRes);
			}else{
				ToastUtils.show(UserInfoEditActivity.this, "绑定推荐人失败,请检查你的输入！",Toast.LENGTH_SHORT);
				hideLoading();
			}
			}else{
				hideLoading();
				ToastUtils.show(UserInfoEditActivity.this, "绑定推荐人失败！",Toast.LENGTH_SHORT);
			}
	}
		@Override
		public void failure(RetrofitError error) {
			hideLoading();
			ToastUtils.show(UserInfoEditActivity.this, "系统正忙，请稍后重试！",Toast.LENGTH_SHORT);
		}
};
	  /*刷新数据 */
	Callback<InfoDao> mFlashInfoRes = new Callback<InfoDao>() {

		// Unlike mGetInfoRes, this keeps the screen open: it refreshes the rcode field, posts the
		// update event and closes the referrer popup.
		@Override
		public void success(InfoDao res, Response response) {
			hideLoading();
			if(res.IsOK()){
				if (res.data != null && res.data.info!=null) {
					AppConfig.info=res.data.info;
					// With AppConfig.info updated as well, a later tap on this field finds rcode
					// set and shows the already-bound toast.
					rcode.setText(AppConfig.info.rcode);
					ToastUtils.show(UserInfoEditActivity.this, "红包领取成功，已直接转为金币！",Toast.LENGTH_SHORT);
					EventBus.getDefault().post(new UpdateUserInfoEvent(1, ""));
					addPopup.dismiss();
				}
			}else{
				ToastUtils.show(UserInfoEditActivity.this, "绑定推荐人失败！",Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void failure(RetrofitError error) {
			hideLoading();
			ToastUtils.show(UserInfoEditActivity.this, "系统正忙，请稍后重试！",Toast.LENGTH_SHORT);
		}
	};
	
	/**
	 * Same create-once, show-on-main_layout pattern as the other two popups.
	 */
	public void showAddRcodePopupWindow(){
		if(addPopup==null){
			addPopup=new AddRcodePopupWindow(getThis(), addItemClick);
		}
		addPopup.showOnView(R.id.main_layout);
	}
	
}
