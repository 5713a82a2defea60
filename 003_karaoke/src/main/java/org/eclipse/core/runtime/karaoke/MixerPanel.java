package org.eclipse.core.runtime.karaoke;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;

/**
 * The mixer of the controls view (singleton). For the current song it has one row per MIDI
 * channel, channels[i] for channel i: colour button, main-channel check box with the channel
 * name, and program. The main channels are the song's mutedChannels; applyMuteState hands them
 * on as a mask and tells which channel is picked.
 */
public final class MixerPanel implements DisposeListener {

	private static MixerPanel instance = new MixerPanel();

	MixerChannel[] channels = new MixerChannel[0];

	ChannelProgramState state = new ChannelProgramState();

	/** Where the rows are built; null while the controls view is closed. */
	Composite parent;

	private Group group;

	private boolean listening = false;

	/** The mask handed on last. */
	private boolean[] mask = new boolean[16];

	private final ListenerList<IPropertyChangeListener> listeners = new ListenerList<>();

	private final ListenerList<IPropertyChangeListener> legacyListeners = new ListenerList<>();

	public static MixerPanel getInstance() {
		return instance;
	}

	public ChannelProgramState getState() {
		return state;
	}

	/**
	 * The listener is told each new main-channel mask (boolean[16]), and the current one at once.
	 */
	public void addLegacyPropertyChangeListener(IPropertyChangeListener listener) {
		legacyListeners.add(listener);
		listener.propertyChange(new PropertyChangeEvent(this, "mask", null, mask));
	}

	/**
	 * The listener is told the picked channel, an Integer: the lowest main channel, -1 for none.
	 */
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		listeners.add(listener);
	}

	void setParentComposite(final Composite composite) {
		parent = composite;
		composite.addDisposeListener(this);
		if (!listening) {
			listening = true;
			PlaybackTransport.addListener(new SettingsChangeListener(this));
		}
		rebuild(false);
	}

	/** The rows' composite is gone until a new one is set. */
	public void widgetDisposed(DisposeEvent e) {
		if (parent == e.widget)
			parent = null;
	}

	/**
	 * Builds the rows again from MidiState's channel states, named by their labels: channels
	 * not marked modified (playing no notes) are hidden, unless none is marked at all. With
	 * newSong, which comes as a song starts loading, the program choices start afresh.
	 */
	void rebuild(boolean newSong) {
		if (newSong)
			state = new ChannelProgramState();
		if (parent == null || parent.isDisposed())
			return;
		if (group != null)
			group.dispose();
		group = new Group(parent, SWT.SHADOW_NONE);
		group.setText(Messages.MixV_0);
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		group.setLayout(new GridLayout(3, false));

		PlaybackState[] states = MidiState.getChannelStates();
		boolean anyMarked = false;
		for (PlaybackState channelState : states)
			anyMarked |= channelState.isModified();

		channels = new MixerChannel[PlaybackTransport.getCurrentSong() == null ? 0 : 16];
		for (int i = 0; i < channels.length; i++) {
			MixerChannel channel = new MixerChannel(this, i, states[i].getLabel());
			channel.colorButton = new Button(group, SWT.TOGGLE);
			channel.colorButton.setText(String.valueOf(i + 1));
			channel.colorButton.setToolTipText(Messages.MixCh_3);
			channel.colorButton.addSelectionListener(new ChannelToggleAdapter(channel));
			channel.row = new ChannelRow(group, PanelType.MIXER, state.programs[i],
					channel.name, new ChannelValueListener(channel));
			channel.muteButton = channel.row.checkbox;
			channel.muteButton.addSelectionListener(new ChannelSelectionAdapter(this));
			if (anyMarked && !states[i].isModified())
				for (Control control : new Control[] { channel.colorButton, channel.muteButton,
						channel.row.combo }) {
					GridData data = new GridData();
					data.exclude = true;
					control.setLayoutData(data);
					control.setVisible(false);
				}
			channels[i] = channel;
		}
		applyMuteState();
		parent.setSize(parent.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		parent.layout(true, true);
	}

	/**
	 * Shows the current song's main channels on the rows, then hands the mask and the picked
	 * channel on to the listeners.
	 */
	public void applyMuteState() {
		FileEntry song = PlaybackTransport.getCurrentSong();
		mask = song == null ? new boolean[16] : song.mutedChannels.clone();
		int picked = -1;
		for (int i = 15; i >= 0; i--)
			if (mask[i])
				picked = i;
		for (MixerChannel channel : channels) {
			if (channel.colorButton.isDisposed())
				continue;
			channel.setChecked(mask[channel.index]);
			channel.colorButton.setSelection(mask[channel.index]);
			channel.updateColor();
		}
		PropertyChangeEvent maskEvent = new PropertyChangeEvent(this, "mask", null, mask);
		for (IPropertyChangeListener listener : legacyListeners)
			listener.propertyChange(maskEvent);
		PropertyChangeEvent pickEvent = new PropertyChangeEvent(this, "channel", null,
				Integer.valueOf(picked));
		for (IPropertyChangeListener listener : listeners)
			listener.propertyChange(pickEvent);
	}
}
