/*
 * Home screen logic that links menu and tile taps to other screens or URLs and reacts to a Remote
 * Config fetch. onCreate fills the prefs and remoteConfig fields before it starts the fetch, and
 * FetchCompleteListener later reads both through its MainActivity reference. The listener either
 * offers an update dialog, when the remote version number is higher than the installed one, or may
 * offer a one-time announcement dialog. Both dialogs go through showDialog, whose button listeners
 * call openUrl. After a successful fetch, saveAdSettings copies the ad flags from remoteConfig
 * into prefs.
 */
package general.knowledgetest;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.j;
import com.google.android.gms.e.h;
import com.google.android.gms.internal.ads.dni;
import com.google.android.gms.internal.ads.dno;
import com.google.android.gms.internal.ads.dnv;
import com.google.android.gms.internal.ads.dpb;
import com.google.android.gms.internal.ads.dqe;
import com.google.android.gms.internal.ads.dqf;
import com.google.android.gms.internal.ads.dqv;
import com.google.android.gms.internal.ads.drs;
import com.google.android.gms.internal.ads.jn;
import com.google.android.gms.internal.ads.js;
import com.google.android.gms.internal.ads.wq;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.f;
import com.google.firebase.remoteconfig.internal.g;
import com.google.firebase.remoteconfig.internal.l;
import com.google.firebase.remoteconfig.internal.n;

import general.knowledgetest.data.AppDatabase;

import java.util.Map;

import org.json.JSONException;

/**
 * Home screen. It wires the drawer and the subject tiles, applies Remote Config settings and
 * defaults, starts a fetch whose result FetchCompleteListener handles, and initializes the ads SDK
 * once per process.
 */
public class MainActivity extends AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener {

  /**
   * Null until onCreate assigns it; saveAdSettings and FetchCompleteListener dereference it, so
   * they rely on the fetch being started only after that assignment.
   */
  SharedPreferences prefs = null;

  /**
   * Assigned once in onCreate before the fetch chain starts; FetchCompleteListener and
   * saveAdSettings read every remote value through it.
   */
  FirebaseRemoteConfig remoteConfig;

  private LinearLayout topicWiseLayout;
  private LinearLayout jharkhandLayout;
  private LinearLayout jharkhandOneLinerLayout;
  private LinearLayout sstLayout;
  private LinearLayout scienceLayout;
  private AppDatabase database;

