/*
 * Login result payload whose info is a LoginItemDao, with a code and msg separate from the outer
 * envelope's ret.
 */
package com.zx.zjj.kdzqb.dao.data;

import com.google.gson.annotations.SerializedName;
import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;

import java.io.Serializable;

public class LoginDataDao implements Serializable {
    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("info")
    public LoginItemDao info;
}
