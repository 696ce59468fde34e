/*
 * Builds the server replies the order tests script, and the steps that reach the order screens.
 * order(), orderPage() and details() return JSON strings that tests pass to backend().
 * openOrders() walks from a signed-in home screen to the order list. tabList() and button() find a
 * tab's list and a row's action button, and listStates() reads back the list requests the backend
 * recorded. picture() writes a real file for a gallery pick to hand over.
 */
package com.obnoria.communitymall.job;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.entity.LocalMedia;
import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.order.OrderListActivity;

import backend.BackendStandIn;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;


/**
 * Base of the order tests: order rows and details as the server sends them, the order list
 * reached from the home screen, and the gallery's and the uploads' part.
 */
public abstract class OrderTest extends JobTest {

    /** A successful reply to an action, with the message the app shows. */
    static String done(String msg) {
        // The reply is always code 200 with an empty data string; only msg varies.
        return "{\"code\": 200, \"msg\": \"" + msg + "\", \"data\": \"\"}";
    }

    /** The upload credentials the server hands out. */
    static final String OSS = ok("{\"accessKeyId\": \"key\", \"accessKeySecret\": \"secret\", \"securityToken\": \"sts\","
            + " \"endpoint\": \"http://oss.example.com\", \"bucketName\": \"bucket\"}");

    /** An order row of the list, with its state text and button codes. */
    static String order(String id, String type, String state, String buttons) {
        // Every row gets the same fixed fields and shopId "s7". Tests that blank the shop replace
        // the exact text "shopId": "s7", so the spacing here must not change.
        return "{\"id\": \"" + id + "\", \"type\": \"" + type + "\", \"stateTxt\": \"" + state + "\","
                + " \"showName\": \"Sparkle\", \"createTime\": \"2026-12-01 10:00\", \"sumMoney\": 61.5,"
                + " \"buttons\": \"" + buttons + "\", \"serverNickname\": \"Bob\", \"shopId\": \"s7\","
                + " \"stuffJson\": \"[]\"}";
    }

    static String orderPage(int total, String... orders) {
        // total is written as given, not counted from the rows, and the rows are joined inside the
        // list array.
        return ok("{\"total\": " + total + ", \"list\": [" + String.join(", ", orders) + "]}");
    }

    /** Signed in at home with a community, then the order entry. */
    protected OrderListActivity openOrders() {
        // Sign-in and the community are set before home is launched, so home opens already signed
        // in with a community. The order entry is then tapped and the started OrderListActivity is
        // followed.
        signIn();
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        tap(home.findViewById(R.id.btnOrder));
        return follow(OrderListActivity.class);
    }

    /** The list of the order tab at this position. */
    static RecyclerView tabList(OrderListActivity orders, int position) {
        // Takes the ViewPager page at this position and its rvContent list, so the page must
        // already exist.
        return page((ViewPager) orders.findViewById(R.id.viewPager), position).findViewById(R.id.rvContent);
    }

    /** The button with this label in the row. */
    static View button(View row, String label) {
        ViewGroup buttons = row.findViewById(R.id.linButton);
        // Only direct children of linButton are checked, each cast to TextView, and the first
        // whose text equals the label wins.
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (label.equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
                return buttons.getChildAt(i);
            }
        }
        // The error lists the labels that were found, to show which buttons the row did have.
        throw new AssertionError("no button " + label + " in " + texts(buttons));
    }

    /** The showState/pageNum of every order list request so far, in the order they were sent. */
    List<String> listStates() {
        List<String> states = new ArrayList<>();
        for (BackendStandIn.Call call : backend.calls()) {
            if (call.path.equals("userIndent/findIndentList")) {
                // A request with showState 2 and pageNum 1 gives "2/1", and a missing field shows
                // as "null".
                states.add(call.form.get("showState") + "/" + call.form.get("pageNum"));
            }
        }
        return states;
    }

    /** An order's details with its steps, the current one by code, and its buttons. */
    static String details(String id, String type, String flowState, String buttons, String more) {
        // more is pasted just before the closing brace, so it must be empty or start with a comma.
        // The step list is Placed (isEnd 1), Unpaid and Done, and flowState picks the current step
        // by its code.
        return ok("{\"id\": \"" + id + "\", \"type\": \"" + type + "\", \"flowState\": \"" + flowState + "\","
                + " \"buttons\": \"" + buttons + "\", \"flowStateList\": [{\"stateName\": \"Placed\", \"code\": \"placed\", \"isEnd\": 1},"
                + " {\"stateName\": \"Unpaid\", \"code\": \"unpaid\"}, {\"stateName\": \"Done\", \"code\": \"done\"}],"
                + " \"showName\": \"Sparkle\", \"sumMoney\": 28, \"serviceMoney\": 3, \"discountsMoney\": 2,"
                + " \"linkman\": \"Ann\", \"phone\": \"13900000000\", \"address\": \"8 River Road\", \"number\": \"NO123\","
                + " \"createTime\": \"2026-12-01 10:00\", \"payWay\": \"wechat\"" + more + "}");
    }

    /** A picture on the device with this content, as the gallery hands it back compressed. */
    static LocalMedia picture(String name, String content) throws Exception {
        // The file is written in the app's cache dir and both path and compress path point at it,
        // so deleting the compress path removes the only copy.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        return media;
    }
}
