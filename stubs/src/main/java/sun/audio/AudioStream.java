// Replacement for the JDK-internal sun.audio, gone since Java 9: written from the callers in
// netscape.applet; the sound file (AU, WAVE, AIFF) is read through javax.sound.sampled.
package sun.audio;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/** The samples of a sound file, past its header. */
public class AudioStream extends FilterInputStream {
    public AudioStream(InputStream in) throws IOException {
        super(open(in));
    }

    private static AudioInputStream open(InputStream in) throws IOException {
        try {
            return AudioSystem.getAudioInputStream(in.markSupported() ? in : new BufferedInputStream(in));
        } catch (UnsupportedAudioFileException e) {
            throw new IOException(e);
        }
    }

    /** Reads the rest of the sound into memory. */
    public AudioData getData() throws IOException {
        AudioInputStream audio = (AudioInputStream) in;
        return new AudioData(audio.getFormat(), audio.readAllBytes());
    }
}
