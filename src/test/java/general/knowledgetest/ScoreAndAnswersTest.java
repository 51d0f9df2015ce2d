/*
 * Tests the score and answers screens by chaining them as a user would: an exam from
 * ExamActivityTest is answered through its radio buttons and Next, then submitted, and Robolectric
 * turns each started intent into the next screen. Checks cover the score text and percentage, the
 * extras passed to the answers screen, how each question source is shown, and the report-error
 * mail, including the path where no mail app exists.
 */
package general.knowledgetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScoreAndAnswersTest {

    /** Submits an exam with the given picks (index per question, -1 for none) and opens its score. */
    static ScoreActivity score(ExamActivity exam, int... picks) {
        // Picks 0 to 3 click options A to D; in the first test, picks 0, 1 and 3 come back as A, B
        // and D.
        int[] radios = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3};
        for (int pick : picks) {
            // A pick of -1 leaves the question unanswered but still presses Next; an index above 3
            // would throw.
            if (pick >= 0) {
                exam.findViewById(radios[pick]).performClick();
            }
            exam.onClickNext(null);
        }
        exam.onSubmit(null);
        // Robolectric only records started intents, so the score screen is built by hand from the
        // one the exam started.
        return Robolectric.buildActivity(ScoreActivity.class, shadowOf(exam).getNextStartedActivity()).setup().get();
    }

    static AnswersActivity answers(ScoreActivity score) {
        score.onShowAnswersButtonPressed(null);
        Intent intent = shadowOf(score).getNextStartedActivity();
        return Robolectric.buildActivity(AnswersActivity.class, intent).setup().get();
    }

    private static View item(AnswersActivity a, int index) {
        return ((ViewGroup) a.findViewById(R.id.answersLinearLayout)).getChildAt(index);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The item's header row: check box, number, question (the screen renumbers the first and last). */
    private static View header(View item, int child) {
        return ((ViewGroup) ((ViewGroup) item).getChildAt(0)).getChildAt(child);
    }

    private static String question(View item) {
        return ((TextView) header(item, 2)).getText().toString();
    }

    @Test
    public void scoreShowsCountsAndPercentageAndOpensAnswers() {
        ScoreActivity score = score(ExamActivityTest.exam(null, null, 8), 0, 1, 3);
        assertEquals("Total Question    : 3\nTotal Attempted : 3\nCorrect Answer  : 2",
                ((TextView) score.findViewById(R.id.txtCorrectAns)).getText().toString());
        // Two correct out of three is 66.666…, shown rounded to two decimals.
        assertEquals("66.67 %", ((TextView) score.findViewById(R.id.tvPerc)).getText().toString());
        score.onShowAnswersButtonPressed(null);
        Intent intent = shadowOf(score).getNextStartedActivity();
        assertEquals(AnswersActivity.class.getName(), intent.getComponent().getClassName());
        // Question ids travel as strings and picks as letters, one entry per question in exam
        // order.
        assertEquals(List.of("13", "14", "15"), intent.getStringArrayListExtra("mech.engg.questionList"));
        assertEquals(List.of("A", "B", "D"), intent.getStringArrayListExtra("mech.engg.selectedList"));
        assertEquals(8, intent.getIntExtra("general.knowledge.test.topic.id", 0));
    }

    @Test
    public void answersListEveryQuestionWithItsAnswerAndPickForEachSource() {
        AnswersActivity a = answers(score(ExamActivityTest.exam(null, null, 8), 1, -1, 2));
        View first = item(a, 0);
        assertEquals("1.", text(first, R.id.qNoTextView));
        assertEquals("What is the SI unit of force?", question(first));
        assertTrue(((RadioButton) first.findViewById(R.id.radioButton2)).isChecked());
        // The first option keeps this background even though the second was picked, so the
        // highlight does not follow the pick.
        assertEquals(0xFFC2F0C2, ((ColorDrawable) first.findViewById(R.id.radioButton).getBackground()).getColor());
        View second = item(a, 1);
        assertEquals("2.", text(second, R.id.qNoTextView));
        // The skipped second question has none of its four options checked.
        for (int id : new int[] {R.id.radioButton, R.id.radioButton2, R.id.radioButton3, R.id.radioButton4}) {
            assertFalse(((RadioButton) second.findViewById(id)).isChecked());
        }
        assertEquals("3.", text(item(a, 2), R.id.qNoTextView));

        // Same flow for the table source: pick 2 checks the third button.
        AnswersActivity table = answers(score(ExamActivityTest.exam("mechanical", "World", -1), 2, 2, 2));
        assertEquals("Which is the largest ocean?", question(item(table, 0)));
        assertTrue(((RadioButton) item(table, 0).findViewById(R.id.radioButton3)).isChecked());

        // With no picks the exam is submitted at once, yet all 30 one-liners are listed, numbered
        // up to 30, with their option buttons gone.
        AnswersActivity oneLiners = answers(score(ExamActivityTest.exam("JharkhandOneLiner", null, -1)));
        assertEquals(30, ((ViewGroup) oneLiners.findViewById(R.id.answersLinearLayout)).getChildCount());
        assertEquals("30.", text(item(oneLiners, 29), R.id.qNoTextView));
        assertEquals(View.GONE, item(oneLiners, 0).findViewById(R.id.radioButton).getVisibility());
    }

    @Test
    public void reportErrorMailsTheCheckedQuestions() {
        AnswersActivity a = answers(score(ExamActivityTest.exam(null, null, 8)));
        // Tapping report on one item opens the dialog and turns on selection for every item, as
        // the third item's check box shows.
        item(a, 1).findViewById(R.id.reportError).performClick();
        assertEquals("Report Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.reportErrorBtn).getVisibility());
        assertEquals(View.VISIBLE, header(item(a, 2), 0).getVisibility());
        ((CheckBox) header(item(a, 0), 0)).setChecked(true);
        ((CheckBox) header(item(a, 2), 0)).setChecked(true);
        a.findViewById(R.id.reportErrorBtn).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String body = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Only the checked items, the first and the third, appear in the mail body, each as a line
        // starting with a dash.
        assertTrue(body.contains("- What is the SI unit of force?\n") && body.contains("- Which law says"));
        assertFalse(body.contains("Speed is distance"));

        // From here Robolectric throws ActivityNotFoundException when nothing resolves a started
        // intent, so the second send takes the no-mail-client path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.reportErrorBtn).performClick();
        assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
