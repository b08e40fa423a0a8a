/*
 * Gson target for the course list reply: a flag plus a data block holding a count and the course
 * items. Fields are filled by name through reflection, so renaming a field stops its key from
 * being read. Absent keys leave null or 0.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.util.List;

public class CourseCenterBean {
    private int flag;
    private DataBean data;

    public int getFlag() { return flag; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Held as text, so callers must parse it before using it as a number.
         */
        private String count;
        private List<ItemsBean> items;

        public String getCount() { return count; }
        public List<ItemsBean> getItems() { return items; }

        public static class ItemsBean {
            private String id;
            private String kctype;
            private String title;
            private String cover;
            private String price;

            public String getId() { return id; }
            public String getKctype() { return kctype; }
            public String getTitle() { return title; }
            public String getCover() { return cover; }
            public String getPrice() { return price; }
        }
    }
}
