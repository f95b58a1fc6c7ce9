/*
 * Checks the device parameter end to end: a Robolectric phone is given a known device id, DES(app,
 * key).getExparam() builds the parameter, and the test then reverses each layer itself (URL
 * decoding, MIME Base64 decoding and a DES decrypt) to find the id at the start.
 */
package com.jaldevio.sdk.android.util;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.net.URLDecoder;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reward claim's device parameter (DES), which the server checks. */
@RunWith(RobolectricTestRunner.class)
public class DesMd5Test {
    @Test
    public void exparamIsTheDeviceIdEncryptedWithTheKey() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reading the device id needs this permission, so it is granted before the shadowed
        // TelephonyManager is given the id on the next line.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        String key = "20240001";

        String exparam = new DES(app, key).getExparam();
        Cipher cipher = Cipher.getInstance(DES.ALGORITHM_DES);
        // DESKeySpec reads the first eight bytes, and the key string is exactly eight, so the key
        // and the IV are the same bytes.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())),
                new IvParameterSpec(key.getBytes()));
        // Undoes the outer layers in reverse: URL decoding first, then the MIME decoder, which
        // also tolerates line breaks in the Base64 text.
        byte[] secret = Base64.getMimeDecoder().decode(URLDecoder.decode(exparam, "UTF-8"));

        // Only the id and the underscore after it are pinned; whatever follows the underscore is
        // left unchecked.
        assertTrue(new String(cipher.doFinal(secret), "UTF-8").startsWith("860000000000001_"));
    }
}
