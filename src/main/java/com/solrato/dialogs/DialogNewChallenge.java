package com.solrato.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solrato.R;

/**
 * Shows a message, such as the text of a challenge push, until OK is pressed. One dialog is kept
 * and reused: messageChallenge changes its text whether it is showing or not.
 */
public class DialogNewChallenge extends Dialog implements View.OnClickListener {

	private View v = null;
	private TextView txt_message;

	public DialogNewChallenge(Context context) {
		super(context);

		// Must come before setContentView: a window feature requested after the content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_new_challenge);

		v = getWindow().getDecorView();
		// Clears the window's own background so only the layout shows around the message.
		v.setBackgroundResource(android.R.color.transparent);

		txt_message = (TextView) findViewById(R.id.txt_message);
		findViewById(R.id.btn_ok_message).setOnClickListener(this);
	}

	public void messageChallenge(String message) {
		txt_message.setText(message);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
