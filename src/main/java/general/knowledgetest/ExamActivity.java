/*
 * Runs a timed quiz screen. onCreate picks a random question list from the database using the
 * intent extras, builds the views and a grid of numbered selectors, and starts a countdown. Each
 * question is shown through showCurrentQuestion. The user's choice is stored by question index in
 * answers, bookmarks are kept by the same index, and visitedIndexes drives the progress bar.
 * Selector views get the id 1000 + index, and updateBookmarkState and the listeners all depend on
 * that scheme. Next and Previous presses are counted, and some of them show a loaded native ad in
 * place of the question. Submitting by button or when the timer ends passes totals and two
 * position-aligned lists to ScoreActivity.
 */
package general.knowledgetest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.internal.ads.dna;
import com.google.android.gms.internal.ads.dpx;
import com.google.android.gms.internal.ads.wq;

import general.knowledgetest.data.AppDatabase;
import general.knowledgetest.data.QuestionDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExamActivity extends AppCompatActivity {

    static {
        // Loads the library behind stringFromJNI when the class loads, so it is there before any
        // instance calls it.
        System.loadLibrary("native-lib");
    }

    /**
     * When true, the banner is not loaded and the native ad loader uses the fixed unit id chosen
     * in onCreate. It is static and public, so it must be set before onCreate runs.
     */
    public static boolean isTestMode = false;
    SlidingPaneLayout slidingPane;
    /**
     * Whole seconds left, rewritten on every timer tick.
     */
    long secondsLeft = 0;
    private ProgressBar progressBar;
    private AppDatabase database;
    private RadioGroup optionsGroup;
    private RadioButton radioOption0, radioOption1, radioOption2, radioOption3;
    private Button submitButton;
    private TextView questionNoText, questionText, answerText;
    private ConstraintLayout rightSlidingLayout;
    /**
     * progress only seeds the progress bar until showCurrentQuestion replaces it with the visited
     * count. onCreate overwrites questionCount with the list size. navigationCount counts Next and
     * Previous presses together.
     */
    private int progress = 1, questionCount = 30, navigationCount = 0;
    private ImageButton bookmarkButton;
    /**
     * Set only for one topic key: options are hidden and the answer text is shown instead.
     */
    private boolean oneLinerMode = false;
    private String adUnitId;
    private AdView bannerAdView;
    private TemplateView nativeAdTemplate;
    private String topicKey;
    private List<QuestionDto> questions;
    List<UnifiedNativeAd> nativeAds;
    private AdRequest adRequest;
    private int topicId;
    private CountDownTimer timer;
    int currentIndex = 0;
    // selected ANSWERS
    HashMap<Integer, Character> answers = new HashMap<>();
    /**
     * Only the presence of a key matters; removing the key clears the bookmark.
     */
    private HashMap<Integer, Boolean> bookmarks = new HashMap<>();
    /**
     * A set, so going back to a question does not raise the progress; its size reaches
     * questionCount once every question has been seen.
     */
    private Set<Integer> visitedIndexes = new HashSet<>();
    /**
     * True while selectOption changes checks in code, so the change listener records nothing.
     */
    boolean ignoreCheckEvents = false;
    private static boolean nativeAdEnabled;
    /**
     * Default value; onCreate recomputes it from preferences.
     */
    private static int nativeAdInterval = 10;
    /**
     * Round-robin position in nativeAds for the next ad to show.
     */
    int nextAdIndex = 0;

    /**
     * Its result is passed unchanged as the last argument of every QuizSelector call in onCreate.
     */
    public native String stringFromJNI();

    /**
     * Restores a stored letter on the radio buttons. Any char other than A to D, such as the 'O'
     * passed by showCurrentQuestion, leaves all four unchecked.
     */
    private void selectOption(char option) {
        boolean checkA = option == 'A', checkB = option == 'B', checkC = option == 'C', checkD = option == 'D';
        ignoreCheckEvents = true;
        optionsGroup.clearCheck();
        radioOption0.setChecked(checkA);
        radioOption1.setChecked(checkB);
        radioOption2.setChecked(checkC);
        radioOption3.setChecked(checkD);
        ignoreCheckEvents = false;
    }

    /**
     * Moves one step with wrap-around and brings back the question views that showNativeAd hid.
     * With 30 questions, previous from index 0 goes to 29 and next from 29 goes to 0.
     */
    private void showQuestion(boolean previous) {
        nativeAdTemplate.setVisibility(View.GONE);
        questionText.setVisibility(View.VISIBLE);
        optionsGroup.setVisibility(View.VISIBLE);
        if (previous) {
            currentIndex = currentIndex == 0 ? questionCount - 1 : currentIndex - 1;
        } else {
            currentIndex = currentIndex == questionCount - 1 ? 0 : currentIndex + 1;
        }
        showCurrentQuestion();
    }

    /**
     * Lets showCurrentQuestion hide option buttons whose text is null or empty, so a question with
     * two options shows only two buttons.
     */
    private static boolean isNotEmpty(String str) {
        return str != null && !"".equals(str);
    }

    /**
     * Called once in onCreate. In normal mode, showCurrentQuestion later sets each option's
     * visibility by its text.
     */
    private void updateOptionVisibility() {
        int visible = oneLinerMode ? View.GONE : View.VISIBLE;
        // CONTAINER
        optionsGroup.setVisibility(visible);
        // OPTIONS
        radioOption0.setVisibility(visible);
        radioOption1.setVisibility(visible);
        radioOption2.setVisibility(visible);
        radioOption3.setVisibility(visible);
    }

    /**
     * Shows the ad in place of the question without changing currentIndex, so the next press moves
     * from the same question. With 3 ads, nextAdIndex cycles 0, 1, 2, 0. The list must not be
     * empty, which shouldShowNativeAd checks.
     */
    private void showNativeAd() {
        questionText.setVisibility(View.GONE);
        optionsGroup.setVisibility(View.GONE);
        nativeAdTemplate.setVisibility(View.VISIBLE);
        NativeTemplateStyle style = new NativeTemplateStyle.Builder()
                .a(new ColorDrawable(Color.WHITE))
                .a;
        nativeAdTemplate.setStyles(style);
        nativeAdTemplate.setNativeAd(nativeAds.get(nextAdIndex));
        nextAdIndex++;
        nextAdIndex %= nativeAds.size();
    }

    private boolean shouldShowNativeAd() {
        // With an interval of 10, presses 10, 20 and 30 show an ad instead of moving.
        return nativeAdEnabled && nativeAds.size() > 0 && navigationCount % nativeAdInterval == 0;
    }

    final void updateBookmarkState() {
        // Finds the selector by id, which matches the 999 + n given to question n in onCreate.
        TextView questionSelector = findViewById(currentIndex + 1000);
        // A bookmark's pink takes precedence over the answered colour. If a question is neither
        // bookmarked nor answered, its selector goes back to the plain white of the layout.
        if (bookmarks.get(currentIndex) != null) {
            bookmarkButton.setImageResource(R.drawable.ic_star_black_24dp);
            questionSelector.setBackgroundResource(R.drawable.bg_text_pink);
        } else {
            bookmarkButton.setImageResource(R.drawable.ic_star_border_black_24dp);
            if (answers.get(currentIndex) != null) {
                questionSelector.setBackgroundResource(R.drawable.bg_text_primary);
            } else {
                questionSelector.setBackgroundColor(Color.WHITE);
            }
        }
    }

    /**
     * Only answered questions are checked. The stored letter is compared with the first character
     * of the answer string, so answer "C" with a saved 'C' counts.
     */
    private int countCorrectAnswers() {
        int correct = 0;
        for (Map.Entry<Integer, Character> entry : answers.entrySet()) {
            Integer position = entry.getKey();
            Character selectedOption = entry.getValue();
            QuestionDto questionItem = questions.get(position);
            if (questionItem.answer.charAt(0) == selectedOption) {
                correct++;
            }
        }
        return correct;
    }

    /**
     * One entry per question, in order, with "X" for unanswered. It lines up by position with
     * collectQuestionIds.
     */
    private ArrayList<String> collectSelectedAnswers() {
        ArrayList<String> selectedList = new ArrayList<>();
        for (int position = 0; position < questionCount; position++) {
            Character selectedOption = answers.get(position);
            // For 3 questions with only index 1 answered 'B', the list is [X, B, X].
            selectedList.add(selectedOption == null ? "X" : String.valueOf(selectedOption));
        }
        return selectedList;
    }

    /**
     * Lists questionId values in the same order as the questions list.
     */
    private ArrayList<String> collectQuestionIds() {
        ArrayList<String> questionIds = new ArrayList<>();
        for (QuestionDto questionItem : questions) questionIds.add(String.valueOf(questionItem.questionId));
        return questionIds;
    }

    /**
     * Renders questions.get(currentIndex), so callers set currentIndex first. It then records the
     * visit and refreshes the star, the selector colour and the progress.
     */
    final void showCurrentQuestion() {
        QuestionDto questionDto = questions.get(currentIndex);

        questionText.setMovementMethod(new ScrollingMovementMethod());

        // The two-argument fromHtml exists only from API 24, so older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            questionText.setText(Html.fromHtml(questionDto.question, Html.FROM_HTML_MODE_COMPACT));
        } else {
            questionText.setText(Html.fromHtml(questionDto.question));
        }

        // Shows the position as one-based, e.g. index 4 of 30 shows "5/30".
        questionNoText.setText((currentIndex + 1) + "/" + questionCount);

        if (oneLinerMode) {
            // One-liner questions show their answer directly; no choice is recorded for them.
            answerText.setText(questionDto.answer);
        } else {
            String option0 = questionDto.optionA, option1 = questionDto.optionB;
            String option2 = questionDto.optionC, option3 = questionDto.optionD;
            radioOption0.setText(option0);
            radioOption0.setVisibility(isNotEmpty(option0) ? View.VISIBLE : View.GONE);
            radioOption1.setText(option1);
            radioOption1.setVisibility(isNotEmpty(option1) ? View.VISIBLE : View.GONE);
            radioOption2.setText(option2);
            radioOption2.setVisibility(isNotEmpty(option2) ? View.VISIBLE : View.GONE);
            radioOption3.setText(option3);
            radioOption3.setVisibility(isNotEmpty(option3) ? View.VISIBLE : View.GONE);
            selectOption(answers.get(currentIndex) == null ? 'O' : answers.get(currentIndex));
        }
        visitedIndexes.add(currentIndex);
        updateBookmarkState();
        // Progress counts distinct questions seen, not the current position.
        progressBar.setProgress(visitedIndexes.size());
    }

    /**
     * Nulling the field makes a repeat call do nothing. It is called from onFinish, onSubmit and
     * onDestroy.
     */
    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void onClickBookmark(View view) {
        if (bookmarks.get(currentIndex) != null) {
            bookmarks.remove(currentIndex);
        } else {
            bookmarks.put(currentIndex, true);
        }
        updateBookmarkState();
    }

    public void onClickNext(View view) {
        // The press is counted before the check, so a press that shows an ad does not move to
        // another question.
        navigationCount++;
        if (shouldShowNativeAd()) {
            showNativeAd();
        } else {
            showQuestion(false);
        }
    }

    public void onClickPrevious(View view) {
        navigationCount++;
        if (shouldShowNativeAd()) {
            showNativeAd();
        } else {
            showQuestion(true);
        }
    }

    public void onClickReview(View view) {
        slidingPane.c();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam3);
        database = new AppDatabase(getApplicationContext());
        Intent intent = getIntent();
        // The question set is chosen from these extras: a positive topic id wins, then a topic
        // key, else the fixed "mechanical" topic.
        String subjectKey = intent.getExtras().getString("mech.engg.exam.topic");
        topicKey = intent.getExtras().getString("general.knowledge.test");
        topicId = intent.getIntExtra("general.knowledge.test.topic.id", -1);
        // A positive topic id titles the screen with its subject name. Otherwise the key is looked
        // up in TOPIC_TITLES, falling back to the raw key.
        String title = topicId > 0
                ? QuestionDao.getSubjectForTopic(database, topicId).name
                : TopicWiseActivity.TOPIC_TITLES.containsKey(topicKey) ? TopicWiseActivity.TOPIC_TITLES.get(topicKey) : topicKey;
        setTitle(title);
        String algo = stringFromJNI();
        if (topicId > 0) {
            questions = QuizSelector.getRandomQuestions(database, topicId, algo);
        } else if (topicKey != null) {
            if ("JharkhandOneLiner".equals(topicKey)) {
                oneLinerMode = true;
                questions = QuizSelector.getRandomQuestionsForSubject(database, topicKey, algo);
            } else {
                questions = QuizSelector.getRandomQuestionsForTopic(database, subjectKey, topicKey, algo);
            }
        } else {
            questions = QuizSelector.getRandomQuestionsForTopic(database, subjectKey, "mechanical", algo);
        }
        // Everything below sizes itself from the actual list: progress max, selector count and
        // wrap-around.
        questionCount = questions.size();
        navigationCount = 0;
        currentIndex = 0;
        bookmarkButton = findViewById(R.id.buttonBookmark);
        // options
        optionsGroup = findViewById(R.id.radioGroup1);
        // question
        questionNoText = findViewById(R.id.questionNo);
        questionText = findViewById(R.id.textViewQuestion);
        // answer
        answerText = findViewById(R.id.textViewAnswer);
        // standard 4 options
        radioOption0 = findViewById(R.id.radio0);
        radioOption1 = findViewById(R.id.radio1);
        radioOption2 = findViewById(R.id.radio2);
        radioOption3 = findViewById(R.id.radio3);
        // submission
        submitButton = findViewById(R.id.buttonSubmit);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setMax(questionCount);
        progressBar.setProgress(progress);
        slidingPane = findViewById(R.id.slidingPane);
        slidingPane.setPanelSlideListener(new NoOpPanelSlideListener());
        rightSlidingLayout = findViewById(R.id.rightSlidingLayout);
        // A rightward swipe on the right-hand layout is passed on to the sliding pane.
        rightSlidingLayout.setOnTouchListener(new SwipeTouchListener(ExamActivity.this) {
            @Override
            public void onSwipeRight() {
                if (slidingPane.d()) {
                    slidingPane.b();
                }
            }
        });
        optionsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A user choice overwrites any earlier letter for this index. A check change made
                // by selectOption is skipped.
                if (!ignoreCheckEvents) {
                    if (checkedId == R.id.radio0) {
                        answers.put(currentIndex, 'A');
                    } else if (checkedId == R.id.radio1) {
                        answers.put(currentIndex, 'B');
                    } else if (checkedId == R.id.radio2) {
                        answers.put(currentIndex, 'C');
                    } else if (checkedId == R.id.radio3) {
                        answers.put(currentIndex, 'D');
                    }
                    TextView questionSelector = findViewById(currentIndex + 1000);
                    // Sets the answered colour first; updateBookmarkState then repaints it pink if
                    // the question is bookmarked.
                    questionSelector.setBackgroundResource(R.drawable.bg_text_primary);
                    updateBookmarkState();
                }
            }
        });
        if (oneLinerMode) {
            answerText.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.GONE);
        } else {
            answerText.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        }
        updateOptionVisibility();
        LinearLayout root = findViewById(R.id.root_layout);
        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Builds rows of 9 selectors. With 30 questions the rows hold 1–9, 10–18 and 19–27, and
        // 28–30 stay in the open row added after the loop.
        for (int a = 1; a <= questionCount; a++) {
            View layout = getLayoutInflater().inflate(R.layout.question_selector_item, null);
            TextView textView = layout.findViewById(R.id.selectorItemTv);
            // selector of question n gets the view id 999 + n
            textView.setId(a + 999);
            if (a == questionCount) textView.setTextSize(12f);
            textView.setText(String.valueOf(a));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reverses the id scheme: id 1000 is index 0. A native ad on screen gives
                    // way to the question, as it does on next and previous.
                    currentIndex = v.getId() - 1000;
                    nativeAdTemplate.setVisibility(View.GONE);
                    questionText.setVisibility(View.VISIBLE);
                    optionsGroup.setVisibility(View.VISIBLE);
                    showCurrentQuestion();
                    slidingPane.b();
                }
            });
            rowLayout.addView(layout);
            if (a % 9 == 0) {
                root.addView(rowLayout);
                rowLayout = new LinearLayout(this);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
        }
        // Adds the last, partly filled row. When questionCount is a multiple of 9, this row is
        // empty.
        root.addView(rowLayout);
        showCurrentQuestion();
        // The first tick gets about 720002 ms, so 720 s, shown as "12:00". It then ticks about
        // once a second.
        timer = new CountDownTimer(720002, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                secondsLeft = millisUntilFinished / 1000;
                TextView timerTextView = findViewById(R.id.textViewTime);
                // 125 s left gives minutes 2, seconds 5, shown as "02:05".
                long minutes = secondsLeft / 60;
                long seconds = secondsLeft - (minutes * 60);
                String secondsStr = seconds <= 9 ? "0" + String.valueOf(seconds) : String.valueOf(seconds);
                String minuteStr = minutes <= 9 ? "0" + String.valueOf(minutes) : String.valueOf(minutes);
                String timeStr = minuteStr + ":" + secondsStr;
                timerTextView.setText(timeStr);
            }
            @Override
            public void onFinish() {
                cancelTimer();
                // Submits automatically; onSubmit does not use its view argument, so null is
                // accepted.
                onSubmit(null);
            }
        }.start();
        nativeAdTemplate = findViewById(R.id.native_ad_template);
        bannerAdView = findViewById(R.id.bannerAdView);
        adRequest = new AdRequest.Builder().build();
        // Picks the unit id by isTestMode, the same flag that decides whether the banner loads.
        adUnitId = isTestMode
                ? "ca-app-pub-3940256099942544/2247696110"
                : "YOUR_NATIVE_AD_UNIT_ID";
        if (!isTestMode) {
            bannerAdView.loadAd(adRequest);
        }
        AdLoader adLoader = new AdLoader.Builder(this, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // Each loaded ad is appended to nativeAds, where showNativeAd cycles
                        // through it.
                        nativeAds.add(ad);
                    }
                })
                .build();
        dpx requestParcel = adRequest.a;
        // request up to 4 native ads
        try {
            adLoader.b.a(dna.a(adLoader.a, requestParcel), 4);
        } catch (RemoteException exception) {
            // A failed request is only logged, and onCreate carries on.
            wq.c("Failed to load ads.", exception);
        }
        SharedPreferences preferences = getSharedPreferences("general.knowledgetest", Context.MODE_PRIVATE);
        int adFreq = preferences.getInt("native_ad_count_percentage", 10);
        nativeAdEnabled = preferences.getBoolean("native_ad_enabled", true);
        // Uses integer arithmetic on a percentage. The default 10 gives 30 / (300 / 100) = 30 / 3
        // = 10, and 50 gives 30 / 15 = 2.
        nativeAdInterval = 30 / (adFreq * 30 / 100);
        nativeAds = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        // Stopping the timer here keeps onFinish from opening the score screen after the activity
        // is gone.
        cancelTimer();
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }

    /**
     * attempted is the number of answered indexes. The two lists line up by position, so
     * ScoreActivity can pair each question id with its chosen letter or "X".
     */
    public void onSubmit(View view) {
        cancelTimer();
        int correct = countCorrectAnswers();
        Intent intent = new Intent(ExamActivity.this, ScoreActivity.class);
        intent.putExtra("mechanical.engineering.total_msg", String.valueOf(questionCount));
        intent.putExtra("mechanical.engineering.attempted_msg", String.valueOf(answers.size()));
        intent.putExtra("mechanical.engineering.correct_msg", String.valueOf(correct));
        intent.putExtra("general.knowledge.test", topicKey);
        intent.putExtra("general.knowledge.test.topic.id", topicId);
        intent.putStringArrayListExtra("mech.engg.questionList", collectQuestionIds());
        intent.putStringArrayListExtra("mech.engg.selectedList", collectSelectedAnswers());
        startActivity(intent);
    }

    final class NoOpPanelSlideListener implements SlidingPaneLayout.e {

    }

    /**
     * Turns touches into gestures. The owner overrides onSwipeRight, which does nothing by
     * default.
     */
    public class SwipeTouchListener implements View.OnTouchListener {
        private final GestureDetector gestureDetector;

        public SwipeTouchListener(Context ctx) {
            this.gestureDetector = new GestureDetector(ctx, new SwipeGestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }

        public void onSwipeRight() {
        }

        final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
            private static final int SWIPE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public final boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector keep tracking the gesture, so it can
                // report a fling.
                return true;
            }

            @Override
            public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                try {
                    float diffY = e2.getY() - e1.getY();
                    float diffX = e2.getX() - e1.getX();
                    if (Math.abs(diffX) > Math.abs(diffY)) {
                        if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                            if (diffX > 0) {
                                onSwipeRight();
                            }
                            return true;
                        }
                    } else {
                        if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                            return true;
                        }
                    }
                } catch (Exception exception) {
                    // An exception is printed, and the fling is reported as not handled.
                    exception.printStackTrace();
                }
                return false;
            }
        }
    }
}
