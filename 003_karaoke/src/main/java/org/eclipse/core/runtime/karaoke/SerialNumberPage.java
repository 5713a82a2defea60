/*
 * Last wizard page, which lays out one centred column: an intro label, a wrapping mail link, a
 * read-only subject field with fixed text, and a read-only multi-line serial field. Clicking the
 * link passes control to MailtoLinkListener. The page reports no next page, and handleEvent asks
 * the wizard container to re-evaluate its buttons.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public final class SerialNumberPage extends WizardPage implements Listener
{
	Text serialText;

	public SerialNumberPage()
	{
		super(""); //$NON-NLS-1$
		this.setTitle(Messages.SerialNumberRegistration);
		this.setDescription(""); //$NON-NLS-1$
	}

	public final void createControl(Composite parent)
	{
		Composite container;
		(container = new Composite(parent, SWT.NONE)).setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, true));
		container.setLayout(new GridLayout(1, false));
		Label introLabel;
		(introLabel = new Label(container, SWT.LEFT)).setText(Messages.LWKAKEP_01);
		introLabel.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		Link mailLink;
		(mailLink = new Link(container, SWT.LEFT | SWT.WRAP))
			.setText("<a href=\"mailto:support@songbook.example\">support@songbook.example</a>\n" + Messages.LWKAKEP_4); //$NON-NLS-1$
		GridData linkData;
		(linkData = new GridData(SWT.BEGINNING, SWT.CENTER, false, false)).widthHint = 600;
		mailLink.setLayoutData(linkData);
		mailLink.addSelectionListener(new MailtoLinkListener(this));
		Label subjectLabel;
		(subjectLabel = new Label(container, SWT.LEFT)).setText("\n" + Messages.LWKAKEP_02); //$NON-NLS-1$
		subjectLabel.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		Text subjectText;
		(subjectText = new Text(container, SWT.LEFT | SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE))
			.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		subjectText.setText("SONGBOOK REGISTRATION"); //$NON-NLS-1$
		Label serialLabel;
		(serialLabel = new Label(container, SWT.LEFT)).setText("\n" + Messages.LWKAKEP_03); //$NON-NLS-1$
		serialLabel.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		// READ_ONLY and the setEditable(false) call both block user edits. The field stays
		// package-visible through serialText.
		this.serialText = new Text(container, SWT.LEFT | SWT.BORDER | SWT.WRAP | SWT.READ_ONLY | SWT.MULTI);
		this.serialText.setEditable(false);
		this.serialText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Three newlines give the field four lines of text, so it starts about four rows tall
		// while empty.
		this.serialText.setText(" \n \n \n"); //$NON-NLS-1$
		this.setControl(container);
	}

	public final void handleEvent(Event event)
	{
		this.getWizard().getContainer().updateButtons();
	}

	/**
	 * Returning null here and false below keeps Next disabled, which makes this the final page.
	 */
	public final IWizardPage getNextPage()
	{
		return null;
	}

	public final boolean canFlipToNextPage()
	{
		return false;
	}
}
