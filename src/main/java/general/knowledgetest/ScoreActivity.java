/*
 * Displays the outcome of a finished quiz from the intent that opened it: a count summary, a
 * percentage and a briefly spinning image. onCreate copies the topic and the question and
 * selected-answer lists into fields, so onShowAnswersButtonPressed can pass them unchanged to
 * AnswersActivity.
 */
package general.knowledgetest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ScoreActivity extends AppCompatActivity {

  private ImageView scoreImage;
  private int topicId;
  TextView summaryText;
  TextView percentageText;
  private ArrayList<String> selectedList;
  private ArrayList<String> questionList;
  private String topicName;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_score);
    this.scoreImage = findViewById(R.id.imageView);
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_around_center_point);
    // A repeat count of 1 plays the rotation twice; the Runnable below clears it after 1500 ms
    // whether or not both runs finished.
    animation.setRepeatCount(1);

    scoreImage.startAnimation(animation);
    // new Handler() binds to the looper of the thread running onCreate, the main thread, so the
    // Runnable may touch the view.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public final void run() {
        scoreImage.clearAnimation();
      }
    }, 1500);

    this.summaryText = findViewById(R.id.txtCorrectAns);
    this.percentageText = findViewById(R.id.tvPerc);
    Intent intent = getIntent();
    String totMsg = intent.getStringExtra("mechanical.engineering.total_msg");
    String attemptedMsg = intent.getStringExtra("mechanical.engineering.attempted_msg");
    String correctMsg = intent.getStringExtra("mechanical.engineering.correct_msg");

    // getExtras must not be null here; topicId falls back to -1 when the id extra is missing.
    this.topicName = intent.getExtras().getString("general.knowledge.test");
    this.topicId = intent.getIntExtra("general.knowledge.test.topic.id", -1);

    this.selectedList = getIntent().getStringArrayListExtra("mech.engg.selectedList");
    this.questionList = getIntent().getStringArrayListExtra("mech.engg.questionList");

    summaryText.setText("Total Question    : " + totMsg + "\nTotal Attempted : "
        + attemptedMsg + "\nCorrect Answer  : " + correctMsg);
    // correct_msg and total_msg must be decimal integer strings. Example: 7 correct of 9 gives
    // 77.777..., shown as 77.78 %. A total of 0 makes the double division give NaN or Infinity
    // instead of throwing.
    double result = Integer.valueOf(correctMsg);
    double total = Integer.valueOf(totMsg);
    double perc = result / total * 100;
    DecimalFormat formatter = new DecimalFormat("##.##");
    percentageText.setText(formatter.format(perc) + " %");
  }

  /**
   * Forwards the stored values as received; a list extra that was missing stays null and is passed
   * on as null.
   */
  public void onShowAnswersButtonPressed(View view) {
    Intent intent = new Intent(this, AnswersActivity.class);
    intent.putStringArrayListExtra("mech.engg.questionList", questionList);
    intent.putStringArrayListExtra("mech.engg.selectedList", selectedList);
    intent.putExtra("general.knowledge.test", topicName);
    intent.putExtra("general.knowledge.test.topic.id", topicId);
    startActivity(intent);
  }
}
