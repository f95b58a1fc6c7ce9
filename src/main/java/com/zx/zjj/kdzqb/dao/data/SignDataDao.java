/*
 * Bare result payload holding only an inner code and msg.
 */
package com.zx.zjj.kdzqb.dao.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignDataDao implements Serializable {
    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;
}
