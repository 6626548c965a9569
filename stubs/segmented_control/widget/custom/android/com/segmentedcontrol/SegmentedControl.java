// Stand-in for SegmentedControl (com.github.RobertApikyan:SegmentedControl), which the registry does not serve: a row of clickable text segments, one selected at a time; segments come from addSegments or, in a layout, from android:entries.
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;
import segmented_control.widget.custom.android.com.segmentedcontrol.listeners.OnSegmentSelectedListener;

public class SegmentedControl extends LinearLayout {
    private final List<SegmentViewHolder> segments = new ArrayList<>();
    private final List<OnSegmentSelectedListener> listeners = new ArrayList<>();
    private int selectedColumn = -1;

    public SegmentedControl(Context context) {
        this(context, null);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            addSegments(Arrays.asList(entries));
        }
    }

    public void addSegments(List<?> items) {
        for (Object item : items) {
            int column = segments.size();
            TextView view = new TextView(getContext());
            view.setText(String.valueOf(item));
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> select(column, true));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            segments.add(new SegmentViewHolder(view, column));
        }
    }

    public void removeAllSegments() {
        removeAllViews();
        segments.clear();
        selectedColumn = -1;
    }

    public void setSelectedSegment(int column) {
        select(column, false);
    }

    public void addOnSegmentSelectListener(OnSegmentSelectedListener listener) {
        listeners.add(listener);
    }

    /** Tells the listeners first about the segment losing the selection, then about the new one. */
    private void select(int column, boolean byUser) {
        if (column < 0 || column >= segments.size() || column == selectedColumn) {
            return;
        }
        int previous = selectedColumn;
        selectedColumn = column;
        if (previous >= 0) {
            setSegmentSelected(segments.get(previous), false, byUser);
        }
        setSegmentSelected(segments.get(column), true, byUser);
    }

    private void setSegmentSelected(SegmentViewHolder segment, boolean selected, boolean byUser) {
        TextView view = (TextView) segment.getSegmentView();
        view.setSelected(selected);
        view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        for (OnSegmentSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onSegmentSelected(segment, selected, byUser);
        }
    }
}
