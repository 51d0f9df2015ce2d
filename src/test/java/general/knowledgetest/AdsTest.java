/*
 * Checks the ad wiring of the quiz screens under Robolectric. It covers the ads settings being
 * started once per process, the banner on the exam screen, and native ads interleaved with
 * navigation. It also checks that the answers screen raises an interstitial that back dismisses,
 * and that a preference can switch each ad kind off. Posted work only runs when idle() drains the
 * main looper, so several tests call it before asserting.
 */
package general.knowledgetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.h;
import com.google.android.gms.internal.ads.dpb;
import com.google.android.gms.internal.ads.dqe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Runs every task already posted to the main looper, so work the screens post shows up for the
     * next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adsSdkStartsOncePerProcess() {
        dqe settings = dqe.a();
        // Clearing b and d first lets the test see which of them the activity sets, since dqe.a()
        // gives the same object to every activity in the process.
        settings.b = null;
        settings.d = null;
        // After create alone b is already set but d is not; d only appears once posted work runs.
        Robolectric.buildActivity(MainActivity.class).create();
        dpb manager = settings.b;
        assertNotNull(manager);
        assertNull(settings.d);
        idle();
        assertNotNull(settings.d);
        // A second full activity setup must leave the same manager, so the start-up step is not
        // repeated.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(manager, settings.b);
    }

    @Test
    public void examShowsBannerAndEveryTenthMoveShowsTheNextNativeAd() {
        ExamActivity a = ExamActivityTest.exam(null, null, 8);
        idle();
        ViewGroup banner = a.findViewById(R.id.bannerAdView);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        // Four native ads are expected ready once posted work has run.
        assertEquals(4, a.nativeAds.size());
        View template = a.findViewById(R.id.native_ad_template);
        // Over forty moves, every tenth shows the ad template instead of moving, and nextAdIndex
        // cycles through the four ads: i=10 gives 1, 30 gives 3 and 40 gives 0.
        for (int i = 1; i <= 40; i++) {
            int before = a.currentIndex;
            a.onClickNext(null);
            boolean ad = i % 10 == 0;
            assertEquals(ad, template.getVisibility() == View.VISIBLE);
            assertEquals(ad, a.currentIndex == before);
            if (ad) {
                assertEquals(i / 10 % 4, a.nextAdIndex);
            }
        }
        // View 1000 is the first review selector; tapping it hides the ad and brings the question
        // back.
        a.findViewById(1000).performClick();
        assertEquals(View.GONE, template.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.textViewQuestion).getVisibility());
    }

    @Test
    public void disabledNativeAdsNeverShow() {
        // commit writes synchronously, so the flag is stored before the exam screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("general.knowledgetest", Context.MODE_PRIVATE)
                .edit().putBoolean("native_ad_enabled", false).commit();
        ExamActivity a = ExamActivityTest.exam(null, null, 8);
        idle();
        // Ten moves would reach the tenth, where an ad appears when native ads are on.
        for (int i = 0; i < 10; i++) {
            a.onClickPrevious(null);
        }
        assertEquals(View.GONE, a.findViewById(R.id.native_ad_template).getVisibility());
    }

    @Test
    public void answersShowAnInterstitialThatBackDismisses() {
        // Walks the exam, score and answers screens in turn; the interstitial is only checked
        // after idle().
        ScoreAndAnswersTest.answers(ScoreAndAnswersTest.score(ExamActivityTest.exam(null, null, 8)));
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof h.Ad);
        assertTrue(ad.isShowing());
        ad.onBackPressed();
        assertFalse(ad.isShowing());
    }

    @Test
    public void disabledInterstitialIsNotMade() {
        RuntimeEnvironment.getApplication().getSharedPreferences("general.knowledgetest", Context.MODE_PRIVATE)
                .edit().putBoolean("interstitial_ad_enabled", false).commit();
        ScoreAndAnswersTest.answers(ScoreAndAnswersTest.score(ExamActivityTest.exam(null, null, 8)));
        idle();
        // With the flag off no dialog of any kind is created.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
