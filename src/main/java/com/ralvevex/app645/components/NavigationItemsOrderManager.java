package com.ralvevex.app645.components;

import com.ralvevex.app645.models.settings.NavigationItem;

import java.util.List;

/**
 * getNavigationItemTitle returns null when no item has the given type.
 */
public interface NavigationItemsOrderManager {
    void store(List<NavigationItem> navigationItems);
    List<NavigationItem> restore();
    String getNavigationItemTitle(int type);
}
