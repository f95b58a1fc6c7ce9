/*
 * One row of a DH list, with every field, including money and status, parsed as a raw string.
 */
package com.zx.zjj.kdzqb.dao.data.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DhItemDao implements Serializable {
    @SerializedName("cash_id")
    public String cash_id;

    @SerializedName("money")
    public String money;

    @SerializedName("way")
    public String way;

    @SerializedName("addtime")
    public String addtime;

    @SerializedName("status")
    public String status;
}
