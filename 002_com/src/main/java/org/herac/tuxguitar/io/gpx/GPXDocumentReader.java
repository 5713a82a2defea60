/*
 * Parses score XML with the JDK DOM parser into a fresh GPXDocument. It reads the Score header,
 * the MasterTrack automations, each Track with its tuning, capo, lyrics and chord diagrams, and
 * each MasterBar with its time, key, repeats and alternate endings. Lookups go through the helpers
 * child, children and text, which accept a null parent. So an absent container just gives an empty
 * loop, while a missing required value fails in a parse call or on a null. A subclass overrides
 * readInstrument to read the instrument from another element.
 */
package org.herac.tuxguitar.io.gpx;

import com.dalrivo.zploger.Compute.analyzers.ChordInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.herac.tuxguitar.io.gpx.score.GPXAutomation;
import org.herac.tuxguitar.io.gpx.score.GPXChord;
import org.herac.tuxguitar.io.gpx.score.GPXDocument;
import org.herac.tuxguitar.io.gpx.score.GPXMasterBar;
import org.herac.tuxguitar.io.gpx.score.GPXScore;
import org.herac.tuxguitar.io.gpx.score.GPXTrack;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Reads the score of a .gpx file ("score.gpif", version 6 layout) into a GPXDocument.
 */
public class GPXDocumentReader {
	private final InputStream stream;

	public GPXDocumentReader(InputStream stream) {
		this.stream = stream;
	}

	public GPXDocument read() throws IOException {
		Element root;
		try {
			// Parser setup and XML errors are wrapped, so callers handle only IOException.
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(this.stream).getDocumentElement();
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(e);
		}
		GPXDocument document = new GPXDocument();
		Element scoreNode = child(root, "Score");
		// A document without Score leaves every GPXScore field null.
		if (scoreNode != null) {
			GPXScore score = document.getScore();
			score.setTitle(text(scoreNode, "Title"));
			score.setArtist(text(scoreNode, "Artist"));
			score.setAlbum(text(scoreNode, "Album"));
			score.setNotices(text(scoreNode, "Notices"));
			score.setInstructions(text(scoreNode, "Instructions"));
			score.setTabber(text(scoreNode, "Tabber"));
		}
		// child(null, ...) gives null and children(null, ...) an empty list, so a file without
		// MasterTrack or Automations simply has no automations.
		for (Element automation : children(child(child(root, "MasterTrack"), "Automations"), "Automation")) {
			document.getAutomations().add(readAutomation(automation));
		}
		for (Element track : children(child(root, "Tracks"), "Track")) {
			document.getTracks().add(readTrack(track));
		}
		for (Element bar : children(child(root, "MasterBars"), "MasterBar")) {
			document.getMasterBars().add(readMasterBar(bar));
		}
		return document;
	}

	/**
	 * The instrument of a track: the reference of its Instrument element.
	 */
	protected String readInstrument(Element track) {
		Element instrument = child(track, "Instrument");
		// DOM's getAttribute returns an empty string, not null, when ref is absent.
		return instrument == null ? null : instrument.getAttribute("ref");
	}

	private GPXAutomation readAutomation(Element node) {
		GPXAutomation automation = new GPXAutomation();
		automation.setType(text(node, "Type"));
		// Bar must be present and numeric, or parseInt throws.
		automation.setBarId(Integer.parseInt(text(node, "Bar")));
		automation.setLinear(Boolean.parseBoolean(text(node, "Linear")));
		String[] values = text(node, "Value").trim().split("\\s+");
		// a tempo without its beat unit counts quarter notes (2 eighths)
		float[] value = new float[Math.max(values.length, 2)];
		value[1] = 2;
		// Parsed values overwrite the defaults: "120" gives {120, 2} and "120 4" gives {120, 4}.
		// An empty Value fails in parseFloat.
		for (int i = 0; i < values.length; i++) {
			value[i] = Float.parseFloat(values[i]);
		}
		automation.setValue(value);
		return automation;
	}

