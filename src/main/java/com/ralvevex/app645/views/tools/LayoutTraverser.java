/*
 * Walks a view tree depth-first, passing each descendant of the given root, but not the root
 * itself, to the Processor supplied to build.
 */
package com.ralvevex.app645.views.tools;

import android.view.View;
import android.view.ViewGroup;

public class LayoutTraverser {

    private final Processor mProcessor;

    private LayoutTraverser(Processor processor) {
        mProcessor = processor;
    }

    public static LayoutTraverser build(Processor processor) {
        return new LayoutTraverser(processor);
    }

    public void traverse(ViewGroup rootViewGroup) {
        final int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = rootViewGroup.getChildAt(i);

            // Called before recursing, so a parent group is always processed before its own
            // children.
            mProcessor.process(view);

            if (view instanceof ViewGroup)
                traverse((ViewGroup) view);
        }
    }

    public interface Processor {
        void process(View v);
    }
}
