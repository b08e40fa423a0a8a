/*
 * Immutable pair of an int sort index and a String record, both fixed by the constructor.
 */
package com.ixneren.dxkt.modules.discovery.domain;

public class QuestionResultBean {
    private int sort;
    private String record;

    public QuestionResultBean(int sort, String record) {
        this.sort = sort;
        this.record = record;
    }

    public int getSort() {
        return sort;
    }

    public String getRecord() {
        return record;
    }
}
