// Replacement for the JDK-internal sun.audio, gone since Java 9: written from the callers in
// netscape.applet.
package sun.audio;

/** A sound in memory, to be played over and over until it is stopped. */
public class ContinuousAudioDataStream extends AudioDataStream {
    public ContinuousAudioDataStream(AudioData data) {
        super(data);
    }
}
