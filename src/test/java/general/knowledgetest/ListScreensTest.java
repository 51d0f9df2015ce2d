/*
 * Checks the list screens that lead to an exam. SubSubjectActivity shows child subjects as cards,
 * and TopicWiseActivity shows topics in an expandable list. Tapping either starts the next screen
 * with the ids or names it needs. Tests launch each screen from one extra, read the visible rows
 * with rows(), and tap rows with tap(), which idles the main looper before reading the started
 * intent.
 */
package general.knowledgetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * value must be an Integer or a String; anything else fails the String cast.
     */
    private static <T extends Activity> T launch(Class<T> type, String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else {
            intent.putExtra(key, (String) value);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static TopicWiseActivity topics(String key, Object value) {
        return launch(TopicWiseActivity.class, key, value);
    }

    /**
     * Group rows carry lblListHeader and child rows lblListItem, so each visible row yields one
     * text, in screen order.
     */
    private static List<String> rows(ExpandableListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView header = row.findViewById(R.id.lblListHeader);
            rows.add(String.valueOf((header != null ? header : (TextView) row.findViewById(R.id.lblListItem)).getText()));
        }
        return rows;
    }

    /** Taps the row at position and returns the ExamActivity started, if any. */
    private static Intent tap(TopicWiseActivity activity, int position) {
        ExpandableListView list = activity.findViewById(R.id.lvExp);
        // The position is a flat index over the visible rows, so it counts the children of
        // expanded groups.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        // Idling runs posted work so a started activity is recorded; if none was started the
        // result is null.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void subSubjectsShowCardsAndOpenTheNextScreen() {
        SubSubjectActivity activity = launch(SubSubjectActivity.class, "general.knowledge.test.subject.id", 16);
        // Subject 16 has two children, so only the first two cards show.
        assertEquals("Social Studies", activity.getTitle());
        ViewGroup first = activity.findViewById(R.id.sub1);
        assertEquals("History", ((TextView) first.getChildAt(1)).getText());
        assertTrue(((android.widget.ImageView) first.getChildAt(0)).getDrawable() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subCard2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.subCard3).getVisibility());

        // The first card opens TopicWiseActivity but the second opens another SubSubjectActivity,
        // so the target screen depends on the chosen subject.
        first.performClick();
        Intent leaf = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicWiseActivity.class.getName(), leaf.getComponent().getClassName());
        assertEquals(18, leaf.getIntExtra("general.knowledge.test.subject.id", 0));
        activity.findViewById(R.id.sub2).performClick();
        Intent parent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubSubjectActivity.class.getName(), parent.getComponent().getClassName());
        assertEquals(19, parent.getIntExtra("general.knowledge.test.subject.id", 0));
    }

    @Test
    public void topicsOfASubjectOpenExamsByTopicIdAndExpandGroups() {
        TopicWiseActivity activity = topics("general.knowledge.test.subject.id", 18);
        ExpandableListView list = activity.findViewById(R.id.lvExp);
        assertEquals("History", activity.getTitle());
        assertEquals(List.of("Ancient History", "Modern History"), rows(list));
        // Only Ancient History has child topics, so only its row shows the group indicator.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.group_indicator).getVisibility());
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.group_indicator).getVisibility());

        // A group without children opens its exam at once, carrying the topic name and id.
        Intent exam = tap(activity, 1);
        assertEquals(ExamActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("Modern History", exam.getStringExtra("mech.engg.exam.topic"));
        assertEquals(6, exam.getIntExtra("general.knowledge.test.topic.id", 0));

        // Tapping a group with children starts nothing and expands it, which shifts the rows
        // below: Modern History moves from position 1 to 3, and position 2 becomes Vedic Age.
        assertEquals(null, tap(activity, 0));
        assertTrue(list.isGroupExpanded(0));
        assertEquals(List.of("Ancient History", "Indus Valley", "Vedic Age", "Modern History"), rows(list));
        exam = tap(activity, 2);
        assertEquals("Vedic Age", exam.getStringExtra("mech.engg.exam.topic"));
        assertEquals(5, exam.getIntExtra("general.knowledge.test.topic.id", 0));
    }

    @Test
    public void jharkhandTopicsOpenByNameWithoutId() {
        TopicWiseActivity activity = topics("general.knowledge.test", "Jharkhand");
        assertEquals("Jharkhand GK", activity.getTitle());
        assertEquals(List.of("Jharkhand History", "Jharkhand Geography"), rows(activity.findViewById(R.id.lvExp)));
        // Named quizzes carry the table key and the topic name; no topic id extra is added.
        Intent exam = tap(activity, 1);
        assertEquals("Jharkhand Geography", exam.getStringExtra("mech.engg.exam.topic"));
        assertEquals("Jharkhand", exam.getStringExtra("general.knowledge.test"));
        assertFalse(exam.hasExtra("general.knowledge.test.topic.id"));
    }

    @Test
    public void tableTopicsAreChildlessGroups() {
        TopicWiseActivity activity = topics("general.knowledge.test", "mechanical");
        assertEquals("Basic GK", activity.getTitle());
        assertEquals(List.of("World", "Sports"), rows(activity.findViewById(R.id.lvExp)));
        // Table topics have no children, so tapping a group opens its exam directly.
        Intent exam = tap(activity, 0);
        assertEquals("World", exam.getStringExtra("mech.engg.exam.topic"));
        assertEquals("mechanical", exam.getStringExtra("general.knowledge.test"));
    }
}
