/*
 * Plain holder for a reply carrying a flag, an error message and the membervc and vc_name values.
 * All are strings, null until set and stored without checks or conversion.
 */
package com.jaldevio.sdk.android.message;

public class FreshVcPointsMessage {
	private String flg;
	private String errorMessage;
	private String membervc;
	private String vc_name;

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getFlg() {
		return flg;
	}

	public String getMembervc() {
		return membervc;
	}

	public String getVc_name() {
		return vc_name;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setFlg(String flg) {
		this.flg = flg;
	}

	public void setMembervc(String membervc) {
		this.membervc = membervc;
	}

	public void setVc_name(String vc_name) {
		this.vc_name = vc_name;
	}

}
