/*
 * Gson response type whose data field carries an InfoDataDao profile next to the inherited ret and
 * msg.
 */
package com.zx.zjj.kdzqb.dao;

import com.google.gson.annotations.SerializedName;
import com.zx.zjj.kdzqb.base.BaseDao;
import com.zx.zjj.kdzqb.dao.data.InfoDataDao;

public class InfoDao extends BaseDao {
    @SerializedName("data")
    public InfoDataDao data;
}
