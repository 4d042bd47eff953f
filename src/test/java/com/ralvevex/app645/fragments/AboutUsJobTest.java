package com.ralvevex.app645.fragments;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.ralvevex.app645.AppStart;
import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About us shows the description, phones and locations; they call, and open maps. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsJobTest {

    @Test
    public void aboutUsShowsTheDetailsAndOpensCallAndMaps() throws Exception {
        MenuActivity menu = AppStart.launch();
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppStart.openDrawerItem(menu, "About us");

        AboutUsFragment about = AppStart.visible(menu, AboutUsFragment.class);
        View root = about.getView();
        TextView description = (TextView) root.findViewById(R.id.description);
        // The details may still be on their way to the main thread when settle() returns.
        for (int i = 0; i < 100 && description.getText().length() == 0; i++) {
            Thread.sleep(50);
            AppStart.settle();
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 4000);
        assertEquals("Harbor Studio: hair, style and a small shop by the sea.", description.getText().toString());

        RecyclerView phones = (RecyclerView) root.findViewById(R.id.phones_recycler);
        assertEquals(2, phones.getAdapter().getItemCount());
        assertEquals(2, phones.getChildCount()); // each row is as wide as its text, so both show
        phones.getChildAt(0).findViewById(R.id.phone).performClick();
        Intent call = shadowOf(menu).getNextStartedActivity();
        assertEquals("tel:+97241234567", call.getDataString());

        RecyclerView locations = (RecyclerView) root.findViewById(R.id.locations_recycler);
        assertEquals(2, locations.getChildCount());
        View first = locations.getChildAt(0);
        assertEquals("1 Sea Road, Haifa", ((TextView) first.findViewById(R.id.location_text)).getText().toString());
        first.findViewById(R.id.location).performClick();
        Intent maps = shadowOf(menu).getNextStartedActivity();
        assertTrue(maps.getDataString(), maps.getDataString().startsWith("geo:32.819100,34.998300"));

        final List<GoogleMap> map = new ArrayList<>();
        for (Fragment child : about.getChildFragmentManager().getFragments()) {
            if (child instanceof ScrollableMapFragment) {
                ((ScrollableMapFragment) child).getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map.add(googleMap);
                    }
                });
            }
        }
        AppStart.settle();
        assertEquals(2, map.get(0).getMarkers().size());

        // a refresh draws the same markers again, not a second set
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh);
        about.onRefresh();
        AppStart.settle();
        for (int i = 0; i < 100 && refresh.isRefreshing(); i++) {
            Thread.sleep(50);
            AppStart.settle();
        }
        assertEquals(2, map.get(0).getMarkers().size());
    }
}
