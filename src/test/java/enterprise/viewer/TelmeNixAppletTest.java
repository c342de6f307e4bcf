/*
 * Drives one shared viewer, built once from a temporary folder by LegacyViewerFixture, through its
 * public calls (play, pause, zoomTo, zoomToTag, addView, clearViews, reload). It checks each
 * result by reading named fields through fx.get and drawn colours through fx.shown. Zooms and
 * reloads finish on their own, so each check waits with await until the fixture reports idle and
 * the expected current view. Before every test the viewer is set playing and brought back to view
 * 0, and the test that swaps the view list puts the original back. The last test feeds ImageSink
 * straight from MemoryImageSource, without the viewer.
 */
package enterprise.viewer;

import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.nio.file.Path;
import java.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static enterprise.viewer.LegacyViewerFixture.*;
import static java.awt.event.MouseEvent.MOUSE_ENTERED;
import static java.awt.event.MouseEvent.MOUSE_MOVED;
import static java.awt.event.MouseEvent.MOUSE_PRESSED;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

/** The older viewer's jobs, under a virtual display, from behind the hidden strings that stop it. */
class TelmeNixAppletTest {
    /**
     * Static because the fixture is made once in the BeforeAll method, which can only reach static
     * fields.
     */
    @TempDir
    static Path dir;
    static LegacyViewerFixture fx;

    @BeforeAll
    static void open() throws Exception {
        fx = new LegacyViewerFixture(dir);
    }

    @BeforeEach
    void atTheTop() {
        // Undoes a pause left by an earlier test before asking for the zoom, so every test starts
        // from a playing viewer.
        fx.viewer.play();
        fx.viewer.zoomTo(0);
        await(() -> fx.idle() && fx.current().id == 0);
    }

    private ViewNode view(int index) {
        // Reads the viewer's view list by field name; index 0 is the top view, and elementAt
        // throws when the index is past the end.
        return (ViewNode) ((Vector) fx.get("views")).elementAt(index);
    }

    @Test
    void viewsAddedAreDrawnUnderTheMouse() throws Exception {
        assertEquals(GREY, fx.shown(W / 2, H / 2));
        fx.viewer.addView(2, fx.image(GREEN), "green", caption(10, 10, 30, 20), 0, "", "", "", "", "", "", "00ff00", 0, 1);
        assertSame(view(0), view(2).parent);
        fx.mouse(MOUSE_ENTERED, 5, 5);
        fx.mouse(MOUSE_MOVED, 5, 5);
        // thin outlines: half the view's colour over the picture, orange by default, green as given
        assertEquals(0xbf6240, fx.shown(100, 40));
        // Each outline channel is the mean of the outline colour and the picture's, so green
        // 00ff00 over a picture whose channels are 80 gives 40 bf 40.
        assertEquals(0x40bf40, fx.shown(25, 10));
        // This point lies inside view 1, the one tagged "blue", so it becomes the hovered view.
        fx.mouse(MOUSE_MOVED, 100, 80);
        assertSame(view(1), fx.get("hoveredView"));
        // the fat outline of the view under the mouse, blue by default
        assertEquals(0x4062bf, fx.shown(100, 40));
    }

    @Test
    void zoomsToAViewAndBack() throws Exception {
        fx.viewer.zoomToTag("blue");
        await(() -> fx.idle() && fx.current() == view(1));
        assertEquals(BLUE, fx.shown(W / 2, H / 2));
        fx.viewer.zoomTo(0);
        await(() -> fx.idle() && fx.current() == view(0));
        assertEquals(GREY, fx.shown(W / 2, H / 2));
    }

    @Test
    void pausedViewerTakesNoClicks() throws Exception {
        fx.viewer.pause();
        fx.mouse(MOUSE_ENTERED, 100, 80);
        fx.mouse(MOUSE_PRESSED, 100, 80);
        // Leaves time for a zoom to begin had the press been taken, so an unchanged current view
        // shows that the press was refused.
        sleep(600);
        assertSame(view(0), fx.current());
        fx.viewer.play();
        fx.mouse(MOUSE_PRESSED, 100, 80);
        await(() -> fx.idle() && fx.current() == view(1));
        assertEquals(BLUE, fx.shown(W / 2, H / 2));
    }

    @Test
    void reloadFadesToTheNewTopView() throws Exception {
        // Kept so the original views can be put back for the tests that follow.
        Vector old = (Vector) fx.get("views");
        fx.viewer.pause();
        fx.viewer.clearViews();
        fx.viewer.addView(0, fx.image(GREEN), "top", caption(0, 0, W, H), 0, "", "", "", "", "", "", "", 1, 1);
        fx.viewer.reload(1);
        // The wait also needs paused to be false: after reload the viewer plays again, even though
        // it was paused above.
        await(() -> fx.idle() && fx.current() == view(0) && !(Boolean) fx.get("paused"));
        assertEquals(GREEN, fx.shown(W / 2, H / 2));
        // Puts the original list back, and reload(0) shows its grey top view again.
        fx.set("views", old);
        fx.viewer.reload(0);
        await(() -> fx.idle() && fx.current() == old.elementAt(0));
        assertEquals(GREY, fx.shown(W / 2, H / 2));
    }

    @Test
    void theSinkTakesABlockOfPalettePixelsRowByRow() {
        // a producer may hand over several rows at once, from an offset; a GIF's pixels are palette indices
        IndexColorModel palette = new IndexColorModel(8, 2, new byte[] {0, (byte) 0xff}, new byte[2], new byte[2]);
        // Offset 1 skips the leading 9, and scan size 3 starts row two at index 4, so the rows
        // read 0 1 0 and 1 1 0; palette index 0 gives opaque black and 1 gives red.
        int[] pixels = new int[6];
        new MemoryImageSource(3, 2, palette, new byte[] {9, 0, 1, 0, 1, 1, 0}, 1, 3).startProduction(new ImageSink(pixels));
        int black = 0xff000000, red = 0xffff0000;
        assertArrayEquals(new int[] {black, red, black, red, red, black}, pixels);
        // The same layout with ready ARGB ints in the default colour model, so the 9 is skipped
        // again and the rows read red black black and red black red.
        new MemoryImageSource(3, 2, new int[] {9, red, black, black, red, black, red}, 1, 3).startProduction(new ImageSink(pixels));
        assertArrayEquals(new int[] {red, black, black, red, black, red}, pixels);
    }
}
