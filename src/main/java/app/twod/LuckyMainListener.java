/*
 * Gives MainActivity a LuckyPageListener that keeps a reference to its LuckyFragment.
 */
package app.twod;

import com.mstertd.tdapp.MainActivity;

public final class LuckyMainListener implements MainActivity.LuckyPageListener {
    public final LuckyFragment fragment;
    public LuckyMainListener(LuckyFragment fragment) {
        this.fragment = fragment;
    }
}
