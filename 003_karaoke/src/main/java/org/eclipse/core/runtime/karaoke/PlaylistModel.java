/*
 * Holds the playlist entries as a singleton that serves as the table's content provider and
 * listens to the remove action. The first getInstance call loads entries from an XML memento in
 * the plugin's state location, and save writes the same element and attribute names back. addEntry
 * and removal refresh the viewer recorded by inputChanged.
 */
package org.eclipse.core.runtime.karaoke;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.XMLMemento;

/**
 * The model for the playlist.
 */
public final class PlaylistModel implements IPropertyChangeListener, IStructuredContentProvider {

	// INSTANCE VARIABLES ________________________________________________

	private static PlaylistModel instance = new PlaylistModel();

	/**
	 * Set by inputChanged; while it is null, addEntry skips the refresh.
	 */
	private TableViewer viewer;

	/**
	 * Null only before the first getInstance call; the finally block there leaves a list even when
	 * the file is missing or unreadable.
	 */
	public ArrayList entries = null;

	// STATIC METHODS ____________________________________________________

	/**
	 * Returns the singleton, loading the persisted entries on first use.
	 * @return the model instance
	 */
	public static PlaylistModel getInstance() {

		// Loading runs once: afterwards entries is non-null, so later calls return the instance
		// directly.
		if (instance.entries == null) {

			final PlaylistModel model = instance;

		    Reader reader = null;

		    try {
		    	reader = new InputStreamReader(new FileInputStream(getPlaylistFile()), "UTF-8");

			    final XMLMemento memento = XMLMemento.createReadRoot(reader);

			    final IMemento[] plentries = memento.getChildren("ple");

			    if (plentries.length > 0) {

			    	model.entries = new ArrayList(plentries.length);

			    	FileEntry entry = null;

			    	for (final IMemento e: plentries) {

			    		// A missing or non-numeric attribute makes parseLong throw, which ends
			    		// loading; entries read before that stay in the list.
			    		entry = new FileEntry(e.getString("name"), e.getString("path"), SourceKind.PLAYLIST);

			    		entry.setTimes(Long.parseLong(e.getString("bosTick")),
			    				Long.parseLong(e.getString("bosMcs")));

			    		entry.setTicks(Long.parseLong(e.getString("eosTick")),
			    				Long.parseLong(e.getString("eosMcs")));

			    		Integer val;

			    		if ((val = e.getInteger("nch")) != null) {
			    			// Values outside 0 to 15 are ignored, and the entry keeps the index
			    			// its constructor gave it.
			    			if (val >= 0 && val <= 15) entry.index = val;
			    		}

			    		final IMemento[] positions = e.getChildren("pos");

			    		if (positions.length > 0) {
			    			for (final IMemento pose: positions) {
			    				final TimeStamp pos = new TimeStamp(
			    						Long.parseLong(pose.getString("pet")),
			    						Long.parseLong(pose.getString("pem")));

			    				entry.sortedItems.add(pos);
			    			}
			    		}

			    		final IMemento[] muteChannels = e.getChildren("scs");

			    		if (muteChannels.length > 0) {
			    			for (final IMemento channele: muteChannels) {

			    				int ch;

			    				// Only channels 0 to 15 are flagged, the same range save walks;
			    				// solo channels below follow this rule too.
			    				if ((ch = channele.getInteger("sc")) >= 0
			    				&& (ch <= 15)) {

				    				entry.mutedChannels[ch] = true;
			    				}
			    			}
			    		}

			    		final IMemento[] soloChannels = e.getChildren("rhscs");

			    		if (soloChannels.length > 0) {
			    			for (final IMemento channele: soloChannels) {

			    				int ch;

			    				if ((ch = channele.getInteger("rhsc")) >= 0
			    				&& (ch <= 15)) {

				    				entry.soloChannels[ch] = true;
			    				}
			    			}
			    		}

			    		model.entries.add(entry);
			    	}
			    }
		    } catch (FileNotFoundException fnf) {
		    	// do nothing
		    } catch (Exception ex) {
		        // A missing file is skipped silently above; any other failure is logged and
		        // loading stops.
		        Log.logStatus(ex);
		    } finally {
		    	if (model.entries == null) model.entries = new ArrayList();
		        try {
		            if (reader != null) reader.close();
		        } catch (IOException e1) {
		            Log.logStatus(e1);
		        }
		    }
		}

		return instance;
	}

	// CONSTRUCTOR(S) ____________________________________________________

