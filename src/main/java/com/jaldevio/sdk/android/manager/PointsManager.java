/*
 * Claims the reward for a finished offer at most once per member and offer. getRewardFormTask
 * reads a preference record keyed by the member id followed by the offer id, and acts only when
 * its conditionflg is empty and the network is up. It takes the tid and uid saved under
 * "save_tid&uid", signs them with MD5 and adds parameters from a DES object keyed on pid. It posts
 * them with ApkUserdTaskLoad. When the task ends, the record is rewritten with conditionflg "1"
 * and the reply, so later calls only log.
 */
package com.jaldevio.sdk.android.manager;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.jaldevio.sdk.android.load.ApkUserdTaskLoad;
import com.jaldevio.sdk.android.tools.MResource;
import com.jaldevio.sdk.android.tools.SharedpreferenceUtils;
import com.jaldevio.sdk.android.tools.Tools;
import com.jaldevio.sdk.android.util.DES;
import com.jaldevio.sdk.android.util.ErtSdkUtil;
import com.jaldevio.sdk.android.util.MD5;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class PointsManager {
	private static PointsManager instance;
	private Context mContext;
	public SharedpreferenceUtils preference;
	private String TAG = PointsManager.class.getSimpleName();
	
	public PointsManager(Context context) {
		this.mContext = context;
		preference = new SharedpreferenceUtils(mContext);
	}
	
	public static PointsManager getInstance(Context context) {
		if(instance == null) {
			instance = new PointsManager(context);
		}
		return instance;
	}
	
	public void getRewardFormTask(String eOfferid) {
		ErtSdkUtil eSdkUtil = ErtSdkUtil.getInstance(mContext);
		String memberId = eSdkUtil.getMemberId();
		// The key is a plain concatenation: member "m1" and offer "o9" give "m1o9".
		Map offerResult = preference.getSharePreference(memberId + eOfferid);
		if (offerResult.get("conditionflg") == null
				|| "".equals(offerResult.get("conditionflg"))) {
			Log
					.i(TAG,
							">>> broadcastReceiver <<< 还没有给过积分！");
			if (Tools.isNetConnect(mContext)) {
				Map save_tid_uid = preference
						.getSharePreference("save_tid&uid");
				// Only tid is checked here; uid is expected to be stored beside it, since toString
				// is called on it below.
				if (save_tid_uid.get("tid") == null
						|| "".equals(save_tid_uid.get("tid"))) {
					Toast.makeText(mContext, "服务器异常，uid,tid为空！", Toast.LENGTH_SHORT).show();
				} else {
					String tid = save_tid_uid.get("tid").toString();
					String uid = save_tid_uid.get("uid").toString();
					String sign = MD5.GetMD5Code("SIGN_SALT_PLACEHOLDER" + tid + uid);
					Map values = new HashMap();
					values.put("sign", sign);
					values.put("tid", tid);
					values.put("uid", uid);
					String pid = eSdkUtil.getPid();
					int pidLength = pid.length();
					// pid needs at least 8 characters, or substring throws; for a 13-character pid
					// this takes indexes 5 to 12, the last eight.
					String key = pid.substring(pidLength - 8, pidLength);
					DES des = new DES(mContext, key);
					values.put("exparam", des.getExparam());
					values.put("pparam", des.getPparam());
					// This catch covers only creating and starting the task; errors inside the
					// background work do not reach it.
					try {
						new ApkUserdTaskLoad(mContext) {
							// This override replaces the loader's own onPostExecute without
							// calling super.
							@Override
							protected void onPostExecute(String result) {
								Map eOfferIdResult = new HashMap();
								// The flag is set whatever result holds, null included, so a
								// request that returned nothing still counts as done and is not
								// sent again.
								eOfferIdResult.put("conditionflg", "1");
								eOfferIdResult.put("result", result);
								preference.saveSharePreference(memberId + eOfferid,
										eOfferIdResult);
							}
						}.executeOnExecutor(
										Executors.newCachedThreadPool(),
										new Map[] { values });
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, ">>> ApkUserdTaskLoad 报错 <<<", e);
					}
				}
			} else {
				Toast.makeText(mContext, MResource.getIdByName(mContext, "string", "network_error"), Toast.LENGTH_SHORT).show();
			}
		} else {
			Log
					.i(TAG,
							">>> broadcastReceiver <<< 已经给过积分了！");
		}
	}
}
