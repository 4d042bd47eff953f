package com.ralvevex.app645.fragments.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevex.app645.AppStart;
import com.ralvevex.app645.R;
import com.ralvevex.app645.activities.MenuActivity;
import com.ralvevex.app645.activities.VideoTrimmerActivity;
import com.ralvevex.app645.fragments.chat.ChatRoomFragment;
import com.ralvevex.app645.fragments.profile.MyProfileFragment;
import com.ralvevex.app645.fragments.profile.UserProfileFragment;
import com.ralvevex.app645.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The feed jobs, each from the launcher intent against the stand-in server, as a user goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFdImageDecoder.class)
public class FeedJobsTest {

    private static final String ANNAS_POST = "New season, new colours. Who is coming to the open day?";
    private static final String BENS_POST = "Sunset by the studio.";

    private MenuActivity mMenu;

    /** The device's media provider: a camera intent's file output is scanned through it. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The feed lists the server's posts with their media, likes and comments. */
    @Test
    public void readFeed() {
        mMenu = AppStart.launch();

        assertTrue(screen() instanceof NewsFeedFragment);
        assertEquals(4, list().getAdapter().getItemCount());
        View text = row(ANNAS_POST);
        assertTrue(text(text, R.id.user_name).contains("Anna"));
        assertEquals("1 like", text(text, R.id.likes_button));
        assertEquals("1", text(text, R.id.comments_button));
        assertEquals(View.GONE, text.findViewById(R.id.photo_container).getVisibility());
        assertEquals(View.VISIBLE, row(BENS_POST).findViewById(R.id.photo).getVisibility());
        assertEquals(View.VISIBLE, row("A minute in the studio.").findViewById(R.id.video_view).getVisibility());
        assertEquals(View.VISIBLE, row("Our linen shirts are back.").findViewById(R.id.view_shop_product).getVisibility());
    }

