/*
 * Gson response type whose data field carries a SignDataDao result next to the inherited ret and
 * msg.
 */
package com.zx.zjj.kdzqb.dao;

import com.google.gson.annotations.SerializedName;
import com.zx.zjj.kdzqb.base.BaseDao;
import com.zx.zjj.kdzqb.dao.data.SignDataDao;

public class SignDao extends BaseDao {
    @SerializedName("data")
    public SignDataDao data;
}
