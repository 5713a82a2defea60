package midikeyboard;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.spi.MidiDeviceProvider;

/**
 * Stand-in for a MIDI keyboard (not part of the product). Offers "Virtual MIDI Keyboard" as an
 * input device, playing the keys written to the file or named pipe of the system property
 * midi.keyboard.input (lines "on KEY [VELOCITY]", "off KEY"), and as an output device, writing
 * what it receives to the file of midi.keyboard.output.
 */
public final class KeyboardDeviceProvider extends MidiDeviceProvider {

    static final String NAME = "Virtual MIDI Keyboard";

    private static final KeyboardInput INPUT = new KeyboardInput();

    private static final KeyboardOutput OUTPUT = new KeyboardOutput();

    @Override
    public MidiDevice.Info[] getDeviceInfo() {
        return new MidiDevice.Info[] { INPUT.getDeviceInfo(), OUTPUT.getDeviceInfo() };
    }

    @Override
    public MidiDevice getDevice(MidiDevice.Info info) {
        if (info == INPUT.getDeviceInfo())
            return INPUT;
        if (info == OUTPUT.getDeviceInfo())
            return OUTPUT;
        throw new IllegalArgumentException("not a device of this provider: " + info);
    }

    static final class Info extends MidiDevice.Info {
        Info(String description) {
            super(NAME, "stand-in", description, "1.0");
        }
    }
}
