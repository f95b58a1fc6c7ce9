/*
 * Paged payload of DhItemDao rows, with its own code and msg apart from the outer envelope's ret
 * and msg.
 */
package com.zx.zjj.kdzqb.dao.data;

import com.google.gson.annotations.SerializedName;
import com.zx.zjj.kdzqb.dao.data.item.DhItemDao;

import java.io.Serializable;
import java.util.List;

public class DHDataDao implements Serializable {
    @SerializedName("list")
    public List<DhItemDao> list;

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    /**
     * Both page counters arrive as strings and must be parsed before any comparison.
     */
    @SerializedName("cur_page")
    public String cur_page;

    @SerializedName("total_page")
    public String total_page;
}
