/*
 * Shows another player's profile built from a MapListing passed in the arguments under
 * "map_listing", together with the "Distance" and "Radius" doubles. onCreateView binds the views
 * and fills in age, challenge counts, rating, played games, picture and review count, then wires
 * the click handlers. onClick passes the listing on to the challenge, chat and reviews fragments,
 * or opens the rating and picture dialogs. The challenge bundle also carries the distance, the
 * radius and the rating last shown through setRating. The rating dialog and the reviews fragment
 * are given this fragment instance.
 */
package com.solrato.drawerfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.adapter.itemproperty.GameIdUser;
import com.solrato.adapter.itemproperty.MapListing;
import com.solrato.dialogs.DialogChat;
import com.solrato.dialogs.DialogRatingUser;
import com.solrato.dialogs.DialogShowImage;
import com.solrato.nav.RoundedImageView;
import com.selravo.coder.lazy.loader.lib.LoaderImageAsThumbnail;

import java.util.ArrayList;
import java.util.Calendar;

public class FragmentPlayerScreen extends Fragment implements View.OnClickListener {

	private TextView btn_challenge;
	private TextView btn_chat;
	private TextView btn_rate_me;
	private TextView btn_review_count;

	private TextView player_name;
	private TextView player_age;
	private TextView player_challeng_by_others;
	private TextView player_challeng_accepted;
	private TextView player_challeng_others;

	private LinearLayout playing_pool;
	private LinearLayout playing_golf;
	private LinearLayout playing_darts;
	private LinearLayout playing_ping_pong;
	private LinearLayout layout_played;

	private RatingBar ratingPlayer;
	private RoundedImageView roundedImageView;
	private LoaderImageAsThumbnail imageAsThumbnail;
	private LinearLayout reviews_btn;
	private ImageView backButton;

	private MapListing listing;
	private String otherId;
	private float ratingUser;

