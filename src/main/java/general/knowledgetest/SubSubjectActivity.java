/*
 * Lists the child subjects of one subject as up to four cards and lets the user descend through
 * the subject tree. Tapping a card opens another SubSubjectActivity when that child has children
 * of its own, and TopicWiseActivity otherwise, passing the child's id in both cases. The database
 * opened in onCreate stays in use for these click-time lookups and is closed in onDestroy.
 */
package general.knowledgetest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import general.knowledgetest.data.AppDatabase;
import general.knowledgetest.data.SubjectDto;

import java.util.List;

public class SubSubjectActivity extends AppCompatActivity {

  private AppDatabase database;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sub_subject);
    this.database = new AppDatabase(getApplicationContext());
    // getExtras must not be null; getInt returns 0 when the id key is absent.
    int subjectId = getIntent().getExtras().getInt("general.knowledge.test.subject.id");
    List<SubjectDto> subSubjects = QuestionDao.getSubjectsByParent(database, subjectId);
    SubjectDto subject = QuestionDao.getSubject(this.database, subjectId);
    // getSubject must find the id, since its name is dereferenced for the title.
    setTitle(subject.name);

    // The two arrays are parallel slots; children beyond the fourth are not shown.
    int[] layouts = {R.id.sub1, R.id.sub2, R.id.sub3, R.id.sub4};
    int[] cards = {R.id.subCard1, R.id.subCard2, R.id.subCard3, R.id.subCard4};
    for (int index = 0; index < subSubjects.size() && index < 4; index++) {
      LinearLayout layout;
      CardView card;
      layout = findViewById(layouts[index]);
      card = findViewById(cards[index]);
      // Each slot layout must hold its image at child 0 and its text at child 1 for these casts to
      // hold.
      TextView text = (TextView) layout.getChildAt(1);
      ImageView image = (ImageView) layout.getChildAt(0);
      SubjectDto subSubject = subSubjects.get(index);

      // Only filled slots are made visible, so unused cards keep the visibility set in the layout.
      card.setVisibility(View.VISIBLE);
      text.setText(subSubject.name);
      // getIdentifier returns 0 when no drawable carries the icon name.
      image.setImageResource(getApplicationContext().getResources()
          .getIdentifier(subSubject.icon, "drawable", getPackageName()));

      layout.setOnClickListener(new View.OnClickListener() {
        // The id is copied into a field of each listener, so each card opens its own subject.
        int id = subSubject.id;

        @Override
        public final void onClick(View view) {
          // Children are counted at click time, so the database must still be open; a child list
          // of size above 0 leads one level deeper.
          boolean hasChilds = QuestionDao.getSubjectsByParent(database, id).size() > 0;
          Intent intent = hasChilds ? new Intent(getApplicationContext(), SubSubjectActivity.class) : new
              Intent(getApplicationContext(), TopicWiseActivity.class);
          intent.putExtra("general.knowledge.test.subject.id", id);
          startActivity(intent);
          overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
      });
    }

  }

  @Override
  public void onDestroy() {
    if (this.database != null) {
      this.database.close();
    }
    super.onDestroy();
  }
}
