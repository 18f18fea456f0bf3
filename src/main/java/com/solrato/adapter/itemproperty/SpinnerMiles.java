package com.solrato.adapter.itemproperty;

/**
 * One entry of the distance spinner: an id ("1", "2", "3") and the text shown, e.g. "25-Miles".
 */
public class SpinnerMiles {

	private String id;
	private String paymentname;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPaymentname() {
		return paymentname;
	}

	public void setPaymentname(String paymentname) {
		this.paymentname = paymentname;
	}

}
