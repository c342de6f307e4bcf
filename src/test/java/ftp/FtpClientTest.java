/*
 * Runs FtpClient against an in-process FakeFtpServer whose account "user" starts in /home, then
 * checks the server's fake file system directly. Each test gets its own server and file tree,
 * started on a free port before the test and stopped after it. A session goes connect (port, then
 * login, then socket timeout), directory changes and listings, binary puts, close. The second test
 * shows that refusals from the server and local read errors throw without ending the session.
 */
package ftp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

class FtpClientTest {
  /**
   * Instance fields, so JUnit's new instance per test gives each test its own server and tree.
   */
  private final FakeFtpServer server = new FakeFtpServer();
  private final UnixFakeFileSystem files = new UnixFakeFileSystem();

  @BeforeEach
  void startServer() {
    files.add(new DirectoryEntry("/home/site/empty"));
    files.add(new FileEntry("/home/site/index.html"));
    server.setFileSystem(files);
    server.addUserAccount(new UserAccount("user", "secret", "/home"));
    // Port 0 lets the system pick a free port, which is read back after start by
    // getServerControlPort.
    server.setServerControlPort(0);
    server.start();
  }

  @AfterEach
  void stopServer() {
    server.stop();
  }

  private FtpClient connect(String password) throws Exception {
    FtpClient client = new FtpClient();
    // The port must be set before ftpConnect, which opens the control connection.
    client.setPort(server.getServerControlPort());
    client.ftpConnect("127.0.0.1", "user", password);
    client.setSocketTimeout(10000);
    return client;
  }

  private List<String> names(FtpEntry entry) {
    List<String> names = new ArrayList<>();
    // An FtpEntry already stands on its first name, and next moves on, returning false after the
    // last; an empty listing has a null name, so this helper is only used on listings that have
    // entries.
    do {
      names.add(entry.getName());
    } while (entry.next());
    return names;
  }

  /** The upload of tiles as the export does it: look for a folder, make it, go in, put, go back. */
  @Test
  void listsMakesDirectoriesAndUploadsBinaryFiles(@TempDir Path tmp) throws Exception {
    // Bytes that wrap through every value rather than text, so any byte changed or dropped in
    // transfer fails the compare.
    byte[] tile = new byte[20000];
    for (int i = 0; i < tile.length; i++)
      tile[i] = (byte) (i * 7);
    Path local = Files.write(tmp.resolve("tile.jpg"), tile);

    FtpClient client = connect("secret");
    // Relative to the home folder, so this is /home/site.
    client.setDirectory("site");
    // Sorted because listing order is not fixed.
    assertEquals(List.of("empty", "index.html"), names(client.getDirectoryContent()).stream().sorted().toList());
    client.makeDirectory("tiles");
    client.setDirectory("tiles");
    // A one-element array lets the anonymous observer add to a count that the test reads
    // afterwards.
    int[] sent = {0};
    client.putBinaryFile(local.toString(), "1.jpg", new FtpObserver() {
      public void byteRead(int count) {
      }

      public void byteWrite(int count) {
        sent[0] += count;
      }
    });
    // Back to /home/site, so top.jpg lands beside index.html.
    client.toParentDirectory();
    client.putBinaryFile(local.toString(), "top.jpg");
    client.close();

    assertEquals(tile.length, sent[0]);
    for (String path : new String[] {"/home/site/tiles/1.jpg", "/home/site/top.jpg"}) {
      ByteArrayOutputStream stored = new ByteArrayOutputStream();
      try (InputStream in = ((FileEntry) files.getEntry(path)).createInputStream()) {
        in.transferTo(stored);
      }
      assertArrayEquals(tile, stored.toByteArray(), path);
    }
  }

  @Test
  void refusalsBecomeFtpExceptionsAndTheSessionGoesOn() throws Exception {
    assertThrows(FtpException.class, () -> connect("wrong"));

    FtpClient client = connect("secret");
    // A refused folder change throws, yet the same client goes on to the next command.
    assertThrows(FtpException.class, () -> client.setDirectory("missing"));
    client.setDirectory("site/empty");
    FtpEntry empty = client.getDirectoryContent();
    assertNull(empty.getName());
    assertFalse(empty.next());
    // A local file that cannot be read gives an IOException, and the session still works after it.
    assertThrows(java.io.IOException.class, () -> client.putBinaryFile("/no/such/file", "x"));
    client.toParentDirectory();
    assertTrue(names(client.getDirectoryContent()).contains("empty"));
    client.close();
  }
}
