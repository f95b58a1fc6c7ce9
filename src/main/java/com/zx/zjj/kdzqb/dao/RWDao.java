/*
 * Gson response type whose data field carries a paged RWDataDao list next to the inherited ret and
 * msg.
 */
package com.zx.zjj.kdzqb.dao;

import com.google.gson.annotations.SerializedName;
import com.zx.zjj.kdzqb.base.BaseDao;
import com.zx.zjj.kdzqb.dao.data.RWDataDao;

public class RWDao extends BaseDao {
    @SerializedName("data")
    public RWDataDao data;
}
