/*
 * Plain data holder for one task record in a reply: a flag and error message, offer and product
 * ids, name, type, timestamps, reward points and currency name, status code and its text, step,
 * image address and package size. Every field is a string that starts as null, and no setter
 * checks or converts what it stores.
 */
package com.jaldevio.sdk.android.message;

public class RecordAppMessage {
	private String flg;
	private String errorMessage;
	private String e_oid;
	/**
	 * oper_ts, f_record_ts and time_delay_string are kept as received text; nothing here parses
	 * them or checks a format.
	 */
	private String oper_ts;
	private String f_record_ts;
	private String vc_points;
	private String complate_num;
	private String offer_star;
	private String e_pid;
	private String name;
	private String o_type;
	/**
	 * statuscode and statuscode_str have separate setters, and nothing here keeps them consistent
	 * with each other.
	 */
	private String statuscode;
	private String vc_name;
	private String statuscode_str;
	private String select_type;
	private String time_delay_string;
	private String image_url;
	private String apk_size;
	/**
	 * eCoin is one of several numeric-looking fields, with vc_points, complate_num and apk_size,
	 * held as text that a caller must parse.
	 */
	private String eCoin;
	private String step;

	public String getApk_size() {
		return apk_size;
	}

	public String getComplate_num() {
		return complate_num;
	}

	public String getE_oid() {
		return e_oid;
	}

	public String getE_pid() {
		return e_pid;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getF_record_ts() {
		return f_record_ts;
	}

	public String getFlg() {
		return flg;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getName() {
		return name;
	}

	public String getO_type() {
		return o_type;
	}

	public String getOffer_star() {
		return offer_star;
	}

	public String getOper_ts() {
		return oper_ts;
	}

	public String getSelect_type() {
		return select_type;
	}

	public String getStatuscode() {
		return statuscode;
	}

	public String getStatuscode_str() {
		return statuscode_str;
	}

	public String getStep() {
		return step;
	}

	public String getTime_delay_string() {
		return time_delay_string;
	}

	public String getVc_name() {
		return vc_name;
	}

	public String getVc_points() {
		return vc_points;
	}

	/**
	 * Named geteCoin rather than getECoin: bean introspection derives the property name eCoin from
	 * geteCoin, matching the field, while getECoin would give ECoin.
	 */
	public String geteCoin() {
		return eCoin;
	}

	public void setApk_size(String apk_size) {
		this.apk_size = apk_size;
	}

	public void setComplate_num(String complate_num) {
		this.complate_num = complate_num;
	}

	public void setE_oid(String e_oid) {
		this.e_oid = e_oid;
	}

	public void setE_pid(String e_pid) {
		this.e_pid = e_pid;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setF_record_ts(String f_record_ts) {
		this.f_record_ts = f_record_ts;
	}

	public void setFlg(String flg) {
		this.flg = flg;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setO_type(String o_type) {
		this.o_type = o_type;
	}

	public void setOffer_star(String offer_star) {
		this.offer_star = offer_star;
	}

	public void setOper_ts(String oper_ts) {
		this.oper_ts = oper_ts;
	}

	public void setSelect_type(String select_type) {
		this.select_type = select_type;
	}

	public void setStatuscode(String statuscode) {
		this.statuscode = statuscode;
	}

	public void setStatuscode_str(String statuscode_str) {
		this.statuscode_str = statuscode_str;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public void setTime_delay_string(String time_delay_string) {
		this.time_delay_string = time_delay_string;
	}

	public void setVc_name(String vc_name) {
		this.vc_name = vc_name;
	}

	public void setVc_points(String vc_points) {
		this.vc_points = vc_points;
	}

	public void seteCoin(String eCoin) {
		this.eCoin = eCoin;
	}

}
