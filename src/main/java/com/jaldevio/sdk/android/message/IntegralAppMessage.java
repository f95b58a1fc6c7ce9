/*
 * Plain data holder for one app entry in a list reply: a flag and error message, offer id, name,
 * descriptions, star rating, currency name, image address, reward amounts, completion count and
 * package size. It has no logic. Every field is a string that starts as null and changes only
 * through its setter, and no setter checks its input.
 */
package com.jaldevio.sdk.android.message;

public class IntegralAppMessage {
	private String flg;
	private String errorMessage;
	/**
	 * A single String here, while TaskDetailMessage keeps a List under the same name, so values
	 * cannot be passed between the two directly.
	 */
	private String recommendation;
	private String e_offer_id;
	private String name;
	private String description;
	private String offer_star;
	private String currency_name;
	private String image_url;
	/**
	 * vc_amount, complate_num, apk_size, firstECoin and the all_step_ totals are text; a caller
	 * that computes with them must parse them and handle null or malformed values.
	 */
	private String vc_amount;
	private String complate_num;
	private String apk_size;
	private String shortDesc;
	private String firstECoin;
	/**
	 * Nothing here derives the all_step_ totals from vc_amount or firstECoin; each holds exactly
	 * what its setter received.
	 */
	private String all_step_vc;
	private String all_step_eCoin;

	public String getAll_step_eCoin() {
		return all_step_eCoin;
	}

	public String getAll_step_vc() {
		return all_step_vc;
	}

	public String getApk_size() {
		return apk_size;
	}

	public String getComplate_num() {
		return complate_num;
	}

	public String getCurrency_name() {
		return currency_name;
	}

	public String getDescription() {
		return description;
	}

	public String getE_offer_id() {
		return e_offer_id;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getFirstECoin() {
		return firstECoin;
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

	public String getOffer_star() {
		return offer_star;
	}

	public String getRecommendation() {
		return recommendation;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public String getVc_amount() {
		return vc_amount;
	}

	public void setAll_step_eCoin(String all_step_eCoin) {
		this.all_step_eCoin = all_step_eCoin;
	}

	public void setAll_step_vc(String all_step_vc) {
		this.all_step_vc = all_step_vc;
	}

	public void setApk_size(String apk_size) {
		this.apk_size = apk_size;
	}

	public void setComplate_num(String complate_num) {
		this.complate_num = complate_num;
	}

	public void setCurrency_name(String currency_name) {
		this.currency_name = currency_name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setE_offer_id(String e_offer_id) {
		this.e_offer_id = e_offer_id;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setFirstECoin(String firstECoin) {
		this.firstECoin = firstECoin;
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

	public void setOffer_star(String offer_star) {
		this.offer_star = offer_star;
	}

	public void setRecommendation(String recommendation) {
		this.recommendation = recommendation;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public void setVc_amount(String vc_amount) {
		this.vc_amount = vc_amount;
	}

}
