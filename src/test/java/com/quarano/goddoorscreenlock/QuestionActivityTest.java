/*
 * Checks QuestionActivity. Choosing a spinner item stores that entry of AFP_Glob.quest_array as
 * "ques". Submit refuses an empty answer with a toast, and it stores a typed answer as "ques_ans"
 * and finishes.
 */
package com.quarano.goddoorscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    @Test
    public void questionAndAnswerAreStoredAndAnEmptyAnswerIsRefused() {
        QuestionActivity screen = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        ((Spinner) screen.findViewById(R.id.spinner)).setSelection(2);
        // The spinner notifies its selection listener through the main looper, so the looper is
        // idled before the stored question is read.
        ShadowLooper.idleMainLooper();
        assertEquals(AFP_Glob.quest_array[2], screen.get_STRING("ques", ""));

        screen.findViewById(R.id.submit).performClick();
        assertEquals("Please enter the answer", ShadowToast.getTextOfLatestToast());
        // The null default proves that nothing was stored for the empty answer.
        assertNull(screen.get_STRING("ques_ans", null));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.answer)).setText("rice");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("rice", screen.get_STRING("ques_ans", ""));
        assertTrue(screen.isFinishing());
    }
}
