/*
 * Shows the detail screen for a single offer task and leads the user to open, install or download
 * that task's APK. onCreate binds every view by resource name through MResource, and each onResume
 * fetches the task details again through GetAppDetailLoad; loaders and helper classes reach the
 * package-private fields directly. A local APK is installed only when its size equals the length
 * GetDownApkLengthLoad reports; otherwise it is deleted and DownloadFileService is bound with the
 * download extras. onDestroy unbinds that service and, if its binder reports cancellation, stops
 * it.
 */
package com.jaldevio.sdk.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldevio.sdk.android.load.GetAppDetailLoad;
import com.jaldevio.sdk.android.load.GetDownApkLengthLoad;
import com.jaldevio.sdk.android.manager.PointsManager;
import com.jaldevio.sdk.android.message.TaskDetailMessage;
import com.jaldevio.sdk.android.message.TaskDownloadApkMessage;
import com.jaldevio.sdk.android.service.DownloadFileService;
import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.tools.Tools;
import com.jaldevio.sdk.android.util.DES;
import com.jaldevio.sdk.android.util.FrontUtil;
import com.jaldevio.sdk.android.util.UrlConstants;
import com.jaldevio.sdk.android.wight.ExpandableTextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 任务详情界面
 */
public class TaskDetailActivity extends BaseActivity {
    final String TAG = TaskDetailActivity.class.getSimpleName();

    private final int MODE_ONE = 1;
    private final int MODE_TWO = 2;
    private final int MODE_THREE = 3;

    /**
     * Static, so one image position value is shared by every instance of this activity in the
     * process.
     */
    static int imagePosition = 0;

    Context mContext;// 上下文对象
    public AnimationDrawable mAdLoading;// 加载动画
    /**
     * Created with this activity, so its message handling can update this instance's views and
     * fields.
     */
    public Handler mHandler = new TaskDetailHandler(this);

    private LinearLayout bottomLayout;// 底部布局
    TextView installView; // 安装Apk

    TextView taskDescribeView; // 文字说明
    View scrollView;// 任务内容
    ImageView loadingView; // 加载进度
    TextView emptyView; // 加载失败
    // 顶部显示信息
    ImageView appIconView; // 应用图标
    TextView appNameView; // 应用名称
    private ImageView generalizeImageView; // 应用宣传图
    TextView taskRewardView; // 任务奖励
    TextView taskStatusView; // 任务状态
    TextView completeNumberView; // 完成用户数
    // 应用简介
    TextView appSizeView; // 应用大小标识
    ExpandableTextView appIntroView; // 简介描述
    // 应用信息标题
    TextView appIntroTitle1View;
    TextView appIntroTitle2View;
    TextView appIntroTitle3View;

    // 应用图片
    View appImageFrame; // 图集布局
    private ImageView leftImageView, rightImageView;// 左右切换按钮
    Gallery gallery;// 图集对象
    ProductImageAdapter galleryAdapter;// 图集适配器
    List imageList;// 图集地址集

    TaskDetailMessage taskDetail;// 应用详情对象
    /**
     * Read from the e_offer_id extra in onCreate and sent as the oid parameter when task details
     * are requested.
     */
    String offerId;// 应用各自不同的积分墙uid

    private String imageUrl;
    int downloadState;


    // 标记是否已绑定服务
    boolean isBound = false;
    // 下载服务的Binder
    DownloadFileService.DownloadBinder downloadBinder;
    // Service连接对象
    ServiceConnection downloadConnection = new DownloadServiceConnection(this);


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On a back key press, quit runs first and finishes the activity; the event still
        // continues to the default dispatch afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                quit();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 提供的context
        mContext = this;
        // 对应 sdk_task_detail
        setContentView(MResource.getIdByName(mContext, "layout", "sdk_task_detail"));
        // The activity is registered with ertSdkUtil right after its layout is set, before any
        // view lookup.
        ertSdkUtil.addActivity(this);

        // Either extra may be absent, which gives null: offerId becomes the oid request parameter
        // and imageUrl the apk_download_icon extra for a download.
        offerId = getIntent().getStringExtra("e_offer_id");
        imageUrl = getIntent().getStringExtra("image_url");


