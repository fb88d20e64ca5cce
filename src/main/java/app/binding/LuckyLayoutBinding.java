/*
 * Holds typed references to the views of the lucky page layout, so LuckyFragment and its helpers
 * can reach them without repeated lookups. LuckyFragment builds it once in onCreateView, after
 * checking that each view exists.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

public final class LuckyLayoutBinding {

  public LuckyLayoutBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout adLayout,
      @NonNull LottieAnimationView animationView,
      @NonNull AppCompatImageButton luckyBtn,
      @NonNull MaterialTextView luckyNum) {
    this.root = rootView;
    this.adLayout = adLayout;
    this.luckyButton = luckyBtn;
    this.luckyNumber = luckyNum;
  }

  /**
   * Root of the inflated layout. It is the same view that onCreateView returns.
   */
  public final LinearLayout root;

  public final LinearLayout adLayout;

  public final AppCompatImageButton luckyButton;

  public final MaterialTextView luckyNumber;
}
