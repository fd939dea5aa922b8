/*
 * Holds the data for one navigation menu entry: its label, url, icon resource, intent, view type
 * and grouping flags.
 */
package com.cydelin.mobileapps.dashboard;

import android.content.Intent;

public class NavMenuModel {
    public String menuName;
    public String url;
    public int image;
    public boolean isGroup;
    public boolean hasChildren;
    public Intent intent;
    public int viewType;

    /**
     * Values for the viewType field, distinguishing ordinary items from the footer.
     */
    public static class ViewType{
        public static final int VIEW_ITEM = 1;
        public static final int VIEW_FOOTER = 2;
    }

    public NavMenuModel(String menuName, boolean isGroup, boolean hasChildren, String url, int image, Intent intent, int viewType) {
        this.image = image;
        this.menuName = menuName;
        this.url = url;
        this.isGroup = isGroup;
        this.hasChildren = hasChildren;
        this.intent = intent;
        this.viewType = viewType;
    }
}
