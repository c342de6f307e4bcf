// Replacement for the JDK-internal sun.audio, gone since Java 9: written from the callers in
// netscape.applet; the sound is read and played through javax.sound.sampled.
package sun.audio;

import javax.sound.sampled.AudioFormat;

/** A sound held in memory: its format and its sample bytes. */
public class AudioData {
    final AudioFormat format;
    final byte[] buffer;

    AudioData(AudioFormat format, byte[] buffer) {
        this.format = format;
        this.buffer = buffer;
    }
}
