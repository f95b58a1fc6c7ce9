/*
 * Gson response type whose data field carries a paged OfflineDataDao list next to the inherited
 * ret and msg.
 */
package com.zx.zjj.kdzqb.dao;

import com.google.gson.annotations.SerializedName;
import com.zx.zjj.kdzqb.base.BaseDao;
import com.zx.zjj.kdzqb.dao.data.OfflineDataDao;

public class OfflineDao extends BaseDao {
    @SerializedName("data")
    public OfflineDataDao data;
}
