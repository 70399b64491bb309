/*
 * Types the login envelope's value as DataBean, which holds the user's ids, account, names, avatar
 * address and session token. UserBeanUtils stores it as JSON in preferences and reads it back with
 * fastjson.
 */
package com.xin.common.user;

import com.xin.common.keep.http.bean.BaseBeanT;

import java.io.Serializable;

/** The login answer: the envelope whose value is the user. */
public class UserBean extends BaseBeanT<UserBean.DataBean> {

    /**
     * Serializable, so it can travel in an Intent extra or a Bundle.
     */
    public static class DataBean implements Serializable {
        private String userId;
        private String account;
        private String accountType;
        private String nickName;
        private String avatarUrl;
        private String easemobAccount;
        /** The session token the server gave at login; sent with every request. */
        private String authInfo;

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

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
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

        public void setEasemobAccount(String easemobAccount) {
            this.easemobAccount = easemobAccount;
        }

        /**
         * UserBeanUtils.getAuthInfo turns a null token into an empty string before it is sent.
         */
        public String getAuthInfo() {
            return authInfo;
        }

        public void setAuthInfo(String authInfo) {
            this.authInfo = authInfo;
        }
    }
}
