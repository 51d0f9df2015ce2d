package general.knowledgetest;

import com.google.android.gms.e.h;

/**
 * Fetch completion listener. A failed task does nothing, so ad settings are saved only after a
 * successful fetch.
 */
final class MainActivity$6 implements com.google.android.gms.e.c<Boolean> {

  final Long currentVersion;
  final MainActivity mainActivity;

  MainActivity$6(MainActivity mainActivity, Long l) {
    this.mainActivity = mainActivity;
    this.currentVersion = l;
  }

  @Override
  public final void a(h<Boolean> task) {
    if (task.b()) {
      task.d().booleanValue();
      Long newVersion = this.mainActivity.remoteConfig.c("force_update_current_version_long");
      // Unboxed comparison. An installed 12 with a remote 13 shows the update dialog, which takes
      // precedence over the announcement. Equal versions fall through to the else branch.
      if (this.currentVersion < newVersion) {
        boolean isForceUpdate = this.mainActivity.remoteConfig.b("force_update_required");
        String url = "https://play.google.com/store/apps/details?id=general.knowledgetest&hl=en";
        String title = "New version available";
        String message = "Please update app to new version to get new questions and latest " +
            "features.";
        String negativeText = "Later";
        String positiveText = "Update";
        this.mainActivity.showDialog(url, isForceUpdate, title, message, negativeText, positiveText);
      } else {

        boolean isDialogEnabled = this.mainActivity.remoteConfig.b("ad_dialog_enabled");
        Long version = this.mainActivity.remoteConfig.c("ad_dialog_version");
        Long localVersion = this.mainActivity.prefs.getLong("ad_dialog_version", 1);
        // firstRunUser is cleared on the first successful fetch whatever follows, so a new install
        // skips the announcement once.
        boolean isNewUser = this.mainActivity.prefs.getBoolean("firstRunUser", true);
        this.mainActivity.prefs.edit().putBoolean("firstRunUser", false).commit();
        // With the stored default of 1, the remote ad_dialog_version must be at least 2 for the
        // dialog to show.
        if (isNewUser || !isDialogEnabled || version <= localVersion) {
          // do nothing
        } else {
          // The version is saved before showing the dialog, so each version appears at most once.
          this.mainActivity.prefs.edit().putLong("ad_dialog_version", version).commit();
          String title = this.mainActivity.remoteConfig.a("ad_dialog_title");
          String message = this.mainActivity.remoteConfig.a("ad_dialog_message");
          String url = this.mainActivity.remoteConfig.a("ad_dialog_url");
          String negativeText = this.mainActivity.remoteConfig.a("ad_dialog_negative_btn");
          String positiveText = this.mainActivity.remoteConfig.a("ad_dialog_positive_btn");
          this.mainActivity.showDialog(url, false, title, message, negativeText, positiveText);
        }
      }
      this.mainActivity.saveAdSettings();

    }
  }
}
