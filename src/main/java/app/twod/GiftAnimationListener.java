/*
 * Reveals the gift number once the gift opening animation finishes. LuckyFragment.playGiftOpen
 * attaches a fresh instance each time it starts the animation. When the animation ends, this
 * listener fades the animation out and shows the number text with a fade in. It then hides the
 * animation view and switches the button to the congratulations image.
 */
package app.twod;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.model.Gift;

import com.mstertd.tdapp.R;

public class GiftAnimationListener implements Animator.AnimatorListener {
  public final LuckyFragment fragment;
  /**
   * Gift captured when the animation starts. Its number is the text shown when the animation ends.
   */
  public final Gift gift;

  @Override public void onAnimationStart(Animator animator) {
    // This method intentionally left blank.
  }
  @Override public void onAnimationCancel(Animator animator) {
    // This method intentionally left blank.
  }
  @Override public void onAnimationRepeat(Animator animator) {
    // This method intentionally left blank.
  }
  public GiftAnimationListener(LuckyFragment fragment, Gift gift) {
    this.fragment = fragment;
    this.gift = gift;
  }
  @Override
  public void onAnimationEnd(Animator animator) {
    Animation animationOut = AnimationUtils.loadAnimation(this.fragment.getActivity(), android.R.anim.fade_out);
    Animation animationIn = AnimationUtils.loadAnimation(this.fragment.getActivity(), android.R.anim.fade_in);

    this.fragment.animationView.startAnimation(animationOut);
    this.fragment.binding.luckyNumber.setVisibility(View.VISIBLE);
    this.fragment.binding.luckyNumber.setText(this.gift.getNumber());
    this.fragment.binding.luckyNumber.startAnimation(animationIn);
    this.fragment.animationView.setVisibility(View.GONE);
    this.fragment.binding.luckyButton.setImageResource(R.drawable.congrats);
  }
}
