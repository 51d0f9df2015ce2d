/*
 * Checks the home screen under Robolectric: its toolbar and five quiz tiles, a toast when there is
 * no active network, and which screen and extra each tile starts. It also checks that the drawer's
 * items start share or view intents and close the drawer. Each time, the drawer is opened through
 * the toolbar's navigation button, found by its content description.
 */
package general.knowledgetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toolbar;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the last intent started from the activity, or null if the click started none.
     */
    private static Intent clickAndNext(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void tapNavigationIcon(MainActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ArrayList<View> found = new ArrayList<>();
        // The navigation button has no id, so it is found by its content description and the first
        // match is clicked.
        toolbar.findViewsWithText(found, toolbar.getNavigationContentDescription(),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    @Test
    public void launchShowsToolbarAndFiveTilesAndNoToastWithNetwork() {
        MainActivity activity = launch();
        assertNotNull(activity.getActionBar());
        for (int id : new int[] {R.id.Jharkhand, R.id.JharkhandOneLiner, R.id.topicWise, R.id.Sst, R.id.Science}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // With Robolectric's default connectivity, no warning toast is expected.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void launchWithoutNetworkShowsToast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network before launch makes the start-up network check fail.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Internet connection found"));
    }

    @Test
    public void tilesStartTheirScreens() {
        MainActivity activity = launch();
        Intent intent = clickAndNext(activity, R.id.Jharkhand);
        assertEquals(TopicWiseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Jharkhand", intent.getStringExtra("general.knowledge.test"));
        intent = clickAndNext(activity, R.id.JharkhandOneLiner);
        assertEquals(ExamActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("JharkhandOneLiner", intent.getStringExtra("general.knowledge.test"));
        intent = clickAndNext(activity, R.id.topicWise);
        assertEquals(TopicWiseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("mechanical", intent.getStringExtra("general.knowledge.test"));
        intent = clickAndNext(activity, R.id.Sst);
        assertEquals(SubSubjectActivity.class.getName(), intent.getComponent().getClassName());
        // Sst and Science both open SubSubjectActivity, with subject ids 16 and 17.
        assertEquals(16, intent.getIntExtra("general.knowledge.test.subject.id", 0));
        intent = clickAndNext(activity, R.id.Science);
        assertEquals(17, intent.getIntExtra("general.knowledge.test.subject.id", 0));
    }

    @Test
    public void drawerItemsShareOrOpenTheirLinksAndCloseTheDrawer() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        tapNavigationIcon(activity);
        assertTrue(drawer.b());
        // Share wraps an ACTION_SEND in a chooser, and its text must mention the app's package id.
        Intent chooser = clickAndNext(activity, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=general.knowledgetest"));
        assertFalse(drawer.b());

        int[] items = {R.id.nav_rate, R.id.nav_telegram, R.id.nav_youtube, R.id.nav_facebook};
        String[] hosts = {"play.google.com", "t.me", "www.youtube.com", "www.facebook.com"};
        for (int i = 0; i < items.length; i++) {
            // Each item closes the drawer, so it is reopened before every click.
            tapNavigationIcon(activity);
            Intent view = clickAndNext(activity, items[i]);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(hosts[i], view.getData().getHost());
            assertFalse(drawer.b());
        }
    }

    @Test
    public void backClosesAnOpenDrawerElseFinishes() {
        MainActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        tapNavigationIcon(activity);
        // The first back only closes the open drawer; the second one finishes the activity.
        activity.onBackPressed();
        assertFalse(drawer.b());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
