/*
 * Describes one level's batch of questions and fills it on demand from a QuestionLoader: the list
 * stays null until shuffleQuestions loads count questions for the level and puts them in random
 * order.
 */
package com.dalvolio.arabe.model;

import java.util.Collections;
import java.util.List;

import com.dalvolio.arabe.data.QuestionLoader;

public class QuestionSet {
    private int level;
    private int count;
    private List<Question> questions;
    QuestionLoader loader;
    public QuestionSet(int level, int count, QuestionLoader loader) {
        this.level = level;
        this.count = count;
        this.loader = loader;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * Each call reloads from the loader before shuffling; Collections.shuffle needs the loader's
     * list to support set.
     */
    public void shuffleQuestions() {
        questions = loader.loadQuestions(getCount(), getLevel());
        Collections.shuffle(questions);
    }

}
