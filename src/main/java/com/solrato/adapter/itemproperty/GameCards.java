package com.solrato.adapter.itemproperty;

/**
 * One game of the "game_list" reply; checked tells whether its box is ticked.
 */
public class GameCards {

	private String gameId;
	private String gameName;
	/**
	 * Starts false, so a new card is unticked until setChecked is called.
	 */
	private boolean checked;

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
