package com.zx.zjj.kdzqb.ui;

import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelvomex.tools.utils.StringUtils;
import cn.pelvomex.tools.utils.ToastUtils;

import com.gc.materialdesign.views.ButtonRectangle;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.base.ActivityBase;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.CoinDao;
import com.zx.zjj.kdzqb.dao.SignDao;
import com.zx.zjj.kdzqb.event.UpdateCoinEvent;
import com.zx.zjj.kdzqb.service.ServiceProvider;

import de.greenrobot.event.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Requests a phone top-up ("bill") paid from coins. This is the only exchange screen that also
 * sends a phone number. Once the server accepts it, the screen reloads the balance and closes.
 */
public class ChangeHuaFeiActivity extends ActivityBase implements View.OnClickListener {

    @Override
    public void initLayout() {
        // This must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_huafei);
    }

    @Override
    public void initListener() {
        left_back.setOnClickListener(this);
        change.setOnClickListener(this);
    }

    @Override
    public void initDisplay() {
        // Shows the cached AppConfig.coin until a server reply replaces it.
        kdh_jb.setText(AppConfig.coin + "");
    }

    @Override
    public void setOnHeaderClick() {

    }

    @Override
    public void refresh() {

    }

    @ViewInject(R.id.left_back)
    ImageView left_back;

    @ViewInject(R.id.phone_num)
    EditText phone_num;

    @ViewInject(R.id.change_num)
    EditText change_num;

    @ViewInject(R.id.change)
    ButtonRectangle change;

    @ViewInject(R.id.kdh_jb)
    TextView kdh_jb;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                finish();
                break;
            case R.id.change:
                // The amount is checked first and the number second, so only the first missing
                // field is reported. The amount must be one to nine plain digits, so Integer.parseInt
                // below always gets an int; the number is only checked for being empty.
                if (!change_num.getText().toString().matches("\\d{1,9}")) {
                    ToastUtils.show(ChangeHuaFeiActivity.this, "请输入充值金额！", Toast.LENGTH_SHORT);
                    break;
                }
                if (StringUtils.isEmpty(phone_num.getText().toString())) {
                    ToastUtils.show(ChangeHuaFeiActivity.this, "请输入充值号码！", Toast.LENGTH_SHORT);
                    break;
                }
                // The mSignDaoRes callbacks hide this loading indicator.
                showLoading();
                // The phone text is sent as typed. Integer.parseInt needs plain digits that fit in
                // an int.
                ServiceProvider.getInstance().doExchange(AppConfig.mobile_type, AppConfig.user.uid, AppConfig.user.token,
                        "bill", phone_num.getText().toString(), Integer.parseInt(change_num.getText().toString()), mSignDaoRes);
                break;
            default:
                break;
        }
    }

    /**
     * A reply with data.code == 1 counts as accepted and leads to flashCoin. Any other code shows
     * the server's msg (the envelope's msg when data is missing). If IsOK() is false, nothing is
     * shown.
     */
    Callback<SignDao> mSignDaoRes = new Callback<SignDao>() {
        @Override
        public void success(SignDao dao, Response response) {
            hideLoading();
            if (dao.IsOK()) {
                if (dao.data != null && 1 == dao.data.code) {
                    flashCoin();
                } else {
                    ToastUtils.show(ChangeHuaFeiActivity.this, dao.data != null ? dao.data.msg : dao.msg, Toast.LENGTH_SHORT);
                }
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            hideLoading();
            ToastUtils.show(ChangeHuaFeiActivity.this, "系统正忙，请稍后重试！", Toast.LENGTH_SHORT);
        }
    };

    /**
     * Fetches the new balance from the server instead of subtracting the amount locally.
     */
    public void flashCoin() {
        ServiceProvider.getInstance().getCoin(AppConfig.mobile_type, AppConfig.user.uid, AppConfig.user.token, mCoinRes);
    }

    Callback<CoinDao> mCoinRes = new Callback<CoinDao>() {
        @Override
        public void success(CoinDao dao, Response response) {
            if (dao.IsOK() && dao.data != null) {
                // Stores the new balance before posting UpdateCoinEvent, so anything that reads
                // AppConfig.coin after the event sees it.
                AppConfig.coin = dao.data.coin;
                kdh_jb.setText(AppConfig.coin + "");
                EventBus.getDefault().post(new UpdateCoinEvent(1, ""));
                ToastUtils.show(ChangeHuaFeiActivity.this, "兑换请求提交成功！", Toast.LENGTH_SHORT);
                // The screen closes only after the balance refresh succeeds. If the refresh fails,
                // the screen stays open, though its toast still says the exchange was accepted.
                finish();
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            ToastUtils.show(ChangeHuaFeiActivity.this, "兑换请求提交成功！", Toast.LENGTH_SHORT);
        }
    };
}
