/*
 * Holder describing one section video: course, chapter and section ids, chapter and section
 * numbers, section title, video id, a long named videoto and a needCheckZeroBuy flag. Being
 * Serializable, it can be put into an Intent or Bundle extra. Its fields are all strings or
 * primitives, so serialization needs nothing further. Getters and setters simply read and write
 * each field.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.io.Serializable;

public class PlayVideoBean implements Serializable {
    private String kid;
    private String chapterId;
    private String sectionId;
    private int chapterNum;
    private int sectionNum;
    private String sectionTitle;
    private String videoId;
    private long videoto;
    /**
     * An unset flag reads false, just as unset ints and the long read 0 and unset strings read
     * null.
     */
    private boolean needCheckZeroBuy;

    public String getKid() { return kid; }
    public void setKid(String kid) { this.kid = kid; }
    public String getChapterId() { return chapterId; }
    public void setChapterId(String chapterId) { this.chapterId = chapterId; }
    public String getSectionId() { return sectionId; }
    public void setSectionId(String sectionId) { this.sectionId = sectionId; }
    public int getChapterNum() { return chapterNum; }
    public void setChapterNum(int chapterNum) { this.chapterNum = chapterNum; }
    public int getSectionNum() { return sectionNum; }
    public void setSectionNum(int sectionNum) { this.sectionNum = sectionNum; }
    public String getSectionTitle() { return sectionTitle; }
    public void setSectionTitle(String sectionTitle) { this.sectionTitle = sectionTitle; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public long getVideoto() { return videoto; }
    public void setVideoto(long videoto) { this.videoto = videoto; }
    public boolean isNeedCheckZeroBuy() { return needCheckZeroBuy; }
    public void setNeedCheckZeroBuy(boolean needCheckZeroBuy) { this.needCheckZeroBuy = needCheckZeroBuy; }
}
