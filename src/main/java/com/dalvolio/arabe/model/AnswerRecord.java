/*
 * Holds one answered question with its right answer, the player's answer and the options, as plain
 * read-only values.
 */
package com.dalvolio.arabe.model;

import java.util.ArrayList;

/**
 * One answer given during a level, as the review screen shows it.
 */
public class AnswerRecord {

    private String question;
    private String rightAnswer;
    private String userAnswer;
    /**
     * The list is kept as passed and getOptions returns that same object, so a change made by
     * either side shows through the other.
     */
    private ArrayList<String> options;

    public AnswerRecord(String question, String rightAnswer, String userAnswer, ArrayList<String> options) {
        this.question = question;
        this.rightAnswer = rightAnswer;
        this.userAnswer = userAnswer;
        this.options = options;
    }

    public String getQuestion() {
        return question;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public ArrayList<String> getOptions() {
        return options;
    }
}
