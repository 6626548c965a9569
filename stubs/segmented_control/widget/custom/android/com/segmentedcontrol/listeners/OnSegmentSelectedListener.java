// Stand-in for SegmentedControl (com.github.RobertApikyan:SegmentedControl), which the registry does not serve: told when a segment gains or loses the selection.
package segmented_control.widget.custom.android.com.segmentedcontrol.listeners;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;

public interface OnSegmentSelectedListener {
    void onSegmentSelected(SegmentViewHolder segmentViewHolder, boolean isSelected, boolean byUser);
}
