/*
 * Reads subjects, topics and quiz questions from the SQLite database behind AppDatabase and turns
 * cursor rows into DTOs. Each public lookup builds a query and passes the cursor to a private
 * reader chosen by the table's columns. The reader closes the cursor, sends each row through
 * copyQuestion to decode the question text with QuestionCipher, and sorts the list by question id.
 * Every question lookup first completes the caller's key part with buildKey. All methods are
 * static, and the only shared state is the two key fields.
 */
package general.knowledgetest;

import android.database.Cursor;
import android.database.DatabaseUtils;

import general.knowledgetest.data.AppDatabase;
import general.knowledgetest.data.QuestionCipher;
import general.knowledgetest.data.QuestionDto;
import general.knowledgetest.data.SubjectDto;
import general.knowledgetest.data.Topic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class QuestionDao {
	/**
	 * keySource with keySuffix removed supplies the first characters that buildKey interleaves
	 * into every key.
	 */
	private static String keySource = "JharkhandGKQuestionsAndroidActivity";
	private static String keySuffix = "AndroidActivity";

	/**
	 * Returns the subjects whose parent column equals parentId, in query order, or an empty list
	 * when none match.
	 */
	public static List<SubjectDto> getSubjectsByParent(final AppDatabase dbHelper, final int parentId) {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from subjects where parent=" + String.valueOf(parentId), null);

		return readSubjects(cursor);
	}

	/**
	 * Returns the first matching row, or null when no subject has this id.
	 */
	public static SubjectDto getSubject(final AppDatabase dbHelper, final int subjectId) {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from subjects where id=" + String.valueOf(subjectId), null);

		List<SubjectDto> subjectDtos = readSubjects(cursor);
		return subjectDtos.size() > 0 ? subjectDtos.get(0) : null;
	}

	/**
	 * If several topic rows match, the last row's subject_id wins. If none match, subjectId stays
	 * -1 and getSubject is asked for id -1.
	 */
	public static SubjectDto getSubjectForTopic(final AppDatabase dbHelper, int topicId) {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from topics where id=" + String.valueOf(topicId), null);
		int subjectId = -1;
		while (cursor.moveToNext()) {
			subjectId = cursor.getInt(cursor.getColumnIndexOrThrow("subject_id"));
		}
		cursor.close();

		return QuestionDao.getSubject(dbHelper, subjectId);
	}

	/**
	 * TopicWiseActivity passes -1 to get the list's groups, and a topic's own id to get that
	 * topic's children.
	 */
	public static List<Topic> getTopics(AppDatabase dbHelper, int subjectId, int parent) {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from topics where " + "subject_id=" + String.valueOf(subjectId) + " AND parent=" + String.valueOf(parent), null);

		List<Topic> topics = new ArrayList<>();

		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
			int sId = cursor.getInt(cursor.getColumnIndexOrThrow("subject_id"));
			int pId = cursor.getInt(cursor.getColumnIndexOrThrow("parent"));
			String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));

			topics.add(new Topic(id, name, sId, pId));
		}

		cursor.close();
		return topics;
	}

	/**
	 * key is only the caller's part, and buildKey completes it before readQuestions decodes each
	 * row.
	 */
	public static List<QuestionDto> getQuestionsByTopicId(AppDatabase dbHelper, int topicId, String key) {
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from questions where topic_id=" + String.valueOf(topicId), null);

		return readQuestions(cursor, buildKey(key));
	}

	/**
	 * ids must be a comma-separated list such as joinIds produces, for example "3, 7". A positive
	 * subjectId matches the questions table on id; otherwise tableName is matched on its
	 * questionId column.
	 */
	public static List<QuestionDto> getQuestionsByIds(AppDatabase dbHelper, String ids, String tableName, int subjectId, String key) {
		String query = null;
		if (subjectId > 0) {
			query = "select * from questions where id IN (";
		} else {
			query = "select * from " + tableName + " where questionId IN (";
		}

		Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query + ids + ")", null);

		key = QuestionDao.buildKey(key);
		List<QuestionDto> questions;

		// The reader must fit the table's columns: the one-liner table has only question and
		// answer, the questions table has topic_id, and the other tables have a topic column.
		if ("JharkhandOneLiner".equals(tableName)) {
			questions = readOneLinerQuestions(cursor, key);
		} else if (subjectId > 0) {
			questions = readQuestions(cursor, key);
		} else {
			questions = readTopicQuestions(cursor, key);
		}

		return questions;
	}

	public static List<QuestionDto> getQuestionsByTopicName(AppDatabase dbHelper, String topic, String tableName, String key) {
		// topic is bound as a query argument, while tableName is joined into the SQL text.
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from " + tableName + " where topic=?", new String[]{topic});

		return readTopicQuestions(cursor, buildKey(key));
	}

	public static List<String> getTopicNames(AppDatabase dbHelper, String tableName) {
		// Each distinct topic value appears once, in the order the query returns.
		Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select DISTINCT(topic) from " + tableName, null);

		List<String> topics = new ArrayList<>();
		while (cursor.moveToNext()) {
			topics.add(cursor.getString(cursor.getColumnIndexOrThrow("topic")));
		}
		cursor.close();

		return topics;
	}

	public static long countRows(AppDatabase dbHelper, String tableName) {
		// Counts every row in the table, and QuizSelector uses this count as the highest
		// questionId.
		return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), tableName);
	}

	// Interleaves the prefix, part of a fixed string and the reversed key part into a key of at least 20 characters.
	private static String buildKey(String keyPart) {
		String keyPrefix = keySource.replace(keySuffix, "");
		String staticKeyPart = "ca-app-pub-0000000000000000~0000000000";

		String key = "";
		// i1 walks the prefix forward, i2 walks the fixed string from index 19 to 37, and i3 walks
		// keyPart backwards. Each round appends at most one character from each source, so a round
		// that starts at 18 characters and adds 3 ends at 21. The result is therefore 20 to 22
		// characters long, and keyPart must not be null.
		int i1 = 0, i2 = 19, i3 = keyPart.length() - 1;

		while (key.length() < 20) {
			if (i1 < keyPrefix.length()) {
				key += keyPrefix.charAt(i1++);
			}
			if (i2 < 38) {
				key += staticKeyPart.charAt(i2++);
			}

			if (i3 >= 0) {
				key += keyPart.charAt(i3--);
			}
		}

		return key;
	}

	/**
	 * Copies id, name, icon, parent and sortorder into a SubjectDto through its builder, then
	 * closes the cursor. The list keeps query order and is not sorted.
	 */
	private static List<SubjectDto> readSubjects(Cursor cursor) {
		List<SubjectDto> subjects = new ArrayList<>();

		while (cursor.moveToNext()) {
			int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
			String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
			String icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
			int parent = cursor.getInt(cursor.getColumnIndexOrThrow("parent"));
			int sortOrder = cursor.getInt(cursor.getColumnIndexOrThrow("sortorder"));

			SubjectDto.SubjectDtoBuilder dtoBuilder = new SubjectDto.SubjectDtoBuilder();
			dtoBuilder.setId(id);
			dtoBuilder.setName(name);
			dtoBuilder.setIcon(icon);
			dtoBuilder.setParent(parent);
			dtoBuilder.setSortOrder(sortOrder);
			SubjectDto dto = dtoBuilder.build();
			subjects.add(dto);
		}
		cursor.close();

		return subjects;
	}

	/**
	 * Builds one DTO per row of the questions table, and copyQuestion decodes its question text.
	 * The cursor is closed before the list is sorted.
	 */
	private static List<QuestionDto> readQuestions(Cursor cursor, String key) {
		List<QuestionDto> questions = new ArrayList<>();

		while (cursor.moveToNext()) {
			// The id is read as a long and narrowed to int to fit the DTO's questionId.
			int id = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("id"))).intValue();
			long topicId = cursor.getLong(cursor.getColumnIndexOrThrow("topic_id"));

			String s = cursor.getString(cursor.getColumnIndexOrThrow("question"));
			String a = cursor.getString(cursor.getColumnIndexOrThrow("optionA"));
			String b = cursor.getString(cursor.getColumnIndexOrThrow("optionB"));
			String c = cursor.getString(cursor.getColumnIndexOrThrow("optionC"));
			String d = cursor.getString(cursor.getColumnIndexOrThrow("optionD"));
			String answer = cursor.getString(cursor.getColumnIndexOrThrow("answer"));

			QuestionDto qDto = new QuestionDto.QuestionDtoBuilder().setQuestionId(id).setQuestion(s).setOptionA(a).setOptionB(b).setOptionC(c).setOptionD(d).setAnswer(answer).build();
			questions.add(copyQuestion(qDto, key));
		}
		cursor.close();

		return sortById(questions);
	}

	/**
	 * One-liner rows carry only an id, a question and an answer, so their option fields are left
	 * unset.
	 */
	private static List<QuestionDto> readOneLinerQuestions(Cursor cursor, String key) {
		List<QuestionDto> questions = new ArrayList<>();

		while (cursor.moveToNext()) {
			int id = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("questionId"))).intValue();
			String s = cursor.getString(cursor.getColumnIndexOrThrow("question"));
			String answer = cursor.getString(cursor.getColumnIndexOrThrow("answer"));

			QuestionDto qDto = new QuestionDto.QuestionDtoBuilder().setQuestionId(id).setQuestion(s).setAnswer(answer).build();
			questions.add(copyQuestion(qDto, key));
		}
		cursor.close();

		return sortById(questions);
	}

	/**
	 * Works like readQuestions, but for tables keyed by questionId that also carry a topic name.
	 */
	private static List<QuestionDto> readTopicQuestions(Cursor cursor, String key) {
		List<QuestionDto> questions = new ArrayList<>();

		while (cursor.moveToNext()) {
			int id = Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("questionId"))).intValue();
			String topic = cursor.getString(cursor.getColumnIndexOrThrow("topic"));
			String s = cursor.getString(cursor.getColumnIndexOrThrow("question"));
			String a = cursor.getString(cursor.getColumnIndexOrThrow("optionA"));
			String b = cursor.getString(cursor.getColumnIndexOrThrow("optionB"));
			String c = cursor.getString(cursor.getColumnIndexOrThrow("optionC"));
			String d = cursor.getString(cursor.getColumnIndexOrThrow("optionD"));
			String answer = cursor.getString(cursor.getColumnIndexOrThrow("answer"));

			QuestionDto qDto = new QuestionDto.QuestionDtoBuilder().setQuestionId(id).setTopic(topic).setQuestion(s).setOptionA(a).setOptionB(b).setOptionC(c).setOptionD(d).setAnswer(answer).build();
			questions.add(copyQuestion(qDto, key));
		}
		cursor.close();

		return sortById(questions);
	}

	/**
	 * Sorts the list in place, ascending by questionId, and returns the same list.
	 */
	private static List<QuestionDto> sortById(List<QuestionDto> questions) {
		Collections.sort(questions, new Comparator<QuestionDto>() {
			public int compare(final QuestionDto q1, final QuestionDto q2) {
				return (q1.getQuestionId() < q2.getQuestionId()) ? -1 : 1;
			}
		});

		return questions;
	}

	/**
	 * Rebuilds the DTO field by field. Only the question text passes through QuestionCipher.decode
	 * with key; the options, answer and other fields are copied unchanged.
	 */
	private static QuestionDto copyQuestion(final QuestionDto questionDto, String key) {
		QuestionDto.QuestionDtoBuilder quesBuilder = new QuestionDto.QuestionDtoBuilder();
		quesBuilder.setQuestionId(questionDto.getQuestionId())
				.setTopic(questionDto.getTopic())
				.setQuestion(QuestionCipher.decode(questionDto.getQuestion(), key))
				.setQuestionImage(questionDto.getQuestionImage())
				.setOptionA(questionDto.getOptionA())
				.setOptionAImage(questionDto.getOptionAImage())
				.setOptionB(questionDto.getOptionB())
				.setOptionBImage(questionDto.getOptionBImage())
				.setOptionC(questionDto.getOptionC())
				.setOptionCImage(questionDto.getOptionCImage())
				.setOptionD(questionDto.getOptionD())
				.setOptionDImage(questionDto.getOptionDImage())
				.setAnswer(questionDto.getAnswer())
				.setNote(questionDto.getNote())
				.setPageUrl(questionDto.getPageUrl());

		return quesBuilder.build();
	}
}
