/*
 * Main lyrics view: it turns the parent composite into a canvas painted by a BackgroundPainter,
 * holding a lyrics panel above a bottom panel. createPartControl activates a context and twelve
 * command handlers, each built with this view, and keeps the activations so dispose can deactivate
 * them in one call. Preferences drive the display: trPr picks the canvas background mode, bgImPr
 * names the background image, fontPr gives the lyrics font and lines the lines per page. A
 * PreferenceChangeListener built with this view is added to the store and removed in dispose.
 */
package org.eclipse.core.runtime.karaoke;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.part.ViewPart;

public class VM extends ViewPart {
	public VM() {
		Activator.getInstance().getPreferenceStore().getBoolean("trPr");
	}

	private GridData panelLayoutData;

	private GridData infoLayoutData;

	/**
	 * Pixel height of the lyrics font as measured in updateFont; the lyrics panel's height hint is
	 * built from it.
	 */
	private int fontHeight;

	LyricsCanvas lyricsPanel;

	Composite canvas;

	Image cachedImage;

	Rectangle clipBounds;

	Rectangle viewBounds = new Rectangle(0, 0, 0, 0);

	Image backgroundImage;

	/** The handlers createPartControl activates on the workbench; dispose deactivates them. */
	private final List handlerActivations = new ArrayList();

	private PreferenceChangeListener preferenceListener;

	/**
	 * Falls back to the image shipped with the plugin.
	 */
	private void loadDefaultBackground() {
		backgroundImage = PluginActivator.loadImage("bg.jpg");
	}

	/**
	 * With trPr on, INHERIT_FORCE makes every child take the canvas background; with it off,
	 * INHERIT_NONE lets children keep their own.
	 */
	final void updateBackgroundMode() {
		IPreferenceStore prefs;

		prefs = Activator.getInstance().getPreferenceStore();

		if (prefs.getBoolean("trPr")) {
			canvas.setBackgroundMode(SWT.INHERIT_FORCE);
		} else {
			canvas.setBackgroundMode(SWT.INHERIT_NONE);
		}
	}

	final void reloadBackground() {
		getPreferencesBG();
		viewBounds.height = 0;
		canvas.redraw();
	}

	/**
	 * Disposes the previous image, then loads the file named by bgImPr. An empty value, or any
	 * exception while SWT reads the file, such as a missing or unsupported image, leaves bg.jpg
	 * loaded instead.
	 */
	private void getPreferencesBG() {
		IPreferenceStore prefs;
		String bgpref;

		prefs = Activator.getInstance().getPreferenceStore();
		bgpref = prefs.getString("bgImPr");

		// the image loaded below replaces this one
		if (backgroundImage != null)
			backgroundImage.dispose();

		if (bgpref.equals("")) {
			loadDefaultBackground();
			return;
		}

		try {
			backgroundImage = new Image(Activator.getInstance()
					.getWorkbench().getDisplay(), prefs
					.getString("bgImPr"));
		} catch (Exception ex) {
			loadDefaultBackground();
		}
	}

