/*
 * Handles the gift fetch started in LuckyFragment.onViewCreated. A usable body is stored on the
 * fragment. The animation view is then reset to the one-shot gift animation at its first frame,
 * and the button gets a LuckyClickListener so the gift can be opened once it has arrived.
 */
package app.twod;

import app.model.Gift;
import app.util.AppHelper;

import com.mstertd.tdapp.R;

import retrofit2.Response;

public class GiftCallback implements retrofit2.Callback<Gift> {
  public final LuckyFragment fragment;

  public GiftCallback(LuckyFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(retrofit2.Call<Gift> call, Response<Gift> response) {
    Gift gift = response.body();
    // Retrofit gives a null body for unsuccessful HTTP responses too, so those responses also end
    // here.
    if (gift == null) {
      AppHelper.showToast("bad request", this.fragment.getActivity());
      return;
    }

    this.fragment.gift = gift;

    this.fragment.binding.luckyButton.setImageResource(R.drawable.open_gift);
    this.fragment.animationView.cancelAnimation();
    this.fragment.animationView.setRepeatCount(0);
    this.fragment.animationView.setAnimation(R.raw.gift);
    this.fragment.animationView.setFrame(0);
    this.fragment.binding.luckyButton.setOnClickListener(new LuckyClickListener(this.fragment));
  }

  @Override
  public void onFailure(retrofit2.Call<Gift> call, Throwable t) {
    AppHelper.showToast("unknown error occurred while syncing data.", this.fragment.getActivity());
  }
}
