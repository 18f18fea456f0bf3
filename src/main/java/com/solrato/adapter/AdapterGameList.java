package com.solrato.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrato.R;
import com.solrato.adapter.itemproperty.GameIdUser;

import java.util.ArrayList;

/**
 * The games a player plays, one row each with its icon and name, for the game picker dialog. Rows
 * keep the list's order, since the dialog reads the picked game from the same position.
 */
public class AdapterGameList extends BaseAdapter {

	private LayoutInflater infalter;
	private ArrayList<GameIdUser> list;

	/**
	 * A listing rebuilt from a Parcel has no games (null), which shows as an empty list.
	 */
	public AdapterGameList(Context ctx, ArrayList<GameIdUser> list) {
		infalter = LayoutInflater.from(ctx);
		this.list = list == null ? new ArrayList<GameIdUser>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GameIdUser getItem(int pos) {
		return list.get(pos);
	}

	@Override
	public long getItemId(int id) {
		// The position is the id; rows have no stable id.
		return id;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		// No holder is kept, so both views are looked up on every bind.
		if (view == null) {
			view = infalter.inflate(R.layout.adapter_game_list_row, parent, false);
		}
		ImageView imgGame = (ImageView) view.findViewById(R.id.img_game_list);
		TextView txtGame = (TextView) view.findViewById(R.id.txt_game_list);

		// Game ids 1 to 4, named as the dialog names the picked game.
		switch (Integer.parseInt(list.get(pos).getGameId())) {
		case 1:
			imgGame.setImageResource(R.drawable.pool_icon_new);
			txtGame.setText("Pool");
			break;
		case 2:
			imgGame.setImageResource(R.drawable.golf_icon_new);
			txtGame.setText("Golf");
			break;
		case 3:
			imgGame.setImageResource(R.drawable.dart_icon_new);
			txtGame.setText("Darts");
			break;
		case 4:
			imgGame.setImageResource(R.drawable.ping_pong_new);
			txtGame.setText("Ping Pong");
			break;
		default:
			// Any other id shows the app icon and no name.
			imgGame.setImageResource(R.drawable.app_icon);
			txtGame.setText("");
			break;
		}
		return view;
	}

}
