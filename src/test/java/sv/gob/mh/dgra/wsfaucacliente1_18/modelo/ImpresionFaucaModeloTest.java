package sv.gob.mh.dgra.wsfaucacliente1_18.modelo;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.Mockito.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import javax.print.PrintService;

import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;
import org.mockito.invocation.Invocation;

/**
 * The machine has no printer: a mocked PrinterJob with one print service approves the dialogs and
 * draws each page printFauca sends onto an image, through a Graphics2D that records the calls.
 */
class ImpresionFaucaModeloTest {

  static List<Graphics2D> printing(Callable<?> job) throws Exception {
    List<Graphics2D> pages = new ArrayList<>();
    Printable[] printable = new Printable[1];
    PrinterJob pj = mock(PrinterJob.class);
    doAnswer(a -> printable[0] = a.getArgument(0)).when(pj).setPrintable(any());
    when(pj.printDialog(any())).thenReturn(true);
    doAnswer(a -> {
      BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = mock(Graphics2D.class, delegatesTo(image.createGraphics()));
      pages.add(g);
      return printable[0].print(g, new PageFormat(), 0);
    }).when(pj).print(any());
    try (MockedStatic<PrinterJob> jobs = mockStatic(PrinterJob.class)) {
      jobs.when(PrinterJob::getPrinterJob).thenReturn(pj);
      jobs.when(PrinterJob::lookupPrintServices).thenReturn(new PrintService[] {mock(PrintService.class)});
      job.call();
    }
    return pages;
  }

  static List<Graphics2D> print(HashMap header, String[][] items) throws Exception {
    return printing(() -> new ImpresionFaucaModelo().printFauca(header, items));
  }

  /** The texts a page drew at column x, on rows y0 up to y1 (exclusive). */
  static List<String> drawn(Graphics2D page, int x, int y0, int y1) {
    List<String> texts = new ArrayList<>();
    for (Invocation i : mockingDetails(page).getInvocations()) {
      if (i.getMethod().getName().equals("drawString") && (int) i.getArgument(1) == x
          && (int) i.getArgument(2) >= y0 && (int) i.getArgument(2) < y1) {
        texts.add(i.getArgument(0));
      }
    }
    return texts;
  }

  static HashMap header(int items) {
    HashMap ht = new HashMap();
    for (String key : ("cmp_nam cmp_adr cmp_ad2 pais_exp sad_exporter sad_reg_year key_cuo sad_reg_serial"
        + " sad_reg_nber cp1_dsc sad_con_nam sad_con_add1 sad_con_add2 sad_con_city paisOrigen dec_nam dec_adr"
        + " mot_dsc pais_proc aduanaDestino loc_dsc pais_dest cuo_nam sad_etotinv_valc sad_etotifr_valc"
        + " sad_etotded_valc sad_stat_val monto_pagar llave_respuesta").split(" ")) {
      ht.put(key, key.toUpperCase());
    }
    ht.put("sad_reg_date", "2010-03-07 00:00:00");
    ht.put("sad_itm_total", String.valueOf(items));
    return ht;
  }

  static String[][] items(int n) {
    String[][] it = new String[n][15];
    for (int i = 0; i < n; i++) {
      for (int c = 0; c < 15; c++) {
        it[i][c] = "c" + c;
      }
      it[i][0] = String.valueOf(i + 1);
      it[i][5] = "DESCRIPCION " + (i + 1);
    }
    return it;
  }

  @Test
  void twentyItemsPrintAsThreePagesOfNine() throws Exception {
    List<Graphics2D> pages = print(header(20), items(20));
    assertEquals(3, pages.size());
    String[][] expected = {{"1", "2", "3", "4", "5", "6", "7", "8", "9"},
        {"10", "11", "12", "13", "14", "15", "16", "17", "18"}, {"19", "20"}};
    for (int p = 0; p < 3; p++) {
      assertEquals(List.of("Pagina No. : " + (p + 1) + "   de 3"), drawn(pages.get(p), 450, 23, 24));
      assertEquals(List.of(expected[p]), drawn(pages.get(p), 2, 273, 447));
    }
  }

  @Test
  void shortDescriptionGivesWayToTheFallbackColumn() throws Exception {
    String[][] it = items(2);
    it[0][5] = " x ";
    it[0][11] = "FALLBACK";
    Graphics2D page = print(header(2), it).get(0);
    assertEquals(List.of("FALLBACK"), drawn(page, 101, 283, 284));
    assertEquals(List.of("DESCRIPCION 2"), drawn(page, 101, 303, 304));
  }

  @Test
  void attachmentsAreListedUpToFive() throws Exception {
    HashMap ht = header(1);
    ht.put("ADJUNTOS", new String[] {"A1", "A2", "A3", "A4", "A5", "A6"});
    assertEquals(List.of("A1", "A2", "A3", "A4", "A5"), drawn(print(ht, items(1)).get(0), 174, 532, 572));
  }

  @Test
  void dateIsPrintedAsDayMonthYear() throws Exception {
    Graphics2D page = print(header(1), items(1)).get(0);
    assertEquals(List.of("07/03/2010"), drawn(page, 146, 239, 240));
    assertEquals(List.of("07/03/2010"), drawn(page, 2, 660, 661));
  }

  @Test
  void missingHeaderValueShowsAsNullOrStopsThePage() throws Exception {
    HashMap ht = header(1);
    ht.remove("cmp_ad2");
    assertEquals(List.of("null PAIS_EXP"), drawn(print(ht, items(1)).get(0), 2, 61, 62));
    ht.remove("cmp_nam");
    assertThrows(NullPointerException.class, () -> print(ht, items(1)));
  }

  @Test
  void formPrintsWhatItHoldsAndCloses() throws Exception {
    FrmFaucaCliente form = new FrmFaucaCliente();
    form.encabezado = header(10);
    form.items = items(10);
    assertEquals(2, printing(() -> { form.jButton1.doClick(); return null; }).size());
    form.jButton2.doClick();
    assertFalse(form.isDisplayable());
  }
}
