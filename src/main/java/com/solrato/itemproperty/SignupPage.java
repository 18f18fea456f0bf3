/*
 * Plain holder for sign-up form values (first and last name, email, date of birth and password),
 * with no validation; each field is null until its setter is called.
 */
package com.solrato.itemproperty;

public class SignupPage {
	private String signupFname;
	private String signLname;
	private String signEmail;
	/**
	 * Date of birth is kept as a string, with no format or range check.
	 */
	private String signDob;
	private String signPassword;
	
	
	public String getSignupFname() {
		return signupFname;
	}
	public void setSignupFname(String signupFname) {
		this.signupFname = signupFname;
	}
	public String getSignLname() {
		return signLname;
	}
	public void setSignLname(String signLname) {
		this.signLname = signLname;
	}
	public String getSignEmail() {
		return signEmail;
	}
	public void setSignEmail(String signEmail) {
		this.signEmail = signEmail;
	}
	
	public String getSignDob() {
		return signDob;
	}
	public void setSignDob(String signDob) {
		this.signDob = signDob;
	}
	public String getSignPassword() {
		return signPassword;
	}
	public void setSignPassword(String signPassword) {
		this.signPassword = signPassword;
	}
	 

}
