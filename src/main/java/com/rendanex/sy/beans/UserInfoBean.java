package com.rendanex.sy.beans;

import com.xin.common.user.UserBean;

/**
 * A user's profile (User/UserManager/getUserInfo): the logged-in user's fields plus the level and
 * the bound WeChat account; also the base of the designer's profile.
 */
public class UserInfoBean extends UserBean.DataBean {

    private String levelName;
    /** null while no WeChat account is bound. */
    private String bindWxUUID;

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getBindWxUUID() {
        return bindWxUUID;
    }

    public void setBindWxUUID(String bindWxUUID) {
        this.bindWxUUID = bindWxUUID;
    }
}
