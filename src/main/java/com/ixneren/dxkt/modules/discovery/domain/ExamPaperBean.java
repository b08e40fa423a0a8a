/*
 * Nested, read-only model of an exam-paper response. data holds the paper and the last submission.
 * The paper carries its name, duration and counts, a template of sections each tied to a question
 * type, and its questions grouped as a list of lists. A question has options, answers, an analysis
 * and a type, and a composite one holds sub-questions as QuestionsBeanX. ErrorQuestionListBean
 * reuses the question and id types.
 */
package com.ixneren.dxkt.modules.discovery.domain;

import java.io.Serializable;
import java.util.List;

public class ExamPaperBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PaperBean paper;
        /**
         * Typed as Object rather than LastSubmitBean, so its content comes back untyped;
         * LastSubmitBean's nested types are used on their own elsewhere.
         */
        private Object last_submit;

        public PaperBean getPaper() {
            return paper;
        }

        public Object getLast_submit() {
            return last_submit;
        }

        public static class PaperBean {
            private String paper;
            /**
             * Numbers arrive in mixed types: duration and child_question_count are Strings and
             * question_count is an int, so the strings need parsing before any arithmetic.
             */
            private String duration;
            private int question_count;
            private String child_question_count;
            private PaperTemplateBean paper_template;
            /**
             * Two levels: the outer list holds groups and each inner list holds that group's
             * questions, so a question's place needs both indices.
             */
            private List<List<QuestionsBean>> questions;

            public String getPaper() {
                return paper;
            }

            public String getDuration() {
                return duration;
            }

            public int getQuestion_count() {
                return question_count;
            }

            public String getChild_question_count() {
                return child_question_count;
            }

            public PaperTemplateBean getPaper_template() {
                return paper_template;
            }

            public List<List<QuestionsBean>> getQuestions() {
                return questions;
            }

            /**
             * The paper's section layout: each section has a title, a description, a total score
             * kept as a String, and a question type.
             */
            public static class PaperTemplateBean {
                private List<SectionsBean> sections;

                public List<SectionsBean> getSections() {
                    return sections;
                }

                public static class SectionsBean {
                    private String title;
                    private String description;
                    private String total_score;
                    private QuestionTypeBean question_type;

                    public String getTitle() {
                        return title;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public String getTotal_score() {
                        return total_score;
                    }

                    public QuestionTypeBean getQuestion_type() {
                        return question_type;
                    }
                }
            }

            /**
             * Declared at paper level so sections and questions share it. It has to be
             * Serializable because the Serializable QuestionsBean holds it as a field, and Java
             * serialization fails on a field that isn't.
             */
            public static class QuestionTypeBean implements Serializable {
                private String question_type;

                public String getQuestion_type() {
                    return question_type;
                }
            }

            /**
             * A top-level question: answers is a list, so one question can carry several answers,
             * and questions holds child items when the question is composite.
             */
            public static class QuestionsBean implements Serializable {
                private String question;
                private String analyze;
                private List<String> options;
                private List<String> answers;
                private QuestionTypeBean question_type;
                /**
                 * The child items are Serializable too, as required for a field of this
                 * Serializable class.
                 */
                private List<QuestionsBeanX> questions;

                public String getQuestion() {
                    return question;
                }

                public String getAnalyze() {
                    return analyze;
                }

                public List<String> getOptions() {
                    return options;
                }

                public List<String> getAnswers() {
                    return answers;
                }

                public QuestionTypeBean getQuestion_type() {
                    return question_type;
                }

                public List<QuestionsBeanX> getQuestions() {
                    return questions;
                }
            }

            /**
             * A child item differs from QuestionsBean: a single answer string, no type and no
             * further nesting.
             */
            public static class QuestionsBeanX implements Serializable {
                private String question;
                private List<String> options;
                private String answer;
                private String analyze;

                public List<String> getOptions() {
                    return options;
                }

                public String getAnswer() {
                    return answer;
                }

                public String getAnalyze() {
                    return analyze;
                }
            }
        }

        public static class LastSubmitBean {
            private IdBean _id;

            public IdBean get_id() {
                return _id;
            }

            /**
             * Wraps one string id under the field name $id, which is legal in a Java identifier.
             */
            public static class IdBean {
                private String $id;

                public String get$id() {
                    return $id;
                }
            }

            /**
             * Unlike the other types here it has a constructor and setters, so client code creates
             * and updates it; answer and time are both Strings.
             */
            public static class RecordBean {
                private String answer;
                private String time;

                public RecordBean(String answer, String time) {
                    this.answer = answer;
                    this.time = time;
                }

                public String getAnswer() {
                    return answer;
                }

                public void setAnswer(String answer) {
                    this.answer = answer;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }
    }
}
