package com.obnoria.communitymall.job;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.entity.LocalMedia;
import com.obnoria.communitymall.JobTest;
import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.MainActivity;
import com.obnoria.communitymall.activity.forum.ForumActivity;
import com.obnoria.communitymall.activity.forum.ForumDetailsActivity;
import com.obnoria.communitymall.activity.home.LocationActvity;
import com.obnoria.communitymall.activity.home.ReleaseJobActivity;
import com.obnoria.communitymall.activity.mall.ShopCarActivity;
import com.obnoria.communitymall.activity.mall.ShopDetailsActivity;
import com.obnoria.communitymall.activity.mall.ShopListActivity;
import com.obnoria.communitymall.activity.order.LogActivity;
import com.obnoria.communitymall.activity.service.ServiceShopListActivity;
import com.obnoria.communitymall.activity.usercenter.DiscountActivity;
import com.obnoria.communitymall.activity.usercenter.DiscountVolumeTypeActivity;
import com.obnoria.communitymall.activity.usercenter.EditLocationActivity;
import com.obnoria.communitymall.activity.usercenter.LocationManagerActivity;
import com.obnoria.communitymall.activity.usercenter.SelectLocationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The slips of issue 10, each seen on the screen that shows it. */
public class SlipsTest extends JobTest {

    /** Slip 8: a pull on the community picker reloads the list and the header goes away again. */
    @Test
    public void communityPickerRefreshEnds() throws Exception {
        backend("{\"userUnify/findPlotInfoListApp\": {\"code\": 200, \"msg\": \"\", \"data\": [{\"plotId\": \"p1\", \"name\": \"Maple Court\"}]}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        community("p1", "c1", "m1", "Maple Court");
        tap(launch(MainActivity.class, (Bundle) null).findViewById(R.id.tvLocation));
        LocationActvity picker = follow(LocationActvity.class);
        ViewGroup refresh = picker.findViewById(R.id.refreshLayout);
        int before = backend.calls().size();

        pullDown(refresh);

        assertEquals(before + 1, backend.calls().size());
        assertNotNull("the header still shows the refresh running", withText(refresh, "下拉可以刷新"));
    }

    /** Slip 1: the length label after a recording keeps every digit of seconds and minutes. */
    @Test
    public void voiceLengthLabel() {
        ReleaseJobActivity release = launch(ReleaseJobActivity.class, (Bundle) null);
        TextView label = release.findViewById(R.id.tvRecorderContent);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/tmp/a.wav"), new ShadowMediaPlayer.MediaInfo(25000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/tmp/b.wav"), new ShadowMediaPlayer.MediaInfo(725000, 0));

