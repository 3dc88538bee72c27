package com.dalvolio.arabe.data;

import android.content.Context;

import com.dalvolio.arabe.model.Question;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the questions that the app ships in assets/questions.json: a list of objects, each with
 * its level, its text, its options and the answer, which is one of the options.
 */
public class QuestionLoader {

    private final JSONArray questions;

    public QuestionLoader(Context context) {
        try (InputStream in = context.getAssets().open("questions.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            questions = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("questions.json can't be read", e);
        }
    }

    /**
     * A new list, free to change, of up to count questions of the given level, in file order.
     */
    public List<Question> loadQuestions(int count, int level) {
        List<Question> list = new ArrayList<>();
        for (int i = 0; i < questions.length() && list.size() < count; i++) {
            JSONObject item = questions.optJSONObject(i);
            if (item.optInt("level") != level) {
                continue;
            }
            Question question = new Question(item.optString("question"));
            JSONArray options = item.optJSONArray("options");
            for (int k = 0; k < options.length(); k++) {
                question.addOption(options.optString(k));
            }
            question.setAnswer(item.optString("answer"));
            list.add(question);
        }
        return list;
    }
}
