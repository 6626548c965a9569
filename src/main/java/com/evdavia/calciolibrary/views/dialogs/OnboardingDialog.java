/*
 * Wraps a non-cancelable AlertDialog that shows a single onboarding page inside the shared base
 * dialog frame. The constructor only builds and configures the dialog. The String overload of bind
 * shows it first and then fills in the header, body, icon and buttons. The int overload resolves
 * string resources and delegates to it. dismiss and getAlertDialog give callers control of the
 * same dialog instance.
 */
package com.evdavia.calciolibrary.views.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.utils.ViewUtils;
import com.evdavia.calciolibrary.utils.ui.DialogUtils;

public class OnboardingDialog {
	
	AlertDialog dialog;

	public OnboardingDialog(Context c) {
		View view = LayoutInflater.from(c).inflate(R.layout.base_dialog_view, null);
		ViewGroup contentView = (ViewGroup) view.findViewById(R.id.dialog_content);
		contentView.addView(LayoutInflater.from(c).inflate(R.layout.onboarding_page, null));

		dialog = DialogUtils.build(c);
		dialog.setView(view);
		dialog.setCancelable(false);
	}

	private void show(){ dialog.show(); }

	public void bind(Context c, int icon, int header, int body, int positiveLabel, int negativeLabel,
					 View.OnClickListener positiveOnClick){
		Resources res = c.getResources();
		// Every id must point to an existing string, since each one is resolved before the String
		// overload runs.
		bind(c, icon, res.getString(header), res.getString(body), res.getString(positiveLabel), res.getString(negativeLabel), positiveOnClick);
	}

	public void dismiss(){ dialog.dismiss(); }

	public AlertDialog getAlertDialog(){ return dialog; }

	public void bind(final Context c, final int icon, String header, String body, String positiveLabel, String negativeLabel,
					 View.OnClickListener positiveOnClick) {
		// The dialog must be shown first, because AlertDialog.findViewById finds nothing until
		// show has created the dialog's content.
		show();
		AlertDialog dialog = this.dialog;

		((TextView) dialog.findViewById(R.id.dialog_header)).setText(header);
		dialog.findViewById(R.id.dialog_header).setVisibility(View.VISIBLE);
		((TextView) dialog.findViewById(R.id.page_body)).setText(body);
		// Runs after setText, so it formats the final body text.
		ViewUtils.formatPrivacyText((TextView) dialog.findViewById(R.id.page_body));

		ImageView iconView = (ImageView) dialog.findViewById(R.id.page_icon);
		// An icon id of 0 or below hides the image.
		iconView.setVisibility(icon > 0 ? View.VISIBLE : View.GONE);
		if (icon > 0) iconView.setImageResource(icon);

		// Only the positive button receives a listener here.
		DialogUtils.setPositiveNegativeButtons(c, dialog, positiveLabel, negativeLabel, positiveOnClick);

		DialogUtils.finalizeAndShow(c, dialog);
	}
}
