/*
 * Plain holder for one fetched message: its text, its id and a long time value. These are set and
 * read through getters and setters, with no other logic.
 */
package com.solrato.adapter.itemproperty;

public class FetchMessage {
	
	private String fetchMessage;
	private String fetchMessageId;
	private long fetchMessageSecond;
	
	public String getFetchMessage() {
		return fetchMessage;
	}
	public void setFetchMessage(String fetchMessage) {
		this.fetchMessage = fetchMessage;
	}
	public String getFetchMessageId() {
		return fetchMessageId;
	}
	public void setFetchMessageId(String fetchMessageId) {
		this.fetchMessageId = fetchMessageId;
	}
	public long getFetchMessageSecond() {
		return fetchMessageSecond;
	}
	public void setFetchMessageSecond(long fetchMessageSecond) {
		this.fetchMessageSecond = fetchMessageSecond;
	}
	
}
