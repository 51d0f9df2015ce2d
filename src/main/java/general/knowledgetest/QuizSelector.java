/*
 * Picks up to 30 quiz questions and returns them ordered by question id, keeping only questions
 * that pass hasNoExtras. It draws them either from a whole table by random ids or from one topic
 * by shuffling. The static askedIds map is shared state: getRandomQuestionsForSubject resets it,
 * and pickRandomIds records each id it draws so later batches skip it. Ids reach QuestionDao as
 * the comma-separated string built by joinIds.
 */
package general.knowledgetest;

import general.knowledgetest.data.AppDatabase;
import general.knowledgetest.data.QuestionDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public final class QuizSelector {
	/**
	 * Holds the ids already drawn for the current subject quiz. It is static, so every caller
	 * shares it.
	 */
	public static HashMap<Integer, Boolean> askedIds = new HashMap<>();

	/**
	 * For [3, 7], each id is followed by ", " and the two deleteCharAt calls strip the trailing
	 * pair, giving "3, 7". An empty list gives "".
	 */
	public static String joinIds(List<Integer> ids) {
		String str = "";

		if (ids.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (Integer id : ids) {
				sb.append(id).append(", ");
			}

			sb.deleteCharAt(sb.length() - 1);
			sb.deleteCharAt(sb.length() - 1);
			str = sb.toString();
		}

		return str;
	}

	/**
	 * Draws ids in 1..size inclusive and returns after 30 distinct ids not yet in askedIds are
	 * found, or fewer once every id in the range has been drawn.
	 */
	private static List<Integer> pickRandomIds(int size) {
		List<Integer> ids = new ArrayList<>();
		int max = size;
		int min = 1;
		Random rand;

		int limit = 30;
		int count = 0;
		Integer id;
		// The second condition ends the loop once every id in 1..size has been drawn, which holds
		// only while askedIds contains ids from this range alone. For example, size 10 with an
		// empty map returns all ten ids.
		while (count < limit && askedIds.size() < size) {
			rand = new Random();
			// nextInt(size) yields 0..size-1, so adding min gives 1..size.
			id = rand.nextInt((max - min) + 1) + min;
			if (!askedIds.containsKey(id)) {
				ids.add(id);
				count++;
				askedIds.put(id, true);
			}
		}

		Collections.sort(ids);
		return ids;
	}

	private static boolean hasNoExtras(QuestionDto questionDto) {
		// True when all five image fields are null, or when the question image is "None" and all
		// four option images are empty. Any other mix counts as having extras and the question is
		// skipped.
		return (questionDto.getQuestionImage() == null && questionDto.getOptionAImage() == null
				&& questionDto.getOptionBImage() == null && questionDto.getOptionCImage() == null
				&& questionDto.getOptionDImage() == null) || ("None".equals(questionDto.getQuestionImage())
				&& "".equals(questionDto.getOptionAImage()) && "".equals(questionDto.getOptionBImage())
				&& "".equals(questionDto.getOptionCImage()) && "".equals(questionDto.getOptionDImage()));
	}

	private static List<QuestionDto> sortById(List<QuestionDto> questions) {
		Collections.sort(questions, new Comparator<QuestionDto>() {
			public int compare(final QuestionDto q1, final QuestionDto q2) {
				return (q1.getQuestionId() < q2.getQuestionId()) ? -1 : 1;
			}
		});

		return questions;
	}

	/**
	 * Treats questionId values as running 1..row count. It keeps drawing batches until 30
	 * questions without extras are collected or every id has been drawn.
	 */
	public static List<QuestionDto> getRandomQuestionsForSubject(AppDatabase dbHelper, String tableName, String key) {
		// Clears the ids left from an earlier quiz so that every id can be drawn again.
		askedIds = new HashMap<>();
		List<QuestionDto> questions = new ArrayList<>();
		long size = QuestionDao.countRows(dbHelper, tableName);

		while (true) {
			String ids = QuizSelector.joinIds(QuizSelector.pickRandomIds((int) size));
			// A subjectId of -1 makes QuestionDao match tableName on its questionId column.
			List<QuestionDto> questionDtos = QuestionDao.getQuestionsByIds(dbHelper, ids, tableName, -1, key);

			for (QuestionDto questionDtoTemp : questionDtos) {
				if (hasNoExtras(questionDtoTemp)) {
					questions.add(questionDtoTemp);
				}
				// This break leaves only the for loop, and the check below ends the while loop.
				if (questions.size() == 30) {
					break;
				}
			}

			// Stops with fewer than 30 questions once every id has been drawn.
			if (questions.size() == 30 || askedIds.size() == size) {
				break;
			}
		}

		return sortById(questions);
	}

	public static List<QuestionDto> getRandomQuestionsForTopic(AppDatabase dbHelper, String topic, String tableName, String key) {
		// Shuffling before filtering makes the 30 kept questions a random pick, and the final sort
		// puts them back in id order.
		List<QuestionDto> questionDtos = QuestionDao.getQuestionsByTopicName(dbHelper, topic, tableName, key);
		List<QuestionDto> questions = new ArrayList<>();
		Collections.shuffle(questionDtos);

		for (QuestionDto questionDto : questionDtos) {
			if (hasNoExtras(questionDto)) {
				questions.add(questionDto);
			}
			if (questions.size() == 30) {
				break;
			}
		}

		return sortById(questions);
	}

	public static List<QuestionDto> getRandomQuestions(AppDatabase dbHelper, int topicId, String key) {
		// Makes the same pick as the topic-name method, but reads the questions table by topic_id.
		List<QuestionDto> questionDtos = QuestionDao.getQuestionsByTopicId(dbHelper, topicId, key);
		List<QuestionDto> questions = new ArrayList<>();
		Collections.shuffle(questionDtos);

		for (QuestionDto questionDto : questionDtos) {
			if (hasNoExtras(questionDto)) {
				questions.add(questionDto);
			}
			if (questions.size() == 30) {
				break;
			}
		}

		return sortById(questions);
	}
}
