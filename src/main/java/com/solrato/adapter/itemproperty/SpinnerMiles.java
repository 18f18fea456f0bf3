package com.solrato.adapter.itemproperty;

/**
 * One entry of the distance spinner: an id ("1", "2", "3") and the text shown, e.g. "25-Miles".
 */
public class SpinnerMiles {

	private String id;
	private String label;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
