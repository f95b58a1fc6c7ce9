/*
 * Turns JSON response strings into message objects. Every parser reads a flg field and treats "1"
 * as success, copying fields from the top level or from a data object; any other value stores only
 * errorMessage. Exceptions from malformed JSON or a missing key are logged or printed and
 * swallowed. The caller still gets an object or list back, possibly holding only the fields set
 * before the failure. All methods are static and share no state.
 */
package com.jaldevio.sdk.android.tools;

import android.util.Log;

import com.jaldevio.sdk.android.message.CommonMessage;
import com.jaldevio.sdk.android.message.FreshVcPointsMessage;
import com.jaldevio.sdk.android.message.IntegralAppMessage;
import com.jaldevio.sdk.android.message.ProductShowEnity;
import com.jaldevio.sdk.android.message.RecordAppMessage;
import com.jaldevio.sdk.android.message.TaskDetailMessage;
import com.jaldevio.sdk.android.message.TaskDownloadApkMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonTools {
	private static final String TAG = JsonTools.class.getSimpleName();

	/**
	 * @return CommonMessage
	 */
	public static CommonMessage getCommonMessage(String jsonString) {
		// flg is stored before the check, so an error response keeps its flag. errorMessage is
		// read only when flg is not "1", and if that key is missing only the flag is set.
		CommonMessage commonMessage = new CommonMessage();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String flg = jsonObject.getString("flg");
			commonMessage.setFlg(flg);
			if (!"1".equals(flg)) {
				commonMessage.setErrorMessage(jsonObject
						.getString("errorMessage"));
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}

		return commonMessage;
	}

	/**
	 * @return FreshVcPointsMessage
	 */
	public static FreshVcPointsMessage getFreshVcPointsMessage(String jsonString) {
		FreshVcPointsMessage freshVcPointsMessage = new FreshVcPointsMessage();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			freshVcPointsMessage.setFlg(jsonObject.getString("flg"));
			// The flag is read back through the getter just set. A missing membervc stops parsing
			// before vc_name is read.
			if ("1".equals(freshVcPointsMessage.getFlg())) {
				freshVcPointsMessage.setMembervc(jsonObject
						.getString("membervc"));
				freshVcPointsMessage
						.setVc_name(jsonObject.getString("vc_name"));
			} else {
				freshVcPointsMessage.setErrorMessage(jsonObject
						.getString("errorMessage"));
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return freshVcPointsMessage;
	}

	/**
	 * @return List<IntegralAppMessage>
	 */
	public static List getIntegralAppMessage(String jsonString) {
		// The list is empty when the JSON cannot be parsed or flg is missing. On an error flag it
		// holds exactly one entry carrying flg and errorMessage, so callers must check each
		// entry's flag rather than the list size alone.
		List list = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String flg = jsonObject.getString("flg");
			if ("1".equals(flg)) {
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				// Each array element becomes one entry with the shared flg. If any element lacks a
				// field, the exception ends the loop but keeps the entries already added, so a
				// partial list is returned.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject data = jsonArray.getJSONObject(i);
					IntegralAppMessage integralAppMessage = new IntegralAppMessage();
					integralAppMessage.setFlg(flg);
					integralAppMessage.setE_offer_id(data
							.getString("e_offer_id"));
					integralAppMessage
							.setOffer_star(data.getString("offer_star"));
					integralAppMessage.setName(data.getString("name"));
					integralAppMessage.setImage_url(data.getString("image_url"));
					integralAppMessage.setApk_size(data.getString("apk_size"));
					integralAppMessage.setCurrency_name(data.getString("currency_name"));
					integralAppMessage.setComplate_num(data
							.getString("complate_num"));
					integralAppMessage.setVc_amount(data.getString("vc_amount"));
					integralAppMessage.setFirstECoin(data.getString("firstECoin"));
					integralAppMessage.setAll_step_vc(data.getString("all_step_vc"));
					integralAppMessage.setAll_step_eCoin(data.getString("all_step_eCoin"));
					integralAppMessage.setShortDesc(data.getString("shortDesc"));
					integralAppMessage.setDescription(data.getString("description"));
					integralAppMessage.setRecommendation(data.getString("recommendation"));
					list.add(integralAppMessage);
				}
			} else {
				IntegralAppMessage integralAppMessage = new IntegralAppMessage();
				integralAppMessage.setFlg(flg);
				integralAppMessage.setErrorMessage(jsonObject
						.getString("errorMessage"));
				list.add(integralAppMessage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * @return List<RecordAppMessage>
	 */
	public static List getRecordAppMessage(String jsonString) {
		List list = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String flg = jsonObject.getString("flg");
			if ("1".equals(flg)) {
				// total_num is compared as text. "0" skips the data array entirely and yields an
				// empty list, which looks the same as a parse failure.
				if (!"0".equals(jsonObject.getString("total_num"))) {
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					// Every record carries the top-level flg, so each list entry can be checked on
					// its own.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject data = jsonArray.getJSONObject(i);
						RecordAppMessage recordAppMessage = new RecordAppMessage();
						recordAppMessage.setFlg(flg);
						recordAppMessage
								.setTime_delay_string(data
										.getString("time_delay_string"));
						recordAppMessage.setSelect_type(data
								.getString("select_type"));
						recordAppMessage.setE_pid(data.getString("e_pid"));
						recordAppMessage.setE_oid(data.getString("e_oid"));
						recordAppMessage.setName(data.getString("name"));
						recordAppMessage.setOffer_star(data
								.getString("offer_star"));
						recordAppMessage.setApk_size(data.getString("apk_size"));
						recordAppMessage.setComplate_num(data.getString("complate_num"));
						recordAppMessage.setImage_url(data.getString("image_url"));
						recordAppMessage.setOper_ts(data.getString("oper_ts"));
						recordAppMessage.setF_record_ts(data.getString("f_record_ts"));
						recordAppMessage.setVc_points(data.getString("vc_points"));
						recordAppMessage.setVc_name(data.getString("vc_name"));
						recordAppMessage.seteCoin(data.getString("eCoin"));
						recordAppMessage.setStatuscode(data.getString("statuscode"));
						recordAppMessage.setStatuscode_str(data.getString("statuscode_str"));
						recordAppMessage.setStep(data.getString("step"));
						recordAppMessage.setO_type(data.getString("o_type"));
						list.add(recordAppMessage);
					}
				}
			} else {
				// On an error flag the list holds a single RecordAppMessage carrying only flg and
				// errorMessage.
				RecordAppMessage recordAppMessage = new RecordAppMessage();
				recordAppMessage.setFlg(flg);
				recordAppMessage.setErrorMessage(jsonObject
						.getString("errorMessage"));
				list.add(recordAppMessage);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return list;
	}

	/**
	 * @return TaskDetailMessage
	 */
	public static TaskDetailMessage getTaskDetailMessage(String jsonString) {
		TaskDetailMessage taskDetailMessage = new TaskDetailMessage();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// flg is set before the branch, so the flag stays readable even if parsing fails
			// inside data.
			taskDetailMessage.setFlg(jsonObject.getString("flg"));
			if ("1".equals(taskDetailMessage.getFlg())) {
				// data is a nested object here, not an array. A missing key anywhere below throws
				// and leaves every later setter uncalled.
				JSONObject data = jsonObject.getJSONObject("data");
				taskDetailMessage.setE_offer_id(data.getString("e_offer_id"));
				taskDetailMessage.setName(data.getString("name"));
				taskDetailMessage.setImage_url(data.getString("image_url"));
				taskDetailMessage.setApk_size(data.getString("apk_size"));
				taskDetailMessage.setOffer_type_id(data
						.getString("offer_type_id"));
				taskDetailMessage.setOffer_star(data.getString("offer_star"));
				taskDetailMessage.setOffer_url(data.getString("offer_url"));
				taskDetailMessage.setComplate_num(data
						.getString("complate_num"));
				taskDetailMessage.setHowtodo(data.getString("howtodo"));
				taskDetailMessage.setOffer_instruction(data
						.getString("offer_instruction"));
				taskDetailMessage.setImage_gongluetu_url(data
						.getString("image_gongluetu_url"));
				taskDetailMessage.setType(data.getString("type"));
				taskDetailMessage.setFirst_step_name(data
						.getString("first_step_name"));
				taskDetailMessage.setCurrency_name(data
						.getString("currency_name"));
				taskDetailMessage.setFirst_step_status(data
						.getString("first_step_status"));	
				taskDetailMessage.setFirst_step_status_str(data
						.getString("first_step_status_str"));
				taskDetailMessage.setCurrent_step(data.getString("current_step"));
						taskDetailMessage.setFirst_step_vcpoint(data.getString("first_step_vcpoint"));
				taskDetailMessage.setFirst_step_eCoin(data.getString("first_step_eCoin"));
				taskDetailMessage.setTotal_vc(data.getString("total_vc"));
				taskDetailMessage.setTotal_eCoin(data.getString("total_eCoin"));
				taskDetailMessage.setApk_filename(data.getString("apk_filename"));
				taskDetailMessage.setApk_package(data.getString("apk_package"));
				taskDetailMessage.setApk_version(data.getString("apk_version"));
				taskDetailMessage.setService_no(data.getString("service_no"));
				taskDetailMessage.setUnique_id(data.getString("unique_id"));
				taskDetailMessage.setPopup(data.getString("popup"));
				taskDetailMessage.setAd_config_id(data.getString("ad_config_id"));
				taskDetailMessage.setAd_validate_txt(data.getString("ad_validate_txt"));
				// productShow must be present: getJSONArray throws when the key is absent or not
				// an array, and then virus, ad and free are never read. An empty array skips
				// setProductShow, leaving the message's own default.
				JSONArray productShow = data.getJSONArray("productShow");
				if(productShow != null){
					if(productShow.length() > 0){
						List list = new ArrayList();
						for(int i=0;i<productShow.length();i++)
						{
							// Each element must carry both miniImage and image, and the item is
							// added only after both are read.
							ProductShowEnity pro = new ProductShowEnity();
							pro.setMiniImage(productShow.getJSONObject(i).getString("miniImage"));
							pro.setImage(productShow.getJSONObject(i).getString("image"));
							list.add(pro);
						}
						taskDetailMessage.setProductShow(list);
					}
				}
				// These three fields come after productShow, so they are set only if that array
				// parsed first.
				taskDetailMessage.setVirus(data.getString("virus"));
				taskDetailMessage.setAd(data.getString("ad"));
				taskDetailMessage.setFree(data.getString("free"));
			} else {
				taskDetailMessage.setErrorMessage(jsonObject.getString("errorMessage"));
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return taskDetailMessage;
	}

	/**
	 * @return TaskDownloadApkMessage
	 */
	public static TaskDownloadApkMessage getTaskDownloadApkMessage(
			String jsonString) {
		TaskDownloadApkMessage taskDownloadApkMessage = new TaskDownloadApkMessage();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String flg = jsonObject.getString("flg");
			// The flag is saved first. On success, tid, oid, un_id and target_url are read from
			// the nested data object in that order, so a missing key keeps only the ones before
			// it.
			taskDownloadApkMessage.setFlg(flg);
			if ("1".equals(flg)) {
				JSONObject data = jsonObject.getJSONObject("data");
				taskDownloadApkMessage.setTid(data.getString("tid"));
				taskDownloadApkMessage.setOid(data.getString("oid"));
				taskDownloadApkMessage.setUn_id(data.getString("un_id"));
				taskDownloadApkMessage.setTarget_url(data
						.getString("target_url"));
			} else {
				taskDownloadApkMessage.setErrorMessage(jsonObject
						.getString("errorMessage"));
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return taskDownloadApkMessage;
	}
 
	 
}
