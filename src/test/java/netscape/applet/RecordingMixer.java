/*
 * Registers one mixer whose objects are all java.lang.reflect.Proxy instances: getMixer returns a
 * proxy Mixer, and that mixer's getLine returns a proxy Clip. The Clip proxies write each call's
 * name and first argument to calls, and the arguments of open to opened. These static lists are
 * shared with the test, which clears them before playing.
 */
package netscape.applet;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.Line;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * A mixer for the test JVM, registered with javax.sound.sampled through its service file: CI has
 * no sound device, so this mixer's clips record the calls that the sun.audio replacement makes.
 */
public class RecordingMixer extends MixerProvider {
    static final List<String> calls = new CopyOnWriteArrayList<>();
    static final List<Object[]> opened = new CopyOnWriteArrayList<>();
    /**
     * Anonymous subclass because Mixer.Info's constructor is protected.
     */
    private static final Mixer.Info INFO = new Mixer.Info("recording", "test", "records clips", "1") {};

    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] {INFO};
    }

    public Mixer getMixer(Mixer.Info info) {
        return (Mixer) line(Mixer.class);
    }

    private static Object line(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getMixerInfo":
                    return INFO;
                case "isLineSupported":
                    // Only Clip lines are offered, so AudioSystem comes here for clips.
                    return ((Line.Info) args[0]).getLineClass() == Clip.class;
                case "getMaxLines":
                    return AudioSystem.NOT_SPECIFIED;
                case "getLine":
                    return line(Clip.class);
                case "open":
                    // For open(format, data, offset, length), the test reads the format at index 0
                    // and the sample bytes at index 1.
                    opened.add(args);
                    break;
                case "hashCode":
                    // Identity equality and hash, since these proxies may be kept in collections.
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                default:
                    break;
            }
            // With no arguments only the name is logged, as in "start"; loop logs "loop -1".
            if (type == Clip.class)
                calls.add(method.getName() + (args == null ? "" : " " + args[0]));
            Class<?> r = method.getReturnType();
            // Zero or false for primitive returns, because a handler that returns null for a
            // primitive return type makes the proxy throw NullPointerException.
            return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L
                    : r == float.class ? (Object) 0f : null;
        });
    }
}
