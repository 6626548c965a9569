/*
 * Opens a URL with an ACTION_VIEW intent and calls the callback's b. When a component name is
 * given, the nested a_2 is registered on the Application and calls the callback's a at the first
 * resume of that component, then unregisters itself.
 */
package com.criteo.publisher.a0;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class b {
  @NonNull
  private final Context a;
  
  public b(@NonNull Context context) {
    this.a = context;
  }
  
  public void a(@NonNull String url, @Nullable ComponentName component, @NonNull c callback) {
    // Flag 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets startActivity work when the stored
    // context is not an Activity.
    Intent intent = (new Intent("android.intent.action.VIEW", Uri.parse(url))).addFlags(268435456);
    // 65536 is MATCH_DEFAULT_ONLY. If nothing can handle the URL, the method returns without
    // starting an activity or calling the callback.
    if (this.a.getPackageManager().queryIntentActivities(intent, 65536).size() <= 0)
      return; 
    this.a.startActivity(intent);
    callback.b();
    if (component != null) {
      Application application = (Application)this.a.getApplicationContext();
      application.registerActivityLifecycleCallbacks(new a_2(application, component, callback));
    } 
  }
  
  // Notifies the callback once when the given activity is resumed.
  public static class a_2 extends com.criteo.publisher.z.a_2 {
    @NonNull
    private final Application a;
    
    @Nullable
    private c c;
    
    @NonNull
    private final ComponentName b;
    
    public a_2(@NonNull Application application, @NonNull ComponentName component, @Nullable c callback) {
      this.a = application;
      this.b = component;
      this.c = callback;
    }
    
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
      if (!this.b.equals(activity.getComponentName()))
        return; 
      c current = this.c;
      if (current != null) {
        current.a();
        this.a.unregisterActivityLifecycleCallbacks(this);
        // Clearing c keeps any later matching resume from notifying again.
        this.c = null;
      } 
    }
  }
}
