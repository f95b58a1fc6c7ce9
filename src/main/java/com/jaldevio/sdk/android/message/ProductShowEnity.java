/*
 * Plain holder for two image strings, image and miniImage, set and read only through accessors.
 */
package com.jaldevio.sdk.android.message;

public class ProductShowEnity {
	private String image;
	private String miniImage;

	public String getImage() {
		return image;
	}

	public String getMiniImage() {
		return miniImage;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setMiniImage(String miniImage) {
		this.miniImage = miniImage;
	}

}
