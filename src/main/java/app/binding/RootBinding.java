/*
 * Holds a typed reference to a root LinearLayoutCompat. The constructor also takes a progress
 * animation view.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;

public final class RootBinding {

  public RootBinding(@NonNull LinearLayoutCompat rootView, @NonNull LottieAnimationView progressBar) {
    this.root = rootView;
  }

  public final LinearLayoutCompat root;
}
