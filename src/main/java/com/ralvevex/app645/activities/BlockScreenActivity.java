package com.ralvevex.app645.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralvevex.app645.R;
import com.ralvevex.app645.utils.Logger;

/**
 * Shown instead of the app while the server reports it blocked (trial or monthly fee expired,
 * application stopped). The event carries no reason, so the message is a general one; Back leaves.
 */
public class BlockScreenActivity extends BaseActivity {

    private static final String TAG = BlockScreenActivity.class.getSimpleName();

    public static void start(Context context) {
        Intent intent = new Intent(context, BlockScreenActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        setContentView(R.layout.activity_block_screen);
        ButterKnife.bind(this);
        TextView title = (TextView) findViewById(R.id.block_title);
        title.setTextColor(provideBrandColor());
    }
}
