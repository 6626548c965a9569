/*
 * Packages single-argument conversions as one Function1 whose branch is fixed by the kind given at
 * construction: 0 passes a Long to PreferenceUtils.a, 1 to 3 take an s, 4 to 9 pass a Character to
 * an InstantKt helper, 10 passes a ZipEntry to ResourceFileSystem.b, and any other kind passes a
 * ZipEntry to ZipFilesKt.a.
 */
package androidx.work.impl.utils;

import com.criteo.publisher.Bid;
import com.criteo.publisher.model.s;

import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

import okio.internal.ResourceFileSystem;
import okio.internal.ZipEntry;
import okio.internal.ZipFilesKt;

public final class e_2 implements Function1 {
  public final int a;

  public e_2(int kind) {
    this.a = kind;
  }

  // Applies the function selected by the kind to the given value.
  @Override
  public final Object invoke(Object value) {
    switch (this.a) {
      default:
        return ZipFilesKt.a((ZipEntry)value);
      case 10:
        return ResourceFileSystem.b((ZipEntry)value);
      case 9:
        return InstantKt.d((Character)value);
      case 8:
        return InstantKt.f((Character)value);
      case 7:
        return InstantKt.a((Character)value);
      case 6:
        return InstantKt.c((Character)value);
      case 5:
        return InstantKt.e((Character)value);
      case 4:
        return InstantKt.b((Character)value);
      case 3:
        // Cases 2 and 3 call methods on the argument itself, so a null value throws
        // NullPointerException here.
        return ((s)value).g();
      case 2:
        return ((s)value).d();
      case 1:
        return Bid.b((s)value);
      case 0:
        break;
    } 
    return PreferenceUtils.a((Long)value);
  }
}
