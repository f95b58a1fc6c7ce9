/*
 * Plain holder for a server reply's flag and error message, set and read through accessors, with
 * no logic.
 */
package com.jaldevio.sdk.android.message;

public class CommonMessage {
	private String flg;
	private String errorMessage;

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getFlg() {
		return flg;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setFlg(String flg) {
		this.flg = flg;
	}

}
