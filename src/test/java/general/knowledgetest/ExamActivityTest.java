/*
 * Drives ExamActivity under Robolectric through intents built by exam(). It covers the three ways
 * a quiz is chosen (topic id, table key with topic name, one-liner key), answer picking,
 * wrap-around navigation and the review pane. It also covers bookmarks, the countdown timer and
 * the extras sent to ScoreActivity. Review selectors are views with id 1000 plus the question
 * index, and their background resource tells the answered, bookmarked and plain states apart.
 */
package general.knowledgetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExamActivityTest {

    /**
     * topicId is only put when positive, so callers pass -1 to leave it out, and null strings go
     * in as null extras; setup() takes the activity to its visible state.
     */
    static ExamActivity exam(String topicKey, String topic, int topicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class);
        intent.putExtra("general.knowledge.test", topicKey);
        intent.putExtra("mech.engg.exam.topic", topic);
        if (topicId > 0) {
            intent.putExtra("general.knowledge.test.topic.id", topicId);
        }
        return Robolectric.buildActivity(ExamActivity.class, intent).setup().get();
    }

    private static String text(ExamActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Selector views use ids 1000 plus the index; this reads the drawable resource the selector's
     * background was created from.
     */
    private static int background(ExamActivity a, int index) {
        return shadowOf(a.findViewById(1000 + index).getBackground()).getCreatedFromResId();
    }

    @Test
    public void topicIdExamShowsItsQuestionsInOrder() {
        // Topic 9 has three questions and the third has an empty optionD, so the fourth radio is
        // hidden there.
        ExamActivity a = exam(null, null, 9);
        assertEquals("Physics", a.getTitle());
        assertEquals("1/3", text(a, R.id.questionNo));
        assertTrue(text(a, R.id.textViewQuestion).startsWith("What is the speed of light"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.radio3).getVisibility());
        a.onClickNext(null);
        assertEquals("Which mirror is used as a rear-view mirror in cars?", text(a, R.id.textViewQuestion));
        a.onClickNext(null);
        assertEquals("Reflection", text(a, R.id.radio0));
        assertEquals(View.GONE, a.findViewById(R.id.radio3).getVisibility());
    }

    @Test
    public void tableTopicAndOneLinerExams() {
        // A table key with a topic name takes its title from the key, not from the topic.
        ExamActivity jharkhand = exam("Jharkhand", "Jharkhand History", -1);
        assertEquals("Jharkhand GK", jharkhand.getTitle());
        assertEquals("1/3", text(jharkhand, R.id.questionNo));
        assertEquals("1/3", text(exam("mechanical", "Sports", -1), R.id.questionNo));

        ExamActivity oneLiner = exam("JharkhandOneLiner", null, -1);
        // The one-liner quiz holds thirty questions and shows its answer text in place of options
        // and submit.
        assertEquals("1/30", text(oneLiner, R.id.questionNo));
        assertFalse(text(oneLiner, R.id.textViewAnswer).isEmpty());
        assertEquals(View.VISIBLE, oneLiner.findViewById(R.id.textViewAnswer).getVisibility());
        assertEquals(View.GONE, oneLiner.findViewById(R.id.radioGroup1).getVisibility());
        assertEquals(View.GONE, oneLiner.findViewById(R.id.buttonSubmit).getVisibility());
    }

    @Test
    public void pickIsRecordedMarkedAndShownAgain() {
        ExamActivity a = exam(null, null, 8);
        ((RadioButton) a.findViewById(R.id.radio2)).performClick();
        assertEquals(Character.valueOf('C'), a.answers.get(0));
        assertEquals(R.drawable.bg_text_primary, background(a, 0));
        a.onClickNext(null);
        assertFalse(((RadioButton) a.findViewById(R.id.radio2)).isChecked());
        a.onClickPrevious(null);
        assertTrue(((RadioButton) a.findViewById(R.id.radio2)).isChecked());
    }

    @Test
    public void navigationWrapsAndProgressCountsDistinctQuestions() {
        ExamActivity a = exam(null, null, 8);
        ProgressBar progress = a.findViewById(R.id.progressBar);
        // Trace: previous from 1 wraps to 3, next wraps back to 1, and previous goes to 3 again;
        // only questions 1 and 3 have been seen, so progress is 2. Two nexts reach 2 by way of 1,
        // which adds question 2 and makes progress 3.
        a.onClickPrevious(null);
        assertEquals("3/3", text(a, R.id.questionNo));
        a.onClickNext(null);
        assertEquals("1/3", text(a, R.id.questionNo));
        a.onClickPrevious(null);
        assertEquals(2, progress.getProgress());
        a.onClickNext(null);
        a.onClickNext(null);
        assertEquals("2/3", text(a, R.id.questionNo));
        assertEquals(3, progress.getProgress());
    }

    @Test
    public void reviewPaneListsSelectorsInRowsOfNineAndClosesOnTapOrSwipe() {
        ExamActivity a = exam("JharkhandOneLiner", null, -1);
        SlidingPaneLayout pane = a.findViewById(R.id.slidingPane);
        ViewGroup root = a.findViewById(R.id.root_layout);
        // Thirty selectors in rows of nine make rows of 9, 9, 9 and 3.
        a.onClickReview(null);
        assertTrue(pane.d());
        assertEquals(4, root.getChildCount());
        assertEquals(9, ((ViewGroup) root.getChildAt(0)).getChildCount());
        assertEquals(3, ((ViewGroup) root.getChildAt(3)).getChildCount());
        // Selector 11 is question 12; tapping it jumps there and closes the pane.
        a.findViewById(1000 + 11).performClick();
        assertEquals("12/30", text(a, R.id.questionNo));
        assertFalse(pane.d());

        a.onClickReview(null);
        View question = a.findViewById(R.id.rightSlidingLayout);
        // A rightward drag on the question view from x 10 to 300, in 10 ms steps, must also close
        // the pane.
        long t = SystemClock.uptimeMillis();
        float[] xs = {10, 120, 240, 300};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            question.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, xs[i], 100, 0));
        }
        assertFalse(pane.d());
    }

    @Test
    public void bookmarkTogglesStarAndPinkThenBackToAnswered() {
        ExamActivity a = exam(null, null, 8);
        // Bookmarking sets the filled star and the pink selector; answering afterwards keeps pink,
        // so the bookmark look wins over the answered one.
        a.onClickBookmark(null);
        assertEquals(R.drawable.ic_star_black_24dp,
                shadowOf(((android.widget.ImageButton) a.findViewById(R.id.buttonBookmark)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg_text_pink, background(a, 0));
        ((RadioButton) a.findViewById(R.id.radio0)).performClick();
        assertEquals(R.drawable.bg_text_pink, background(a, 0));
        // Removing the bookmark falls back to the answered look, because question 0 now has a
        // pick.
        a.onClickBookmark(null);
        assertEquals(R.drawable.ic_star_border_black_24dp,
                shadowOf(((android.widget.ImageButton) a.findViewById(R.id.buttonBookmark)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.bg_text_primary, background(a, 0));
        a.onClickNext(null);
        // An unanswered question that is bookmarked and then unbookmarked ends with a plain white
        // background.
        a.onClickBookmark(null);
        a.onClickBookmark(null);
        assertEquals(Color.WHITE, ((ColorDrawable) a.findViewById(1001).getBackground()).getColor());
    }

    @Test
    public void timerCountsDownAndSubmitsAtZero() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamActivity.class);
        intent.putExtra("general.knowledge.test.topic.id", 8);
        // Only create runs here, so the first timer tick can be checked before start, resume and
        // visible.
        ActivityController<ExamActivity> controller = Robolectric.buildActivity(ExamActivity.class, intent).create();
        ExamActivity a = controller.get();
        // The first tick comes at start, before the host's first frames move its clock on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12:00", text(a, R.id.textViewTime));
        controller.start().resume().visible();
        // One second takes the display from 12:00 to 11:59; twelve more minutes end the countdown
        // and start ScoreActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("11:59", text(a, R.id.textViewTime));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(12));
        assertEquals(ScoreActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void submitSendsCountsIdsAndPicks() {
        ExamActivity a = exam(null, null, 8);
        ((RadioButton) a.findViewById(R.id.radio0)).performClick();
        a.onClickNext(null);
        ((RadioButton) a.findViewById(R.id.radio3)).performClick();
        a.findViewById(R.id.buttonSubmit).performClick();
        Intent score = shadowOf(a).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("3", score.getStringExtra("mechanical.engineering.total_msg"));
        assertEquals("2", score.getStringExtra("mechanical.engineering.attempted_msg"));
        assertEquals("1", score.getStringExtra("mechanical.engineering.correct_msg"));
        assertEquals(8, score.getIntExtra("general.knowledge.test.topic.id", 0));
        assertEquals(Arrays.asList("13", "14", "15"), score.getStringArrayListExtra("mech.engg.questionList"));
        assertEquals(Arrays.asList("A", "D", "X"), score.getStringArrayListExtra("mech.engg.selectedList"));
    }
}