  /**
   * Shared by the drawer items and the dialog button listeners. The URI goes to whatever app
   * handles ACTION_VIEW for it; if none does, startActivity throws ActivityNotFoundException.
   * FLAG_ACTIVITY_NEW_TASK lets the target open as its own task.
   */
  void openUrl(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  /**
   * When forceUpdate is true, the first dialog is replaced by one built without negativeText or
   * dismissListener, so the only listener it carries is ForceUpdateListener, which opens url.
   */
  void showDialog(String url, boolean forceUpdate, String title, String message,
      String negativeText, String positiveText) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this)
        .a(title)
        .b(message);
    DismissListener dismissListener = new DismissListener(this);
    // negative button text and listener are set directly on the builder's params
    builder.a.l = negativeText;
    builder.a.n = dismissListener;
    AlertDialog alertDialog = builder
        .a(positiveText, new OpenUrlListener(this, url))
        .a();
    // In the forced case the dialog built above is discarded without being shown, so its Later
    // button and DismissListener never appear.
    if (forceUpdate) {
      alertDialog =
          new AlertDialog.Builder(this)
              .a(title)
              .b(message)
              .a(positiveText, new ForceUpdateListener(this, url)).a();
    }
    // With both cancel options off, the back key and taps outside the dialog do not close it; the
    // user has to press a button.
    alertDialog.setCancelable(false);
    alertDialog.setCanceledOnTouchOutside(false);
    alertDialog.show();
  }

  /**
   * Called by FetchCompleteListener after a successful fetch, in both of its branches. Each value
   * goes to prefs under the same key it has in remoteConfig, and each commit writes synchronously
   * on the calling thread. The long percentage is narrowed to int, so 40 stays 40 while a value
   * beyond the int range would wrap.
   */
  void saveAdSettings() {
    boolean isInterstitialAdEnabled = remoteConfig.b("interstitial_ad_enabled");
    boolean isNativeAdEnabled = remoteConfig.b("native_ad_enabled");
    long nativeAdCountPercentage = remoteConfig.c("native_ad_count_percentage");

    prefs.edit().putBoolean("interstitial_ad_enabled", isInterstitialAdEnabled).commit();
    prefs.edit().putBoolean("native_ad_enabled", isNativeAdEnabled).commit();
    prefs.edit().putInt("native_ad_count_percentage", (int) nativeAdCountPercentage)
        .commit();
  }

  @Override
  public final boolean onNavigationItemSelected(MenuItem menuItem) {
    // Share builds a plain-text ACTION_SEND intent with the store link and wraps it in a chooser;
    // rate and the three social items open fixed URLs through openUrl. An unknown id falls through
    // without starting anything.
    int id = menuItem.getItemId();

    if (id == R.id.nav_share) {
      Intent i = new Intent(Intent.ACTION_SEND);
      i.setType("text/plain");
      i.putExtra(Intent.EXTRA_SUBJECT, "GK Test");
      String aplink = "https://play.google.com/store/apps/details?id=general.knowledgetest&hl=en";
      i.putExtra(Intent.EXTRA_TEXT,
          "Hi there, \nCheckout this app about Jharkhand JSSC & JPSC Test on App store.\n\n" + aplink);
      startActivity(Intent.createChooser(i, "Share via"));
    } else if (id == R.id.nav_rate) {
      openUrl("https://play.google.com/store/apps/details?id=general.knowledgetest&hl=en");
    } else if (id == R.id.nav_telegram) {
      openUrl("https://t.me/examplechannel");
    } else if (id == R.id.nav_youtube) {
      openUrl("https://www.youtube.com/channel/EXAMPLE_CHANNEL");
    } else if (id == R.id.nav_facebook) {
      openUrl("https://www.facebook.com/examplepage/");
    }

    // Reached for every item, matched or not, and the method returns true in all cases so the
    // navigation view treats the tap as handled.
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    drawer.a();
    return true;
  }

  @Override
  public void onBackPressed() {
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    // When drawer.b() is true the press is spent on drawer.a() and the activity stays; otherwise
    // default back handling runs.
    if (drawer.b()) {
      drawer.a();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    Toolbar toolbar = findViewById(R.id.toolbar);
    g().a(toolbar);
    // FetchCompleteListener reads and writes firstRunUser and ad_dialog_version in this same
    // preferences file.
    prefs = getSharedPreferences("general.knowledgetest", Context.MODE_PRIVATE);
    DrawerLayout drawer = findViewById(R.id.drawer_layout);
    ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar);
    drawer.a(drawerToggle);
    // sync the drawer indicator with the drawer's current state
    drawerToggle.b(drawerToggle.b.b() ? 1.0f : 0.0f);
    if (drawerToggle.d) {
      androidx.appcompat.b.a.d upIndicator = drawerToggle.c_3;
      int index = drawerToggle.b.b() ? drawerToggle.f : drawerToggle.e;
      // The warning fires at most once per toggle: h is set right after logging, so later passes
      // skip it.
      if (!drawerToggle.h && !drawerToggle.a.c()) {
        Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon"
            + " is not visible. You may need to call"
            + " actionbar.setDisplayHomeAsUpEnabled(true);");
        drawerToggle.h = true;
      }
      drawerToggle.a.a(upIndicator, index);
    }

    NavigationView navigationView = findViewById(R.id.nav_view);
    navigationView.setNavigationItemSelectedListener(this);

    remoteConfig = FirebaseRemoteConfig.getInstance();
    // The 60 is set on the builder before the settings object is built from it.
    FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
    settingsBuilder.c = 60;
    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings(settingsBuilder, (byte) 0);
    l metadataClient = remoteConfig.h;
    // All three settings go through one editor and one asynchronous apply while the lock on
    // metadataClient.d is held, so they are written together.
    synchronized (metadataClient.d) {
      metadataClient.c.edit()
          .putBoolean("is_developer_mode_enabled", configSettings.a)
          .putLong("fetch_timeout_in_seconds", configSettings.b)
          .putLong("minimum_fetch_interval_in_seconds", configSettings.c)
          .apply();
    }
    Map<String, String> defaultsMap = n.a(remoteConfig.b);
    // If the defaults cannot be turned into a config, JSONException is logged and startup
    // continues; the fetch below still runs.
    try {
      f defaultsFromXMLString = f.a()
          .a(defaultsMap)
          .a();
      com.google.firebase.remoteconfig.internal.a_2 defaultConfigsCache = remoteConfig.f;
      defaultConfigsCache.a(defaultsFromXMLString);
      defaultConfigsCache.a(defaultsFromXMLString, false);
    } catch (JSONException e) {
      Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
    }

    final Context context = getApplicationContext();

    try {

      // versionName must be a plain whole number such as 12 for Long.valueOf to parse it; a value
      // like 1.2 throws NumberFormatException rather than NameNotFoundException.
      Long currentVersion = Long.valueOf(context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionName);
      g fetchHandler = remoteConfig.g;
      // Reads the stored minimum interval from the metadata preferences, falling back to g.a when
      // none is stored.
      long cacheExpirationInSeconds = fetchHandler.e.c.
          getLong("minimum_fetch_interval_in_seconds",
              g.a);
      // Developer mode in the stored settings forces an interval of 0; otherwise the stored
      // minimum is used, so a stored 60 gives a fetchInterval of 60.
      long fetchInterval = fetchHandler.e.c.getBoolean("is_developer_mode_enabled", false)
          ? 0L : cacheExpirationInSeconds;

      // Once this chain completes, FetchCompleteListener compares currentVersion with the remote
      // force_update_current_version_long.
      fetchHandler.d.b()
          .b(fetchHandler.c, task -> g.access$100(fetchHandler, fetchInterval, task))
          .a(com.google.firebase.remoteconfig.e.a())
          .a(remoteConfig.c_3, new com.google.firebase.remoteconfig.c(remoteConfig))
          .a(this, new FetchCompleteListener(this, currentVersion));

    } catch (PackageManager.NameNotFoundException e) {
      // When the package lookup fails, the fetch chain is never started, so this launch shows
      // neither dialog and does not refresh the ad settings in prefs.
      e.printStackTrace();
    }

    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo returns null when no network is active; the && short-circuit keeps
    // isConnected from being called on null.
    boolean isConnected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo()
        .isConnected();
    if (!isConnected) {
      String message = "No Internet connection found:\nUse App with internet to get latest " +
          "questions.";
      SpannableString ss = new SpannableString(message);

      ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, 75,
          Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      // The toast only informs; the tiles below are wired either way.
      Toast.makeText(MainActivity.this, ss, Toast.LENGTH_LONG).show();
    }

    // Jharkhand and topicWise both open TopicWiseActivity and differ only in the string extra;
    // JharkhandOneLiner opens ExamActivity instead. Each tile slides in from the left.
    this.jharkhandLayout = findViewById(R.id.Jharkhand);
    jharkhandLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Intent intent = new Intent(getApplicationContext(), TopicWiseActivity.class);
        // The topic travels under the general.knowledge.test key; topicWise sends mechanical under
        // the same key.
        intent.putExtra("general.knowledge.test", "Jharkhand");
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
      }
    });

    this.jharkhandOneLinerLayout = findViewById(R.id.JharkhandOneLiner);
    jharkhandOneLinerLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Intent intent = new Intent(getApplicationContext(), ExamActivity.class);
        intent.putExtra("general.knowledge.test", "JharkhandOneLiner");
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
      }
    });

    topicWiseLayout = findViewById(R.id.topicWise);
    topicWiseLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Intent intent = new Intent(getApplicationContext(), TopicWiseActivity.class);
        intent.putExtra("general.knowledge.test", "mechanical");
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
      }
    });

    this.sstLayout = findViewById(R.id.Sst);
    sstLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Intent intent = new Intent(getApplicationContext(), SubSubjectActivity.class);
        // SubSubjectActivity looks this id up and uses the subject's name as its title, so ids 16
        // and 17 must exist in its database.
        int subjectId = 16;
        intent.putExtra("general.knowledge.test.subject.id", subjectId);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
      }
    });

    this.scienceLayout = findViewById(R.id.Science);
    scienceLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        Intent intent = new Intent(getApplicationContext(), SubSubjectActivity.class);
        int subjectId = 17;
        intent.putExtra("general.knowledge.test.subject.id", subjectId);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
      }
    });

    dqe mobileAds = dqe.a();

    // The check and the setup share the lock on dqe.a. A non-null mobileAds.b means setup already
    // ran in this process, and the return skips nothing else because this block is the last step
    // of onCreate.
    synchronized (dqe.a) {
      if (mobileAds.b != null) {
        return;
      }
      try {
        jn.a().a(MainActivity.this, "ca-app-pub-0000000000000000~0000000000");
        dni clientFactory = dnv.b();
        mobileAds.b = (dpb) new dno(clientFactory, MainActivity.this).a(MainActivity.this, false);
        mobileAds.b.a(new js());
        mobileAds.b.a();
        mobileAds.b.a("ca-app-pub-0000000000000000~0000000000",
            com.google.android.gms.b.b.a(new Runnable() {
              @Override
              public final void run() {
                mobileAds.a(MainActivity.this);
              }
            }));
        // The configuration parcel is sent only when at least one of the two fields is not -1.
        // With both at -1 no call is made, and a RemoteException from that call is logged without
        // stopping the rest.
        if (mobileAds.c.a != -1 || mobileAds.c.b != -1) {
          j requestConfiguration = mobileAds.c;

          try {
            mobileAds.b.a(new dqv(requestConfiguration));
          } catch (RemoteException e) {
            wq.c("Unable to set request configuration parcel.", e);
          }
        }

        drs.a(MainActivity.this);
        if (!dnv.e().a(drs.ck)
            .booleanValue()
            && !mobileAds.b()) {
          wq.c("Google Mobile Ads SDK initialization functionality unavailable for this session. "
              + "Ad requests can be made at any time.");
          mobileAds.d = new dqf(mobileAds);
        }
      } catch (RemoteException e) {
        wq.d("MobileAdsSettingManager initialization failed", e);
      }
    }

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // No menu resource is inflated, so the options menu has no items.
    return true;
  }

  @Override
  public void onDestroy() {
    if (this.database != null) {
      this.database.close();
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Runs when the fetch chain started in onCreate completes. It keeps a strong reference to the
   * activity and reads prefs and remoteConfig through it, so both must already be assigned;
   * onCreate does that before starting the fetch.
   */
  static final class FetchCompleteListener implements com.google.android.gms.e.c<Boolean> {

    final Long currentVersion;
    final MainActivity mainActivity;

    FetchCompleteListener(MainActivity mainActivity, Long currentVersion) {
      this.mainActivity = mainActivity;
      this.currentVersion = currentVersion;
    }

    @Override
    public final void a(h<Boolean> task) {
      // Nothing happens, not even saveAdSettings, when task.b() is false.
      if (task.b()) {
        Long newVersion = this.mainActivity.remoteConfig.c("force_update_current_version_long");
        // Both Longs are unboxed for the comparison. An installed 12 against a remote 13 shows the
        // update dialog, while 13 against 13 or 12 moves on to the announcement check.
        if (this.currentVersion < newVersion) {
          // force_update_required picks the showDialog variant without a Later button.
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
          // The stored version defaults to 1 when absent, so a remote ad_dialog_version of 1 or
          // lower never shows the dialog.
          Long localVersion = this.mainActivity.prefs.getLong("ad_dialog_version", 1);
          boolean isNewUser = this.mainActivity.prefs.getBoolean("firstRunUser", true);
          // firstRunUser is read before being cleared, so the first completed fetch after install
          // never shows the announcement, while every later one can. The update branch above never
          // clears it.
          this.mainActivity.prefs.edit().putBoolean("firstRunUser", false).commit();
          // Example: for a returning user with the dialog enabled, a remote 2 against a local 1
          // gives 2 > 1, so the dialog shows and 2 is stored. The next launch sees 2 <= 2 and
          // skips it.
          if (isNewUser || !isDialogEnabled || version <= localVersion) {
            // do nothing
          } else {
            // The version is saved before the dialog is shown, so each version is offered once
            // whether the user presses Later or the link button.
            this.mainActivity.prefs.edit().putLong("ad_dialog_version", version).commit();
            String title = this.mainActivity.remoteConfig.a("ad_dialog_title");
            String message = this.mainActivity.remoteConfig.a("ad_dialog_message");
            String url = this.mainActivity.remoteConfig.a("ad_dialog_url");
            String negativeText = this.mainActivity.remoteConfig.a("ad_dialog_negative_btn");
            String positiveText = this.mainActivity.remoteConfig.a("ad_dialog_positive_btn");
            // Announcements are never forced, so they always keep the Later button.
            this.mainActivity.showDialog(url, false, title, message, negativeText, positiveText);
          }
        }
        // Runs after either branch, so the ad flags refresh on every successful fetch.
        this.mainActivity.saveAdSettings();

      }
    }
  }

  /**
   * Positive button of the non-forced dialog; it opens the URL given to showDialog.
   */
  static final class OpenUrlListener implements DialogInterface.OnClickListener {

    final String url;
    final MainActivity activity;

    OpenUrlListener(MainActivity activity, String url) {
      this.activity = activity;
      this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
      activity.openUrl(url);
    }
  }

  /**
   * Negative (Later) button of the non-forced dialog; it only dismisses, and an announcement's
   * version stays recorded.
   */
  static final class DismissListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissListener(MainActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface,
        int i) {
      dialogInterface.dismiss();
    }

  }

  /**
   * Positive button of the forced dialog; it opens the URL in the same way as OpenUrlListener.
   */
  static final class ForceUpdateListener implements DialogInterface.OnClickListener {

    final String url;
    final MainActivity activity;

    ForceUpdateListener(MainActivity activity, String url) {
      this.activity = activity;
      this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
      activity.openUrl(url);
    }
  }
}