	/**
	 * Order matters: canvas must be assigned before the background calls, and updateFont must come
	 * after lyricsPanel and panelLayoutData exist, since updateHeightHint dereferences both.
	 */
	public void createPartControl(Composite parent) {
		IContextService contextService;
		IHandlerService handlers;

		contextService = PlatformUI.getWorkbench()
				.getService(IContextService.class);
		contextService.activateContext("kko.mainContext");

		handlers = PlatformUI.getWorkbench()
				.getService(IHandlerService.class);

		// Each activation is kept in handlerActivations so dispose can pass the whole list to
		// deactivateHandlers.
		handlerActivations.add(handlers.activateHandler("kko.commandFastForward", new FastForwardHandler(this)));

		handlerActivations.add(handlers.activateHandler("kko.commandRewind", new RewindHandler(this)));

		handlerActivations.add(handlers.activateHandler("kko.commandStop", new StopHandler(this)));

		handlerActivations.add(handlers.activateHandler("kko.commandPlay", new PlayHandler(this)));

		handlerActivations.add(handlers.activateHandler("kko.commandNext", new NextHandler(this)));

		handlerActivations.add(handlers.activateHandler("kko.commandPrevious", new PreviousHandler(this)));

		handlerActivations.add(handlers.activateHandler("kko.commandTransposeUp", new TransposeUpHandler(this)));

		handlerActivations.add(handlers.activateHandler("kko.commandTransposeDown",
				new TransposeDownHandler(this)));

		handlerActivations.add(handlers.activateHandler("kko.commandIncreaseTempo",
				new IncreaseTempoHandler(this)));

		handlerActivations.add(handlers.activateHandler("kko.commandDecreaseTempo",
				new DecreaseTempoHandler(this)));

		handlerActivations.add(handlers.activateHandler("kko.commandVolumeIncrease", new VolumeIncreaseHandler(this)));

		handlerActivations.add(handlers.activateHandler("kko.commandVolumeDecrease", new VolumeDecreaseHandler(this)));

		BouncingBall.getInstance().bindResetHandler(handlers);

		// The parent itself serves as the canvas; it gets a one-column grid so the lyrics panel
		// stacks above the bottom composite.
		canvas = parent;
		BouncingBall.getInstance().setCanvas(canvas);

		GridData canvasLayoutData = new GridData(SWT.FILL, SWT.FILL,
				true, true);
		canvas.setLayoutData(canvasLayoutData);
		GridLayout canvasLayout = new GridLayout(1, false);
		canvas.setLayout(canvasLayout);

		updateBackgroundMode();
		reloadBackground();

		canvas.addPaintListener(new BackgroundPainter(this));

		IPreferenceStore prefs;
		prefs = Activator.getInstance().getPreferenceStore();
		preferenceListener = new PreferenceChangeListener(this);
		prefs.addPropertyChangeListener(preferenceListener);

		// Double buffering and NO_REDRAW_RESIZE keep the lyrics from flickering on repaint and
		// resize.
		lyricsPanel = new LyricsCanvas(canvas, SWT.DOUBLE_BUFFERED | SWT.NO_REDRAW_RESIZE);

		// Kept in a field because updateHeightHint changes its heightHint whenever the font or
		// line count changes.
		panelLayoutData = new GridData(SWT.FILL, SWT.CENTER, true, true);

		lyricsPanel.setLayoutData(panelLayoutData);

		Composite bottomComposite = new Composite(canvas, SWT.NONE);

		// Centred at the bottom and not grabbing vertical space, so the lyrics panel takes the
		// remaining height.
		infoLayoutData = new GridData(SWT.CENTER, SWT.BOTTOM, true, false);
		bottomComposite.setLayoutData(infoLayoutData);

		new RedrawPanel(bottomComposite, true);

		updateFont();
		updateLines();
	}

	public void setFocus() {
	}

	/**
	 * The null check covers disposal before createPartControl ran; the handler list is then empty.
	 */
	public void dispose() {
		if (preferenceListener != null)
			Activator.getInstance().getPreferenceStore().removePropertyChangeListener(preferenceListener);
		PlatformUI.getWorkbench().getService(IHandlerService.class)
				.deactivateHandlers(handlerActivations);
		if (backgroundImage != null)
			backgroundImage.dispose();
		super.dispose();
	}

	/**
	 * Passes the lines preference to the panel, then resizes the panel to match.
	 */
	final void updateLines() {
		if (lyricsPanel != null)
			lyricsPanel.setLinesPerPage(Activator.getInstance()
					.getPreferenceStore().getInt("lines"));

		updateHeightHint();
	}

	/**
	 * Builds a temporary Font and GC only to measure the line height, disposing both at once; the
	 * panel receives the FontData and that height, not the Font.
	 */
	final void updateFont() {
		IPreferenceStore prefs;
		FontData fontData;
		GC gc;
		Font newFont;

		prefs = Activator.getInstance().getPreferenceStore();

		fontData = PreferenceConverter.getFontData(prefs, "fontPr");

		gc = new GC(canvas);
		newFont = new Font(null, fontData);

		gc.setFont(newFont);

		fontHeight = gc.getFontMetrics().getHeight();

		gc.dispose();
		newFont.dispose();

		updateHeightHint();

		if (lyricsPanel != null) {
			lyricsPanel.setFont(fontData, fontHeight);
		}
	}

	/**
	 * Height hint is line height times lines per page: 30-pixel text with the default 8 lines
	 * gives 240 pixels; canvas.layout() applies it.
	 */
	private void updateHeightHint() {
		panelLayoutData.heightHint = (fontHeight * lyricsPanel
				.getLinesPerPage());
		canvas.layout();
	}
}
