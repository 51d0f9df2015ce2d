/*
 * Drives MainActivity through Robolectric as a user would: a test writes a JSON config into the
 * app's files directory, launches the app, and then checks the latest alert dialog, the next
 * started intent and the saved preferences. Launches within one test share those files, those
 * preferences and the main-looper clock, so a relaunch shows what a later app start does. The
 * running field keeps the last controller, so each launch first closes the previous screen.
 */
package general.knowledgetest;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Remote Config as the user meets it: remote_config.json stands in for the server. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * Matched exactly against the update intent's data, query included.
     */
    private static final String STORE =
            "https://play.google.com/store/apps/details?id=general.knowledgetest&hl=en";

    private ActivityController<MainActivity> running;

    private Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private SharedPreferences prefs() {
        return app().getSharedPreferences("general.knowledgetest", Context.MODE_PRIVATE);
    }

    private void serve(String json) throws Exception {
        File file = new File(app().getFilesDir(), "remote_config.json");
        // Single quotes become double quotes so tests can write JSON without escapes, which also
        // turns any apostrophe inside a value; each call replaces the file's content.
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    /** Closes the running screen, if any, and opens the app again. */
    private MainActivity launch() {
        if (running != null) {
            running.pause().stop().destroy();
        }
        running = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs what startup posted to the main looper, so dialogs and saved values exist before
        // the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return running.get();
    }

    private AlertDialog dialog() {
        // Latest dialog of the whole test, not just of the last launch; getting the same object
        // back later means nothing newer was shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a dialog button; the dialog hands the tap to its listener on the main thread. */
    private void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertOpens(MainActivity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void withoutServerFileNoDialogAndNothingSaved() {
        launch();
        assertNull(dialog());
        // With no config file, not even defaults are saved.
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void newerVersionOffersUpdateOrLater() throws Exception {
        // The dialog expected below means the app counts 13 as newer than itself.
        serve("{'force_update_current_version_long': 13}");
        MainActivity activity = launch();
        AlertDialog update = dialog();
        assertEquals("New version available", shadowOf(update).getTitle().toString());
        assertEquals("Later", update.getButton(BUTTON_NEGATIVE).getText().toString());
        tap(update, BUTTON_POSITIVE);
        assertOpens(activity, STORE);

        // Tapping Update doesn't stop the prompt: the next start builds a new dialog, a different
        // object, and shows it.
        launch();
        AlertDialog again = dialog();
        assertTrue(again != update && again.isShowing());
        tap(again, BUTTON_NEGATIVE);
        assertFalse(again.isShowing());
    }

    @Test
    public void forcedUpdateOffersOnlyUpdateAndIgnoresBack() throws Exception {
        serve("{'force_update_current_version_long': 13, 'force_update_required': true}");
        MainActivity activity = launch();
        AlertDialog update = dialog();
        assertEquals("Update", update.getButton(BUTTON_POSITIVE).getText().toString());
        // The negative button exists but is hidden, leaving no Later choice.
        assertEquals(View.GONE, update.getButton(BUTTON_NEGATIVE).getVisibility());
        // Back goes to the dialog itself; after the looper runs, the dialog must still show.
        update.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(update.isShowing());
        tap(update, BUTTON_POSITIVE);
        assertOpens(activity, STORE);
    }

    @Test
    public void announcementShowsOnceFromSecondLaunch() throws Exception {
        serve("{'ad_dialog_enabled': true, 'ad_dialog_version': 2, 'ad_dialog_title': 'News',"
                + " 'ad_dialog_message': 'New mock tests',"
                + " 'ad_dialog_url': 'https://example.com/n',"
                + " 'ad_dialog_negative_btn': 'Close', 'ad_dialog_positive_btn': 'See'}");
        // The first start with an announcement served shows nothing.
        launch();
        assertNull(dialog());

        MainActivity activity = launch();
        AlertDialog news = dialog();
        assertEquals("News", shadowOf(news).getTitle().toString());
        assertEquals("New mock tests", shadowOf(news).getMessage().toString());
        assertEquals("Close", news.getButton(BUTTON_NEGATIVE).getText().toString());
        assertEquals("See", news.getButton(BUTTON_POSITIVE).getText().toString());
        tap(news, BUTTON_POSITIVE);
        assertOpens(activity, "https://example.com/n");

        launch();
        // The third start shows nothing newer, so version 2 is shown once.
        assertSame(news, dialog());
    }

    @Test
    public void fetchedAdValuesAreSavedWithDefaultsForTheRest() throws Exception {
        serve("{'native_ad_enabled': false, 'native_ad_count_percentage': 25}");
        launch();
        assertNull(dialog());
        // This key was not served, yet it reads true against a false fallback, so its default of
        // true was saved.
        assertTrue(prefs().getBoolean("interstitial_ad_enabled", false));
        assertFalse(prefs().getBoolean("native_ad_enabled", true));
        assertEquals(25, prefs().getInt("native_ad_count_percentage", 0));
    }

    @Test
    public void changedFileShowsOnlyAfterTheFetchInterval() throws Exception {
        serve("{'native_ad_count_percentage': 20}");
        launch();
        serve("{'native_ad_count_percentage': 30}");
        // At 59 seconds the changed file is not fetched yet, and 20 stays saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        launch();
        assertEquals(20, prefs().getInt("native_ad_count_percentage", 0));

        // At 61 seconds in all the relaunch reads 30, so the fetch interval lies between 59 and 61
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        launch();
        assertEquals(30, prefs().getInt("native_ad_count_percentage", 0));
    }
}
