/*
 * Runs the user's settings screen, where the name, date of birth, profile photo, game preferences
 * and a startup checkbox are edited, and the rating and review count are shown. onCreateView reads
 * three SharedPreferences stores ("gameid", "login", "startup"), binds the views, fills them from
 * saved values and the shared game list, and asks the server for the rating. Edits update the
 * fields match_date and game_id, and the save button sends the name, date and games in a SETTING
 * request whose reply reaches afterLoadComplete. Photos come through the CameraFragment base:
 * onCropComplete shows the cropped image and uploads it, and a separate request deletes it.
 * Checkbox tags must be set by updateItemsId before setGameSetting reads them.
 */
package com.solrato.drawerfragments;

import com.solrato.apputils.CommonUtils;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrato.SolraTo;
import com.solrato.MainActivity;
import com.solrato.R;
import com.solrato.adapter.itemproperty.GameCards;
import com.solrato.apputils.IConstant;
import com.solrato.customview.SettingCheckBox;
import com.solrato.dialogs.DialogChangePassword;
import com.solrato.adapter.itemproperty.GameIdUser;
import com.solrato.itemproperty.UserInfo;
import com.solrato.nav.RoundedImageView;
import com.solrato.request.parser.CheckNetworkState;
import com.solrato.request.parser.CurrentPost;
import com.solrato.request.parser.JsonUtils;
import com.solrato.request.response.ILoadListener;
import com.solrato.request.response.MyLoader;
import com.solrato.request.response.ResponseParser;
import com.solrato.request.response.IResponseCode;
import com.selravo.coder.lazy.loader.lib.LoaderImageAsThumbnail;
import com.valnelin.camera.lib.CameraFragment;
import com.valnelin.camera.lib.ICameraListenerCropListener;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FragmentSetting extends CameraFragment implements
		View.OnClickListener, ILoadListener, IConstant, ICameraListenerCropListener, SettingCheckBox.IOnSettingIconListener,View.OnFocusChangeListener {
	private LinearLayout select_pic,edit_pencil,edit_age_pen;
	private RatingBar ratingSetting;
	private TextView reviews_count;
	private CheckBox chkbox_startup;
	private LinearLayout btn_all_reviews,liner_edit_password;
	private RoundedImageView roundedImageView;
	private TextView txt_age,btn_save;
	private ProgressBar progressBar;
	private LoaderImageAsThumbnail imageAsThumbnail;
	/**
	 * Game list taken from FragmentParent, or from MainActivity when that is null; updateItemsId
	 * uses it to map game names to ids.
	 */
	private ArrayList<GameCards> result;
	private SharedPreferences sharedPreferences,sharedPreferencesLogin,sharedPreferencesgame;
	/**
	 * game_id holds the comma-joined ids of the checked games. fName and lName are split from the
	 * name field at save time and reused when the reply arrives.
	 */
	private String dob,uploading_image_string,game_id,fName,lName;
	private String[] gameParts;
	private EditText edt_setting_name;
	/**
	 * Static, so it outlives this fragment instance; it is shown on the next onCreateView once
	 * CurrentPost.image_loaded is "1".
	 */
	private static Bitmap bitmap_image;
	private List<String> stringList = new ArrayList<String>();
	/**
	 * Order matters: index 0 is Pool, 1 Golf, 2 Darts, 3 Ping Pong, and updateItemsId writes tags
	 * by these indexes.
	 */
	private ArrayList<SettingCheckBox> _list_items = new ArrayList<SettingCheckBox>();
	private AlertDialog dialog;
	/**
	 * Last dob parsed for the date picker; month is 1-based here and is passed to the picker minus
	 * one.
	 */
	int year,month,day;
	/**
	 * Date sent on save, as year-month-day; the date picker replaces it, as in "2001-3-9".
	 */
	private String match_date;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_settings, null);

		sharedPreferences = SolraTo.getActivityInstance().getSharedPreferences("gameid", Context.MODE_PRIVATE);
		sharedPreferencesLogin = SolraTo.getActivityInstance().getSharedPreferences("login", Context.MODE_PRIVATE);
		match_date = sharedPreferencesLogin.getString("dob", null); // an unpicked date is saved as it was
		sharedPreferencesgame = SolraTo.getActivityInstance().getSharedPreferences("startup", Context.MODE_PRIVATE);
		
		// Prefer the list held by FragmentParent and fall back to MainActivity's list.
		if(FragmentParent.result==null){
			result=MainActivity.result;
		}
		else{
		result=FragmentParent.result;
		}
		
		imageAsThumbnail = new LoaderImageAsThumbnail(SolraTo.getActivityInstance());
		setFixedHeightWidth(true, 300);
		// Registers this fragment as the crop listener, so onCropComplete receives the cropped
		// file path.
		registerCameraListener(this);
		
		SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).setSlidingEnabled(true);
		
		((MainActivity) SolraTo.getActivityInstance()).setLoaderVisiblity(View.INVISIBLE);
		 edit_pencil = (LinearLayout) rootView.findViewById(R.id.edit_pencil);
		 edit_age_pen = (LinearLayout) rootView.findViewById(R.id.edit_age_pen);
		
		select_pic = (LinearLayout) rootView.findViewById(R.id.select_pic);
		ratingSetting = (RatingBar) rootView.findViewById(R.id.ratingSetting);
		progressBar=(ProgressBar)rootView.findViewById(R.id.progressBar);
		chkbox_startup = (CheckBox) rootView.findViewById(R.id.chkbox_startup);
		chkbox_startup.setOnClickListener(this);
		
		liner_edit_password = (LinearLayout) rootView.findViewById(R.id.liner_edit_password);
		
		btn_all_reviews = (LinearLayout) rootView.findViewById(R.id.btn_all_reviews);
		roundedImageView=(RoundedImageView)rootView.findViewById(R.id.img_setting_picker);
		
		edt_setting_name=(EditText)rootView.findViewById(R.id.txt_setting_name);
		
		// onCreateView can run again on the same instance; clearing keeps exactly four boxes, so
		// indexes 0 to 3 point at the new views.
		_list_items.clear();
		_list_items.add((SettingCheckBox) rootView.findViewById(R.id.check_pool));
		_list_items.add((SettingCheckBox) rootView.findViewById(R.id.check_golf));
		_list_items.add((SettingCheckBox) rootView.findViewById(R.id.check_darts));
		_list_items.add((SettingCheckBox) rootView.findViewById(R.id.check_ping_pong));
		
		
		for (int i = 0; i < _list_items.size(); i++) {
			_list_items.get(i).setOnSettingItemClickListener(this);
		}
		
		// "1" is set after a successful upload, so the uploaded bitmap is reused; otherwise the
		// picture is lazy-loaded from the stored "image" URL.
		if (CurrentPost.image_loaded.equals("1")) {
			roundedImageView.setImageBitmap(bitmap_image);
		} else {
			imageAsThumbnail.startLazyLoading(sharedPreferencesLogin.getString("image", ""),roundedImageView);
		}
		txt_age=(TextView)rootView.findViewById(R.id.txt_age);
		btn_save =(TextView)rootView.findViewById(R.id.btn_save);
		reviews_count = (TextView) rootView.findViewById(R.id.reviews_count);
		
		edt_setting_name.setText(sharedPreferencesLogin.getString("fname", "first") + " "+ sharedPreferencesLogin.getString("lname", "last"));
		// dob must hold three dash-separated parts. For example "1990-7-05" gives month 7, which
		// formatMonth turns into "Jul", so the text reads "Jul 05, 1990".
		String[] separated = sharedPreferencesLogin.getString("dob", "dob").split("-");
		String year = separated[0];
		String month = separated[1];
		String date = separated[2];
		int moth = Integer.parseInt(month);
	
		try {
			txt_age.setText(formatMonth(String.valueOf(moth)) + " "+ date + "," + " " + year);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		edit_pencil.setOnClickListener(this);
		edit_age_pen.setOnClickListener(this);
		liner_edit_password.setOnClickListener(this);
		
		select_pic.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_all_reviews.setOnClickListener(this);
		
		edt_setting_name.setOnFocusChangeListener(this);
		
		// Mirrors the saved "isNotOpenAgain" flag into the checkbox.
		if(sharedPreferencesgame.getBoolean("isNotOpenAgain", false))
		{
			chkbox_startup.setChecked(true);
		}
		else
		{
			chkbox_startup.setChecked(false);
		}
		// setCount and updateItemsId both read SolraTo.getUserInfo(), so they run only when a user
		// is present.
		if (SolraTo.getUserInfo() != null) {
			setCount();
			updateItemsId();
		}
		// The rating request is sent whether or not a user is present.
		jsonSettingUser();
		
	
		// With no user info, a null view is returned.
		if (SolraTo.getUserInfo() == null) {
			Log.e("", "User Not Logged In");
			rootView=null;
		} else {
			// Consume touches so the rating bar is display-only
			ratingSetting.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					return true;
				}
			});	
		}
		return rootView;
	}
	
	

	/**
	 * Tags each game checkbox with its id, matching names without regard to case. A name not in
	 * the four cases tags nothing, and a repeated name overwrites the earlier tag. Then the boxes
	 * whose tag is in the chosen id list are checked.
	 */
	private void updateItemsId() {
		
		if (result!=null) {
			
			for (int i = 0; i < result.size(); i++) 
			{
				if (result.get(i).getGameName().equalsIgnoreCase("Pool")) {
					_list_items.get(0).setTag(result.get(i).getGameId());
				} else if (result.get(i).getGameName().equalsIgnoreCase("Golf")) {
					_list_items.get(1).setTag(result.get(i).getGameId());
				} else if (result.get(i).getGameName().equalsIgnoreCase("Darts")) {
					_list_items.get(2).setTag(result.get(i).getGameId());
				} else if (result.get(i).getGameName().equalsIgnoreCase("Ping Pong")) {
					_list_items.get(3).setTag(result.get(i).getGameId());
				}
			}
			
			// "isGameClick" defaults to true, so the server-side preferences in UserInfo are used
			// until saveSharedgame sets it false; after that the locally saved list is used.
			if(sharedPreferences.getBoolean("isGameClick", true)){
				
				ArrayList<GameIdUser> gameIdUsers = SolraTo.getUserInfo().getGamePrefs();
				
				if(gameIdUsers==null){return;}
				
				String  userPrefId=""; 
				// For ids 3 and 5 this builds "3,5,"; split drops the trailing empty string and
				// gives ["3","5"].
				for(int i=0;i<gameIdUsers.size();i++){
					userPrefId=userPrefId+gameIdUsers.get(i).getGameId()+",";
				}
				
				gameParts=userPrefId.split(",");
				Log.e("true",":"+sharedPreferences.getString("game_id", ""));
			}
			else{
				// An empty saved string splits into [""], so no tagged box matches.
				gameParts=sharedPreferences.getString("game_id", "").split(",");
			}
			

			if( gameParts!=null && gameParts.length>0){
				stringList = new ArrayList<String>(Arrays.asList(gameParts));
			}

			// Only sets boxes checked, never unchecks; a box without a tag has a null tag and is
			// left as it is.
			for (SettingCheckBox chb:_list_items) {
				String tag=(String) chb.getTag();
				if(stringList.contains(tag)){
					chb.setChecked(true);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Hides the keyboard and locks the name field before sending, then hides the save button
		// until the next edit.
		case R.id.btn_save:
			((MainActivity) SolraTo.getActivityInstance()).keyBoardHide(edt_setting_name);
			edt_setting_name.setFocusable(false);
			edt_setting_name.setFocusableInTouchMode(false);
			edt_setting_name.setEnabled(false);
			jsonClick();
			isBtnSave(true);
			
			break;
		case R.id.select_pic:
				// The remove option is offered only when a non-empty image URL is stored.
				if((sharedPreferencesLogin.getString("image", "")!=null)	&& (sharedPreferencesLogin.getString("image", "").length()>0)){
					showPhotoDialogWithRemove();
				}else{
					showPhotoDialog();
				}
			break;
		// Toggles the name field between editable, with focus and soft keyboard, and locked;
		// either way the save button is shown.
		case R.id.edit_pencil:
			if(!edt_setting_name.isClickable())
			{
				edt_setting_name.setEnabled(true);
				edt_setting_name.setFocusable(true);
                edt_setting_name.setFocusableInTouchMode(true);
                edt_setting_name.requestFocus();

				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(edt_setting_name, InputMethodManager.SHOW_IMPLICIT);
			}
			else
			{
				edt_setting_name.setFocusable(false);
				edt_setting_name.setFocusableInTouchMode(false);
				edt_setting_name.setEnabled(false);
			}
			isBtnSave(false);
			break;
		case R.id.edit_age_pen:
            String[] separated = sharedPreferencesLogin.getString("dob", "dob").split("-");
            String mYear = separated[0];
            String mMonth = separated[1];
            String mDay = separated[2];


            // If parsing fails, year, month and day keep their earlier values, which are 0 before
            // the first successful parse.
            try{
                year    = Integer.parseInt(mYear);
                month   = Integer.parseInt(mMonth);
                day     = Integer.parseInt(mDay);
            }
            catch(Exception e){
                e.printStackTrace();
            }

            // DatePickerDialog counts months from 0, hence month-1. The max date of now keeps a
            // future date from being picked.
            DatePickerDialog dialog = new DatePickerDialog(SolraTo.getActivityInstance(), new mDateSetListener(), year, month-1, day);
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.show();
            isBtnSave(false);
			break;

		case R.id.liner_edit_password:
			DialogChangePassword changePassword=new DialogChangePassword(SolraTo.getActivityInstance());
			changePassword.setCanceledOnTouchOutside(false);
			changePassword.show();

		break;

			
		// The click fires after the box toggles, so isChecked() is already the new state that gets
		// stored.
		case R.id.chkbox_startup:
			if (chkbox_startup.isChecked())
			{
				sharedPreferencesgame.edit().putBoolean("isNotOpenAgain", true).commit();
				Log.e("check", "check");
			}
			else
			{
				sharedPreferencesgame.edit().putBoolean("isNotOpenAgain", false).commit();
				Log.e("uncheck", "uncheck");
			}
			break;
			
		case R.id.btn_all_reviews:
			FragmentAllReviews allReviews=new FragmentAllReviews();
			// The reviews fragment is added only when the flow's isToAdd check allows it.
			if(SolraTo.getFlowInstance().isToAdd(allReviews)){
				SolraTo.getFlowInstance().add(allReviews, true);
			}
			
			break;

		default:
			break;
		}
	}
	
	protected void showPhotoDialog() 
	{
		// The item position picks the action, so "Cancel" at index 2 falls to the default branch.
		String[] items = { "Take Snapshots", "Choose From Gallery", "Cancel" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(SolraTo.getActivityInstance(), android.R.layout.select_dialog_item, items);
		AlertDialog.Builder builder ;
		// On HONEYCOMB and later the dialog is themed through a ContextThemeWrapper with
		// AlertDialogCustom.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(new ContextThemeWrapper(SolraTo.getActivityInstance(), R.style.AlertDialogCustom));
		} else {
		    builder = new AlertDialog.Builder(SolraTo.getActivityInstance());
		}
		 builder.setTitle("Upload Photo");
		  builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
		      @Override
		      public void onClick(DialogInterface dialog, int item) {
		        switch (item) {
				case 0:
					startCapture();
					break;
				case 1:
					pickFromGallery();
					break;
					default:
						if(dialog!=null){
							dialog.dismiss();
						}
					break; 
				}
		      }
		  });
		  // Stored in the dialog field; the click listener dismisses through its own
		  // DialogInterface parameter instead.
		  dialog = builder.create();
		  dialog.show();
	}

	protected void showPhotoDialogWithRemove() {
		// "Remove Photo" sits at index 2 and sends the delete request; "Cancel" moves to index 3
		// and hits the default branch.
		String[] items = { "Take Snapshots", "Choose From Gallery",	"Remove Photo", "Cancel" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(SolraTo.getActivityInstance(), android.R.layout.select_dialog_item, items);
		AlertDialog.Builder builder ;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(new ContextThemeWrapper(SolraTo.getActivityInstance(), R.style.AlertDialogCustom));
		} else {
		    builder = new AlertDialog.Builder(SolraTo.getActivityInstance());
		}
		builder.setTitle("Upload Photo");
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				switch (item) {
				case 0:
					startCapture();
					break;
					
				case 1:
					pickFromGallery();
					break;

			case 2:
				jsonImageDelete();
				break;


			default:
				if(dialog!=null){
					dialog.dismiss();
				}
				break;
			}
			}

		});
		dialog = builder.create();
		dialog.show();
	}
	/**
	 * true hides the button and false shows it; INVISIBLE keeps its layout space, so the screen
	 * does not shift.
	 */
	public void isBtnSave(boolean hideSaveButton){
		if(!hideSaveButton){
		btn_save.setVisibility(View.VISIBLE);
		}else{
			btn_save.setVisibility(View.INVISIBLE);
		}
	}


	public void jsonClick() {
		
		if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) 
		{
			 // Recomputes game_id from the current checkboxes first, so the request carries the
			 // latest selection.
			 setGameSetting();
			 // Splits on runs of spaces with limit 2: "Ann Marie Lee" gives fName "Ann" and lName
			 // "Marie Lee", while "Ann" alone leaves lName "".
			 String[] separated = edt_setting_name.getText().toString().split(" +", 2);
			 fName = separated[0];
			 lName ="";
			 
			 
			 if (separated.length >1) {
				 lName = separated[1]; 
			 }
			 
			 JsonUtils jsonUtils = new JsonUtils();
			 HashMap<String, String> param = new HashMap<String, String>();
			 // match_date comes from the "dob" preference or from the last date picked.
			 param.put("data", jsonUtils.toSetting(fName,lName ,match_date,game_id));
			 
				MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
				loader.setOnLoadListener(this);
				loader.setRequestType(MyLoader.RequestType.SETTING);
				loader.startLoading(CommonUtils.URL_JSON, param);
		}
		else
		{
			Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void beforeLoading() {
		
	}

	/**
	 * Handles the SETTING reply; a null response or code -1 does nothing, and codes other than
	 * session and success are ignored.
	 */
	@Override
	public void afterLoadComplete(ResponseParser response) {
		if (response != null && response.getResponseCode() != -1) {
			switch (response.getResponseCode()) {
			case IResponseCode.RESPONSE_SESSION:
				Toast.makeText(SolraTo.getActivityInstance(), "Session Expire Login Again", Toast.LENGTH_SHORT).show();
				break;

			// Stores the new name with the existing userId, loginTime and sessionId. The field and
			// the navigation header are then refreshed from the prefs, which now hold that name.
			case IResponseCode.RESPONSE_SUCCESS:
		
				((MainActivity) SolraTo.getActivityInstance()).setLoginSharedP(fName, lName, match_date, sharedPreferencesLogin.getString("userId", "userid"), sharedPreferencesLogin.getString("loginTime", "loginTime"),sharedPreferencesLogin.getString("sessionId", "sessionId"));
				
				edt_setting_name.setText(sharedPreferencesLogin.getString("fname", "first") + " "+ sharedPreferencesLogin.getString("lname", "last"));
				((MainActivity) SolraTo.getActivityInstance()).changeNav(sharedPreferencesLogin.getString("fname", "first") + " "+ sharedPreferencesLogin.getString("lname", "last"));
				Toast.makeText(SolraTo.getActivityInstance(), "Profile Updated", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

		}
		
	}
	
	
	/**
	 * Joins the tags of the checked boxes in list order. If Pool is tagged "2" and Darts "7",
	 * "2,7," is built and the trailing comma removed, giving "2,7"; with nothing checked it gives
	 * "".
	 */
	public void setGameSetting() {
		
		String gameId = "";

		for (int i = 0; i < _list_items.size(); i++) {
			if (_list_items.get(i).isChecked()) {
				Log.e("Checked items",":  " +_list_items.get(i).isChecked());
				gameId += _list_items.get(i).getTag() + ",";
			}
		}
		if (gameId.endsWith(",")) {
			gameId = gameId.substring(0, gameId.length() - 1);
		}

		this.game_id = gameId;
		// Saving also sets "isGameClick" false, so updateItemsId later reads this list instead of
		// the server preferences.
		saveSharedgame(gameId);
	
		Log.e("game_id", gameId);

	}

	@Override
	public void onCropComplete(boolean isSucces, String path) {
		if (isSucces) {
			// Decodes the cropped file, shows it, Base64-encodes it and uploads it; the static
			// bitmap is kept for later onCreateView calls.
			bitmap_image = BitmapFactory.decodeFile(path);
			Log.e("Bitmap",":"+bitmap_image.getHeight());
			roundedImageView.setImageBitmap(bitmap_image);
			uploading_image_string = BitMapToString64(bitmap_image);
			jsonImageUpload();
		}else {
				Toast.makeText(SolraTo.getActivityInstance(), "Unable to process with this image please try again",Toast.LENGTH_SHORT).show();
			}
		}
	

	@Override
	public void onPickImageComplete(int status, Uri imageUri) {
	}
	
	
	/**
	 * Uploads the encoded image with its own listener, showing the progress bar from start to
	 * reply.
	 */
	public void jsonImageUpload() {
		
		if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) 
		{
			 JsonUtils jsonUtils = new JsonUtils();
			 HashMap<String, String> param = new HashMap<String, String>();
			 param.put("data", jsonUtils.toUploadImage(uploading_image_string));
			 
				MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
				loader.setOnLoadListener(new ILoadListener() {
					
					@Override
					public void beforeLoading() {
						progressBar.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void afterLoadComplete(ResponseParser response) {
						progressBar.setVisibility(View.INVISIBLE);
						// A reply other than success leaves image_loaded and the displayed images
						// as they were.
						if (response.getResponseCode() != IResponseCode.RESPONSE_SUCCESS)
							return;
						// Marks the upload so the next onCreateView shows bitmap_image instead of
						// lazy-loading the URL.
						CurrentPost.image_loaded = "1";
						Toast.makeText(SolraTo.getActivityInstance(), "Profile pic updated", Toast.LENGTH_SHORT).show();
						SolraTo.getDrawerInstance(SolraTo.getActivityInstance()).updateUserImageBitmap(bitmap_image);
						 String url="dff";
						((MainActivity) SolraTo.getActivityInstance()).changeImage(url);
					}
				});
				loader.setRequestType(MyLoader.RequestType.IMAGE);
				loader.startLoading(CommonUtils.URL_JSON, param);
				
		}
		else
		{
			Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings",Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Deletes the stored photo with its own listener, showing the progress bar while the request
	 * runs.
	 */
	public void jsonImageDelete() {
		
		if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) 
		{
			 JsonUtils jsonUtils = new JsonUtils();
			 HashMap<String, String> param = new HashMap<String, String>();
			 param.put("data", jsonUtils.toDeleteImage());
			 
				MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
				loader.setOnLoadListener(new ILoadListener() {
					
					@Override
					public void beforeLoading() {
						progressBar.setVisibility(View.VISIBLE);
					}
					
					@Override
					public void afterLoadComplete(ResponseParser response) {
						progressBar.setVisibility(View.INVISIBLE);
						if (response.getResponseCode() != IResponseCode.RESPONSE_SUCCESS)
							return;
						// Any value other than "1" makes onCreateView lazy-load from the stored
						// URL again.
						CurrentPost.image_loaded = "2";
						Toast.makeText(SolraTo.getActivityInstance(), "Profile pic delete", Toast.LENGTH_SHORT).show();
						// Shows the default picture here and clears the image in the drawer and in
						// MainActivity by passing an empty URL.
						roundedImageView.setImageResource(R.drawable.setting_defult_profile);
						 String url="";
						SolraTo.getDrawerInstance(getActivity()).updatesUserImage(url);
						 ((MainActivity) SolraTo.getActivityInstance()).changeImage(url);
					}
				});
				loader.setRequestType(MyLoader.RequestType.DELETE_IMAGE);
				loader.startLoading(CommonUtils.URL_JSON, param);
				
		}
		else
		{
			Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings",Toast.LENGTH_SHORT).show();
		}
	}
	
	 /**
	  * Compresses to JPEG at quality 100 and encodes with Base64.DEFAULT, which wraps lines. An
	  * OutOfMemoryError while encoding retries at quality 50; any other exception returns null.
	  */
	 public String BitMapToString64(Bitmap bitmap) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] b = baos.toByteArray();
			String encoded = null;
			try {
				System.gc();
				encoded = Base64.encodeToString(b, Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				// Retry with lower JPEG quality
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
				b = baos.toByteArray();
				encoded = Base64.encodeToString(b, Base64.DEFAULT);
				Log.e("EWN", "Out of memory error catched");
			}
			return encoded;
		}
	 
	 
	 /**
	  * Each known box recomputes and saves game_id, then shows the save button. isChecked does not
	  * change the outcome, since setGameSetting reads every box's current state; unknown ids do
	  * nothing.
	  */
	 @Override
	 public void onSettingItemClick(SettingCheckBox view, boolean isChecked) {
		 
			switch (view.getId()) {
			case R.id.check_pool:
				if (isChecked) {
					{
						setGameSetting();
					}
				} else {
					setGameSetting();
				}
				isBtnSave(false);
				break;

			case R.id.check_golf:
				if (isChecked) {
					
					{
						setGameSetting();
					}

				} else {
					setGameSetting();
				}
				isBtnSave(false);
				break;

			case R.id.check_darts:
				if (isChecked) {
					{
						setGameSetting();
					}

				} else {

					setGameSetting();
				}
				isBtnSave(false);
				break;

			case R.id.check_ping_pong:
				if (isChecked) {

					{
						setGameSetting();
					}

				} else {

					setGameSetting();
				}
				isBtnSave(false);
				break;
			default:
				break;
			}
	}
	 
	 /**
	  * Builds "(count)" and colors the open paren, the count and the close paren. For "12" the
	  * spans cover [0,1), [1,3) and [3,4), so every character turns blue.
	  */
	 public void setCount(){
			String openParen="(";
			String closeParen=")";
			String Count=SolraTo.getUserInfo().getReviewCount();
			String meassgeTxt=openParen+Count+closeParen;
			
            Spannable sb = new SpannableString(meassgeTxt);
			sb.setSpan(
					new ForegroundColorSpan(SolraTo.getActivityInstance().getResources().getColor(R.color.blue_interpid)), meassgeTxt.indexOf(openParen), meassgeTxt.indexOf(openParen)+ openParen.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			sb.setSpan(
					new ForegroundColorSpan(SolraTo.getActivityInstance().getResources().getColor(R.color.blue_interpid)), meassgeTxt.indexOf(Count), meassgeTxt.indexOf(Count)+ Count.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			sb.setSpan(
					new ForegroundColorSpan(SolraTo.getActivityInstance().getResources().getColor(R.color.blue_interpid)), meassgeTxt.indexOf(closeParen), meassgeTxt.indexOf(closeParen)+ closeParen.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			reviews_count.setText(sb);
			
		}

	 /**
	  * Two separate commits: the flag that switches updateItemsId to the local list, then the
	  * comma-joined ids.
	  */
	 public void saveSharedgame(String gameId){
		 sharedPreferences.edit().putBoolean("isGameClick", false).commit();
		 sharedPreferences.edit().putString("game_id", gameId).commit();
		
	 }
	 
	 public void setShedPrefrenceCheckbox(){
	 }

	/**
	 * Captures the text length when focus changes. The selection is posted so it runs after focus
	 * handling and leaves the cursor at the end; any exception from setSelection is swallowed.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Log.e("edt", "edt-"+hasFocus);
		final int length=edt_setting_name.getText().toString().length();
		if (hasFocus) {
			// Move the cursor to the end of the name once focused
			edt_setting_name.post(new Runnable() {
				@Override
				public void run() {
					try {
						edt_setting_name.setSelection(length);
					} catch (Exception e) {
						
					}
				}

			});
		}
		
	}
	
	/**
	 * The picker gives a 0-based month, so one is added for display and storage. Picking 9 March
	 * 2001 gives monthOfYear 2, text "Mar 9, 2001" and match_date "2001-3-9", without zero
	 * padding. It is written to the "dob" preference at once, before save is pressed.
	 */
	class mDateSetListener implements DatePickerDialog.OnDateSetListener {
	    @Override
	    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

	       int mYear = year;
	       int mMonth = monthOfYear;
	       int mDay = dayOfMonth;

	       try {
	    		txt_age.setText(formatMonth(String.valueOf(mMonth+1)) +" "+ mDay+ "," + " "+ mYear);
				
			} catch (ParseException e) {
				e.printStackTrace();
			}

	       match_date=new StringBuilder().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay).toString();
           sharedPreferencesLogin.edit().putString("dob", match_date).commit();
	    }
	}

	/**
	 * Parses the number with pattern "MM", then formats it with "MMM" in the default locale, so
	 * "3" becomes "Mar". A parse failure is caught here and returns "", even though ParseException
	 * is declared for callers.
	 */
	public String formatMonth(String month) throws ParseException {

		Log.e("", "" + month);
		String final_month = "";
		try {

			SimpleDateFormat monthParse = new SimpleDateFormat("MM");
			SimpleDateFormat monthDisplay = new SimpleDateFormat("MMM");
			final_month = monthDisplay.format(monthParse.parse(month));

		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		return final_month;
	}
	
	/**
	 * Requests the settings page data with request type LOGIN. On success the returned UserInfo's
	 * rating fills the display-only rating bar; other codes, null or -1 are ignored.
	 */
	public void jsonSettingUser() {
		if (CheckNetworkState.isNetworkAvailable(SolraTo.getActivityInstance())) {
		JsonUtils jsonUtils = new JsonUtils();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("data", jsonUtils.toSettingPage());
		MyLoader loader = new MyLoader(SolraTo.getActivityInstance());
		loader.setOnLoadListener(new ILoadListener() {
			
			@Override
			public void beforeLoading() {
				
			}
			
			@Override
			public void afterLoadComplete(ResponseParser response) {
				if (response != null && response.getResponseCode() != -1) {
				switch (response.getResponseCode()) 
				{
				case IResponseCode.RESPONSE_SUCCESS:
				
					UserInfo loginDetails=(UserInfo)response.getResponse();
					ratingSetting.setRating(loginDetails.getRating());
					ratingSetting.setClickable(false);
					break;

				default:
					break;
				 }
				
				}
			}
		});
		loader.setRequestType(MyLoader.RequestType.LOGIN);
		loader.startLoading(CommonUtils.URL_JSON,	param);
	}
	else {
		Toast.makeText(SolraTo.getActivityInstance(), "Check your internet settings",Toast.LENGTH_SHORT).show();
	}
}

	}
