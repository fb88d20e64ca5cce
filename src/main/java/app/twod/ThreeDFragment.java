/*
 * Shows the 3D results page. onCreateView inflates and binds the layout, and throws if a required
 * view is missing. onViewCreated registers a listener with MainActivity and loads a banner. It
 * then sets up a vertical list with spacing and a ResultAdapter over items, and fetches the
 * results asynchronously. ThreeDCallback later refills items and notifies the adapter.
 */
package app.twod;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ResultAdapter;
import app.binding.ThreeDLayoutBinding;
import app.model.ThreeDResult;
import app.util.AdHelper;
import app.util.AppHelper;
import app.util.SpacingItemDecoration;

import com.mstertd.tdapp.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class ThreeDFragment extends Fragment {
  
  /**
   * List given to ResultAdapter. It is final, so ThreeDCallback clears and refills it in place
   * rather than reassigning it.
   */
  public final List<ThreeDResult> items = new ArrayList<>();

  public ThreeDLayoutBinding binding;
  public ResultAdapter adapter;
  public boolean loading = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(com.mstertd.tdapp.R.layout.three_d, container, false);

    int id;
    // Each lookup records its ID first, so a break leaves id naming the missing view. For example,
    // a layout without three_d_recycler throws with that resource's name.
    missingId: {
      id = com.mstertd.tdapp.R.id.adLayout;
      LinearLayout adLayout = root.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = com.mstertd.tdapp.R.id.three_d_bar;
      LinearLayout threeDBar = root.findViewById(id);
      if (threeDBar == null) {
        break missingId;
      }

      id = com.mstertd.tdapp.R.id.three_d_recycler;
      RecyclerView recycler = root.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      this.binding = new ThreeDLayoutBinding((LinearLayout) root, adLayout, threeDBar, recycler);
      return root;
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    this.setHasOptionsMenu(true);
    Context context = this.getActivity();
    // Without a host activity there is no context for the adapter or the fetch, so setup is
    // skipped.
    if (context == null) {
      return;
    }

    ((MainActivity) context).threeDPageListener = new ThreeDMainListener(this);
    AdHelper.loadBanner(this.requireContext(), this.binding.adLayout, com.google.android.gms.ads.AdSize.BANNER);

    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    this.binding.recycler.setLayoutManager(layoutManager);

    // Converts 10 dp to pixels, rounding to the nearest whole pixel. At density 2.0 this gives 10
    // * 2.0 + 0.5 = 20.5, cast to 20. At density 2.625 it gives 26.75, cast to 26.
    int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
    SpacingItemDecoration decoration = new SpacingItemDecoration(1, padding, true);
    this.binding.recycler.addItemDecoration(decoration);

    this.adapter = new ResultAdapter(context, this.items, true);
    this.binding.recycler.setAdapter(this.adapter);
    // The adapter is attached before the fetch, so the callback can notify it.
    AppHelper.getApiService().fetchThreeD(AppHelper.getUserId(context)).enqueue(new ThreeDCallback(this));
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    menu.findItem(com.mstertd.tdapp.R.id.main_menu_calendar).setVisible(false);
  }
}
