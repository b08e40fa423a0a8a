/*
 * Response to a submission: a state code, a message, and an examine result with total score,
 * correct count and question count, e.g. 7 correct out of 10. Every level implements Serializable,
 * so the whole object can be passed as a Serializable extra; a nested field that weren't
 * Serializable would fail when the object is serialized.
 */
package com.ixneren.dxkt.modules.discovery.domain;

import java.io.Serializable;

public class SubmitRecordBackBean implements Serializable {
    private int state;
    private String msg;
    private DataBean data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private ExamineResultBean examine_result;

        public ExamineResultBean getExamine_result() {
            return examine_result;
        }

        public static class ExamineResultBean implements Serializable {
            private int total_score;
            private int total_correct_count;
            private int total_question_count;

            public int getTotal_score() {
                return total_score;
            }

            public int getTotal_correct_count() {
                return total_correct_count;
            }

            public int getTotal_question_count() {
                return total_question_count;
            }
        }
    }
}
