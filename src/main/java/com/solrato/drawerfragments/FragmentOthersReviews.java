/*
 * Shows the reviews other users wrote about a player, and lets the current user post or edit their
 * own review of that player. onCreateView reads the MapListing from the arguments and picks
 * between the writing form and a read-only card of the user's existing review. It then starts an
 * ANOTHER_REVIEWS request, whose reply afterLoadComplete puts into the list. Posting goes through
 * jsonSendReviews with its own listener, which passes the new review count to the parent
 * FragmentPlayerScreen and switches the screen to the read-only card. The pen and cancel buttons
 * toggle between the two layouts, with the stored review of the listing as the source for the
 * card.
 */
package com.solrato.drawerfragments;

import com.solrato.apputils.CommonUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.adapter.AdapterOthersPlayerReviews;
import com.solrato.adapter.itemproperty.AllOthersReviews;
import com.solrato.adapter.itemproperty.MapListing;
import com.solrato.adapter.itemproperty.SendsReviews;
import com.solrato.apputils.DateCalculator;
import com.solrato.apputils.IConstant;
import com.solrato.itemproperty.Review;
import com.solrato.nav.RoundedImageView;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class FragmentOthersReviews extends Fragment implements
		ILoadListener, IConstant, View.OnClickListener,View.OnFocusChangeListener {

	private ListView list_all_reviews;
	private ArrayList<AllOthersReviews> result;
	private TextView btn_post_reviews;
	private EditText writeReviews;
	private ImageView backButton;
	private RoundedImageView img_profile;
	private RoundedImageView img_profile_user_reviews;
	private String otherId;
	private TextView text_no_reviews,txt_time_reviews,txt_name_user,txt_reviews_user;
	private MapListing listing;
	/**
	 * Parent player screen whose review count is set after a successful post; the no-argument
	 * constructor leaves it null.
	 */
	private final FragmentPlayerScreen fragment;
	private LinearLayout layout_fill_reviews,layout_editable_reviews;
	private ImageView editable_pen;
	private TextView btn_cancel_reviews;
	
	

	public FragmentOthersReviews(FragmentPlayerScreen fragmentPlayerScreen) {
		this.fragment = fragmentPlayerScreen;
	}

	public FragmentOthersReviews() {
		this(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.reviews_others_user, null);

		Bundle extras = getArguments();

		// Without arguments no view is created.
		if (extras == null) {
			return null;
		} else {

			if (extras != null && extras.size() > 0) {
				// The listing comes from the "map_listing" parcelable; its map id is the player id
				// used both to fetch and to send reviews.
				listing = extras.getParcelable("map_listing");
				otherId = listing.getMapId();
			}
		}
		// Hides a loader that may still be visible; any failure there is ignored.
		try {
			((MainActivity) SolraTo.getActivityInstance())
					.setLoaderVisiblity(View.INVISIBLE);
		} catch (Exception e) {
		}
		list_all_reviews = (ListView) rootView
				.findViewById(R.id.list_all_reviews);
		btn_post_reviews = (TextView) rootView.findViewById(R.id.btn_post_reviews);
		btn_cancel_reviews = (TextView) rootView.findViewById(R.id.btn_cancel_reviews);
		img_profile = (RoundedImageView) rootView.findViewById(R.id.img_profile);
		img_profile_user_reviews = (RoundedImageView) rootView.findViewById(R.id.img_profile_user_reviews);
		txt_time_reviews = (TextView) rootView.findViewById(R.id.txt_time_reviews);
		text_no_reviews = (TextView) rootView.findViewById(R.id.text_no_reviews);
		txt_name_user = (TextView) rootView.findViewById(R.id.txt_name_user);
		txt_reviews_user = (TextView) rootView.findViewById(R.id.txt_reviews_user);
		backButton = (ImageView) rootView.findViewById(R.id.backButton);
		editable_pen = (ImageView) rootView.findViewById(R.id.editable_pen);
		layout_fill_reviews = (LinearLayout) rootView.findViewById(R.id.layout_fill_reviews);
		layout_editable_reviews = (LinearLayout) rootView.findViewById(R.id.layout_editable_reviews);
		writeReviews = (EditText) rootView.findViewById(R.id.edt_write_reviews);
		// The focus listener moves the cursor to the end of the text.
		writeReviews.setOnFocusChangeListener(this);
		
		// With no review from this user, the form is shown with the user's own avatar and the
		// no-reviews text. Otherwise the read-only card is filled with the stored review, which is
		// also preloaded into the edit box.
		if(listing.getReview()==null){
			layout_editable_reviews.setVisibility(View.GONE);
			layout_fill_reviews.setVisibility(View.VISIBLE);
			SolraTo.getLoader(SolraTo.getActivityInstance()).startLazyLoading(SolraTo.getUserInfo().getUserProfile().getUserImage(), img_profile);
			text_no_reviews.setVisibility(View.VISIBLE);	
		}else{
			text_no_reviews.setVisibility(View.INVISIBLE);
			layout_editable_reviews.setVisibility(View.VISIBLE);
			layout_fill_reviews.setVisibility(View.GONE);
			txt_name_user.setText(SolraTo.getUserInfo().getUserProfile().getFname()+" "+SolraTo.getUserInfo().getUserProfile().getLname());
			txt_reviews_user.setText(listing.getReview().getUserReview());
			writeReviews.setText(listing.getReview().getUserReview());
			SolraTo.getLoader(SolraTo.getActivityInstance()).startLazyLoading(SolraTo.getUserInfo().getUserProfile().getUserImage(), img_profile_user_reviews);
			Calendar reviewTime = Calendar.getInstance();
			// Review time is stored in seconds; the L suffix makes the product a long, so
			// 1,500,000,000 s becomes 1,500,000,000,000 ms without int overflow.
			reviewTime.setTimeInMillis(listing.getReview().getSeconds()*1000L);
			txt_time_reviews.setText(DateCalculator.getElapsedDaysText(reviewTime, Calendar.getInstance()));
		}
		

		btn_post_reviews.setOnClickListener(this);
		btn_cancel_reviews.setOnClickListener(this);
		backButton.setOnClickListener(this);
		editable_pen.setOnClickListener(this);

		jsonClick();

		// Drawer sliding is turned off while this screen is built.
		SolraTo.getDrawerInstance(SolraTo.getActivityInstance())
				.setSlidingEnabled(false);
		
		return rootView;
	}

	@Override
	public void beforeLoading() {
		try {
			((MainActivity) SolraTo.getActivityInstance())
					.setLoaderVisiblity(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	@Override
	public void afterLoadComplete(ResponseParser response) {
		try {
			((MainActivity) SolraTo.getActivityInstance())
					.setLoaderVisiblity(View.INVISIBLE);
		} catch (Exception e) {
		}

		if (response != null && response.getResponseCode() != -1) {
			switch (response.getResponseCode()) {

			case IResponseCode.RESPONSE_SUCCESS:

				text_no_reviews.setVisibility(View.GONE);
				list_all_reviews.setVisibility(View.VISIBLE);
				// The field is replaced by the parsed list; an empty list shows the list view with
				// no adapter set.
				result = ((ArrayList<AllOthersReviews>) response.getResponse());

				if (result != null && result != null && result.size() > 0) {

					// A new adapter is built for each successful response.
					AdapterOthersPlayerReviews adapter = new AdapterOthersPlayerReviews(
							SolraTo.getActivityInstance(), result);
					list_all_reviews.setAdapter(adapter);
				}

				break;

			case IResponseCode.RESPONSE_DATABASE_NOT_FOUND:
				list_all_reviews.setVisibility(View.GONE);
				text_no_reviews.setVisibility(View.VISIBLE);
				break;
			case IResponseCode.RESPONSE_SESSION: // Session Expire
				Toast.makeText(SolraTo.getActivityInstance(),
						"Session Expire Login Again", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
		}
	}

	public void jsonClick() {
		if (CheckNetworkState.isNetworkAvailable(SolraTo
				.getActivityInstance())) { // checks network state
			JsonUtils jsonUtils = new JsonUtils();
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("data", jsonUtils.toAnotherPlayerReviews(otherId));
			MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
			loader.setOnLoadListener(this);
			loader.setRequestType(MyLoader.RequestType.ANOTHER_REVIEWS);
			loader.startLoading(CommonUtils.URL_JSON, param);

		} else {
			Toast.makeText(SolraTo.getActivityInstance(),
					"Check your internet settings", Toast.LENGTH_SHORT).show();
		}
	}

	public void jsonSendReviews() {
		if (CheckNetworkState.isNetworkAvailable(SolraTo
				.getActivityInstance())) { // checks network state
			JsonUtils jsonUtils = new JsonUtils();
			// The text is read once and captured, so the review stored on success is exactly the
			// text that was sent, even if the box changes meanwhile.
			final String reviews = writeReviews.getText().toString();
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("data", jsonUtils.toSendReviews(reviews, otherId));
			MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
			loader.setOnLoadListener(new ILoadListener() {

				// No loader is shown while a review is being sent.
				@Override
				public void beforeLoading() {
					
				}

				@Override
				public void afterLoadComplete(ResponseParser response) {
					if (response != null && response.getResponseCode() != -1) {
						switch (response.getResponseCode()) {

						case IResponseCode.RESPONSE_SUCCESS:

							// On success the reply is read as SendsReviews, and its count goes to
							// the parent screen.
							SendsReviews sendReviews = ((SendsReviews) response.getResponse());
							
							fragment.setCount(sendReviews.getReviewsCount());
							((MainActivity) SolraTo.getActivityInstance()).keyBoardHide(btn_post_reviews);
									
							layout_fill_reviews.setVisibility(View.GONE);
							text_no_reviews.setVisibility(View.INVISIBLE);
							// The current time in seconds, the same unit as the review's seconds,
							// which the display multiplies by 1000.
							long time = System.currentTimeMillis()/1000;
							Review review = new Review();
							review.setUserReview(reviews);
							review.setSeconds(time);
							// Storing the review on the listing lets cancel and later views show
							// it without another request.
							listing.setReview(review);
							txt_reviews_user.setText(reviews);
							// A fixed label is used here instead of the elapsed-time text computed
							// elsewhere.
							txt_time_reviews.setText("few seconds ago");
							txt_name_user.setText(SolraTo.getUserInfo().getUserProfile().getFname()+" "+SolraTo.getUserInfo().getUserProfile().getLname());
							SolraTo.getLoader(SolraTo.getActivityInstance()).startLazyLoading(SolraTo.getUserInfo().getUserProfile().getUserImage(), img_profile_user_reviews);
							layout_editable_reviews.setVisibility(View.VISIBLE);
							break;
						case IResponseCode.RESPONSE_SESSION: // Session Expire
							Toast.makeText(SolraTo.getActivityInstance(),
									"Session Expire Login Again", Toast.LENGTH_SHORT)
									.show();
							break;
							default:
								break;
						}
					}
				}
			});
			loader.setRequestType(MyLoader.RequestType.SEND_REVIEWS);
			loader.startLoading(CommonUtils.URL_JSON, param);

		} else {
			Toast.makeText(SolraTo.getActivityInstance(),
					"Check your internet settings", Toast.LENGTH_SHORT).show();
		}

	}
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backButton:
			SolraTo.getActivityInstance().onBackPressed();
			break;
		case R.id.btn_post_reviews:
			// Empty text only shows a toast and sends nothing.
			if (writeReviews != null && writeReviews.length() > 0) {
				jsonSendReviews();
			} else {
				Toast.makeText(SolraTo.getActivityInstance(), "Fill First",
						Toast.LENGTH_SHORT).show();
			}
			break;
			
		// Cancel discards any edits and rebuilds the read-only card from the listing's stored
		// review, so that review must already be set.
		case R.id.btn_cancel_reviews:
			((MainActivity) SolraTo.getActivityInstance()).keyBoardHide(btn_cancel_reviews);
			text_no_reviews.setVisibility(View.INVISIBLE);
			layout_editable_reviews.setVisibility(View.VISIBLE);
			layout_fill_reviews.setVisibility(View.GONE);
			txt_name_user.setText(SolraTo.getUserInfo().getUserProfile().getFname()+" "+SolraTo.getUserInfo().getUserProfile().getLname());
			txt_reviews_user.setText(listing.getReview().getUserReview());
			writeReviews.setText(listing.getReview().getUserReview());
			SolraTo.getLoader(SolraTo.getActivityInstance()).startLazyLoading(SolraTo.getUserInfo().getUserProfile().getUserImage(), img_profile_user_reviews);
			Calendar reviewTime = Calendar.getInstance();
			reviewTime.setTimeInMillis(listing.getReview().getSeconds()*1000L);
			txt_time_reviews.setText(DateCalculator.getElapsedDaysText(reviewTime, Calendar.getInstance()));
			break;
			
		// The pen switches to the form, shows cancel, focuses the edit box and asks for the soft
		// keyboard.
		case R.id.editable_pen:
			layout_editable_reviews.setVisibility(View.GONE);
			layout_fill_reviews.setVisibility(View.VISIBLE);
			btn_cancel_reviews.setVisibility(View.VISIBLE);
			
			writeReviews.setFocusable(true);
			writeReviews.setFocusableInTouchMode(true);
			writeReviews.requestFocus();
			InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(writeReviews, InputMethodManager.SHOW_IMPLICIT);
			SolraTo.getLoader(SolraTo.getActivityInstance()).startLazyLoading(SolraTo.getUserInfo().getUserProfile().getUserImage(), img_profile);
			break;
		}
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		// The length is taken when focus changes. The selection is posted so it applies after the
		// edit box finishes handling focus, and any failure there is ignored.
		final int length = writeReviews.getText().toString().length();
		if (hasFocus) {
			writeReviews.post(new Runnable() {
			    public void run() {
			        try {
			        	writeReviews.setSelection(length);
			        } catch(Exception err) {

			        }
			    }
			});
		}
		
		
	}
}
