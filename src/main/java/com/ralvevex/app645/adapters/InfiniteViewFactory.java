/*
 * Builds the view to show at a given position.
 */
package com.ralvevex.app645.adapters;

import android.view.View;

public interface InfiniteViewFactory {
    View makeView(int position);
}
