package com.solrato.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrato.SolraTo;
import com.solrato.R;
import com.solrato.adapter.itemproperty.GameCards;
import com.solrato.apputils.IConstant;
import com.solrato.adapter.itemproperty.GameIdUser;
import com.selravo.coder.lazy.loader.lib.LoaderImageAsThumbnail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Grid adapter showing the games, each with a check box for the player's
 * game preferences
 */
public class AdapterGridView extends BaseAdapter implements IConstant {

	// Use for the layout of single component
	private LayoutInflater infalter;
	// The array of the game list
	private List<GameCards> list;
	// For the loading the image
	private LoaderImageAsThumbnail loader;
	private SharedPreferences sharedPreferences;

	private String[] gameParts;
	private List<String> checkedGameIds = new ArrayList<String>();
	private Context applicationContext;

	/**
	 * constructor for getting context, list, imageloader
	 * 
	 * @param applicationContext
	 * @param list
	 * @param imageLoader
	 */
	public AdapterGridView(Context applicationContext, List<GameCards> list,
			LoaderImageAsThumbnail imageLoader) {

		sharedPreferences = applicationContext.getSharedPreferences("gameid",
				Context.MODE_PRIVATE);

		this.applicationContext = applicationContext;
		infalter = LayoutInflater.from(applicationContext);
		this.list = list;
		loader = imageLoader;

		// With no stored "isGameClick" flag the default is true, so a first run takes the
		// selection from the signed-in user's game preferences rather than from stored ids.
		if (sharedPreferences.getBoolean("isGameClick", true)) {
			
			// With no preferences on the user the constructor returns here, leaving checkedGameIds
			// empty so no check box starts ticked.
			if(SolraTo.getUserInfo().getGamePrefs() == null){
				return;
			}
			
			String joinedGameIds = "";
			ArrayList<GameIdUser> gameIdUsers = SolraTo.getUserInfo().getGamePrefs();

			for (int i = 0; i < gameIdUsers.size(); i++) {
				joinedGameIds += gameIdUsers.get(i).getGameId() + ",";
			}

			// The ids are joined with commas, so "1,12," splits back into "1" and "12".
			gameParts = joinedGameIds.split(",");
			Log.e("true", ":" + sharedPreferences.getString("game_id", ""));
		} else {
			// The stored ids are comma separated; a missing key gives "" and one empty entry,
			// which matches no game id.
			gameParts = sharedPreferences.getString("game_id", "").split(",");
			Log.e("false", ":" + sharedPreferences.getString("game_id", ""));
		}

		if (gameParts != null) {
			if (gameParts.length > 0) {
				// checkedGameIds is a fresh mutable copy of the split parts, used by getView to decide
				// each box's starting tick.
				checkedGameIds = new ArrayList<String>(Arrays.asList(gameParts));
			}
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GameCards getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View row, final ViewGroup parent) {
		// A recycled row is reused as is; only a new row is inflated, without attaching it to the
		// parent.
		final View view = row == null ? infalter.inflate(
				R.layout.gridview_menu, parent, false) : row;

		// A recycled row already carries its holder as its tag, so the views are looked up once
		// per inflated row.
		final ViewHolder holder = row == null ? new ViewHolder(view)
				: (ViewHolder) view.getTag();

		view.setTag(holder);

		// Listeners are set again on every bind so a recycled row acts on its current position,
		// not the one it was built for.
		holder.click_game.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Tapping the cell toggles the game's flag and the box together, keeping them in
				// step.
				if (!list.get(position).isChecked()) {
					holder.checkBox.setChecked(true);
					list.get(position).setChecked(true);
					checkedGameIds.add(list.get(position).getGameId());
				} else {
					holder.checkBox.setChecked(false);
					list.get(position).setChecked(false);
					checkedGameIds.remove(list.get(position).getGameId());
				}
			}
		});

		holder.checkBox.setText(list.get(position).getGameName());

		// The flag is reset from checkedGameIds on every bind; a toggle updates checkedGameIds too, so it
		// is kept once the row scrolls out and back in.
		list.get(position).setChecked(
				checkedGameIds.contains(list.get(position).getGameId()));

		holder.checkBox.setChecked(list.get(position).isChecked());

		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!list.get(position).isChecked()) {
					// value saved
					holder.checkBox.setChecked(true);
					list.get(position).setChecked(true);
					checkedGameIds.add(list.get(position).getGameId());
				} else {
					// value removed
					holder.checkBox.setChecked(false);
					list.get(position).setChecked(false);
					checkedGameIds.remove(list.get(position).getGameId());
				}
			}
		});

		// Names are matched ignoring case; any game other than the three named ones gets the ping
		// pong icon.
		if (list.get(position).getGameName().equalsIgnoreCase("Pool")) {
			holder.game_logo.setImageResource(R.drawable.pool_icon_new);

		} else if (list.get(position).getGameName().equalsIgnoreCase("Golf")) {
			holder.game_logo.setImageResource(R.drawable.golf_icon_new);

		} else if (list.get(position).getGameName().equalsIgnoreCase("Darts")) {
			holder.game_logo.setImageResource(R.drawable.dart_icon_new);

		} else {
			holder.game_logo.setImageResource(R.drawable.ping_pong_new);
		}
		return view;
	}

	/**
	 * Holds the views of one grid cell
	 */
	private static class ViewHolder {
		final ImageView game_logo;
		final CheckBox checkBox;
		final RelativeLayout click_game;

		ViewHolder(View view) {
			game_logo = (ImageView) view.findViewById(R.id.game_logo1);
			checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			click_game = (RelativeLayout) view.findViewById(R.id.click_game);
		}
	}
}
