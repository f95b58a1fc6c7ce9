/*
 * Plain data holder for one download task, with fields for the task identifiers, target URL, error
 * text and a flag, set and read through getters and setters.
 */
package com.jaldevio.sdk.android.message;

public class TaskDownloadApkMessage {
	private String unId;
	private String tid;
	private String oid;
	private String targetUrl;
	private String errorMessage;
	private String flg;
	
	public String getErrorMessage() {
		return errorMessage;
	}
	public String getFlg() {
		return flg;
	}
	public String getOid() {
		return oid;
	}
	/**
	 * The getter and setter names use target_url and un_id, while the fields are camelCase.
	 */
	public String getTarget_url() {
		return targetUrl;
	}
	public String getTid() {
		return tid;
	}
	public String getUn_id() {
		return unId;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public void setFlg(String flg) {
		this.flg = flg;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	public void setTarget_url(String target_url) {
		this.targetUrl = target_url;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public void setUn_id(String unId) {
		this.unId = unId;
	}
}
