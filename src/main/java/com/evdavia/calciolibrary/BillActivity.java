/*
 * Shows the detail of one bill, whose id arrives as an intent extra. On each resume with a valid
 * session, the inner BillView requests the bill detail, and BillHandler turns the JSON into one
 * flat list, billData. That list holds the bill, a header, and then each match followed by its
 * odds (or an add-matches row when there are none). BillAdapter draws each row according to its
 * runtime type. Edit mode shows delete icons on odd rows; deletions are applied locally and a full
 * reload follows when edit mode ends. Sharing renders every row into one tall bitmap.
 */
package com.evdavia.calciolibrary;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioBet;
import com.evdavia.calciolibrary.model.CalcioBetOdd;
import com.evdavia.calciolibrary.model.CalcioBill;
import com.evdavia.calciolibrary.model.CalcioBillOdd;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioNavigationAction;
import com.evdavia.calciolibrary.model.CalcioObject;
import com.evdavia.calciolibrary.model.MatchOddValue;
import com.evdavia.calciolibrary.utils.APIUtils;
import com.evdavia.calciolibrary.utils.AuthUtils;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ShareUtils;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.actionviews.ActionView;
import com.evdavia.calciolibrary.views.actionviews.AddMatchToBillActionView;
import com.evdavia.calciolibrary.views.actionviews.CreateBillActionView;
import com.evdavia.calciolibrary.views.actionviews.DeleteBillActionView;
import com.evdavia.calciolibrary.views.actionviews.IActionViewListener;
import com.evdavia.calciolibrary.views.base.BaseAutorefreshLoadingView;
import com.evdavia.calciolibrary.views.components.OptionTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillActivity extends BaseMenuActivity
{
	/**
	 * Intent extra key for the bill id; without it onCreate finishes the activity.
	 */
	public static final String INTENT_EXTRA_BILL_ID = "id";

	/**
	 * Sent as "id" in both the detail request and the delete_odd request.
	 */
	String billId;

	/**
	 * Replaced by BillHandler on each successful load and null until the first response is parsed;
	 * it is passed to the add-match screen and to the bill actions.
	 */
	CalcioBill bill = null;

	/**
	 * Stays null when onCreate finished early, which is why the menu and resume handlers check it.
	 */
	BillView billView = null;

	@Override
	public String defaultSectionId()
	{
		return "bill_detail";
	}

	/**
	 * Renders every adapter row, not just the visible ones, into one bitmap of list width. For
	 * example, rows measuring 120, 80 and 200 px give a 400 px image, with rows drawn at offsets
	 * 0, 120 and 200. Returns null when there are no rows or all have zero height.
	 */
	public Bitmap getWholeListViewItemsToBitmap() {
		ListView listView = billView.getListView();

		Adapter adapter = listView.getAdapter();
		int itemscount = adapter.getCount();
		int allItemsHeight = 0;
		List<Bitmap> bmps = new ArrayList<Bitmap>();

		for (int i = 0; i < itemscount; i++) {

			// A null convertView makes the adapter build a fresh view for each position, so the
			// captured caches don't share one recycled view.
			View childView = adapter.getView(i, null, listView);
			// Width is fixed at the list's width so text wraps as on screen, while an unspecified
			// height lets each row take its natural height.
			childView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
			childView.setDrawingCacheEnabled(true);
			childView.buildDrawingCache();
			bmps.add(childView.getDrawingCache());
			allItemsHeight += childView.getMeasuredHeight();
		}

		// Bitmap.createBitmap rejects a height of zero, so an empty list returns here.
		if (allItemsHeight <= 0) {
			return null;
		}

		Bitmap bigBitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), allItemsHeight, Bitmap.Config.ARGB_8888);
		Canvas bigCanvas = new Canvas(bigBitmap);

		Paint paint = new Paint();
		int iHeight = 0;

		// The row bitmaps may have transparent areas, so the canvas is filled with the themed
		// background first.
		bigCanvas.drawColor(ThemeManager.getInstance(this).themedColor(R.attr.color_bg_primary));

		for (int i = 0; i < bmps.size(); i++) {
			Bitmap bmp = bmps.get(i);
			bigCanvas.drawBitmap(bmp, 0, iHeight, paint);
			iHeight += bmp.getHeight();

			// Each row bitmap has been copied onto the big canvas by now, so its pixel memory is
			// released straight away.
			bmp.recycle();
		}

		return bigBitmap;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitle(R.string.bill_screen_title);

		billId = getIntent().getStringExtra(INTENT_EXTRA_BILL_ID);
		// With no id there is nothing to load; returning skips setContentView, so billView stays
		// null.
		if (billId == null) {
			finish();
			return;
		}

		setContentView((billView = new BillView(this)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// switchEditingMode calls invalidateOptionsMenu, which rebuilds this menu with the done
		// item while editing.
		if (billView != null && billView.editingMode) {
			getMenuInflater().inflate(R.menu.menu_done, menu);
		} else {
			getMenuInflater().inflate(R.menu.menu_bill, menu);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_add) {
			startAddMatches();
			return true;
		} else if (item.getItemId() == R.id.action_share) {
			Bitmap screenShotBitmap = getWholeListViewItemsToBitmap();
			ShareUtils.shareBitmap(this, screenShotBitmap);
			return true;
		} else if (item.getItemId() == R.id.menu_delete) {
			if (billView != null) {
				billView.deleteBill();
			}
			return true;
		} else if (item.getItemId() == R.id.menu_done) {
			// switchEditingMode toggles, so the check keeps the done item from switching edit mode
			// on.
			if (billView != null && billView.editingMode) {
				billView.switchEditingMode();
			}
			return true;
		} else if (item.getItemId() == R.id.menu_edit) {
			if (billView != null) {
				billView.editBillInfo();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Reloading on every resume picks up matches added on the add-match screen; without a
		// valid session the screen closes.
		if (AuthUtils.getInstance(this).isSessionValid()) {
			if (billView != null) {
				billView.startLoading();
			}
		} else {
			finish();
		}
	}

	/**
	 * Passes whatever bill is loaded at this moment under the "bill" extra.
	 */
	public void startAddMatches()
	{
		Intent intent = new Intent(this, BillAddMatchActivity.class);
		intent.putExtra("bill", bill);
		startActivity(intent);
	}

	/**
	 * The list screen for the bill. It handles row clicks, long clicks, the delete icons and the
	 * floating button, and it listens for the delete and edit actions.
	 */
	public class BillView extends BaseAutorefreshLoadingView implements AdapterView.OnItemClickListener, View.OnClickListener, IActionViewListener, AdapterView.OnItemLongClickListener
	{
		/**
		 * Rows in display order, replaced whole by BillHandler; null until the first load, which
		 * the adapter reports as zero rows.
		 */
		ArrayList<Object> billData;

		/**
		 * The request in flight, either detail or delete_odd; startLoading stops it before
		 * starting a new one.
		 */
		JSONLoader loader = null;

		/**
		 * oddsLocallyRemoved records deletions made since the last load, so that leaving edit mode
		 * reloads the bill and its computed totals.
		 */
		boolean editingMode = false,
				oddsLocallyRemoved = false;

		public BillView(Context context)
		{
			super(context, 60000);

			getListView().setOnItemLongClickListener(this);

			getListView().setClipToPadding(false);
			getListView().setClipChildren(false);
			getListView().setDivider(null);
			getListView().setDividerHeight(0);

			// Turned off so that loading starts from onResume, through startLoading.
			loadOnAttach = false;
		}

		@Override
		public View buildContentView(Context context, Object data)
		{
			return ViewFactory.buildBaseListView(context, new BillAdapter(), this, true, true);
		}

		/**
		 * Odds rows follow their match, so this walks backwards to the nearest match. For [bill,
		 * header, M, odd1, odd2] and index 4, it checks index 3 (an odd) and then index 2,
		 * returning M; it returns null when no match precedes the index.
		 */
		private CalcioMatch findMatchForIndex(int index)
		{
			for (int i = index - 1; i >= 0; i--) {
				if (billData.get(i) instanceof CalcioMatch) {
					return (CalcioMatch) billData.get(i);
				}
			}

			return null;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int index, long id)
		{
			// A match row opens the match; an odd row runs the add-match action for its owning
			// match and reloads on success; the action row opens the add screen; all other rows do
			// nothing.
			Object object = billData.get(index);
			if (object instanceof CalcioMatch) {
				CalcioMatch match = (CalcioMatch) object;
				NavigationUtils.showMatch(getContext(), match, match.getMatchdayName());
			} else if (object instanceof CalcioBillOdd) {
				CalcioMatch match = findMatchForIndex(index);
				if (match != null) {
					ActionView actionView = new AddMatchToBillActionView(match, bill);
					actionView.setListener(new IActionViewListener() {
						@Override
						public void actionSuccess(ActionView actionView)
						{
							startLoading();
						}

						@Override
						public void actionError(ActionView actionView, Exception error) {}
					});
					actionView.perform(getContext());
				}
			} else if (object instanceof CalcioNavigationAction) {
				startAddMatches();
			}
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id)
		{
			// match -> add to bill
			Object object = billData.get(pos);
			// Returning true consumes the long press, so the normal item click doesn't also fire;
			// any row other than a match toggles edit mode.
			if (object instanceof CalcioMatch) {
				ActionView actionView = new AddMatchToBillActionView((CalcioMatch) object, bill);
				actionView.setListener(new IActionViewListener() {
					@Override
					public void actionSuccess(ActionView actionView)
					{
						startLoading();
					}

					@Override
					public void actionError(ActionView actionView, Exception error) {}
				});
				actionView.perform(getContext());
			} else { // else -> edit mode
				switchEditingMode();
			}

			return true;
		}

		public void deleteBill()
		{
			// On success, actionSuccess below finishes the activity.
			ActionView actionView = new DeleteBillActionView(bill);
			actionView.setListener(this);
			actionView.perform(getContext());
		}

		public void editBillInfo()
		{
			// The existing bill is passed in, and a successful edit reloads the detail through
			// actionSuccess.
			ActionView actionView = new CreateBillActionView(bill);
			actionView.setListener(this);
			actionView.perform(getContext());
		}

		@Override
		public void onClick(View view)
		{
			if (view instanceof FloatingActionButton) {
				startAddMatches();
			} else {
				// The delete icon carries its odd in the view tag, which getView sets for odd
				// rows.
				if (view.getId() == R.id.odd_delete) {
					if (!(view.getTag() instanceof CalcioBillOdd)) {
						return;
					}

					final CalcioBillOdd billOdd = (CalcioBillOdd) view.getTag();

					// The request is kept in loader, so a later startLoading stops it.
					showLoader();
					(loader = APIUtils.buildAuthLoader(getContext(), "bills", "delete_odd", new String[] { "id", billId,
							"match_id", billOdd.match.id, "odd_id", billOdd.odd.id }, new JSONHandler()
					{
						@Override
						public void handleJSONObject(JSONObject obj)
								throws Exception
						{
							hideLoader();

							// Only the local list changes; removeEmptyMatches then drops a match
							// left with no odd rows.
							billData.remove(billOdd);
							removeEmptyMatches();

							oddsLocallyRemoved = true;

							refreshListView();
						}

						@Override
						public void handleJSONArray(JSONArray arr)
								throws Exception
						{
						}

						@Override
						public void handleError(Exception error)
						{
							hideLoader();
							Toast.makeText(getContext(), R.string.error_generic, Toast.LENGTH_SHORT).show();
						}
					})).start();
				}
			}
		}

		/**
		 * Drops match rows that have no odd rows after them. Trace [bill, hdr, M1, M2, o1, M3]: at
		 * i=2 M1 is recorded; at i=3 M2 sits right after it, so M1 is removed and i steps back; at
		 * i=4 M3 is the last row and is removed, leaving [bill, hdr, M2, o1].
		 */
		public void removeEmptyMatches()
		{
			// Integer.MIN_VALUE + 1 is still negative, so the first match found can never count as
			// adjacent to a previous one.
			int lastMatchPosition = Integer.MIN_VALUE;
			for (int i = 0; i < billData.size(); i++) {
				if (billData.get(i) instanceof CalcioMatch) {
					if (i == (billData.size() - 1)) { // last index
						billData.remove(i);
					} else { // middle index
						// a match right after the previous match means the previous one has no odds
						if (i == lastMatchPosition + 1) {
							billData.remove(lastMatchPosition); // remove previous match (because was empty)
							// The removal shifts the current match down to lastMatchPosition,
							// which now correctly names it.
							i--; // adjust index
						} else {
							lastMatchPosition = i;
						}
					}
				}
			}
		}

		@Override
		public void reload()
		{
			startLoading();
		}

		@Override
		public void retryButtonClicked()
		{
			startLoading();
		}

		@Override
		public void startLoading()
		{
			// Any request still running, detail or delete, is stopped and dropped before the new
			// detail request starts.
			if (loader != null) {
				loader.stop();
				loader = null;
			}

			showLoader();
			(loader = APIUtils.buildAuthLoader(getContext(), "bills", "detail",
					new String[] { "id", billId } , new BillHandler())).start();
		}

		@Override
		public void actionSuccess(ActionView actionView)
		{
			// A deleted bill closes the screen and an edited one reloads; other action types are
			// ignored.
			if (actionView instanceof DeleteBillActionView) {
				finish();
			} else if (actionView instanceof CreateBillActionView) {
				startLoading();
			}
		}

		@Override
		public void actionError(ActionView actionView, Exception error) {}

		public void switchEditingMode()
		{
			// Rows are redrawn to show or hide the delete icons, and the menu is rebuilt to swap
			// in the done item.
			editingMode = !editingMode;

			refreshListView();
			invalidateOptionsMenu();

			// The reload happens only on leaving edit mode, and only if odds were deleted locally.
			if (oddsLocallyRemoved && !editingMode) {
				startLoading();
			}
		}

		public class BillAdapter extends BaseAdapter
		{
			@Override
			public int getCount()
			{
				return billData != null ? billData.size() : 0;
			}

			@Override
			public Object getItem(int i)
			{
				return billData.get(i);
			}

			@Override
			public long getItemId(int i)
			{
				return i;
			}

			@Override
			public int getViewTypeCount()
			{
				// This must cover every value getItemViewType returns, because ListView keeps
				// recycled views separately for each type.
				return 7;
			}

			private int getViewResourceId(int type)
			{

				switch (type) {
					case 1:
						return R.layout.listitem_bill_match;
					case 2:
						return R.layout.listitem_bill_odd;
					case 3:
						return R.layout.listitem_message;
					case 4:
						return R.layout.listitem_bill_section_header;
					case 5:
						return R.layout.listitem_action;
					case 6:
						return R.layout.listitem_bill_showoddvalues_switch;
				}

				// Type 0, and any type not listed, uses the bill summary layout.
				return R.layout.listitem_bill;
			}

			@Override
			public int getItemViewType(int position)
			{
				Object object = billData.get(position);
				if (object instanceof CalcioBill) {
					return 0;
				} else if (object instanceof CalcioMatch) {
					return 1;
				} else if (object instanceof CalcioBillOdd) {
					return 2;
				} else if (object instanceof String) {
					return 3;
				} else if (object instanceof CalcioNavigationAction) {
					return 5;
				} else if (object instanceof CalcioObject) {
					// CalcioObject is tested last, so it only catches objects that no earlier
					// check matched, such as the section header.
					return 4;
				}

				return 0;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent)
			{
				Object object = billData.get(position);
				int type = getItemViewType(position);

				// A recycled view always comes from the same view type, so only a missing view
				// needs inflating.
				if (view == null) {
					view = LayoutInflater.from(getContext()).inflate(getViewResourceId(type), null);
				}

				if (type == 0) {
					CalcioBill bill = (CalcioBill) object;
					ViewFactory.buildBillItemView(getContext(), view, bill);
					return view;
				} else if (type == 1) {
					CalcioMatch match = (CalcioMatch) object;
					ViewFactory.buildBillMatchItemView(getContext(), view, match);
					return view;
				} else if (type == 2) {
					final CalcioBillOdd billOdd = (CalcioBillOdd) object;

					TextView text = view.findViewById(R.id.bet_name);
					text.setText(billOdd.bet.name);

					text = view.findViewById(R.id.odd_name);
					text.setText(billOdd.odd.name);

					// When the status is null or unrecognised, these defaults keep the neutral bar
					// color, option type 0 and style 1.
					int style = 1,
							optionType = 0,
							barColor = R.attr.color_winnable_bg_tied;

					// do further styling
					if (billOdd.status != null) {
						// "won" and "lost" use style 1 and "winning" and "losing" use style 0; the
						// suffix picks the won or lost color and option type.
						switch (billOdd.status) {
							case "won":
								barColor = R.attr.color_winnable_bg_won;
								style = 1;
								optionType = 1;
								break;
							case "lost":
								barColor = R.attr.color_winnable_bg_lost;
								style = 1;
								optionType = 2;
								break;
							case "winning":
								barColor = R.attr.color_winnable_bg_won;
								style = 0;
								optionType = 1;
								break;
							case "losing":
								barColor = R.attr.color_winnable_bg_lost;
								style = 0;
								optionType = 2;
								break;
							default:
								break;
						}
					}

					OptionTextView optionTextView = view.findViewById(R.id.odd_name);
					optionTextView.setTypeAndStyle(optionType, style);

					final View statusBar = view.findViewById(R.id.odd_status_dot);
					statusBar.setBackgroundTintList(ColorStateList.valueOf(ThemeManager.getInstance(getContext()).themedColor(barColor)));
					// The in-progress statuses, "winning" and "losing", draw the bar at half
					// opacity.
					statusBar.setAlpha(billOdd.status != null && (billOdd.status.equals("winning") || billOdd.status.equals("losing")) ? 0.5f : 1);

					final ImageView deleteImageView = view.findViewById(R.id.odd_delete);
					if (editingMode) {
						deleteImageView.setImageResource(ThemeManager.getInstance(getContext()).themedResourceId(R.drawable.ic_delete_black_24dp));
					}
					deleteImageView.setTag(billOdd);
					// Visibility is set on every bind because a recycled view may come from the
					// other mode.
					deleteImageView.setVisibility(editingMode ? View.VISIBLE : View.GONE);
					deleteImageView.setOnClickListener(BillView.this);

					// odd values
					text = view.findViewById(R.id.odd_values);

					// Values are shown only when the bill has odd values and this odd has at least
					// one entry.
					if (bill.hasOddValues && billOdd.values != null && billOdd.values.size() > 0) {
						text.setVisibility(View.VISIBLE);

						SpannableStringBuilder sb = new SpannableStringBuilder();
						for (MatchOddValue value: billOdd.values) {
							if (sb.length() > 0) {
								sb.append(", ");
							}

							sb.append(value.source).append(' ');

							// The span covers the value and its arrow but not the source. For
							// source "A", value "1.85" and dir 1, the row reads "A 1.85↑" with
							// "1.85↑" bold in the won color.
							int valueStart = sb.length();
							char arrowChar;
							int themedColor;
							if (value.valueDirection > 0) {
								arrowChar = '↑';
								themedColor = R.attr.color_winnable_bg_won;
							} else if (value.valueDirection < 0) {
								arrowChar = '↓';
								themedColor = R.attr.color_winnable_bg_lost;
							} else {
								arrowChar = '↔';
								themedColor = R.attr.color_text_primary_indicator;
							}

							sb.append(value.value).append(arrowChar);

							// color the value and its arrow
							ForegroundColorSpan colorSpan = new ForegroundColorSpan(ThemeManager.getInstance(getContext()).themedColor(themedColor));
							// Exclusive bounds keep the ", " appended later from taking on this
							// color.
							sb.setSpan(colorSpan, valueStart, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							sb.setSpan(new StyleSpan(Typeface.BOLD), valueStart, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}

						text.setText(sb, TextView.BufferType.SPANNABLE);
					} else {
						text.setVisibility(View.GONE);
					}
				} else if (type == 3) {
					TextView text = view.findViewById(R.id.listitem_label);
					text.setText((String) object);
				} else if (type == 4) {
					TextView text = view.findViewById(R.id.listitem_header);
					text.setText(((CalcioObject) object).header);
				} else if (type == 5) {
					TextView text = view.findViewById(R.id.action_title);
					text.setText(((CalcioNavigationAction) object).label);
				}

				return view;
			}
		}

		/**
		 * Builds the rows into a local list and assigns billData only at the end, so the adapter
		 * never sees a half-built list.
		 */
		public class BillHandler extends JSONHandler
		{
			@Override
			public void handleJSONObject(JSONObject obj) throws Exception
			{
				ArrayList<Object> arrayList = new ArrayList<>();
				// Fresh server data already reflects any deletions, so the pending reload flag is
				// cleared.
				oddsLocallyRemoved = false;

				// A missing or null bill is handled like a failed request.
				if (obj.isNull("bill")) {
					handleError(new Exception());
					return;
				}

				final Context context = getContext();
				obj = obj.getJSONObject("bill");

				// bill info
				arrayList.add((bill = JsonUtils.parseBill(context, obj)));

				// matches & odds
				CalcioMatch match;
				JSONObject jsonObject = null;

				CalcioObject calcioObject = new CalcioObject(getResources().getString(R.string.bill_matches_title));
				arrayList.add(calcioObject);

				CalcioNavigationAction calcioNavigationAction = new CalcioNavigationAction();
				calcioNavigationAction.label = "Aggiungi scommesse";

				JSONArray jsonArray = obj.optJSONArray("matches");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonObject = jsonArray.getJSONObject(i);
						// The match is kept in its own variable because jsonObject is reused for
						// each odd below.
						arrayList.add((match = JsonUtils.parseMatchInfo(context, jsonObject.getJSONObject("match"), null)));

						JSONArray oddsJsonArray = jsonObject.optJSONArray("odds");
						if (oddsJsonArray != null) {
							for (int a = 0; a < oddsJsonArray.length(); a++) {
								jsonObject = oddsJsonArray.getJSONObject(a);

								// odd & bet
								JSONObject subObject = jsonObject.getJSONObject("odd");

								CalcioBetOdd betOdd = new CalcioBetOdd();
								betOdd.id = subObject.getString("id");
								betOdd.name = subObject.getString("name");

								subObject = subObject.getJSONObject("bet");

								CalcioBet bet = new CalcioBet();
								bet.id = subObject.getString("id");
								bet.name = subObject.getString("name");

								CalcioBillOdd billOdd = new CalcioBillOdd();
								billOdd.won = jsonObject.optBoolean("won");
								// Stays null when absent, which getView treats as the neutral
								// status.
								billOdd.status = jsonObject.optString("status", null);
								billOdd.bet = bet;
								billOdd.odd = betOdd;
								billOdd.match = match;

								// isNull is true for both a missing key and a JSON null, and in
								// either case values stays unset.
								if (!jsonObject.isNull("values")) {
									ArrayList<MatchOddValue> oddValues = new ArrayList<>();

									JSONArray valuesJson = jsonObject.getJSONArray("values");
									for (int k = 0; k < valuesJson.length(); k++) {
										JSONObject valueJson = valuesJson.getJSONObject(k);

										MatchOddValue value = new MatchOddValue();
										value.source = valueJson.getString("source");
										value.value = valueJson.getString("value");
										// optInt gives 0 when "dir" is absent, which shows the
										// sideways arrow.
										value.valueDirection = valueJson.optInt("dir");

										oddValues.add(value);
									}

									billOdd.values = oddValues;
								}

								arrayList.add(billOdd);
							}
						}
					}
				} else {
					// no matches in bills
					calcioNavigationAction = new CalcioNavigationAction();
					// An empty bill gets one call-to-action row, which onItemClick sends to the
					// add-matches screen.
					calcioNavigationAction.label = getResources().getString(R.string.bill_add_match_cta);
					arrayList.add(calcioNavigationAction);
				}

				// calculate best odd
				if (bill.hasOddValues) {
					// The best odd is the product of each odd's highest value that parses. Odds
					// 1.80/2.00 and 1.50 give 2.00 × 1.50 = 3.00, and a third odd with no values
					// adds 1 to oddsWithoutValues.
					double bestBillOdd = 1;
					double bestOddValue;
					int numberOfBetOddsWithValues = 0;
					int numberOfBetOddsWithoutValues = 0;

					for (Object o: arrayList) {
						if (o instanceof CalcioBillOdd) {
							CalcioBillOdd billOdd = (CalcioBillOdd) o;

							// look for highest value
							if (billOdd.values != null && billOdd.values.size() > 0) {
								// Reset for each odd; if it stays 0, nothing parsed to a positive
								// number and the odd counts as having no values.
								bestOddValue = 0;

								for (MatchOddValue value : billOdd.values) {
									try {
										// if number is higher
										double oddValue = Double.parseDouble(value.value);
										if (oddValue > bestOddValue) {
											bestOddValue = oddValue;
										}
									} catch (NumberFormatException ignored) {
									}
								}

								if (bestOddValue > 0) {
									numberOfBetOddsWithValues++;
									bestBillOdd *= bestOddValue;
								} else {
									numberOfBetOddsWithoutValues++;
								}
							} else {
								numberOfBetOddsWithoutValues++;
							}
						}
					}

					// When no odd contributed, calculatedBestOdd keeps whatever parseBill set.
					if (numberOfBetOddsWithValues > 0) {
						bill.calculatedBestOdd = bestBillOdd;
					}

					bill.oddsWithoutValues = numberOfBetOddsWithoutValues;
				}

				// finish
				billData = arrayList;
				hideLoader();
				refreshListView();
			}

			@Override
			public void handleJSONArray(JSONArray arr) throws Exception
			{
			}

			@Override
			public void handleError(Exception error)
			{
				// The error view's retry button calls startLoading again.
				hideLoader();
				showError(R.string.error_generic);
			}
		}
	}
}
