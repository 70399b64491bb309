/*
 * Holds one nickname string behind a plain getter and setter.
 */
package com.rendanex.sy.beans;

public class UserInfoWxBean {

    String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
