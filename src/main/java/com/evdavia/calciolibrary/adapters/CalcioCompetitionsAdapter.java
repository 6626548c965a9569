/*
 * Binds a CalcioCompetitionsSection's leagues to an Android list. A row whose id is "0" is a
 * section header, and every other row is either an archive entry or a competition with favorite
 * and notification handles. getView picks one of four layouts by the same tests getItemViewType
 * uses, so a recycled view always matches its row kind. Clicks on the handles come back to
 * onClick, which reads the competition from the handle's tag, updates FavoritesManager and the
 * list, and tells favoriteListener. In a favorites section the removed row slides out first, and
 * the store change waits until the animation ends.
 */
package com.evdavia.calciolibrary.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioCompetitionsSection;
import com.evdavia.calciolibrary.model.CalcioCountry;
import com.evdavia.calciolibrary.model.CalcioFavoriteCompetition;
import com.evdavia.calciolibrary.model.CalcioFavoriteObject;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.league.LeagueNotificationDialogView;

public class CalcioCompetitionsAdapter extends BaseAdapter implements View.OnClickListener {


	/**
	 * When true, header rows get view type 3 and the flag layout, which shows the country flag of
	 * the competitions below the header.
	 */
	public boolean useEnhancedHeaders = false;
	CalcioCompetitionsSection section;
	Context ctx;
	/**
	 * Together with showNotificationsIcon, decides whether competition rows show their handles;
	 * when both are false, both handles are hidden.
	 */
	boolean showFavoriteControl = false;


	boolean showNotificationsIcon;

	public interface FavoriteLeaguesChangeListener {
		public void favoriteLeagueChanged(CalcioCompetition competition);
	}

	/**
	 * Called after a star toggle; in a favorites section it is called only once the delayed
	 * removal has run.
	 */
	public FavoriteLeaguesChangeListener favoriteListener = null;

	public CalcioCompetitionsAdapter(Context ctx, CalcioCompetitionsSection section, boolean showFavoriteControl, boolean showNotificationsIcon) {
		this.ctx = ctx;
		this.section = section;
		this.showFavoriteControl = showFavoriteControl;
		this.showNotificationsIcon = showNotificationsIcon;
	}

	/**
	 * With no section the list is empty, so getItem and getView are never reached without a
	 * section.
	 */
	public int getCount() {
		if (section != null) {
			return section.leagues.size();
		} else {
			return 0;
		}
	}

	public Object getItem(int position) {
		return section.leagues.get(position);
	}

	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public int getViewTypeCount() {
		// Four types: 0 plain header, 1 competition, 2 archive, 3 flag header, matching the values
		// getItemViewType returns.
		return 4;
	}

	public int getItemViewType(int position) {
		if (section == null) {
			return 0;
		}
		CalcioCompetition l = section.leagues.get(position);

		// An id equal to "0" marks a section header row.
		if (l.id.compareTo("0") == 0) {
			if (useEnhancedHeaders) {
				return 3;
			} else {
				return 0;
			}
		} else if (l.isArchive) {
			return 2;
		} else {
			return 1;
		}
	}

