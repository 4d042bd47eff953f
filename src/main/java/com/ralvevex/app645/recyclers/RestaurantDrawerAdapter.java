package com.ralvevex.app645.recyclers;

import com.ralvevex.app645.R;
import com.ralvevex.app645.models.DrawerItem;

import java.util.List;

/**
 * Full-width drawer rows on a dark translucent background with light text and icons.
 */
public class RestaurantDrawerAdapter extends DefaultDrawerAdapter {

    public RestaurantDrawerAdapter(List<DrawerItem> items) {
        super(items, R.layout.drawer_item_restaurant);
    }
}
