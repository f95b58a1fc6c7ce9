package com.zx.zjj.kdzqb.dao.data.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row of an offline list, holding the avatar, uid, uno and username, all as strings.
 */
public class OfflineItemDao implements Serializable {
    @SerializedName("avatar")
    public String avatar;

    @SerializedName("uid")
    public String uid;

    @SerializedName("uno")
    public String uno;

    @SerializedName("username")
    public String username;
}
