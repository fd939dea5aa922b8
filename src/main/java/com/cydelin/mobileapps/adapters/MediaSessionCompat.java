/*
 * Subclass of the support library MediaSessionCompat whose two constructors pass every argument
 * straight to the parent.
 */
package com.cydelin.mobileapps.adapters;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;

public class MediaSessionCompat extends android.support.v4.media.session.MediaSessionCompat {
  public MediaSessionCompat(Context context, String tag) {
    super(context, tag);
  }

  public MediaSessionCompat(Context context, String tag, ComponentName mbrComponent, PendingIntent mbrIntent) {
    super(context, tag, mbrComponent, mbrIntent);
  }
}
