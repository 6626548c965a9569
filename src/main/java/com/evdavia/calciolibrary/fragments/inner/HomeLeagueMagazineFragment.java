/*
 * Shows a paged social magazine for the current league. A MagazinePagedView built in code is added
 * into the twitter_container_view of the home_magazine layout. The magazine is keyed by
 * "competition" and the league id, and it is set when the view is created and again on each league
 * change.
 */
package com.evdavia.calciolibrary.fragments.inner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.SocialMagazine;
import com.evdavia.calciolibrary.views.social.MagazinePagedView;

public class HomeLeagueMagazineFragment extends HomeLeagueInnerFragment {

    MagazinePagedView contentView = null;

    @Override
    public void leagueChanged() {
        // Both checks are needed because setLeague can come before the view exists; in that case
        // onViewCreated sets the magazine later.
        if(contentView!=null && league!=null) {
            contentView.setMagazine(new SocialMagazine("competition", league.id));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned root itself.
        View root = inflater.inflate(R.layout.home_magazine, container, false);

        contentView = new MagazinePagedView(getActivity(), null);

        ViewGroup twitterContainer = root.findViewById(R.id.twitter_container_view);
        twitterContainer.addView(contentView);

        return  root;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //load magazine
        if(league!=null)
            contentView.setMagazine(new SocialMagazine("competition", league.id));
    }

    @Override
    public void reload() {
            // Relies on onCreateView having run, because contentView is only assigned there.
            contentView.reload();
    }
}
