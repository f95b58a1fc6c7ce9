/*
 * Login screen that signs in with phone number and password or by one-key registration; both
 * requests are answered by the same mLoginRes callback. Every action except opening the agreement
 * first needs the agreement checkbox, checked by checkAgree(). When the reply's code is 1, the
 * returned uid, uno and token are written to the "user_info" preferences and kept in
 * AppConfig.user, then MainActivity opens and this screen finishes. onCreate registers the qq and
 * weixin SSO handlers with the social service before the layout is used.
 */
package com.zx.zjj.kdzqb.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelvomex.tools.utils.StringUtils;
import cn.pelvomex.tools.utils.ToastUtils;

import com.gc.materialdesign.views.ButtonRectangle;
import com.gc.materialdesign.views.CheckBox;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.base.ActivityBase;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.LoginDao;
import com.zx.zjj.kdzqb.service.ServiceProvider;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginActivity extends ActivityBase implements View.OnClickListener {
    @ViewInject(R.id.edt_input_phone)
    EditText edt_input_phone;

    @ViewInject(R.id.edt_input_pwd)
    EditText edt_input_pwd;

    @ViewInject(R.id.login)
    ButtonRectangle login;
    @ViewInject(R.id.fast_reg)
    LinearLayout fast_reg;
    @ViewInject(R.id.weixin)
    LinearLayout weixin;
    @ViewInject(R.id.qq)
    LinearLayout qq;

    @ViewInject(R.id.forget)
    TextView forget;

    @ViewInject(R.id.reg_note2)
    TextView reg_note2;

    @ViewInject(R.id.checkBox)
    CheckBox checkBox;


    private int msg_ok = 0;
    private int msg_no = 1;
    private int msg_check_ok = 2;
    private int msg_check_no = 3;
    /**
     * Name of the private preferences file where mLoginRes saves the login fields.
     */
    private String LOGIN_FILE_NAME = "user_info";

    UMSocialService mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two handlers below are created and added to the social SDK right after the service
        // is obtained.
        mController = UMServiceFactory.getUMSocialService("com.umeng.login");

        // 添加腾讯平台

        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_APP_ID",
                "YOUR_APP_SECRET");
        qqSsoHandler.addToSocialSDK();

        UMWXHandler wxHandler = new UMWXHandler(this, "YOUR_APP_ID", "YOUR_APP_SECRET");
        wxHandler.addToSocialSDK();


    }

    @Override
    public void initLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_activity);
    }

    @Override
    public void initListener() {
        login.setOnClickListener(this);
        fast_reg.setOnClickListener(this);
        weixin.setOnClickListener(this);
        qq.setOnClickListener(this);
        forget.setOnClickListener(this);
        reg_note2.setOnClickListener(this);
    }

    @Override
    public void initDisplay() {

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
            // The agreement opens without checkAgree, so it can be read before the box is ticked.
            case R.id.reg_note2:
                startActivity(new Intent(this, AgreementActivity.class));
                break;
            case R.id.login:
                if (checkAgree()) {
                    String uno = edt_input_phone.getText().toString();
                    String pass = edt_input_pwd.getText().toString();

                    // Both fields must be non-empty; otherwise a toast is shown and no request is
                    // sent.
                    if (!StringUtils.isEmpty(uno) && !StringUtils.isEmpty(pass)) {
                        userLogin(uno, pass);
                    } else {
                        ToastUtils.show(this, "用户名或密码不能为空！", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.forget:
                if (checkAgree()) {
                    ToastUtils.show(this, "暂未开放，敬请期待！", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.fast_reg:
                if (checkAgree()) {
                    fastReg();
                }
                break;
            case R.id.weixin:
                if (checkAgree()) {
                    ToastUtils.show(this, "暂未开放，敬请期待！", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.qq:
                if (checkAgree()) {
                    ToastUtils.show(this, "暂未开放，敬请期待！", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    /**
     * Needs no input. The loading indicator shown here is hidden by mLoginRes on success and on
     * failure.
     */
    private void fastReg() {
        showLoading();
        ServiceProvider.getInstance().oneKeyReg(AppConfig.mobile_type, mLoginRes);
    }


    private void userLogin(String uno, String password) {
        showLoading();
        ServiceProvider.getInstance().userLogin(AppConfig.mobile_type, uno, password, mLoginRes);

    }

    Callback<LoginDao> mLoginRes = new Callback<LoginDao>() {
        @Override
        public void success(LoginDao dao, Response response) {
            hideLoading();
            if (dao.IsOK()) {
                // IsOK means the request itself went through; data.code 1 marks a successful login
                // or registration.
                if (1 == dao.data.code) {
                    SharedPreferences preferences = getSharedPreferences(LOGIN_FILE_NAME, Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putString("uid", dao.data.info.uid);
                    editor.putString("uno", dao.data.info.uno);
                    editor.putString("token", dao.data.info.token);

                    // commit writes synchronously, so the saved credentials are stored before
                    // MainActivity starts.
                    editor.commit();

                    AppConfig.user = dao.data.info;
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
                // data.msg is shown for every code, both after a successful login and when the
                // server refuses.
                ToastUtils.show(LoginActivity.this, dao.data.msg,
                        Toast.LENGTH_SHORT);
            } else {
                // If the outer status is not OK, the top-level msg is shown and nothing is saved.
                ToastUtils.show(LoginActivity.this, dao.msg,
                        Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            // Network or parsing failures show a generic busy message and leave the user on this
            // screen.
            hideLoading();
            ToastUtils.show(LoginActivity.this, "系统正忙，请稍后重试！",
                    Toast.LENGTH_SHORT);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true only when the checkbox is ticked; otherwise it shows a toast asking the user to
     * agree and returns false, and the caller does nothing.
     */
    private boolean checkAgree() {
        boolean isAgree = false;
        if (!checkBox.isCheck()) {
            ToastUtils.show(this, "请先阅读并同意用户协议！", Toast.LENGTH_SHORT);
        } else {
            isAgree = true;
        }
        return isAgree;
    }
}
