/*
 * Holds one venue's id, name, latitude and longitude, all as strings, filled either through the
 * setters or from a JSON object.
 */
package com.solrato.itemproperty;

import org.json.JSONObject;

public class NewVenue {
	 
	  	private String venue_name;
	    private String venue_lon;
	    private String venue_lat;
	    private String venue_id;
	    
		public NewVenue(){}
		
		public NewVenue(JSONObject jobject){
			
				// A null object leaves every field null, as with the no-argument constructor.
				if(jobject !=null){
					try {
						
						// Keys are read in the order id, lat, lon, name, and getString throws on a
						// missing key. A missing key stops the reads there: the fields before it
						// are set, the rest stay null, and the trace is printed.
						setVenue_id(jobject.getString("venue_id"));
						setVenue_lat(jobject.getString("venue_lat"));
						setVenue_lon(jobject.getString("venue_lon"));
						setVenue_name(jobject.getString("venue_name"));

					} catch (Exception e) {	
						
						e.printStackTrace();
					}
				
				}
				
		}  	

		public String getVenue_id() {
			return venue_id;
		}

		public void setVenue_id(String venue_id) {
			this.venue_id = venue_id;
		}

		public String getVenue_lat() {
			return venue_lat;
		}

		public void setVenue_lat(String venue_lat) {
			this.venue_lat = venue_lat;
		}

		public String getVenue_lon() {
			return venue_lon;
		}

		public void setVenue_lon(String venue_lon) {
			this.venue_lon = venue_lon;
		}
		
		public String getVenue_name() {
			return venue_name;
		}

		public void setVenue_name(String venue_name) {
			this.venue_name = venue_name;
		}



}
