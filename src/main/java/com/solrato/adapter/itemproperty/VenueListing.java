/*
 * Holds one venue's id, category, distance, postal address and coordinates, and passes them
 * through a Parcel in a fixed order. Venues are identified by id, ignoring case.
 */
package com.solrato.adapter.itemproperty;

import android.os.Parcel;
import android.os.Parcelable;

public class VenueListing implements Parcelable {

	private String mapId;

	private String mapCategoryName;
	
	/**
	 * May be null. It is written with writeValue and read back with readValue, which carry a type
	 * marker, so null survives the round trip.
	 */
	private Double mapDistance;

	private String mapAddress;
	private String mapCity;
	private String mapState;
	private String mapZipcode;
	/**
	 * The coordinates default to 0.0 because writeToParcel unboxes them with writeDouble. A null
	 * coordinate would abort the write.
	 */
	private Double mapLat=0.0;
	private Double mapLong=0.0;
	/**
	 * Not parcelled, so a copy rebuilt from a parcel holds null here.
	 */
	private String distancePrefred;

	public VenueListing() {
		super();
	}

	/**
	 * Reads two strings, a tagged value, four strings and two doubles, in the order writeToParcel
	 * writes them. Passing a null class loader to readValue is enough for a Double.
	 */
	public VenueListing(Parcel parcel) {
		this.mapId = parcel.readString();
		this.mapCategoryName = parcel.readString();
		this.setMapDistance((Double) parcel.readValue(null));
		this.mapAddress = parcel.readString();
		this.mapCity = parcel.readString();
		this.mapState = parcel.readString();
		this.mapZipcode = parcel.readString();
		this.setMapLat(parcel.readDouble());
		this.setMapLong(parcel.readDouble());

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The distance is written as a value, so an unset (null) one reads back as null. Any
		// failure, such as a null coordinate being unboxed, is swallowed, leaving the parcel partly
		// written, so the reader falls out of step with it.
		try {

			dest.writeString(this.mapId);
			dest.writeString(this.mapCategoryName);
			dest.writeValue(this.getMapDistance());
			dest.writeString(this.mapAddress);
			dest.writeString(this.mapCity);
			dest.writeString(this.mapState);
			dest.writeString(this.mapZipcode);
			dest.writeDouble(this.getMapLat());
			dest.writeDouble(this.getMapLong());
		} catch (Exception e) {

		}
	}

	/**
	 * The framework uses this creator to rebuild VenueListing objects and arrays of them from a
	 * parcel.
	 */
	public static final Parcelable.Creator<VenueListing> CREATOR = new Parcelable.Creator<VenueListing>() {

		@Override
		public VenueListing createFromParcel(Parcel source) {
			return new VenueListing(source);
		}

		@Override
		public VenueListing[] newArray(int size) {
			return new VenueListing[size];
		}

	};

	public String getMapId() {
		return mapId;
	}

	public void setMapId(String mapId) {
		this.mapId = mapId;
	}

	public String getMapCategoryName() {
		return mapCategoryName;
	}

	public void setMapCategoryName(String mapCategoryName) {
		this.mapCategoryName = mapCategoryName;
	}

	/**
	 * The match ignores case, so "v9" equals "V9". The overload takes a VenueListing, so
	 * equals(Object) still compares by identity. This venue's id must be non-null.
	 */
	public boolean equals (VenueListing ml) {
		return ml == null ? false : this.getMapId().equalsIgnoreCase(ml.getMapId());
	}

	/**
	 * Returns false for a null id and otherwise applies the same case-insensitive test.
	 */
	public boolean equals (String id) {
		return id == null ? false : this.getMapId().equalsIgnoreCase(id);
	}

	public String getMapAddress() {
		return mapAddress;
	}

	public void setMapAddress(String mapAddress) {
		this.mapAddress = mapAddress;
	}

	public String getMapCity() {
		return mapCity;
	}

	public void setMapCity(String mapCity) {
		this.mapCity = mapCity;
	}

	public String getMapState() {
		return mapState;
	}

	public void setMapState(String mapState) {
		this.mapState = mapState;
	}

	public String getMapZipcode() {
		return mapZipcode;
	}

	public void setMapZipcode(String mapZipcode) {
		this.mapZipcode = mapZipcode;
	}

	public Double getMapLat() {
		return mapLat;
	}

	public void setMapLat(Double mapLat) {
		this.mapLat = mapLat;
	}

	public Double getMapLong() {
		return mapLong;
	}

	public void setMapLong(Double mapLong) {
		this.mapLong = mapLong;
	}

	public Double getMapDistance() {
		return mapDistance;
	}

	public void setMapDistance(Double mapDistance) {
		this.mapDistance = mapDistance;
	}

	public String getDistancePrefred() {
		return distancePrefred;
	}

	public void setDistancePrefred(String distancePrefred) {
		this.distancePrefred = distancePrefred;
	}

}
