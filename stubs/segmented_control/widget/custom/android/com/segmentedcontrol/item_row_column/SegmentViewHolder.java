// Stand-in for SegmentedControl (com.github.RobertApikyan:SegmentedControl), which the registry does not serve: one segment, its view and its column.
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

import android.view.View;

public class SegmentViewHolder {
    private final View segmentView;
    private final int column;

    public SegmentViewHolder(View segmentView, int column) {
        this.segmentView = segmentView;
        this.column = column;
    }

    public View getSegmentView() {
        return segmentView;
    }

    public int getColumn() {
        return column;
    }
}
