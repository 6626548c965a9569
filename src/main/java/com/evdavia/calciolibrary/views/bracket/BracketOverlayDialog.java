/*
 * Shows a competition's knockout bracket in a bottom sheet. newInstance stores the competition in
 * the fragment arguments, onCreate reads it back, and onViewCreated fills the header, wires the
 * compact-mode toggle and starts a JSONLoader for the bracket URL. The loader's handler parses the
 * last element of the returned array into rounds and calls showBracket, which builds a BracketView
 * inside a NestedScrollView. Failures replace the progress bar with an error message. onDialogShow
 * styles and sizes the sheet when it appears, and onDestroyView stops the loader.
 */
package com.evdavia.calciolibrary.views.bracket;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioBracketRound;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.URLFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BracketOverlayDialog extends BottomSheetDialogFragment {

    private static final String ARG_LEAGUE = "league";

    /**
     * Set from the arguments in onCreate; when it stays null, onViewCreated shows the unavailable
     * message and never starts a load.
     */
    private CalcioCompetition league;
    private JSONLoader loader;
    private ArrayList<CalcioBracketRound> bracketRounds;
    /**
     * The BracketView on screen; it is null until the first successful load, so the toggle does
     * nothing before then.
     */
    private BracketView currentBracketView;
    private ImageView toggleView;
    /**
     * Compact mode is also remembered here, so a BracketView rebuilt by showBracket starts in the
     * same mode and the toggle icon stays in step.
     */
    private boolean compactMode = false;

    public static BracketOverlayDialog newInstance(CalcioCompetition league) {
        BracketOverlayDialog dialog = new BracketOverlayDialog();
        Bundle args = new Bundle();
        // Passing the competition through the arguments Bundle lets the framework restore it when
        // it recreates the fragment.
        args.putParcelable(ARG_LEAGUE, league);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            league = getArguments().getParcelable(ARG_LEAGUE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(dialogInterface -> onDialogShow(dialogInterface));
        return dialog;
    }

    public static void onDialogShow(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        View bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Read background color from the current theme
            TypedArray ta = bottomSheet.getContext().obtainStyledAttributes(new int[]{R.attr.color_bg_primary});
            // Falls back to white when the theme does not define color_bg_primary.
            int bgColor = ta.hasValue(0) ? ta.getColor(0, Color.WHITE) : Color.WHITE;
            ta.recycle();

            // Background with rounded top corners only
            float radius = 16f * bottomSheet.getResources().getDisplayMetrics().density;
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(bgColor);
            // Corner radii come in x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the top two corners are rounded, by 16 dp (48 px at density 3).
            bg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            bottomSheet.setBackground(bg);

            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            int screenHeight = bottomSheet.getResources().getDisplayMetrics().heightPixels;
            // On a 2000 px tall screen, the sheet is at least 1000 px tall and capped at 1900 px.
            int maxHeight = (int) (screenHeight * 0.95f);
            bottomSheet.setMinimumHeight((int) (screenHeight * 0.5f));
            // After every layout, a sheet taller than maxHeight has its height set to the cap and
            // is laid out again.
            bottomSheet.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if (v.getHeight() > maxHeight) {
                    v.getLayoutParams().height = maxHeight;
                    v.requestLayout();
                }
            });
            behavior.setFitToContents(true);
            // Peek height equals the cap and the state is forced to expanded, so the sheet opens
            // at full size rather than partly.
            behavior.setPeekHeight(maxHeight);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bracket_overlay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView title = view.findViewById(R.id.bracket_title);
        ImageView leagueLogo = view.findViewById(R.id.bracket_league_logo);

        if (league != null) {
            if (league.name != null) {
                // The title is the localized bracket title followed by the competition name; the
                // logo is set only when an id is present.
                title.setText(view.getResources().getString(R.string.bracket_title) + " " + league.name);
            }
            if (league.id != null) {
                ImageBindingAdapterUtils.setCompetitionLogoId(leagueLogo, league.id);
            }
        }

        // Toggle button
        toggleView = view.findViewById(R.id.bracket_toggle);
        // Flips the view's mode, the saved flag and the icon together: compact mode shows the
        // expand icon and full mode shows the collapse icon.
        toggleView.setOnClickListener(v -> {
            if (currentBracketView != null) {
                currentBracketView.toggleCompactMode();
                compactMode = !compactMode;
                toggleView.setImageResource(compactMode
                        ? R.drawable.expand_content_24px
                        : R.drawable.collapse_content_24px);
            }
        });

        ProgressBar progress = view.findViewById(R.id.bracket_progress);
        TextView errorText = view.findViewById(R.id.bracket_error);
        FrameLayout content = view.findViewById(R.id.bracket_content);

        if (league == null) {
            progress.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.error_data_unavailable);
            return;
        }

        UrlConfig bracketUrl = URLFactory.getBracketURL(league);
        loader = new JSONLoader(bracketUrl, new JSONHandler() {
            @Override
            public void handleJSONArray(JSONArray array) {
                try {
                    // A null or empty array is treated as missing data rather than a network
                    // failure, so it shows error_data_unavailable.
                    if (array == null || array.length() == 0) {
                        progress.setVisibility(View.GONE);
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(R.string.error_data_unavailable);
                        return;
                    }

                    // Only the last element of the array is parsed into rounds; earlier elements
                    // are ignored.
                    JSONObject lastRound = array.getJSONObject(array.length() - 1);
                    bracketRounds = JsonUtils.parseBracket(view.getContext(), lastRound, league);

                    progress.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);

                    showBracket(view);

                } catch (Exception e) {
                    // Any parse or display exception ends in the same unavailable message as empty
                    // data.
                    e.printStackTrace();
                    progress.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.error_data_unavailable);
                }
            }

            @Override
            public void handleError(Exception exc) {
                exc.printStackTrace();
                progress.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.error_network);
            }
        }, JSONLoader.MODE_ARRAY);
        loader.start();
    }

    private void showBracket(View view) {
        // Returns when no rounds have been parsed; otherwise the content is cleared so repeated
        // calls replace the bracket instead of stacking new ones.
        if (bracketRounds == null) return;
        FrameLayout content = view.findViewById(R.id.bracket_content);
        content.removeAllViews();

        NestedScrollView scrollView = new NestedScrollView(view.getContext());
        BracketView bracketView = new BracketView(view.getContext());
        currentBracketView = bracketView;

        // Re-applies the remembered compact mode to the freshly built view.
        if (compactMode) {
            bracketView.setCompactMode(true);
        }

        // Wrap-content sizing lets the bracket take its own height, and the NestedScrollView
        // scrolls it vertically.
        scrollView.addView(bracketView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        content.addView(scrollView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // setRounds receives a new list, so later reassignment of bracketRounds does not reach the
        // view.
        bracketView.setRounds(new ArrayList<>(bracketRounds));
    }

    @Override
    public void onDestroyView() {
        // The loader is stopped and released together with the views its handler updates.
        if (loader != null) {
            loader.stop();
            loader = null;
        }
        super.onDestroyView();
    }
}
