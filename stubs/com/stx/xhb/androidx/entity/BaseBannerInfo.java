// Stand-in for XBanner's banner model interface (com.stx.xhb.androidx.entity.BaseBannerInfo,
// library com.github.xiaohaibin:XBanner), which no registry serves: the app's banner entities
// (BrannerBean, GoodsBannerEntity) implement it so XBanner.setBannerData accepts them.
package com.stx.xhb.androidx.entity;

/**
 * Empty here, while XBanner's BaseBannerInfo declares getXBannerUrl and getXBannerTitle.
 */
public interface BaseBannerInfo {
}
