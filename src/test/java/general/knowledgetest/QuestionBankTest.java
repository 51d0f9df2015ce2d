/*
 * Checks the query helpers in QuestionDao and QuizSelector against an AppDatabase opened on the
 * Robolectric application. It covers subjects by parent and id, topics by subject and parent, and
 * questions by topic id, by id list and by topic name. It also covers random quiz selection. JUnit
 * makes a new instance per test, so each test opens its own database, and close() shuts it
 * afterwards.
 */
package general.knowledgetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import general.knowledgetest.data.AppDatabase;
import general.knowledgetest.data.QuestionDto;
import general.knowledgetest.data.SubjectDto;
import general.knowledgetest.data.Topic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {
    private final AppDatabase db = new AppDatabase(RuntimeEnvironment.getApplication());

    @After
    public void close() {
        db.close();
    }

    /**
     * Collects question ids in list order, so assertions that depend on order can compare them.
     */
    private static List<Integer> ids(List<QuestionDto> questions) {
        List<Integer> ids = new ArrayList<>();
        for (QuestionDto q : questions) ids.add(q.questionId);
        return ids;
    }

    @Test
    public void subjectsByParentAndById() {
        List<SubjectDto> children = QuestionDao.getSubjectsByParent(db, 16);
        assertEquals(Arrays.asList("History", "Geography"), Arrays.asList(children.get(0).name, children.get(1).name));
        assertEquals(16, children.get(0).getParent());
        assertEquals("Science", QuestionDao.getSubject(db, 17).name);
        // An unknown subject id gives null, not an exception.
        assertNull(QuestionDao.getSubject(db, 999));
        assertEquals("History", QuestionDao.getSubjectForTopic(db, 4).name);
    }

    @Test
    public void topicsBySubjectAndParent() {
        // Parent -1 asks for top-level topics; the first of these, Ancient History, then serves as
        // the parent for two children.
        List<Topic> top = QuestionDao.getTopics(db, 18, -1);
        assertEquals(Arrays.asList("Ancient History", "Modern History"),
                Arrays.asList(top.get(0).getName(), top.get(1).getName()));
        List<Topic> children = QuestionDao.getTopics(db, 18, top.get(0).getId());
        assertEquals(2, children.size());
        assertEquals(3, children.get(0).getParent());
    }

    @Test
    public void questionsByTopicIdByIdsAndByTopicName() {
        List<QuestionDto> byTopic = QuestionDao.getQuestionsByTopicId(db, 7, "k");
        assertEquals(Arrays.asList(10, 11, 12), ids(byTopic));
        assertEquals("", QuestionDao.getQuestionsByTopicId(db, 9, "k").get(2).optionD);
        // Ids given as "17, 2" come back in id order, 2 then 17, not in the order listed.
        assertEquals(Arrays.asList(2, 17), ids(QuestionDao.getQuestionsByIds(db, "17, 2", "questions", 5, "k")));
        List<QuestionDto> named = QuestionDao.getQuestionsByIds(db, "3, 1", "Jharkhand", -1, "k");
        assertEquals(Arrays.asList(1, 3), ids(named));
        assertEquals("Jharkhand History", named.get(0).topic);
        // One-liner rows carry an answer but no options.
        List<QuestionDto> oneLiners = QuestionDao.getQuestionsByIds(db, "5", "JharkhandOneLiner", -1, "k");
        assertEquals("Chota Nagpur", oneLiners.get(0).answer);
        assertNull(oneLiners.get(0).optionA);
        List<QuestionDto> byName = QuestionDao.getQuestionsByTopicName(db, "Sports", "mechanical", "k");
        assertEquals(Arrays.asList(4, 5, 6), ids(byName));
        assertEquals(Arrays.asList("World", "Sports"), QuestionDao.getTopicNames(db, "mechanical"));
    }

    @Test
    public void randomOneLinersAreThirtyDistinctInIdOrder() {
        // Thirty distinct ids, already in ascending order, are expected from the one-liner table.
        List<Integer> ids = ids(QuizSelector.getRandomQuestionsForSubject(db, "JharkhandOneLiner", "k"));
        assertEquals(30, new HashSet<>(ids).size());
        List<Integer> sorted = new ArrayList<>(ids);
        Collections.sort(sorted);
        assertEquals(sorted, ids);
    }

    @Test
    public void subjectWithFewerThanThirtyQuestionsYieldsThemAll() throws Exception {
        // Deleting ids above 20 leaves twenty questions, fewer than the thirty a quiz wants.
        db.getWritableDatabase().delete("JharkhandOneLiner", "questionId > ?", new String[] {"20"});
        // The call runs on a daemon thread with a 20-second limit, so a selector that never
        // returns fails the test through the timeout instead of hanging the run.
        FutureTask<List<QuestionDto>> quiz = new FutureTask<>(() -> QuizSelector.getRandomQuestionsForSubject(db, "JharkhandOneLiner", "k"));
        Thread thread = new Thread(quiz);
        thread.setDaemon(true);
        thread.start();
        assertEquals(20, quiz.get(20, TimeUnit.SECONDS).size());
    }

    @Test
    public void randomTopicQuizzesTakeEveryQuestionWithoutExtrasInIdOrder() {
        // Topics with three questions give all three in id order, with nothing added.
        assertEquals(Arrays.asList(1, 2, 3), ids(QuizSelector.getRandomQuestionsForTopic(db, "Jharkhand History", "Jharkhand", "k")));
        assertEquals(Arrays.asList(13, 14, 15), ids(QuizSelector.getRandomQuestions(db, 8, "k")));
    }

    @Test
    public void joinIds() {
        // Ids are joined with a comma and a space, the same form getQuestionsByIds takes.
        assertEquals("1, 2, 3", QuizSelector.joinIds(Arrays.asList(1, 2, 3)));
        assertEquals("", QuizSelector.joinIds(Collections.emptyList()));
    }
}
