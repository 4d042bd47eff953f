package com.mikhaellopez.hfrecyclerview;

public final class R {
  public static final class attr {
    public static final int layoutManager = 2130772266;
    public static final int reverseLayout = 2130772268;
    public static final int spanCount = 2130772267;
    public static final int stackFromEnd = 2130772269;
  }
  public static final class dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230969;
  }
  public static final class id {
    public static final int item_touch_helper_previous_elevation = 2131623943;
  }
  public static final class styleable {
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 2;
    public static final int RecyclerView_reverseLayout = 4;
    public static final int RecyclerView_spanCount = 3;
    public static final int RecyclerView_stackFromEnd = 5;
    public static final int[] RecyclerView = {
      0x010100c4, 0x010100f1, 0x7f01012a, 0x7f01012b,
      0x7f01012c, 0x7f01012d
    };
  }
}
