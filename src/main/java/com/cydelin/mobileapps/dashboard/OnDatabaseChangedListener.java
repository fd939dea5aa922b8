/*
 * Declares callbacks for when a database entry is added or renamed.
 */
package com.cydelin.mobileapps.dashboard;

public interface OnDatabaseChangedListener {
    void onNewDatabaseEntryAdded();
    void onDatabaseEntryRenamed();
}