	/**
	 * Constructs the model.
	 */
	public PlaylistModel() {

		super();

        // Every instance, including the singleton built at class load, subscribes to the remove
        // action's events.
        RemoveAction.getInstance().addPropertyChangeListener(this);
	}

	// PUBLIC METHODS ______________________________________________________

	public final void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
		this.viewer = (TableViewer) viewer;
	}

	public final void dispose() {
		// do nothing
	}

	public final Object[] getElements(final Object inputElement) {
		// The input element is ignored; the viewer always sees the model's own list, as a new
		// array on each call.
		return entries.toArray();
	}

	/**
	 * Adds the given entry to the model.
	 * @param newEntry a FileEntry
	 * @return itself if created, otherwise an existing entry
	 */
	public final FileEntry addEntry(final FileEntry newEntry) {

		if (newEntry == null) return null;

		// Duplicates are found by FileEntry.equals in a linear scan; the first equal entry is
		// returned and the list is left unchanged.
		for (Object oe: entries) {
			FileEntry ex = (FileEntry) oe;
			if (ex.equals(newEntry)) return ex;
		}

		entries.add(newEntry);

		if (this.viewer != null) viewer.refresh();

		return newEntry;
	}

	@Override
	public final void propertyChange(final PropertyChangeEvent event) {

		// removal event
		if (event.getProperty().equals("10")) {

		    // Property 10 is what RemoveAction.run fires; the rows selected in the viewer are the
		    // entries removed.
		    final IStructuredSelection selection =
		        (IStructuredSelection) this.viewer.getSelection();

		    final List sels = selection.toList();

		    // removeAll drops every list element equal to any selected entry, then the refresh
		    // updates the table.
		    entries.removeAll(sels);

		    this.viewer.refresh();
		}
	}

	/**
	 * Returns the file used for persisting playlist models.
	 * @return the playlist file.
	 */
	private static File getPlaylistFile() {
		return PluginActivator.getPlugin().
			getStateLocation().append("playlist.xml").toFile();
	}

	/**
	 * Saves the contents of the playlist.
	 */
	public final void save() {

		// If the playlist was never loaded, nothing is written, so the stored file is not
		// overwritten with an empty list.
		if (entries == null) return;

		final XMLMemento memento = XMLMemento.createWriteRoot("PlayList");

		for (final Iterator i = entries.iterator(); i.hasNext();) {

			final FileEntry entry = (FileEntry) i.next();
			// Each entry becomes a ple child; time stamps, muted channels and solo channels are
			// nested children that getInstance reads back by the same names.
			final IMemento child = memento.createChild("ple");

			child.putString("name", entry.name);
			child.putString("path", entry.path);
			child.putString("bosMcs", String.valueOf(entry.endTime));
			child.putString("bosTick", String.valueOf(entry.startTime));
		    child.putString("eosMcs", String.valueOf(entry.endTick));
		    child.putString("eosTick", String.valueOf(entry.startTick));
		    child.putInteger("nch", entry.index);

		    for (Iterator p = entry.sortedItems.iterator(); p.hasNext();) {
		        final TimeStamp item = (TimeStamp) p.next();
		        final IMemento pos = child.createChild("pos");

		        pos.putString("pet", String.valueOf(item.getTick()));
		        pos.putString("pem", String.valueOf(item.getMicros()));
		    }

		    /* mute channels */
		    for (int c = 0; c <= 15; c++) {
		        // Only flagged channels are written, one scs child each, so an entry with no mutes
		        // has no scs children.
		        if (entry.mutedChannels[c]) {
			        final IMemento mch = child.createChild("scs");
			        mch.putInteger("sc", c);
		        }
		    }

		    /* solo channels */
		    for (int c = 0; c <= 15; c++) {
		        if (entry.soloChannels[c]) {
			        final IMemento sch = child.createChild("rhscs");
			        sch.putInteger("rhsc", c);
		        }
		    }

		}

        PrintWriter writer = null;

		try {
		    //save the memento to a file
		    writer = new PrintWriter(getPlaylistFile(), "UTF-8");
		    // The whole file is rewritten from the memento; an exception while opening or saving
		    // is logged, not thrown.
		    memento.save(writer);
		} catch (IOException e) {
            Log.logStatus(e);
        } finally {
            try {
                if (writer != null) writer.close();
            } catch (Exception e1) {
                Log.logStatus(e1);
            }
        }
	}
}
