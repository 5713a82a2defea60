/*
 * Wizard whose pages are added in this order: serial key, user info, then serial number. Finish is
 * enabled only while the serial number page is current, finishing always succeeds without further
 * work, and init ignores its arguments.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public final class RegistrationWizard extends Wizard implements INewWizard
{
	private SerialKeyPage firstPage;
	SerialNumberPage serialPage; // finishing is only possible while this page is shown
	UserInfoPage secondPage;

	public final void addPages()
	{
		this.firstPage = new SerialKeyPage();
		this.addPage(this.firstPage);

		this.secondPage = new UserInfoPage();
		this.addPage(this.secondPage);

		this.serialPage = new SerialNumberPage();
		this.addPage(this.serialPage);
	}

	public final boolean canFinish()
	{
		// Compares by identity with the page created in addPages, so addPages must have run first.
		return this.getContainer().getCurrentPage() == this.serialPage;
	}

	public final boolean performFinish()
	{
		return true;
	}

	public final void init(IWorkbench workbench, IStructuredSelection selection)
	{
	}
}