        release.recorderComplete("/tmp/a.wav");
        settle();
        assertEquals("25\"", label.getText().toString());
        release.recorderComplete("/tmp/b.wav");
        settle();
        assertEquals("12' 5\"", label.getText().toString());
    }

    /** Slip 6: the preview of picked pictures shows those pictures, without the "add" cell. */
    @Test
    public void picturePreviewLeavesOutAddCell() {
        ReleaseJobActivity release = launch(ReleaseJobActivity.class, (Bundle) null);
        RecyclerView images = release.findViewById(R.id.rvImage);
        tap(images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout));
        pickInGallery(Arrays.asList(picked("/tmp/p1.jpg"), picked("/tmp/p2.jpg")));

        tap(images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout));

        ViewPager pager = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, pager.getAdapter().getCount());
    }

    /** Slip 7: a quantity typed in the cart's dialog updates the total and the checkout count. */
    @Test
    public void cartTotalFollowsTypedQuantity() throws Exception {
        backend("{\"shopTrolley/getShopTrolleyList\": {\"code\": 200, \"msg\": \"\", \"data\": [{\"id\": \"t1\","
                + " \"spuName\": \"Tea\", \"buyNum\": 1, \"stock\": 10, \"skuState\": 1, \"spuState\": 1, \"price\": 12.5}]},"
                + " \"PUT shopTrolley/trolley\": {\"code\": 200, \"msg\": \"\", \"data\": \"\"}}");
        signIn();
        Bundle extras = new Bundle();
        extras.putString("id", "s1");
        ShopCarActivity cart = launch(ShopCarActivity.class, extras);
        View row = ((RecyclerView) cart.findViewById(R.id.recyclerList)).findViewHolderForAdapterPosition(0).itemView;
        tap(row.findViewById(R.id.layout));
        assertEquals("去结算(1)", ((TextView) cart.findViewById(R.id.btnAccounts)).getText().toString());

        tap(row.findViewById(R.id.et_sku_quantity_input));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_sku_quantity_input)).setText("3");
        tap(dialog.findViewById(R.id.btnOk));

        assertEquals("3", backend.last("shopTrolley/trolley").query.get("buyNum"));
        assertEquals("￥37.50", ((TextView) cart.findViewById(R.id.tvTotalPrice)).getText().toString());
        assertEquals("去结算(3)", ((TextView) cart.findViewById(R.id.btnAccounts)).getText().toString());
    }

    /** Slip 11: deleting an address after picking another community deletes that address. */
    @Test
    public void deleteAfterCommunityPickSendsAddressId() throws Exception {
        backend("{\"member/userCenter/address\": {\"code\": 200, \"msg\": \"\", \"data\": [{\"id\": \"a1\", \"plotId\": \"p1\","
                + " \"plotName\": \"Maple Court\", \"contactName\": \"Li\", \"address\": \"1-101\"}]},"
                + " \"userUnify/findPlotInfoListApp\": {\"code\": 200, \"msg\": \"\", \"data\": [{\"id\": \"p2\", \"plotId\": \"p2\", \"name\": \"Oak Yard\"}]},"
                + " \"DELETE member/userCenter/address\": {\"code\": 200, \"msg\": \"\", \"data\": \"\"}}");
        signIn();
        community("p1", "c1", "m1", "Maple Court");
        LocationManagerActivity addresses = launch(LocationManagerActivity.class, new Bundle());
        tap(((RecyclerView) addresses.findViewById(R.id.rvContent)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvEdit));
        EditLocationActivity edit = follow(EditLocationActivity.class);
        tap(edit.findViewById(R.id.tvArea));
        SelectLocationActivity select = follow(SelectLocationActivity.class);
        EditText search = select.findViewById(R.id.etSerch);
        search.setText("Oak");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        tap(((RecyclerView) select.findViewById(R.id.reContent)).findViewHolderForAdapterPosition(0).itemView);
        returnTo(edit, select);
        assertEquals("Oak Yard", ((TextView) edit.findViewById(R.id.tvArea)).getText().toString());

        tap(edit.findViewById(R.id.btn_title_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));

        assertEquals("a1", backend.last("member/userCenter/address").query.get("id"));
    }

    /** Slip 9: the coupons on the "used" tab are labelled used. */
    @Test
    public void usedCouponsLabelledUsed() throws Exception {
        backend("{\"member/userCenter/discounts\": {\"code\": 200, \"msg\": \"\", \"data\": {\"total\": 1, \"list\": [{\"shopName\": \"Tea House\","
                + " \"discountsList\": [{\"name\": \"5 off\", \"money\": 5}]}]}}}");
        signIn();
        community("p1", "c1", "m1", "Maple Court");
        tap(launch(DiscountVolumeTypeActivity.class, (Bundle) null).findViewById(R.id.rvGoods));
        DiscountActivity coupons = follow(DiscountActivity.class);
        tap(withText(coupons.findViewById(R.id.magic_indicator), "已使用"));

        ViewPager pager = coupons.findViewById(R.id.viewPager);
        View page = page(pager, 1);
        View shop = ((RecyclerView) page.findViewById(R.id.rvContent)).findViewHolderForAdapterPosition(0).itemView;
        View coupon = ((RecyclerView) shop.findViewById(R.id.rvChildContent)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已使用", ((TextView) coupon.findViewById(R.id.tvReceive)).getText().toString());
    }

    /** Slip 12: the order log's line shows again on a row recycled from the last one. */
    @Test
    public void orderLogLineBackOnRecycledRow() throws Exception {
        backend("{\"userIndent/findIndentFlowLogList\": {\"code\": 200, \"msg\": \"\", \"data\": [{\"content\": \"paid\"},"
                + " {\"content\": \"sent\"}, {\"content\": \"done\"}]}}");
        signIn();
        Bundle extras = new Bundle();
        extras.putString("id", "o1");
        RecyclerView log = launch(LogActivity.class, extras).findViewById(R.id.rvContent);
        assertEquals(View.GONE, rebind(log, 2, 2).findViewById(R.id.vLine).getVisibility());

        assertEquals(View.VISIBLE, rebind(log, 2, 1).findViewById(R.id.vLine).getVisibility());
    }

    /** Slip 2: a service row recycled from a row with tags shows none when its own has none. */
    @Test
    public void serviceRowDropsOtherRowsTags() throws Exception {
        backend("{\"product/searchServerList\": {\"code\": 200, \"msg\": \"\", \"data\": {\"total\": 2, \"list\": ["
                + "{\"id\": \"g1\", \"name\": \"Clean\", \"tags\": \"fast,tidy\"}, {\"id\": \"g2\", \"name\": \"Fix\"}]}}}");
        community("p1", "c1", "m1", "Maple Court");
        Bundle extras = new Bundle();
        extras.putString("key", "c");
        RecyclerView list = launch(ServiceShopListActivity.class, extras).findViewById(R.id.recyclerList);
        assertEquals(2, ((ViewGroup) rebind(list, 0, 0).findViewById(R.id.tag)).getChildCount());

        assertEquals(0, ((ViewGroup) rebind(list, 0, 1).findViewById(R.id.tag)).getChildCount());
    }

    private static final String SHOPS = "{\"product/searchGoodsList\": {\"code\": 200, \"msg\": \"\", \"data\": {\"total\": 2, \"list\": ["
            + "{\"shopId\": \"s1\", \"nickname\": \"Plain\", \"distance\": 100},"
            + " {\"shopId\": \"s2\", \"nickname\": \"Deals\", \"distance\": 200, \"discounts\": \"5 off,gift\","
            + " \"goodsList\": [{\"name\": \"a\"}, {\"name\": \"b\"}, {\"name\": \"c\"}]}]}}}";

    /** Slip 3: a shop row recycled from a shop without discounts shows its own discount tags. */
    @Test
    public void shopRowShowsDiscountsAfterPlainRow() throws Exception {
        backend(SHOPS);
        community("p1", "c1", "m1", "Maple Court");
        RecyclerView list = launch(ShopListActivity.class, shopSearch()).findViewById(R.id.recyclerList);
        assertEquals(View.INVISIBLE, rebind(list, 0, 0).findViewById(R.id.tag).getVisibility());

        assertEquals(View.VISIBLE, rebind(list, 0, 1).findViewById(R.id.tag).getVisibility());
    }

    /** Slip 10: binding a shop row again keeps its goods strip at three goods and one more tile. */
    @Test
    public void shopGoodsStripSameOnRebind() throws Exception {
        backend(SHOPS);
        community("p1", "c1", "m1", "Maple Court");
        RecyclerView list = launch(ShopListActivity.class, shopSearch()).findViewById(R.id.recyclerList);
        View row = rebind(list, 1, 1);
        assertEquals(4, ((RecyclerView) row.findViewById(R.id.rvContent)).getAdapter().getItemCount());
    }

    private static Bundle shopSearch() {
        Bundle extras = new Bundle();
        extras.putString("key", "tea");
        return extras;
    }

    /** Slip 4: a review without pictures shows no pictures in a row recycled from one with them. */
    @Test
    public void reviewWithoutPicturesShowsNone() throws Exception {
        backend("{\"shopShow/findShopReviewList\": {\"code\": 200, \"msg\": \"\", \"data\": {\"total\": 2, \"list\": ["
                + "{\"content\": \"good\", \"createTime\": \"2024-01-02 10:00\", \"imgs\": \"https://img/a.jpg,https://img/b.jpg\"},"
                + " {\"content\": \"ok\", \"createTime\": \"2024-01-03 10:00\"}]}}}");
        community("p1", "c1", "m1", "Maple Court");
        Bundle extras = new Bundle();
        extras.putString("id", "s1");
        ShopDetailsActivity shop = launch(ShopDetailsActivity.class, extras);
        tap(withText(shop.findViewById(R.id.magic_indicator), "评价"));
        ViewPager pager = shop.findViewById(R.id.viewPager);
        RecyclerView reviews = page(pager, 1).findViewById(R.id.recyclerList);
        assertEquals(View.VISIBLE, rebind(reviews, 0, 0).findViewById(R.id.nineGridview).getVisibility());

        assertEquals(View.GONE, rebind(reviews, 0, 1).findViewById(R.id.nineGridview).getVisibility());
    }

    /** Slip 5: a post deleted from its details leaves the forum list, which is loaded again. */
    @Test
    public void forumListReloadsAfterDelete() throws Exception {
        backend("{\"member/forum/topic\": {\"code\": 200, \"msg\": \"\", \"data\": {\"typeList\": []}},"
                + " \"member/forum/post\": {\"code\": 200, \"msg\": \"\", \"data\": {\"total\": 2, \"list\": ["
                + "{\"id\": \"f1\", \"content\": \"Mine\", \"mine\": 1}, {\"id\": \"f2\", \"content\": \"Theirs\"}]}},"
                + " \"DELETE member/forum/post\": {\"code\": 200, \"msg\": \"\", \"data\": \"\"}}");
        signIn();
        community("p1", "c1", "m1", "Maple Court");
        ForumActivity forum = launch(ForumActivity.class, (Bundle) null);
        ViewPager pager = forum.findViewById(R.id.viewPager);
        RecyclerView posts = page(pager, 0).findViewById(R.id.rvContent);
        tap(posts.findViewHolderForAdapterPosition(0).itemView);
        ForumDetailsActivity details = follow(ForumDetailsActivity.class);
        tap(details.findViewById(R.id.rvReport));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDel));
        backend.put("member/forum/post", "{\"code\": 200, \"msg\": \"\", \"data\": {\"total\": 1, \"list\": [{\"id\": \"f2\", \"content\": \"Theirs\"}]}}");

        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));

        assertEquals("GET", backend.last("member/forum/post").method);
        assertEquals(1, posts.getAdapter().getItemCount());
        assertEquals("Theirs", ((TextView) posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvContent)).getText().toString());
    }

    /** Binds the item at position {@code to} into the row now showing {@code from}, as recycling does. */
    @SuppressWarnings("unchecked")
    private static View rebind(RecyclerView list, int from, int to) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(from);
        list.getAdapter().bindViewHolder(holder, to);
        return holder.itemView;
    }

    private static LocalMedia picked(String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setAndroidQToPath(path);
        return media;
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
