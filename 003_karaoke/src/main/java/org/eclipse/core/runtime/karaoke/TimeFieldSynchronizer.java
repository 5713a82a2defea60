package org.eclipse.core.runtime.karaoke;

import java.util.Scanner;
import java.util.regex.Pattern;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * <code>TimeFieldSynchronizer</code> enables the field of the selected
 * mode and parses its entry into the dialog's position, enabling the
 * OK button only when the entry is valid.
 */
final class TimeFieldSynchronizer extends SelectionAdapter implements ModifyListener
{

    // field data
    private LoopTimeDialog dialog;
    /**
     * The constructor receives the formatted pair first and the raw pair second, which is the
     * reverse of the declaration order here.
     */
    private final Text rawField;
    private final Label rawLabel;
    private final Text formattedField;
    private final Label formattedLabel;

    TimeFieldSynchronizer(LoopTimeDialog dialog, Text formattedField, Label formattedLabel,
                          Text rawField, Label rawLabel) 
    { 
        super(); 
        this.dialog = dialog; 
        this.rawField = rawField; 
        this.rawLabel = rawLabel; 
        this.formattedField = formattedField; 
        this.formattedLabel = formattedLabel; 
    }

    /**
     * Enable the field of the selected mode and disable the other one.
     *
     * @param e the event
     */
    public final void widgetSelected(SelectionEvent e)
    { 
        // A radio button fires selection both when gaining and when losing selection. Only the
        // gaining one continues, so each switch updates once.
        if (!((Button) e.widget).getSelection()) return;

        // The time radio's state is read rather than e.widget's, so either radio's event leads to
        // the same result.
        if (dialog.timeModeButton.getSelection()) {
            formattedField.setEnabled(true); formattedLabel.setEnabled(true);
            rawField.setEnabled(false); rawLabel.setEnabled(false);
        } else {
            formattedField.setEnabled(false); formattedLabel.setEnabled(false);
            rawField.setEnabled(true); rawLabel.setEnabled(true);
        }
        updateTime();
    }

    /**
     * Handle the text modification by parsing again.
     *
     * @param e the event
     */
    public final void modifyText(ModifyEvent e)
    { updateTime(); }

    /**
     * Parse the field of the selected mode.
     */
    private void updateTime()
    {
        // an unparsable entry leaves the position null
        if (dialog.timeModeButton.getSelection()) {
            // Parsed on every keystroke. Any entry that does not parse sets parsedTime to null.
            dialog.parsedTime = convertFormattedTime(formattedField.getText());
        } else {
            dialog.parsedTime = convertRawTime(rawField.getText());
        }

        // update buttons
        dialog.okButton = dialog.buttonFor(0);
        // 0 is the JFace OK button id, so OK is enabled only while parsedTime is non-null.
        dialog.okButton.setEnabled(dialog.parsedTime != null);
    }

    /**
     * Convert the formatted time field to a microsecond precision integer.
     *
     * @param text the text to be parsed
     * @return the structured output
     */
    private Long convertFormattedTime(String text)
    {
        Long finished;

        // Three accepted forms. The digits after the dot are added as a plain count of
        // microseconds, not padded, so "1.5" gives 1,000,005 and "1.500000" gives 1,500,000.
        if (Pattern.matches("\\d+", text)) {
            // microseconds entry
            Scanner scan = new Scanner(text);
            // Digit strings too long for a long fail hasNextLong and give null.
            if (scan.hasNextLong()) finished = scan.nextLong();
            else finished = null;

        } else if (Pattern.matches("\\d+\\x2E\\d{1,6}", text)) {
            // seconds.micros entry
            Scanner scan = new Scanner(text);
            scan.useDelimiter("\\x2E");
            if (scan.hasNextInt()) {
                // Multiplying by 1000000L widens to long before the product can overflow an int.
                long micros = scan.nextInt() * 1000000L;
                if (scan.hasNextInt()) finished = (micros += scan.nextInt());
                else finished = null;
            } else finished = null;

        } else if (Pattern.matches("\\d+:[0-5]?\\d\\x2E\\d{1,6}", text)) {
            // minutes:seconds.micros entry
            Scanner scan = new Scanner(text);
            scan.useDelimiter("[:\\x2E]");
            if (scan.hasNextInt()) {
                // Seconds are limited to 0–59 by the pattern. For example, "2:05.500000" gives
                // 120,000,000 + 5,000,000 + 500,000 = 125,500,000.
                long micros = (scan.nextInt() * 1000000L) * 60L;
                if (scan.hasNextInt()) {
                    micros += (scan.nextInt() * 1000000L);
                    if (scan.hasNextInt()) finished = (micros += scan.nextInt());
                    else finished = null;
                } else finished = null;
            } else finished = null;

        } else finished = null;

        return finished;
    }

    /**
     * Convert the raw tick field to an integer.
     *
     * @param text the text to be parsed
     * @return the structured output
     */
    private Long convertRawTime(String text)
    {
        Long finished;

        if (Pattern.matches("\\d+", text)) {

            // tick entry
            Scanner scan = new Scanner(text);
            // Digit strings too long for a long give null rather than an exception.
            if (scan.hasNextLong()) finished = scan.nextLong();
            else finished = null;

        } else finished = null;

        return finished;
    }
}
