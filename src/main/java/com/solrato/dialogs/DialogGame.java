/*
 * Shows the games listed in a MapListing and reports the one the user taps. The tapped row's id is
 * turned into a display name, both are handed to the listener set through setOkListener, and the
 * dialog then closes.
 */
package com.solrato.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrato.R;
import com.solrato.adapter.AdapterGameList;
import com.solrato.adapter.itemproperty.GameIdUser;
import com.solrato.adapter.itemproperty.MapListing;

import java.util.ArrayList;

public class DialogGame extends Dialog {

	private  View v = null;

	private ListView game_list;

	/**
	 * Taken directly from the MapListing when the dialog is built; rows are matched to entries by
	 * their list position.
	 */
	ArrayList<GameIdUser> gameIdUsers;

	private AdapterGameList adpterGameList;
	
	private IOnCLickGameList onOkListener;

	String game_id;
	String game_name;

	public DialogGame(Context context,MapListing mapListing){
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_game_list);

		v = getWindow().getDecorView();
		v.setBackgroundResource(android.R.color.transparent);

		gameIdUsers = mapListing.getGameIdUsers();

		game_list = (ListView)findViewById(R.id.game_list);
		game_list.setAdapter(new AdapterGameList(getContext(), gameIdUsers));
		
		game_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adpter, View view,
					int position, long id) {
				
				// The id must be a numeric string, or Integer.parseInt throws
				// NumberFormatException.
				int gameId = Integer.parseInt(gameIdUsers.get(position).getGameId());
				
				// Only ids 1 to 4 get a name. Any other id leaves game_name as it was, which is
				// null on first use or the previous pick's name.
				switch(gameId){
				
				case 1:
					game_name= "Pool";
					break;
				case 2:
					game_name= "Golf";
					break;
				case 3:
					game_name= "Darts";
					break;
				case 4:
					game_name= "Ping Pong";
					break;
					
				}
				
				game_id = gameIdUsers.get(position).getGameId();

				// The listener must have been set with setOkListener before any tap, because it is
				// called here without a null check.
				onOkListener.onOkListen(game_id,game_name);
				
				Log.e("idname",game_id+game_name);
				dismiss();

			}
		});
	}

	public interface IOnCLickGameList{
		
		public void onOkListen(String id,String game);
		
	}
	
	public void setOkListener(IOnCLickGameList onOkListener){
		this.onOkListener = onOkListener;
	}



}
