/*
 * Handles the 3D results fetch started in ThreeDFragment.onViewCreated. A body replaces the
 * fragment's item list, and a null body or a failed call only shows a toast.
 */
package app.twod;

import app.model.ThreeDResult;
import app.util.AppHelper;

import retrofit2.Response;

import java.util.List;

public class ThreeDCallback implements retrofit2.Callback<List<ThreeDResult>> {
  public final ThreeDFragment fragment;

  public ThreeDCallback(ThreeDFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(retrofit2.Call<List<ThreeDResult>> call, Response<List<ThreeDResult>> response) {
    List<ThreeDResult> results = response.body();
    if (results == null) {
      AppHelper.showToast("bad request", this.fragment.getActivity());
      return;
    }

    // Clearing before adding makes a repeated fetch replace the list instead of appending
    // duplicates.
    this.fragment.items.clear();
    this.fragment.items.addAll(results);
    this.fragment.adapter.loading = false;
    this.fragment.adapter.notifyDataSetChanged();
    // Replays the recycler's layout animation for the new rows.
    this.fragment.binding.recycler.scheduleLayoutAnimation();
  }

  @Override
  public void onFailure(retrofit2.Call<List<ThreeDResult>> call, Throwable t) {
    AppHelper.showToast("unknown error occurred while syncing data.", this.fragment.getActivity());
  }
}
