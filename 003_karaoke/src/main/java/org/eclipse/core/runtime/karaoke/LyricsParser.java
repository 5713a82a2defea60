package org.eclipse.core.runtime.karaoke;

import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;

/**
 * Decodes the text (type 1) and lyric (type 5) meta events of .kar and .mid files. As in .kar
 * files, a text starting with "\" opens a new section and one starting with "/" a new line; a
 * text starting with "@" is a header (title, language, information), not lyrics. A text ending in
 * CR or LF, as in .mid lyric events, ends its line.
 */
public abstract class LyricsParser implements MetaEventListener {

    public void meta(MetaMessage message) {
        if (message.getType() != 1 && message.getType() != 5)
            return;
        String text = new String(message.getData());
        if (text.startsWith("@"))
            return;
        if (text.startsWith("\\")) {
            onSectionBreak();
            text = text.substring(1);
        } else if (text.startsWith("/")) {
            onLineBreak();
            text = text.substring(1);
        }
        int length = text.length();
        text = text.replaceAll("[\r\n]+$", "");
        boolean lineEnd = text.length() < length;
        if (text.length() > 0)
            onText(text);
        if (lineEnd)
            onLineBreak();
    }

    public abstract void onSectionBreak();

    public abstract void onLineBreak();

    public abstract void onText(String text);
}
