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

    public BrannerBean() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public Object getXBannerUrl() {
        return img;
    }

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
