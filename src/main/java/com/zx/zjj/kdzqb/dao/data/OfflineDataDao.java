/*
 * Paged payload of OfflineItemDao rows, with its own code and msg apart from the outer envelope's
 * ret and msg status.
 */
package com.zx.zjj.kdzqb.dao.data;

import com.google.gson.annotations.SerializedName;
import com.zx.zjj.kdzqb.dao.data.item.OfflineItemDao;

import java.io.Serializable;
import java.util.List;

public class OfflineDataDao implements Serializable {
    @SerializedName("list")
    public List<OfflineItemDao> list;

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    /**
     * Page numbers are strings here, not ints, so callers parse them before paging arithmetic.
     */
    @SerializedName("cur_page")
    public String cur_page;

    @SerializedName("total_page")
    public String total_page;
}
