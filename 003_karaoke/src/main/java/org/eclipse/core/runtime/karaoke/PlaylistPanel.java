package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

/**
 * A Playlist view, where users can manage which files
 * should be played.
 * Song activation is handled with a double-click.
 */
public final class PlaylistPanel implements PlaybackStateListener, NavigationListener {

	// INSTANCE VARIABLES ________________________________________________

	public TableViewer viewer;

	// actions
	Action playAction;

	// CONSTRUCTOR(S) ____________________________________________________

	public PlaylistPanel(final Composite parent, final IToolBarManager toolbar) {

		super();

		toolbar.add(AddAction.getInstance());
		toolbar.add(RemoveAction.getInstance());

		NextAction.getInstance().addPlayerListener(this);
		PreviousAction.getInstance().addNavigationListener(this);

		this.viewer = new TableViewer(parent,
				SWT.MULTI |
				SWT.H_SCROLL |
				SWT.V_SCROLL);

		// Accepts dropped files as copy or link; only file transfer data is offered to the
		// adapter.
		this.viewer.addDropSupport(
				DND.DROP_COPY | DND.DROP_LINK,
				new Transfer[] { FileTransfer.getInstance() },
				new PlaylistDropAdapter(this, this.viewer));

		this.viewer.setContentProvider(PlaylistModel.getInstance());
		this.viewer.setLabelProvider(new PlaylistLabelProvider(this));
		// The default comparator sorts by label text, so rows follow entry names, not insertion
		// order.
		this.viewer.setComparator(new ViewerComparator());
		// getInstance has already loaded the saved entries, so the input list is never null here.
		this.viewer.setInput(PlaylistModel.getInstance().entries);

		playAction = new PlaySelectedAction(this);

		// install popup menu
		MenuManager menuManager;

		Menu menu;

		menuManager = new MenuManager("#PopupMenu");
		// The menu is rebuilt on every showing by PlaylistContextMenuListener.
		menuManager.setRemoveAllWhenShown(true);

		menuManager.addMenuListener(new PlaylistContextMenuListener(this));

		menu = menuManager.createContextMenu(this.viewer.getControl());
		this.viewer.getControl().setMenu(menu);

		this.viewer.addDoubleClickListener(new PlaylistDoubleClickListener(this));
	}

	// PUBLIC METHODS ______________________________________________________

	/**
	 * Sets the focus to the table.
	 */
	public final void focusTable() {
		this.viewer.getControl().setFocus();
	}

	// PlaybackStateListener implementation ...........

	/**
	 * Not supported.
	 */
	@Override
	public final void onStop() {
	}

	/**
	 * Moves the play selection to the next song in the list
	 * and then launches playback of that song.
	 */
	@Override
	public final void onPlay() {

		// Empty table: nothing to select or play.
		if (this.viewer.getTable().getItemCount() <= 0) return;

		// No selection gives -1, so this starts at row 0; stepping past the last row wraps to 0.
		int index = this.viewer.getTable().getSelectionIndex() + 1;

		this.viewer.getTable().deselectAll();

		if (index >= this.viewer.getTable().getItemCount()) {
			index = 0;
		}

		this.viewer.getTable().select(index);

		this.focusTable();

		// PlaySelectedAction reads the viewer's selection, so it plays the row just selected.
		this.playAction.run();
	}

	// NavigationListener implementation ...........

	/**
	 * Not supported.
	 */
	@Override
	public final void next() {
	}

	/**
	 * Moves the play selection to the previous song in the list
	 * and then launches playback of that song.
	 */
	@Override
	public final void previous() {

		if (this.viewer.getTable().getItemCount() <= 0) return;

		// Steps back one row; from row 0 or no selection it wraps to the last row, e.g. 5 items
		// gives index 4.
		int index = this.viewer.getTable().getSelectionIndex() - 1;

		this.viewer.getTable().deselectAll();

		if (index < 0) {
			index = this.viewer.getTable().getItemCount() - 1;
		}

		this.viewer.getTable().select(index);

		this.focusTable();

		this.playAction.run();
	}
}