	/**
	 * Only forwarded to FragmentChallengePlayer; they stay null unless the arguments bundle has
	 * entries.
	 */
	private Double spinnerDistance;
	private Double spinnerRadius;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.player_challenge, null);
		Bundle extras = getArguments();

		// With no arguments the method returns null and no view is shown. Distance, radius and
		// listing are read only when the bundle holds at least one entry, and getDouble gives 0.0
		// for a missing key.
		if (extras != null) {
			if (extras != null) {
				if (extras.size() > 0) {
					spinnerDistance = Double.valueOf(extras
							.getDouble("Distance"));
					spinnerRadius = Double
							.valueOf(extras.getDouble("Radius"));

					listing = extras.getParcelable("map_listing");
				}
			}

			((MainActivity) SolraTo.getActivityInstance())
					.setLoaderVisiblity(View.INVISIBLE);

			reviews_btn = (LinearLayout) rootView
					.findViewById(R.id.reviews_btn);
			playing_ping_pong = (LinearLayout) rootView
					.findViewById(R.id.playing_ping_pong);
			playing_darts = (LinearLayout) rootView
					.findViewById(R.id.playing_darts);
			playing_golf = (LinearLayout) rootView
					.findViewById(R.id.playing_golf);
			playing_pool = (LinearLayout) rootView
					.findViewById(R.id.playing_pool);

			btn_review_count = (TextView) rootView
					.findViewById(R.id.btn_review_count);
			btn_challenge = (TextView) rootView
					.findViewById(R.id.btn_challenge);
			btn_chat = (TextView) rootView.findViewById(R.id.btn_chat);
			btn_rate_me = (TextView) rootView.findViewById(R.id.btn_rate_me);

			player_name = (TextView) rootView.findViewById(R.id.player_name);
			player_age = (TextView) rootView.findViewById(R.id.player_age);

			backButton = (ImageView) rootView.findViewById(R.id.backButton);

			imageAsThumbnail = new LoaderImageAsThumbnail(
					SolraTo.getActivityInstance());
			roundedImageView = (RoundedImageView) rootView
					.findViewById(R.id.img_profile_pic_player_challenge);

			layout_played = (LinearLayout) rootView
					.findViewById(R.id.layout_played);
			ratingPlayer = (RatingBar) rootView
					.findViewById(R.id.ratingPlayerWhite);

			((MainActivity) SolraTo.getActivityInstance())
					.setLoaderVisiblity(View.INVISIBLE);

			player_challeng_by_others = (TextView) rootView
					.findViewById(R.id.player_challeng_by_others);

			player_challeng_accepted = (TextView) rootView
					.findViewById(R.id.player_challeng_accepted);

			player_challeng_others = (TextView) rootView
					.findViewById(R.id.player_challeng_others);

			btn_challenge.setOnClickListener(this);
			btn_chat.setOnClickListener(this);
			btn_rate_me.setOnClickListener(this);
			reviews_btn.setOnClickListener(this);
			backButton.setOnClickListener(this);
			roundedImageView.setOnClickListener(this);

			// The birth date must be numeric "year-month-day". For example, "1990-07-15" gives
			// 1990, 7 and 15. Another format makes parseInt or the array index throw.
			String[] dateParts = listing.getMapDOB().split("-");
			int year = Integer.parseInt(dateParts[0]);
			int month = Integer.parseInt(dateParts[1]);
			int day = Integer.parseInt(dateParts[2]);

			player_age.setText(getAge(year, month, day));

			player_challeng_accepted.setText(listing
					.getMapChallengesaccepted());

			player_challeng_by_others.setText(listing
					.getMapChallengedbyothers());

			player_challeng_others
					.setText(listing.getMapChallengedOthers());

			setRating(listing.getRating());

			// Returning true consumes every touch, so the user cannot drag the displayed stars.
			ratingPlayer.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});

			otherId = listing.getMapId();

			ArrayList<GameIdUser> gameIdUsers = listing.getGameIdUsers();

			// Each game id of the listing reveals one row: 1 pool, 2 golf, 3 darts, 4 ping pong.
			// Other ids are ignored, duplicates just set the same row visible again, and a
			// non-numeric id throws NumberFormatException.
			for (int i = 0; i < gameIdUsers.size(); i++) {
				int id = Integer.parseInt(gameIdUsers.get(i).getGameId());

				switch (id) {
				case 1:
					playing_pool.setVisibility(View.VISIBLE);
					break;

				case 2:
					playing_golf.setVisibility(View.VISIBLE);
					break;

				case 3:
					playing_darts.setVisibility(View.VISIBLE);
					break;

				case 4:
					playing_ping_pong.setVisibility(View.VISIBLE);
					break;
				}
			}

			// A null or empty image URL falls back to the default profile drawable instead of lazy
			// loading.
			if (listing.getMapImage() != null
					&& listing.getMapImage().length() > 0)
				imageAsThumbnail.startLazyLoading(listing.getMapImage(),
						roundedImageView);
			else
				roundedImageView
						.setImageResource(R.drawable.player_defult_profile);

			player_name.setText(listing.getFullName());
			setCount(listing.getReviewCount());
			SolraTo
					.getDrawerInstance(SolraTo.getActivityInstance())
					.setSlidingEnabled(false);
			return rootView;
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_challenge: {
			// ratingUser is whatever setRating last stored, which is the listing's rating unless
			// setRating was called again later.
			Bundle bundle = new Bundle();
			bundle.putParcelable("map_listing", listing);
			bundle.putDouble("Distance", spinnerDistance);
			bundle.putFloat("Rating", ratingUser);
			bundle.putDouble("Radius", spinnerRadius);
			SolraTo.getFlowInstance().add(new FragmentChallengePlayer(),
					bundle, true);
		}
			break;

		case R.id.btn_rate_me: {
			// The dialog gets this fragment and the other player's id. layout_played is made
			// visible right after show(), without waiting for the dialog's outcome.
			DialogRatingUser dialogRatingUser = new DialogRatingUser(this,
					SolraTo.getActivityInstance(), otherId);
			dialogRatingUser.show();

			layout_played.setVisibility(View.VISIBLE);
		}
			break;

		case R.id.btn_chat: {
			Bundle bundle = new Bundle();
			bundle.putParcelable("map_listing", listing);
			SolraTo.getFlowInstance().add(new FragmentChat(), bundle, true);
		}
			break;

		case R.id.reviews_btn: {
			Bundle bundle = new Bundle();
			bundle.putParcelable("map_listing", listing);
			SolraTo.getFlowInstance().add(
					new FragmentOthersReviews(FragmentPlayerScreen.this),
					bundle, true);
			layout_played.setVisibility(View.VISIBLE);
		}

			break;
		case R.id.backButton:
			SolraTo.getActivityInstance().onBackPressed();
			break;
			
		case R.id.img_profile_pic_player_challenge:
			DialogShowImage dialogShowImage = new DialogShowImage(SolraTo.getActivityInstance(), listing.getMapImage());
			dialogShowImage.setCanceledOnTouchOutside(true);
			dialogShowImage.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the message in a DialogChat that a touch outside does not dismiss.
	 */
	public void chatPlayer(String message) {
		DialogChat dialogChat = new DialogChat(
				SolraTo.getActivityInstance(), message);
		dialogChat.setCanceledOnTouchOutside(false);
		dialogChat.show();
	}

	/**
	 * Counts completed years. The month and day comparison subtracts one if the birthday hasn't
	 * come yet this year. For example, a birth on 1990-07-15 checked on 2024-03-01 gives 34 - 1 = 33.
	 */
	private String getAge(int year, int month, int day) {
		// Both instances start at the current time; only year, month and day are compared, so the
		// time of day has no effect.
		Calendar dob = Calendar.getInstance();
		Calendar today = Calendar.getInstance();

		// Calendar months are zero-based
		dob.set(year, month - 1, day);

		int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

		if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
				&& today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}

		return String.valueOf(age);
	}

	/**
	 * Wraps the count in parentheses, for example "12" becomes "(12)", and colors the opening
	 * parenthesis, the count and the closing parenthesis white. indexOf(count) marks the first
	 * match of the count text. A null count turns into "(null)" in the text, but indexOf(null)
	 * throws NullPointerException.
	 */
	public void setCount(String count) {
		String openParen = "(";
		String closeParen = ")";

		String meassgeTxt = openParen + count + closeParen;

		Spannable sb = new SpannableString(meassgeTxt);

		sb.setSpan(new ForegroundColorSpan(SolraTo.getActivityInstance()
				.getResources().getColor(R.color.white)),
				meassgeTxt.indexOf(openParen), meassgeTxt.indexOf(openParen)
						+ openParen.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		sb.setSpan(new ForegroundColorSpan(SolraTo.getActivityInstance()
				.getResources().getColor(R.color.white)),
				meassgeTxt.indexOf(count), meassgeTxt.indexOf(count)
						+ count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		sb.setSpan(new ForegroundColorSpan(SolraTo.getActivityInstance()
				.getResources().getColor(R.color.white)),
				meassgeTxt.indexOf(closeParen), meassgeTxt.indexOf(closeParen)
						+ closeParen.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		btn_review_count.setText(sb);
	}

	/**
	 * Besides showing the stars, this stores the value that the challenge button forwards as
	 * "Rating".
	 */
	public void setRating(float rating) {
		ratingPlayer.setRating(rating);
		ratingPlayer.setClickable(false);
		ratingUser = rating;
	}

}
