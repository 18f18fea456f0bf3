/*
 * Shows the image at the given URL in a borderless dialog, loaded through the app's lazy loader.
 * The dialog closes when the image or the area outside it is tapped.
 */
package com.solrato.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.solrato.SolraTo;
import com.solrato.R;

public class DialogShowImage extends Dialog implements View.OnClickListener{
	private View v = null;
	private ImageView imageView;

	public DialogShowImage(Context context,String url){
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_image);

		v = getWindow().getDecorView();
		v.setBackgroundResource(android.R.color.transparent);

		imageView = (ImageView)findViewById(R.id.profile_pic);

		// The image is fetched asynchronously, so it appears once the load completes rather than
		// when the dialog first opens.
		SolraTo.getLoader(context).startLazyLoading(url, imageView);

		// Together with the click listener below, this lets a tap either outside the dialog or on
		// the image close it.
		setCanceledOnTouchOutside(true);

		imageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){

		case R.id.profile_pic:
			dismiss();
			break;
		}

	}


}
