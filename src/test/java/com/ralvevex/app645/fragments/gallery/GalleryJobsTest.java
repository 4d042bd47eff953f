package com.ralvevex.app645.fragments.gallery;

import android.app.Instrumentation;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralvevex.app645.AppStart;
import com.ralvevex.app645.Configuration;
import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.standin.StandInServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GalleryJobsTest.ShadowImagesMedia.class)
public class GalleryJobsTest {

    /** The media scan of a shared image: Robolectric's image decoding can't add it to the gallery. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowImagesMedia {
        @Implementation
        protected static String insertImage(ContentResolver resolver, String path, String name, String description) {
            return null;
        }
    }

    /** Each frame lets through what waits behind a layout pass: a transaction, then its request's answer. */
    private static void settle() {
        for (int i = 0; i < 4; i++) {
            AppStart.settle(100);
        }
    }

    private static RecyclerView laidOut(MenuActivity menu, Class<? extends Fragment> screen) {
        RecyclerView recycler = (RecyclerView) AppStart.visible(menu, screen).getView().findViewById(R.id.recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 1280);
        return recycler;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String title(MenuActivity menu) {
        return menu.getSupportActionBar().getTitle().toString();
    }

    /** Albums, an album's grid, the full-screen pager and a like the server keeps. */
    @Test
    public void albumsThenGridThenPagerWithLike() {
        MenuActivity menu = AppStart.launch();
        AppStart.logIn(menu, "anna@example.com", "anna1234");
        settle();
        JsonObject empty = new JsonObject();
        empty.addProperty("id", 3);
        empty.addProperty("name", "Coming soon");
        StandInServer.shared().data().getAsJsonArray("albums").add(empty);
        AppStart.openDrawerItem(menu, "Gallery");
        settle();
        assertEquals("Gallery", title(menu));

        View studio = laidOut(menu, GalleryAlbumsFragment.class).getChildAt(0);
        assertEquals("The studio", text(studio, R.id.album_title));
        assertEquals("3 photos", text(studio, R.id.photos_count));
        studio.findViewById(R.id.album_preview).performClick();
        settle();
        assertEquals("The studio", title(menu));

        RecyclerView grid = laidOut(menu, GalleryItemsFragment.class);
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(0).performClick();
        settle();
        GalleryItemPagerFragment pagerScreen = AppStart.visible(menu, GalleryItemPagerFragment.class);
        View pager = pagerScreen.getView();
        assertEquals("1", text(pager, R.id.likes_count));
        pager.findViewById(R.id.like_button).performClick();
        settle();
        assertEquals("2", text(pager, R.id.likes_count));
        JsonArray likedBy = StandInServer.shared().data().getAsJsonArray("albumFiles").get(0).getAsJsonObject().getAsJsonArray("likedBy");
        assertTrue(likedBy.contains(new JsonPrimitive(1)));

        // an unlike that fails after a swipe is undone on the photo it was made on
        ViewPager photos = (ViewPager) pager.findViewById(R.id.view_pager);
        StandInServer.shared().stop();
        pager.findViewById(R.id.like_button).performClick();
        photos.setCurrentItem(1, false);
        settle();
        StandInServer.shared().start();
        assertEquals("0", text(pager, R.id.likes_count));
        photos.setCurrentItem(0, false);
        pagerScreen.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE); // as the pager does when a swipe ends
        assertEquals("2", text(pager, R.id.likes_count));

        // an unlike still pending when the screen stops is undone, and its late failure does not redo it
        StandInServer.shared().stop();
        pager.findViewById(R.id.like_button).performClick();
        Instrumentation home = new Instrumentation();
        home.callActivityOnPause(menu);
        home.callActivityOnStop(menu);
        settle();
        StandInServer.shared().start();
        home.callActivityOnRestart(menu);
        home.callActivityOnStart(menu);
        home.callActivityOnResume(menu);
        assertEquals("2", text(pager, R.id.likes_count));

        // an album with no photos says so
        menu.onBackPressed();
        settle();
        menu.onBackPressed();
        settle();
        laidOut(menu, GalleryAlbumsFragment.class).getChildAt(2).findViewById(R.id.album_preview).performClick();
        settle();
        TextView none = (TextView) AppStart.visible(menu, GalleryItemsFragment.class).getView().findViewById(R.id.no_items_holder);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(menu.getString(R.string.LIST_IS_EMPTY), none.getText().toString());
    }

    /** A shared gallery photo goes out watermarked, and the server counts the share. */
    @Test
    public void sharedGalleryPhotoIsWatermarkedAndCounted() throws Exception {
        MenuActivity menu = AppStart.launch();
        AppStart.openDrawerItem(menu, "Gallery");
        settle();
        laidOut(menu, GalleryAlbumsFragment.class).getChildAt(0).findViewById(R.id.album_preview).performClick();
        settle();
        laidOut(menu, GalleryItemsFragment.class).getChildAt(1).performClick();
        settle();
        AppStart.visible(menu, GalleryItemPagerFragment.class).getView().findViewById(R.id.share_button).performClick();

        Intent chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            Thread.sleep(50);
            AppStart.settle(50);
            chooser = shadowOf(menu).getNextStartedActivity();
        }
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Configuration.SHARE_URL));
        File shared = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(Configuration.PROJECT_DIR, "studio_2.png"), shared);
        // the photo as served, with the brand's watermark in its bottom-left corner
        BufferedImage image = ImageIO.read(shared);
        assertEquals(served("studio_2.png"), image.getRGB(image.getWidth() - 1, 0));
        assertEquals(served("watermark.png"), image.getRGB(0, image.getHeight() - 1));
        assertEquals(1, StandInServer.shared().data().getAsJsonArray("albumFiles").get(1)
                .getAsJsonObject().get("amountOfShares").getAsInt());
    }

    private static int served(String imageName) throws Exception {
        return ImageIO.read(new URL(Configuration.SERVER_IMAGE_CATEGORY + imageName)).getRGB(0, 0);
    }
}
