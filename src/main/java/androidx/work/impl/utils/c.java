/*
 * Packages one of five zero-argument calls as a Callable, picked by the kind fixed at
 * construction: 0 runs IdGenerator.b, 1 CrashlyticsCore.b, 2 FirebaseInstallations.a, 3 getDefault
 * on a RemoteConfigComponent, and any other kind read on a ConfigStorageClient.
 */
package androidx.work.impl.utils;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class c implements Callable {
  public final int a;

  public final Object b;

  public c(Object target, int kind) {
    this.a = kind;
    this.b = target;
  }

  // Runs the call selected by the kind against the stored target.
  @Override
  public final Object call() throws IOException {
    int i = this.a;
    // The target is cast only here, so a kind that does not match the target's type throws
    // ClassCastException when call runs.
    return (i != 0) ? ((i != 1) ? ((i != 2) ? ((i != 3) ? ((ConfigStorageClient)this.b).read() : ((RemoteConfigComponent)this.b).getDefault()) : FirebaseInstallations.a((FirebaseInstallations)this.b)) : CrashlyticsCore.b((CrashlyticsCore)this.b)) : IdGenerator.b((IdGenerator)this.b);
  }
}