	public View getView(int pos, View v, ViewGroup vg) {
		CalcioCompetition l = section.leagues.get(pos);
		final boolean isHeader = l.id.compareTo("0") == 0;
		final boolean isArchive = l.isArchive;
		Context ctx = vg.getContext();

		final boolean forceFlagHeader = isHeader && useEnhancedHeaders;

		// Handles get this adapter as their click listener once, at inflation. The row they belong
		// to travels in their tag, which is set on every bind below, so a recycled view acts on
		// its current competition.
		if (v == null) {

			int lResId = isHeader ? forceFlagHeader ? R.layout.competition_header_flag : R.layout.competition_header : isArchive ? R.layout.listitem_archive : R.layout.listitem_competition;
			if (isHeader) {
				v = LayoutInflater.from(ctx).inflate(lResId, null);
			} else {
				v = LayoutInflater.from(ctx).inflate(lResId, null);
				if (!isArchive) {
					v.findViewById(R.id.competition_action_handle).setOnClickListener(this);
					v.findViewById(R.id.competition_notifications_handle).setOnClickListener(this);
				}

			}
		}

		try {
			if (isHeader) {
				TextView tv = (TextView) v.findViewById(R.id.competition_header);

				tv.setText(l.name);

				if (forceFlagHeader) {
					ImageView flagImage = (ImageView) v.findViewById(R.id.competition_header_flag);
					View flagContainer = v.findViewById(R.id.competition_header_flag_container);
					View flagSpacer = v.findViewById(R.id.competition_header_flag_spacer);
					String flagIso = null;

					// use the flag of the first following competition that has a country
					for (int i = pos + 1; i < section.leagues.size(); i++) {
						final CalcioCompetition lnext = section.leagues.get(i);
						if (lnext.id.compareTo("0") == 0 || lnext.country == null || lnext.country.iso == null) {
							// headers and competitions without a country are skipped
						} else {
							flagIso = lnext.country.iso;
							break;
						}
					}

					// The search does not stop at the next header, so a header whose own section
					// has no competition with a country takes the flag of a later section. When
					// nothing is found, the flag container is hidden and the spacer is shown in
					// its place.
					if (flagIso != null) {
						flagContainer.setVisibility(View.VISIBLE);
						flagSpacer.setVisibility(View.GONE);
						ImageBindingAdapterUtils.setCountryIso(flagImage, flagIso);
					} else {
						flagContainer.setVisibility(View.GONE);
						flagSpacer.setVisibility(View.VISIBLE);
					}

				}
				// Headers return here, so they never get the alternate background.
				return v;
			} else {
				if (isArchive) {
					if (v == null) {
						v = LayoutInflater.from(ctx).inflate(R.layout.listitem_archive, vg, false);
					}
					ImageView im = (ImageView) v.findViewById(R.id.archive_winner_icon);
					ViewFactory.setTeamImage(ctx, im, l.winnerTeam, l.winnerTeamId);
					TextView tvWinnerLabel = (TextView) v.findViewById(R.id.archive_winner_label);
					if (l.winnerTeam != null && l.winnerTeam.length() > 0) {
						tvWinnerLabel.setText(l.winnerTeam);
					} else {
						tvWinnerLabel.setText("-");
					}

					TextView tvCompetitionTitle = (TextView) v.findViewById(R.id.listitem_label);
					tvCompetitionTitle.setText(l.toString());

					if (l.info != null && l.info.length() > 0) {
						v.findViewById(R.id.archive_info).setVisibility(View.VISIBLE);
						TextView infoLabel = (TextView) v.findViewById(R.id.archive_info);
						infoLabel.setText(l.info);
					} else {
						v.findViewById(R.id.archive_info).setVisibility(View.GONE);
					}

					ViewFactory.setViewAlternateBg(v, pos);

				} else {
					ImageView imChandle = (ImageView) v.findViewById(R.id.competition_action_handle);
					ImageView imNhandle = (ImageView) v.findViewById(R.id.competition_notifications_handle);

					imNhandle.setTag(l);
					imChandle.setTag(l);
					// Both handles are hidden only when neither control is wanted. Otherwise the
					// star always shows, filled for a favorite, and the bell shows only for
					// favorites when notifications are enabled.
					if (!showFavoriteControl && !showNotificationsIcon) {
						imChandle.setVisibility(View.GONE);
						imNhandle.setVisibility(View.GONE);
					} else {
						imChandle.setVisibility(View.VISIBLE);
						int chIcon = l.isFavorite ? R.drawable.ic_star_black_24dp : R.drawable.ic_star_border_black_24dp;
						imChandle.setImageResource(ThemeManager.getInstance(ctx).themedResourceId(chIcon));

						imNhandle.setVisibility(showNotificationsIcon && l.isFavorite ? View.VISIBLE : View.GONE);

						if (showNotificationsIcon && l.isFavorite) {
							CalcioFavoriteObject fav = FavoritesManager.getInstance(ctx).getFavorite(l);
							// The bell is on when the stored favorite has at least one active
							// notification; a missing favorite counts as off.
							int nhIcon = fav != null && fav.activeNotificationsCount() > 0 ? R.drawable.ic_notifications_black_24dp : R.drawable.ic_notifications_off_black_24dp;
							imNhandle.setImageResource(ThemeManager.getInstance(ctx).themedResourceId(nhIcon));

						}
					}
					TextView tv = (TextView) v.findViewById(R.id.listitem_label);
					// This branch handles only non-archive rows, so the name is what gets shown.
					tv.setText(l.isArchive ? l.season : l.name);


					ImageBindingAdapterUtils.setCompetitionLogoId((ImageView) v.findViewById(R.id.competition_logo), l.id);
					tv = (TextView) v.findViewById(R.id.listitem_sublabel);
					// The type sublabel appears only in a full list, and only when the competition
					// has a type.
					if (section.isFullList && l.type != null) {
						tv.setVisibility(View.VISIBLE);
						tv.setText(l.type);
					} else {
						tv.setVisibility(View.GONE);
					}
				}
			}

			// This runs after the archive branch's own setViewAlternateBg(v, pos), so archive and
			// competition rows end up with the background for their position.
			ViewFactory.setViewAlternateBg(v, pos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * Header rows are disabled so they cannot be selected; with no section, nothing is enabled.
	 */
	public boolean isEnabled(int pos) {
		return section != null ? section.leagues.get(pos).id.compareTo("0") != 0 : false;
	}

	/**
	 * Swaps the section and redraws; showNotificationsIcon keeps the value given to the
	 * constructor.
	 */
	public void setSection(CalcioCompetitionsSection s, boolean showFavoriteControl) {
		this.showFavoriteControl = showFavoriteControl;
		section = s;
		notifyDataSetChanged();
	}

	public void favoriteChanged(View v, CalcioCompetition c) {

	}

	@Override
	public void onClick(final View v) {
		// Only views whose tag is a competition are handled, which are the two handles prepared in
		// getView.
		if (v.getTag() instanceof CalcioCompetition) {
			final CalcioCompetition c = (CalcioCompetition) v.getTag();

			if (v.getId() == R.id.competition_action_handle) {
				// Computed before any store change, so the listener check at the end uses the
				// state from before the click.
				final boolean delayedRemoval = c.isFavorite && section.isFavoritesSection;
				if (c.isFavorite) {
					if (section.isFavoritesSection) {
						//animazione di scomparsa
						Animation animation = AnimationUtils.loadAnimation(ctx, android.R.anim.slide_out_right);

						// The slide-out lasts 250 ms, and fillAfter keeps the row off-screen until
						// the list is refreshed.
						animation.setDuration(250);
						animation.setFillAfter(true);

						// The handle's parent is taken as the row to animate.
						View itemView = (View) v.getParent();
						itemView.startAnimation(animation);

						animation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationEnd(final Animation animation) {
								// Handler() binds to the current thread's looper, which here is
								// the UI thread running the animation callback. The extra 100 ms
								// lets the store change run after the animation has finished.
								Handler h = new Handler();
								h.postDelayed(new Runnable() {
									@Override
									public void run() {
										FavoritesManager.getInstance(ctx).remove(c);
										// Clearing fillAfter lets the recycled row be drawn
										// normally again once the list rebinds.
										animation.setFillAfter(false);
										notifyDataSetChanged();
										if(favoriteListener != null){
											favoriteListener.favoriteLeagueChanged(c);
										}
									}
								}, 100);
							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}
						});

					} else {
						FavoritesManager.getInstance(ctx).remove(c);
						notifyDataSetChanged();
					}
				} else {
					FavoritesManager.getInstance(ctx).add(c);
					notifyDataSetChanged();
				}
				// The star is set from c.isFavorite as it stands after the add or remove call. In
				// the favorites section the removal has not happened yet at this point.
				ImageView im = (ImageView) v;
				int chIcon = c.isFavorite ? R.drawable.ic_star_black_24dp : R.drawable.ic_star_border_black_24dp;
				im.setImageResource(ThemeManager.getInstance(ctx).themedResourceId(chIcon));

				// In the favorites section the listener is told only after the delayed removal.
				if (favoriteListener != null && !delayedRemoval) {
					favoriteListener.favoriteLeagueChanged(c);
				}
			} else if (v.getId() == R.id.competition_notifications_handle) {
				// Opens the notification settings for the stored favorite; on dismiss, the bell is
				// recomputed from the store in the same way as in getView.
				CalcioFavoriteCompetition fav = FavoritesManager.getInstance(ctx).getFavorite(c);
				LeagueNotificationDialogView.buildAndShow(ctx, fav, new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						CalcioFavoriteObject fav = FavoritesManager.getInstance(ctx).getFavorite(c);
						int icon = fav != null && fav.activeNotificationsCount() > 0 ? R.drawable.ic_notifications_black_24dp : R.drawable.ic_notifications_off_black_24dp;
						((ImageView) v).setImageResource(ThemeManager.getInstance(ctx).themedResourceId(icon));
					}
				});
			}

		}
	}
}
