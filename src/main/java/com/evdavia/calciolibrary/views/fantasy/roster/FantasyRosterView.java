/*
 * Shows one of three screens inside a frame, chosen by login state and user actions: a login
 * prompt, a list of the user's fantasy rosters with a create button, or the detail view of one
 * roster. Each screen change first removes all child views, so only one screen is ever attached.
 * The list screen builds its views, then loadRosters fetches the rosters through GamesManager and
 * fills the shared rosters list that RostersAdapter reads from. Creating a roster sends the typed
 * name and, on success, opens the new roster's detail view directly. A successful login comes back
 * through userLoginSuccess and rebuilds the content.
 */
package com.evdavia.calciolibrary.views.fantasy.roster;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.fantasy.FantasyRosterCreateResponse;
import com.evdavia.calciolibrary.model.fantasy.FantasyRosterList;
import com.evdavia.calciolibrary.utils.AuthUtils;
import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.utils.UserManager;
import com.evdavia.calciolibrary.utils.games.GamesManager;

import java.util.ArrayList;

public class FantasyRosterView extends FrameLayout implements UserManager.UserLoginHandler {

    private static final String TAG = "FantasyRosterView";

    /**
     * Backing list for RostersAdapter, which reads it directly. loadRosters changes it in place
     * with clear and addAll rather than replacing it, so the adapter keeps seeing the same object.
     */
    private ArrayList<FantasyRosterList.Roster> rosters = new ArrayList<>();

