/*
 * Getter-only shape of a study-statistics response: a state code; totals of questions studied,
 * study time and faults; and a list of per-date counts for a graph.
 */
package com.ixneren.dxkt.modules.discovery.domain;

import java.util.List;

public class DoQusetionInfoBean {
    private int state;
    private DataBean data;

    public int getState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total_study_question_count;
        private int total_study_time;
        private int fault_count;
        private List<GraphDataBean> graph_data;

        public int getTotal_study_question_count() {
            return total_study_question_count;
        }

        public int getTotal_study_time() {
            return total_study_time;
        }

        public int getFault_count() {
            return fault_count;
        }

        public List<GraphDataBean> getGraph_data() {
            return graph_data;
        }

        /**
         * One graph point: the date kept as the string received and an int count.
         */
        public static class GraphDataBean {
            private String date;
            private int count;

            public String getDate() {
                return date;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
