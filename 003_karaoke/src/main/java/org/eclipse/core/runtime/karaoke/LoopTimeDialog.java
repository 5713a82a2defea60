package org.eclipse.core.runtime.karaoke;

import java.util.Formatter;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

/**
 * <code>LoopTimeDialog</code> lets the user enter a position to seek to,
 * either as a tick count or as a time in minutes, seconds and
 * microseconds.
 */
public final class LoopTimeDialog extends Dialog
{ 

    /**
     * Position OK will seek to. It is null while the entry does not parse. It starts as the
     * current microsecond position, matching the formatted field.
     */
    Long parsedTime;

    Button timeModeButton;
    /**
     * Assigned by the synchronizer on each parse; null until the first parse.
     */
    Button okButton;

    /**
     * Construct the dialog using the active workbench window's
     * shell as the parent.
     */
    public LoopTimeDialog() 
    { super(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell()); }

    /**
     * Builds the tick and time fields with their mode buttons and fills
     * them with the current position. The OK button is only enabled
     * while the entry of the selected mode is valid.
     *
     * @param parent a parent for the area to be created
     * @return the new widget Control
     */
    @Override
    public final Control createDialogArea(Composite parent)
    {
        // configure the new area; three columns per row
        Composite area = (Composite) super.createDialogArea(parent);
        // Three columns, so each radio button, field and label created below fill one row in
        // order.
        area.setLayout(new GridLayout(3, false));

        // one row per mode: selector, field, label
        Button tickButton = new Button(area, SWT.RADIO);
        Text rawField = new Text(area, SWT.BORDER | SWT.SINGLE);
        Label rawLabel = new Label(area, SWT.LEFT | SWT.WRAP); rawLabel.setText(Messages.GTTD_0);
        timeModeButton = new Button(area, SWT.RADIO);
        Text formattedField = new Text(area, SWT.BORDER | SWT.SINGLE);
        Label formattedLabel = new Label(area, SWT.LEFT | SWT.WRAP); formattedLabel.setText("mm:ss.microseconds"); 
        // parsedTime starts in microseconds, so the time mode starts selected and the tick field off
        timeModeButton.setSelection(true); rawField.setEnabled(false); rawLabel.setEnabled(false);

        // assemble the synchronizer and add listeners
        TimeFieldSynchronizer synch = new TimeFieldSynchronizer(this, formattedField, formattedLabel, rawField, rawLabel);
        // Both radio buttons share the synchronizer; only the newly selected one triggers an
        // update.
        timeModeButton.addSelectionListener(synch);
        tickButton.addSelectionListener(synch);

        // lay out fields
        GridData gdLayout = new GridData(); gdLayout.widthHint = 200;
        // This one GridData with a width of 200 is also set on the tick field below.
        formattedField.setLayoutData(gdLayout);

        // fill the fields with the current information
        long ticks = PlaybackTransport.getInstance().getTickPosition();
        long time = PlaybackTransport.getInstance().getMicrosecondPosition();
        parsedTime = time;

        // format the current time as mm:ss.microseconds
        Formatter formatter = new Formatter();
        // Worked example: 125,500,000 µs gives 2 minutes, 5 seconds and 500,000 µs, shown as
        // "02:05.500000".
        long minutes = time/(60*1000000L), seconds = 
                 (time-(minutes*60*1000000L))/1000000L;
        formatter.format("%02d:%02d.%06d", 
                         minutes, seconds,
                         time-(minutes*60*1000000L)-(seconds*1000000L));
        String formatString = formatter.toString();
        formatter.close();
        formattedField.setText(formatString);

        // no-op selection listener, then the synchronizer
        formattedField.addSelectionListener(new NoOpFormattedSelectionListener(this));
        // Added after setText, so filling the field does not trigger parsing or touch the OK
        // button.
        formattedField.addModifyListener(synch);

        // fill the tick field
        rawField.setText((new Long(ticks)).toString());
        rawField.setLayoutData(gdLayout);

        // no-op selection listener, then the synchronizer
        rawField.addSelectionListener(new NoOpRawSelectionListener(this));
        // Same as above: setText ran before this listener was added.
        rawField.addModifyListener(synch);

        return area;
    }

    /**
     * Sets the dialog title.
     *
     * @param newShell the shell
     */
    @Override
    public final void configureShell(Shell newShell) 
    { super.configureShell(newShell); newShell.setText(Messages.GTTD_10); }

    /**
     * Seeks to the entered position, telling whether it is a tick count.
     */
    @Override
    protected final void okPressed() 
    {
        // parsedTime must be in the unit of the selected mode: microseconds with false, ticks with
        // true, as the range menu seeks ticks with true.
        if (timeModeButton.getSelection()) PlaybackTransport.getInstance().seek(parsedTime, false);
        else PlaybackTransport.getInstance().seek(parsedTime, true);

        // close the dialog
        super.okPressed();

    }

    // lets the field synchronizer reach the protected button lookup
    Button buttonFor(int id)
    { return getButton(id); }
}
