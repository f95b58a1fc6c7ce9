package com.zx.zjj.kdzqb.dao.data.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of an RW list, holding the task id, time, amount, task name and platform as strings.
 */
public class RwItemDao implements Serializable {
    @SerializedName("task_id")
    public String task_id;

    @SerializedName("addtime")
    public String addtime;

    @SerializedName("amount")
    public String amount;

    @SerializedName("task_name")
    public String task_name;

    @SerializedName("platform")
    public String platform;
}
