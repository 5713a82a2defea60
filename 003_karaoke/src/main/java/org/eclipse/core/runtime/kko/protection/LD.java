/*
 * Builds the licence dialog on the shell of the active workbench window: a status line, a prompt,
 * four labelled fields filled from the stored registration data and the current key, and a red
 * message line. OK copies the trimmed entries into RegistrationData, asks LicenseManager to
 * register the key, refreshes the status line and closes only when the key is accepted. The extra
 * button opens the registration wizard over this dialog without closing it.
 */
package org.eclipse.core.runtime.kko.protection;

import org.eclipse.core.runtime.karaoke.LicenseManager;
import org.eclipse.core.runtime.karaoke.LicenseStatus;
import org.eclipse.core.runtime.karaoke.Messages;
import org.eclipse.core.runtime.karaoke.RegistrationData;
import org.eclipse.core.runtime.karaoke.RegistrationWizard;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The licence dialog: shows the licence status and the serial key, takes the owner's name, e-mail
 * and serial key, and leads to the registration wizard.
 */
public class LD extends Dialog {

	/**
	 * CLIENT_ID is the id JFace leaves free for a dialog's own buttons, so it cannot clash with
	 * OK_ID or CANCEL_ID; buttonPressed tells the wizard button apart by it.
	 */
	private static final int WIZARD_ID = IDialogConstants.CLIENT_ID;

	/**
	 * These widgets are created in createDialogArea, which JFace runs when the dialog opens,
	 * before any button can call okPressed.
	 */
	private Label status;
	private Text firstName;
	private Text lastName;
	private Text email;
	private Text key;
	private Label message;

	/** The parent is the workbench window active when the dialog opens. */
	public LD() {
		super(new ActiveWindowShellProvider());
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.LD_1);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		// Two columns: field puts its name label on the left and its text on the right, while
		// label spans both columns.
		area.setLayout(new GridLayout(2, false));
		status = label(area, statusText());
		label(area, Messages.LD_38);
		RegistrationData data = RegistrationData.getInstance();
		firstName = field(area, Messages.LD_7, data.firstName);
		lastName = field(area, Messages.LD_8, data.lastName);
		email = field(area, Messages.LD_13, data.email);
		// The key field starts with the key LicenseManager holds, not with RegistrationData's
		// serialKey.
		key = field(area, Messages.LD_11, LicenseManager.getInstance().getKey());
		// The single space gives the message row a line of text height before any message is
		// shown.
		message = label(area, " "); //$NON-NLS-1$
		message.setForeground(parent.getDisplay().getSystemColor(SWT.COLOR_RED));
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Buttons appear in the order they are created; only OK is the default button, so Enter
		// presses it.
		createButton(parent, WIZARD_ID, Messages.SerialNumberRegistration + "...", false); //$NON-NLS-1$
		createButton(parent, IDialogConstants.OK_ID, Messages.LD_14, true);
		createButton(parent, IDialogConstants.CANCEL_ID, Messages.LD_25, false);
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (buttonId == WIZARD_ID) {
			// The wizard opens modally on this dialog's shell, and this dialog stays open when the
			// wizard closes.
			new WizardDialog(getShell(), new RegistrationWizard()).open();
		} else {
			super.buttonPressed(buttonId);
		}
	}

	/** Keeps the entries and checks the key; the dialog stays open while the key is refused. */
	@Override
	protected void okPressed() {
		// Every entry is trimmed, so a field holding only blanks counts as empty and stops the
		// check before anything is stored.
		String[] entries = { firstName.getText().trim(), lastName.getText().trim(), email.getText().trim(),
				key.getText().trim() };
		for (String entry : entries) {
			if (entry.isEmpty()) {
				message.setText(Messages.LD_9);
				return;
			}
		}
		// The entries are stored before the key is checked, so a refused key still leaves them in
		// RegistrationData.
		RegistrationData data = RegistrationData.getInstance();
		data.firstName = entries[0];
		data.lastName = entries[1];
		data.email = entries[2];
		data.serialKey = entries[3];
		// The status label is refreshed whether or not the key is accepted; only acceptance closes
		// the dialog.
		boolean accepted = LicenseManager.getInstance().register(entries[3]);
		status.setText(statusText());
		if (accepted) {
			super.okPressed();
		} else {
			message.setText(Messages.LD_21);
		}
	}

	/**
	 * Only LicenseStatus.OK gives the licensed text followed by the owner's first and last names,
	 * each after a single space; INVALID and every other status give the single unregistered text.
	 */
	private static String statusText() {
		RegistrationData data = RegistrationData.getInstance();
		return LicenseManager.getInstance().getStatus() == LicenseStatus.OK
				? Messages.LD_35 + " " + data.firstName + " " + data.lastName //$NON-NLS-1$ //$NON-NLS-2$
				: Messages.LD_2;
	}

	private static Label label(Composite parent, String text) {
		Label label = new Label(parent, SWT.WRAP);
		label.setText(text);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		return label;
	}

	/**
	 * Each field adds two grid cells: its name label, then a bordered single-line text that fills
	 * the rest of the row with a width hint of 300 pixels; a null value gives an empty field.
	 */
	private static Text field(Composite parent, String name, String value) {
		new Label(parent, SWT.NONE).setText(name);
		Text text = new Text(parent, SWT.BORDER | SWT.SINGLE);
		GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
		data.widthHint = 300;
		text.setLayoutData(data);
		text.setText(value == null ? "" : value); //$NON-NLS-1$
		return text;
	}
}
