/*
 * Robolectric tests that drive MainActivity end to end against a MockWebServer. The dispatcher
 * answers each endpoint with fixed JSON, choosing the 2D results by the date asked. It records
 * every request in asked, and it returns the broken response for every path while that is set.
 * setUp points tdapp.url at the server, calls InterstitialAd.fill(false), pauses the choreographer
 * and fixes SyncStatusProvider's clock, which tearDown restores because the field is static.
 * Helpers advance the paused main looper: settle runs a few fixed frames, and waitFor steps until
 * a condition holds while network threads answer.
 */
package com.mstertd.tdapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.twod.LuckyFragment;
import app.twod.ThreeDFragment;
import app.twod.TwoDFragment;
import app.util.SyncStatusProvider;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each job, run from MainActivity against a results server that answers as the real one. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Started in setUp and shut down in tearDown, so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();
    /** The paths asked for, with the date asked for 2D results. */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    /**
     * When non-null, every path gets this response instead of its JSON.
     */
    private MockResponse broken;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                // Built for every request; for paths without these parameters it reads
                // "null-null-null" and is never used.
                String date = url.queryParameter("year") + "-" + url.queryParameter("month") + "-" + url.queryParameter("day");
                // 2D result requests are recorded by date, for example "2026-12-11", and other
                // requests by path such as "/2d/sync". Tests use this to count polls and to check
                // the order of dates asked.
                asked.add(url.encodedPath().equals("/2d/result") ? date : url.encodedPath());
                if (broken != null) {
                    return broken;
                }
                switch (url.encodedPath()) {
                    case "/2d/result":
                        // 2026-12-11 has no draw ("--" both times), 2026-12-10 has morning 12 and
                        // afternoon 89, and any other date has morning 45 and afternoon "closed".
                        return json(date.equals("2026-12-11") ? day("--", "--")
                                : date.equals("2026-12-10") ? day("12", "89") : day("45", "closed"));
                    case "/2d/sync":
                        // delay 5000 is the wait in ms before the next poll, which the live tests
                        // step past.
                        return json("{\"set\":\"1,445.67\",\"value\":\"35,812.45\",\"number\":\"72\",\"delay\":5000}");
                    case "/3d":
                        return json("[{\"date\":\"2026-12-16\",\"number\":\"517\"},{\"date\":\"2026-12-01\",\"number\":\"284\"}]");
                    default:
                        // Every other path, /gift included, answers lucky number 07.
                        return json("{\"number\":\"07\"}");
                }
            }
        });
        server.start();
        System.setProperty("tdapp.url", server.url("/").toString());
        InterstitialAd.fill(false);
        ShadowChoreographer.setPaused(true); // frames only as the test moves the clock: the number blinks forever
        at("2026-12-16T13:00"); // a Wednesday after the morning draw
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Restoring the static clock keeps a fixed time from reaching later tests.
        SyncStatusProvider.clock = Clock.systemDefaultZone();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static String day(String morning, String afternoon) {
        return "{\"morning\":{\"result\":\"" + morning + "\",\"modern\":\"m1\",\"internet\":\"i1\"},"
                + "\"afternoon\":{\"result\":\"" + afternoon + "\",\"modern\":\"m2\",\"internet\":\"i2\"}}";
    }

    private static void at(String localTime) {
        // The local time is read as a UTC instant in a UTC clock, so LocalDateTime.now(clock)
        // gives back exactly that time whatever the machine's zone.
        SyncStatusProvider.clock = Clock.fixed(LocalDateTime.parse(localTime).toInstant(ZoneOffset.UTC), ZoneOffset.UTC);
    }

    /** Runs the main looper, its clock moving 10 ms a step, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 steps, about 10 s of looper time; the final assert fails the test if the
        // condition never holds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The real sleep lets the server and OkHttp threads answer; Retrofit posts their
            // callbacks onto the main looper, which the next idleFor runs.
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        // Returns the first added fragment of that type, or null if the pager has not created it
        // yet.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Taps a bottom navigation item. */
    private static void tap(MainActivity activity, int item) {
        activity.binding.bottomNavigation.findViewById(item).performClick();
        settle();
    }

    /** Runs a few frames: a changed menu takes two. */
    private static void settle() {
        // Three idles of 100 ms each. With the choreographer paused, frames come only as the
        // looper clock moves.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static boolean calendarShown(MainActivity activity) {
        return activity.binding.toolbar.getMenu().findItem(R.id.main_menu_calendar).isVisible();
    }

    private long times(String path) {
        // Counts exact matches, so "/2d/sync" counts sync polls and a date counts 2D result
        // requests for that date.
        return asked.stream().filter(path::equals).count();
    }

    private static MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible; settle then lets
        // the menu and pages lay out.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    @Test
    public void navigationAndPagerMoveTogetherAndOnlyTheTwoDPageShowsTheCalendar() {
        MainActivity activity = launch();
        assertEquals(3, activity.binding.viewPager.getAdapter().getCount());
        assertEquals(0, activity.binding.viewPager.getCurrentItem());
        // The 2D page is current at launch and is the only one expected to show the calendar item.
        assertTrue(calendarShown(activity));

        tap(activity, R.id.nav_three_d);
        assertEquals(1, activity.binding.viewPager.getCurrentItem());
        assertFalse(calendarShown(activity));

        // Moving the pager directly must also select the matching navigation item.
        activity.binding.viewPager.setCurrentItem(2);
        settle();
        assertEquals(R.id.nav_lucky, activity.binding.bottomNavigation.getSelectedItemId());
        assertFalse(calendarShown(activity));

        tap(activity, R.id.nav_two_d);
        assertTrue(calendarShown(activity));
    }

    @Test
    public void eachPageHoldsABannerOfItsSize() {
        MainActivity activity = launch();
        // The 2D and 3D pages exist at launch because ViewPager keeps one neighbour of the current
        // page; Lucky exists only after a tap.
        assertSame(AdSize.LARGE_BANNER, ((AdView) page(activity, TwoDFragment.class).binding.adLayout.getChildAt(0)).getAdSize());
        assertSame(AdSize.BANNER, ((AdView) page(activity, ThreeDFragment.class).binding.adLayout.getChildAt(0)).getAdSize());
        tap(activity, R.id.nav_lucky);
        assertSame(AdSize.MEDIUM_RECTANGLE, ((AdView) page(activity, LuckyFragment.class).binding.adLayout.getChildAt(0)).getAdSize());
    }

    @Test
    public void todaysTablesShowWithTheEndedDrawsNumber() throws Exception {
        // 13:00 falls in SyncStatusProvider's finished window and 17:00 in its failed one. For
        // 2026-12-16 the server answers morning 45 and afternoon closed, so the big number is
        // expected to be 45 at 13:00 and closed at 17:00.
        for (String[] state : new String[][] {{"2026-12-16T13:00", "45"}, {"2026-12-16T17:00", "closed"}}) {
            at(state[0]);
            TwoDFragment twoD = page(launch(), TwoDFragment.class);
            waitFor(() -> twoD.binding.twoDNumber.getText().toString().equals(state[1]));
            assertEquals("45", twoD.binding.twoDMorningValue.getText().toString());
            // getTextSize is in pixels: the numeric morning result is expected at 80 and the word
            // closed at 30.
            assertEquals(80f, twoD.binding.twoDMorningValue.getTextSize(), 0.1f);
            assertEquals("closed", twoD.binding.twoDAfternoonValue.getText().toString());
            assertEquals(30f, twoD.binding.twoDAfternoonValue.getTextSize(), 0.1f);
            assertEquals("m1 i1 m2 i2", twoD.binding.twoDModernMorning.getText() + " " + twoD.binding.twoDInternetMorning.getText()
                    + " " + twoD.binding.twoDModernAfternoon.getText() + " " + twoD.binding.twoDInternetAfternoon.getText());
            assertEquals(View.VISIBLE, twoD.binding.twoDDateUpdated.getVisibility());
            assertTrue(twoD.binding.twoDDateUpdated.getText().toString().startsWith("Updated : "));
        }
    }

    @Test
    public void theMorningDrawShowsTheSyncAndPollsAgainAfterTheDelay() throws Exception {
        // 10:00 on a weekday falls in SyncStatusProvider's syncing window.
        assertLive("2026-12-16T10:00");
    }

    @Test
    public void theAfternoonDrawShowsTheSyncAndPollsAgainAfterTheDelay() throws Exception {
        // 15:00 falls in the waiting window, which is expected to show and poll the sync the same
        // way.
        assertLive("2026-12-16T15:00");
    }

    private void assertLive(String time) throws Exception {
        at(time);
        TwoDFragment twoD = page(launch(), TwoDFragment.class);
        waitFor(() -> twoD.binding.twoDSet.getText().toString().equals("1,445.67"));
        assertEquals("35,812.45", twoD.binding.twoDValue.getText().toString());
        assertEquals("72", twoD.binding.twoDNumber.getText().toString());
        // assertSame checks that the fragment's own blinkAnimation is the one running on the
        // number.
        assertSame(twoD.blinkAnimation, twoD.binding.twoDNumber.getAnimation());
        assertEquals(1, times("/2d/sync"));
        // Moves the looper past the sync answer's 5000 ms delay, after which exactly one more poll
        // is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        waitFor(() -> times("/2d/sync") == 2);
    }

    @Test
    public void showYesterdayStepsBackOverTheWeekendAndPastANoDrawDay() throws Exception {
        at("2026-12-12T10:00"); // a Saturday
        TwoDFragment twoD = page(launch(), TwoDFragment.class);
        // On a weekend the page shows an earlier day, and any date but the 10th or 11th answers
        // afternoon "closed".
        waitFor(() -> twoD.binding.twoDNumber.getText().toString().equals("closed"));

        asked.clear();
        // From Monday the 14th the expected requests are Friday the 11th, which has no draw, then
        // Thursday the 10th, stepping over the weekend.
        twoD.yesterday.set(2026, Calendar.DECEMBER, 14); // a Monday
        twoD.fetchYesterdayResult();
        waitFor(() -> twoD.binding.twoDNumber.getText().toString().equals("89"));
        // Keeps only the recorded dates, dropping sync or other paths asked meanwhile.
        asked.removeIf(path -> path.startsWith("/"));
        assertEquals(List.of("2026-12-11", "2026-12-10"), asked);
    }

    @Test
    public void updatedLineTicksEverySecondUntilTheDrawEnds() throws Exception {
        at("2026-12-16T10:00");
        TwoDFragment twoD = page(launch(), TwoDFragment.class);
        waitFor(() -> twoD.binding.resultText.getText().toString().startsWith("Updated : "));
        // Clearing the line checks that the next tick rewrites it within one second.
        twoD.binding.resultText.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(twoD.binding.resultText.getText().toString().startsWith("Updated : "));

        // 12:30 is past the morning window, so the poll after the 5000 ms delay is expected to
        // stop the refresh task.
        at("2026-12-16T12:30");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        waitFor(() -> !twoD.handler.hasCallbacks(twoD.refreshTask));
        twoD.binding.resultText.setText("");
        // With no refresh task posted, three seconds leave the cleared line empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("", twoD.binding.resultText.getText().toString());
    }

    @Test
    public void leavingTheAppWhileSyncingStopsTheTickAndThePoll() throws Exception {
        at("2026-12-16T10:00");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        TwoDFragment twoD = page(controller.get(), TwoDFragment.class);
        waitFor(() -> twoD.binding.twoDSet.getText().toString().equals("1,445.67"));
        // The activity is torn down inside the 5000 ms poll delay; 6000 ms later, /2d/sync must
        // still have been asked only once.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(1, times("/2d/sync"));
    }

    @Test
    public void pickedDateLoadsItsTablesAndEveryThirdPickShowsTheHeldAd() throws Exception {
        // With InterstitialAd.fill(true) the fragment is expected to hold a loaded ad before each
        // pick.
        InterstitialAd.fill(true);
        MainActivity activity = launch();
        TwoDFragment twoD = page(activity, TwoDFragment.class);
        waitFor(() -> twoD.binding.twoDDateUpdated.getVisibility() == View.VISIBLE);
        for (int pick = 1; pick <= 3; pick++) {
            assertNotNull(twoD.interstitialAd);
            activity.binding.toolbar.getMenu().performIdentifierAction(R.id.main_menu_calendar, 0);
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // The picker's max date is no later than now, so a future date cannot be chosen.
            assertTrue(dialog.getDatePicker().getMaxDate() <= System.currentTimeMillis());
            // pick % 3 gives days 11, 12 and 10 for picks 1, 2 and 3. The last pick is 2026-12-10,
            // whose morning result is 12.
            dialog.updateDate(2026, Calendar.DECEMBER, 10 + pick % 3);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String line = "Updated : December " + (10 + pick % 3) + ", 2026";
            waitFor(() -> twoD.binding.twoDDateUpdated.getText().toString().equals(line));
        }
        assertEquals("12", twoD.binding.twoDMorningValue.getText().toString());
        // By the third pick the held ad is expected to have been used, leaving interstitialAd
        // null.
        assertNull(twoD.interstitialAd);
    }

    @Test
    public void threeDPageListsTheResultsInOrderSpaced() throws Exception {
        MainActivity activity = launch();
        tap(activity, R.id.nav_three_d);
        RecyclerView recycler = page(activity, ThreeDFragment.class).binding.recycler;
        // Two children once the /3d answer is bound, since the adapter shows no rows while
        // loading.
        waitFor(() -> recycler.getChildCount() == 2);
        TextView date = recycler.getChildAt(0).findViewById(R.id.three_d_date);
        TextView number = recycler.getChildAt(1).findViewById(R.id.three_d_number);
        // Row 0's date and row 1's number show that the server's order is kept, 2026-12-16 first
        // and 284 second.
        assertEquals("2026-12-16 284", date.getText() + " " + number.getText());
        // Expected offsets: 10 px above and left of the first row and 10 px between rows.
        assertEquals(10, recycler.getChildAt(0).getTop());
        assertEquals(10, recycler.getChildAt(0).getLeft());
        assertEquals(recycler.getChildAt(0).getBottom() + 10, recycler.getChildAt(1).getTop());
    }

    @Test
    public void clickOpensTheGiftWhenTheAdFailsOrCloses() throws Exception {
        // Runs once with no ad and once with a loaded one; both must end with the gift opened.
        for (boolean fill : new boolean[] {false, true}) {
            InterstitialAd.fill(fill);
            MainActivity activity = launch();
            tap(activity, R.id.nav_lucky);
            LuckyFragment lucky = page(activity, LuckyFragment.class);
            // The button gets a click listener only after the gift answer arrives; the 204 test
            // expects it never to get one.
            waitFor(lucky.binding.luckyButton::hasOnClickListeners);
            assertSame(drawable(activity, R.drawable.open_gift), lucky.binding.luckyButton.getDrawable().getConstantState());

            lucky.binding.luckyButton.performClick();
            waitFor(() -> lucky.binding.luckyNumber.getVisibility() == View.VISIBLE);
            assertEquals("07", lucky.binding.luckyNumber.getText().toString());
            // The animation view is expected to be gone once the number shows.
            assertEquals(View.GONE, lucky.animationView.getVisibility());
            assertSame(drawable(activity, R.drawable.congrats), lucky.binding.luckyButton.getDrawable().getConstantState());
        }
    }

    private static Object drawable(MainActivity activity, int id) {
        // Drawables are compared by constant state, which every drawable loaded from the same
        // resource shares.
        return activity.getDrawable(id).getConstantState();
    }

    @Test
    public void aResponseWithNoBodyShowsBadRequestAndChangesNothing() throws Exception {
        // A 204 gives Retrofit a successful response with a null body, on every path.
        broken = new MockResponse().setResponseCode(204);
        MainActivity activity = launch();
        tap(activity, R.id.nav_lucky);
        // Waits for three toasts after the Lucky page opens, and at least one must read "bad
        // request".
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertTrue(ShadowToast.showedToast("bad request"));
        ThreeDFragment threeD = page(activity, ThreeDFragment.class);
        // The 3D page must stay in its loading state with an empty list.
        assertTrue(threeD.adapter.loading);
        assertEquals(0, threeD.items.size());
        assertFalse(page(activity, LuckyFragment.class).binding.luckyButton.hasOnClickListeners());
    }

    @Test
    public void aFailedCallShowsTheSyncError() throws Exception {
        // The socket closes before any answer, so every call fails instead of returning a
        // response.
        broken = new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
        launch();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // The most recent toast is expected to be the sync error text.
        assertEquals("unknown error occurred while syncing data.", ShadowToast.getTextOfLatestToast());
    }
}
