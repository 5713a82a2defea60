package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Second wizard page: the owner's name and e-mail. Leaving it puts the serial key and these
 * details into the last page's serial area, one a line, for the registration e-mail.
 */
public final class UserInfoPage extends WizardPage implements Listener
{
	/** Set by the serial key page. */
	String serialKey = ""; //$NON-NLS-1$

	private Text firstName;
	private Text lastName;
	private Text email;

	public UserInfoPage()
	{
		super(""); //$NON-NLS-1$
		this.setTitle(Messages.LWKAKFP_1);
		this.setDescription(Messages.LWKAKFP_9);
		this.setPageComplete(false);
	}

	public final void createControl(Composite parent)
	{
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		RegistrationData data = RegistrationData.getInstance();
		this.firstName = this.field(container, Messages.LWKAKFP_3, data.firstName);
		this.lastName = this.field(container, Messages.LWKAKFP_5, data.lastName);
		this.email = this.field(container, Messages.LWKAKFP_7, data.email);
		Label note = new Label(container, SWT.LEFT | SWT.WRAP);
		note.setText(Messages.LWKAKFP_15);
		note.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		this.setControl(container);
		this.setPageComplete(this.check() == null);
	}

	/**
	 * Shows what is missing in the entries; the page is complete when nothing is.
	 */
	public final void handleEvent(Event event)
	{
		String error = this.check();
		this.setErrorMessage(error);
		this.setPageComplete(error == null);
	}

	public final void setVisible(boolean visible)
	{
		super.setVisible(visible);
		if (!visible)
		{
			((RegistrationWizard) this.getWizard()).serialPage.serialText.setText(this.serialKey + "\n" //$NON-NLS-1$
				+ this.firstName.getText().trim() + "\n" + this.lastName.getText().trim() + "\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ this.email.getText().trim());
		}
	}

	private String check()
	{
		String mail = this.email.getText().trim();
		if (this.firstName.getText().trim().isEmpty()) return Messages.LWKAKFP_11;
		if (this.lastName.getText().trim().isEmpty()) return Messages.LWKAKFP_12;
		if (mail.isEmpty()) return Messages.LWKAKFP_13;
		if (mail.indexOf('@') < 1) return Messages.LWKAKFP_14;
		return null;
	}

	private Text field(Composite container, String name, String value)
	{
		new Label(container, SWT.LEFT).setText(name);
		Text text = new Text(container, SWT.BORDER | SWT.SINGLE);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		text.setText(value == null ? "" : value); //$NON-NLS-1$
		text.addListener(SWT.Modify, this); // after setText: the other fields may not exist yet
		return text;
	}
}
