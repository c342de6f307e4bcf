// Replacement for the JDK-internal sun.audio, gone since Java 9: written from the callers in
// netscape.applet.
package sun.audio;

import java.io.ByteArrayInputStream;

/** A sound in memory, to be played once. */
public class AudioDataStream extends ByteArrayInputStream {
    private final AudioData data;

    public AudioDataStream(AudioData data) {
        super(data.buffer);
        this.data = data;
    }

    AudioData getAudioData() {
        return data;
    }
}
