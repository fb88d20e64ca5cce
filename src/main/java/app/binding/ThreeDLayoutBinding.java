/*
 * Holds typed references to the 3D results page views. ThreeDFragment builds it in onCreateView,
 * then fills adLayout with a banner and the recycler with result rows.
 */
package app.binding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ThreeDLayoutBinding {

  public ThreeDLayoutBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout adLayout,
      @NonNull LinearLayout threeDBar,
      @NonNull RecyclerView recycler) {
    this.root = rootView;
    this.adLayout = adLayout;
    this.recycler = recycler;
  }

  public final LinearLayout root;

  public final LinearLayout adLayout;

  public final RecyclerView recycler;
}
