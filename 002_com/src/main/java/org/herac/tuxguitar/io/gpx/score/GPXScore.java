/*
 * Holds the score header texts that GPXDocumentReader copies from the Title, Artist, Album,
 * Notices, Instructions and Tabber children of the Score element. A field stays null when the
 * Score element or that child is missing. The setters store values as given, without checks.
 */
package org.herac.tuxguitar.io.gpx.score;

public class GPXScore {
	private String title;
	private String artist;
	private String album;
	private String notices;
	private String instructions;
	private String tabber;

	public String getTitle() { return this.title; }
	public void setTitle(String title) { this.title = title; }
	public String getArtist() { return this.artist; }
	public void setArtist(String artist) { this.artist = artist; }
	public String getAlbum() { return this.album; }
	public void setAlbum(String album) { this.album = album; }
	public String getNotices() { return this.notices; }
	public void setNotices(String notices) { this.notices = notices; }
	public String getInstructions() { return this.instructions; }
	public void setInstructions(String instructions) { this.instructions = instructions; }
	public String getTabber() { return this.tabber; }
	public void setTabber(String tabber) { this.tabber = tabber; }
}
