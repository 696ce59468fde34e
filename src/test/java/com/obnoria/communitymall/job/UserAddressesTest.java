/*
 * Tests the address list of the saved community p1. The list is opened from the user centre,
 * another address is made the default, and an address is edited with a place picked near a fixed
 * position. An address is also deleted, an in-range one is picked for a demand, and a new address
 * goes through its field checks. Replies come from ADDRESSES and PLACES plus a save result set for
 * each test. Some tests count backend.calls() before an action, so that requestsAfter shows only
 * what that action sent. pickPlace, openAddresses and editFirst are the shared steps, and each one
 * ends on the screen it reached.
 */
package com.obnoria.communitymall.job;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.home.ReleaseJobActivity;
import com.obnoria.communitymall.activity.usercenter.EditLocationActivity;
import com.obnoria.communitymall.activity.usercenter.LocationManagerActivity;
import com.obnoria.communitymall.activity.usercenter.SelectLocationActivity;
import com.obnoria.communitymall.activity.usercenter.UserCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The addresses of the current community, opened from the user centre or picked for a demand. */
public class UserAddressesTest extends UserJobTest {

    /**
     * Holds two addresses in plot p1: a1 is the default and in range, while a2 is neither, which
     * the default and range tests rely on.
     */
    private static final String ADDRESSES = "\"member/userCenter/address\": {\"code\": 200, \"msg\": \"\", \"data\": ["
            + "{\"id\": \"a1\", \"plotId\": \"p1\", \"plotName\": \"Riverside Garden\", \"contactName\": \"Mei Lin\", "
            + "\"contactPhone\": \"13800138000\", \"address\": \"Block 3, Room 502\", \"defaultAddress\": 1, \"inRange\": 1},"
            + "{\"id\": \"a2\", \"plotId\": \"p1\", \"plotName\": \"Riverside Garden\", \"contactName\": \"Bo Chen\", "
            + "\"contactPhone\": \"13900139000\", \"address\": \"Block 9, Room 101\", \"defaultAddress\": 0, \"inRange\": 0}]}";

    /**
     * Holds a single nearby place, p2, so the picker's first row is Maple Court.
     */
    private static final String PLACES = "\"userUnify/findPlotInfoListApp\": {\"code\": 200, \"msg\": \"\", "
            + "\"data\": [{\"plotId\": \"p2\", \"name\": \"Maple Court\", "
            + "\"address\": \"88 Maple Road\", \"distance\": 350}]}";

    /** Taps the community field, picks the first place near the position and comes back. */
    private void pickPlace(EditLocationActivity edit) {
        tap(edit.findViewById(R.id.tvArea));
        SelectLocationActivity places = follow(SelectLocationActivity.class);
        View place = row((RecyclerView) places.findViewById(R.id.reContent), 0);
        assertEquals("Maple Court", text(place, R.id.tvName));
        tap(place);
        // returnTo brings the edit screen back showing the picked place, which later saves send as
        // plotId p2.
        returnTo(edit, places);
    }

    private LocationManagerActivity openAddresses() {
        UserCenterActivity centre = openUserCentre();
        tap(centre.findViewById(R.id.reLocation));
        return follow(LocationManagerActivity.class);
    }

    private EditLocationActivity editFirst(LocationManagerActivity addresses) {
        tap(row((RecyclerView) addresses.findViewById(R.id.rvContent), 0).findViewById(R.id.tvEdit));
        return follow(EditLocationActivity.class);
    }

    @Test
    public void listsSetsDefaultAndEditsWithAPlacePickedNearby() throws Exception {
        backend("{" + USER + ", " + ADDRESSES + ", \"PUT member/userCenter/address\": " + OK + ", "
                + "\"POST member/userCenter/address\": " + OK + ", " + PLACES + "}");
        signIn();
        standAt(31.23, 121.47);
        LocationManagerActivity addresses = openAddresses();
        // The list is requested for the saved community's plot.
        assertEquals("p1", backend.last("member/userCenter/address").query.get("plotId"));
        RecyclerView list = addresses.findViewById(R.id.rvContent);
        View first = row(list, 0);
        assertEquals("Mei Lin", text(first, R.id.tvUserName));
        assertEquals("地址：Block 3, Room 502", text(first, R.id.tvAddress));
        assertTrue(((CheckedTextView) first.findViewById(R.id.ctDefault)).isChecked());
        // Row 1 is a2, and its inRange 0 makes the imStatus view show.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.imStatus).getVisibility());

        // Counts the calls so far, so requestsAfter sees only what the default tap sends: a PUT
        // with id a2 in the query, then one GET that reloads the list.
        int listed = backend.calls().size();
        tap(row(list, 1).findViewById(R.id.ctDefault));
        assertEquals("a2", last("PUT", "member/userCenter/address").query.get("id"));
        assertEquals(Arrays.asList("PUT member/userCenter/address", "GET member/userCenter/address"),
                requestsAfter(listed));

        EditLocationActivity edit = editFirst(addresses);
        assertEquals("修改地址", text(edit, R.id.lib_title_text));
        // The edit screen opens prefilled from a1, including its plot name.
        assertEquals("Riverside Garden", text(edit, R.id.tvArea));
        pickPlace(edit);
        Map<String, String> near = backend.last("userUnify/findPlotInfoListApp").query;
        // The nearby search carries the position set by standAt, as text.
        assertEquals("31.23", near.get("lat"));
        assertEquals("121.47", near.get("lon"));
        assertEquals("Maple Court", text(edit, R.id.tvArea));
        EditText street = edit.findViewById(R.id.etAddress);
        // Clears the prefilled street first, so the saved address is exactly the typed text.
        street.setText("");
        type(street, "Tower 2, Room 1203");
        tap(edit.findViewById(R.id.btnRelease));

        // The save is a POST carrying id a1, the new plot and street, and a1's unchanged contact
        // details and default flag 1.
        Map<String, String> saved = backend.last("member/userCenter/address").form;
        assertEquals("a1", saved.get("id"));
        assertEquals("p2", saved.get("plotId"));
        assertEquals("Tower 2, Room 1203", saved.get("address"));
        assertEquals("Mei Lin", saved.get("contactName"));
        assertEquals("13800138000", saved.get("contactPhone"));
        assertEquals("1", saved.get("defaultAddress"));
        assertEquals("保存成功", lastToast());
        // Coming back from the edit screen reloads the list with a single GET and sends nothing
        // else.
        int calls = backend.calls().size();
        returnTo(addresses, edit);
        assertEquals(Collections.singletonList("GET member/userCenter/address"), requestsAfter(calls));
    }

