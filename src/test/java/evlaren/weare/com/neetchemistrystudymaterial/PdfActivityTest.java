package evlaren.weare.com.neetchemistrystudymaterial;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {

    private static final String OFFLINE = "Internet Connectivity !";
    private static final String RESUME = "Start from where you left!";
    private static final String AD = "Loading ad's while fetching content from server!";

    private ConnectivityManager connectivity;
    private NetworkInfo network;

    @Before
    public void setUp() {
        // Static, so it outlives an activity that a test does not stop.
        PdfActivity.adThresholdPage = 0;
        // The network present at start is kept so setOnline(true) can restore it; setting null
        // makes the app see no active network.
        connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        network = connectivity.getActiveNetworkInfo();
    }

    /** Taps that chapter's row in the launcher and starts the activity it asks for. */
    private static ActivityController<PdfActivity> open(int chapter) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        MainActivityTest.row(list, (ChapterAdapter) list.getAdapter(), chapter - 1).itemView.performClick();
        // The intent produced by the launcher's tap is the one that starts PdfActivity, so it
        // carries the same extra a real tap sets; setup() runs create, start and resume.
        return Robolectric.buildActivity(PdfActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private void setOnline(boolean online) {
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    private static AlertDialog dialog(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(int page) {
        // The tests assume each chapter they open has 12 pages, and the title shows page + 1, so
        // onPageChanged(3, 12) gives "Page: 4 / 12".
        return PdfActivity.chapterTitle + "    Page: " + page + " / 12";
    }

    @Test
    public void opensAChapterTitledWithItsPage() {
        PdfActivity pdf = open(7).get();
        assertEquals(title(1), pdf.getTitle().toString());

        pdf.onPageChanged(3, 12);
        assertEquals(title(4), pdf.getTitle().toString());
    }

    @Test
    public void resumesAtTheSavedPageWhenAsked() {
        ActivityController<PdfActivity> first = open(1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Zero-based page 6 is kept once the activity is destroyed, so accepting the resume dialog
        // later shows Page 7, while declining starts at Page 1.
        first.get().onPageChanged(6, 12);
        first.pause().stop().destroy();

        // Another chapter keeps its own page: none is saved yet, so it asks nothing.
        open(2);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PdfActivity resumed = open(1).get();
        press(dialog(RESUME), BUTTON_POSITIVE);
        assertEquals(title(7), resumed.getTitle().toString());

        PdfActivity restarted = open(1).get();
        press(dialog(RESUME), BUTTON_NEGATIVE);
        assertEquals(title(1), restarted.getTitle().toString());
    }

    @Test
    public void offlineOpeningLoadsOnceCloseFindsANetwork() {
        setOnline(false);
        PdfActivity pdf = open(1).get();
        AlertDialog offline = dialog(OFFLINE);
        // Close while still offline brings up a new dialog instead of reusing the old one.
        press(offline, BUTTON_POSITIVE);
        AlertDialog again = dialog(OFFLINE);
        assertNotSame(offline, again);

        setOnline(true);
        press(again, BUTTON_POSITIVE);
        assertEquals(title(1), pdf.getTitle().toString());

        // The chapter loaded by Close has its interstitial too.
        pdf.onPageChanged(5, 12);
        press(dialog(AD), BUTTON_POSITIVE);
        // adThresholdPage holds the page at which the last interstitial was accepted.
        assertEquals(5, PdfActivity.adThresholdPage);
    }

    @Test
    public void offlinePageTurnReloadsAtThatPage() {
        PdfActivity pdf = open(1).get();
        pdf.onPageChanged(2, 12);
        setOnline(false);
        // Turning to zero-based page 7 while offline makes the later reload open there, shown as
        // Page 8.
        pdf.onPageChanged(7, 12);
        press(dialog(OFFLINE), BUTTON_POSITIVE);

        setOnline(true);
        press(dialog(OFFLINE), BUTTON_POSITIVE);
        assertEquals(title(8), pdf.getTitle().toString());
    }

    @Test
    public void offersAnInterstitialEveryIntervalPages() {
        ActivityController<PdfActivity> controller = open(1);
        PdfActivity pdf = controller.get();
        pdf.onPageChanged(5, 12);
        AlertDialog prompt = dialog(AD);
        press(prompt, BUTTON_POSITIVE);
        assertEquals(5, PdfActivity.adThresholdPage);

        pdf.onPageChanged(5, 12);
        // The same page again does not prompt, so the latest dialog is still the earlier one.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());

        pdf.onPageChanged(10, 12);
        press(dialog(AD), BUTTON_POSITIVE);
        assertEquals(10, PdfActivity.adThresholdPage);

        controller.pause().stop().destroy();
        // Destroying the activity resets the static threshold to 0.
        assertEquals(0, PdfActivity.adThresholdPage);
    }

    @Test
    public void adIntervalDependsOnTheChapter() {
        // Each pair is a chapter number and its expected number of pages between interstitials.
        int[][] chapterAndInterval = {{1, 5}, {3, 4}, {8, 2}, {20, 4}, {4, 11}};
        for (int[] pair : chapterAndInterval) {
            assertEquals(pair[1], open(pair[0]).get().adInterval);
        }
    }
}