	private GPXTrack readTrack(Element node) {
		GPXTrack track = new GPXTrack();
		track.setName(text(node, "Name"));
		track.setInstrument(readInstrument(node));
		// the properties stand in the track (version 6) or in its staves (version 7)
		Element tuning = property(node, "Tuning");
		if (tuning != null) {
			// Pitches are whitespace-separated integers, one per string: "40 45 50" becomes {40,
			// 45, 50}.
			track.setTunningPitches(ints(text(tuning, "Pitches")));
		}
		Element capo = property(node, "CapoFret");
		if (capo != null) {
			// Without a CapoFret property the track keeps its default capo of -1.
			track.setCapo(Integer.parseInt(text(capo, "Fret").trim()));
		}
		List<String> lyrics = new ArrayList<String>();
		for (Element line : children(child(node, "Lyrics"), "Line")) {
			String text = text(line, "Text");
			// Blank lines are dropped, so array indexes need not match the Line positions in the
			// file.
			if (text != null && !text.isBlank()) {
				lyrics.add(text);
			}
		}
		track.setLyrics(lyrics.toArray(new String[0]));
		Element diagrams = property(node, "DiagramCollection");
		// Without a DiagramCollection, child(null, "Items") is null and the loop is skipped.
		for (Element item : children(child(diagrams, "Items"), "Item")) {
			GPXChord chord = GPXChord.create(track);
			chord.setId(Integer.parseInt(item.getAttribute("id")));
			chord.setName(item.getAttribute("name"));
			Element diagram = child(item, "Diagram");
			// One slot per string, where -1 means no fretted note on that string; an item without
			// Diagram gets an empty array.
			int[] frets = new int[diagram == null ? 0 : Integer.parseInt(diagram.getAttribute("stringCount"))];
			Arrays.fill(frets, -1);
			for (Element fret : children(diagram, "Fret")) {
				// Frets count from baseFret: baseFret 5 and fret 2 on string 3 store 7 at index 3.
				// A string index at or past stringCount throws.
				frets[Integer.parseInt(fret.getAttribute("string"))] = Integer.parseInt(diagram.getAttribute("baseFret"))
						+ Integer.parseInt(fret.getAttribute("fret"));
			}
			chord.setNotes(new ChordInfo(chord.getName(), frets));
		}
		return track;
	}

	private GPXMasterBar readMasterBar(Element node) {
		GPXMasterBar bar = new GPXMasterBar();
		// Time reads as "numerator/denominator": "3/4" gives {3, 4}.
		String[] time = text(node, "Time").trim().split("/");
		bar.setTime(new int[] { Integer.parseInt(time[0]), Integer.parseInt(time[1]) });
		Element key = child(node, "Key");
		// Mode Minor maps to 1, and anything else, a missing Mode included, maps to 0. A missing
		// Key or AccidentalCount fails.
		bar.setKey(new int[] { Integer.parseInt(text(key, "AccidentalCount").trim()),
				"Minor".equals(text(key, "Mode")) ? 1 : 0 });
		Element repeat = child(node, "Repeat");
		if (repeat != null) {
			bar.setRepeatStart(Boolean.parseBoolean(repeat.getAttribute("start")));
			// The count is read only where the repeat ends, leaving 0 otherwise.
			if (Boolean.parseBoolean(repeat.getAttribute("end"))) {
				bar.setRepeatCount(Integer.parseInt(repeat.getAttribute("count")));
			}
		}
		String endings = text(node, "AlternateEndings");
		if (endings != null && !endings.isBlank()) {
			int[] alternateEndings = ints(endings);
			// Sorted so the passes come in ascending order whatever order the file lists them: "3
			// 1" becomes {1, 3}.
			Arrays.sort(alternateEndings);
			bar.setAlternateEndings(alternateEndings);
		}
		return bar;
	}

	/** The first Property element of that name at any depth under the node. */
	private static Element property(Element node, String name) {
		// Depth-first in document order: a child's whole subtree is searched before its next
		// sibling, so the first match wins, e.g. the first staff's tuning when several staves hold
		// one.
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element e = (Element) n;
				// Any element that does not match, Property or not, is searched in turn.
				Element found = e.getTagName().equals("Property") && name.equals(e.getAttribute("name")) ? e : property(e, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static List<Element> children(Element parent, String name) {
		List<Element> result = new ArrayList<Element>();
		// Only direct children are scanned. A null parent yields an empty list, which lets callers
		// chain lookups without null checks.
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
				result.add((Element) n);
			}
		}
		return result;
	}

	protected static Element child(Element parent, String name) {
		List<Element> found = children(parent, name);
		return found.isEmpty() ? null : found.get(0);
	}

	protected static String text(Element parent, String name) {
		Element element = child(parent, name);
		// getTextContent joins all descendant text untrimmed, which is why callers trim before
		// parsing numbers.
		return element == null ? null : element.getTextContent();
	}

	private static int[] ints(String text) {
		// Trimming first keeps split from giving an empty first token for text with a leading
		// space.
		return Arrays.stream(text.trim().split("\\s+")).mapToInt(Integer::parseInt).toArray();
	}
}
