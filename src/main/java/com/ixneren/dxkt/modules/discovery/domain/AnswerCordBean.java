/*
 * Immutable answer-card entry: the correct answer, the user's answer and a sort label, all fixed
 * by the constructor.
 */
package com.ixneren.dxkt.modules.discovery.domain;

public class AnswerCordBean {
    private String rightAnswer;
    private String userAnswer;
    /**
     * Held as a String here, while QuestionResultBean keeps its sort as an int.
     */
    private String sort;

    public AnswerCordBean(String rightAnswer, String userAnswer, boolean isRight, String sort) {
        this.rightAnswer = rightAnswer;
        this.userAnswer = userAnswer;
        this.sort = sort;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public String getSort() {
        return sort;
    }
}
