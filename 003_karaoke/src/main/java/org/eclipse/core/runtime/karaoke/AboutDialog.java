package org.eclipse.core.runtime.karaoke;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

final class AboutDialog extends Dialog
{
    private AboutAction aboutAction;


    /**
     * @param aboutAction
     */
    public AboutDialog(AboutAction aboutAction)
    {
        // The parent shell is read from the active workbench window at construction time, so a
        // window must be active when the dialog is created.
        super(
                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());

        this.aboutAction = aboutAction;
    }

    @Override
    public final Control createDialogArea(Composite parent)
    {
        Composite composite = (Composite) super.createDialogArea(parent);

        // The 500-pixel width hint gives SWT.WRAP a width to wrap the text at, while the link
        // fills the row horizontally.
        GridData spec = new GridData(SWT.FILL, SWT.CENTER, true, false);
        spec.widthHint = 500;

        final Link link = new Link(composite, SWT.WRAP | SWT.LEFT);
        link.setLayoutData(spec);
        String mdfunId = "org.eclipse.core.runtime.mdfun";
        String siteLink = null;
        // The MIDI4CASIO edition gets a fixed vendor link. Every other edition uses
        // AppInfo.siteUrl as both the href and the visible text.
        if (PluginActivator.getMode() == ProductEdition.MIDI4CASIO)
        {
            siteLink = "<a href=\"www.vendor.example\">www.vendor.example</a>";
        }
        else
        {
            siteLink = AppInfo.siteUrl;
            siteLink = "<a href=\"" + siteLink + "\">" + siteLink + "</a>";
        }
        
        final String copyright = 
            (PluginActivator.getMode() == ProductEdition.MIDI4CASIO) 
            ? "2010 \"Example Vendor\"" : "2005-2013 Sample Studio";
        
        String text = 
            Messages.Version + " ";
        if (PluginActivator.getMode() == ProductEdition.KARAKEYOKE)
        {
            LicenseManager manager = LicenseManager.getInstance();
            text += "3.3.2" + " - " + manager.getKey();
        }
        else
        {
            text += "1.4.1";
        }
        text += "\n\nCopyright (C) " + copyright + ". "
            + Messages.AllRightsReserved + "\n\n" 
            + siteLink + "\n\n";
        
        PluginActivator.getPluginId().equals(mdfunId);
        link.setText(text);
        // The listener reacts to any selection on the link, whichever anchor is clicked.
        link.addListener(SWT.Selection, new WebsiteLinkListener(this));
        
        return composite;
    }

    /**
     * Replaces the default OK and Cancel pair with a single OK button that is the default button.
     */
    protected final void createButtonsForButtonBar(Composite parent)
    {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    }

    @Override
    public final void configureShell(Shell shell)
    {
        super.configureShell(shell);
        shell.setText(aboutAction.title);
    }
}
