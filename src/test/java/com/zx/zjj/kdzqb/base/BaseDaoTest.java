/*
 * Parses sample replies with Gson into BaseDao and checks IsOK() against the ret code.
 */
package com.zx.zjj.kdzqb.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseDaoTest {
    private static boolean isOk(String json) {
        return new Gson().fromJson(json, BaseDao.class).IsOK();
    }

    @Test
    public void onlyRet200IsOk() {
        assertTrue(isOk("{\"ret\":200,\"msg\":\"\"}"));
        assertFalse(isOk("{\"ret\":401,\"msg\":\"登录已失效\"}"));
        // A reply with no ret field at all also counts as not OK.
        assertFalse(isOk("{\"msg\":\"\"}"));
    }
}