    @Test
    public void anAddressIsDeletedFromItsEditScreen() throws Exception {
        backend("{" + USER + ", " + ADDRESSES + ", \"DELETE member/userCenter/address\": " + OK + "}");
        signIn();
        LocationManagerActivity addresses = openAddresses();
        EditLocationActivity edit = editFirst(addresses);

        // On the edit screen, the title bar's right button deletes after a confirm dialog.
        tap(edit.findViewById(R.id.btn_title_right));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除当前地址？", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_title));
        tap(confirm.findViewById(R.id.btn_ok));

        // The delete names the address by its id in the query.
        assertEquals("a1", last("DELETE", "member/userCenter/address").query.get("id"));
        assertEquals("删除成功", lastToast());
        // The server now answers an empty list, as after deleting the only address.
        backend.put("member/userCenter/address", ok("[]"));
        // The list reloads on return, and the empty reply leaves it with no rows.
        returnTo(addresses, edit);
        assertEquals("GET", backend.last("member/userCenter/address").method);
        assertEquals(0, ((RecyclerView) addresses.findViewById(R.id.rvContent)).getAdapter().getItemCount());
    }

    @Test
    public void aDemandTakesTheAddressPickedInRange() throws Exception {
        backend("{" + USER + ", " + ADDRESSES + "}");
        signIn();
        // The demand screen is reached from the home screen, which needs the saved community
        // first.
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        tap(home.findViewById(R.id.btnRelease));
        ReleaseJobActivity demand = follow(ReleaseJobActivity.class);
        tap(demand.findViewById(R.id.rlAddressAdd));
        LocationManagerActivity addresses = follow(LocationManagerActivity.class);
        RecyclerView list = addresses.findViewById(R.id.rvContent);

        // Row 1 is a2 with inRange 0, so it is refused with a toast and the picker stays open. Row
        // 0 (a1) is then taken, and the picker closes.
        tap(row(list, 1));
        assertEquals("该地址超出范围", lastToast());
        assertFalse(addresses.isFinishing());
        tap(row(list, 0));
        returnTo(demand, addresses);

        // The demand now shows a1's contact and street in its visible address block.
        assertEquals(View.VISIBLE, demand.findViewById(R.id.linAddress).getVisibility());
        assertEquals("Mei Lin", text(demand, R.id.tvUserName));
        assertEquals("地址：Block 3, Room 502", text(demand, R.id.tvAddress));
    }

    @Test
    public void aNewAddressIsCheckedFieldByFieldAndARefusedSaveShowsWhy() throws Exception {
        // The save reply is a code-500 refusal with a msg, to check that the screen shows the msg
        // and stays open.
        backend("{" + USER + ", " + ADDRESSES + ", " + PLACES + ", \"POST member/userCenter/address\": "
                + "{\"code\": 500, \"msg\": \"地址数量已达上限\", \"data\": null}}");
        signIn();
        standAt(31.23, 121.47);
        LocationManagerActivity addresses = openAddresses();
        tap(addresses.findViewById(R.id.btn_title_right));
        EditLocationActivity add = follow(EditLocationActivity.class);
        assertEquals("添加地址", text(add, R.id.lib_title_text));
        View save = add.findViewById(R.id.btnRelease);

        // The checks run in a fixed order, and each tap reports only the first one that fails:
        // contact, phone, phone format, community, then street.
        tap(save);
        assertEquals("请输入联系人", lastToast());
        type((EditText) add.findViewById(R.id.etUserName), "Mei Lin");
        tap(save);
        assertEquals("请输入联系电话", lastToast());
        // Seven digits fail the format check. Typing 8000 onto them makes the eleven-digit
        // 13800138000, which passes and moves the error on to the community.
        type((EditText) add.findViewById(R.id.etUserPhone), "1380013");
        tap(save);
        assertEquals("请输入正确的联系电话", lastToast());
        type((EditText) add.findViewById(R.id.etUserPhone), "8000");
        tap(save);
        assertEquals("请选择所在小区", lastToast());
        pickPlace(add);
        tap(save);
        assertEquals("请输入详细地址", lastToast());
        // No POST is sent while any check fails.
        assertTrue(calls("POST", "member/userCenter/address").isEmpty());

        type((EditText) add.findViewById(R.id.etAddress), "Tower 2, Room 1203");
        tap(save);
        Map<String, String> sent = last("POST", "member/userCenter/address").form;
        // A new address is sent with no id, the picked plot p2 and default flag 0.
        assertNull(sent.get("id"));
        assertEquals("p2", sent.get("plotId"));
        assertEquals("0", sent.get("defaultAddress"));
        // The server's msg is shown verbatim, and the add screen does not finish.
        assertEquals("地址数量已达上限", lastToast());
        assertFalse(add.isFinishing());
    }
}
