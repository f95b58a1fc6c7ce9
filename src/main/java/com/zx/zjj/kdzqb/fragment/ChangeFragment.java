/*
 * Fragment that shows the coin balance from AppConfig.coin and routes taps on five views to other
 * activities. onCreateView inflates the layout, fills the balance and registers this fragment as
 * the shared click listener; onClick then dispatches on the view id. The ChangeQQActivity,
 * ChangeALiPayActivity and ChangeWXPayActivity branches read AppConfig.info and send the user to
 * UserInfoEditActivity with a toast when the required fields are empty. flashCoin lets outside
 * code redraw the balance after AppConfig.coin changes.
 */
package com.zx.zjj.kdzqb.fragment;

import android.content.Intent;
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

import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.ui.ChangeALiPayActivity;
import com.zx.zjj.kdzqb.ui.ChangeHuaFeiActivity;
import com.zx.zjj.kdzqb.ui.ChangeQQActivity;
import com.zx.zjj.kdzqb.ui.ChangeWXPayActivity;
import com.zx.zjj.kdzqb.ui.CoinHistoryActivity;
import com.zx.zjj.kdzqb.ui.UserInfoEditActivity;

public class ChangeFragment extends Fragment implements View.OnClickListener{
    private View view;

    private RelativeLayout change_qq;
    private RelativeLayout change_huafei;
    private RelativeLayout change_alipay;
    private RelativeLayout change_wxpay;
    /**
     * Clickable text that opens CoinHistoryActivity.
     */
    private TextView kdh_jl;

    /**
     * Text showing the balance; it is null until onCreateView runs.
     */
    private TextView kdh_jb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is discarded; the returned view comes from the inflate below.
        super.onCreateView(inflater,container,savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.change_fragment,container,false);

        kdh_jb = (TextView) view.findViewById(R.id.kdh_jb);
        // String concatenation renders the long balance in decimal, so a coin value of 1500
        // displays as "1500".
        kdh_jb.setText(AppConfig.coin+"");

        change_qq = (RelativeLayout) view.findViewById(R.id.change_qq);
        change_qq.setOnClickListener(this);

        change_huafei = (RelativeLayout) view.findViewById(R.id.change_huafei);
        change_huafei.setOnClickListener(this);

        change_alipay = (RelativeLayout) view.findViewById(R.id.change_alipay);
        change_alipay.setOnClickListener(this);

        change_wxpay = (RelativeLayout) view.findViewById(R.id.change_wxpay);
        change_wxpay.setOnClickListener(this);

        kdh_jl = (TextView) view.findViewById(R.id.kdh_jl);
        kdh_jl.setOnClickListener(this);

        return view;
    }

    /**
     * Re-reads AppConfig.coin into the balance text; calling it before onCreateView would hit a
     * null kdh_jb.
     */
    public void flashCoin(){
        kdh_jb.setText(AppConfig.coin+"");
    }

    @Override
    public void onClick(View v) {
        // Only the five ids registered in onCreateView reach here, and any other id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.kdh_jl:
                Intent it_kdh_jl = new Intent(getActivity(), CoinHistoryActivity.class);
                startActivity(it_kdh_jl);
                break;
            case R.id.change_qq:
                // Reads AppConfig.info with no null check, so info must be loaded before this row
                // is tapped.
                if(!StringUtils.isEmpty(AppConfig.info.qq)){
                    Intent it_change_qq = new Intent(getActivity(), ChangeQQActivity.class);
                    startActivity(it_change_qq);
                }else{
                    // When the field is empty, a toast asks for the missing details and the
                    // profile editor opens instead of the target screen.
                    ToastUtils.show(getActivity(),"请先补充您的QQ号！",Toast.LENGTH_SHORT);
                    Intent it_perfect = new Intent(getActivity(), UserInfoEditActivity.class);
                    startActivity(it_perfect);
                }
                break;
            case R.id.change_huafei:
                // Unlike the three payout rows, this branch opens its activity without checking
                // any profile field.
                Intent it_change_huafei = new Intent(getActivity(), ChangeHuaFeiActivity.class);
                startActivity(it_change_huafei);
                break;
            case R.id.change_alipay:
                // Both Alipay fields must be non-empty; if either is missing, the profile editor
                // opens instead.
                if(!StringUtils.isEmpty(AppConfig.info.Alipay_amount) && !StringUtils.isEmpty(AppConfig.info.Alipay_username)){
                    Intent it_change_alipay = new Intent(getActivity(), ChangeALiPayActivity.class);
                    startActivity(it_change_alipay);
                }else{
                    ToastUtils.show(getActivity(),"请先补充您的支付宝信息！",Toast.LENGTH_SHORT);
                    Intent it_perfect = new Intent(getActivity(), UserInfoEditActivity.class);
                    startActivity(it_perfect);
                }
                break;
            case R.id.change_wxpay:
                // Gated on WeChat_amount alone, which maps from the wechat_amount key, before
                // ChangeWXPayActivity opens.
                if(!StringUtils.isEmpty(AppConfig.info.WeChat_amount)){
                    Intent it_change_wxpay = new Intent(getActivity(), ChangeWXPayActivity.class);
                    startActivity(it_change_wxpay);
                }else{
                    ToastUtils.show(getActivity(),"请先补充您的微信号！",Toast.LENGTH_SHORT);
                    Intent it_perfect = new Intent(getActivity(), UserInfoEditActivity.class);
                    startActivity(it_perfect);
                }
                break;
        }

    }
}
