/*
 * Feeds JsonTools hand-built JSON and checks the message objects it returns: when an error message
 * is read, how lists cope with a broken item or a failure answer, and how the offer detail's
 * picture list affects the fields read around it. The fill helper gives every listed key a known
 * value, so a test can drop or change one key and see what the parser does with it. Runs under
 * Robolectric so that the org.json classes are available.
 */
package com.jaldevio.sdk.android.tools;

import com.jaldevio.sdk.android.message.IntegralAppMessage;
import com.jaldevio.sdk.android.message.RecordAppMessage;
import com.jaldevio.sdk.android.message.TaskDetailMessage;
import com.jaldevio.sdk.android.message.TaskDownloadApkMessage;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The parsing rules the wall's screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class JsonToolsTest {
    /**
     * Each key gets its own name plus -v; fill("image") gives {"image":"image-v"}.
     */
    private static JSONObject fill(String... keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            o.put(k, k + "-v");
        }
        return o;
    }

    @Test
    public void commonMessagesReadTheErrorOnlyOnFailure() {
        // A numeric flg of 1 still comes back as the string "1".
        assertEquals("1", JsonTools.getCommonMessage("{\"flg\":1,\"errorMessage\":\"x\"}").getFlg());
        // With flg 1 the errorMessage is not read, even when it is present.
        assertNull(JsonTools.getCommonMessage("{\"flg\":1,\"errorMessage\":\"x\"}").getErrorMessage());
        assertEquals("busy", JsonTools.getCommonMessage("{\"flg\":\"0\",\"errorMessage\":\"busy\"}").getErrorMessage());
        // An empty answer gives a message with a null flg rather than an exception.
        assertNull(JsonTools.getCommonMessage("").getFlg());
        assertEquals("120", JsonTools.getFreshVcPointsMessage("{\"flg\":\"1\",\"membervc\":\"120\",\"vc_name\":\"c\"}").getMembervc());
        TaskDownloadApkMessage failed = JsonTools.getTaskDownloadApkMessage("{\"flg\":\"0\",\"errorMessage\":\"gone\"}");
        assertEquals("gone", failed.getErrorMessage());
        // A failed download answer carries only the error; target_url stays null.
        assertNull(failed.getTarget_url());
    }

    @Test
    public void listsKeepTheItemsBeforeABrokenOneAndCarryAFailureAsOneItem() throws Exception {
        // Every field read for one offer, so fill makes a complete item.
        String[] keys = {"e_offer_id", "offer_star", "name", "image_url", "apk_size", "currency_name", "complate_num",
                "vc_amount", "firstECoin", "all_step_vc", "all_step_eCoin", "shortDesc", "description", "recommendation"};
        JSONObject broken = fill(keys);
        broken.remove("name");
        // The broken item is third of four: the two before it are kept and the valid one after it
        // is lost.
        JSONArray data = new JSONArray().put(fill(keys)).put(fill(keys)).put(broken).put(fill(keys));
        List<IntegralAppMessage> offers = JsonTools.getIntegralAppMessage(new JSONObject().put("flg", "1").put("data", data).toString());
        assertEquals(2, offers.size());
        // Each item carries the answer's flg as well as its own fields.
        assertEquals("1", offers.get(1).getFlg());
        assertEquals("name-v", offers.get(1).getName());

        // A failure answer comes back as a list of one item holding the error.
        List<IntegralAppMessage> failed = JsonTools.getIntegralAppMessage("{\"flg\":\"0\",\"errorMessage\":\"busy\"}");
        assertEquals(1, failed.size());
        assertEquals("busy", failed.get(0).getErrorMessage());
        // A success with no data gives an empty list.
        List<RecordAppMessage> none = JsonTools.getRecordAppMessage("{\"flg\":\"1\",\"total_num\":\"0\"}");
        assertTrue(none.isEmpty());
    }

    @Test
    public void detailPicturesNeedBothImagesAndAreReadBeforeTheFlags() throws Exception {
        String[] keys = {"e_offer_id", "name", "image_url", "apk_size", "offer_type_id", "offer_star", "offer_url",
                "complate_num", "howtodo", "offer_instruction", "image_gongluetu_url", "type", "first_step_name",
                "currency_name", "first_step_status", "first_step_status_str", "current_step", "first_step_vcpoint",
                "first_step_eCoin", "total_vc", "total_eCoin", "apk_filename", "apk_package", "apk_version", "service_no",
                "unique_id", "popup", "ad_config_id", "ad_validate_txt", "virus", "ad", "free"};
        // A single picture that has both miniImage and image is enough for a productShow list of
        // one.
        JSONObject data = fill(keys).put("productShow", new JSONArray().put(fill("miniImage", "image")));
        TaskDetailMessage detail = JsonTools.getTaskDetailMessage(new JSONObject().put("flg", "1").put("data", data).toString());
        assertEquals(1, detail.getProductShow().size());
        assertEquals("free-v", detail.getFree());

        // A picture missing miniImage makes productShow null, and virus, read after it, stays null
        // too, while popup keeps its value.
        data.put("productShow", new JSONArray().put(fill("image")));
        detail = JsonTools.getTaskDetailMessage(new JSONObject().put("flg", "1").put("data", data).toString());
        assertNull(detail.getProductShow());
        assertNull(detail.getVirus());
        assertEquals("popup-v", detail.getPopup());
    }
}
