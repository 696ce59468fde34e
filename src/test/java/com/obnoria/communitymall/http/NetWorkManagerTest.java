package com.obnoria.communitymall.http;

import android.content.Context;


import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communitymall.entity.UserEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetWorkManagerTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start("{\"app/getLoginUserInfo\": {\"code\": 200, \"msg\": \"ok\","
                + " \"data\": {\"id\": \"u7\", \"nickname\": \"Lin\", \"money\": 12.5}}}");
        backend.useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    private HttpService service() {
        Context context = RuntimeEnvironment.getApplication();
        return NetWorkManager.getInstance(context).retrofit.create(HttpService.class);
    }

    @Test
    public void signedRequestReachesTheServerAndParses() throws Exception {
        SharedPreferencesUtils.setParam("token", "tk-1");

        // blockingFirst waits on the test's thread for the first reply, so a failed request throws
        // here.
        HttpResult<UserEntity> result = service().getUserInfo().blockingFirst();

        assertTrue(result.isSuccess());
        assertEquals("u7", result.getData().getId());
        assertEquals("Lin", result.getData().getNickname());
        // compareTo ignores scale, so 12.5 and 12.50 count as equal where equals would not.
        assertEquals(0, result.getData().getMoney().compareTo(new java.math.BigDecimal("12.5")));
        BackendStandIn.Call call = backend.last("app/getLoginUserInfo");
        assertEquals("tk-1", call.headers.get("token"));
        assertEquals("1", call.headers.get("api-version"));
        String stamp = call.headers.get("timestamp");
        // The timestamp is taken from the request itself, so the check does not depend on the
        // clock; apisecret must be MD5 applied twice to the timestamp plus the salt, each step as
        // lowercase hex.
        assertEquals(md5(md5(stamp + "YOUR_API_SALT")), call.headers.get("apisecret"));
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the digest positive, and %032x pads back the leading zeros BigInteger
        // drops, giving 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
