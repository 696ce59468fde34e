/*
 * Holds the shared paths a user takes into the mall for the job tests. openMall saves a community
 * and taps the home's mall tile, and openShop goes on to the first nearby shop. openCart signs in
 * and taps that shop's cart, and openCheckout picks every cart row and checks out; each step
 * builds on the one before and uses follow() to reach the next screen. Backend answers are JSON
 * bodies keyed by path and joined by data(), and the tests' expected texts derive from the fixed
 * shop, cart and order preview bodies.
 */
package com.obnoria.communitymall.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.mall.ConfirmOrderActivity;
import com.obnoria.communitymall.activity.mall.MallHomeActivity;
import com.obnoria.communitymall.activity.mall.ShopCarActivity;
import com.obnoria.communitymall.activity.mall.ShopDetailsActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the mall's job tests share: the user's ways into the mall, its shops and a cart; answers
 * written inline; the texts a user sees, list rows, and the pull gestures of the refresh layouts.
 */
public abstract class MallTest extends JobTest {
    /** The mall home's one nearby shop, and that shop's page. */
    static final String NEARBY = ok("{'list':[{'shopId':'s1','nickname':'Green Grocer'}],'total':1}");
    /**
     * The shop has one discount, d1, and two categories; the first, Fresh, is the one whose goods
     * load when the page opens.
     */
    static final String SHOP = ok("{'shopInfo':{'nickname':'Green Grocer','notice':'Fresh pears today','star':8,"
            + "'businessTime':'08:00-20:00','address':'1 Main St','linkPhone':'555-0100','latitude':'30.5',"
            + "'longitude':'104.0'},'discountsList':[{'id':'d1','astrict':'20','money':5.5}],"
            + "'classifyList':[{'name':'Fresh'},{'name':'Frozen'}]}");
    /** A cart: two rows in stock, one sold out. */
    static final String CART = ok("[{'id':'t1','spuName':'Pear','specsJson':'[{`key`:`Size`,`value`:`Big`}]',"
            + "'buyNum':2,'stock':5,'skuState':1,'spuState':1,'price':3.5},"
            + "{'id':'t2','spuName':'Plum','buyNum':1,'stock':1,'skuState':1,'spuState':1,'price':2},"
            + "{'id':'t3','spuName':'Fig','buyNum':1,'stock':0,'skuState':1,'spuState':1,'price':4}]");

    /**
     * The user presses the keyboard's search key in the box, half a second after the app's last
     * accepted click, as tap() does (the app drops a second screen start within 500 ms).
     */
    protected static void pressSearchKey(EditText box) throws InterruptedException {
        aMoment();
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** From the home screen, with the community saved, the user taps the mall tile. */
    protected MallHomeActivity openMall() {
        // The community is saved before the home screen launches; tests later find its ids in
        // requests, such as m1 as communityId and p1 as plotId.
        community("p1", "c1", "m1", "Riverside Garden");
        MainActivity home = launch(MainActivity.class, (Bundle) null);
        tap(home.findViewById(R.id.ivMall));
        return follow(MallHomeActivity.class);
    }

    /** From the mall home, the user taps the first nearby shop. */
    protected ShopDetailsActivity openShop() {
        MallHomeActivity mall = openMall();
        // The first row is shop s1, the only one in NEARBY.
        tap(row((RecyclerView) mall.findViewById(R.id.listShop), 0));
        return follow(ShopDetailsActivity.class);
    }

    /**
     * Signed in, from the shop page with goods in its cart, the user taps the cart; the backend
     * answers the shop and its cart, and the pairs of key and body given.
     */
    protected ShopCarActivity openCart(String... more) throws Exception {
        // The count answer of four items is what lets the cart button open the cart; without a
        // count answer the shop page only toasts, as MallShopTest shows.
        List<String> all = new ArrayList<>(Arrays.asList("mallHome/findNearbyShopList", NEARBY,
                "shopShow/findShopInfoById", SHOP, "shopTrolley/getShopTrolleyList", CART,
                "shopTrolley/getShopTrolleyCount", ok("{'ids':'t1,t2,t3','countMoney':13,'buyCountNum':4}")));
        // The caller's pairs go after the defaults, adding answers for the screens the caller goes
        // on to.
        all.addAll(Arrays.asList(more));
        backend(data(all.toArray(new String[0])));
        signIn();
        ShopDetailsActivity shop = openShop();
        tap(shop.findViewById(R.id.layoutCar).findViewById(R.id.btnShopCar));
        return follow(ShopCarActivity.class);
    }

    /** The order preview of the cart's two rows, with a coupon, or with it and the default address. */
    static final String COUPON = ",'discountsList':[{'id':'d1','name':'Fruit coupon','money':5,'astrict':'15',"
            + "'scopeName':'Fruit','pastTime':'2030-01-01'}]";
    /**
     * Both previews are built once when the class loads; the second adds address a1 after the
     * coupon.
     */
    static final String PREVIEW = preview(COUPON);
    static final String PREVIEW_AT_ADDRESS = preview(COUPON + ",'address':{'id':'a1'}");

    /** The order preview of the cart's two picked rows, with more fields. */
    static String preview(String more) {
        // The figures add up: Pear 4 × 3.5 = 14, plus Plum 1 × 2 = 2, plus Pear's serviceMoney 1,
        // gives the initSumMoney of 17.
        return ok("{'initSumMoney':17,'isExempt':0,'productList':[{'shopId':'s1','shopName':'Green Grocer',"
                + "'spuName':'Pear','buyNum':4,'price':3.5,'serviceMoney':1},{'shopId':'s1','shopName':'Green Grocer',"
                + "'spuName':'Plum','buyNum':1,'price':2,'serviceMoney':0}]" + more + "}");
    }

    /** In the cart, the user picks every row and taps checkout; the backend also answers more. */
    protected ConfirmOrderActivity openCheckout(String preview, String... more) throws Exception {
        // The preview answers the checkout request; openCart puts its own shop and cart answers
        // before these.
        List<String> all = new ArrayList<>(Arrays.asList("userIndent/getClearingPageInfo", preview));
        all.addAll(Arrays.asList(more));
        ShopCarActivity cart = openCart(all.toArray(new String[0]));
        // cbAll picks every row of the cart before checkout.
        tap(cart.findViewById(R.id.cbAll));
        tap(cart.findViewById(R.id.btnAccounts));
        return follow(ConfirmOrderActivity.class);
    }

    /** The data file: pairs of key and body. */
    protected static String data(String... keysAndBodies) {
        // Keys are quoted but bodies go in as they are, so each body must already be JSON. For
        // example, data("a", "1", "b", "2") gives {"a": 1,"b": 2}. An odd number of arguments
        // fails with an index out of bounds on the last key.
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keysAndBodies.length; i += 2) {
            json.append(i == 0 ? "" : ",").append('"').append(keysAndBodies[i]).append("\": ")
                    .append(keysAndBodies[i + 1]);
        }
        return json.append('}').toString();
    }

    /** The screen the app asked to start last, which must be of this type, without starting it. */
    protected static Intent opened(Class<?> type) {
        // getNextStartedActivity removes the intent from the queue, so two calls check two
        // successive screens, and the screen itself is never created.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // The class name must match exactly, so a subclass of the expected screen fails.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
