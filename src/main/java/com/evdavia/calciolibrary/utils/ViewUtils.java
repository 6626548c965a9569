/*
 * Static helpers for alert dialogs, text formatting and theme lookups. All showError and showInfo
 * overloads lead to showDialog, which adds a dismiss-only button when none is given and swallows
 * any exception from showing. The other helpers build player initials, localize matchday names,
 * turn HTML links in a TextView into in-app navigation, and read a color from a theme attribute.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioMatchDay;

public class ViewUtils {

    private static final String TAG = "ViewUtils";

    public static void showError(Context ctx, int messageId) {
        showError(ctx, messageId, null);
    }

    public static void showError(Context ctx, int messageId, DialogInterface.OnClickListener ok) {
        String message = ctx.getResources().getString(messageId);
        showError(ctx, message, ok);
    }

    public static void showError(Context ctx, String message) {
        showError(ctx, message, null);
    }

    public static void showDialog(Context ctx, int icon, String title, String message, DialogInterface.OnClickListener ok) {
        // A null listener is replaced by one that only dismisses, so the OK button always closes
        // the dialog.
        if (ok == null) ok = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        // Any exception while building or showing the dialog is printed and swallowed, so callers
        // never see a failure.
        try {
            ViewFactory.alertDialogBuilder(ctx)
                    .setIcon(icon)
                    .setTitle(title)
                    .setMessage(message)
                    .setNeutralButton(android.R.string.ok, ok)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showError(Context ctx, String message, DialogInterface.OnClickListener ok) {
        // A null message falls back to the generic error string. The title is always the fixed
        // text "Errore", not a string resource.
        if (message == null) message = ctx.getResources().getString(R.string.error_generic);
        showDialog(ctx, android.R.drawable.ic_dialog_alert, "Errore", message, ok);
    }

    public static void showInfo(Context ctx, int titleId, int messageId) {
        Resources res = ctx.getResources();
        showInfo(ctx, res.getString(titleId), res.getString(messageId));
    }

    public static void showInfo(Context ctx, String title, String message) {
        showDialog(ctx, android.R.drawable.ic_dialog_info, title, message, null);
    }

    public static String playerInitials(String name) {
        // Takes the first letter of each of the first two non-empty words and upper-cases them. "
        // mario  rossi jr" splits into "", "", "mario", "", "rossi", "jr" and gives "MR". A single
        // word gives one letter, and an empty name gives "".
        String[] splitted = name.split(" ");
        String initials = "";
        int k = 0;
        for (int i=0; i<splitted.length; i++) {
            if (splitted[i].length()>0) {
                k++;
                initials = initials + splitted[i].substring(0, 1);
                if (k == 2) break;
            }
        }
        return initials.toUpperCase();
    }

    public static String formatMatchdayName(Context ctx, CalcioMatchDay matchday) {
        return formatMatchdayName(ctx, matchday.name);
    }

    public static String formatMatchdayName(Context ctx, String matchdayName) {
        if (matchdayName == null) return "";

        // Both replacements run on every name, but only names without the {matchday} placeholder
        // go on to LocaleUtils. For example, "{matchday} 5" becomes the local label followed by 5
        // and is not localized further.
        boolean shouldLocalize = (matchdayName.indexOf("{matchday}") == -1);
        String matchdayLabel = ctx.getResources().getString(R.string.matchday);
        String name = matchdayName.replace("{matchday}", matchdayLabel).replace("giornata", matchdayLabel);

        if (shouldLocalize) name = LocaleUtils.localizeMatchdayName(ctx, name);

        return name;
    }

    public static void formatPrivacyText(TextView textView) {
        // Newlines become <br/> before parsing because fromHtml treats plain line breaks as
        // whitespace.
        Spanned text = Html.fromHtml(textView.getText().toString().replace("\n", "<br/>"));
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
        // All spans in the whole text are found.
        for (final URLSpan span : strBuilder.getSpans(0, strBuilder.length(), URLSpan.class)) {
            System.out.println("SPAN: " + span.getURL());
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            ClickableSpan clickable = new UserManager.URLClickableSpan(span.getURL()) {
                @Override
                public void onClick(View view) {
                    if (this.text != null) {
                        if (this.text.compareTo("privacy") == 0) {
                            NavigationUtils.showPrivacy(view.getContext());
                        } else if (this.text.compareTo("terms") == 0) {
                            NavigationUtils.showTermsAndConditions(view.getContext());
                        } else if (this.text.compareTo("schedine_terms") == 0) {
                            NavigationUtils.showSchedineTermsAndConditions(view.getContext());
                        }
                    }
                }
            };
            // The range and flags were read before the old span is removed, because they cannot be
            // read from it afterwards.
            strBuilder.setSpan(clickable, start, end, flags);
            strBuilder.removeSpan(span);
        }
        textView.setText(strBuilder);
        textView.setLinksClickable(true);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static int getColor(Context context, int id) {
        // id is an attribute resolved against the context's theme. 0 is returned when the
        // attribute holds no color, and the TypedArray is recycled after the read.
        TypedArray ta = context.obtainStyledAttributes(new int[]{id});
        int color = ta.getColor(0, 0);
        ta.recycle();
        return color;
    }
}
