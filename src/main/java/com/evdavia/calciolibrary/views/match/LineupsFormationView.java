/*
 * Draws a soccer field with both teams' line-ups on it. The field bitmap is painted to fit the
 * measured width and kept in SharedPreferences under a key built from size and theme. setMatch
 * stores the match, drops the cached shirts and calls refreshFormations. That method rebuilds the
 * rows of player cells inside the home and away layouts. Each cell's shirt container carries its
 * CalcioPlayer as the tag, which onClick reads to open that player's page through
 * MatchNavigationManager.
 */
package com.evdavia.calciolibrary.views.match;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchPlayer;
import com.evdavia.calciolibrary.model.CalcioMatchTeam;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.model.CalcioShirt;
import com.evdavia.calciolibrary.utils.MatchNavigationManager;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.ViewUtils;
import com.evdavia.calciolibrary.utils.ui.ShirtUtils;

import java.io.ByteArrayOutputStream;

public class LineupsFormationView extends LinearLayout implements View.OnClickListener {

	CalcioMatch match = null;
	/**
	 * Shirt bitmaps are built lazily in refreshFormations and set back to null by setMatch, so
	 * each new match gets its own colors.
	 */
	Bitmap homeShirt = null;
	Bitmap awayShirt = null;
	/**
	 * Regenerated in onMeasure only when it is missing or its width differs from the measured
	 * width.
	 */
	Bitmap fieldBg = null;
	LinearLayout homeLayout;
	LinearLayout awayLayout;

	public LineupsFormationView(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setTag("LineupsFormationView");
		
		LayoutInflater li = LayoutInflater.from(context);
		li.inflate(R.layout.soccer_field, this, true);

		homeLayout = (LinearLayout) this.findViewById(R.id.formation_home);
		awayLayout = (LinearLayout) this.findViewById(R.id.formation_away);
	}
	