    /** Text and a picked photo are uploaded, posted, and shown on top of the feed. */
    @Test
    public void postWithPhoto() throws IOException {
        logInToFeed();
        type("Fresh flowers today");
        screen().getView().findViewById(R.id.pick_gallery_photo_btn).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(mMenu).getNextStartedActivityForResult();
        shadowOf(mMenu).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile())));
        AppStart.settle();
        assertEquals(View.VISIBLE, screen().getView().findViewById(R.id.comment_pic_container).getVisibility());

        screen().getView().findViewById(R.id.send_button).performClick();
        until(() -> list().getAdapter().getItemCount() == 5);
        JsonObject post = newestPost();
        assertEquals("Fresh flowers today", post.get("text").getAsString());
        assertUploaded(post.get("imageName").getAsString(), "image");
        assertEquals("Your post was published", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row("Fresh flowers today").findViewById(R.id.photo).getVisibility());
    }

    /** A long video goes through the trimmer, is compressed, uploaded and posted. */
    @Test
    public void postWithVideo() throws IOException {
        logInToFeed();
        type("Our new workshop");
        File video = file("clip.mp4", new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e', 1, 2, 3, 4});
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        screen().getView().findViewById(R.id.pick_gallery_video_btn).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(mMenu).getNextStartedActivityForResult();
        // the screen turns while the picker is open
        mMenu = AppStart.rotate(mMenu);
        shadowOf(mMenu).callOnActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        AppStart.settle();

        ShadowActivity.IntentForResult trim = shadowOf(mMenu).getNextStartedActivityForResult();
        assertEquals(VideoTrimmerActivity.class.getName(), trim.intent.getComponent().getClassName());
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, trim.intent).setup().get();
        click(trimmer.getWindow().getDecorView(), "Save");
        assertTrue(trimmer.isFinishing());
        shadowOf(mMenu).receiveResult(trim.intent, shadowOf(trimmer).getResultCode(), shadowOf(trimmer).getResultIntent());
        AppStart.settle();

        // leaving the feed while the video is compressed cancels the compression and its dialog
        ShadowPausedAsyncTask.overrideExecutor(work -> { });
        screen().getView().findViewById(R.id.send_button).performClick();
        android.app.Dialog processing = ShadowDialog.getLatestDialog();
        assertTrue(processing.isShowing());
        AppStart.openDrawerItem(mMenu, "About us");
        mMenu.onBackPressed();
        AppStart.watchBackgroundWork();
        AppStart.settle();
        assertFalse(processing.isShowing());

        screen().getView().findViewById(R.id.send_button).performClick();
        until(() -> list().getAdapter().getItemCount() == 5);
        JsonObject post = newestPost();
        assertEquals("Our new workshop", post.get("text").getAsString());
        assertUploaded(post.get("videoName").getAsString(), "video");
        assertEquals(View.VISIBLE, row("Our new workshop").findViewById(R.id.video_view).getVisibility());
    }

    /** A like reaches the server and the likers list; a second tap takes it back. */
    @Test
    public void likeAndLikers() {
        logInToFeed();
        row(BENS_POST).findViewById(R.id.like_button).performClick();
        until(() -> likesOf(2) == 1);
        assertEquals(1, likesOf(2));
        assertEquals("1 like", text(row(BENS_POST), R.id.likes_button));

        row(BENS_POST).findViewById(R.id.likes_button).performClick();
        until(() -> screen() instanceof FeedLikesFragment && list().getChildCount() == 1);
        assertTrue(screen() instanceof FeedLikesFragment);
        assertEquals(1, list().getChildCount());
        assertTrue(text(list().getChildAt(0), R.id.user_name).contains("Anna"));

        // while the like is gone on the server, a refresh empties the list
        JsonArray likes = server().data().getAsJsonArray("likes");
        JsonElement annas = likes.remove(likes.size() - 1);
        ((FeedLikesFragment) screen()).onRefresh();
        until(() -> list().getChildCount() == 0);
        assertEquals(0, list().getChildCount());
        likes.add(annas);

        mMenu.onBackPressed();
        until(() -> screen() instanceof NewsFeedFragment && list().getChildCount() == 4);
        row(BENS_POST).findViewById(R.id.like_button).performClick();
        until(() -> likesOf(2) == 0);
        assertEquals(0, likesOf(2));
    }

    /** Comments are listed, one is added, and one's own comment is deleted. */
    @Test
    public void comments() {
        logInToFeed();
        row(ANNAS_POST).findViewById(R.id.comments_button).performClick();
        until(() -> screen() instanceof CommentsFragment && list().getAdapter().getItemCount() == 1);
        assertTrue(screen() instanceof CommentsFragment);
        assertEquals("Count me in!", text(rowWith(list(), "Count me in!"), R.id.user_comment));

        ((EditText) screen().getView().findViewById(R.id.comment_text)).setText("See you there");
        screen().getView().findViewById(R.id.post_comment).performClick();
        until(() -> list().getAdapter().getItemCount() == 2);
        assertEquals(2, server().data().getAsJsonArray("comments").size());
        assertEquals(2, list().getAdapter().getItemCount());

        View mine = rowWith(list(), "See you there");
        assertTrue(mine.performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        until(() -> list().getAdapter().getItemCount() == 1);
        assertEquals(1, server().data().getAsJsonArray("comments").size());
        assertEquals(1, list().getAdapter().getItemCount());
    }

    /** A post is reported with a chosen reason; without one, the user is asked to choose. */
    @Test
    public void report() {
        logInToFeed();
        row(BENS_POST).findViewById(R.id.menu_button).performClick();
        AppStart.settle();
        ListView popup = popupList();
        popup.performItemClick(popup.getChildAt(0), 0, 0);
        AppStart.settle();
        assertTrue(screen() instanceof ReportFeedFragment);

        View report = screen().getView();
        report.findViewById(R.id.report_button).performClick();
        assertEquals("Please choose a reason", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server().data().getAsJsonArray("reports").size());
        AppStart.settle();

        report.findViewById(R.id.report_option_2).performClick();
        report.findViewById(R.id.report_button).performClick();
        until(() -> screen() instanceof NewsFeedFragment);
        JsonObject stored = server().data().getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals(2, stored.get("feedId").getAsInt());
        assertEquals(1, stored.get("reason").getAsInt());
        assertEquals("Thank you, the post was reported", ShadowToast.getTextOfLatestToast());
        assertTrue(screen() instanceof NewsFeedFragment);
    }

    /** A photo post is shared as a watermarked image with its text. */
    @Test
    public void sharePhotoPost() {
        mMenu = AppStart.launch();
        row(BENS_POST).findViewById(R.id.share_button).performClick();
        until(() -> shadowOf(mMenu).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(mMenu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(BENS_POST, share.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(image.getPath()).length() > 0);
    }

    /** My profile lists my posts under its tabs; another user's profile has a header that opens a chat. */
    @Test
    public void profiles() {
        logInToFeed();
        AppStart.openDrawerItem(mMenu, "My profile");
        until(() -> screen() instanceof MyProfileFragment && myPosts() != null && myPosts().getView() != null);
        View profile = screen().getView();
        assertEquals("1", text(profile, R.id.posts_counter));
        TabLayout tabs = (TabLayout) profile.findViewById(R.id.tabs);
        assertEquals("My posts", tabs.getTabAt(0).getText().toString());
        RecyclerView mine = laidOut((RecyclerView) myPosts().getView().findViewById(R.id.recycler));
        assertEquals(ANNAS_POST, text(mine.getChildAt(0), R.id.user_comment));

        AppStart.openDrawerItem(mMenu, "News");
        until(() -> screen() instanceof NewsFeedFragment && list().getChildCount() == 4);
        row(BENS_POST).findViewById(R.id.user_name).performClick();
        until(() -> screen() instanceof UserProfileFragment
                && screen().getChildFragmentManager().findFragmentById(R.id.user_feed_fragment) != null);
        Fragment userFeed = screen().getChildFragmentManager().findFragmentById(R.id.user_feed_fragment);
        RecyclerView posts = laidOut((RecyclerView) userFeed.getView().findViewById(R.id.recycler));
        assertEquals(2, posts.getAdapter().getItemCount());
        View header = posts.getChildAt(0);
        assertEquals("Ben Mizrahi", text(header, R.id.user_name));
        assertEquals(BENS_POST, text(posts.getChildAt(1), R.id.user_comment));

        header.findViewById(R.id.send_message_button).performClick();
        until(() -> screen() instanceof ChatRoomFragment);
        assertTrue(screen() instanceof ChatRoomFragment);

        // a profile that arrives after the app saved its state for the background still shows
        mMenu.onBackPressed();
        until(() -> screen() instanceof UserProfileFragment);
        mMenu.onBackPressed();
        until(() -> screen() instanceof NewsFeedFragment && list().getChildCount() == 4);
        row(BENS_POST).findViewById(R.id.user_name).performClick();
        mMenu.getSupportFragmentManager().executePendingTransactions();
        new Instrumentation().callActivityOnSaveInstanceState(mMenu, new Bundle());
        until(() -> screen().getChildFragmentManager().findFragmentById(R.id.user_feed_fragment) != null);
        assertNotNull(screen().getChildFragmentManager().findFragmentById(R.id.user_feed_fragment));
    }

    private Fragment myPosts() {
        for (Fragment child : screen().getChildFragmentManager().getFragments()) {
            if (child instanceof UserFeedFragment) {
                return child;
            }
        }
        return null;
    }

    private interface Check {
        boolean holds();
    }

    /** Lets the app run (requests, tasks, the clock) until the check holds, for a few seconds at most. */
    private static void until(Check check) {
        for (int i = 0; i < 100 && !check.holds(); i++) {
            AppStart.settle(50);
        }
    }

    private void logInToFeed() {
        mMenu = AppStart.launch();
        AppStart.logIn(mMenu, "anna@example.com", "anna1234");
        if (!(screen() instanceof NewsFeedFragment)) {
            AppStart.openDrawerItem(mMenu, "News");
        }
    }

    private static StandInServer server() {
        return StandInServer.shared();
    }

    private Fragment screen() {
        return mMenu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private RecyclerView list() {
        return laidOut((RecyclerView) screen().getView().findViewById(R.id.recycler));
    }

    private static RecyclerView laidOut(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 8000);
        return recycler;
    }

    private View row(String postText) {
        return rowWith(list(), postText);
    }

    private static View rowWith(RecyclerView recycler, String postText) {
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            View comment = child.findViewById(R.id.user_comment);
            if (comment != null && postText.equals(((TextView) comment).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no row " + postText);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void type(String text) {
        ((EditText) screen().getView().findViewById(R.id.comment_text)).setText(text);
    }

    private static boolean click(View root, String label) {
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    private ListView popupList() {
        ShadowWindowManagerImpl windows = Shadow.extract(mMenu.getWindowManager());
        for (View view : windows.getViews()) {
            ListView list = find(view, ListView.class);
            if (list != null) {
                return list;
            }
        }
        throw new AssertionError("no popup menu");
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static JsonObject newestPost() {
        JsonArray posts = server().data().getAsJsonArray("posts");
        return posts.get(posts.size() - 1).getAsJsonObject();
    }

    private static int likesOf(int feedId) {
        int count = 0;
        for (JsonElement like : server().data().getAsJsonArray("likes")) {
            if (like.getAsJsonObject().get("feedId").getAsInt() == feedId) {
                count++;
            }
        }
        return count;
    }

    private static void assertUploaded(String fileName, String type) {
        for (JsonElement upload : server().data().getAsJsonArray("uploads")) {
            JsonObject record = upload.getAsJsonObject();
            if (fileName.equals(record.get("fileName").getAsString())) {
                assertEquals(type, record.get("type").getAsString());
                assertTrue(record.get("size").getAsLong() > 0);
                return;
            }
        }
        throw new AssertionError("not uploaded: " + fileName);
    }

    private static File photoFile() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static File file(String name, byte[] bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }
}
