// Replacement for the JDK-internal sun.audio, gone since Java 9: written from the callers in
// netscape.applet; each sound is handed to a Clip of javax.sound.sampled.
package sun.audio;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;

/** Plays sounds on the default mixer's clips; with no sound device they go unheard. */
public class AudioPlayer {
    public static final AudioPlayer player = new AudioPlayer();

    private final Hashtable clips = new Hashtable();

    public synchronized void start(InputStream in) {
        try {
            AudioData data = in instanceof AudioDataStream ? ((AudioDataStream) in).getAudioData()
                    : new AudioStream(in).getData();
            Clip clip = AudioSystem.getClip();
            clip.open(data.format, data.buffer, 0, data.buffer.length);
            if (in instanceof ContinuousAudioDataStream) {
                clip.loop(Clip.LOOP_CONTINUOUSLY);
            } else {
                clip.start();
            }
            clips.put(in, clip);
        } catch (LineUnavailableException | IllegalArgumentException | IOException e) {
            // no mixer, or none that plays this format: the sound is not heard, as on a machine
            // without a sound card
        }
    }

    public synchronized void stop(InputStream in) {
        Clip clip = (Clip) clips.remove(in);
        if (clip != null) {
            clip.stop();
            clip.close();
        }
    }
}
