/*
 * Follows the path from the user centre to the coupon kinds and then to goods coupons, and checks
 * how DiscountActivity asks for its coupons and draws them. One discounts answer, a shop holding
 * one coupon, serves every tab. The tabs differ only in the type they send and in the state label
 * each coupon shows. Rows are nested: each shop row holds its own coupon list in rvChildContent.
 */
package com.obnoria.communitymall.job;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obnoria.communitymall.R;
import com.obnoria.communitymall.activity.usercenter.DiscountActivity;
import com.obnoria.communitymall.activity.usercenter.DiscountVolumeTypeActivity;
import com.obnoria.communitymall.activity.usercenter.UserCenterActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** My coupons, opened from the user centre: by kind, then in unused / used / expired tabs. */
public class UserCouponsTest extends UserJobTest {

    @Test
    public void goodsCouponsAreGroupedByShopInTheirTabs() throws Exception {
        backend("{" + USER + ", \"member/userCenter/discounts\": {\"code\": 200, \"msg\": \"\", \"data\": {\"total\": 1, "
                + "\"list\": [{\"shopName\": \"Fresh Mart\", \"discountsList\": [{\"money\": 10, \"astrict\": \"99\", "
                + "\"name\": \"Weekend deal\", \"scopeName\": \"All goods\", \"pastTime\": \"2024-12-31\"}]}]}}}");
        signIn();
        UserCenterActivity centre = openUserCentre();
        tap(centre.findViewById(R.id.rvDiscount));
        DiscountVolumeTypeActivity kinds = follow(DiscountVolumeTypeActivity.class);
        tap(kinds.findViewById(R.id.rvGoods));
        DiscountActivity coupons = follow(DiscountActivity.class);

        // type 0 is the tab shown first. plotId p1 comes from the community that openUserCentre
        // saves, and discountsType goods comes from the kind that was tapped.
        Map<String, String> asked = lastAsking("member/userCenter/discounts", "type", "0").query;
        assertEquals("goods", asked.get("discountsType"));
        assertEquals("p1", asked.get("plotId"));
        assertEquals("1", asked.get("pageNum"));
        ViewPager pager = coupons.findViewById(R.id.viewPager);
        View shop = row((RecyclerView) page(pager, 0).findViewById(R.id.rvContent), 0);
        assertEquals("Fresh Mart", text(shop, R.id.tvSellerName));
        View coupon = row((RecyclerView) shop.findViewById(R.id.rvChildContent), 0);
        // astrict 99 is built into the condition text.
        assertEquals("满99元可用", text(coupon, R.id.tvInfo));
        assertEquals("Weekend deal", text(coupon, R.id.tvScopeTitle));
        assertEquals("使用范围: All goods", text(coupon, R.id.tvScope));
        // The receive label follows the tab, not the data: the same coupon shows another label in
        // the expired tab.
        assertEquals("已领取", text(coupon, R.id.tvReceive));

        tap(withText(coupons.findViewById(R.id.magic_indicator), "已过期"));

        assertEquals(2, pager.getCurrentItem());
        // The call is kept only for its check, since it throws if the expired tab never asked with
        // type 2.
        lastAsking("member/userCenter/discounts", "type", "2");
        shop = row((RecyclerView) page(pager, 2).findViewById(R.id.rvContent), 0);
        coupon = row((RecyclerView) shop.findViewById(R.id.rvChildContent), 0);
        assertEquals("已过期", text(coupon, R.id.tvReceive));
    }
}
