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
 * First wizard page: the serial key received after buying. It goes on to the next page, where the
 * registration request is put together.
 */
public final class SerialKeyPage extends WizardPage implements Listener
{
	private Text keyText;

	public SerialKeyPage()
	{
		super(""); //$NON-NLS-1$
		this.setTitle(Messages.LWKAKP_1);
		this.setDescription(Messages.LWKAKP_3);
		this.setPageComplete(false);
	}

	public final void createControl(Composite parent)
	{
		Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		new Label(container, SWT.LEFT).setText(Messages.LD_11);
		this.keyText = new Text(container, SWT.BORDER | SWT.SINGLE);
		this.keyText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		this.keyText.setText(LicenseManager.getInstance().getKey());
		this.keyText.addListener(SWT.Modify, this);
		this.setControl(container);
		this.handleEvent(null);
	}

	/**
	 * The page is complete once a key is entered; the key goes on to the user details page.
	 */
	public final void handleEvent(Event event)
	{
		String key = this.keyText.getText().trim();
		((RegistrationWizard) this.getWizard()).secondPage.serialKey = key;
		this.setPageComplete(!key.isEmpty());
	}
}
