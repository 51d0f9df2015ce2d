package general.knowledgetest;

import android.content.DialogInterface;

/**
 * Negative button. It closes the dialog without opening anything.
 */
final class MainActivity$8 implements DialogInterface.OnClickListener {

  final MainActivity activity;

  MainActivity$8(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface,
      int i) {
    dialogInterface.dismiss();
  }

}
