package app.twod;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TwoDFragment fragment;
    public DateSetListener(TwoDFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int day) {
        // pickCount cycles 1, 2, 3, 0, 1, and wraps from 3 to 0. On the pick that reaches 3, the
        // held ad is shown. On other picks, an ad is preloaded if none is held.
        this.fragment.pickCount = (fragment.pickCount == 3)?(0):(1 + fragment.pickCount);
        if (this.fragment.pickCount == 3) {
            if (this.fragment.interstitialAd != null) {
                this.fragment.interstitialAd.show(this.fragment.requireActivity());
            }
        } else
        if (this.fragment.interstitialAd == null) {
            this.fragment.loadInterstitialAd();
        }
        this.fragment.today.set(Calendar.DAY_OF_MONTH, day);
        this.fragment.today.set(Calendar.MONTH, month);
        this.fragment.today.set(Calendar.YEAR, year);
        this.fragment.loadResultForDate(this.fragment.today);
    }
}
