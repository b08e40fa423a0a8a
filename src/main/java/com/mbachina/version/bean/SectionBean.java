/*
 * Nested data model of a course outline: title and cover, a dir list of chapters each with an id,
 * title and jielist of sections, and per section its video, buy, study, expiry and status fields
 * plus a study record carrying video_to. Every level is Serializable, so the whole tree can travel
 * in an Intent or Bundle.
 */
package com.mbachina.version.bean;

import java.io.Serializable;
import java.util.List;

public class SectionBean implements Serializable {
    /**
     * No field has an initializer, so any list or object not filled in stays null.
     */
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean implements Serializable {
        private String title;
        private String cover;
        private List<DirBean> dir;

        public String getTitle() { return title; }
        public String getCover() { return cover; }
        public List<DirBean> getDir() { return dir; }

        public static class DirBean implements Serializable {
            private String id;
            private String title;
            private List<JielistBean> jielist;

            public String getId() { return id; }
            public String getTitle() { return title; }
            public List<JielistBean> getJielist() { return jielist; }

            public static class JielistBean implements Serializable {
                private String id;
                private String video_id;
                private String video_title;
                private int isBuy;
                private int isStudy;
                private int shiti;
                private int status;
                private boolean expire;
                private StudyBean study;

                public String getId() { return id; }
                public String getVideo_id() { return video_id; }
                public String getVideo_title() { return video_title; }
                public int getIsBuy() { return isBuy; }
                public int getIsStudy() { return isStudy; }
                public int getShiti() { return shiti; }
                public int getStatus() { return status; }
                /**
                 * status is the only field with a setter, so it is the one value callers can
                 * change on a loaded section.
                 */
                public void setStatus(int status) { this.status = status; }
                public boolean isExpire() { return expire; }
                public StudyBean getStudy() { return study; }

                public static class StudyBean implements Serializable {
                    private String video_to;

                    public String getVideo_to() { return video_to; }
                }
            }
        }
    }
}
