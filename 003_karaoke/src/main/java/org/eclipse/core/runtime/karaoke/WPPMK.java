/*
 * Preference page for choosing a MIDI keyboard, whose combo stores the choice under "mkmPr".
 * createFieldEditors stops playback, builds the combo, a device-options group with an output
 * toolbar, a status label and a test button, and a preview group with a toolbar and a canvas. It
 * then builds the keyboard settings from the preferences and opens their input device. Each combo
 * value change rebuilds the settings, updates which groups are visible and reopens the input
 * device. The open device and its transmitter are held in fields and closed before the next open
 * and on OK or Cancel, and OK or Cancel also close the shared sequencer.
 */
package org.eclipse.core.runtime.karaoke;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Transmitter;

import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

import proguard.annotation.Keep;

/**
 *  Preference page for the MIDI keyboard
 * 
 */
@Keep
public class WPPMK extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

    boolean changed = false;
    private ComboFieldEditor deviceEditor;
    /**
     * Settings for the selected combo entry, rebuilt on each selection and read by
     * updateVisibility and openMidiDevice.
     */
    MidiKeyboard currentSettings = null;
    String selectedDevice, defaultName, midiInputPref;
    private Group previewGroup, deviceGroup;
    Canvas previewCanvas;
    private Label statusLabel;
    private Button testButton;

    /** Opened MIDI input device or null */
    private MidiDevice openDevice;

    /**
     * Transmitter of openDevice, wired to this page's InputReceiver; closed together with the
     * device.
     */
    private Transmitter transmitter = null;

    final static String preferenceKey = Messages.MC_0;

    public WPPMK() {
        // GRID lays the field editors out in columns, so a label and its control share a row.
        super(GRID);
        setPreferenceStore(PluginActivator.getPlugin().getPreferenceStore());
    }

    @Override
	public void init(IWorkbench workbench) {
    }

    @Override
    public boolean performOk() {

        // The input device and transmitter are released before the values are stored, so the MIDI
        // port is not kept after the page closes.
        if (openDevice != null)
            openDevice.close();

        if (transmitter != null)
            transmitter.close();

        // The shared sequencer instance is closed on both OK and Cancel.
        MidiSequencerBase.getInstance().close();
        return super.performOk();
    }

    @Override
    public boolean performCancel() {
        if (openDevice != null)
            openDevice.close();

        if (transmitter != null)
            transmitter.close();

        MidiSequencerBase.getInstance().close();
        return super.performCancel();
    }

    @Override
	protected void createFieldEditors() {
        // Called only for its side effect, since the result is unused, before the static STOP
        // command stops playback.
        PlaybackTransport.getInstance();
        PlaybackTransport.handleCommand(TransportCommand.STOP);

        // device selection
        selectedDevice = PluginActivator.getPlugin().getPreferenceStore().getString("mkmPr");

        // Entries come from MidiKeyboard.keyboardTable as label/value pairs; the value of the
        // chosen entry is stored under "mkmPr".
        deviceEditor =
                new ComboFieldEditor("mkmPr", Messages.WPPMK_13,
                        MidiKeyboard.keyboardTable, getFieldEditorParent());
        addField(deviceEditor);

        // resize dropdown
        Combo combo = (Combo) getFieldEditorParent().getChildren()[1];
        // The combo is taken as child 1 of the field-editor parent, after the editor's label at
        // child 0, so this lookup depends on no other control having been added to the parent
        // before them.
        combo.setVisibleItemCount(20);

        // device options

        deviceGroup = new Group(getFieldEditorParent(), SWT.SHADOW_NONE);
        GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);

        // The group spans both grid columns, so it takes the full width of the page.
        gd.horizontalSpan = 2;
        deviceGroup.setLayoutData(gd);
        deviceGroup.setLayout(new GridLayout(2, false));
        deviceGroup.setText(Messages.WPPMK_14);

        Label deviceOption1;
        GridData gd1;
        gd1 = new GridData(SWT.FILL, SWT.CENTER, true, false);
        // A fixed width hint gives SWT.WRAP a width to break lines at, so long text wraps instead
        // of widening the page.
        gd1.widthHint = 480;
        deviceOption1 = new Label(deviceGroup, SWT.LEFT | SWT.WRAP);
        deviceOption1.setText(Messages.WPPMK_15);
        deviceOption1.setLayoutData(gd1);

        // The toolbar takes this page and is placed in deviceGroup, so its controls become
        // children of the group after the option label.
        new OutputDeviceToolBar(this, deviceGroup);

        // The MIDI input preference, passed with the selected entry whenever currentSettings is
        // rebuilt.
        midiInputPref =
                PluginActivator.getPlugin().getPreferenceStore().getString("mkMIPr");

        // add status label
        gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gd.widthHint = 480;
        statusLabel = new Label(deviceGroup, SWT.LEFT | SWT.WRAP);
        statusLabel.setLayoutData(gd);

        // add test button
        testButton = new Button(deviceGroup, SWT.PUSH);
        testButton.setText(Messages.WPPMK_20);
        testButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));

        // TestButtonListener gets the page so it can reach the page's fields.
        testButton.addMouseListener(new TestButtonListener(this));
        // sound preview

        previewGroup = new Group(getFieldEditorParent(), SWT.SHADOW_NONE);
        previewGroup.setText(Messages.WPPMK_17);
        gd = new GridData(SWT.FILL, SWT.CENTER, true, false);

        gd.horizontalSpan = 2;
        previewGroup.setLayoutData(gd);
        previewGroup.setLayout(new GridLayout(2, false));

        Label previewHint, previewFooter;
        gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gd.widthHint = 480;
        previewHint = new Label(previewGroup, SWT.LEFT | SWT.WRAP);
        previewHint.setText(Messages.WPPMK_18);
        previewHint.setLayoutData(gd);

        new PreviewToolBar(this, previewGroup);

        gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
        gd.widthHint = 480;
        previewFooter = new Label(previewGroup, SWT.LEFT | SWT.WRAP);
        previewFooter.setText(Messages.WPPMK_19);
        previewFooter.setLayoutData(gd);

        // Double buffering prevents flicker on repaint; NO_REDRAW_RESIZE avoids a full repaint on
        // each resize.
        previewCanvas = new Canvas(previewGroup, SWT.DOUBLE_BUFFERED | SWT.NO_REDRAW_RESIZE);
        previewCanvas.addPaintListener(new PreviewPaintListener(this));
        previewCanvas.redraw();

        // Reads "mkmPr" from the store again; it is the same stored value just read into
        // selectedDevice.
        currentSettings =
                MidiKeyboard.create(getPreferenceStore().getString("mkmPr"),
                        defaultName, midiInputPref);
        try {
            // When the input device is missing or cannot be opened, the page still works, just
            // without live input, so the exception is swallowed.
            openMidiDevice();
        } catch (SoundbankUnavailableException e) {
            // no usable input device; the page stays usable without it
        }

        // Must come after currentSettings is set, because updateVisibility dereferences it.
        updateVisibility();
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {

        // The superclass handles the IS_VALID property; VALUE changes are handled below.
        super.propertyChange(event);

        if (event.getProperty().equals(FieldEditor.VALUE)) {

            // Only the combo changes selectedDevice; a VALUE change from any other editor rebuilds
            // the settings from the last selected device.
            if (event.getSource() == deviceEditor) {
                selectedDevice = (String) event.getNewValue();
            }

            currentSettings = MidiKeyboard.create(selectedDevice, defaultName, midiInputPref);

            updateVisibility();

            try {
                // Closes the device of the previous selection and opens the new one; failure
                // leaves no live input.
                openMidiDevice();
            } catch (SoundbankUnavailableException e) {
                // no usable input device; the page stays usable without it
            }
        }
        checkState();
    }

    @Override
    protected void checkState() {
        super.checkState();

    }

    /**
     * Shows or hides the device and preview groups according to currentSettings, and resets the
     * status text.
     */
    private void updateVisibility() {

        statusLabel.setText(Messages.WPPMK_16);

        // Lays out the parent after the status text changes, so the wrapped label gets a new size.
        getFieldEditorParent().layout();

        // With output disabled, as for EmptySlot, both groups are hidden and the child updates
        // below are skipped.
        if (!currentSettings.isOutputEnabled()) {
            deviceGroup.setVisible(false);
            previewGroup.setVisible(false);
            return;
        }

        // With output enabled but no device named, as for ConnectedSlot, only the preview group is
        // shown.
        if (currentSettings.getOutputDevice() == null)
            deviceGroup.setVisible(false);
        else
            deviceGroup.setVisible(true);

        previewGroup.setVisible(true);

        Control[] children;
        children = deviceGroup.getChildren();
        // Children come back in creation order, so index 0 is the descriptive label created first
        // in the group, and index 1 is the next control added.
        children[0].setVisible(true);
        children[1].setVisible(true);

        children = previewGroup.getChildren();
        children[0].setVisible(true);
        children[1].setVisible(true);
    }

    /**
     * Opens the selected MIDI input device and routes its transmitter to a receiver of this page.
     * Any previously opened device and transmitter are closed first.
     * @throws SoundbankUnavailableException if no input device is selected or it cannot be opened
     */

    final void openMidiDevice() throws SoundbankUnavailableException {

        // Any earlier device is closed first, so a new combo choice never leaves two input devices
        // open.
        if (openDevice != null) {
            openDevice.close();
        }

        if (transmitter != null) {
            transmitter.close();
        }

        // No input device is named by the settings, for example for EmptySlot or ConnectedSlot.
        if (currentSettings.getInputDevice() == null) {
            throw new SoundbankUnavailableException();
        } else {

            final MidiDevice.Info device =
                    MidiDevices.findDevice(currentSettings.getInputDevice(), false);

            // A null result means no installed device matched the name; it is reported like a
            // missing selection.
            if (device == null) {
                throw new SoundbankUnavailableException();
            }

            try {
                openDevice = MidiSystem.getMidiDevice(device);
                openDevice.open();

                transmitter = openDevice.getTransmitter();
                // Messages played on the keyboard are delivered to an InputReceiver bound to this
                // page.
                transmitter.setReceiver(new InputReceiver(this));

            } catch (MidiUnavailableException e) {
                // openDevice may hold the device from this attempt; it and any transmitter are
                // closed to release the port before the failure is logged and reported.
                if (openDevice != null) {
                    openDevice.close();
                }

                if (transmitter != null) {
                    transmitter.close();
                }

                Log.logStatus(e);
                throw new SoundbankUnavailableException();
            }
        }
    }

}
