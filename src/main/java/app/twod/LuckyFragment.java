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

import b.l.b.p;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;
import com.mstertd.tdapp.MainActivity;

/**
 * Lucky page. A fetched gift is opened on click, after an interstitial is shown or fails, and the
 * animation then reveals the gift's number.
 */
public class LuckyFragment extends b.l.b.m {
  
  public LuckyLayoutBinding binding;
  public c.d.b.b.a.z.a_2 ad;
  public Gift gift;
  public LottieAnimationView animationView;
  public boolean opened = false;

  /**
   * Requires binding and animationView to be set. Each call adds another end listener to the
   * animation.
   */
  public static void playGiftOpen(LuckyFragment fragment, Gift gift) {
    fragment.binding.luckyButton.setImageResource(com.mstertd.tdapp.R.drawable.please_wait);
    fragment.animationView.playAnimation();
    fragment.animationView.addAnimatorListener(new GiftAnimationListener(fragment, gift));
  }

  @Override
  public View R(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without attaching, because the container attaches it.
    View root = inflater.inflate(com.mstertd.tdapp.R.layout.lucky, container, false);

    // id holds the lookup in progress, so the exception names the first missing view.
    int id;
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

      // The layout root must be a LinearLayout, or this cast throws.
      this.binding = new LuckyLayoutBinding((LinearLayout) root, adLayout, animationView, luckyButton, luckyNumber);
      return root;
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public void k0(View view, Bundle savedInstanceState) {
    this.y0(true);
    p activity = this.g();
    // With no activity, the banner, the listener and animationView are all left unset.
    if (activity == null) {
      return;
    }

    AdHelper.loadBanner(this.r0(), this.binding.adLayout, c.d.b.b.a.f_2.e);
    ((MainActivity) activity).luckyPageListener = new LuckyMainListener(this);
    // This is the same view the binding looked up. It is needed by playGiftOpen and GiftCallback.
    this.animationView = view.findViewById(com.mstertd.tdapp.R.id.animationView);
  }

  @Override
  public void d0(Menu menu) {
    // The calendar menu item is hidden while this page builds its menu.
    menu.findItem(com.mstertd.tdapp.R.id.main_menu_calendar).setVisible(false);
  }
}
