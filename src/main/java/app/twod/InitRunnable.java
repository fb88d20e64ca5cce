/*
 * Wraps TwoDFragment.refreshData as a Runnable, so the refresh can be scheduled or posted.
 */
package app.twod;

public final class InitRunnable implements Runnable {
    public final TwoDFragment fragment;
    public InitRunnable(TwoDFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void run() {
        this.fragment.refreshData();
    }
}
