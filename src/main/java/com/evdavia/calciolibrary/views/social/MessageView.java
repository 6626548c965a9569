/*
 * Builds a vertical message block from the message_view layout: an info icon, a text taken from a
 * string resource, and an optional action button that reports clicks to an IMessageViewHandler.
 */
package com.evdavia.calciolibrary.views.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.views.base.IMessageViewHandler;

public class MessageView extends LinearLayout {
	
    IMessageViewHandler handler = null;

	public MessageView(Context ctx, int messageResourceId, int actionResourceId, 
			IMessageViewHandler actionHandler) {
		super(ctx);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		handler = actionHandler;
		
		LayoutInflater.from(ctx).inflate(R.layout.message_view, this, true);
		ImageView imageView = findViewById(R.id.message_icon);
		imageView.setBackgroundResource(android.R.drawable.ic_menu_info_details);
		TextView textView = findViewById(R.id.message_text);
		textView.setText(messageResourceId);
		Button button = findViewById(R.id.message_button);
		
		// Without a handler the button is hidden and actionResourceId is not used. With one, each
		// click calls messageButtonClicked on the handler stored in the field.
		if (actionHandler != null) {
			button.setText(actionResourceId);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					handler.messageButtonClicked();
				}
			});
		} else
			button.setVisibility(GONE);
	}
}
