/*
 * Backs a list widget with an array of labeled objects, one text row per element showing that
 * object's main label. A null array counts as empty. setData swaps in a new array and notifies
 * observers so the list redraws.
 */
package com.evdavia.calciolibrary.views.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioLabeledObject;
import com.evdavia.calciolibrary.utils.ViewFactory;

public class CalcioLabeledObjectAdapter extends BaseAdapter {
    CalcioLabeledObject objects[];

    public CalcioLabeledObjectAdapter(CalcioLabeledObject objects[]) {
        this.objects = objects;
    }

    @Override
    public int getCount() {
        int count = 0;

        if (objects != null) count = objects.length;

        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;

        // Returns null when there is no array. A position outside the array throws
        // ArrayIndexOutOfBoundsException.
        if (objects != null) item = objects[position];

        return item;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow objects across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in. Recycled rows are
            // relabelled in place.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_text, null);
        }

        TextView label = convertView.findViewById(R.id.listitem_label);
        label.setText(objects[position].mainLabel(parent.getContext()));

        ViewFactory.setViewAlternateBg(convertView, 0);

        return convertView;

    }

    public void setData(CalcioLabeledObject objects[]) {
        this.objects = objects;

        notifyDataSetChanged();
    }
}
