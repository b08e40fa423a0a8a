/*
 * One cloze option: its text, whether it is correct, the correct answer and the user's answer. The
 * user's answer is the only field that can change after construction, through setUserAnswer.
 */
package com.ixneren.dxkt.modules.discovery.domain;

public class ClozeOptionsBean {
    private String option;
    private boolean isRight;
    private String userAnswer;
    private String rightAnswer;

    public ClozeOptionsBean(String option, boolean isRight, String userAnswer, String rightAnswer) {
        this.option = option;
        this.isRight = isRight;
        this.userAnswer = userAnswer;
        this.rightAnswer = rightAnswer;
    }

    public String getOption() {
        return option;
    }

    public boolean isRight() {
        return isRight;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }
}
