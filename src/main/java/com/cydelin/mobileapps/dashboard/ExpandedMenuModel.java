package com.cydelin.mobileapps.dashboard;

/**
 * An entry of DashBoardFragment's expandable menu; the fragment only keeps these in its maps and
 * lists.
 */
public class ExpandedMenuModel {
}
