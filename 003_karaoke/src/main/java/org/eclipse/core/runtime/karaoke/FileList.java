package org.eclipse.core.runtime.karaoke;

import java.io.File;
import java.io.FileFilter;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * The file browser of view VLD: a combo of the file system roots and a table of the folders and
 * song files of the current folder. The folder is read by an UpdateLoop worker, which fills the
 * table through FileListClearTask and FileListAddItemTask on the UI thread. Songs played from here
 * are FILELIST songs: this list answers Next (onStop) and Previous (next) for them.
 */
public final class FileList implements PlaybackStateListener, NavigationListener, FileFilter,
		Comparator<File> {

	// INSTANCE VARIABLES ________________________________________________

	private static final ResourceBundle strings = ResourceBundle.getBundle("filelist");

	final Display display;

	final Icons icons;

	final Combo rootCombo;

	final Table table;

	/** The folder shown; set on the UI thread, read by the worker. */
	volatile File currentDir = new File(System.getProperty("user.home"));

	/** True while rows of the table are being dragged. */
	boolean dragging = false;

	// worker state; version and the flags change under lock
	final Object lock = new Object();

	volatile boolean stopped = false;

	boolean wakeRequested = false;

	volatile int version = 0;

	int handledVersion = 0;

	/** The table is out of date; a listing in progress is abandoned when this turns true. */
	private volatile boolean dirty = false;

	private volatile Thread worker = null;

	// CONSTRUCTOR(S) ____________________________________________________

	public FileList(final Composite parent, final IToolBarManager toolbar) {

		this.display = parent.getDisplay();
		this.icons = new Icons();

		toolbar.add(new ParentAction(this));
		toolbar.add(new RefreshAction(this));

		NextAction.addPlayerListener(this);
		PreviousAction.addNavigationListener(this);

		parent.setLayout(new GridLayout(1, false));

		this.rootCombo = new Combo(parent, SWT.DROP_DOWN);
		this.rootCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		final File[] roots = File.listRoots();
		for (final File root : roots) {
			this.rootCombo.add(root.getPath());
		}
		this.rootCombo.setData("Combo.roots", roots);
		this.rootCombo.addSelectionListener(new RootComboListener(this));

		this.table = new Table(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		this.table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		this.table.setHeaderVisible(true);

		final String[] titles = { "table.Name.title", "table.Size.title", "table.Modified.title" };
		final int[] widths = { 220, 70, 130 };
		for (int i = 0; i < titles.length; i++) {
			final TableColumn column = new TableColumn(this.table, i == 1 ? SWT.RIGHT : SWT.LEFT);
			column.setText(translate(titles[i]));
			column.setWidth(widths[i]);
		}

		this.table.addSelectionListener(new FileSelectionListener(this));

		final DragSource source = new DragSource(this.table, DND.DROP_COPY);
		source.setTransfer(new Transfer[] { FileTransfer.getInstance() });
		source.addDragListener(new PlaylistDragSource(this, this.table));

		final MenuManager menuManager = new MenuManager("#PopupMenu");
		menuManager.setRemoveAllWhenShown(true);
		menuManager.addMenuListener(new PlaylistMenuListener(this, this.table));
		this.table.setMenu(menuManager.createContextMenu(this.table));

		navigateTo(this.currentDir);
	}

	// STATIC METHODS ____________________________________________________

	/**
	 * Returns the string of the file browser stored under key in filelist.properties.
	 */
	static String translate(final String key) {
		return strings.getString(key);
	}

	/**
	 * The folders and song files (.mid, .kar in any case) of dir that are not hidden: folders
	 * first, each group by name ignoring case. An unreadable folder gives none.
	 */
	static File[] listFolder(final FileList owner, final File dir) {

		final File[] files = dir.listFiles(owner);

		if (files == null) return new File[0];

		Arrays.sort(files, owner);
		return files;
	}

	/**
	 * Run by the worker: lists the current folder into the table, unless a newer request or the
	 * end of the loop cuts it short.
	 */
	static void processChanges(final FileList owner) {

		final File[] files = listFolder(owner, owner.currentDir);
		final DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

		try {
			owner.display.syncExec(new FileListClearTask(owner));

			for (final File file : files) {

				if (owner.dirty || owner.stopped) return;

				final boolean folder = file.isDirectory();
				final String[] texts = { file.getName(),
						folder ? "" : (file.length() + 1023) / 1024 + " KB",
						format.format(new Date(file.lastModified())) };

				owner.display.syncExec(new FileListAddItemTask(owner, texts,
						owner.icons.images[folder ? Icons.FOLDER : Icons.SONG], file));
			}
		} catch (final SWTException e) {
			// the table or the display is gone: nothing left to fill
		}
	}

	static void setDirty(final FileList owner, final boolean dirty) {
		owner.dirty = dirty;
	}

	static void setWorker(final FileList owner, final Thread worker) {
		owner.worker = worker;
	}

	/**
	 * After a drag: a drop took place (a target asked for the paths), possibly into the folder
	 * shown, so the next refresh reloads it.
	 */
	static void finishDrag(final FileList owner, final DragSourceEvent event, final String[] paths) {
		if (event.doit && paths != null) owner.dirty = true;
	}

	// PUBLIC METHODS ______________________________________________________

	/**
	 * Shows the folder dir; anything else is ignored.
	 */
	void navigateTo(final File dir) {

		if (!dir.isDirectory()) return;

		this.currentDir = dir;
		this.rootCombo.setText(dir.getPath());
		reloadDirectory();
	}

	void goToParent() {

		final File parent = this.currentDir.getAbsoluteFile().getParentFile();

		if (parent != null) navigateTo(parent);
	}

	/**
	 * Asks the worker to list the current folder again, starting it if it is not running.
	 */
	void reloadDirectory() {

		synchronized (this.lock) {

			this.dirty = true;
			this.version++;

			if (this.worker == null) {
				this.worker = new Thread(new UpdateLoop(this), "FileList");
				this.worker.setDaemon(true);
				this.worker.start();
			}

			this.lock.notifyAll();
		}
	}

	/**
	 * Reloads the folder if it went out of date, unless a drag is still going on.
	 */
	void refresh() {
		if (!this.dragging && this.dirty) reloadDirectory();
	}

	/**
	 * Adds the files to the playlist; folders are skipped.
	 */
	void addFiles(final File[] files) {
		for (final File file : files) {
			PlaylistModel.getInstance().addEntry(FileEntry.fromFile(file, SourceKind.PLAYLIST));
		}
	}

	/**
	 * Plays the first of the files as a FILELIST song; a folder is opened instead.
	 */
	void playFiles(final File[] files) {

		if (files.length == 0) return;

		if (files[0].isDirectory()) {
			navigateTo(files[0]);
			return;
		}

		PlaybackTransport.setCurrentSong(FileEntry.fromFile(files[0], SourceKind.FILELIST));
		PlaybackTransport.handleCommand(TransportCommand.LOAD_SEQUENCE_AND_PLAY);
	}

	/**
	 * Stops the worker, letting it finish its pending UI tasks, and frees the images.
	 */
	void dispose() {

		synchronized (this.lock) {
			this.stopped = true;
			this.wakeRequested = true;
			this.lock.notifyAll();
		}

		while (this.worker != null && !this.display.isDisposed()) {
			if (!this.display.readAndDispatch()) this.display.sleep();
		}

		this.icons.dispose();
	}

	// PlaybackStateListener implementation ...........

	/**
	 * Answers Next for a FILELIST song: plays the song after the selected row, wrapping to the
	 * first.
	 */
	@Override
	public void onStop() {
		step(1);
	}

	/**
	 * Next for playlist songs; the playlist answers it.
	 */
	@Override
	public void onPlay() {
	}

	// NavigationListener implementation ...........

	/**
	 * Answers Previous for a FILELIST song (PreviousAction calls next() for those): plays the song
	 * before the selected row, wrapping to the last.
	 */
	@Override
	public void next() {
		step(-1);
	}

	/**
	 * Previous for playlist songs; the playlist answers it.
	 */
	@Override
	public void previous() {
	}

	// FileFilter and Comparator implementation ...........

	/** The filter of listFolder. */
	@Override
	public boolean accept(final File file) {
		if (file.isHidden()) return false;
		if (file.isDirectory()) return true;
		final String name = file.getName().toLowerCase(Locale.ROOT);
		return name.endsWith(".mid") || name.endsWith(".kar");
	}

	/** The order of listFolder. */
	@Override
	public int compare(final File a, final File b) {
		if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
		return String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName());
	}

	// PRIVATE METHODS ______________________________________________________

	/**
	 * Selects and plays the nearest song row in direction delta from the selection, passing over
	 * folders. No selection starts before the first row going forward, after the last going back.
	 */
	private void step(final int delta) {

		final int count = this.table.getItemCount();
		int index = this.table.getSelectionIndex();

		for (int i = 0; i < count; i++) {

			index += delta;
			if (index >= count) index = 0;
			if (index < 0) index = count - 1;

			final File file = (File) this.table.getItem(index).getData("TableItem.file");

			if (!file.isDirectory()) {
				this.table.setSelection(index);
				playFiles(new File[] { file });
				return;
			}
		}
	}

	/**
	 * The list's images, loaded from the bundle root; ParentAction and RefreshAction take slots 9
	 * and 12.
	 */
	static final class Icons {

		static final int FOLDER = 0, SONG = 1, PARENT = 9, REFRESH = 12;

		final Image[] images = new Image[13];

		Icons() {
			this.images[FOLDER] = PluginActivator.loadImage("folder.gif");
			this.images[SONG] = PluginActivator.loadImage("song.gif");
			this.images[PARENT] = PluginActivator.loadImage("parent.gif");
			this.images[REFRESH] = PluginActivator.loadImage("refresh.gif");
		}

		void dispose() {
			for (final Image image : this.images) {
				if (image != null) image.dispose();
			}
		}
	}
}
