/*
 * Serializable so that ShareActivity can receive it whole through getSerializableExtra under
 * ExtraShareData. share builds the WeChat message only from the url, title and description read
 * here.
 */
package com.xin.social.share;

import java.io.Serializable;

/** What ShareActivity shares: a web page (url) with its title, description and picture. */
public class ShareData implements Serializable {

    private String app_name;
    private String share_title;
    private String share_desc;
    private String share_image;
    /**
     * WeChat opens this as the shared page's address; whatever is set here, including null, goes
     * straight into the WXWebpageObject.
     */
    private String share_url;

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
