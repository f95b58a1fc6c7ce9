/*
 * User profile record parsed by Gson and shared as AppConfig.info and AppConfig.user; all fields
 * are strings, so numeric-looking values need parsing.
 */
package com.zx.zjj.kdzqb.dao.data.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginItemDao implements Serializable {
    @SerializedName("password")
    public String password;

    @SerializedName("uid")
    public String uid;

    @SerializedName("username")
    public String username;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("token")
    public String token;

    @SerializedName("rcode")
    public String rcode;

    @SerializedName("uno")
    public String uno;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("sex")
    public String sex;

    @SerializedName("qq")
    public String qq;

    /**
     * Maps the lower-case JSON key onto this capitalised field; ChangeFragment opens
     * ChangeWXPayActivity only when it is non-empty.
     */
    @SerializedName("wechat_amount")
    public String WeChat_amount;

    /**
     * ChangeFragment needs this and Alipay_username both non-empty before opening
     * ChangeALiPayActivity.
     */
    @SerializedName("alipay_amount")
    public String Alipay_amount;

    @SerializedName("alipay_username")
    public String Alipay_username;
}
