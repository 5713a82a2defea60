package com.dalrivo.zploger.guitarproanalyser;

import java.io.InputStream;

import org.herac.tuxguitar.io.gpx.GPXDocumentReader;
import org.w3c.dom.Element;

/**
 * Reads the score of a version 7 .gp file ("Content/score.gpif") into a GPXDocument.
 * The layout is the one of version 6, but for the instrument, given by the track's instrument set,
 * and the tuning, capo and chord diagrams, which stand in the track's staves.
 */
public class GP7DocumentReader extends GPXDocumentReader {

  public GP7DocumentReader(final InputStream stream) {
    super(stream);
  }

  @Override
  protected String readInstrument(final Element track) {
    return text(child(track, "InstrumentSet"), "Type");
  }
}
