/*
 * Shows a CalcioChoiceList as a horizontally scrolling row of chips and keeps the view's current
 * chip and the model's checked flags in step. setChoiceList rebuilds the chips when it gets a
 * different list. It tags each chip with its choice so that refresh and onClick can map from a
 * view back to the model. Passing the same list again only refreshes the chips. A click moves the
 * check to the tapped chip and reports the choice through choiceList.select.
 */
package com.evdavia.calciolibrary.views.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioChoiceList;
import com.evdavia.calciolibrary.model.CalcioChoiceList.CalcioChoice;

public class ChoiceHorizontalList extends FrameLayout implements View.OnClickListener {
	private static final String TAG="ChoiceHorizontalList";

	CalcioChoiceList choiceList;
	ViewGroup choiceGroup;
	HorizontalScrollView scrollView;
	/**
	 * Chip of the choice last seen as checked, or null when no choice is checked.
	 */
	Chip currentChip;
	
	public ChoiceHorizontalList(Context context) {
		super(context);
		initLayout(context);
	}

	public ChoiceHorizontalList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public ChoiceHorizontalList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}
	
	private void initLayout(Context c) {
		LayoutInflater inflater=LayoutInflater.from(c);
		// Inflated with attachToRoot set to true, so the layout's views become children of this
		// FrameLayout and the lookups below find them.
		inflater.inflate(R.layout.component_choice_horizontal_list, this, true);

		choiceGroup=(ViewGroup) findViewById(R.id.choice_chip_group);
		scrollView=(HorizontalScrollView) findViewById(R.id.scroll_view);
	}

	public CalcioChoiceList getChoiceList() {
		return choiceList;
	}

	public HorizontalScrollView getScrollView() {
		return scrollView;
	}

	@Override
	public void onClick(View view) {
		Chip chip = (Chip) view;
		// Clicking a checkable chip toggles it, so the current chip is checked again here to keep
		// it selected instead of clearing it.
		if (chip == currentChip){
			chip.setChecked(true);
			return;
		}
		CalcioChoice choice = (CalcioChoice) chip.getTag();
		Log.d(TAG, "onClick: " + currentChip);
		if (currentChip != chip){
			// Only checkable choices move the visual check. A choice that is not checkable still
			// becomes current and is marked checked in the model.
			if (choice.checkable) {
				if (currentChip != null) {
					((CalcioChoice)currentChip.getTag()).checked = false;
					currentChip.setChecked(false);
				}
				chip.setChecked(true);
			}
			currentChip = chip;
			choice.checked = true;
			choiceList.select(choice);
		}
	}

	@SuppressLint("UnsafeOptInUsageError")
	private void refreshChip(Chip chip, CalcioChoice choice) {
		chip.setVisibility(choice.hidden ? GONE : VISIBLE);
		chip.setChecked(choice.checked);
		// A nonzero resource id takes precedence over the plain label string.
		if (choice.labelResourceId != 0) {
			chip.setText(choice.labelResourceId);
		}else {
			chip.setText(choice.label);
		}
	}
	
	/**
	 * Copies each choice's hidden, checked and label values into the chip found by its tag, and
	 * skips any choice that has no chip. The last checked choice in list order becomes
	 * currentChip, which stays null when no choice is checked.
	 */
	public void refresh(){
		currentChip = null;
		for (CalcioChoice choice : choiceList.choices) {
			Chip chip = (Chip) findViewWithTag(choice);
			if (chip != null) {
				refreshChip(chip, choice);
				if (choice.checked) {
					currentChip = chip;
				}
			}
		}
	}
	
	public void setChoiceList(CalcioChoiceList list){
		// The comparison is by reference, so a new list instance with equal content still rebuilds
		// every chip.
		if (list != choiceList) {
			choiceList = list;
			choiceGroup.removeAllViews();
			currentChip = null;
			for (CalcioChoice choice : choiceList.choices) {
				Chip chip = (Chip) LayoutInflater.from(choiceGroup.getContext()).inflate(
						R.layout.component_choice_list_chip, choiceGroup, false);
				chip.setTag(choice);
				chip.setCheckable(choice.checkable);
				// When several choices are checked, the last one in the list wins.
				if (choice.checked) {
					currentChip = chip;
				}
				refreshChip(chip, choice);
				chip.setOnClickListener(this);

				choiceGroup.addView(chip);
				// A one-shot layout listener is registered for every chip added after a checked
				// chip has been seen, so several listeners can queue up. Each one scrolls to
				// currentChip as it stands when layout runs.
				if (currentChip != null) {
					scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// The listener removes itself first, so it fires only on the first
							// layout pass after it is registered.
							scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
							int[] chipLocation = new int[2];
							int[] scrollViewLocation = new int[2];
							currentChip.getLocationOnScreen(chipLocation);
							scrollView.getLocationOnScreen(scrollViewLocation);
							int labelWidth = findViewById(R.id.choice_list_label).getWidth();
							int extraOffset = (labelWidth > 0 ? labelWidth + 40 : labelWidth);
							// Leaves the chip 20px from the left edge, plus the label width and 40
							// more when a label is shown. For example, a chip at screen x 500, a
							// scroll view at x 0 and a label 100 wide give 500 - 0 - 20 - 140 =
							// 340.
							int scrollTo = (chipLocation[0] - scrollViewLocation[0] - 20) - extraOffset;
							scrollView.scrollTo(scrollTo, 0);
						}
					});
				}
			}
		}
		else{
			refresh();
		}
		
	}
	
	public void setLabel(String label){
		TextView labelTV=(TextView) findViewById(R.id.choice_list_label);
		labelTV.setText(label);
		// A null label hides the TextView instead of showing empty text.
		labelTV.setVisibility(label!=null ? VISIBLE : GONE);
	}
}