        // 返回按钮
        findViewById(MResource.getIdByName(mContext, "id", "icon_back")).setOnClickListener(new QuitClickListener(this));
        // 加载标题
        ((TextView) findViewById(MResource.getIdByName(mContext, "id", "tv_title"))).setText(MResource.getIdByName(mContext, "string", "task_detail"));
        // 加载进度
        loadingView = (ImageView) findViewById(MResource.getIdByName(mContext, "id", "iv_loading"));
        // The loading ImageView's background must be an AnimationDrawable in the layout, or this
        // cast throws.
        mAdLoading = (AnimationDrawable) loadingView.getBackground();
        // 加载异常
        emptyView = (TextView) findViewById(MResource.getIdByName(mContext, "id", "tv_empty"));
        FrontUtil.setTextViewSize(mContext, emptyView, 15);
        // Tapping the load-error text is handled by TaskDetailClickListener.
        emptyView.setOnClickListener(new TaskDetailClickListener(this));

        // 滚动视图
        scrollView = findViewById(MResource.getIdByName(mContext, "id", "scrollview"));
        // 应用图标
        appIconView = (ImageView) findViewById(MResource.getIdByName(mContext, "id", "iv_app_icon"));
        generalizeImageView = (ImageView) findViewById(MResource.getIdByName(mContext, "id", "iv_generalize"));
        // 应用名称
        appNameView = (TextView) findViewById(MResource.getIdByName(mContext, "id", "tv_app_name"));
        // 完成人数
        completeNumberView = (TextView) findViewById(MResource.getIdByName(mContext, "id", "tv_complete_number"));
        // 应用大小
        appSizeView = (TextView) findViewById(MResource.getIdByName(mContext, "id", "tv_app_size"));
        // 任务介绍
        taskDescribeView = (TextView) findViewById(MResource.getIdByName(mContext, "id", "tv_task_describe"));
        // 任务奖励
        taskRewardView = (TextView) findViewById(MResource.getIdByName(mContext, "id", "tv_task_reward"));
        // 任务状态
        taskStatusView = (TextView) findViewById(MResource.getIdByName(mContext, "id", "tv_task_status"));
        // App基本简介
        appIntroView = (ExpandableTextView) findViewById(MResource.getIdByName(mContext, "id", "etv_app_intro"));
        // 安装应用
        installView = (TextView) findViewById(MResource.getIdByName(mContext, "id", "tv_install"));
        // App基本信息标题
        appIntroTitle1View = (TextView) findViewById(MResource.getIdByName(mContext, "id", "tv_app_intro_title1"));
        appIntroTitle2View = (TextView) findViewById(MResource.getIdByName(mContext, "id", "tv_app_intro_title2"));
        appIntroTitle3View = (TextView) findViewById(MResource.getIdByName(mContext, "id", "tv_app_intro_title3"));
        // 应用名称
        FrontUtil.setTextViewSize(mContext, appNameView, 25);
        // 完成用户数量
        FrontUtil.setTextViewSize(mContext, completeNumberView, 18);
        // 应用大小标注
        FrontUtil.setTextViewSize(mContext, appSizeView, 18);
        // 任务奖励
        FrontUtil.setTextViewSize(mContext, taskRewardView, 12);
        // 任务状态
        FrontUtil.setTextViewSize(mContext, taskStatusView, 13);
        // 任务描述
        FrontUtil.setTextViewSize(mContext, taskDescribeView, 20);
        // 应用简介标题
        TextView textView = (TextView) findViewById(MResource.getIdByName(mContext, "id", "tv_app_intro_title"));
        FrontUtil.setTextViewSize(mContext, textView, 21);
        // 基本信息标题
        FrontUtil.setTextViewSize(mContext, appIntroTitle1View, 20);
        FrontUtil.setTextViewSize(mContext, appIntroTitle2View, 20);
        FrontUtil.setTextViewSize(mContext, appIntroTitle3View, 20);
        // 应用简介
        FrontUtil.setTextViewSize(mContext, appIntroView, 19);

        // 应用图集
        appImageFrame = findViewById(MResource.getIdByName(mContext, "id", "fl_app_image"));
        leftImageView = (ImageView) findViewById(MResource.getIdByName(mContext, "id", "iv_app_image_left"));
        rightImageView = (ImageView) findViewById(MResource.getIdByName(mContext, "id", "iv_app_image_right"));
        gallery = (Gallery) findViewById(MResource.getIdByName(mContext, "id", "gallery"));
        leftImageView.setOnClickListener(new PreviousImageListener(this));
        rightImageView.setOnClickListener(new NextImageListener(this));

