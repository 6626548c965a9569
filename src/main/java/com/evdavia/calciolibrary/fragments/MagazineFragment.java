/*
 * Wraps a paged magazine view in a home fragment. The magazine travels as a parcelable argument
 * under the key "magazine". newInstance writes it, and onCreateView reads it back and builds the
 * view around it.
 */
package com.evdavia.calciolibrary.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evdavia.calciolibrary.model.SocialMagazine;
import com.evdavia.calciolibrary.views.social.MagazinePagedView;

public class MagazineFragment extends HomeFragment {

	MagazinePagedView magazineView = null;
	
	/**
	 * Creating the fragment through this factory is what puts the "magazine" argument in place;
	 * onCreateView reads the arguments without checking them for null.
	 */
	public static MagazineFragment newInstance(SocialMagazine magazine){
		Bundle b = new Bundle();
		b.putParcelable("magazine", magazine);
		
		MagazineFragment f = new MagazineFragment();
		f.setArguments(b);
		return f;
	}
	
	@Override
	public String getTitle() {
		return "Magazine";
	}

	@Override
	public String getSubtitle() {
		// No subtitle is shown for this screen.
		return null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Bundle b = getArguments();
		SocialMagazine magazine = b.getParcelable("magazine");

		// The paged view itself is the fragment's root, and it is kept in magazineView.
		magazineView = new MagazinePagedView(getActivity(), magazine);
		return magazineView;
	}
}
