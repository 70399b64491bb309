package com.rendanex.sy.beans;

/** A user's profile (User/UserManager/getUserInfo); also the base of the designer's profile. */
public class UserInfoBean {

    private String userId;
    private String account;
    private String nickName;
    private String avatarUrl;
    private String levelName;
    /** null while no WeChat account is bound. */
    private String bindWxUUID;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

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
