/*
 * Vertical block with an info icon, a text and one optional button that reports presses to a
 * handler.
 */
package com.evdavia.calcio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdavia.calcio.R;

public class MessageView extends LinearLayout {

	IMessageViewHandler handler = null;
	
	/**
	 * message and buttonText are string resource ids, not literal text.
	 */
	public MessageView(Context ctx, int message, int buttonText, IMessageViewHandler handler) {
		super(ctx);
		
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		this.handler = handler;
		
		LayoutInflater.from(ctx).inflate(R.layout.message_view, this, true);
		((ImageView)findViewById(R.id.message_icon)).setBackgroundResource(android.R.drawable.ic_menu_info_details);
		((TextView)findViewById(R.id.message_text)).setText(message);
		
		Button b = (Button)findViewById(R.id.message_button);
		
		// With no handler, buttonText is ignored and the button is hidden, so the block shows only
		// the icon and the text.
		if (handler != null) {
			b.setText(buttonText);
			b.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MessageView.this.handler.messageButtonClicked();
				}
			});
		} else {
			b.setVisibility(View.GONE);
		}
	}
	
}
