/*
 * Hosts the three reel-entry pages, flange, traverse and drum, in a ViewPager with a fixed order.
 * The title and the favourite mode come from the static DataList.shouldShowFavoriteName, which is
 * set before this screen starts. Every way of closing runs the finish override, which clears that
 * flag.
 */
package com.synemex.partialReelCalculator.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.synemex.partialReelCalculator.R;
import com.synemex.partialReelCalculator.fragment.DrumDiameterFragment;
import com.synemex.partialReelCalculator.fragment.FlangeDiameterFragment;
import com.synemex.partialReelCalculator.fragment.TraverseDistanceFragment;
import com.synemex.partialReelCalculator.util.DataList;

/**
 * Enters a reel on three pages, flange, traverse and drum; the pages find the pager by
 * R.id.viewPager and step it themselves.
 */
public class ReelPageMainViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reel_page_main_view_activity);

        Toolbar myToolbar = findViewById(R.id.my_app_toolbar);
        setSupportActionBar(myToolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            // The flag is read only here, at creation; changing it later does not retitle the
            // screen.
            bar.setTitle(DataList.shouldShowFavoriteName ? "Add a Reel" : "Reel Dimensions");
        }

        ViewPager viewPager = findViewById(R.id.viewPager);
        // With this behaviour only the page on screen is resumed; the neighbouring pages the pager
        // keeps stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 map to flange and traverse; every other position gives the
                // drum page.
                if (position == 0) {
                    return FlangeDiameterFragment.newInstance("Flange Diameter");
                } else if (position == 1) {
                    return TraverseDistanceFragment.newInstance("Traverse Distance");
                }
                return DrumDiameterFragment.newInstance("Drum Diameter");
            }

            @Override
            public int getCount() {
                // The count must match the pages built in getItem, because the pages step the
                // pager by one at a time.
                return 3;
            }
        });
    }

    /**
     * Only the favourites' "Add a Reel" sets the flag for a named favourite, so it is cleared
     * here, whichever way the screen closes.
     */
    @Override
    public void finish() {
        // TraverseDistanceFragment picks its preference key by this flag, so a flag left set would
        // send a plain entry to the favourite key.
        DataList.shouldShowFavoriteName = false;
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow goes through the finish override above, so it also clears the flag.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
