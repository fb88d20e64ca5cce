/*
 * Holds typed references to the main screen's views: the coordinator root, the bottom navigation,
 * the view pager and the toolbar. Each field is final and set once by the constructor from
 * arguments annotated non-null, so code using the holder can read the fields without further
 * lookups.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainLayoutBinding {

  public MainLayoutBinding(
      @NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull ViewPager viewPager,
      @NonNull MaterialToolbar toolbar) {
    this.coordinatorLayout = rootView;
    this.bottomNavigation = bottomNavigation;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
  }

  public final CoordinatorLayout coordinatorLayout;

  public final BottomNavigationView bottomNavigation;

  public final ViewPager viewPager;

  public final MaterialToolbar toolbar;
}
