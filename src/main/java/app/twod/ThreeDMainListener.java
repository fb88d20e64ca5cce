/*
 * Gives MainActivity a ThreeDPageListener that keeps a reference to its ThreeDFragment.
 */
package app.twod;

import com.mstertd.tdapp.MainActivity;

public final class ThreeDMainListener implements MainActivity.ThreeDPageListener {
    public final ThreeDFragment fragment;
    public ThreeDMainListener(ThreeDFragment fragment) {
        this.fragment = fragment;
    }
}
