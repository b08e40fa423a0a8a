/*
 * Holds the logged-in user's profile as Gson fills it from the login reply's "data", with field
 * names matching the JSON keys. Only uid, uname, headimg, email, phone, rank and study_time have
 * setters; token is read-only.
 */
package com.ixneren.dxkt.modules.personal.domain;

public class User {
    private int uid;
    private String token;
    private String uname;
    private String headimg;
    private String email;
    private String phone;
    private String rank;
    /**
     * Default 0 if the reply has no such key.
     */
    private int study_time;

    public int getUid() {
        return uid;
    }

    /**
     * Gives the uid as text for requests; an absent uid yields "0".
     */
    public String getUidString() {
        return String.valueOf(uid);
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getStudy_time() {
        return study_time;
    }

    public void setStudy_time(int study_time) {
        this.study_time = study_time;
    }
}
