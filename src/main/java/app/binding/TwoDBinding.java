/*
 * Gives the 2D page's views as final fields, so code reaches each view directly instead of looking
 * it up. The constructor takes every view as a non-null argument and stores each one, so a binding
 * is complete and fixed once built; a new inflation needs a new binding. Most fields keep their
 * argument's name, and the tests read them through a fragment's binding field.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Views of the 2D page, set once per inflation. resultText is the line that ticks every second;
 * twoDDateUpdated is the date line of the tables.
 */
public final class TwoDBinding {

  public TwoDBinding(
      @NonNull NestedScrollView rootView,
      @NonNull LinearLayout adLayout,
      @NonNull ShimmerFrameLayout shimmerDate1,
      @NonNull ShimmerFrameLayout shimmerDate3,
      @NonNull ShimmerFrameLayout shimmerNum,
      @NonNull TextView tvUpdated,
      @NonNull TextView twoDAfternoonValue,
      @NonNull TextView twoDDateUpdated,
      @NonNull TextView twoDInternetAfternoon,
      @NonNull TextView twoDInternetMorning,
      @NonNull TextView twoDModernAfternoon,
      @NonNull TextView twoDModernMorning,
      @NonNull TextView twoDMorningValue,
      @NonNull TextView twoDNumber,
      @NonNull TextView twoDSet,
      @NonNull TextView twoDValue) {
    this.root = rootView;
    this.adLayout = adLayout;
    this.shimmerDate1 = shimmerDate1;
    this.shimmerDate3 = shimmerDate3;
    this.shimmerNum = shimmerNum;
    // The one field named apart from its argument: tvUpdated is stored as resultText.
    this.resultText = tvUpdated;
    this.twoDAfternoonValue = twoDAfternoonValue;
    this.twoDDateUpdated = twoDDateUpdated;
    this.twoDInternetAfternoon = twoDInternetAfternoon;
    this.twoDInternetMorning = twoDInternetMorning;
    this.twoDModernAfternoon = twoDModernAfternoon;
    this.twoDModernMorning = twoDModernMorning;
    this.twoDMorningValue = twoDMorningValue;
    this.twoDNumber = twoDNumber;
    this.twoDSet = twoDSet;
    this.twoDValue = twoDValue;
  }

  public final NestedScrollView root;

  /**
   * The tests cast this layout's first child to AdView and check the banner's size.
   */
  public final LinearLayout adLayout;

  public final ShimmerFrameLayout shimmerDate1;

  public final ShimmerFrameLayout shimmerDate3;

  public final ShimmerFrameLayout shimmerNum;

  public final TextView resultText;

  public final TextView twoDAfternoonValue;

  /**
   * Tests expect it visible with text starting "Updated : " once tables load, for example "Updated
   * : December 11, 2026" after that date is picked.
   */
  public final TextView twoDDateUpdated;

  public final TextView twoDInternetAfternoon;

  public final TextView twoDInternetMorning;

  public final TextView twoDModernAfternoon;

  public final TextView twoDModernMorning;

  public final TextView twoDMorningValue;

  /**
   * The big number. Tests expect the ended draw's result here, or the live number with the
   * fragment's blink animation while syncing.
   */
  public final TextView twoDNumber;

  public final TextView twoDSet;

  public final TextView twoDValue;
}
