/*
 * Gives MainActivity a TwoDPageListener that keeps a reference to its TwoDFragment.
 */
package app.twod;

import com.mstertd.tdapp.MainActivity;

public final class CalendarMainListener implements MainActivity.TwoDPageListener {
    public final TwoDFragment fragment;
    public CalendarMainListener(TwoDFragment fragment) {
        this.fragment = fragment;
    }
}
