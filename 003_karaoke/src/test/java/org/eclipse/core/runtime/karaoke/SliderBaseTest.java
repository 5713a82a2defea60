/*
 * Builds the master volume slider in a throwaway shell after the transport volume is set to 100,
 * and checks that the slider and the router start from it. It then checks that the decrease and
 * increase actions move both the transport's and the router's volume once the queued UI work has
 * run.
 */
package org.eclipse.core.runtime.karaoke;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/** The master volume slider; needs a display (Xvfb). */
class SliderBaseTest {

	@Test
	void volumeCommandsMoveTheMasterVolume() {
		MidiTests.install();
		final Display display = Display.getDefault();
		final Shell shell = new Shell(display);
		shell.setLayout(new GridLayout());
		PlaybackTransport.getInstance().setVolume(100);
		final SliderBase slider = new SliderBase(shell, new GridData());
		assertEquals(27, slider.slider.getSelection());
		assertEquals(100, MidiRouter.getInstance().masterVolume);

		VolumeDecreaseAction.getInstance().run();
		VolumeDecreaseAction.getInstance().run();
		VolumeIncreaseAction.getInstance().run();
		// The actions' updates wait on the display queue and only take effect when this loop runs
		// them: two decreases and one increase from 100 leave 99, so each step is 1.
		while (display.readAndDispatch()) {
		}
		assertEquals(99, PlaybackTransport.getVolume());
		assertEquals(99, MidiRouter.getInstance().masterVolume);
		shell.dispose();
	}
}
