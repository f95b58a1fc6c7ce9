/*
 * Data holder for one task's detail reply: a flag and error message, descriptive text, reward
 * totals, first-step state, package details, ad settings and two lists. It has no logic. Every
 * field starts as null and changes only through its setter, and no setter checks or converts
 * input. Numeric-looking values such as total_vc, current_step and apk_size are strings, so a
 * reader that computes with them must parse them and handle null or malformed text itself.
 */
package com.jaldevio.sdk.android.message;

import java.util.List;

public class TaskDetailMessage {
	/**
	 * CommonMessage, FreshVcPointsMessage, IntegralAppMessage and RecordAppMessage also have flg
	 * and errorMessage, with the same accessor names.
	 */
	private String flg;
	private String errorMessage;
	private String name;
	private String type;
	private String offer_instruction;
	private String offer_type_id;
	private String total_vc;
	private String offer_url;
	private String current_step;
	private String total_eCoin;
	/**
	 * The first_step_ fields describe one step apart from current_step and the totals; nothing
	 * here keeps them consistent with each other.
	 */
	private String first_step_eCoin;
	private String first_step_status;
	private String e_offer_id;
	private String image_url;
	private String apk_size;
	/**
	 * apk_filename, apk_size, apk_version and apk_package are stored as given, with no check of
	 * format or of agreement between them.
	 */
	private String apk_filename;
	private String offer_star;
	private String currency_name;
	private String image_gongluetu_url;
	private String complate_num;
	private String first_step_name;
	private String first_step_status_str;
	private String first_step_vcpoint;
	private String unique_id;
	private String popup;
	private String howtodo;
	private String ad_config_id;
	private String service_no;
	private String ad;
	private String ad_validate_txt;
	private String virus;
	private String free;
	private String apk_version;
	private String apk_package;
	/**
	 * Both lists are raw, with no element type, so items come back as Object and need a cast;
	 * nothing stops items of mixed types being stored.
	 */
	private List recommendation;
	private List productShow;

	public String getAd() {
		return ad;
	}

	public String getAd_config_id() {
		return ad_config_id;
	}

	public String getAd_validate_txt() {
		return ad_validate_txt;
	}

	public String getApk_filename() {
		return apk_filename;
	}

	public String getApk_package() {
		return apk_package;
	}

	public String getApk_size() {
		return apk_size;
	}

	public String getApk_version() {
		return apk_version;
	}

	public String getComplate_num() {
		return complate_num;
	}

	public String getCurrency_name() {
		return currency_name;
	}

	public String getCurrent_step() {
		return current_step;
	}

	public String getE_offer_id() {
		return e_offer_id;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getFirst_step_eCoin() {
		return first_step_eCoin;
	}

	public String getFirst_step_name() {
		return first_step_name;
	}

	public String getFirst_step_status() {
		return first_step_status;
	}

	public String getFirst_step_status_str() {
		return first_step_status_str;
	}

	public String getFirst_step_vcpoint() {
		return first_step_vcpoint;
	}

	public String getFlg() {
		return flg;
	}

	public String getFree() {
		return free;
	}

	public String getHowtodo() {
		return howtodo;
	}

	public String getImage_gongluetu_url() {
		return image_gongluetu_url;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getName() {
		return name;
	}

	public String getOffer_instruction() {
		return offer_instruction;
	}

	public String getOffer_star() {
		return offer_star;
	}

	public String getOffer_type_id() {
		return offer_type_id;
	}

	public String getOffer_url() {
		return offer_url;
	}

	public String getPopup() {
		return popup;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show in this object;
	 * it is null until setProductShow runs.
	 */
	public List getProductShow() {
		return productShow;
	}

	/**
	 * Returns the stored list itself, which may be null; it is a List here, while
	 * IntegralAppMessage holds recommendation as a String.
	 */
	public List getRecommendation() {
		return recommendation;
	}

	public String getService_no() {
		return service_no;
	}

	public String getTotal_eCoin() {
		return total_eCoin;
	}

	public String getTotal_vc() {
		return total_vc;
	}

	public String getType() {
		return type;
	}

	public String getUnique_id() {
		return unique_id;
	}

	public String getVirus() {
		return virus;
	}

	public void setAd(String ad) {
		this.ad = ad;
	}

	public void setAd_config_id(String ad_config_id) {
		this.ad_config_id = ad_config_id;
	}

	public void setAd_validate_txt(String ad_validate_txt) {
		this.ad_validate_txt = ad_validate_txt;
	}

	public void setApk_filename(String apk_filename) {
		this.apk_filename = apk_filename;
	}

	public void setApk_package(String apk_package) {
		this.apk_package = apk_package;
	}

	public void setApk_size(String apk_size) {
		this.apk_size = apk_size;
	}

	public void setApk_version(String apk_version) {
		this.apk_version = apk_version;
	}

	public void setComplate_num(String complate_num) {
		this.complate_num = complate_num;
	}

	public void setCurrency_name(String currency_name) {
		this.currency_name = currency_name;
	}

	public void setCurrent_step(String current_step) {
		this.current_step = current_step;
	}

	public void setE_offer_id(String e_offer_id) {
		this.e_offer_id = e_offer_id;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setFirst_step_eCoin(String first_step_eCoin) {
		this.first_step_eCoin = first_step_eCoin;
	}

	public void setFirst_step_name(String first_step_name) {
		this.first_step_name = first_step_name;
	}

	public void setFirst_step_status(String first_step_status) {
		this.first_step_status = first_step_status;
	}

	public void setFirst_step_status_str(String first_step_status_str) {
		this.first_step_status_str = first_step_status_str;
	}

	public void setFirst_step_vcpoint(String first_step_vcpoint) {
		this.first_step_vcpoint = first_step_vcpoint;
	}

	public void setFlg(String flg) {
		this.flg = flg;
	}

	public void setFree(String free) {
		this.free = free;
	}

	public void setHowtodo(String howtodo) {
		this.howtodo = howtodo;
	}

	public void setImage_gongluetu_url(String image_gongluetu_url) {
		this.image_gongluetu_url = image_gongluetu_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOffer_instruction(String offer_instruction) {
		this.offer_instruction = offer_instruction;
	}

	public void setOffer_star(String offer_star) {
		this.offer_star = offer_star;
	}

	public void setOffer_type_id(String offer_type_id) {
		this.offer_type_id = offer_type_id;
	}

	public void setOffer_url(String offer_url) {
		this.offer_url = offer_url;
	}

	public void setPopup(String popup) {
		this.popup = popup;
	}

	/**
	 * The caller's list is kept by reference, so later changes to that list are visible through
	 * getProductShow.
	 */
	public void setProductShow(List productShow) {
		this.productShow = productShow;
	}

	/**
	 * Kept by reference like productShow; a null argument simply clears the field.
	 */
	public void setRecommendation(List recommendation) {
		this.recommendation = recommendation;
	}

	public void setService_no(String service_no) {
		this.service_no = service_no;
	}

	public void setTotal_eCoin(String total_eCoin) {
		this.total_eCoin = total_eCoin;
	}

	public void setTotal_vc(String total_vc) {
		this.total_vc = total_vc;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnique_id(String unique_id) {
		this.unique_id = unique_id;
	}

	public void setVirus(String virus) {
		this.virus = virus;
	}

}
