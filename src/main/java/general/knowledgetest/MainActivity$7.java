package general.knowledgetest;

import android.content.DialogInterface;

/**
 * Positive button of the optional update dialog and of the announcement. It opens url.
 */
final class MainActivity$7 implements DialogInterface.OnClickListener {

  final String url;
  final MainActivity activity;

  MainActivity$7(MainActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    activity.openUrl(url);
  }
}
