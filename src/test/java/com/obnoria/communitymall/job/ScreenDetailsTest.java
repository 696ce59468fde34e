/*
 * Launches single screens against a stubbed backend and checks one display rule on each. The rules
 * cover the voice length label, the picture preview, deleting an address after a community change
 * and the used coupon label. Several list rows are also bound to another item, as recycling would
 * do. Shared helpers rebind a holder, build picked media and search a view tree, and the two shop
 * tests read one shared reply.
 */
package com.obnoria.communitymall.job;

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
import com.obnoria.communitymall.activity.home.ReleaseJobActivity;
import com.obnoria.communitymall.activity.mall.ShopListActivity;
import com.obnoria.communitymall.activity.order.LogActivity;
import com.obnoria.communitymall.activity.usercenter.DiscountActivity;
import com.obnoria.communitymall.activity.usercenter.DiscountVolumeTypeActivity;
import com.obnoria.communitymall.activity.usercenter.EditLocationActivity;
import com.obnoria.communitymall.activity.usercenter.LocationManagerActivity;
import com.obnoria.communitymall.activity.usercenter.SelectLocationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** Details of several screens, each checked on the screen that shows it. */
public class ScreenDetailsTest extends JobTest {

    /** The length label after a recording keeps every digit of seconds and minutes. */
    @Test
    public void voiceLengthLabel() {
        ReleaseJobActivity release = launch(ReleaseJobActivity.class, (Bundle) null);
        TextView label = release.findViewById(R.id.tvRecorderContent);
        // Registers each file's length in milliseconds, so the recorder callbacks below read 25000
        // ms and 725000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/tmp/a.wav"), new ShadowMediaPlayer.MediaInfo(25000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/tmp/b.wav"), new ShadowMediaPlayer.MediaInfo(725000, 0));

        release.recorderComplete("/tmp/a.wav");
        settle();
        // 25000 ms is 25 seconds, under a minute, so only the seconds part with its mark is shown.
        assertEquals("25\"", label.getText().toString());
        release.recorderComplete("/tmp/b.wav");
        settle();
        // 725000 ms is 725 seconds, that is 12 minutes and 5 seconds, and both parts must keep all
        // their digits.
        assertEquals("12' 5\"", label.getText().toString());
    }

    /** The preview of picked pictures shows those pictures, without the "add" cell. */
    @Test
    public void picturePreviewLeavesOutAddCell() {
        ReleaseJobActivity release = launch(ReleaseJobActivity.class, (Bundle) null);
        RecyclerView images = release.findViewById(R.id.rvImage);
        // Cell 0 is tapped first to open the gallery picker, which pickInGallery answers with two
        // pictures.
        tap(images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout));
        pickInGallery(Arrays.asList(picked("/tmp/p1.jpg"), picked("/tmp/p2.jpg")));

