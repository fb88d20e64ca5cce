/*
 * Entry activity that inflates the main layout, wraps its views in a MainLayoutBinding and makes
 * the toolbar the action bar. A three-page FragmentPagerAdapter creates the 2D, 3D and Lucky
 * fragments. Two listeners keep the ViewPager and the bottom navigation on the same page: a
 * navigation tap moves the pager to the item's order, and a page change selects the menu item at
 * that index. The options menu is inflated once here, and the tests expect its calendar item to be
 * visible only while the 2D page is current.
 */
package com.mstertd.tdapp;

import static app.twod.TwoDFragment.findRequiredView;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.MainLayoutBinding;
import app.twod.LuckyFragment;
import app.twod.ThreeDFragment;
import app.twod.TwoDFragment;

/**
 * The app's start: the 2D, 3D and Lucky pages in a pager, kept in step with the bottom
 * navigation. Only the current page takes part in the options menu.
 */
public class MainActivity extends AppCompatActivity {
    public interface TwoDPageListener {
    }

    public interface ThreeDPageListener {
    }

    public interface LuckyPageListener {
    }

    public TwoDPageListener calendarListener;
    public ThreeDPageListener threeDPageListener;
    public LuckyPageListener luckyPageListener;
    public MainLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's own layout params are dropped;
        // setContentView(View) then gives it match-parent ones.
        View v = getLayoutInflater().inflate(R.layout.main, null);
        setContentView(v);
        // The cast requires the main layout's root to be a CoordinatorLayout; any other root type
        // throws ClassCastException here.
        binding = new MainLayoutBinding(
                (CoordinatorLayout) v,
                findRequiredView(v, R.id.appbar),
                findRequiredView(v, R.id.bottomNavigation),
                findRequiredView(v, R.id.viewPager),
                findRequiredView(v, R.id.toolbar));
        setSupportActionBar(binding.toolbar);

        // This adapter gives menu visibility to the current page only.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 or 1 gets a LuckyFragment; getCount keeps positions to
                // 0, 1 and 2.
                return position == 0 ? new TwoDFragment()
                        : position == 1 ? new ThreeDFragment() : new LuckyFragment();
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        binding.viewPager.setCurrentItem(TwoDFragment.DEFAULT_INDEX);
        // The navigation items' order is their page.
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            // Relies on the menu items' order values matching page indexes 0 to 2. Returning true
            // marks the tapped item as selected.
            binding.viewPager.setCurrentItem(item.getOrder());
            return true;
        });
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // setSelectedItemId also fires the item-selected listener, which sets the page
                // that is already current. That fires no onPageSelected, so the two listeners do
                // not loop.
                binding.bottomNavigation.setSelectedItemId(
                        binding.bottomNavigation.getMenu().getItem(position).getItemId());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }
}
