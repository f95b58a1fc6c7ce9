/*
 * Receives the results of the task detail screen's background requests and applies them to the
 * activity on the handler's thread. Message.what selects the request: the task detail, the product
 * bitmaps, the download info, the input dialog submit or the register info. Each string result is
 * first checked for empty or the value -9, then parsed by JsonTools, and it is accepted only when
 * its flag is 1. The task detail case fills the views and sets activity.downloadState, which the
 * download info case later reads to choose between installing and opening. Successful download and
 * register results both save tid and uid under the same preference key.
 */
package com.jaldevio.sdk.android.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jaldevio.sdk.android.load.GetDownApkInfoLoad;
import com.jaldevio.sdk.android.load.ImageDownLoad;
import com.jaldevio.sdk.android.message.CommonMessage;
import com.jaldevio.sdk.android.message.ProductShowEnity;
import com.jaldevio.sdk.android.message.TaskDownloadApkMessage;
import com.jaldevio.sdk.android.tools.ImageUtils;
import com.jaldevio.sdk.android.tools.JsonTools;
import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.tools.Tools;
import com.jaldevio.sdk.android.util.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Uses the no-argument Handler constructor, so it is bound to the Looper of the thread that
 * creates it; the view updates below need that to be the main thread.
 */
final class TaskDetailHandler extends Handler {
    final TaskDetailActivity activity;

