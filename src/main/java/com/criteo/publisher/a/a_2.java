/*
 * Gates named event sends behind two checks on e and a stored deadline: b, c and d request the
 * Active, Inactive and Launch events. a(String) drops a request when either check fails or the
 * deadline is still ahead, and otherwise hands a new task to the executor. a(int) sets that
 * deadline.
 */
package com.criteo.publisher.a;

import android.content.Context;

import androidx.annotation.NonNull;

import com.criteo.publisher.h;
import com.criteo.publisher.j0.g;
import com.criteo.publisher.k0.c;
import com.criteo.publisher.m0.b;
import com.criteo.publisher.m0.d_2;
import com.criteo.publisher.model.u;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

public class a_2 implements d_2 {
  private final h c;
  
  private final Context a;
  
  private final g d;
  
  private final b b;
  
  @NonNull
  private final Executor g;
  
  private final AtomicLong h = new AtomicLong(-1L);
  
  private final c e;
  
  @NonNull
  private final u f;
  
  public a_2(@NonNull Context context, @NonNull b sender, @NonNull h clock, @NonNull g queue, @NonNull c config, @NonNull u user, @NonNull Executor executor) {
    this.a = context;
    this.b = sender;
    this.c = clock;
    this.d = queue;
    this.e = config;
    this.f = user;
    this.g = executor;
  }
  
  private boolean e() {
    return (this.e.g() && this.e.i());
  }
  
  // Sends the named event unless disabled or still inside the blocking window.
  private void a(String eventName) {
    if (!e())
      return; 
    long l = this.h.get();
    // Only a positive deadline blocks, so the initial -1 lets sends pass this check until a(int)
    // is first called.
    if (l > 0L && this.c.a() < l)
      return; 
    this.g.execute(new com.criteo.publisher.j0.a_2(this.a, this, this.b, this.d, this.f, this.e, eventName));
  }
  
  // Blocks further events for the given number of seconds.
  @Override
  public void a(int seconds) {
    // Example: if c.a() returns 10000 and seconds is 5, h becomes 15000, and a(String) skips sends
    // while c.a() returns less than 15000.
    this.h.set(this.c.a() + seconds * 1000);
  }
  
  public void a() {}
  
  public void b() {
    a("Active");
  }
  
  public void c() {
    a("Inactive");
  }
  
  public void d() {
    a("Launch");
  }
}
