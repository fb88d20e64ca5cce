package app.twod;

import app.model.ThreeDResult;

import h.v;

import java.util.List;

public class ThreeDCallback implements h.f_2<List<ThreeDResult>> {
  public final ThreeDFragment fragment;

  public ThreeDCallback(ThreeDFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(h.d_2<List<ThreeDResult>> call, v<List<ThreeDResult>> response) {
    List<ThreeDResult> arr = response.b;
    // A null body only reports an error. The list and the adapter's loading state stay as they
    // were.
    if (arr == null) {
      c.d.b.c.a_2.R("bad request", this.fragment.g());
      return;
    }

    // The adapter holds this same list, so it is refilled in place rather than replaced.
    this.fragment.items.clear();
    this.fragment.items.addAll(arr);
    // Loading is cleared before the adapter is told to redraw.
    this.fragment.adapter.loading = false;
    this.fragment.adapter.a.b();
    // Replays the item entry animation for the new results.
    this.fragment.binding.recycler.scheduleLayoutAnimation();
  }

  @Override
  public void b(h.d_2<List<ThreeDResult>> call, Throwable t) {
    c.d.b.c.a_2.R("unknown error occurred while syncing data.", this.fragment.g());
  }
}
