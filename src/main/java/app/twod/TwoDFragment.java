/*
 * Shows live and stored results for a day, fetched from a remote service, and keeps an
 * updated-time label current. onViewCreated requests today's results, and TwoDResultCallback, on
 * its first response, picks how the live number is driven from the sync state. That choice is one
 * of three: polling the sync endpoint via refreshData, searching back for a previous weekday via
 * fetchYesterdayResult, or showing a stored result. The fragment and its callbacks share the
 * binding, the main-looper handler, the yesterday calendar and the sync state provider.
 * onCreateView must therefore run before any request is made, since every callback writes through
 * the binding.
 */
package app.twod;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import androidx.core.widget.NestedScrollView;

import app.binding.TwoDBinding;
import app.model.AfternoonResult;
import app.model.SyncResponse;
import app.model.SyncState;
import app.model.TwoDResponse;
import app.util.ApiService;
import app.util.AdHelper;
import app.util.AppHelper;
import app.util.SyncStatusProvider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mstertd.tdapp.MainActivity;
import com.mstertd.tdapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TwoDFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;

    public TwoDBinding binding;
    /**
     * Set by TwoDResultCallback on its first response, so the sync-state branch runs once per
     * fragment even when later dates are picked.
     */
    public boolean initialized;
    public String userId;
    public int pickCount =0;
    public final Calendar today = Calendar.getInstance();
    /**
     * Starts at the current moment and is moved back by every fetchYesterdayResult call, never
     * reset; buildUpdatedText reads its date for the pinned afternoon time.
     */
    public final Calendar yesterday = Calendar.getInstance();
    /**
     * Its state selects the branch in refreshData, buildUpdatedText and TwoDResultCallback, so all
     * three agree on the same flags.
     */
    public final SyncStatusProvider syncStatusProvider = new SyncStatusProvider();
    /**
     * Main-looper handler carrying refreshTask and the delayed InitRunnable polls; onDestroy
     * clears everything posted on it.
     */
    public final Handler handler =
            new Handler(Looper.getMainLooper());
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * Reposts itself every 1000 ms on the main looper. The finished and failed branches of
     * refreshData remove it, and onDestroy removes it with the pending polls, so it never runs
     * detached. Each tick also runs buildUpdatedText, which can copy the shown number into a table
     * cell, so that cell is rewritten every second.
     */
    public Runnable refreshTask = new Inner() {
        @Override
        public void run() {
            String currentTime = buildUpdatedText();
            requireActivity().runOnUiThread(
                    new SetTextRunnable(this, currentTime));
            handler.postDelayed(this, 1000);
        }
    };
    /** A task of this fragment: SetTextRunnable reaches the fragment through outer. */
    public abstract class Inner implements Runnable {
        public final TwoDFragment outer = TwoDFragment.this;
    }
    public Animation blinkAnimation;
    public ApiService apiService;

    public TwoDFragment() {

    }

    /**
     * Moves yesterday back one day, then back over a weekend, and requests that date's results.
     * Example: called on a Monday, yesterday becomes Sunday, then two more days back to Friday.
     * Because the calendar is shared and not reset, a "--" reply makes the recursive call step
     * back again from Friday to Thursday, so each retry looks one weekday earlier.
     */
    public final void fetchYesterdayResult() {
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        int dayOfWeek = yesterday.get(Calendar.DAY_OF_WEEK);

        // Step back over the weekend to the last weekday
        if (dayOfWeek == Calendar.SUNDAY) {
            yesterday.add(Calendar.DAY_OF_MONTH, -2);
        } else if (dayOfWeek == Calendar.SATURDAY) {
            yesterday.add(Calendar.DAY_OF_MONTH, -1);
        }

        int day = yesterday.get(Calendar.DAY_OF_MONTH);
        // Day and month are zero-padded to two digits, and Calendar months start at 0, so the
        // fifth of March gives "05" and "03".
        String dayStr = String.format(Locale.getDefault(), "%02d", day);

        int month = yesterday.get(Calendar.MONTH);
        String monthStr = String.format(Locale.getDefault(), "%02d", month + 1);

        int year = yesterday.get(Calendar.YEAR);
        String yearStr = Integer.toString(year);

        Call<TwoDResponse> call = apiService.fetchResult(userId,
                dayStr,
                monthStr,
                yearStr);
        call.enqueue(new Callback<TwoDResponse>() {
            @Override
            public void onResponse(Call<TwoDResponse> call, Response<TwoDResponse> response) {
                TwoDResponse twoDResponse = response.body();
                // Retrofit gives a null body for an unsuccessful status; that case leaves the
                // screen untouched without a message.
                if (twoDResponse != null) {
                    AfternoonResult afternoonResult = twoDResponse.getAfternoon();

                    // "--" means the day has no afternoon result, so the search moves to an
                    // earlier weekday instead of showing it.
                    if (afternoonResult.getResult().equals("--")){
                        fetchYesterdayResult();
                    }else {
                        hideShimmer(binding.shimmerNum);
                            binding.twoDNumber.setText(twoDResponse.getAfternoon().getResult());
                    }
                }
            }
            @Override
            public void onFailure( Call<TwoDResponse> call, Throwable t) {
                AppHelper.showToast("unknown error occurred while syncing data.", getActivity());
            }
        });
    }
    /**
     * Shows the shimmers on both date cells and requests the given date's results, with
     * TwoDResultCallback filling the screen. It reads the service and user id afresh rather than
     * using the fields. If the fragment is detached, it returns with the shimmers still showing
     * and sends nothing.
     */
    public final void loadResultForDate(Calendar date) {
        int day = date.get(Calendar.DAY_OF_MONTH);
        String dayStr = String.format(Locale.getDefault(), "%02d", day);

        int month = date.get(Calendar.MONTH);
        String monthStr = String.format(Locale.getDefault(), "%02d", month + 1);

        int year = date.get(Calendar.YEAR);
        String yearStr = Integer.toString(year);

        binding.shimmerDate1.showShimmer(true);
        binding.shimmerDate3.showShimmer(true);

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
            ApiService apiService = AppHelper.getApiService();
            String userId = AppHelper.getUserId(activity);
            Call<TwoDResponse> call = apiService.fetchResult(userId, dayStr, monthStr, yearStr);
            call.enqueue(new TwoDResultCallback(this));

    }
    /**
     * Polls the sync endpoint and writes set, value and number into their views, then acts on the
     * local sync state. showYesterday swaps to the previous weekday's result. syncing and waiting
     * post an InitRunnable after the server's delay. finished and failed stop the blink and remove
     * refreshTask.
     */
    public final void refreshData() {
        if (!binding.shimmerNum.isShimmerVisible()) {
            binding.shimmerNum.showShimmer(true);
        }
        ApiService apiService = AppHelper.getApiService();
        FragmentActivity activity = getActivity();
        String userId = AppHelper.getUserId(activity);
        Call<SyncResponse> call = apiService.fetchSync(userId);
        call.enqueue(new Callback<SyncResponse>() {
            @Override
            public void onResponse(Call<SyncResponse> call, Response<SyncResponse> response) {
                SyncResponse syncResponse = response.body();
                if (syncResponse == null) {
                    AppHelper.showToast("bad request", getActivity());
                } else {
                    binding.twoDSet.setText(syncResponse.getSet());
                    binding.twoDValue.setText(syncResponse.getValue());
                    hideShimmer(binding.shimmerNum);
                        binding.twoDNumber.setText(syncResponse.getNumber());
                    // getDelay is boxed, so a missing delay is read as 0 before unboxing; the
                    // value is in milliseconds, as postDelayed expects.
                    long delay = (syncResponse.getDelay() == null) ? 0 : syncResponse.getDelay();
                    SyncState syncState = syncStatusProvider.getState();
                    if (syncState.showYesterday) {
                        binding.twoDNumber.clearAnimation();
                        fetchYesterdayResult();
                    } else if (syncState.syncing) {
                        // With a zero delay this returns without posting, so no further poll is
                        // scheduled from here.
                        if (delay == 0)
                            return;
                        binding.twoDNumber.setText(syncResponse.getNumber());
                        handler.postDelayed(new InitRunnable(TwoDFragment.this),
                                delay);
                    } else if (syncState.finished) {
                        binding.twoDNumber.clearAnimation();
                        handler.removeCallbacks(refreshTask);
                    } else if (syncState.waiting) {
                        if (delay == 0)
                            return;
                            binding.twoDNumber.setText(syncResponse.getNumber());
                        handler.postDelayed(new InitRunnable(TwoDFragment.this),
                                delay);
                    } else if (syncState.failed) {
                        binding.twoDNumber.clearAnimation();
                        handler.removeCallbacks(refreshTask);
                    }
                }
            }

            @Override
            public void onFailure(Call<SyncResponse> call, Throwable t) {
                AppHelper.showToast("unknown error occurred while syncing data.", getActivity());
            }
        });
    }

    /**
     * Stops the shimmer animation and, if the overlay is still shown, hides it and redraws so the
     * real content shows through.
     */
    public final void hideShimmer(ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.stopShimmer();
        if (shimmerFrameLayout.isShimmerVisible()) {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.hideShimmer();
            shimmerFrameLayout.invalidate();
        }
    }

    /**
     * Looks up a view and fails fast: a layout lacking one of the binding's ids throws at
     * inflation, naming that id through getResourceName, instead of leaving null in the binding.
     */
    public static <T extends View> T findRequiredView(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Required for onOptionsItemSelected to receive the calendar menu item.
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.two_d, container, false);
        // The layout's root must be a NestedScrollView or this cast throws.
        NestedScrollView root = (NestedScrollView) v;
        binding = new TwoDBinding(
                root,
                findRequiredView(v, R.id.adLayout),
                findRequiredView(v, R.id.shimmer_date_1),
                findRequiredView(v, R.id.shimmer_date_3),
                findRequiredView(v, R.id.shimmer_num),
                findRequiredView(v, R.id.tv_updated),
                findRequiredView(v, R.id.two_d_afternoon_value),
                findRequiredView(v, R.id.two_d_date_updated),
                findRequiredView(v, R.id.two_d_internet_afternoon),
                findRequiredView(v, R.id.two_d_internet_morning),
                findRequiredView(v, R.id.two_d_modern_afternoon),
                findRequiredView(v, R.id.two_d_modern_morning),
                findRequiredView(v, R.id.two_d_morning_value),
                findRequiredView(v, R.id.two_d_number),
                findRequiredView(v, R.id.two_d_set),
                findRequiredView(v, R.id.two_d_value));

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including refreshTask and any
        // posted InitRunnable, so none of them runs on a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Opens a date picker preset to the fields of today, with the maximum set to the current
        // time so no future date can be chosen; the choice goes to DateSetListener.
        if (itemId == R.id.main_menu_calendar) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return false;
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                    new DateSetListener(this),
                    today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH),
                    today.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            datePickerDialog.show();
        }
        // Returns false even after showing the picker, so the item is not reported as consumed.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fading);
        AdHelper.loadBanner(requireContext(), binding.adLayout, com.google.android.gms.ads.AdSize.LARGE_BANNER);
        loadInterstitialAd();

        apiService = AppHelper.getApiService();

        userId = AppHelper.getUserId(requireActivity());

        // Blink: after a 1000 ms offset, fades from full to nearly transparent over 700 ms on a
        // decelerating curve and repeats forever. TwoDResultCallback starts it while syncing or
        // waiting, and it is cleared in the finished, failed and showYesterday paths.
        blinkAnimation = new AlphaAnimation(1.00f, 0.01f);
        blinkAnimation.setInterpolator(new DecelerateInterpolator());
        blinkAnimation.setStartOffset(1000);
        blinkAnimation.setDuration(700);
        blinkAnimation.setRepeatCount(Animation.INFINITE);


        // Starts the flow: this request's callback makes the one-time live-number choice and
        // starts refreshTask.
        loadResultForDate(today);

        MainActivity mainActivity = (MainActivity) requireActivity();
        // Gives MainActivity a CalendarMainListener bound to this fragment; the cast throws under
        // any other host activity.
        mainActivity.calendarListener = new CalendarMainListener(this);

    }



    /**
     * Called every second. showYesterday and failed pin the time to 16:30:00 on yesterday's date
     * and copy the number into the afternoon cell. finished pins it to 12:01:00 and copies
     * the number into the morning cell. In any other state the current time is shown.
     */
    public final String buildUpdatedText() {
        // Formats the month name, a two-digit day, the year, then 12-hour time with seconds and an
        // AM/PM marker.
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy h:mm:ss a",
                Locale.getDefault());
        // Starts from the current moment, so only the fields set below change; the finished branch
        // keeps today's date.
        Calendar calendar = Calendar.getInstance();
        SyncState syncState = syncStatusProvider.getState();
        if (syncState.showYesterday || syncState.failed) {
            calendar.set(Calendar.YEAR, yesterday.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, yesterday.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, yesterday.get(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.HOUR_OF_DAY, 16);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            binding.twoDNumber.clearAnimation();
            binding.twoDAfternoonValue.setText(binding.twoDNumber.getText().toString());
        } else if (syncState.finished) {
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 1);
            calendar.set(Calendar.SECOND, 0);
            binding.twoDNumber.clearAnimation();
            binding.twoDMorningValue.setText(
                    binding.twoDNumber.getText().toString());
        }
        return "Updated : " + sdf.format(calendar.getTime());
    }


    /**
     * Requests an interstitial only when none is held. The listener keeps the loaded ad and drops
     * it on failure or dismissal, so a later call can load a new one.
     */
    public final void loadInterstitialAd() {
        if (interstitialAd == null) {
            AdHelper helper = new AdHelper();
            helper.loadInterstitial(requireContext(),new AdHelper.InterstitialListener() {

                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                    interstitialAd = ad;
                }

                @Override
                public void onAdFailed() {
                    interstitialAd = null;
                }

                @Override
                public void onAdDismissed() {
                    interstitialAd = null;
                }
            });
        }
    }
}