        // After the pick, tapping cell 0 is expected to open the preview dialog that is searched
        // below.
        tap(images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout));

        // find walks the dialog's view tree to the first pager; two pages means the two pictures
        // and no add cell.
        ViewPager pager = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, pager.getAdapter().getCount());
    }

    /** Deleting an address after picking another community deletes that address. */
    @Test
    public void deleteAfterCommunityPickSendsAddressId() throws Exception {
        // The GET and DELETE replies share one path and are told apart by the method prefix in the
        // key; the community search answers with a community whose id, p2, differs from the
        // address id.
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
        // Sending the search action runs the query, and settle lets the reply reach the list
        // before its first row is tapped.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        tap(((RecyclerView) select.findViewById(R.id.reContent)).findViewHolderForAdapterPosition(0).itemView);
        returnTo(edit, select);
        assertEquals("Oak Yard", ((TextView) edit.findViewById(R.id.tvArea)).getText().toString());

        tap(edit.findViewById(R.id.btn_title_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));

        // The last call on the address path is the delete, and its id must still be the address id
        // a1, not the picked community p2.
        assertEquals("a1", backend.last("member/userCenter/address").query.get("id"));
    }

    /** The coupons on the "used" tab are labelled used. */
    @Test
    public void usedCouponsLabelledUsed() throws Exception {
        backend("{\"member/userCenter/discounts\": {\"code\": 200, \"msg\": \"\", \"data\": {\"total\": 1, \"list\": [{\"shopName\": \"Tea House\","
                + " \"discountsList\": [{\"name\": \"5 off\", \"money\": 5}]}]}}}");
        signIn();
        community("p1", "c1", "m1", "Maple Court");
        tap(launch(DiscountVolumeTypeActivity.class, (Bundle) null).findViewById(R.id.rvGoods));
        DiscountActivity coupons = follow(DiscountActivity.class);
        // withText finds the tab titled used inside the indicator; its page is read below as index
        // 1 of the pager.
        tap(withText(coupons.findViewById(R.id.magic_indicator), "已使用"));

        ViewPager pager = coupons.findViewById(R.id.viewPager);
        View page = page(pager, 1);
        // Each shop row nests its own list of coupons, so the coupon is reached through two levels
        // of holders.
        View shop = ((RecyclerView) page.findViewById(R.id.rvContent)).findViewHolderForAdapterPosition(0).itemView;
        View coupon = ((RecyclerView) shop.findViewById(R.id.rvChildContent)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已使用", ((TextView) coupon.findViewById(R.id.tvReceive)).getText().toString());
    }

    /** The order log's line shows again on a row recycled from the last one. */
    @Test
    public void orderLogLineBackOnRecycledRow() throws Exception {
        // Three log entries, so position 2 is the last row.
        backend("{\"userIndent/findIndentFlowLogList\": {\"code\": 200, \"msg\": \"\", \"data\": [{\"content\": \"paid\"},"
                + " {\"content\": \"sent\"}, {\"content\": \"done\"}]}}");
        signIn();
        Bundle extras = new Bundle();
        extras.putString("id", "o1");
        RecyclerView log = launch(LogActivity.class, extras).findViewById(R.id.rvContent);
        // Binding item 2 onto its own row hides the line, as it is the last entry.
        assertEquals(View.GONE, rebind(log, 2, 2).findViewById(R.id.vLine).getVisibility());

        // Binding item 1 into that same row must show the line again, so the bind has to set
        // visibility in both directions.
        assertEquals(View.VISIBLE, rebind(log, 2, 1).findViewById(R.id.vLine).getVisibility());
    }

    /**
     * Two shops: the first has no discounts or goods, the second has two discount tags and three
     * goods; both shop tests below read this reply.
     */
    private static final String SHOPS = "{\"product/searchGoodsList\": {\"code\": 200, \"msg\": \"\", \"data\": {\"total\": 2, \"list\": ["
            + "{\"shopId\": \"s1\", \"nickname\": \"Plain\", \"distance\": 100},"
            + " {\"shopId\": \"s2\", \"nickname\": \"Deals\", \"distance\": 200, \"discounts\": \"5 off,gift\","
            + " \"goodsList\": [{\"name\": \"a\"}, {\"name\": \"b\"}, {\"name\": \"c\"}]}]}}}";

    /** A shop row recycled from a shop without discounts shows its own discount tags. */
    @Test
    public void shopRowShowsDiscountsAfterPlainRow() throws Exception {
        backend(SHOPS);
        community("p1", "c1", "m1", "Maple Court");
        RecyclerView list = launch(ShopListActivity.class, shopSearch()).findViewById(R.id.recyclerList);
        // Row 0 holds the plain shop, whose tag area is hidden but still takes its space.
        assertEquals(View.INVISIBLE, rebind(list, 0, 0).findViewById(R.id.tag).getVisibility());

        // Binding the second shop into that row must make its tags visible again.
        assertEquals(View.VISIBLE, rebind(list, 0, 1).findViewById(R.id.tag).getVisibility());
    }

    /** Binding a shop row again keeps its goods strip at three goods and one more tile. */
    @Test
    public void shopGoodsStripSameOnRebind() throws Exception {
        backend(SHOPS);
        community("p1", "c1", "m1", "Maple Court");
        RecyclerView list = launch(ShopListActivity.class, shopSearch()).findViewById(R.id.recyclerList);
        View row = rebind(list, 1, 1);
        // Three goods plus one extra tile make four, and binding the same item again must not add
        // more tiles.
        assertEquals(4, ((RecyclerView) row.findViewById(R.id.rvContent)).getAdapter().getItemCount());
    }

    /**
     * Search extras with the key tea, used to launch the shop list in both shop tests.
     */
    private static Bundle shopSearch() {
        Bundle extras = new Bundle();
        extras.putString("key", "tea");
        return extras;
    }

    /** Binds the item at position {@code to} into the row now showing {@code from}, as recycling does. */
    @SuppressWarnings("unchecked")
    private static View rebind(RecyclerView list, int from, int to) {
        // Only rows already laid out have a holder here, so from must be a position that is on
        // screen.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(from);
        // bindViewHolder binds into the existing row without creating a new one, so anything left
        // from the previous item stays unless the adapter resets it.
        list.getAdapter().bindViewHolder(holder, to);
        return holder.itemView;
    }

    private static LocalMedia picked(String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        // The same path is set both as the path and as the Android Q path.
        media.setAndroidQToPath(path);
        return media;
    }

    /**
     * Depth-first search that checks the view itself first and then each child in order. It
     * returns the first match, or null when the tree has none.
     */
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
