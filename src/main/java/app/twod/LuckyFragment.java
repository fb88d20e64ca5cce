/*
 * Drives the lucky gift page. onCreateView binds the layout, and onViewCreated adds a banner,
 * registers a listener with MainActivity and fetches the user's gift. GiftCallback stores the gift
 * and arms the button. A press then loads an interstitial through LuckyClickListener and
 * AdCallback. Once the ad fails or is dismissed, playGiftOpen runs the animation, and
 * GiftAnimationListener ends it by showing the number. The public fields are the state that these
 * helper classes share.
 */
package app.twod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;

import app.binding.LuckyLayoutBinding;
import app.model.Gift;
import app.util.AdHelper;
import app.util.AppHelper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.mstertd.tdapp.MainActivity;

public class LuckyFragment extends Fragment {
  
  public LuckyLayoutBinding binding;
  /**
   * Interstitial held between AdCallback.onAdLoaded and the ad's failure or dismissal. A null
   * value means a press may load a new one.
   */
  public com.google.android.gms.ads.interstitial.InterstitialAd ad;
  /**
   * Set by GiftCallback before the button is armed, and read by AdCallback when the reveal starts.
   */
  public Gift gift;
  public LottieAnimationView animationView;
  public boolean opened = false;

  /**
   * Requires binding and animationView to be set. Each call replaces the animation's end listener.
   */
  public static void playGiftOpen(LuckyFragment fragment, Gift gift) {
    fragment.binding.luckyButton.setImageResource(com.mstertd.tdapp.R.drawable.please_wait);
    fragment.animationView.playAnimation();
    fragment.animationView.removeAllAnimatorListeners();
    fragment.animationView.addAnimatorListener(new GiftAnimationListener(fragment, gift));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(com.mstertd.tdapp.R.layout.lucky, container, false);

    int id;
    // Each lookup records its ID before searching. A break therefore leaves id naming the first
    // missing view for the exception below. For example, a layout without luckyBtn fails with that
    // resource's name.
    missingId: {
      id = com.mstertd.tdapp.R.id.adLayout;
      LinearLayout adLayout = root.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = com.mstertd.tdapp.R.id.animationView;
      LottieAnimationView animationView = root.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = com.mstertd.tdapp.R.id.luckyBtn;
      AppCompatImageButton luckyButton = root.findViewById(id);
      if (luckyButton == null) {
        break missingId;
      }

      id = com.mstertd.tdapp.R.id.luckyNum;
      MaterialTextView luckyNumber = root.findViewById(id);
      if (luckyNumber == null) {
        break missingId;
      }

      this.binding = new LuckyLayoutBinding((LinearLayout) root, adLayout, animationView, luckyButton, luckyNumber);
      return root;
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    this.setHasOptionsMenu(true);
    FragmentActivity activity = this.getActivity();
    if (activity == null) {
      return;
    }

    AdHelper.loadBanner(this.requireContext(), this.binding.adLayout, com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
    ((MainActivity) activity).luckyPageListener = new LuckyMainListener(this);
    // Assigned before the gift fetch is enqueued, so GiftCallback finds it set.
    this.animationView = view.findViewById(com.mstertd.tdapp.R.id.animationView);
    AppHelper.getApiService().fetchGift(AppHelper.getUserId(activity)).enqueue(new GiftCallback(this));
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // Menu.findItem returns null when the item is absent, so the activity's menu must contain the
    // calendar item.
    menu.findItem(com.mstertd.tdapp.R.id.main_menu_calendar).setVisible(false);
  }
}
