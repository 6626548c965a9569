/*
 * Routes a View click to one of fifteen static handlers, picked by the kind fixed at construction.
 * It passes the stored target, cast to the type that handler expects, together with the clicked
 * view. Kinds 0 to 13 each map to a single handler, and every other value goes to MraidResize.f.
 */
package listeners.click;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.facebook.internal.WebDialog;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.games.GameDialogHelper;
import com.evdavia.calciolibrary.views.fantasy.lineup.ProbableLineupsView;
import com.evdavia.calciolibrary.views.fantasy.roster.FantasyRosterDetailView;
import com.evdavia.calciolibrary.views.fantasy.roster.FantasySetLineupView;
import com.evdavia.calciolibrary.views.favorites.FavoritesOverlayDialog;
import com.evdavia.calciolibrary.views.game.guessplayer.GuessPlayerPregameFragment;
import com.evdavia.calciolibrary.views.game.guessplayer.letterboard.LetterKeyboardView;
import com.evdavia.calciolibrary.views.game.guessplayer.letterboard.NameTilesView;
import com.evdavia.calciolibrary.views.match.viewholders.details.MatchEventListHolderDelegate;

import org.prebid.mobile.api.rendering.VideoView;
import org.prebid.mobile.rendering.mraid.methods.MraidResize;
import org.prebid.mobile.rendering.views.VolumeControlView;

public final class EditToggleClickListener implements View.OnClickListener {
  /**
   * The kind and target are set once in the constructor and must agree. The target is cast only at
   * click time, so a mismatch throws ClassCastException on the first click, not when the listener
   * is built.
   */
  public final int kind;

  public final Object target;

  public EditToggleClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  // Forwards the click to the handler selected by the kind.
  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      // The default branch catches any kind outside 0 to 13, including negative values.
      default:
        MraidResize.f((MraidResize)this.target, view);
        return;
      case 13:
        VideoView.b((VideoView)this.target, view);
        return;
      case 12:
        MatchEventListHolderDelegate.MatchEventListHolder.onShowAllClick((MatchEventListHolderDelegate.MatchEventListHolder)this.target, view);
        return;
      case 11:
        NameTilesView.onTileClicked((NameTilesView)this.target, view);
        return;
      case 10:
        LetterKeyboardView.onKeyClicked((LetterKeyboardView)this.target, view);
        return;
      case 9:
        GuessPlayerPregameFragment.onPlayClicked((GuessPlayerPregameFragment)this.target, view);
        return;
      case 8:
        FavoritesOverlayDialog.onEditToggleClick((FavoritesOverlayDialog)this.target, view);
        return;
      case 7:
        FantasySetLineupView.handleSaveClick((FantasySetLineupView)this.target, view);
        return;
      case 6:
        // Here the target is a plain Runnable rather than a view, and it is handed to
        // FantasyRosterDetailView.runOnClick.
        FantasyRosterDetailView.runOnClick((Runnable)this.target, view);
        return;
      case 5:
        ProbableLineupsView.onPillClicked((ProbableLineupsView)this.target, view);
        return;
      case 4:
        GameDialogHelper.onCancelClick((Dialog)this.target, view);
        return;
      case 3:
        // Example: new EditToggleClickListener(listener, 3) needs a
        // DialogInterface.OnClickListener target, and a click then calls
        // ViewFactory.onDialogButtonClick(listener, view).
        ViewFactory.onDialogButtonClick((DialogInterface.OnClickListener)this.target, view);
        return;
      case 2:
        MaterialDatePicker.a((MaterialDatePicker)this.target, view);
        return;
      case 1:
        WebDialog.c((WebDialog)this.target, view);
        return;
      case 0:
        // Kind 0 breaks out of the switch instead of returning, so it is the only kind that
        // reaches the VolumeControlView call below.
        break;
    } 
    VolumeControlView.a((VolumeControlView)this.target, view);
  }
}
