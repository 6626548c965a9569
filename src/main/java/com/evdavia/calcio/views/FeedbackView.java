/*
 * Form that sends a name, email and message as URL-encoded query parameters through
 * HttpRequest.loadAsync, and refuses an empty message first. While the request runs, the loader is
 * shown and the send button is disabled and relabelled; the reply handler or the catch block
 * restores both. Success means the reply body is exactly OK; an Exception in the reply or any
 * other body shows an error.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evdavia.calcio.R;
import com.evdavia.calcio.net.HttpRequest;
import com.evdavia.calcio.utils.ViewUtils;

import java.net.URLEncoder;

public class FeedbackView extends BaseLoadingView {

	/**
	 * The page that receives the feedback, with the app's name; name, email and message follow as
	 * query parameters.
	 */
	public static String k_FeedbackURL = "http://feedback.example/m/wrt/feedback/send.php?app=tuttoilcalcio";

	public FeedbackView(Context ctx) {
		super(ctx);
	}

	@Override
	public void reload() {}

	@Override
	public void retryButtonClicked() {}

	@Override
	public void startLoading() {
		// Nothing is fetched on attach, so starting to load only clears the spinner.
		hideLoader();
	}

	@Override
	public View buildContentView(Context ctx) {
		
		View v = LayoutInflater.from(ctx).inflate(R.layout.feedback, null);
		
		v.findViewById(R.id.feedback_button).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// These lookups run on this FeedbackView, which finds the fields because the form
				// was added under its content container in the constructor.
				String name = ((EditText)findViewById(R.id.feedback_namefield)).getText().toString();
				String mail = ((EditText)findViewById(R.id.feedback_emailfield)).getText().toString();
				String message = ((EditText)findViewById(R.id.feedback_messagefield)).getText().toString();
				
				// Only the message is required; an empty name or email is sent as an empty
				// parameter.
				if (message.length() == 0) {
					ViewUtils.showInfo(getContext(), R.string.feedback_subtitle, R.string.feedback_message_empty);
				} else {
				
					try {
						
						showLoader();
						
						Button b = ((Button)findViewById(R.id.feedback_button));
						b.setEnabled(false);
						b.setText(R.string.feedback_sending);
						
						HttpRequest r = new HttpRequest();
						// URLEncoder.encode declares UnsupportedEncodingException, which the catch
						// below handles like any other failure to start the request.
						r.loadAsync(k_FeedbackURL
								+"&name="+URLEncoder.encode(name,"UTF-8")
								+"&email="+URLEncoder.encode(mail,"UTF-8") 
								+"&message="+URLEncoder.encode(message,"UTF-8")
								, new Handler() {

							// The Handler is created inside onClick on the UI thread, so this runs
							// on that thread and may touch the views.
							@Override
							public void handleMessage(Message msg) {
								
								super.handleMessage(msg);
								
								hideLoader();
								((Button)findViewById(R.id.feedback_button)).setEnabled(true);
								((Button)findViewById(R.id.feedback_button)).setText(R.string.feedback_send);
								
								if (msg.obj instanceof Exception) {
									ViewUtils.showError(getContext(), R.string.feedback_error);
								} else {
									String response = new String((byte[])msg.obj);
									
									// compareTo returning 0 means an exact match, so a body such
									// as OK followed by a newline counts as an error.
									if (response.compareTo("OK") == 0) {
										ViewUtils.showInfo(getContext(), R.string.feedback_subtitle, R.string.feedback_sent);
									} else {
										ViewUtils.showError(getContext(), R.string.feedback_error);
									}
								}
							}});
					} catch (Exception e) {
						((Button)findViewById(R.id.feedback_button)).setEnabled(true);
						// Undoes the sending state set before the request, so the user can try
						// again.
						hideLoader();
						((Button)findViewById(R.id.feedback_button)).setText(R.string.feedback_send);
						ViewUtils.showError(getContext(), R.string.feedback_error);
					}
				}
			}});
		
		return v;
	}
	
}