    TaskDetailHandler(TaskDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Any other what value is ignored.
        switch (message.what) {
            default:
                return;

            case 1: // task detail result
                // obj must be a String or null; TextUtils.isEmpty below covers null.
                String detailResult = (String) message.obj;
                // The spinner is stopped before any check, so it also goes away when the request
                // failed.
                activity.mAdLoading.stop();
                activity.loadingView.setVisibility(View.GONE);
                // An empty result and the string -9 are treated alike: the empty view is shown and
                // nothing is parsed.
                if (TextUtils.isEmpty(detailResult) || "-9".equals(detailResult)) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    Log.e(activity.TAG, "app\u6570\u636e\u83b7\u53d6\u6709\u8bef  result = " + detailResult);
                    return;
                }
                // Stored on the activity so later clicks and the input dialog can read it; a null
                // parse result leaves it null.
                activity.taskDetail = JsonTools.getTaskDetailMessage(detailResult);
                if (activity.taskDetail != null) {
                    if ("1".equals(activity.taskDetail.getFlg())) {
                        activity.scrollView.setVisibility(View.VISIBLE);
                        ImageUtils.loadImage(activity.taskDetail.getImage_url(), activity.mContext, activity.appIconView, activity.preference);
                        activity.appNameView.setText(activity.taskDetail.getName());
                        activity.completeNumberView.setText((new StringBuilder(String.valueOf(activity.taskDetail.getComplate_num()))).append("\u6b21\u5b8c\u6210").toString());
                        activity.appSizeView.setText(activity.taskDetail.getApk_size());
                        activity.taskDescribeView.setText(activity.taskDetail.getFirst_step_name());
                        activity.taskRewardView.setText((new StringBuilder("+")).append(Tools.getFormatCoin(activity.taskDetail.getFirst_step_vcpoint())).toString());
                        activity.taskStatusView.setText(activity.taskDetail.getFirst_step_status_str());
                        activity.appIntroView.setText(activity.taskDetail.getOffer_instruction());
                        // Each of these three flags maps 1 and 0 to one of two fixed labels; any
                        // other value leaves that view's text unchanged.
                        if ("1".equals(activity.taskDetail.getVirus()))
                            activity.appIntroTitle1View.setText("\u65e0\u6bd2");
                        else
                        if ("0".equals(activity.taskDetail.getVirus()))
                            activity.appIntroTitle1View.setText("\u6709\u6bd2");
                        if ("1".equals(activity.taskDetail.getAd()))
                            activity.appIntroTitle2View.setText("\u65e0\u5e7f\u544a");
                        else
                        if ("0".equals(activity.taskDetail.getAd()))
                            activity.appIntroTitle2View.setText("\u6709\u5e7f\u544a");
                        if ("1".equals(activity.taskDetail.getFree()))
                            activity.appIntroTitle3View.setText("\u514d\u8d39");
                        else
                        if ("0".equals(activity.taskDetail.getFree()))
                            activity.appIntroTitle3View.setText("\u6536\u8d39");
                        // With no product entries the image frame is hidden. Otherwise the frame
                        // is left as it is, and case 2 makes it visible once it gets a non-empty
                        // bitmap list.
                        if (activity.taskDetail.getProductShow() != null && activity.taskDetail.getProductShow().size() > 0) {
                            activity.imageList = new ArrayList();
                            ProductShowEnity product;
                            // The update clause runs after the body, so each pass first reads the
                            // next product and then adds its mini image; the list keeps the
                            // products' order.
                            for (Iterator iterator = activity.taskDetail.getProductShow().iterator(); iterator.hasNext(); activity.imageList.add(product.getMiniImage()))
                                product = (ProductShowEnity)iterator.next();

                            (new ImageDownLoad(activity, false)).execute(new List[] {
                                activity.imageList
                            });
                        } else {
                            activity.appImageFrame.setVisibility(View.GONE);
                        }
                        // Installed packages get state 3 and the open label, others state 2; the
                        // checks after this can still change the label or the state.
                        if (Tools.isInstalled(activity.mContext, activity.taskDetail.getApk_package())) {
                            activity.downloadState = 3;
                            activity.installView.setText(MResource.getIdByName(activity.mContext, "string", "text_open"));
                        } else {
                            activity.downloadState = 2;
                            activity.installView.setText(MResource.getIdByName(activity.mContext, "string", "text_install_down"));
                        }
                        // Popup 1 changes only the label; downloadState stays 2 or 3.
                        if ("1".equals(activity.taskDetail.getPopup()))
                            activity.installView.setText(MResource.getIdByName(activity.mContext, "string", "task_registration"));
                        // This runs last, so it overrides both: an installed app with popup 1 and
                        // offer type 17 ends with state 1 and the register label.
                        if ("16".equals(activity.taskDetail.getOffer_type_id()) || "17".equals(activity.taskDetail.getOffer_type_id()) || "18".equals(activity.taskDetail.getOffer_type_id())) {
                            activity.downloadState = 1;
                            activity.installView.setText(MResource.getIdByName(activity.mContext, "string", "text_register"));
                        }
                    } else {
                        // A parsed reply whose flag is not 1 shows the empty view and a toast with
                        // the reply's error message.
                        activity.emptyView.setVisibility(View.VISIBLE);
                        Toast.makeText(activity.mContext, (new StringBuilder("\u83b7\u53d6\u4efb\u52a1\u8be6\u60c5   ")).append(activity.taskDetail.getErrorMessage()).toString(), Toast.LENGTH_SHORT).show();
                        Log.e(activity.TAG, (new StringBuilder(" >>> GetAppDetailLoad <<< flag = ")).append(activity.taskDetail.getFlg()).append(", errorMessage = ").append(activity.taskDetail.getErrorMessage()).toString());
                    }
                } else {
                    // A null parse result shows the same empty view as a failed request.
                    activity.emptyView.setVisibility(View.VISIBLE);
                    Log.e(activity.TAG, (new StringBuilder("app\u6570\u636e\u83b7\u53d6\u6709\u8bef  result = ")).append(detailResult).toString());
                    return;
                }
                return;

            case 3: // download info result
                String downloadResult = (String) message.obj;
                // Unlike case 1, failures here leave the views alone and only log and toast.
                if (TextUtils.isEmpty(downloadResult) || "-9".equals(downloadResult)) {
                    Log.e(activity.TAG, (new StringBuilder("app\u4e0b\u8f7d\u6570\u636e\u83b7\u53d6\u51fa\u9519  result = ")).append(downloadResult).toString());
                    Toast.makeText(activity.mContext, "app\u4e0b\u8f7d\u6570\u636e\u83b7\u53d6\u51fa\u9519\uff01", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A null parse result and a flag other than 1 both end in a log and a toast; only
                // the flag branch shows the reply's error message.
                TaskDownloadApkMessage downloadInfo = JsonTools.getTaskDownloadApkMessage(downloadResult);
                if (downloadInfo != null) {
                    if ("1".equals(downloadInfo.getFlg())) {
                        // tid and uid are saved under save_tid&uid before the state is checked, so
                        // they are stored even when no action follows.
                        Map downloadIds = new HashMap();
                        downloadIds.put("tid", downloadInfo.getTid());
                        downloadIds.put("uid", downloadInfo.getUn_id());
                        activity.preference.saveSharePreference("save_tid&uid", downloadIds);
                        // Only states 2 and 3 act here; with state 1 or any other value the ids
                        // are saved and nothing else happens.
                        switch (activity.downloadState) {
                            case 2:
                                activity.installOrDownloadApk(downloadInfo);
                                break;

                            case 3:
                                TaskDetailActivity.openOrDownloadApk(activity, downloadInfo);
                                break;
                        }
                    } else {
                        Log.e(activity.TAG, (new StringBuilder(" >>> GetDownApkInfoLoad <<< flag = ")).append(downloadInfo.getFlg()).append(", errorMessage = ").append(downloadInfo.getErrorMessage()).toString());
                        Toast.makeText(activity.mContext, (new StringBuilder("\u83b7\u53d6\u4e0b\u8f7d\u4fe1\u606f   ")).append(downloadInfo.getErrorMessage()).toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e(activity.TAG, (new StringBuilder("app\u4e0b\u8f7d\u6570\u636e\u83b7\u53d6\u51fa\u9519 result = ")).append(downloadResult).toString());
                    Toast.makeText(activity.mContext, "app\u4e0b\u8f7d\u6570\u636e\u83b7\u53d6\u51fa\u9519\uff01", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;

            case 2: // product images loaded
                // obj is expected to be a list of Bitmap or null entries, since
                // ProductImageAdapter casts each one.
                List list = (List) message.obj;
                if (list != null && list.size() > 0) {
                    // A new adapter replaces any earlier one, so a reload shows only the latest
                    // images; a null or empty list leaves the gallery and frame unchanged.
                    activity.galleryAdapter = new ProductImageAdapter(activity, activity.mContext, list);
                    activity.gallery.setAdapter(activity.galleryAdapter);
                    activity.appImageFrame.setVisibility(View.VISIBLE);
                    return;
                }
                return;

            case 4: // input dialog submit result
                String submitResult = (String) message.obj;
                // This uses the same failure check as the other string results; the user sees a
                // toast and no request follows.
                if (TextUtils.isEmpty(submitResult) || "-9".equals(submitResult)) {
                    Log.e(activity.TAG, (new StringBuilder("\u4e0a\u4f20\u4fe1\u606f\u51fa\u9519  result = ")).append(submitResult).toString());
                    Toast.makeText(activity.mContext, "\u4e0a\u4f20\u4fe1\u606f\u51fa\u9519\uff01", Toast.LENGTH_SHORT).show();
                    return;
                }
                CommonMessage submitMessage = JsonTools.getCommonMessage(submitResult);
                // A null parse result is dropped silently, with no log and no toast.
                if (submitMessage != null) {
                    if ("1".equals(submitMessage.getFlg())) {
                        Toast.makeText(activity, "\u63d0\u4ea4\u6210\u529f!", Toast.LENGTH_SHORT).show();
                        // After a successful submit, a download info request is sent with the same
                        // fields as the click listener's download branch, whatever downloadState
                        // is.
                        Map downloadParams = new HashMap();
                        downloadParams.put("url", UrlConstants.getTASKDOWNAPK_PATH());
                        downloadParams.put("pid", activity.ertSdkUtil.getPid());
                        downloadParams.put("oid", activity.offerId);
                        downloadParams.put("code", Tools.getMacAddress(activity.mContext));
                        downloadParams.put("member_id", activity.ertSdkUtil.getMemberId());
                        downloadParams.put("token", activity.ertSdkUtil.getToken());
                        (new GetDownApkInfoLoad(activity)).executeOnExecutor(Executors.newCachedThreadPool(), new Map[] {
                            downloadParams
                        });
                    } else {
                        // A rejected submit is only logged; the user sees no message.
                        Log.e(activity.TAG, (new StringBuilder(" >>> InputDialogTaskLoad <<< flag = ")).append(submitMessage.getFlg()).append(", errorMessage = ").append(submitMessage.getErrorMessage()).toString());
                        return;
                    }
                }
                return;

            case 5: // register info result
                // Failure handling matches case 3, including the same toast text.
                String registerResult = (String) message.obj;
                if (TextUtils.isEmpty(registerResult) || "-9".equals(registerResult)) {
                    Log.e(activity.TAG, (new StringBuilder("app\u4e0b\u8f7d\u6570\u636e\u83b7\u53d6\u51fa\u9519  result = ")).append(registerResult).toString());
                    Toast.makeText(activity.mContext, "app\u4e0b\u8f7d\u6570\u636e\u83b7\u53d6\u51fa\u9519\uff01", Toast.LENGTH_SHORT).show();
                    return;
                }
                TaskDownloadApkMessage registerInfo = JsonTools.getTaskDownloadApkMessage(registerResult);
                if (registerInfo != null) {
                    // On success the ids overwrite any that case 3 saved under the same key, and
                    // then RegisterActivity opens with the reply's target URL as the url extra.
                    if ("1".equals(registerInfo.getFlg())) {
                        Map registerIds = new HashMap();
                        registerIds.put("tid", registerInfo.getTid());
                        registerIds.put("uid", registerInfo.getUn_id());
                        activity.preference.saveSharePreference("save_tid&uid", registerIds);
                        Intent intent = new Intent(activity.mContext, com.jaldevio.sdk.android.ui.RegisterActivity.class);
                        intent.putExtra("url", registerInfo.getTarget_url());
                        activity.startActivity(intent);
                    } else {
                        // A reply with a flag other than 1 is logged twice and shows no toast.
                        Log.e(activity.TAG, (new StringBuilder("\u83b7\u53d6\u6ce8\u518c\u4fe1\u606f  \uff1a ")).append(registerInfo.getErrorMessage()).toString());
                        Log.e(activity.TAG, (new StringBuilder(" >>> GetRegisterInfoLoad <<< flag = ")).append(registerInfo.getFlg()).append(", errorMessage = ").append(registerInfo.getErrorMessage()).toString());
                    }
                } else {
                    // A null parse result is logged and toasted like a failed request.
                    Log.e(activity.TAG, (new StringBuilder("\u6ce8\u518c\u6570\u636e\u83b7\u53d6\u51fa\u9519 result = ")).append(registerResult).toString());
                    Toast.makeText(activity.mContext, "\u6ce8\u518c\u6570\u636e\u83b7\u53d6\u51fa\u9519\uff01", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
    }
}
