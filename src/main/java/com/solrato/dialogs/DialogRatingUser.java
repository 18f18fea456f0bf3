/*
 * Lets the user rate another player with a RatingBar. The bar opens at the last rating stored in
 * the "rating" preference file. Changing the value stores it, sends it for the player passed as
 * otherid, and closes the dialog. When the server confirms, the rating it returns is passed back
 * to the FragmentPlayerScreen that opened the dialog.
 */
package com.solrato.dialogs;

import com.solrato.apputils.CommonUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.R;
import com.solrato.adapter.itemproperty.SendRating;
import com.solrato.apputils.IConstant;
import com.solrato.drawerfragments.FragmentPlayerScreen;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;

import java.util.HashMap;

public class DialogRatingUser extends Dialog implements ILoadListener,IConstant{
	
	private View v = null;
	/**
	 * defaultRating is never assigned, so it keeps Java's default of 0.0f and serves as the
	 * starting value when nothing has been stored yet.
	 */
	private float rating_user,defaultRating;
	private SharedPreferences sharedPreferencesRatingUser;
	private RatingBar ratingBar;
	/**
	 * This fragment receives the confirmed rating in afterLoadComplete, so the callback depends on
	 * it.
	 */
	private final FragmentPlayerScreen fragment;
	private SendRating sendRating;
	
	public DialogRatingUser(FragmentPlayerScreen fragmentPlayerScreen,Context context,String otherid) {
		super(context);
		
		this.fragment = fragmentPlayerScreen;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_rating);
		
		sharedPreferencesRatingUser = SolraTo.getActivityInstance().getSharedPreferences("rating", Context.MODE_PRIVATE);
		
		v = getWindow().getDecorView();
		v.setBackgroundResource(android.R.color.transparent);
		getWindow().setWindowAnimations(R.style.DialogAnimation);
		
		ratingBar = (RatingBar)findViewById(R.id.ratingDoctor);
		// The stored rating is applied before the change listener is attached, so restoring it
		// does not trigger a request.
		ratingBar.setRating(sharedPreferencesRatingUser.getFloat("rating",defaultRating));
		
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				
				// The value is read back from the bar rather than from the rating argument; both
				// refer to the same widget here.
				rating_user = ratingBar.getRating();
				
				if(CheckNetworkState.isNetworkAvailable(getContext())){
					
					JsonUtils jsonUtils = new JsonUtils();
					// The new rating is saved locally before the request is sent, so the next
					// opening shows it even if the server never confirms.
					sharedPreferencesRatingUser.edit().putFloat("rating",rating_user).commit();
					
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("data",jsonUtils.toRatingUser(rating_user, otherid));
					
					MyLoader loader = new MyLoader(getContext());
					loader.setOnLoadListener(DialogRatingUser.this);
					loader.setRequestType(MyLoader.RequestType.RATING);
					loader.startLoading(CommonUtils.URL_JSON, param);
					
				}else{
					Toast.makeText(getContext(), "get net connection first", Toast.LENGTH_SHORT).show();
				}
			    // The dialog closes after any change, online or not, and the request's result
			    // still arrives later through afterLoadComplete.
			    dismiss();
			}
		});

	}

	@Override
	public void beforeLoading() {	
	}

	@Override
	public void afterLoadComplete(ResponseParser response) {
		if (response != null) {
			if (response.getResponseCode() != -1) {

				switch (response.getResponseCode()) {

				case IResponseCode.RESPONSE_SUCCESS:
					
					// On success the response payload must be a SendRating; the rating shown on
					// the fragment is the one the server returns, not the value chosen locally.
					sendRating = (SendRating)response.getResponse();
					
					fragment.setRating(sendRating.getUserRating());
					
					Toast.makeText(getContext(), "Successfully Rated", Toast.LENGTH_SHORT).show();
				
					break;
				}
			}
		}	
	}

}
