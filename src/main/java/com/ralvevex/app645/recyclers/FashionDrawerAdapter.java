package com.ralvevex.app645.recyclers;

import com.ralvevex.app645.R;
import com.ralvevex.app645.models.DrawerItem;

import java.util.List;

/**
 * Full-width drawer rows on a light translucent background with dark text.
 */
public class FashionDrawerAdapter extends DefaultDrawerAdapter {

    public FashionDrawerAdapter(List<DrawerItem> items) {
        super(items, R.layout.drawer_item_fashion);
    }
}
