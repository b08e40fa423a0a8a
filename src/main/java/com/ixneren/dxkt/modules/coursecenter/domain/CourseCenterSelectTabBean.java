/*
 * Gson target for the course filter tabs: category entries, each with its own child tabs, and a
 * flat list of majors. Both share code and name through TabBean.
 */
package com.ixneren.dxkt.modules.coursecenter.domain;

import java.util.List;

public class CourseCenterSelectTabBean {
    private List<CategoryBean> category;
    private List<TabBean> majors;

    public List<CategoryBean> getCategory() { return category; }
    public List<TabBean> getMajors() { return majors; }

    public static class TabBean {
        private int code;
        private String name;

        public int getCode() { return code; }
        public String getName() { return name; }
    }

    /**
     * Inherits code and name, so Gson fills them from the same keys as a plain tab.
     */
    public static class CategoryBean extends TabBean {
        private List<TabBean> children;

        public List<TabBean> getChildren() { return children; }
    }
}
