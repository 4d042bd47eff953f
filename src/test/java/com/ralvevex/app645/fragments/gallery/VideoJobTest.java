package com.ralvevex.app645.fragments.gallery;

import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvevex.app645.AppStart;
import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.FullscreenImageGalleryActivity;
import com.ralvevex.app645.activities.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoJobTest {

    private static void settle() {
        AppStart.settle();
    }

    private static View row(MenuActivity menu, int textId, String text) {
        RecyclerView recycler = (RecyclerView) menu.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getView().findViewById(R.id.recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 800, 4000);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (text.equals(((TextView) recycler.getChildAt(i).findViewById(textId)).getText().toString())) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A product's video plays full screen from the server's file, with its seek bar, and ends. */
    @Test
    public void productVideoPlaysFullScreenToItsEnd() throws Exception {
        AppStart.server();
        String video = Configuration.SERVER_VIDEO_CATEGORY + "shoes.mp4";
        HttpURLConnection served = (HttpURLConnection) new URL(video).openConnection();
        assertEquals(200, served.getResponseCode());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(video)),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });

        MenuActivity menu = AppStart.launch();
        AppStart.openDrawerItem(menu, "Shop");
        settle();
        row(menu, R.id.category_name, "Clothing").performClick();
        settle();
        row(menu, R.id.category_name, "Shoes").performClick();
        settle();
        row(menu, R.id.product_name, "Running Shoes").findViewById(R.id.product_photo).performClick();
        FullscreenImageGalleryActivity gallery = AppStart.next(menu, FullscreenImageGalleryActivity.class);
        settle();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        pager.setCurrentItem(1);
        settle();

        View page = pager.findViewById(R.id.video_view_controller);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(2000, ((SeekBar) page.findViewById(R.id.seek_bar)).getMax());
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.getCurrentPosition() > 0);
        // a full length later the video has reached its end, and the gallery's player has started it over
        AppStart.settle(2000);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.getCurrentPosition() < 2000);
    }
}
