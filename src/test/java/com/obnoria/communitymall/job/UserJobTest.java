/*
 * Shared helpers for the user-centre tests: ready-made backend answers, the way into the user
 * centre, lookups over recorded requests and key-by-key typing. Subclasses build each backend
 * script as one JSON object from these pieces. USER and OSS are therefore key-value pairs, while
 * OK is a whole answer to be placed after a key.
 */
package com.obnoria.communitymall.job;

import android.os.Bundle;
import android.widget.EditText;


import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.usercenter.UserCenterActivity;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;


/**
 * Base of the user-centre job tests: the way in a user takes (the home screen's personal entry),
 * going back to the screen below as Android does, and the picture gallery's answer.
 */
public abstract class UserJobTest extends JobTest {

    /** The signed-in user, as app/getLoginUserInfo answers it. */
    protected static final String USER = "\"app/getLoginUserInfo\": {\"code\": 200, \"msg\": \"\", \"data\": "
            + "{\"id\": \"u1\", \"nickname\": \"Mei\", \"headImg\": \"\", \"sex\": \"0\", \"birthday\": \"1990-05-01\", "
            + "\"money\": 88.5, \"point\": 120}}";

    /** Upload credentials whose plain-http endpoint the proxy brings to the stand-in. */
    protected static final String OSS = "\"common/api/getOssInfo\": {\"code\": 200, \"msg\": \"\", \"data\": "
            + "{\"accessKeyId\": \"key\", \"accessKeySecret\": \"secret\", \"securityToken\": \"sts\", "
            + "\"endpoint\": \"http://oss.example.com\", \"bucketName\": \"bucket\"}}";

    /**
     * A bare success body, used as the answer for write requests.
     */
    protected static final String OK = "{\"code\": 200, \"msg\": \"\", \"data\": \"\"}";

    /** Opens the home screen of the saved community and taps its personal entry. */
    protected UserCenterActivity openUserCentre() {
        // Saving community p1 first is what makes later screens send plotId p1.
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        tap(home.findViewById(R.id.btnPersonal));
        return follow(UserCenterActivity.class);
    }

    /** The requests (method and path) the stand-in got after the first n. */
    protected List<String> requestsAfter(int n) {
        List<String> requests = new ArrayList<>();
        // subList(n, size) takes the calls from n onward. n equal to the size gives an empty list,
        // and an n beyond it throws.
        for (BackendStandIn.Call call : backend.calls().subList(n, backend.calls().size())) {
            requests.add(call.method + " " + call.path);
        }
        return requests;
    }

    /** The last request to this path whose query has this value, as a page of tabs asks. */
    protected BackendStandIn.Call lastAsking(String path, String key, String value) {
        List<BackendStandIn.Call> calls = backend.calls();
        // Searching backwards returns the newest match when a page asked more than once, such as
        // after a reload.
        for (int i = calls.size() - 1; i >= 0; i--) {
            // value.equals is used so that a call lacking the key, whose lookup gives null, simply
            // doesn't match.
            if (calls.get(i).path.equals(path) && value.equals(calls.get(i).query.get(key))) {
                return calls.get(i);
            }
        }
        // Throwing instead of returning null makes a missing request fail the test right at the
        // lookup.
        throw new AssertionError("no request to " + path + " with " + key + "=" + value);
    }

    /** Types text key by key, so the field's input filters see each key. */
    protected static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // Appending one char at a time to the Editable runs the field's input filters on each
            // key. This is how an amount filter gets to refuse the third decimal of 60.129.
            field.getText().append(c);
        }
    }
}