	public static float dipToPixels(Context context, float dipValue) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
	}
	
	/**
	 * The field is split into seven horizontal zones, and the penalty boxes fill the outer ones.
	 * For example, 945x1890 gives zoneHeight 270, goalAreaHeight 108 and circleRadius 118. The
	 * integer divisions width/8 and height/7 truncate. Lines are 4dp thick and inset by 8dp from
	 * the edges.
	 */
	public Bitmap createBg(int width, int height) {
		System.out.println("BG: " + width + ", " + height);
		Bitmap bmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(bmap);
		float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		float margin = strokeWidth * 2;
		float inset = margin;
		// Draw base
		Paint p = new Paint();
		p.setColor(ViewUtils.getColor(getContext(), R.attr.color_field_bg));
		p.setStyle(Style.FILL);
		canvas.drawRect(0, 0, width, height, p);
		// Line paint
		Paint linePaint = new Paint();
		linePaint.setColor(0xffeeeeee);
		linePaint.setStyle(Style.STROKE);
		linePaint.setStrokeWidth(strokeWidth);
		// Circles
		float zoneHeight = height / 7;
		float goalAreaHeight = zoneHeight * 2 / 5;
		float circleRadius = width / 8;
		canvas.drawCircle(width / 2, zoneHeight * 3 / 4, circleRadius, linePaint);
		// Cover the outer parts of the top and bottom circles with the base color
		canvas.drawRect(0, 0, width, zoneHeight, p);
		canvas.drawCircle(width / 2, height - zoneHeight * 3 / 4, circleRadius,
				linePaint);
		canvas.drawRect(0, height - zoneHeight, width, height, p);
		// Contorno
		canvas.drawRect(inset, inset, width - inset, height - inset, linePaint);
		// Area di rigore
		canvas.drawRect(width / 4, inset, width * 3 / 4, zoneHeight, linePaint);
		// Porta
		canvas.drawRect(width * 3 / 8, inset, width * 5 / 8, goalAreaHeight, linePaint);
		canvas.drawRect(width / 4, height - zoneHeight, width * 3 / 4, height
				- inset, linePaint);
		canvas.drawRect(width * 3 / 8, height - goalAreaHeight, width * 5 / 8,
				height - inset, linePaint);

		// The same radius is reused for the center circle.
		canvas.drawCircle(width / 2, height / 2, circleRadius, linePaint);

		canvas.drawLine(inset, height / 2, width - inset, height / 2, linePaint);
		
		return bmap;
	}
	
	/**
	 * Width, height and current theme id all go into the key, so a new size or theme never reuses
	 * a stored bitmap. An example key is "field_bg_1080_2070_" followed by the theme id.
	 */
	public String fieldBgUniqueId(int width, int height) {
		StringBuilder builder = new StringBuilder();
		builder.append("field_bg_");
		builder.append(width).append("_").append(height).append("_");
		builder.append(ThemeManager.getInstance(getContext()).getCurrentTheme().getId());
		return builder.toString();
	}
	
	/**
	 * Returns null when nothing has been stored for this size and theme. Otherwise it decodes the
	 * Base64 PNG that saveBg wrote.
	 */
	public Bitmap loadBg(int width, int height) {
		SharedPreferences prefs = getContext().getSharedPreferences("images", Activity.MODE_PRIVATE);
		Bitmap bitmap = null;
		
		if (prefs.contains(fieldBgUniqueId(width, height))) {
			byte[] base64Image = Base64.decode(prefs.getString(fieldBgUniqueId(width, height), null), Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(base64Image, 0, base64Image.length);
		}
		
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		CalcioPlayer player = null;
		
		// Only shirt containers built in setupTeamFormation are handled, and their tag is the
		// CalcioPlayer.
		if (v.getId() == R.id.player_shirt_container) {
			player = (CalcioPlayer) v.getTag();
		}
		
		if (player != null) {
			MatchNavigationManager.getInstance().showMatchPlayer(getContext(), match, player);
		}

	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		
		// The height is capped at fifteen 46dp rows or twice the width, whichever is smaller. At
		// density 3 and width 1080 that is min(2070, 2160) = 2070 pixels.
		int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = Math.min(rowHeight * 15, width * 2);
		
		if (width > 0 && (fieldBg == null || fieldBg.getWidth() != width)) {
			fieldBg = loadBg(width, height);
			fieldBg = createBg(width, height);
			saveBg(fieldBg, width, height);
			this.findViewById(R.id.formation_field).setBackgroundDrawable(new BitmapDrawable(fieldBg));
		}
		
		// The final pass forces the computed size exactly, whatever the parent asked for.
		super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
	
	/**
	 * The field appears only when the match has formations. The "unavailable" text appears only
	 * when the caller asks for it and there are no formations. Both layouts are emptied first so
	 * repeated calls do not stack rows.
	 */
	public void refreshFormations(boolean mustShowUnavilableText) {
		homeLayout.removeAllViews();
		awayLayout.removeAllViews();
		
		boolean isFormationsAvailable = (match != null && match.hasFormations) ? true : false;
		findViewById(R.id.formation_field).setVisibility(isFormationsAvailable ? View.VISIBLE : View.GONE);
		findViewById(R.id.formations_unavailable).setVisibility(mustShowUnavilableText && !isFormationsAvailable ? View.VISIBLE : View.GONE);;
		
		if (isFormationsAvailable) {
			// update background
			findViewById(R.id.formation_field).setBackgroundDrawable(new BitmapDrawable(fieldBg));
			
			if (homeShirt == null || awayShirt == null) {
				setupShirts();
			}
			
			CalcioMatchTeam homeTeam = match.homeTeamData;
			// A team whose formation is null gets no rows, while the other team is still drawn.
			if (homeTeam.formation != null) {
				setupTeamFormation(homeTeam, false);
			}
			
			CalcioMatchTeam awayTeam = match.awayTeamData;
			if (awayTeam.formation != null) {
				setupTeamFormation(awayTeam, true);
			}
		}
	}
	
	/**
	 * The bitmap is stored as a Base64 PNG string in the private "images" preferences. commit
	 * writes synchronously, on the calling thread.
	 */
	public void saveBg(Bitmap bitmap, int width, int height) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArrayImage = baos.toByteArray();
		
		String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
		Log.d("Image Log:", "IMAGE: " + encodedImage.length());
		SharedPreferences prefs = getContext().getSharedPreferences("images", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(fieldBgUniqueId(width, height), encodedImage);
		editor.commit();
	}
	
	public void setMatch(CalcioMatch newMatch) {
		match = newMatch;
		awayShirt = homeShirt = null;
		
		refreshFormations(false);
	}
	
	public void setupShirts() {
		// Both shirts are 34dp square, converted to pixels for the current density.
		int size = (int) dipToPixels(getContext(), 34);
		ShirtUtils su = new ShirtUtils(getContext());
		
		homeShirt = su.createShirt(match.homeTeamData.shirtColor, false, size, null);
		awayShirt = su.createShirt(match.awayTeamData.shirtColor, true, size, null);
	}
	
	/**
	 * The formation string is given a leading row of one, so "4-4-2" becomes rows 1, 4, 4 and 2,
	 * using 11 players in array order. Home rows go top to bottom. Away rows and cells are
	 * inserted at index 0, so that team is mirrored: its single-player row ends up at the bottom
	 * and each row runs right to left.
	 */
	public void setupTeamFormation(final CalcioMatchTeam team, final boolean isAway) {
		String formationString = "1-" + team.formation;
		
		String[] numbers = formationString.split("-");
		CalcioMatchPlayer[] players = team.players;
		int playerIndex = 0;
		Context context = getContext();
		LayoutInflater li = LayoutInflater.from(context);
		
		for (int i = 0; i < numbers.length; i++) {
			int rowCount = Integer.valueOf(numbers[i]);
			LinearLayout row = new LinearLayout(context);
			
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// Zero-height spacers with weight 1 share the leftover height equally between rows.
			// The last row gets none, so spacers only separate rows.
			boolean addSpace = i < numbers.length - 1;
			View spacer = new View(context);
			
			spacer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
			
			if (isAway) {
				awayLayout.addView(row, 0);
				if (addSpace) {
					awayLayout.addView(spacer, 0);
				}
			}
			else {
				homeLayout.addView(row);
				if (addSpace) {
					homeLayout.addView(spacer);
				}
			}
			
			for (int j = 0; j < rowCount; j++) {
				// If the team has fewer players than the formation needs, the method stops here.
				// The rows already added stay, and the current row may be partly filled.
				if (players.length <= playerIndex) {
					return;
				}
				
				CalcioMatchPlayer matchPlayer = players[playerIndex++];
				View cell = li.inflate(R.layout.listitem_cell_formation, row, false);
				ImageView shirtImage = (ImageView) cell.findViewById(R.id.formation_shirt);
				shirtImage.setImageBitmap(isAway ? awayShirt : homeShirt);
				
				TextView tNumber = (TextView) cell.findViewById(R.id.formation_player_number);
				tNumber.setText(matchPlayer.player.number);
				
				tNumber = (TextView) cell.findViewById(R.id.formation_player_number);
				// ORing in 0xff000000 forces full opacity. Without shirt data, away numbers are
				// white and home numbers are black.
				tNumber.setTextColor(0xff000000 | (team.shirtColor != null ?  team.shirtColor.numberColor : (isAway ? Color.WHITE : Color.BLACK)));
				
				TextView tName = (TextView) cell.findViewById(R.id.formation_player_name);
				tName.setText(matchPlayer.player.name);
				
				// Tag del player
				View container = cell.findViewById(R.id.player_shirt_container);
				container.setOnClickListener(this);
				container.setTag(matchPlayer.player);
				
				if (isAway) {
					row.addView(cell, 0);
				}
				else {
					row.addView(cell);
				}
			}
		}
	}
}
