/*
 * Holds one raffle's details as Gson maps them from a JSON object whose keys are the capitalized
 * names in each @SerializedName, with plain getters and setters and no logic tying one field to
 * another.
 */
package com.cydelin.mobileapps.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RaffleDetail {

	@Expose
	@SerializedName("Title")
	private String Title;

	/**
	 * Points and FormattedPoints are filled separately from their own keys; changing one through a
	 * setter leaves the other as it was.
	 */
	@Expose
	@SerializedName("Points")
	private int Points;

	/**
	 * Kept as the server's text and not parsed into a time; it stays null when the key is missing.
	 */
	@Expose
	@SerializedName("TimeLeft")
	private String TimeLeft;

	@Expose
	@SerializedName("Description")
	private String Description;

	@Expose
	@SerializedName("CashValue")
	private String CashValue;

	@Expose
	@SerializedName("PhotoDetailsPath")
	private String PhotoDetailsPath;

	@Expose
	@SerializedName("FormattedPoints")
	private String FormattedPoints;

	@Expose
	@SerializedName("ExternalURL")
	private String ExternalURL;

	/**
	 * Gson writes JSON numbers straight into these int fields by reflection, not through the
	 * setters, and a missing or null key leaves 0.
	 */
	@Expose
	@SerializedName("TicketCount")
	private int TicketCount;

	@Expose
	@SerializedName("NoOfReplies")
	private int NoOfReplies;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public int getPoints() {
		return Points;
	}

	public void setPoints(int points) {
		Points = points;
	}

	public String getCashValue() {
		return CashValue;
	}

	public void setCashValue(String cashValue) {
		CashValue = cashValue;
	}

	public String getTimeLeft() {
		return TimeLeft;
	}

	/**
	 * Writes TimeLeft even though the method is named setTime.
	 */
	public void setTime(String timeLeft) {
		TimeLeft = timeLeft;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getPhotoDetailsPath() {
		return PhotoDetailsPath;
	}

	public void setPhotoDetailsPath(String photoDetailsPath) {
		PhotoDetailsPath = photoDetailsPath;
	}

	public String getFormattedPoints() {
		return FormattedPoints;
	}

	public void setFormattedPoints(String formattedPoints) {
		FormattedPoints = formattedPoints;
	}

	public String getExternalURL() {
		return ExternalURL;
	}

	public void setExternalURL(String externalURL) {
		ExternalURL = externalURL;
	}

	public int getTicketCount() {
		return TicketCount;
	}

	public void setTicketCount(int ticketCount) {
		TicketCount = ticketCount;
	}

	public int getNoOfReplies() {
		return NoOfReplies;
	}

	public void setNoOfReplies(int noOfReplies) {
		NoOfReplies = noOfReplies;
	}

	
}
