/*
 * Runs MainActivity under Robolectric against a local ResultsServer and prints each page's visible
 * text to stdout. It starts the server with a JSON data file and points tdapp.url at it before the
 * activity exists, so AppHelper's Retrofit calls reach it. It then taps each bottom navigation
 * item in turn, advancing the main looper in real time so answers arrive. On the Lucky page it
 * also clicks luckyBtn, and under native graphics mode it writes a PNG of the window for each
 * page.
 */
package com.mstertd.tdapp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import results.ResultsServer;

/**
 * Starts the app under Robolectric against the stand-in results server and prints what each page
 * shows: mvn -q test -Dtest=LaunchApp [-Ddata=file] [-Drobolectric.graphicsMode=NATIVE for PNGs].
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        HttpServer server = ResultsServer.start(System.getProperty("data", "stubs/results/example.json"), 0);
        // Must be set before the activity is built, because AppHelper reads the property each time
        // it creates an ApiService.
        System.setProperty("tdapp.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        ShadowChoreographer.setPaused(true); // frames only as run() moves the clock: the number blinks forever
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.nav_two_d, R.id.nav_three_d, R.id.nav_lucky};
        for (int page = 0; page < items.length; page++) {
            activity.binding.bottomNavigation.findViewById(items[page]).performClick();
            // Two seconds of looper and wall time for the page's calls to be answered before
            // printing.
            run(2000);
            if (page == 2) {
                activity.findViewById(R.id.luckyBtn).performClick();
                run(2000);
            }
            System.out.println("== " + activity.binding.bottomNavigation.getMenu().getItem(page).getTitle());
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which
            // finds the fragment for this index.
            print(activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + page).getView());
            if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                View window = activity.getWindow().getDecorView();
                // The bitmap matches the decor view's laid-out size. Under the default graphics
                // mode this whole block is skipped.
                Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                window.draw(new Canvas(bitmap));
                // One file per page, target/page-0.png to target/page-2.png.
                try (FileOutputStream out = new FileOutputStream("target/page-" + page + ".png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
        server.stop(0);
    }

    /** Runs the main looper for that many ms, its clock moving with it, while answers come in. */
    private static void run(int ms) throws InterruptedException {
        // Steps of 20 ms, so run(2000) makes 100 steps. idleFor runs due work on the looper's
        // clock, and sleep gives the server thread real time to answer.
        for (int i = 0; i < ms / 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void print(View view) {
        // Prints only TextViews that are shown and hold text, in depth-first order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Recurses into every child of a ViewGroup; for a plain View the loop condition is false
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
