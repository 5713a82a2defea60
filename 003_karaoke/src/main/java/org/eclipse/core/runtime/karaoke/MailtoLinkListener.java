/*
 * Hands a fixed mailto address to the system's default handler when a link is selected. The page
 * passed to the constructor is not kept, and default selection does nothing.
 */
package org.eclipse.core.runtime.karaoke;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.program.Program;

final class MailtoLinkListener implements SelectionListener
{
	MailtoLinkListener(SerialNumberPage page)
	{
	}

	public final void widgetSelected(SelectionEvent event)
	{
		Program.launch("mailto:support@songbook.example"); //$NON-NLS-1$
	}

	public final void widgetDefaultSelected(SelectionEvent event)
	{
	}
}
