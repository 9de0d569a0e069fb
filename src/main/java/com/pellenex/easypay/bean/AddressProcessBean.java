package com.pellenex.easypay.bean;

/**
 * A row of AddressProcessAdapter: a time and the contact's nick name.
 */
public class AddressProcessBean {
    //时间
    private long time;
    //昵称
    private String nickname;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
