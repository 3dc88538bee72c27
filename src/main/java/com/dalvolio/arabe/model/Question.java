/*
 * Holds one quiz question: its text, the answer options in the order added, and an answer string
 * set separately through setAnswer.
 */
package com.dalvolio.arabe.model;

import java.util.ArrayList;

public class Question {

    private String text;
    private ArrayList<String> options = new ArrayList<String>();
    private String answer;

    public Question(String text) {
        this.text = text;
    }

    /**
     * Returns the result of ArrayList.add, which is always true.
     */
    public boolean addOption(String option) {
        return options.add(option);
    }

    /**
     * Returns the internal list itself, so changes made by callers change this question.
     */
    public ArrayList<String> getOptions() {
        return options;
    }

    public String getText() {
        return text;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        return "Question: " + text + " OptionS: " + options;

    }

}
