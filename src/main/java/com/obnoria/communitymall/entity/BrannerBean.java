/*
 * Read-only banner record implementing the banner library's BaseBannerInfo. It holds the image
 * plus the type, content and site strings that describe a tap, and any of them stays null when
 * absent.
 */
package com.obnoria.communitymall.entity;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

/**
 * A home-screen banner: its image, and what a tap opens (type, content, site).
 */
public class BrannerBean implements BaseBannerInfo {
    private String type;
    private String content;
    private String site;
    private String img;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getSite() {
        return site;
    }

    public String getImg() {
        return img;
    }
}
