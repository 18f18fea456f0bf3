package com.solrato.adapter.itemproperty;

/**
 * One game of the "game_list" reply; firstClick tells whether its box is ticked.
 */
public class GameCards {

	private String gameId;
	private String gameName;
	private boolean firstClick;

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

	public boolean isFirstClick() {
		return firstClick;
	}

	public void setFirstClick(boolean firstClick) {
		this.firstClick = firstClick;
	}

}
