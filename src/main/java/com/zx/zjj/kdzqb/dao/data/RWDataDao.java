/*
 * Paged payload of RwItemDao rows, with its own code and msg apart from the outer envelope's ret
 * and msg.
 */
package com.zx.zjj.kdzqb.dao.data;

import com.google.gson.annotations.SerializedName;
import com.zx.zjj.kdzqb.dao.data.item.RwItemDao;

import java.io.Serializable;
import java.util.List;

public class RWDataDao implements Serializable {
    @SerializedName("list")
    public List<RwItemDao> list;

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    /**
     * Page counters are strings, so a caller must parse them before comparing pages.
     */
    @SerializedName("cur_page")
    public String cur_page;

    @SerializedName("total_page")
    public String total_page;
}
