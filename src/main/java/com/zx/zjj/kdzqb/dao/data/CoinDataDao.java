/*
 * Payload holding a single integer coin count, parsed from the coin key.
 */
package com.zx.zjj.kdzqb.dao.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoinDataDao implements Serializable {
    @SerializedName("coin")
    public int coin;
}