    public FantasyRosterView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Chooses the first screen at construction, so the view shows content before any login
        // callback arrives.
        updateContentView();
    }

    // -------------------------------------------------------------------------
    // Views
    // -------------------------------------------------------------------------

    public static void handleLoginClick(FantasyRosterView rosterView, View v) {
        // Registers the given view as the login handler before opening the dialog, so a successful
        // login reaches its userLoginSuccess and swaps the login prompt for the roster list.
        UserManager.getInstance(rosterView.getContext()).setHandler(rosterView).showLoginDialog();
    }

    public static void handleCreateRosterClick(FantasyRosterView rosterView, View v) {
        rosterView.showCreateRosterDialog();
    }

    private void showLoginView() {
        removeAllViews();
        // Inflated with attachToRoot false, so the view is added exactly once, by the addView
        // below.
        View loginView = LayoutInflater.from(getContext()).inflate(R.layout.fantasy_roster_unlogged, this, false);
        loginView.findViewById(R.id.btn_login).setOnClickListener(v -> UserManager.getInstance(getContext()).setHandler(this).showLoginDialog());
        addView(loginView);
    }

    private void showRostersView() {
        removeAllViews();
        Context ctx = getContext();

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        // The root is a vertical column: the create button, then the list and the empty-state
        // text, which share the remaining height by weight.
        root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        MaterialButton btnCreate = new MaterialButton(ctx);
        btnCreate.setText(ctx.getString(R.string.fantasy_roster_create));
        btnCreate.setAllCaps(false);
        btnCreate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int pad = MetricUtils.dpToPx(ctx, 14);
        btnParams.setMargins(pad, pad, pad, 0);
        btnCreate.setLayoutParams(btnParams);
        btnCreate.setOnClickListener(v -> showCreateRosterDialog());
        root.addView(btnCreate);

        RecyclerView recyclerView = new RecyclerView(ctx);
        // A height of 0 with weight 1 makes the list fill whatever height the create button
        // leaves.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        // With clipping off, items scroll through the 8dp top and bottom padding instead of being
        // cut at its edge.
        recyclerView.setClipToPadding(false);
        int vPad = MetricUtils.dpToPx(ctx, 8);
        recyclerView.setPadding(0, vPad, 0, vPad);

        RostersAdapter adapter = new RostersAdapter();
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView);

        TextView tvEmpty = new TextView(ctx);
        tvEmpty.setText(ctx.getString(R.string.fantasy_roster_empty_rosters));
        tvEmpty.setTextColor(resolveColor(R.attr.color_text_primary_info));
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        // Hidden until the load result arrives. The callbacks then show either this text or the
        // list, never both, so whichever is visible takes the full weighted space.
        tvEmpty.setVisibility(GONE);
        root.addView(tvEmpty);

        ProgressBar progress = new ProgressBar(ctx);
        LayoutParams pp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pp.gravity = Gravity.CENTER;
        progress.setLayoutParams(pp);

        addView(root);
        // Added after the root, so the centered spinner draws on top of the list. It stays visible
        // until a load callback hides it.
        addView(progress);

        // These views are locals, not fields, so they are handed to the loader callbacks
        // explicitly.
        loadRosters(adapter, tvEmpty, progress, recyclerView);
    }

    private void showCreateRosterDialog() {
        Context ctx = getContext();
        EditText etName = new EditText(ctx);
        etName.setHint(ctx.getString(R.string.fantasy_roster_name_hint));
        etName.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        int pad = MetricUtils.dpToPx(ctx, 16);
        FrameLayout container = new FrameLayout(ctx);
        // Bottom padding is 0, so the dialog's own button area supplies the spacing below the
        // field.
        container.setPadding(pad, pad, pad, 0);
        container.addView(etName);

        new AlertDialog.Builder(ctx)
                .setTitle(ctx.getString(R.string.fantasy_roster_create))
                .setView(container)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    String name = etName.getText().toString().trim();
                    // The name is trimmed first, so a blank or whitespace-only entry such as "   "
                    // becomes "" and sends no request. The dialog still closes.
                    if (!name.isEmpty()) createRoster(name);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    // -------------------------------------------------------------------------
    // API calls
    // -------------------------------------------------------------------------

    private void loadRosters(RostersAdapter adapter, TextView tvEmpty, ProgressBar progress, RecyclerView recyclerView) {
        // Requests the "list_rosters" action of "fantasy_roster" with an empty parameter array.
        GamesManager.GameRequestLoader<FantasyRosterList> loader = new GamesManager.GameRequestLoader<>(getContext(),
                new GamesManager.GameRequest("fantasy_roster", "list_rosters", new String[0]),
                FantasyRosterList.class,
                new GamesManager.GameResponseHandler<FantasyRosterList>() {
                    @Override
                    public void handleGameResponse(FantasyRosterList responseData) {
                        progress.setVisibility(GONE);
                        // Clearing first keeps a reload from duplicating entries. A null response
                        // or a null roster list leaves the list empty, which shows the empty-state
                        // text.
                        rosters.clear();
                        if (responseData != null && responseData.rosters != null) {
                            rosters.addAll(responseData.rosters);
                        }
                        // A full refresh is signalled because the whole list content may have been
                        // replaced.
                        adapter.notifyDataSetChanged();
                        boolean empty = rosters.isEmpty();
                        tvEmpty.setVisibility(empty ? VISIBLE : GONE);
                        recyclerView.setVisibility(empty ? GONE : VISIBLE);
                    }

                    @Override
                    public void handleGameFailure(Exception reason) {
                        // On failure the empty-state text is shown and the list is hidden. The
                        // rosters list is not touched, so any earlier entries are only hidden.
                        Log.e(TAG, "loadRosters failed", reason);
                        progress.setVisibility(GONE);
                        tvEmpty.setVisibility(VISIBLE);
                        recyclerView.setVisibility(GONE);
                    }
                });
        loader.load();
    }

    private void createRoster(String name) {
        // The parameter array holds the literal "name" followed by the trimmed name from the
        // dialog.
        GamesManager.GameRequestLoader<FantasyRosterCreateResponse> loader = new GamesManager.GameRequestLoader<>(getContext(),
                new GamesManager.GameRequest("fantasy_roster", "add_roster", new String[]{"name", name}),
                FantasyRosterCreateResponse.class,
                new GamesManager.GameResponseHandler<FantasyRosterCreateResponse>() {
                    @Override
                    public void handleGameResponse(FantasyRosterCreateResponse responseData) {
                        Log.d(TAG, "Roster created: " + responseData.roster.id);
                        // The roster passed to the detail view is built locally from the returned
                        // id and the name the user typed. The list is not reloaded.
                        FantasyRosterList.Roster newRoster = new FantasyRosterList.Roster();
                        newRoster.id = responseData.roster.id;
                        newRoster.name = name;
                        openRosterDetail(newRoster);
                    }

                    @Override
                    public void handleGameFailure(Exception reason) {
                        // Failure is only logged, and the roster list screen stays as it is.
                        Log.e(TAG, "createRoster failed", reason);
                    }
                });
        loader.load();
    }

    private void openRosterDetail(FantasyRosterList.Roster roster) {
        // Replaces the whole list screen, including the spinner, with the detail view for the
        // chosen roster.
        removeAllViews();
        FantasyRosterDetailView detailView = new FantasyRosterDetailView(getContext(), roster);
        addView(detailView);
    }

    // -------------------------------------------------------------------------
    // RecyclerView Adapter
    // -------------------------------------------------------------------------

    public class RostersAdapter extends RecyclerView.Adapter<RostersAdapter.RosterVH> {

        /**
         * Holds the name TextView created in onCreateViewHolder, so binding never has to search
         * the row for it.
         */
        public class RosterVH extends RecyclerView.ViewHolder {
            TextView tvName;

            public RosterVH(View v, TextView name) {
                super(v);
                tvName = name;
            }
        }

        /**
         * Static entry point that only forwards to the adapter's instance method.
         */
        public static void handleRosterClick(RostersAdapter adapter, FantasyRosterList.Roster roster, View v) {
            adapter.handleRosterClick(roster, v);
        }

        private void handleRosterClick(FantasyRosterList.Roster roster, View v) {
            // The adapter is an inner class, so this calls the enclosing view's openRosterDetail,
            // which swaps the list for the detail screen.
            openRosterDetail(roster);
        }

        @NonNull
        @Override
        public RosterVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context ctx = parent.getContext();
            // Spacing in pixels: 6dp vertical card margin, 12dp side margin and icon gap, 16dp row
            // padding.
            int dpSm = MetricUtils.dpToPx(ctx, 6);
            int dpMd = MetricUtils.dpToPx(ctx, 12);
            int dpLg = MetricUtils.dpToPx(ctx, 16);

            MaterialCardView card = new MaterialCardView(ctx);
            ViewGroup.MarginLayoutParams cardParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            cardParams.setMargins(dpMd, dpSm, dpMd, dpSm);
            card.setLayoutParams(cardParams);
            card.setCardElevation(MetricUtils.dpToPx(ctx, 2));
            card.setRadius(MetricUtils.dpToPx(ctx, 12));
            card.setStrokeColor(resolveColor(R.attr.color_card_border));
            // Stroke width is given in raw pixels, not converted from dp like the other sizes.
            card.setStrokeWidth(1);
            card.setCardBackgroundColor(resolveColor(R.attr.color_bg_primary));
            card.setClickable(true);
            card.setFocusable(true);

            LinearLayout row = new LinearLayout(ctx);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dpLg, dpLg, dpLg, dpLg);

            TextView tvIcon = new TextView(ctx);
            tvIcon.setText("⚽");
            tvIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            tvIcon.setPadding(0, 0, dpMd, 0);
            row.addView(tvIcon);

            LinearLayout textCol = new LinearLayout(ctx);
            textCol.setOrientation(LinearLayout.VERTICAL);
            // A width of 0 with weight 1 makes the name column take all space between the icon and
            // the arrow, which pins the arrow to the right edge.
            LinearLayout.LayoutParams colParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            textCol.setLayoutParams(colParams);

            TextView tvName = new TextView(ctx);
            tvName.setTextColor(resolveColor(R.attr.color_text_primary));
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvName.setTypeface(null, android.graphics.Typeface.BOLD);
            tvName.setId(android.R.id.text1);
            textCol.addView(tvName);
            row.addView(textCol);

            TextView tvArrow = new TextView(ctx);
            tvArrow.setText("›");
            tvArrow.setTextColor(resolveColor(R.attr.color_text_primary_info));
            tvArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            row.addView(tvArrow);

            card.addView(row);
            return new RosterVH(card, tvName);
        }

        @Override
        public void onBindViewHolder(@NonNull RosterVH holder, int position) {
            // The position indexes the same rosters list whose size getItemCount reports, so the
            // two stay in step after notifyDataSetChanged.
            FantasyRosterList.Roster r = rosters.get(position);
            holder.tvName.setText(r.name);
            // The listener is reset on every bind because holders are recycled. The lambda
            // captures the roster for this position, not the holder.
            holder.itemView.setOnClickListener(v -> handleRosterClick(r, v));
        }

        @Override
        public int getItemCount() {
            return rosters.size();
        }
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    public void updateContentView() {
        // Runs from the constructor and after a successful login. Any non-null current user gets
        // the roster list, otherwise the login prompt is shown.
        if (AuthUtils.getInstance(getContext()).getCurrentUser() != null) {
            showRostersView();
        } else {
            showLoginView();
        }
    }

    @Override
    public void userLoginSuccess() {
        updateContentView();
    }

    /**
     * A failed login leaves the login prompt in place.
     */
    @Override
    public void userLoginFailure() {
    }

    private int resolveColor(int attr) {
        TypedValue tv = new TypedValue();
        // With resolveRefs true, tv.resourceId holds the color resource the theme attribute points
        // to, and that resource is then loaded as a color for the current context.
        getContext().getTheme().resolveAttribute(attr, tv, true);
        return ContextCompat.getColor(getContext(), tv.resourceId);
    }
}
