package com.dalvolio.arabe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvolio.arabe.data.QuestionLoader;
import com.dalvolio.arabe.model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;

/**
 * Checks the shipped questions file through QuestionLoader: each level from 1 to levelCount gives
 * exactly questionsPerLevel questions. Each of those has four distinct options, one of which is
 * the answer, and the level after the last gives none.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionDataTest {

    @Test
    public void everyLevelShipsEnoughWellFormedQuestions() {
        QuestionLoader loader = new QuestionLoader(RuntimeEnvironment.getApplication());
        for (int level = 1; level <= GameConfig.levelCount; level++) {
            List<Question> questions = loader.loadQuestions(GameConfig.questionsPerLevel, level);
            assertEquals(GameConfig.questionsPerLevel, questions.size());
            for (Question question : questions) {
                // Putting the options into a set drops duplicates, so a size of 4 means four
                // distinct options.
                assertEquals(question.toString(), 4, new HashSet<>(question.getOptions()).size());
                assertTrue(question.toString(), question.getOptions().contains(question.getAnswer()));
            }
        }
        // The level after the last must give an empty list rather than borrow other levels'
        // questions.
        assertEquals(0, loader.loadQuestions(GameConfig.questionsPerLevel, GameConfig.levelCount + 1).size());
    }
}
