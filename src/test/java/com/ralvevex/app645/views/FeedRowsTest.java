package com.ralvevex.app645.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvevex.app645.R;
import com.ralvevex.app645.components.network.ImageDownloader;
import com.ralvevex.app645.components.network.ImageDownloaderProvider;
import com.ralvevex.app645.fragments.account.LoggedUserIdProvider;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app645.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app645.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app645.fragments.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app645.models.account.UserProfile;
import com.ralvevex.app645.models.feed.FeedModel;
import com.ralvevex.app645.recyclers.FeedAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rules of the feed rows that likes, comments and profiles rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedRowsTest {

    private static final Gson GSON = new Gson();

    private final ContextThemeWrapper mContext = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final FrameLayout mParent = new FrameLayout(mContext);
    private final List<Object[]> mToggles = new ArrayList<>();
    private final List<UserProfile> mMessaged = new ArrayList<>();

    private FeedAdapter adapter(List<FeedModel> feeds, UserProfile profile, final Integer loggedUserId) {
        return new FeedAdapter(mContext, R.layout.feed_item, feeds, profile,
                new LoggedUserIdProvider() {
                    @Override
                    public Integer provideLoggedUserId() {
                        return loggedUserId;
                    }
                },
                new OnSendMessageClickedListener() {
                    @Override
                    public void onSendMessageClicked(UserProfile userProfile) {
                        mMessaged.add(userProfile);
                    }
                },
                null,
                new BrandColorProvider() {
                    @Override
                    public int provideBrandColor() {
                        return 0xFF1E88E5;
                    }
                },
                null,
                new OnFeedLikeToggledListener() {
                    @Override
                    public void onFeedLikeToggled(FeedModel feedModel, RecyclerView.Adapter adapter) {
                        mToggles.add(new Object[]{feedModel.isLiked(), adapter});
                    }
                },
                null, null, null, null,
                new ImageDownloaderProvider() {
                    @Override
                    public ImageDownloader getImageDownloader() {
                        return null;
                    }
                },
                null);
    }

    private View bound(FeedAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(mParent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static FeedModel post(String json) {
        return GSON.fromJson(json, FeedModel.class);
    }

    /** The heart toggles at once, the count follows, and the label hides at zero likes. */
    @Test
    public void likeTogglesCountAndLabel() {
        List<FeedModel> feeds = Arrays.asList(
                post("{id:1, ownerType:1, owner:{id:1, userName:'Anna'}, text:'Hello', amountOfLikes:0}"),
                post("{id:4, ownerType:0, text:'Shirts', productId:1, amountOfLikes:3}"));
        FeedAdapter adapter = adapter(feeds, null, null);
        assertEquals(2, adapter.getItemCount());

        View row = bound(adapter, 0);
        TextView likes = (TextView) row.findViewById(R.id.likes_button);
        assertEquals("Hello", ((TextView) row.findViewById(R.id.user_comment)).getText().toString());
        assertEquals(View.GONE, likes.getVisibility());

        row.findViewById(R.id.like_button).performClick();
        assertEquals(true, mToggles.get(0)[0]);
        assertSame(adapter, mToggles.get(0)[1]);
        assertEquals(View.VISIBLE, likes.getVisibility());
        assertEquals("1 like", likes.getText().toString());
        assertEquals(1, feeds.get(0).likesCount());

        row.findViewById(R.id.like_button).performClick();
        assertEquals(false, mToggles.get(1)[0]);
        assertEquals(View.GONE, likes.getVisibility());
        assertEquals(0, feeds.get(0).likesCount());

        View productRow = bound(adapter, 1);
        assertEquals(View.VISIBLE, productRow.findViewById(R.id.view_shop_product).getVisibility());
        assertEquals(View.GONE, productRow.findViewById(R.id.like_button).getVisibility());
        assertEquals(View.GONE, productRow.findViewById(R.id.likes_button).getVisibility());
    }

    /** Another user's profile heads its posts; "send message" only to someone else. */
    @Test
    public void profileHeaderOffersMessageToOthersOnly() {
        UserProfile ben = GSON.fromJson("{id:2, firstName:'Ben', lastName:'Mizrahi', imageName:'',"
                + " feeds:[{id:2, ownerType:1, owner:{id:2, userName:'Ben'}, text:'Sunset'}]}", UserProfile.class);

        FeedAdapter adapter = adapter(ben.feeds(), ben, 1);
        assertEquals(2, adapter.getItemCount());
        View header = bound(adapter, 0);
        assertTrue(((TextView) header.findViewById(R.id.user_name)).getText().toString().contains("Ben"));
        View send = header.findViewById(R.id.send_message_button);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        assertSame(ben, mMessaged.get(0));
        assertEquals("Sunset", ((TextView) bound(adapter, 1).findViewById(R.id.user_comment)).getText().toString());

        assertEquals(View.GONE, bound(adapter(ben.feeds(), ben, 2), 0).findViewById(R.id.send_message_button).getVisibility());
        assertEquals(View.GONE, bound(adapter(ben.feeds(), ben, null), 0).findViewById(R.id.send_message_button).getVisibility());
    }

    /** A comment row reused for the admin's comment no longer opens the previous author. */
    @Test
    public void recycledCommentRowDropsProfileLink() {
        final List<Integer> opened = new ArrayList<>();
        CommentView row = new CommentView(mContext);
        row.setOnOpenProfileClickedListener(new OnOpenProfileClickedListener() {
            @Override
            public void onOpenProfileClickedListener(int profileId) {
                opened.add(profileId);
            }
        });

        row.setData(post("{id:1, ownerType:1, owner:{id:2, userName:'Ben'}, text:'Count me in!'}"), 0);
        row.findViewById(R.id.user_name).performClick();
        assertEquals(Arrays.asList(2), opened);

        row.setData(post("{id:2, ownerType:0, owner:{id:100, userName:'Harbor Studio'}, text:'Welcome'}"), 0);
        row.findViewById(R.id.user_name).performClick();
        row.findViewById(R.id.user_logo).performClick();
        assertEquals(Arrays.asList(2), opened);
    }
}
