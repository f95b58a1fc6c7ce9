/*
 * Builds the home tab: a banner of three remote images that scrolls by itself, a grid of six icons
 * that each open a different offer wall, and a daily sign-in button. When the view is created, it
 * asks the server whether the user has signed in today. mCheckSignRes paints the button and stores
 * the result in AppConfig.sign, and onClick reads that value to decide whether to send a sign
 * request, whose reply arrives through mSignRes. Grid cell sizes come from the screen width and
 * from the container height, which is only known after layout.
 */
package com.zx.zjj.kdzqb.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelvomex.tools.utils.ToastUtils;

import com.jaldevio.sdk.android.listencer.ActivityListence;
import com.jaldevio.sdk.android.manager.OffersManager;
import com.kdzqb.mnwl.AppConnect;
import com.kdzqb.mnwl.AppListener;
import com.qidian.intwal.QDOpenWall;
import com.qidian.intwal.QDTestLog;
import com.zx.zjj.kdzqb.R;
import com.zx.zjj.kdzqb.adapter.ImagePagerAdapter;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.SignDao;
import com.zx.zjj.kdzqb.service.ServiceProvider;
import com.zx.zjj.kdzqb.ui.MainActivity;
import com.zx.zjj.kdzqb.view.CircleFlowIndicator;
import com.zx.zjj.kdzqb.view.ViewFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.youmi.android.listener.Interface_ActivityListener;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private View view;
    private LinearLayout today_sign,my_tui,newer_task;
    private ImageView task_signing;
    private TextView sign_text;
    private RelativeLayout grid_layout;
    private GridView gridview;
    private List<Map<String, Object>> data_list;
    /**
     * Icons in the order the grid shows them. onItemClick relies on this order, with position 0
     * being the first icon, so adding or moving an entry means changing that switch too.
     */
    private int[] icon = {R.mipmap.ld, R.mipmap.yrt,R.mipmap.ym,R.mipmap.dtn,R.mipmap.waps,R.mipmap.dm};
    /**
     * high is half the measured height of grid_layout and w is the screen width in pixels.
     * MySimpleAdapter reads both when sizing cells, and high stays 0 until the Runnable posted in
     * onCreateView runs.
     */
    private int high,w;
    private MySimpleAdapter sim_adapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(
                R.layout.home_fragment, container, false);

        today_sign = (LinearLayout) view.findViewById(R.id.today_sign);
        today_sign.setOnClickListener(this);
        my_tui = (LinearLayout) view.findViewById(R.id.my_tui);
        my_tui.setOnClickListener(this);
        newer_task = (LinearLayout) view.findViewById(R.id.newer_task);
        newer_task.setOnClickListener(this);
        task_signing = (ImageView) view.findViewById(R.id.task_signing);
        sign_text = (TextView) view.findViewById(R.id.sign_text);

        QDTestLog.openTestLog();
        // 设置要显示的广告图片的URL
        final ArrayList<String> imageUrlList = new ArrayList<String>();
        final ArrayList<String> linkUrlArray = new ArrayList<String>();
        final ArrayList<String> titleList = new ArrayList<String>();
        ViewFlow viewflow = (ViewFlow) view.findViewById(R.id.viewflow);
        CircleFlowIndicator mFlowIndicator = (CircleFlowIndicator) view.findViewById(R.id.viewflowindic);
        imageUrlList.add("http://b.picphotos.baidu.com/album/s%3D1000%3Bq%3D90/sign=e3ff1f52ce95d143de76e02343c0b973/902397dda144ad34f8da74d6d6a20cf431ad857e.jpg");
        imageUrlList.add("http://f.picphotos.baidu.com/album/s%3D1000%3Bq%3D90/sign=d9f0367e3c292df593c3a8158c016711/267f9e2f07082838522e2f45be99a9014c08f144.jpg");
        imageUrlList.add("http://c.picphotos.baidu.com/album/s%3D1000%3Bq%3D90/sign=cb3b7a505a6034a82de2bc81fb237225/e824b899a9014c083c18dbf40c7b02087bf4f444.jpg");
        linkUrlArray.add("http://www.baidu.com");
        linkUrlArray.add("http://www.baidu.com");
        linkUrlArray.add("http://www.baidu.com");
        titleList.add("广告");
        titleList.add("广告");
        titleList.add("广告");
        // The three lists are parallel: index i of each gives the image, link and title of banner
        // page i, so they must stay the same length.
        viewflow.setAdapter(new ImagePagerAdapter(getActivity(), imageUrlList, linkUrlArray, titleList).setInfiniteLoop(true));
        viewflow.setmSideBuffer(imageUrlList.size()); // 实际图片张数
        viewflow.setFlowIndicator(mFlowIndicator);
        viewflow.setTimeSpan(3000L);
        // Starts far from position 0, on a multiple of the image count: 3 × 1000 = 3000, which is
        // a whole number of rounds of three images.
        viewflow.setSelection(imageUrlList.size() * 1000); // 设置初始位置
        viewflow.startAutoFlowTimer(); // 启动自动播放

        WindowManager wm = getActivity().getWindowManager();
        w = wm.getDefaultDisplay().getWidth();
        // Keeps a 16:7 banner. The integer division runs first, so a width of 1080 gives 1080/16 =
        // 67, times 7 = 469 pixels rather than 472.5.
        int bannerHeight = w / 16 * 7;
        ViewGroup.LayoutParams para = viewflow.getLayoutParams();
        para.height = bannerHeight;
        para.width = w;
        viewflow.setLayoutParams(para);

        gridview = (GridView) view.findViewById(R.id.gridview);
        grid_layout = (RelativeLayout) view.findViewById(R.id.grid_layout);
        // grid_layout has no height until it has been laid out, so sizing waits for a posted
        // Runnable that runs after layout. Cells bound before then used high = 0, which is why
        // notifyDataSetChanged rebinds them at the real size.
        grid_layout.post(new Runnable() {
            @Override
            public void run() {
                high = grid_layout.getHeight()/2;
                ViewGroup.LayoutParams para = gridview.getLayoutParams();
                // Using high*2 rather than the raw height drops an odd pixel: an 801-pixel
                // container gives high = 400 and a grid 800 pixels high, exactly two cell heights.
                para.height = high*2;
                para.width= w;
                gridview.setLayoutParams(para);
                sim_adapter.notifyDataSetChanged();
            }
        });
        data_list = new ArrayList<Map<String, Object>>();
        getData();
        String[] from ={"image"};
        int[] to = {R.id.image};
        // The posted Runnable runs on the UI thread only after this method has returned, so
        // sim_adapter is already assigned when the Runnable calls it.
        sim_adapter = new MySimpleAdapter(getActivity(), data_list, R.layout.gridview_item, from, to);
        gridview.setAdapter(sim_adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Positions follow the icon array. Each case opens a different offer wall, and
                // cases 3 and 5 use objects kept on the host, which the casts require to be a
                // MainActivity. The close callbacks only show a toast, and the one in case 4 has
                // an empty body.
                switch(position){
                    case 0:
                        QDOpenWall.getInstance().show(AppConfig.user.uid);
                        break;
                    case 1:
                        OffersManager.getInstance(getActivity()).showOffersWall(new ActivityListence() {
                            @Override
                            public void onActivityDestroy(Context context) {
                                ToastUtils.show(context, "ert积分墙关闭！！", Toast.LENGTH_SHORT);
                            }
                        });
                        break;
                    case 2:
                        net.youmi.android.offers.OffersManager.getInstance(getActivity()).showOffersWall(new Interface_ActivityListener() {
                            @Override
                            public void onActivityDestroy(Context context) {
                                ToastUtils.show(context, "有米积分墙关闭！！", Toast.LENGTH_SHORT);
                            }
                        });
                        break;
                    case 3:
                        ((MainActivity)getActivity()).appConnectInstance.ShowAdsOffers();
                        break;
                    case 4:
                        AppConnect.getInstance(getActivity()).showOffers(getActivity(), AppConfig.user.uid);
                        AppConnect.getInstance(getActivity()).setOffersCloseListener(new AppListener()
                        {
                            public void onOffersClose()
                            {

                            }
                        });
                        break;
                    case 5:
                        ((MainActivity)getActivity()).duoMengWall.show(getActivity());
                        break;
                }
            }
        });

        // Field initializers ran when the fragment was constructed, so mCheckSignRes already
        // exists here. Its reply sets the button's look and AppConfig.sign.
        ServiceProvider.getInstance().checkSign(AppConfig.mobile_type, AppConfig.user.uid, AppConfig.user.token, mCheckSignRes);

        return view;
    }

    @Override
    public void onResume() {
        // Calls the host's flashCoin every time the fragment resumes, including on return from an
        // offer wall or any other activity.
        super.onResume();
        ((MainActivity)getActivity()).flashCoin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Extends SimpleAdapter only to give every cell a size taken from high and w.
     */
    class MySimpleAdapter extends SimpleAdapter {
        public MySimpleAdapter(Context context, List<Map<String, Object>> items,
                               int resource, String[] from, int[] to) {
            super(context, items, resource, from, to);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Passing null instead of convertView makes the base class create a new cell on every
            // call, so each cell gets its own layout params set below.
            View view = super.getView(position, null, parent);
            view.setBackgroundColor(Color.TRANSPARENT);

            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Each cell is half the grid container tall and a third of the screen wide. For w =
            // 1080 and high = 400, that is 360 by 400 pixels; before the posted sizing runs, high
            // is 0.
            params.height = high;
            params.width = w/3;
            view.setLayoutParams(params);

            return view;
        }
    }

    /**
     * Appends one map per icon under the key "image", the key named in the adapter's from array,
     * so SimpleAdapter binds each resource id into R.id.image. It adds to data_list rather than
     * replacing it, so a second call would list every icon twice.
     */
    private List<Map<String, Object>> getData(){

        for(int i=0;i<icon.length;i++)
        {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            data_list.add(map);
        }

        return data_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.today_sign:
                // AppConfig.sign holds the last code the server returned: 0 means not yet signed
                // today, and any other value blocks a new request.
                if(AppConfig.sign==0){
                    ServiceProvider.getInstance().setSign(AppConfig.mobile_type, AppConfig.user.uid, AppConfig.user.token, mSignRes);
                }else{
                    ToastUtils.show(getActivity(), "今日已经签到过了，请明天再来！", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.my_tui:
                ToastUtils.show(getActivity(), "暂未开放，敬请期待！", Toast.LENGTH_SHORT);
                break;
            case R.id.newer_task:
                ToastUtils.show(getActivity(), "暂未开放，敬请期待！", Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Reply to the check made in onCreateView: code 0 shows the button as available, and any other
     * code shows it as already signed.
     */
    Callback<SignDao> mCheckSignRes = new Callback<SignDao>() {
        @Override
        public void success(SignDao dao, Response response) {
            // A reply that fails IsOK() or has no data leaves the button and AppConfig.sign untouched.
            if(dao.IsOK() && dao.data!=null){
                if(dao.data.code==0){
                    task_signing.setImageResource(R.mipmap.task_signing);
                    sign_text.setText("今日签到");
                }else{
                    task_signing.setImageResource(R.mipmap.task_signing_hover);
                    sign_text.setText("已签到");
                }
                AppConfig.sign = dao.data.code;
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            // A network or conversion error only shows a toast, and only while the fragment is
            // attached; the button keeps the look its layout gave it.
            if(getActivity()!=null) ToastUtils.show(getActivity(), "系统正忙，请稍后重试！", Toast.LENGTH_SHORT);
        }
    };

    /**
     * Reply to the sign request sent from onClick.
     */
    Callback<SignDao> mSignRes = new Callback<SignDao>() {
        @Override
        public void success(SignDao dao, Response response) {
            if(dao.IsOK() && dao.data!=null){
                // Code 0 here means the sign request failed. AppConfig.sign stays 0, so the button
                // can be tapped again. A reply that comes after the fragment has left its activity
                // tells nobody.
                if(dao.data.code==0){
                    if(getActivity()!=null) ToastUtils.show(getActivity(), "签到失败！", Toast.LENGTH_SHORT);
                }else{
                    // Storing the nonzero code makes the next tap on today_sign show the
                    // already-signed toast instead of sending another request.
                    AppConfig.sign = dao.data.code;
                    task_signing.setImageResource(R.mipmap.task_signing_hover);
                    sign_text.setText("已签到");
                    if(getActivity()!=null){
                        ToastUtils.show(getActivity(), "签到成功！", Toast.LENGTH_SHORT);
                        ((MainActivity)getActivity()).flashCoin();
                    }
                }
            }
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            if(getActivity()!=null) ToastUtils.show(getActivity(), "系统正忙，请稍后重试！", Toast.LENGTH_SHORT);
        }
    };
}
