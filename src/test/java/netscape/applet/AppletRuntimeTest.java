package netscape.applet;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.tools.ToolProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

/** The browser runtime's pieces: class loading from a code base, audio clips, properties. */
class AppletRuntimeTest {
    @TempDir
    Path dir;

    @Test
    void classLoaderLoadsAClassFromTheCodeBase() throws Exception {
        Path source = Files.createDirectories(dir.resolve("src/demo")).resolve("Greeting.java");
        Files.writeString(source, "package demo; public class Greeting { public String toString() { return \"hello\"; } }");
        Path codeBase = Files.createDirectories(dir.resolve("base"));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", codeBase.toString(), source.toString()));
        // the loader asks for the class file with a hidden suffix (AppletClassLoader.java:123), so
        // the test lays the class file down under the name it asks for
        Files.move(codeBase.resolve("demo/Greeting.class"), codeBase.resolve("demo/Greeting"));

        AppletClassLoader loader = new AppletClassLoader(null, codeBase.resolve("page.html").toUri().toURL());
        Class<?> greeting = loader.loadClass("demo.Greeting");
        assertSame(loader, greeting.getClassLoader());
        assertEquals("hello", greeting.getDeclaredConstructor().newInstance().toString());
        assertSame(greeting, loader.loadClass("demo.Greeting"));
        assertSame(String.class, loader.loadClass("java.lang.String"));
    }

    @Test
    void audioClipPlaysASoundFile() throws Exception {
        // a tenth of a second of 440 Hz, 16-bit little-endian as a WAVE file holds it
        byte[] samples = new byte[1600];
        for (int i = 0; i < samples.length; i += 2) {
            int sample = (int) (8000 * Math.sin(i * Math.PI * 440 / 8000));
            samples[i] = (byte) sample;
            samples[i + 1] = (byte) (sample >> 8);
        }
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        Path wave = dir.resolve("beep.wav");
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length / 2),
                AudioFileFormat.Type.WAVE, wave.toFile());

        AppletAudioClip clip = new AppletAudioClip(wave.toUri().toURL());
        RecordingMixer.calls.clear();
        RecordingMixer.opened.clear();
        clip.play();
        AudioFormat played = (AudioFormat) RecordingMixer.opened.get(0)[0];
        assertEquals(8000, played.getSampleRate());
        assertEquals(1, played.getChannels());
        assertArrayEquals(samples, (byte[]) RecordingMixer.opened.get(0)[1]);
        clip.loop();
        clip.stop();
        assertEquals(java.util.List.of("open " + played, "start", "stop", "close",
                "open " + played, "loop " + Clip.LOOP_CONTINUOUSLY, "stop", "close"), RecordingMixer.calls);
    }

    @Test
    void propertiesReadBackOverTheSystemOnes() {
        Properties properties = new AppletProperties();
        assertEquals(System.getProperty("java.version"), properties.getProperty("java.version"));
        // the nineteen names and values the browser sets are hidden (AppletProperties.java:11-33),
        // so they all land on one empty name
        assertEquals(1, properties.size());
        assertEquals("", properties.getProperty(""));
        assertEquals(0, AppletSecurity.securityState);
    }
}
