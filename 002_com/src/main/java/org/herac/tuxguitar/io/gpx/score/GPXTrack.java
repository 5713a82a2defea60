/*
 * Holds one track as GPXDocumentReader reads it: its name, instrument, tuning pitches, capo, lyric
 * lines and chords.
 */
package org.herac.tuxguitar.io.gpx.score;

import java.util.ArrayList;
import java.util.List;

public class GPXTrack {
	private String name;
	private String instrument;
	private int[] tunningPitches;
	/**
	 * Starts at -1, so a track with no CapoFret property reports no capo.
	 */
	private int capo = -1;
	private String[] lyrics;
	private final List<GPXChord> chords = new ArrayList<GPXChord>();

	public String getName() { return this.name; }
	public void setName(String name) { this.name = name; }
	public String getInstrument() { return this.instrument; }
	public void setInstrument(String instrument) { this.instrument = instrument; }
	public int[] getTunningPitches() { return this.tunningPitches; }
	public void setTunningPitches(int[] tunningPitches) { this.tunningPitches = tunningPitches; }
	/**
	 * The capo fret, below 0 when the track has none.
	 */
	public int getCapo() { return this.capo; }
	public void setCapo(int capo) { this.capo = capo; }
	public String[] getLyrics() { return this.lyrics; }
	public void setLyrics(String[] lyrics) { this.lyrics = lyrics; }
	/**
	 * Returns the list itself, not a copy, so changes made through it show in the track.
	 */
	public List<GPXChord> getChords() { return this.chords; }
}
