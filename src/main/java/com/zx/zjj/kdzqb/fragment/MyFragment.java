/*
 * Builds the account tab, showing the app version, the account number and, from AppConfig.info,
 * the avatar and nickname. Each row becomes an action: opening another screen, joining a QQ group,
 * checking for updates or logging out. The update listener set in onCreateView handles replies to
 * the check started from the update row, and onDestroyView clears it again. A single loading
 * dialog is created lazily, then shown while the group link is launched and hidden once
 * startActivity returns or throws.
 */
package com.zx.zjj.kdzqb.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelvomex.tools.utils.StringUtils;
import cn.pelvomex.tools.utils.ToastUtils;
import cn.pelvomex.tools.view.dialog.LoadingDialog;
import cn.pelvomex.tools.view.image.CircleImageView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.ui.FadeBackActivity;
import com.zx.zjj.kdzqb.ui.HelpActivity;
import com.zx.zjj.kdzqb.ui.LoginActivity;
import com.zx.zjj.kdzqb.ui.UserInfoEditActivity;
import com.zx.zjj.kdzqb.utils.DrawableUtils;

public class MyFragment extends Fragment implements View.OnClickListener{
    private View view;
    private RelativeLayout join_qun,kdh,help,fade_back,gl_view,about_us,update,logout;
    private String key = "YOUR_QQ_GROUP_KEY";
    private LoadingDialog mLoading;
    private TextView version_num,uno,nickname;
    private CircleImageView head;
    /**
     * SharedPreferences file whose uid, uno and token entries are blanked on logout.
     */
    private String LOGIN_FILE_NAME = "user_info";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(
                R.layout.my_fragment, container, false);

        // The listener is set through a static call, so it outlives this view unless onDestroyView
        // sets it back to null. Statuses other than 0 to 3 are ignored.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(getActivity(), updateInfo);
                        break;
                    case 1: // has no update
                        Toast.makeText(getActivity(), "您当前已经是最新版本~", Toast.LENGTH_SHORT).show();
                        break;
                    case 2: // none wifi
                        Toast.makeText(getActivity(), "当前没有wifi连接， 仅支持在wifi下更新！", Toast.LENGTH_SHORT).show();
                        break;
                    case 3: // time out
                        Toast.makeText(getActivity(), "检查更新超时，请重试！", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        version_num = (TextView)view.findViewById(R.id.version_num);
        // getVersion needs an attached activity, which the fragment has while onCreateView runs.
        version_num.setText(getVersion());

        join_qun = (RelativeLayout) view.findViewById(R.id.join_qun);
        join_qun.setOnClickListener(this);
        kdh = (RelativeLayout) view.findViewById(R.id.kdh);
        kdh.setOnClickListener(this);
        help = (RelativeLayout) view.findViewById(R.id.help);
        help.setOnClickListener(this);
        fade_back = (RelativeLayout) view.findViewById(R.id.fade_back);
        fade_back.setOnClickListener(this);
        gl_view = (RelativeLayout) view.findViewById(R.id.gl_view);
        gl_view.setOnClickListener(this);
        about_us = (RelativeLayout) view.findViewById(R.id.about_us);
        about_us.setOnClickListener(this);
        update = (RelativeLayout) view.findViewById(R.id.update);
        update.setOnClickListener(this);
        logout = (RelativeLayout) view.findViewById(R.id.logout);
        logout.setOnClickListener(this);
        head = (CircleImageView) view.findViewById(R.id.head);
        uno = (TextView) view.findViewById(R.id.uno);
        nickname = (TextView) view.findViewById(R.id.nickname);
        // The label is only written when uno is non-empty, and reading uno needs AppConfig.user to
        // be non-null.
        if(!StringUtils.isEmpty(AppConfig.user.uno)){
            uno.setText("账号:"+AppConfig.user.uno);
        }

        // Runs after head and nickname have been found, since flashInfo writes to both.
        flashInfo();

        return view;
    }

    /**
     * Lets go of the update listener and the loading dialog, so neither keeps this fragment or its
     * activity once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UmengUpdateAgent.setUpdateListener(null);
        if(mLoading!=null)
            mLoading.dismiss();
    }

    /**
     * Does nothing when AppConfig.info is null. It writes only non-empty values, so a missing
     * avatar or name leaves whatever the views already show.
     */
    public void flashInfo(){
        if(AppConfig.info!=null){
            if(!StringUtils.isEmpty(AppConfig.info.avatar)) {
                DrawableUtils.displayFromUrl(AppConfig.info.avatar, head);
            }
            if(!StringUtils.isEmpty(AppConfig.info.username)) {
                nickname.setText(AppConfig.info.username);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.kdh:
                Intent intent_kdh = new Intent(getActivity(), UserInfoEditActivity.class);
                startActivity(intent_kdh);
                break;
            case R.id.gl_view:
                ToastUtils.show(getActivity(), "暂未开放，敬请期待！", Toast.LENGTH_SHORT);
                break;
            case R.id.help:
                Intent intent_help = new Intent(getActivity(), HelpActivity.class);
                startActivity(intent_help);
                break;
            case R.id.join_qun:
                // The dialog is shown first, and joinQQGroup hides it on both its success and
                // failure paths.
                showLoading();
                joinQQGroup(key);
                break;
            case R.id.fade_back:
                Intent intent_fade_back = new Intent(getActivity(), FadeBackActivity.class);
                startActivity(intent_fade_back);
                break;
            case R.id.about_us:
                ToastUtils.show(getActivity(), "暂未开放，敬请期待！", Toast.LENGTH_SHORT);
                break;
            case R.id.update:
                // The result of this check reaches the listener registered in onCreateView.
                UmengUpdateAgent.forceUpdate(getActivity());
                break;
            case R.id.logout:
                // Blanks the stored login, using commit so the values are written before
                // LoginActivity starts. It then clears the in-memory user and finishes the host so
                // Back does not return to it.
                SharedPreferences settings = getActivity().getSharedPreferences(LOGIN_FILE_NAME, getActivity().MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("uid", "");
                editor.putString("uno", "");
                editor.putString("token", "");
                editor.commit();
                AppConfig.user = null;
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                ToastUtils.show(getActivity(), "退出成功，请重新登陆！", Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Creates the dialog once and reuses it afterwards. hideLoading only hides it, while
     * onDestroyView dismisses it.
     */
    protected void showLoading() {
        if (mLoading == null) {
            mLoading = new LoadingDialog(getActivity());
        }
        mLoading.show();
    }

    public void hideLoading() {
        if(mLoading!=null)
            mLoading.hide();
    }

    /**
     * Appends the key to a group-join URI and asks the system to open it. If no app handles the
     * URI, startActivity throws and the method returns false; the loading dialog is hidden either
     * way.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            hideLoading();
            return true;
        } catch (Exception e) {
            hideLoading();
            return false;
        }
    }

    /**
     * Reads versionName from the package manager. On any exception, including the one thrown when
     * no activity is attached, it prints the stack trace and returns "1.0".
     */
    public String getVersion(){
        String versionName;
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "1.0";
        }
        return versionName;
    }
}
