/*
 * Wrong-question list response that reuses ExamPaperBean's nested types. Each entry pairs an id
 * wrapper with a full question, which ErrorQuestionListAdapter binds to rows.
 */
package com.ixneren.dxkt.modules.discovery.domain;

import java.util.List;

public class ErrorQuestionListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private ExamPaperBean.DataBean.LastSubmitBean.IdBean _id;
        private ExamPaperBean.DataBean.PaperBean.QuestionsBean question;
        /**
         * Typed as Object, so a caller must inspect or cast whatever it holds.
         */
        private Object record;

        public ExamPaperBean.DataBean.LastSubmitBean.IdBean get_id() {
            return _id;
        }

        public ExamPaperBean.DataBean.PaperBean.QuestionsBean getQuestion() {
            return question;
        }

        public Object getRecord() {
            return record;
        }
    }
}
