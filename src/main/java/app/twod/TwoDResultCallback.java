/*
 * Handles the reply to a date request made by TwoDFragment.loadResultForDate. It fills the morning
 * and afternoon cells and, on the fragment's first reply only, chooses how the live number is
 * driven from the sync state. Every non-null reply also schedules refreshTask and sets the updated
 * label. The label is live when the fragment's today still matches the clock, and date-only
 * otherwise.
 */
package app.twod;

import android.text.TextUtils;
import android.view.View;

import app.model.AfternoonResult;
import app.model.MorningResult;
import app.model.SyncState;
import app.model.TwoDResponse;
import app.util.AppHelper;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TwoDResultCallback implements Callback<TwoDResponse> {

    public final TwoDFragment fragment;

    public TwoDResultCallback(TwoDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<TwoDResponse> call, Response<TwoDResponse> response) {
        TwoDResponse twoDResponse = response.body();
        if (twoDResponse == null) {
            AppHelper.showToast("bad request",
                    fragment.getActivity());
        } else {
            fragment.hideShimmer(fragment.binding.shimmerDate1);
            fragment.hideShimmer(fragment.binding.shimmerDate3);
            MorningResult morningResult = twoDResponse.getMorning();
            AfternoonResult afternoonResult = twoDResponse.getAfternoon();
            // initialized guards this block, so later date picks refill the cells but never
            // restart polling or the blink.
            if (!fragment.initialized) {
                fragment.initialized = true;
                SyncState syncState = fragment.syncStatusProvider.getState();
                if (syncState.showYesterday) {
                    fragment.fetchYesterdayResult();
                } else if (syncState.syncing) {
                    fragment.refreshData();
                    // The blink runs until a finished, failed or showYesterday path clears it.
                    fragment.binding.twoDNumber.startAnimation(fragment.blinkAnimation);
                } else if (syncState.finished) {
                    fragment.hideShimmer(fragment.binding.shimmerNum);
                    // finished shows the morning result as the live number, while failed below
                    // shows the afternoon result.
                    fragment.binding.twoDNumber.setText(morningResult.getResult());
                } else if (syncState.waiting) {
                    fragment.refreshData();
                    fragment.binding.twoDNumber.startAnimation(fragment.blinkAnimation);
                } else if (syncState.failed) {
                    fragment.hideShimmer(fragment.binding.shimmerNum);
                    fragment.binding.twoDNumber.setText(afternoonResult.getResult());
                }
            }

            // Posted on every non-null reply, including later date picks; removeCallbacks with
            // refreshTask, and onDestroy's clear, remove every pending copy at once.
            fragment.handler.postDelayed(fragment.refreshTask, 1000);

            fragment.binding.twoDMorningValue.setText(morningResult.getResult());
            // A "closed" result is drawn at size 30, any other value at 80; the afternoon cell
            // follows the same rule.
            if (TextUtils.equals(morningResult.getResult(), "closed")) {
                fragment.binding.twoDMorningValue.setTextSize(30);
            } else {
                fragment.binding.twoDMorningValue.setTextSize(80);
            }
            fragment.binding.twoDModernMorning.setText(morningResult.getModern());
            fragment.binding.twoDInternetMorning.setText(morningResult.getInternet());

            fragment.binding.twoDAfternoonValue.setText(afternoonResult.getResult());
            if (TextUtils.equals(afternoonResult.getResult(), "closed")) {
                fragment.binding.twoDAfternoonValue.setTextSize(30);
            } else {
                fragment.binding.twoDAfternoonValue.setTextSize(80);
            }
            fragment.binding.twoDModernAfternoon.setText(afternoonResult.getModern());
            fragment.binding.twoDInternetAfternoon.setText(afternoonResult.getInternet());

            fragment.binding.twoDDateUpdated.setVisibility(View.VISIBLE);
            Calendar calendar = Calendar.getInstance();

            // Compares day, month and year of the fragment's today with the clock. On a match the
            // label comes from buildUpdatedText, which may also copy the live number into a result
            // cell; otherwise only today's date is shown, without a time.
            if (fragment.today.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)
                    && fragment.today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                    && fragment.today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
            ) {
                fragment.binding.twoDDateUpdated.setText(fragment.buildUpdatedText());
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy",
                        Locale.getDefault());
                fragment.binding.twoDDateUpdated.setText(
                        String.format("Updated : %s", sdf.format(fragment.today.getTime())));
            }

        }
    }

    @Override
    public void onFailure(Call<TwoDResponse> call, Throwable t) {
        AppHelper.showToast("unknown error occurred while syncing data.",
                fragment.getActivity());
    }
}
