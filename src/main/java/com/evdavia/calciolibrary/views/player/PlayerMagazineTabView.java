/*
 * Magazine tab that shows social posts for a player. setPlayer only stores the player. The
 * magazine is built when the page next becomes primary, and the stored player is then dropped, so
 * later page switches do not rebuild it until a new player arrives.
 */
package com.evdavia.calciolibrary.views.player;

import android.content.Context;

import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.SocialMagazine;
import com.evdavia.calciolibrary.views.base.IMultiViewPage;
import com.evdavia.calciolibrary.views.social.MagazineView;

public class PlayerMagazineTabView extends MagazineView implements IMultiViewPage, PlayerDependentView {
    CalcioPlayer player = null;

    public PlayerMagazineTabView(Context context) {
        super(context, null);
    }

    @Override
    public void setAsCurrentPage(boolean primaryPage) {
        if (primaryPage && player != null) {
            setMagazine(new SocialMagazine("player", player.id));
            player = null;
        }
    }

    @Override
    public void setPlayer(CalcioPlayer player) {
        this.player = player;
    }
}
