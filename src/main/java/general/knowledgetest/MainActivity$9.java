package general.knowledgetest;

import android.content.DialogInterface;

/**
 * Positive button of the forced-update dialog, and the only listener that dialog gets.
 */
final class MainActivity$9 implements DialogInterface.OnClickListener {

  final String url;
  final MainActivity activity;

  MainActivity$9(MainActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    activity.openUrl(url);
  }
}
