/*
 * Tests the question form. Question posts under kddw2020s and its subclass Voting posts under
 * kddw2020s2, each with the question text and device id, and the entries are read in posting order
 * from the server's question list. Empty text is refused with a toast and nothing is posted.
 */
package com.veltanor.voting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.veltanor.AppTest;
import com.veltanor.gastro.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class QuestionTest extends AppTest {

    /**
     * Types the text and taps send on a freshly built form, then settles so the post and its reply
     * complete before the checks.
     */
    private void ask(Class<? extends Question> form, String text) {
        Question question = Robolectric.buildActivity(form).setup().get();
        EditText box = question.findViewById(R.id.question);
        box.setText(text);
        question.findViewById(R.id.send).performClick();
        settle();
        // The box is cleared only after a real send. An empty entry is refused, so the check is
        // skipped for it.
        if (!text.isEmpty()) assertEquals("", box.getText().toString());
    }

    @Test
    public void questionIsPostedToItsConference() {
        ask(Question.class, "내시경 세션 질문입니다.");
        assertEquals("질문이 등록되었습니다.", latestToast());
        // Voting reuses the same send path but posts under the training code.
        ask(Voting.class, "연수교육 질문입니다.");
        assertEquals(2, server.questions.size());
        Map<String, String> spring = server.questions.get(0), training = server.questions.get(1);
        assertEquals("내시경 세션 질문입니다.", spring.get("question"));
        assertEquals(DEVICE, spring.get("deviceid"));
        assertEquals("kddw2020s", spring.get("code"));
        assertEquals("연수교육 질문입니다.", training.get("question"));
        assertEquals("kddw2020s2", training.get("code"));
    }

    @Test
    public void emptyQuestionIsRefused() {
        ask(Voting.class, "");
        assertEquals("질문을 입력해주세요.", latestToast());
        assertTrue(server.questions.isEmpty());
    }
}
