package org.herac.tuxguitar.io.gpx.score;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class GPXDocument {
	private final GPXScore score = new GPXScore();
	private final List<GPXTrack> tracks = new ArrayList<GPXTrack>();
	private final List<GPXMasterBar> masterBars = new ArrayList<GPXMasterBar>();
	private final List<GPXAutomation> automations = new ArrayList<GPXAutomation>();

	public GPXScore getScore() { return this.score; }
	public List<GPXTrack> getTracks() { return this.tracks; }
	public List<GPXMasterBar> getMasterBars() { return this.masterBars; }
	public List<GPXAutomation> getAutomations() { return this.automations; }

	/**
	 * The chords of all tracks, in track order.
	 */
	public List<GPXChord> getChords() {
		return this.tracks.stream().flatMap(track -> track.getChords().stream()).collect(Collectors.toList());
	}

	/**
	 * The automation of that type in force at that bar: the last one set on this bar or before, null if none.
	 */
	public GPXAutomation getAutomation(String type, int barIndex) {
		GPXAutomation result = null;
		for (GPXAutomation automation : this.automations) {
			if (automation.getType().equals(type) && automation.getBarId() <= barIndex
					&& (result == null || automation.getBarId() >= result.getBarId())) {
				result = automation;
			}
		}
		return result;
	}
}
