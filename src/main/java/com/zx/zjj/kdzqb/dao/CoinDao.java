/*
 * Gson response type whose data field carries a CoinDataDao next to the inherited ret and msg.
 */
package com.zx.zjj.kdzqb.dao;

import com.google.gson.annotations.SerializedName;
import com.zx.zjj.kdzqb.base.BaseDao;
import com.zx.zjj.kdzqb.dao.data.CoinDataDao;

public class CoinDao extends BaseDao {
    @SerializedName("data")
    public CoinDataDao data;
}
