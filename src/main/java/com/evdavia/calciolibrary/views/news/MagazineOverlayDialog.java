/*
 * Shows a social magazine as a full-screen, frameless dialog with a custom window animation, a
 * close button and a MagazinePagedView. The view is built from the magazine, an optional item list
 * and a start index. newInstance puts the magazine and the index in the fragment arguments and the
 * items in a static field. onViewCreated reads both and remembers which item list it took.
 * onDestroy clears the static field only when the dialog is going away for good and no newer
 * dialog has replaced the list. A story_views event is tracked each time the view is created.
 */
package com.evdavia.calciolibrary.views.news;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.model.SocialMagazine;
import com.evdavia.calciolibrary.utils.EventTracker;
import com.evdavia.calciolibrary.views.social.MagazinePagedView;

import java.util.ArrayList;

public class MagazineOverlayDialog extends DialogFragment {

    /**
     * Items pass through a static field rather than the arguments; they survive a configuration
     * change but are lost if the process is recreated, and the view then receives null.
     */
    private static ArrayList<SocialItem> pendingInitialItems;

    /**
     * The list this instance took from the static field. onDestroy compares it by reference to
     * tell whether a later newInstance call has replaced the static list.
     */
    private ArrayList<SocialItem> shownItems;

    public static MagazineOverlayDialog newInstance(SocialMagazine magazine) {
        // Opens the magazine with no explicit item list, starting at index 0.
        return newInstance(magazine, null, 0);
    }

    public static MagazineOverlayDialog newInstance(SocialMagazine magazine,
                                                    ArrayList<SocialItem> items, int initialIndex) {
        // Overwrites whatever an earlier call left. If two dialogs are created before the first
        // view is built, both show the second list.
        pendingInitialItems = items;
        MagazineOverlayDialog fragment = new MagazineOverlayDialog();
        Bundle args = new Bundle();
        args.putParcelable("magazine", magazine);
        args.putInt("initialIndex", initialIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with theme 0 removes the dialog frame and keeps the default theme.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Sets the full-screen size while the dialog is being built.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(R.style.SlideUpDialogAnimation);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_magazine_overlay, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Repeats the full-screen layout on every start, not only at creation.
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView btnClose = view.findViewById(R.id.btn_close);
        btnClose.setColorFilter(Color.WHITE);
        btnClose.setOnClickListener(v -> dismiss());

        // Arguments exist only when the fragment was made through newInstance; any other
        // construction makes this line throw.
        SocialMagazine magazine = getArguments().getParcelable("magazine");
        // Kept until the overlay is destroyed for good, so a recreated view still finds the items.
        ArrayList<SocialItem> items = pendingInitialItems;
        shownItems = items;
        int initialIndex = getArguments().getInt("initialIndex", 0);
        MagazinePagedView magazineView = new MagazinePagedView(getActivity(), magazine, items, initialIndex);
        ((ViewGroup) view.findViewById(R.id.magazine_content)).addView(magazineView);

        // Tracked on every view creation, so a view recreated after a configuration change counts
        // again.
        EventTracker.trackEvent(getActivity(), "story_views");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A configuration change keeps the items for the recreated view. Otherwise the field is
        // cleared only if it still holds this dialog's list. Example: dialog A took list L1, then
        // a later newInstance stored L2. When A is destroyed it finds L2 != L1 and leaves L2 for
        // the newer dialog.
        if ((getActivity() == null || !getActivity().isChangingConfigurations())
                && pendingInitialItems == shownItems) {
            pendingInitialItems = null;
        }
    }
}
