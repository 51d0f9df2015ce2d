/*
 * Shows topics as an expandable list and opens ExamActivity for the topic the user taps. onCreate
 * reads the test name and subject id from the intent and fills the groups from one of three
 * sources: a subject's topic tree, the distinct topic column of the table named by the test, or
 * subject 1's tree for the "Jharkhand" test. It builds topicNames, topicChildren and the
 * name-to-id map topicIds, which the click listeners read later. Tapped rows are matched back to
 * ids by their displayed text. onDestroy closes the database helper.
 */
package general.knowledgetest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import general.knowledgetest.data.AppDatabase;
import general.knowledgetest.data.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicWiseActivity extends AppCompatActivity {
	/**
	 * Maps test names to window titles, and setTitle shows any test name not listed here
	 * unchanged.
	 */
	public final static Map<String, String> TOPIC_TITLES = new HashMap<String, String>() {{
		put("Jharkhand", "Jharkhand GK");
		put("mechanical", "Basic GK");
	}};

	ExpandableListView expandableList;
	TopicListAdapter adapter;
	List<String> topicNames;
	HashMap<String, List<String>> topicChildren;
	private AppDatabase dbHelper;
	/**
	 * Filled by loadTopics and keyed by name, so when two topics share a name the later id
	 * replaces the earlier one.
	 */
	Map<String, Integer> topicIds = new HashMap<>();
	int subjectId = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = new AppDatabase(getApplicationContext());

		final Intent intent = getIntent();
		final String testName = intent.getExtras().getString("general.knowledge.test");
		// Defaults to -1 when the extra is missing, and any value that is not positive means no
		// subject.
		final int subjectId = intent.getExtras().getInt("general.knowledge.test.subject.id", -1);
		this.subjectId = subjectId;

		setContentView(R.layout.activity_topic_wise2);
		setTitle(subjectId > 0 ? QuestionDao.getSubject(dbHelper, subjectId).getName() : (TOPIC_TITLES.containsKey(testName) ? TOPIC_TITLES.get(testName) : testName));

		expandableList = findViewById(R.id.lvExp);

		if (subjectId > 0) {
			List<Topic> topics = QuestionDao.getTopics(dbHelper, subjectId, -1);
			loadTopics(topics);
		} else if (!"Jharkhand".equals(testName)) {
			List<String> topicList = QuestionDao.getTopicNames(dbHelper, testName);

			topicNames = new ArrayList<>();
			topicChildren = new HashMap<>();

			for (String topic : topicList) {
				topicNames.add(topic);
				ArrayList<String> list = new ArrayList<>();
				topicChildren.put(topic, list);
			}
		} else {
			// The "Jharkhand" test uses the topic tree of subject id 1.
			List<Topic> topics = QuestionDao.getTopics(dbHelper, 1, -1);
			loadTopics(topics);
		}

		adapter = new TopicListAdapter(TopicWiseActivity.this, topicNames, topicChildren);
		expandableList.setAdapter(adapter);

		expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				final TextView textView = v.findViewById(R.id.lblListItem);
				String selected = (String) textView.getText();
				// Null when the name came from getTopicNames, since those topics have no id.
				Integer topicId = topicIds.get(selected);

				Intent intent = new Intent(getApplicationContext(), ExamActivity.class);
				intent.putExtra("mech.engg.exam.topic", selected);
				intent.putExtra("general.knowledge.test", testName);

				System.out.println("------------\n" + topicId + ", " + testName);
				// For the "Jharkhand" test the exam receives only the topic name and the test
				// name.
				if (topicId != null && testName != null && testName.equals("Jharkhand")) {
					// Jharkhand topics are opened without a topic id
				} else if (topicId != null) {
					intent.putExtra("general.knowledge.test.topic.id", topicId);
				}

				startActivity(intent);
				// Returning false leaves the click to the list's default handling.
				return false;
			}
		});

		expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// The id equals the group position because TopicListAdapter.getGroupId returns the
				// position.
				boolean isEmpty = adapter.getChildrenCount((int) id) == 0;
				final TextView textView = v.findViewById(R.id.lblListHeader);

				// Groups with children only expand or collapse; a group with no children opens its
				// exam directly.
				if (isEmpty) {
					String selected = (String) textView.getText();
					Integer topicId = topicIds.get(selected);

					Intent intent = new Intent(getApplicationContext(), ExamActivity.class);
					intent.putExtra("mech.engg.exam.topic", selected);
					intent.putExtra("general.knowledge.test", testName);

					System.out.println("------------\n" + topicId + ", " + testName);
					if (topicId != null && testName != null && testName.equals("Jharkhand")) {
						// Jharkhand topics are opened without a topic id
					} else if (topicId != null) {
						intent.putExtra("general.knowledge.test.topic.id", topicId);
					}

					startActivity(intent);
				}

				return false;
			}
		});
	}

	/**
	 * Makes each topic a group and queries its children with the topic's id as parent, so the tree
	 * is two levels deep.
	 */
	private void loadTopics(List<Topic> topics) {
		topicNames = new ArrayList<>();
		topicChildren = new HashMap<>();

		for (Topic topic : topics) {
			topicNames.add(topic.getName());
			List<Topic> topicList = QuestionDao.getTopics(dbHelper, topic.getSubjectId(), topic.getId());

			this.topicIds.put(topic.getName(), topic.getId());
			List<String> list = new ArrayList<>();
			for (Topic subTopic : topicList) {
				list.add(subTopic.getName());
				this.topicIds.put(subTopic.getName(), subTopic.getId());
			}
			topicChildren.put(topic.getName(), list);
		}
	}

	@Override
	public void onDestroy() {
		// Closes the helper that onCreate opened, once the activity is destroyed.
		if (dbHelper != null) {
			dbHelper.close();
		}
		super.onDestroy();
	}
}
