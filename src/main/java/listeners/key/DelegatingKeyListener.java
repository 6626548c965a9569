/*
 * Forwards dialog key events by kind: 0 goes to VideoDialog.h and any other value to
 * InterstitialVideo.h. That call's boolean result is returned as this listener's answer.
 */
package listeners.key;

import android.content.DialogInterface;
import android.view.KeyEvent;

import org.prebid.mobile.rendering.views.interstitial.InterstitialVideo;
import org.prebid.mobile.rendering.views.video.VideoDialog;

public final class DelegatingKeyListener implements DialogInterface.OnKeyListener {
  public final int kind;

  public DelegatingKeyListener(int kind) {
    this.kind = kind;
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    int i = this.kind;
    return (i != 0) ? InterstitialVideo.h(dialog, keyCode, event) : VideoDialog.h(dialog, keyCode, event);
  }
}
