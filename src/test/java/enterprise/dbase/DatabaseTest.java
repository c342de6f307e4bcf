/*
 * Runs Database against H2 databases held in memory. One test takes an object through connecting,
 * creating the default tables, inserting into OBJECTS, IMAGES and VIEWS, looking it up, reading it
 * back, a raw select and deletion. The other checks how failures are reported and that disconnect
 * commits or rolls back. Each test builds its own Database, and map supplies the ValueMap that
 * addMetaObject takes.
 */
package enterprise.dbase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import enterprise.ValueMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class DatabaseTest {
  /**
   * Copies the values into a HashMap, so the ValueMap gets a changeable map rather than the fixed
   * one that Map.of returns.
   */
  private static ValueMap map(String table, Map<String, Object> values) {
    return new ValueMap(table, "", new HashMap<>(values));
  }

  /** Connect, default tables, save an object with its images and views, load it, query, delete. */
  @Test
  void savesLoadsQueriesAndDeletesAnObject() {
    Database db = new Database();
    // Without DB_CLOSE_DELAY this H2 memory database is dropped once its last connection closes,
    // so each run starts empty.
    assertTrue(db.getConnection("jdbc:h2:mem:objects", "sa", "pw"));
    assertTrue(db.isConnected("jdbc:h2:mem:objects", "sa", "pw"));
    assertFalse(db.isDefaultTablesCreated("objects"));
    assertEquals("", db.createDefaultTables());
    // A second call, on tables that already exist, still reports no error.
    assertEquals("", db.createDefaultTables());
    assertTrue(db.isDefaultTablesCreated("objects"));
    assertEquals(0, db.getCount());

    // The next free id: "1" on an empty OBJECTS table, "2" once one object is stored.
    String id = db.getTopId();
    assertEquals("1", id);
    // WIDTH given as a number and HEIGHT given as text both read back as integers. The key that is
    // no column does not fail the insert, unlike a map that holds only such a key in the next
    // test.
    assertTrue(db.addMetaObject(map("OBJECTS", Map.of("object_id", id, "pattern", "project", "mode", "object",
        "width", 640, "height", "480", "not a column", "x")), null));
    assertTrue(db.addMetaObject(map("IMAGES", Map.of("image_id", "a", "url", "a.jpg")), id));
    for (int view = 1; view <= 2; view++)
      assertTrue(db.addMetaObject(map("VIEWS", Map.of("object_id", "9", "image_id", "a", "view_number", "" + view,
          "parent_number", "1")), id));

    assertEquals(1, db.getCount());
    assertEquals("2", db.getTopId());
    assertEquals(id, db.getObjectID("project", "object"));
    // Takes mode and pattern in the reverse order of getObjectID.
    assertEquals(id, db.getRealObjectID("object", "project"));
    assertNull(db.getObjectID("project", "other"));

    HashMap top = db.getTop(1);
    HashMap settings = ((ValueMap) top.get(Database.OBJECTS)).values;
    assertEquals(640, settings.get("WIDTH"));
    assertEquals(480, settings.get("HEIGHT"));
    assertEquals("project", settings.get("PATTERN"));
    Vector images = (Vector) top.get(Database.IMAGES);
    assertEquals(List.of("a.jpg"), images.stream().map(m -> ((ValueMap) m).values.get("URL")).toList());
    assertEquals(2, ((Vector) top.get(Database.VIEWS)).size());
    assertNull(db.getTop(2));

    Vector columns = new Vector();
    Vector rows = new Vector();
    // VIEW_NUMBER, inserted as the text "2", comes back as the integer 2. Row 1 is the second view
    // because of the ORDER BY.
    assertTrue(db.executeSelect("SELECT IMAGE_ID, VIEW_NUMBER FROM VIEWS WHERE OBJECT_ID = 1 ORDER BY VIEW_NUMBER",
        columns, rows));
    assertEquals(List.of("IMAGE_ID", "VIEW_NUMBER"), columns);
    assertEquals(2, rows.size());
    assertEquals("a", ((Row) rows.get(1)).get(0).value);
    assertEquals(2, ((Row) rows.get(1)).get(1).value);

    for (String table : new String[] {"OBJECTS", "IMAGES", "VIEWS"})
      db.delete(table, "OBJECT_ID", id);
    assertEquals(0, db.getCount());
    assertNull(db.getTop(1));
    assertTrue(db.disconnect(true));
    assertFalse(db.isConnected());
  }

  @Test
  void errorsAreReportedAndDisconnectCommitsOrRollsBack() {
    Database db = new Database();
    assertFalse(db.getConnection("no database", "sa", ""));
    assertNotEquals("", db.errorMessage);
    assertEquals(-1, db.getCount());
    assertNull(db.getTopId());

    // DB_CLOSE_DELAY=-1 keeps this memory database after each disconnect, so a reconnect shows
    // only what was committed.
    String url = "jdbc:h2:mem:rollback;DB_CLOSE_DELAY=-1";
    assertTrue(db.getConnection(url, "sa", "pw"));
    assertFalse(db.executeSQL("SELECT FROM", null));
    assertNotEquals("", db.errorMessage);
    db.createDefaultTables();
    assertFalse(db.addMetaObject(map("OBJECTS", Map.of("unknown", "x")), null));
    assertFalse(db.addMetaObject(map("NO_TABLE", Map.of("unknown", "x")), "1"));

    // With autocommit off, the insert survives only if disconnect commits: disconnect(false)
    // leaves a count of 0 after reconnecting, and disconnect(true) leaves a count of 1.
    assertTrue(db.executeSQL("SET AUTOCOMMIT FALSE", null));
    assertTrue(db.addMetaObject(map("OBJECTS", Map.of("pattern", "p")), "1"));
    assertTrue(db.disconnect(false));
    assertNull(db.connection);
    assertTrue(db.getConnection(url, "sa", "pw"));
    assertEquals(0, db.getCount());
    db.executeSQL("SET AUTOCOMMIT FALSE", null);
    assertTrue(db.addMetaObject(map("OBJECTS", Map.of("pattern", "p")), "1"));
    assertTrue(db.disconnect(true));
    assertTrue(db.getConnection(url, "sa", "pw"));
    assertEquals(1, db.getCount());

    assertEquals("pw", db.getDBpassword());
    // isConnected with the old credentials then reports false, though the connection stays open
    // until the disconnect that follows.
    db.forgetDatabaseSettings();
    assertEquals("", db.getDBpassword());
    assertFalse(db.isConnected(url, "sa", "pw"));
    db.disconnect(true);
  }
}
