/*
 * initDisplay adds all three tab fragments to main_content with only home visible, and a tab click
 * hides all three and shows the clicked one. initDisplay also sets up DaTouNiaoWall, DuoMengWall,
 * QDOpenWall and AdManager, registers with EventBus and asks for the user info. Info and coin
 * replies are stored in AppConfig and pushed to the my and change fragments, and the two update
 * events push the same refreshes. The EventBus registration is undone in onDestroy.
 */
package com.zx.zjj.kdzqb.ui;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import cn.pelvomex.tools.utils.ToastUtils;

import com.jaldevio.sdk.android.manager.AdManager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.qidian.intwal.QDOpenWall;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.base.ActivityBase;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.CoinDao;
import com.zx.zjj.kdzqb.dao.InfoDao;
import com.zx.zjj.kdzqb.event.UpdateCoinEvent;
import com.zx.zjj.kdzqb.event.UpdateUserInfoEvent;
import com.zx.zjj.kdzqb.fragment.ChangeFragment;
import com.zx.zjj.kdzqb.fragment.HomeFragment;
import com.zx.zjj.kdzqb.fragment.MyFragment;
import com.zx.zjj.kdzqb.service.ServiceProvider;

import de.greenrobot.event.EventBus;

import offerwall.DaTouNiaoWall;
import offerwall.DuoMengWall;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hosts the three tabs. All three fragments are added at once and only shown or hidden, so their
 * views exist when flashCoin or an event refreshes them.
 */
public class MainActivity extends ActivityBase implements View.OnClickListener {
    @ViewInject(R.id.tab_home)
    Button tab_home;
    @ViewInject(R.id.tab_change)
    Button tab_change;
    @ViewInject(R.id.tab_my)
    Button tab_my;

    private HomeFragment homeFragment;
    private ChangeFragment changeFragment;
    private MyFragment myFragment;

    public DaTouNiaoWall appConnectInstance;
    /**
     * Public, so other classes can reach the walls through this activity.
     */
    public DuoMengWall duoMengWall;

    @Override
    public void initLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_activity);
    }

    @Override
    public void initListener() {
        tab_home.setOnClickListener(this);
        tab_change.setOnClickListener(this);
        tab_my.setOnClickListener(this);
    }

    @Override
    public void initDisplay() {
        appConnectInstance = new DaTouNiaoWall(this);
        duoMengWall = new DuoMengWall();
        QDOpenWall.getInstance().init(this);
        // AppConfig.user must already hold the signed-in user; its uid, and its token in the
        // requests, are read without a null check.
        AdManager.getInstance(this).init(AppConfig.ertPid, AppConfig.user.uid);
        // EventBus delivers to the onEventMainThread methods, on the main thread.
        EventBus.getDefault().register(this);

        homeFragment = new HomeFragment();
        changeFragment = new ChangeFragment();
        myFragment = new MyFragment();
        // One commit adds all three, so a tab switch never creates or destroys a fragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, homeFragment)
                .add(R.id.main_content, changeFragment)
                .add(R.id.main_content, myFragment)
                .hide(changeFragment)
                .hide(myFragment)
                .commit();

        // Asynchronous; the reply goes to mInfoRes.
        ServiceProvider.getInstance().getInfo(AppConfig.mobile_type, AppConfig.user.uid, AppConfig.user.token, mInfoRes);
    }

    @Override
    public void setOnHeaderClick() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void onClick(View v) {
        // Hiding every fragment first leaves only the one shown below visible, whichever was
        // showing before.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .hide(homeFragment).hide(changeFragment).hide(myFragment);
        switch (v.getId()) {
            case R.id.tab_home:
                ft.show(homeFragment);
                break;
            case R.id.tab_change:
                ft.show(changeFragment);
                break;
            case R.id.tab_my:
                ft.show(myFragment);
                break;
        }
        ft.commit();
    }

    /**
     * Reloads the balance into AppConfig.coin and shows it on the change tab.
     */
    public void flashCoin() {
        // Asynchronous; the reply goes to mCoinRes.
        ServiceProvider.getInstance().getCoin(AppConfig.mobile_type, AppConfig.user.uid, AppConfig.user.token, mCoinRes);
    }

    Callback<CoinDao> mCoinRes = new Callback<CoinDao>() {
        @Override
        public void success(CoinDao dao, Response response) {
            // A reply that is not OK or has no data changes nothing and shows no message.
            if (dao.IsOK() && dao.data != null) {
                AppConfig.coin = dao.data.coin;
                changeFragment.flashCoin();
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            // Retrofit reports network and conversion errors here alike.
            ToastUtils.show(MainActivity.this, "系统正忙，请稍后重试！", Toast.LENGTH_SHORT);
        }
    };

    Callback<InfoDao> mInfoRes = new Callback<InfoDao>() {
        @Override
        public void success(InfoDao dao, Response response) {
            // info must also be present before AppConfig.info is replaced.
            if (dao.IsOK() && dao.data != null && dao.data.info != null) {
                AppConfig.info = dao.data.info;
                myFragment.flashInfo();
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            ToastUtils.show(MainActivity.this, "系统正忙，请稍后重试！", Toast.LENGTH_SHORT);
        }
    };

    public void onEventMainThread(UpdateCoinEvent event) {
        // Only refreshes the fragment; no request is made here.
        if (event.IsOK()) {
            changeFragment.flashCoin();
        }
    }

    public void onEventMainThread(UpdateUserInfoEvent event) {
        if (event.IsOK()) {
            myFragment.flashInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
