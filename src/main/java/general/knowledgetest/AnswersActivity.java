/*
 * Shows the answers to a finished quiz. It reads the question ids and the user's chosen letters
 * from the intent, loads the questions through QuestionDao with a string from the native
 * stringFromJNI method, and stacks one read-only row per question with the correct option shaded
 * and the user's choice checked. Each row's report link reveals per-row checkboxes, and
 * onClickReportError gathers the checked questions' text into an email offered through a chooser.
 * When the stored preference allows it, an interstitial ad is also requested.
 */
package general.knowledgetest;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.h;

import general.knowledgetest.data.AppDatabase;
import general.knowledgetest.data.QuestionDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnswersActivity extends AppCompatActivity {
    static {
        // Loads native-lib when the class loads, before stringFromJNI can be called in onCreate.
        System.loadLibrary("native-lib");
    }

    /**
     * Chosen once at class load; changing ExamActivity.isTestMode later does not change it.
     */
    private static final String AD_UNIT_ID =
            ExamActivity.isTestMode
                    ? "ca-app-pub-3940256099942544/1033173712"
                    : "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * These view fields are overwritten for every row, so after onCreate they refer to the last
     * row built; only reportErrorButton belongs to the whole activity.
     */
    TextView questionNumberView;
    TextView questionView;
    RadioGroup answerGroup;
    RadioButton optionAView;
    RadioButton optionBView;
    RadioButton optionCView;
    RadioButton optionDView;
    CheckBox selectionBox;
    TextView reportErrorView;
    Button reportErrorButton;
    AppDatabase database;
    private h interstitialAd;

    private String topic;
    private ArrayList<String> selectedAnswers;
    /**
     * Number of rows shown; it also bounds the id ranges that onCreate assigns and that the report
     * code scans.
     */
    private int answerCount = 0;
    private ArrayList<String> questionIds;

    /**
     * Null and "" give false; a string of spaces counts as non-empty.
     */
    private static boolean isNonEmpty(final String str) {
        return str != null && !"".equals(str);
    }

    public native String stringFromJNI();

    /**
     * Row i's checkbox has id 9999 + i and its question text 10299 + i, as set in onCreate, so the
     * two ranges stay apart while there are at most 300 rows. Example: with boxes 0 and 2 checked,
     * the body is "- " plus the first question, a newline, "- " plus the third, a newline, then
     * two more newlines and "Thanks".
     */
    public void onClickReportError(final View v) {
        String reportBody = "";
        for (int i = 0; i < answerCount; i++) {
            final CheckBox cb = findViewById(9999 + i);
            if (cb.isChecked()) {
                final TextView textView = findViewById(10299 + i);
                reportBody += "- " + textView.getText();
                reportBody += "\n";
            }
        }
        reportBody += "\n\nThanks";

        final Intent emailintent = new Intent(Intent.ACTION_SEND);
        emailintent.setType("text/plain");
        emailintent.putExtra(
                Intent.EXTRA_EMAIL, new String[] {"support@mailbox.example"});
        emailintent.putExtra(Intent.EXTRA_SUBJECT, "App Error Report !!");
        emailintent.putExtra(
                android.content.Intent.EXTRA_TEXT,
                "Dear Developer,\n\nThere's some issue with below questions.\n"
                        + "Please check if for typing mistake or wrong options or wrong answer"
                        + " or others. \n\n"
                        + reportBody);

        // Replaces the earlier text/plain type, so the chooser is built for message/rfc822.
        emailintent.setType("message/rfc822");

        try {
            startActivity(Intent.createChooser(emailintent, "Send email using..."));
        } catch (final ActivityNotFoundException ex) {
            Toast.makeText(
                            AnswersActivity.this,
                            "No email clients installed.",
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answers);

        selectedAnswers = getIntent().getStringArrayListExtra("mech.engg.selectedList");
        questionIds = getIntent().getStringArrayListExtra("mech.engg.questionList");
        topic = getIntent().getExtras().getString("general.knowledge.test");

        // Falls back to -1 when the extra is absent.
        final int topicId = getIntent().getIntExtra("general.knowledge.test.topic.id", -1);
        database = new AppDatabase(getApplicationContext());
        final List<Integer> questionIdsInt = new ArrayList<>();
        // A non-numeric id makes Integer.valueOf throw NumberFormatException, and onCreate fails.
        for (final String qId : questionIds) {
            questionIdsInt.add(Integer.valueOf(qId));
        }

        String lKey = stringFromJNI();

        final List<QuestionDto> questionsWithAnswer =
                QuestionDao.getQuestionsByIds(
                        database,
                        QuizSelector.joinIds(questionIdsInt),
                        topic,
                        topicId,
                        lKey);

        // Both lists are reversed together so index k still pairs a question with the user's
        // letter, provided they arrived in the same order. With qNo counting down and insertion at
        // index 0, three questions give: k = 0 is the last question, labelled "3." and added
        // first; k = 2 is the first question, labelled "1." and added on top, so the screen reads
        // 1, 2, 3 from the top.
        Collections.reverse(questionsWithAnswer);
        Collections.reverse(selectedAnswers);
        answerCount = questionsWithAnswer.size();
        int qNo = answerCount;
        reportErrorButton = findViewById(R.id.reportErrorBtn);

        for (int k = 0; k < answerCount; k++) {
            final QuestionDto question = questionsWithAnswer.get(k);
            // selectedAnswers needs at least answerCount entries, each non-empty, or get or charAt
            // throws; the letter 'X' leaves every option unchecked.
            final char selectedOption = selectedAnswers.get(k).charAt(0);

            final LayoutInflater inflater =
                    (LayoutInflater)
                            getApplicationContext()
                                    .getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE);

            // Inflated without a parent; the layout parameters are supplied when the row is added
            // below.
            @SuppressLint("InflateParams")
            final View layout =
                    inflater.inflate(R.layout.answers_item, null);

            questionNumberView = layout.findViewById(R.id.qNoTextView);
            questionView = layout.findViewById(R.id.questionTextView);
            answerGroup = layout.findViewById(R.id.radioGroupAnswers);
            optionAView = layout.findViewById(R.id.radioButton);
            optionBView = layout.findViewById(R.id.radioButton2);
            optionCView = layout.findViewById(R.id.radioButton3);
            optionDView = layout.findViewById(R.id.radioButton4);
            selectionBox = layout.findViewById(R.id.checkBox);

            // The checkboxes stay hidden until a report link is tapped.
            selectionBox.setVisibility(View.GONE);
            // Every row inflates the same layout ids, so unique ids are assigned to let the
            // activity-wide findViewById reach a given row's checkbox and question text.
            selectionBox.setId(9999 + k);
            questionView.setId(10299 + k);
            reportErrorView = layout.findViewById(R.id.reportError);
            // Tapping any row's report link shows the checkboxes of all rows and the submit
            // button, then opens a dialog asking the user to tick the faulty questions.
            reportErrorView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View arg0) {
                            for (int i = 0; i < answerCount; i++) {
                                final CheckBox cb = findViewById(9999 + i);
                                cb.setVisibility(View.VISIBLE);
                            }
                            reportErrorButton.setVisibility(View.VISIBLE);
                            final AlertDialog dialog =
                                    new AlertDialog.Builder(AnswersActivity.this)
                                            .a("Report Error!")
                                            .b(
                                                    "Select all the questions which have"
                                                            + " incorrect answer or typing mistake"
                                                            + " and submit at the end.")
                                            .a(
                                                    "OK",
                                                    new DialogInterface
                                                            .OnClickListener() {
                                                        public void onClick(
                                                                final DialogInterface
                                                                                dialog,
                                                                        final int which) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                            .a();
                            // The dialog can also be closed with back or with a touch outside it.
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        }
                    });

            // Only the first character of the stored answer counts; anything other than A to D
            // leaves no option shaded.
            final Character ans = question.answer.charAt(0);

            if (ans == 'A') {
                // Shading marks the correct option while the checked state marks the user's pick,
                // so a wrong answer shows as a checked option without shading.
                optionAView.setBackgroundColor(Color.parseColor("#c2f0c2"));
                optionAView.setTextColor(Color.BLACK);
            } else if (ans == 'B') {
                optionBView.setBackgroundColor(Color.parseColor("#c2f0c2"));
                optionBView.setTextColor(Color.BLACK);
            } else if (ans == 'C') {
                optionCView.setBackgroundColor(Color.parseColor("#c2f0c2"));
                optionCView.setTextColor(Color.BLACK);
            } else if (ans == 'D') {
                optionDView.setBackgroundColor(Color.parseColor("#c2f0c2"));
                optionDView.setTextColor(Color.BLACK);
            }

            questionNumberView.setText(qNo + ".");
            questionView.setText(question.question);

            optionAView.setText(question.optionA);
            optionBView.setText(question.optionB);
            optionCView.setText(question.optionC);
            optionDView.setText(question.optionD);

            // Options are made unclickable so the review cannot change the recorded answers.
            optionAView.setClickable(false);
            optionBView.setClickable(false);
            optionCView.setClickable(false);
            optionDView.setClickable(false);

            // Empty or missing options are hidden, so a question may show fewer than four choices.
            optionAView.setVisibility(isNonEmpty(question.optionA) ? View.VISIBLE : View.GONE);
            optionBView.setVisibility(isNonEmpty(question.optionB) ? View.VISIBLE : View.GONE);
            optionCView.setVisibility(isNonEmpty(question.optionC) ? View.VISIBLE : View.GONE);
            optionDView.setVisibility(isNonEmpty(question.optionD) ? View.VISIBLE : View.GONE);

            // Letters other than 'X' and A to D also leave every option unchecked.
            if (selectedOption != 'X') {
                if (selectedOption == 'A') {
                    optionAView.setChecked(true);
                } else if (selectedOption == 'B') {
                    optionBView.setChecked(true);
                } else if (selectedOption == 'C') {
                    optionCView.setChecked(true);
                } else if (selectedOption == 'D') {
                    optionDView.setChecked(true);
                }
            }
            qNo--;

            // Adding at index 0 puts each new row above the earlier ones, which is why rows are
            // built from the last question back.
            final ViewGroup insertPoint = findViewById(R.id.answersLinearLayout);
            insertPoint.addView(
                    layout,
                    0,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }

        SharedPreferences preferences =
                getSharedPreferences("general.knowledgetest", Context.MODE_PRIVATE);
        // The ad is requested only when the preference is true; a missing preference counts as
        // true.
        if (preferences.getBoolean("interstitial_ad_enabled", true)) {
            //Adds code start
            interstitialAd = new h(this);
            interstitialAd.a(AD_UNIT_ID);

            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd.a(adRequest);
            interstitialAd.a(
                    new b_2() {
                        @Override
                        public final void a() {
                            interstitialAd.a.b();

                        }
                    });
            //Ad code end
        }
    }
}