        // 底部布局
        bottomLayout = (LinearLayout) findViewById(MResource.getIdByName(mContext, "id", "ll_bottom"));
        // The whole bottom bar takes the click that leads to registering or downloading, not only
        // the install text inside it.
        bottomLayout.setOnClickListener(new RegisterOrDownloadClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // Unbinding comes first, because a service bound with BIND_AUTO_CREATE keeps running while
        // a binding remains, even after stopService.
        if (isBound) {
            Log.d(TAG, "unbindservice");
            unbindService(downloadConnection);
        }

        if (downloadBinder != null && downloadBinder.isCanceled()) {
            Log.d(TAG, "stopservice");
            Intent intent = new Intent(this, DownloadFileService.class);
            stopService(intent);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
        // setIntent replaces what later getIntent calls return; offerId and imageUrl are read only
        // in onCreate.
        setIntent(intent);

        // Rebinds to the download service only while the screen is visible and
        // ertSdkUtil.isDownload() returns false.
        if (isVisible && !ertSdkUtil.isDownload()) {
            Intent serviceIntent = new Intent(this, DownloadFileService.class);
            bindService(serviceIntent, downloadConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Details are requested again on every resume, so the shown task state is refreshed
        // whenever the screen returns to the foreground.
        loadTaskDetail();


        new DES(mContext, "123456789");
        isVisible = true;
        Log.d(TAG, "onResume");
    }

    /**
     * Its initializer runs at construction, so it is true before the first onResume; onStop clears
     * it and onNewIntent binds the download service only while it is true.
     */
    boolean isVisible = true;

    @Override
    protected void onStop() {
        super.onStop();
        isVisible = false;
        Log.d(TAG, "onStop");
    }

    /**
     * 退出操作
     */
    final void quit() {
        // Deletes the save_tid&uid.xml preference file before finishing, so that file is gone
        // whenever the screen closes through quit.
        preference.delSharedFile(mContext, "save_tid&uid.xml");
        finish();
    }


    /**
     * 加载任务详情
     */
    final void loadTaskDetail() {
        // With no network, only a toast is shown, and the loading and error views keep their
        // current visibility.
        if (Tools.isNetConnect(this)) {
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The request URL is passed inside the parameter map under the url key, next to pid,
            // oid, member_id and token; GetAppDetailLoad receives the whole map as its one
            // argument.
            Map<String, String> params = new HashMap<String, String>();
            params.put("url", UrlConstants.getTASKDETAIL_PATH());
            params.put("pid", ertSdkUtil.getPid());
            params.put("oid", offerId);
            params.put("member_id", ertSdkUtil.getMemberId());
            params.put("token", ertSdkUtil.getToken());
            // Each call builds a new cached thread pool for this single load.
            new GetAppDetailLoad(this).executeOnExecutor(Executors.newCachedThreadPool(), params);
        } else {
            Toast.makeText(mContext, getResources().getString(MResource.getIdByName(mContext, "string", "network_error")), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 回调结果接口
     */
    public interface ICallbackResult {
        /**
         * 回调结果
         */
        public void OnBackResult(Object type);
    }

    // 回调接口
    ICallbackResult callbackResult = new ResultFinishCallback(this);

    /**
     * @param message 下载任务信息
     */
    final void installOrDownloadApk(TaskDownloadApkMessage message) {

        // Requires mounted external storage; otherwise a toast reports the missing card and
        // nothing is installed or downloaded.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // SD存在
            String fileDirectory = Tools.getFileDirectory(message.getOid(), message.getTid());
            // The directory comes from the message's oid and tid, but the file name comes from
            // taskDetail, so task details must have loaded before this runs.
            String fileName = Tools.getApkName(taskDetail.getApk_filename(), taskDetail.getApk_version());

            // Example: a directory d and the name built by Tools.getApkName give the path d/name,
            // which is both checked here and passed to startDownload.
            File apk = new File(fileDirectory + "/" + fileName);
            if (apk.exists()) { //文件路径已存在
                // GetDownApkLengthLoad runs on a background thread with the target URL and hands a
                // Long length to onPostExecute on the main thread, which compares it with the
                // local file.
                new GetDownApkLengthLoad(this) {
                    @Override
                    protected void onPostExecute(Long length) {
                        // Example: a local file of 5,000,000 bytes against a reported length of
                        // 5,000,000 installs directly; 4,200,000 against 5,000,000 is treated as
                        // partial and downloaded again.
                        if (apk.length() == length) { // 完整的APK文件
                            Log.i(TAG, ">>> 开始直接安装 <<<");
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.parse("file://" + apk.toString()),
                                    "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else { // 不完整的APK文件

                            // If immediate deletion fails, the file is marked for removal when the
                            // VM exits, and a fresh download starts either way.
                            if (!apk.delete()) { // 删除不完整的apk文件
                                apk.deleteOnExit();
                            }
                            startDownload(fileDirectory, fileName, message.getTarget_url());
                        }
                    }
                }.executeOnExecutor(Executors.newCachedThreadPool(), message.getTarget_url());
            } else { // 下载APK文件
                startDownload(fileDirectory, fileName, message.getTarget_url());
            }
        } else {
            Toast.makeText(mContext, MResource.getIdByName(mContext, "string", "no_sd_card"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param fileDirectory 文件路径
     * @param fileName      文件命名
     * @param target_url    文件下载路径
     */
    private void startDownload(String fileDirectory, String fileName, String target_url) {
        Log.i(TAG, ">>> 开始从网上下载APK <<<");
        Toast.makeText(mContext, "马上开始下载！", Toast.LENGTH_SHORT).show();
        // The service is bound rather than started, with BIND_AUTO_CREATE, so it is created on
        // demand and receives this intent and its four extras in onBind.
        Intent intent = new Intent(TaskDetailActivity.this, DownloadFileService.class);
        // 下载文件目录名
        intent.putExtra("apk_download_fileDirectory", fileDirectory);
        // 下载文件名称
        intent.putExtra("apk_download_fileName", fileName);
        // 下载统一地址URL
        intent.putExtra("apk_download_url", target_url);
        // 下载图标
        intent.putExtra("apk_download_icon", imageUrl);
        // 定义Service连接对象
        bindService(intent, downloadConnection, BIND_AUTO_CREATE);

    }

    /**
     * 显示输入对话框
     *
     * @param title 对话框标题
     */
    static void showInputDialog(TaskDetailActivity activity, String title) {
        // Static helper that takes the activity explicitly; the dialog layout is inflated without
        // a parent and then placed in the AlertDialog.
        View view = LayoutInflater.from(activity).inflate(MResource.getIdByName(activity.mContext, "layout", "sdk_task_detail_inputdialog"), null);
        EditText editText = (EditText) view.findViewById(MResource.getIdByName(activity.mContext, "id", "editTextinputdialog"));
        editText.setFocusable(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so the dialog closes only through its submit or exit button.
        builder.setCancelable(false);
        builder.setTitle(title).setView(view);
        // SubmitInputDialogListener receives the EditText so it can read the entered text when
        // submit is pressed.
        builder.setPositiveButton("提交", new SubmitInputDialogListener(activity, editText));
        builder.setNegativeButton("退出", new EmptyDialogClickListener(activity));
        builder.create().show();
    }

    /**
     * 打开已安装的应用，无法打开时安装或下载APK
     *
     * @param message 下载任务信息
     */
    static void openOrDownloadApk(TaskDetailActivity activity, TaskDownloadApkMessage message) {
        activity.ertSdkUtil.getMemberId();
        // taskDetail must already be loaded, because its package name chooses both the app to
        // launch and the reward request.
        String packageName = activity.taskDetail.getApk_package();
        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher screen; addFlags then throws, and the catch hands the work to
            // installOrDownloadApk.
            Intent launchIntent = activity.mContext.getPackageManager().getLaunchIntentForPackage(packageName);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(launchIntent);
        } catch (Exception e) {
            activity.installOrDownloadApk(message);
        }
        // The reward request runs after either path, including when a download has only just been
        // started.
        PointsManager.getInstance(activity.mContext).getRewardFormTask(packageName);
    }


}
