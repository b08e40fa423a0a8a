/*
 * Holds one study time record: the kid, zid and jid ids and the studytime and endtime strings can
 * only be set, while videoFrom and videoTo can be both set and read.
 */
package com.mbachina.version.bean;

public class StudyTimeBean {
    private int kid;
    private int zid;
    private int jid;
    private String studytime;
    private String endtime;
    private String videoFrom;
    private String videoTo;

    public void setKid(int kid) { this.kid = kid; }
    public void setZid(int zid) { this.zid = zid; }
    public void setJid(int jid) { this.jid = jid; }
    public void setStudytime(String studytime) { this.studytime = studytime; }
    public void setEndtime(String endtime) { this.endtime = endtime; }
    public String getVideoFrom() { return videoFrom; }
    public void setVideoFrom(String videoFrom) { this.videoFrom = videoFrom; }
    public String getVideoTo() { return videoTo; }
    public void setVideoTo(String videoTo) { this.videoTo = videoTo; }
}
