/*
 * Creates the row view for CalcioVideo items by inflating listitem_video in buildView. It passes
 * attachToRoot false, so the inflater returns the new row, laid out with the parent's parameters,
 * instead of adding it to viewGroup.
 */
package com.evdavia.calciolibrary.views.viewmodel.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.views.viewmodel.ViewModelObject;

public class CalcioVideoViewModel extends ViewModelObject<CalcioVideo> {

    @Override
    public View buildView(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.listitem_video, viewGroup, false);
    }

    @Override
    public void bindObject(View view, CalcioVideo object) {

    }
}
