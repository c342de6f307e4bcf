/*
 * Reads the whole audio resource at a URL into memory once, in the constructor, then plays it once
 * or in a loop through the shared AudioPlayer.player. Each play and loop first stops this clip's
 * current stream, so one clip never plays two of its own streams at once. If loading failed,
 * audioData is null and play and loop do nothing.
 */
package netscape.applet;

import java.applet.AudioClip;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import sun.audio.AudioData;
import sun.audio.AudioDataStream;
import sun.audio.AudioPlayer;
import sun.audio.AudioStream;
import sun.audio.ContinuousAudioDataStream;

public class AppletAudioClip implements AudioClip {
    URL url;
    AudioData audioData;
    InputStream playStream;

    public AppletAudioClip(URL url) {
        this.url = url;
        InputStream stream = null;
        try {
            try {
                URLConnection connection = url.openConnection();
                connection.setAllowUserInteraction(true);
                stream = connection.getInputStream();
                audioData = new AudioStream(stream).getData();
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
        } catch (IOException ioe) {
            audioData = null;
        }
    }

    public synchronized void play() {
        // Stopping first keeps at most one stream of this clip playing.
        stop();
        if (audioData != null) {
            playStream = new AudioDataStream(audioData);
            AudioPlayer.player.start(playStream);
        }
    }

    public synchronized void loop() {
        stop();
        if (audioData != null) {
            // ContinuousAudioDataStream repeats the same data, which is what makes this loop.
            playStream = new ContinuousAudioDataStream(audioData);
            AudioPlayer.player.start(playStream);
        }
    }

    public synchronized void stop() {
        // playStream is not cleared after closing, so a later stop stops and closes the same
        // stream again, and errors from close are ignored.
        if (playStream != null) {
            AudioPlayer.player.stop(playStream);
            try {
                playStream.close();
            } catch (IOException ioe) {
            }
        }
    }

    public String toString() {
        return getClass().toString() + "[" + url + "]";
    }
}
