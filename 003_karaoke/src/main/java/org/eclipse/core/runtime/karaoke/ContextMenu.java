package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.dialogs.PopupDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Drop-down of the MIDI mode item: play on (mode 3) or wait for the keys (mode 2), and whether the
 * awaited notes sound always, only after a wrong key or never. A choice applies at once,
 * refreshes the host and closes the drop-down.
 */
final class ContextMenu extends PopupDialog {
	private final Point location;
	private final Refreshable host;

	ContextMenu(final Shell parent, final int shellStyle, final boolean takeFocusOnOpen,
		final boolean persistBounds, final boolean showDialogMenu, final boolean showPersistAction,
		final String titleText, final String infoText, final Point location, final Refreshable host) {
		super(parent, shellStyle, takeFocusOnOpen, persistBounds, showDialogMenu, showPersistAction,
			titleText, infoText);
		this.location = location;
		this.host = host;
	}

	@Override
	protected final Point getInitialLocation(final Point initialSize) {
		return location;
	}

	@Override
	protected final Control createDialogArea(final Composite parent) {
		parent.setLayout(new GridLayout(1, false));
		// Each composite is a radio group of its own.
		final Composite modes = new Composite(parent, SWT.NONE);
		modes.setLayout(new GridLayout(1, false));
		addChoice(modes, Messages.CV_36, MidiState.getMode() == 3, new Choice(3, null));
		addChoice(modes, Messages.CV_49, MidiState.getMode() == 2, new Choice(2, null));

		new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL,
			SWT.CENTER, true, false));

		final Composite prompts = new Composite(parent, SWT.NONE);
		prompts.setLayout(new GridLayout(1, false));
		addChoice(prompts, Messages.CV_43, MidiState.getVisibility() == PromptMode.YES, new Choice(0,
			PromptMode.YES));
		addChoice(prompts, Messages.CV_44, MidiState.getVisibility() == PromptMode.IF_ERROR_ONLY,
			new Choice(0, PromptMode.IF_ERROR_ONLY));
		addChoice(prompts, Messages.CV_45, MidiState.getVisibility() == PromptMode.NO, new Choice(0,
			PromptMode.NO));
		return parent;
	}

	private static void addChoice(final Composite group, final String text, final boolean selected,
		final Choice choice) {
		final Button button = new Button(group, SWT.RADIO);
		button.setText(text);
		button.setSelection(selected);
		button.addSelectionListener(choice);
	}

	/** Sets the mode, or the prompt visibility when one is given. */
	private final class Choice extends SelectionAdapter {
		private final int mode;
		private final PromptMode visibility;

		Choice(final int mode, final PromptMode visibility) {
			this.mode = mode;
			this.visibility = visibility;
		}

		@Override
		public void widgetSelected(final SelectionEvent event) {
			// The radio button that loses its selection reports too.
			if (!((Button) event.widget).getSelection())
				return;
			if (visibility == null)
				MidiState.setMode(mode);
			else
				MidiState.setVisibility(visibility);
			host.refresh();
			close();
		}
	}
}
