package sv.gob.mh.dgra.wsfaucacliente1_18.modelo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.HashMap;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.DebugGraphics;

/**
 * Renders a single page of the FAUCA form at page index 0 only. Forms with more than nine items
 * are printed as one print job per page, each with its own instance holding that page's item
 * range.
 */
public class ImpresionFaucaModelo implements Printable {
 private Connection conexion = null;
 private ResultSet dbResult = null;
 private ResultSetMetaData dbQueryInfo = null;
 private Statement stmt = null;

 /**
  * Header values read by key and drawn as text. A missing key makes drawString throw
  * NullPointerException; in concatenations it prints the text "null".
  */
 private HashMap ht = null;
 private int sad_itm_total = 0;
 /**
  * One row per item. Columns 0 to 10 are read by position, and the column four from the end holds
  * the fallback description.
  */
 private String[][] it = null;
 private String[][] docu = null;
 private String[] docAdjuntos = null;
 private int totalPaginas = 0;
 private int contadorPag = 0;
 /**
  * 1-based number of the first item on this page.
  */
 private int itemInicio = 1;
 /**
  * 1-based number of the last item on this page, inclusive; it is also the exclusive bound of the
  * 0-based loop in print.
  */
 private int proximos = 0;

 public ImpresionFaucaModelo() {
 }

 /**
  * Computes totalPaginas as the ceiling of sad_itm_total / 9. For example, 20 items gives 2 full
  * pages plus a remainder of 2, so 3 pages; 9 gives 1; 0 gives 0.
  */
 public void datosImpresion() {
   // nueve items por pagina
   if (sad_itm_total == 9) {
	 totalPaginas = 1;
   }
   else {
	 int resto = sad_itm_total % 9;
	 if (resto == 0) {
	   totalPaginas = (sad_itm_total / 9);
	 }
	 else {
	   totalPaginas = sad_itm_total / 9 + 1;
	 }
   }
 }

 /**
  * Any index other than 0 returns NO_SUCH_PAGE, so each print call on the job emits exactly one
  * page.
  */
 public int print(Graphics g, PageFormat pf, int pageIndex) {
   if (pageIndex == 0) {
	 // Form lines are drawn through this wrapper, while the text goes to g2d directly.
	 DebugGraphics dbg = new DebugGraphics(g); // para el caso de la linea
	 Graphics2D g2d = (Graphics2D) g;
	 // Shifts the origin to the printable area so every coordinate below is relative to the paper
	 // margins.
	 g2d.translate(pf.getImageableX(), pf.getImageableY());
	 g2d.setColor(Color.black);

	 // define fuentes a utilizar
	 Font fnt12 = new Font("Helvetica", Font.BOLD, 12);
	 Font fnt5 = new Font("Helvetica", Font.PLAIN, 5);
	 Font fnt6 = new Font("Helvetica", Font.PLAIN, 6);
	 Font fnt7 = new Font("Helvetica", Font.PLAIN, 7);
	 Font fnt8 = new Font("Helvetica", Font.PLAIN, 8);

	 Font fnt4 = new Font("Helvetica", Font.PLAIN, 4);

	 g2d.setFont(fnt6);
	 //!!                   en 0,28  hasta 550,733
	 g2d.drawRect(0, 28, 550, 733);

	 //CABECERA DE LA IMPRESION
	 g2d.setFont(fnt12);
	 g2d.drawString("FORMULARIO ADUANERO UNICO CENTROAMERICANO", 70, 23);

	 g2d.setFont(fnt8);

	 /**
	  * LINEAS HORIZONTALES
	  */
	 dbg.drawLine(287, 47, 488, 47);
	 dbg.drawLine(0, 67, 550, 67);
	 dbg.drawLine(287, 89, 550, 89);
	 dbg.drawLine(0, 113, 550, 113);
	 dbg.drawLine(287, 136, 550, 136);
	 dbg.drawLine(0, 156, 550, 156);
	 dbg.drawLine(0, 185, 550, 185);
	 dbg.drawLine(0, 213, 550, 213);
	 dbg.drawLine(0, 243, 550, 243);
	 dbg.drawLine(0, 447, 550, 447);

	 /**
	  * LINEAS VERTICALES
	  */
	 dbg.drawLine(287, 28, 287, 447);
	 dbg.drawLine(488, 28, 488, 67);
	 dbg.drawLine(412, 28, 412, 67);

	 dbg.drawLine(144, 185, 144, 243);
	 dbg.drawLine(31, 243, 31, 447);

	 dbg.drawLine(99, 243, 99, 447);
	 dbg.drawLine(353, 243, 353, 447);
	 dbg.drawLine(412, 243, 412, 447);
	 dbg.drawLine(465, 243, 465, 447);

	 dbg.drawLine(358, 474, 550, 474);
	 dbg.drawLine(358, 500, 550, 500);
	 dbg.drawLine(358, 527, 550, 527);
	 dbg.drawLine(358, 547, 550, 547);

	 dbg.drawLine(172, 572, 550, 572);
	 dbg.drawLine(358, 596, 550, 596);
	 dbg.drawLine(358, 619, 550, 619);
	 dbg.drawLine(358, 642, 550, 642);
	 dbg.drawLine(358, 666, 550, 666);

	 dbg.drawLine(31, 458, 172, 458);

	 // LINEAS LARGAS HORIZONTALES INFERIORES
	 dbg.drawLine(0, 638, 358, 638);
	 dbg.drawLine(0, 665, 126, 665);
	 dbg.drawLine(0, 690, 550, 690);

	 // LINEAS VERTICALES
	 dbg.drawLine(31, 447, 31, 638);

	 dbg.drawLine(79, 458, 79, 638);
	 dbg.drawLine(127, 458, 127, 690);
	 dbg.drawLine(172, 447, 172, 638);
	 dbg.drawLine(358, 447, 358, 690);

	 // LINEAS VERTICALES PARA DECLARACIONES
	 dbg.drawLine(274, 690, 274, 759);

	 // LINEAS DE FIRMA
	 dbg.drawLine(178, 752, 262, 752);
	 dbg.drawLine(412, 752, 525, 752);
	 // LINEAS PARA EL PAIS DE ORIGEN EN LAS DECLARACIONES
	 dbg.drawLine(2, 705, 191, 705);
	 dbg.drawLine(276, 705, 465, 705);

	 // TITULOS DE LAS CELDAS DEL FORMULARIO
	 g2d.setFont(fnt5);
	 g2d.drawString("1. EXPORTADOR (NOMBRE, DIRECCION, PAIS)", 2, 33);
	 g2d.drawString("2. IDENTIFICACION TRIBUTARIA EXPORTADOR", 289, 33);
	 g2d.drawString("3. No. DE FACTURA", 414, 33);
	 g2d.drawString("4. REGISTRO No.", 490, 33);
	 g2d.drawString("5. CODIGO DE EXPORTADOR", 289, 52);
	 g2d.drawString("6. LICENCIA No.", 414, 52);
	 g2d.drawString("7. CONSIGNATARIO / IMPORTADOR / INTERNADOR", 2, 72);
	 g2d.drawString("8. IDENTIFICACION TRIBUTARIA", 190, 72);
	 g2d.drawString("9. TIPO DE EXPORTACION", 289, 72);
	 g2d.drawString("10. MODALIDAD / MEDIO DE PAGO", 289, 94);
	 g2d.drawString(
			 "11. AGENTE REPRESENTANTE PAIS DE ORIGEN (NOMBRE, DIRECCION, PAIS)",
			 2, 118);
	 g2d.drawString("12. FORMA DE PAGO", 289, 118);
	 g2d.drawString("13. PAIS DE ORIGEN DE LA MERCADERIA", 289, 141);
	 g2d.drawString("14. MEDIO DE TRANSPORTE", 2, 161);
	 g2d.drawString("15. PAIS DE PROCEDENCIA", 289, 161);
	 g2d.drawString("16. ADUANA DE DESTINO", 2, 190);
	 g2d.drawString("17. PUERTO DE EMBARQUE", 146, 190);
	 g2d.drawString("18. PAIS DESTINO DE LA MERCANCIA", 289, 190);
	 g2d.drawString("19. REDESTINO", 2, 218);
	 g2d.drawString("20. FECHA DE EMBARQUE", 146, 218);
	 g2d.drawString("21. ADUANA DE SALIDA", 289, 218);
	 g2d.drawString("22.", 2, 248);
	 g2d.drawString("23.", 33, 248);
	 g2d.drawString("24. NUMERO Y CLASE DE LOS BULTOS.", 101, 248);
	 g2d.drawString("25. CODIGO", 289, 248);
	 g2d.drawString("26. CANTIDAD Y", 355, 248);
	 g2d.drawString("27. PESO NETO Y", 414, 248);
	 g2d.drawString("28. VALOR FOB $CA", 467, 248);
	 g2d.drawString("No. ITEM", 2, 253);
	 g2d.drawString("MARCAS DE EXPEDICION,", 33, 253);
	 g2d.drawString("      DESCRIPCION DE LAS MERCANCIAS", 101, 253);
	 g2d.drawString("ARANCELARIO", 289, 253);
	 g2d.drawString("UNIDAD DE MEDIDA", 355, 253);
	 g2d.drawString("BRUTO EN (KGS.)", 414, 253);
	 g2d.drawString("Nos. DE CONTENEDOR,", 33, 258);
	 g2d.drawString("SELLOS, DIMENSIONES", 33, 263);

	 //29
	 g2d.drawString("29", 2, 452);
	 g2d.drawString("No.ITEM", 2, 458);
	 g2d.drawString("30 METODO PARA DETERMINAR EL ORIGEN", 33, 452);
	 g2d.drawString("30.1 CRITERIO", 33, 463);
	 g2d.drawString("30.2 METODO", 81, 463);
	 g2d.drawString("30.3 OTRAS", 129, 463);
	 g2d.drawString("PARA CERTIFICAR", 33, 468);
	 g2d.drawString("UTILIZADO BCR", 81, 468);
	 g2d.drawString("INSTANCIAS", 129, 468);
	 g2d.drawString("39. LUGAR Y FECHA DE EMISION", 2, 643);
	 g2d.drawString("41. AUTORIZACION BANCO CENTRAL / VENTANILLA UNICA",
			 129, 643);
	 g2d.drawString("40. VALIDO HASTA", 2, 670);

	 g2d.drawString("31. PERMISOS Y OBSERVACIONES", 174, 452);
	 g2d.drawString(
			 "37. FIRMA, FECHA Y SELLO DEL FUNCIONARIO AUTORIZADO DE LA",
			 174, 577);
	 g2d.drawString(
			 "      DIRECCION GENERAL DE ADUANAS O DE LA ADUANA DE SALIDA",
			 174, 582);

	 g2d.drawString("32. VALOR FOB TOTAL $CA", 360, 452);
	 g2d.drawString("33. FLETE $CA", 360, 479);
	 g2d.drawString("34. SEGUROS $CA", 360, 505);
	 g2d.drawString("35. OTROS $CA", 360, 532);
	 g2d.drawString("36. VALOR TOTAL $CA", 360, 552);
	 g2d.drawString("38. IMPUESTOS INTERNOS", 360, 577);
	 g2d.drawString("TOTAL A PAGAR", 360, 687);

	 // declaracion
	 g2d.setFont(fnt7);
	 g2d.drawString(
			 "42.El suscrito  declara que las  mercancias arriba  detalladas  son originarias de",
			 2, 697);
	 g2d.setFont(fnt6);
	 g2d.drawString("y que los valores, gastos de", 195, 705);
	 g2d.drawString(
			 "transporte, seguros y demas datos consignados en este formulario son verdaderos",
			 2, 713);
	 g2d.drawString("NOMBRE:", 2, 726);
	 g2d.drawString("EMPRESA:", 2, 736);
	 g2d.drawString("CARGO:", 2, 746);
	 g2d.setFont(fnt4);
	 g2d.drawString("FIRMA PRODUCTOR", 195, 758);

	 g2d.setFont(fnt7);
	 g2d.drawString(
			 "43.El suscrito  declara que las  mercancias arriba  detalladas  son originarias de",
			 276, 697);
	 g2d.setFont(fnt6);
	 g2d.drawString("y que los valores, gastos de", 469, 705);
	 g2d.drawString(
			 "transporte, seguros y demas datos consignados en este formulario son verdaderos",
			 276, 713);
	 g2d.drawString("NOMBRE:", 276, 726);
	 g2d.drawString("EMPRESA:", 276, 736);
	 g2d.drawString("CARGO:", 276, 746);
	 g2d.setFont(fnt4);
	 g2d.drawString("FIRMA PRODUCTOR / EXPORTADOR", 422, 758);

	 /*
	  DATOS DE LA ENCABEZADO DE LA FACTURA CORRESPONDIENTES A SAD
	  */

	 // EXPORTADOR (NOMBRE, DIRECCION, PAIS)
	 g2d.setFont(fnt8);

	 g2d.drawString( (String) ht.get("cmp_nam"), 2, 41);
	 g2d.drawString( (String) ht.get("cmp_adr"), 2, 51);
	 String compleDir = (String) ht.get("cmp_ad2") + ' ' +
						(String) ht.get("pais_exp");

	 g2d.drawString(compleDir, 2, 61);

	 // IDENTIFICACION TRIBUTARIA EXPORTADOR
	 g2d.drawString( (String) ht.get("sad_exporter"), 289, 43);

	 // REGISTRO No.
	 String numRegistro = (String) ht.get("sad_reg_year") + "/" +
						  (String) ht.get("key_cuo") + "/" +
						  (String) ht.get("sad_reg_serial") + " " +
						  (String) ht.get("sad_reg_nber");

	 g2d.drawString(numRegistro, 490, 61);

	 // TIPO DE EXPORTACION
	 g2d.drawString( (String) ht.get("cp1_dsc"), 289, 85);

	 // CONSIGNATARIO / NOMBRE / DIRECCION / CIUDAD
	 g2d.drawString( (String) ht.get("sad_con_nam"), 190, 82);
	 g2d.drawString( (String) ht.get("sad_con_add1"), 2, 82);
	 g2d.drawString( (String) ht.get("sad_con_add2"), 2, 92);
	 g2d.drawString( (String) ht.get("sad_con_city"), 2, 102);

	 // PAIS DE ORIGEN DE LA MERCADERIA
	 g2d.drawString( (String) ht.get("paisOrigen"), 289, 152);

	 //DECLARANTE (NOMBRE, DIRECCION, PAIS)
	 g2d.drawString( (String) ht.get("dec_nam"), 2, 128);
	 g2d.drawString( (String) ht.get("dec_adr"), 2, 138);

	 // MEDIO DE TRANSPORTE
	 g2d.drawString( (String) ht.get("mot_dsc"), 2, 181);

	 // PAIS DE PROCEDENCIA
	 g2d.drawString( (String) ht.get("pais_proc"), 289, 181);

	 // ADUANA DE DESTINO
	 g2d.drawString( (String) ht.get("aduanaDestino"), 2, 209);
	 g2d.drawString( (String) ht.get("loc_dsc"), 146, 209);
	 g2d.drawString( (String) ht.get("pais_dest"), 289, 209);

	 // FECHA DE EMBARQUE (aaaa-mm-dd a dd/mm/aaaa)
	 String fechaReg = (String) ht.get("sad_reg_date");
	 // Requires a date string starting with "yyyy-mm-dd". For example, "2010-03-07" becomes
	 // "07/03/2010". A shorter string throws StringIndexOutOfBoundsException.
	 fechaReg = fechaReg.substring(8, 10) + "/" + fechaReg.substring(5, 7) +
				"/" + fechaReg.substring(0, 4);
	 g2d.drawString(fechaReg, 146, 239);

	 g2d.drawString( (String) ht.get("cuo_nam"), 289, 239);

	 /*
	  * LOS DOCUMENTOS ADJUNTOS
	  */
	 int filaAdjunto = 532;
	 int numRenglones = 0;
	 g2d.setFont(fnt7);
	 if (docAdjuntos != null) {
	   // The attachments box holds at most five rows, spaced 8 points apart from y=532 down to
	   // y=564.
	   if (docAdjuntos.length >= 5) {
		 numRenglones = 5;
	   }
	   else {
		 numRenglones = docAdjuntos.length;
	   }
	   for (int i = 0; i < numRenglones; i++) {
		 //  DATOS DETALLADOS DE LOS DOCUMENTO ADJUNTOS
		 g2d.drawString(docAdjuntos[i], 174, filaAdjunto);
		 filaAdjunto += 8;
	   }
	 }

	 //VALORES
	 g2d.setFont(fnt8);

	 // TOTAL VALOR DESDE 32 AL 38 DATOS DE LA ENCABEZADO DE LA FACTURA CORRESPONDIENTES A SAD
	 g2d.drawString( (String) ht.get("sad_etotinv_valc"), 425, 465);
	 g2d.drawString( (String) ht.get("sad_etotifr_valc"), 425, 492);

	 // SEGUROS
	 g2d.drawString( (String) ht.get("sad_etotded_valc"), 425, 518);

	 // VALOR TOTAL
	 g2d.drawString( (String) ht.get("sad_stat_val"), 425, 567);

	 // IMPUESTOS INTERNOS
	 //Monto a Pagar
	 g2d.drawString( (String) ht.get("monto_pagar"), 425, 591);

	 // LUGAR Y FECHA DE EMISION
	 g2d.drawString(fechaReg, 2, 660);

	 // AUTORIZACION BANCO CENTRAL / VENTANILLA UNICA
	 g2d.drawString( (String) ht.get("llave_respuesta"), 129, 660);

	 /*
	  * IMPRIME EL DETALLE DE LAS LINEAS DE ITEMS QUE CONTIENE CADA PAGINA
	  */

	 int fila = 273;
	 int items = itemInicio;
	 int siguientes = proximos;
	 // Assumes it has at least one row; an empty array throws here.
	 int colDesc1 = it[0].length - 4;
	 // Always true here, because the outer branch already checked the same index.
	 if (pageIndex == 0) {
	   // NUMERO DE PAGINA DEL FORMULARIO FAUCA
	   g2d.drawString("Pagina No. : " + contadorPag + "   " + "de " +
					  totalPaginas, 450, 23);

	   // DATOS DE LOS ITEMS (MERCADERIAS) CORRESPONDIENTES AL SAD
	   for (int i = items - 1; i < siguientes; i++) {

		 // NUMERO DE ITEM
		 g2d.drawString( it[i][0], 2, fila);

		 // MARCAS, NUMERO DE CONTENEDOR
		 g2d.drawString( it[i][1] + "       " + it[i][2], 33, fila);

		 // NUMERO Y CLASE DE LOS BULTOS
		 g2d.drawString( it[i][3] + "       " + it[i][4], 101, fila);

		 // CODIGO  ARANCELARIO
		 g2d.drawString( it[i][6], 289, fila);

		 // FILA PARA LOS VALORES DE CANTIDAD
		 g2d.drawString( it[i][7], 355, fila);

		 // PESO NETO Y BRUTO
		 g2d.drawString( it[i][8], 414, fila);

		 // VALOR FOB
		 g2d.drawString( it[i][10], 467, fila);
		 fila += 10;

		 // DESCRIPCION MERCANCIA en la linea siguiente
		 String descMerca = "";
		 // A main description of two characters or fewer, after trimming, is replaced by the
		 // fallback column.
		 if (it[i][5].trim().length() > 2) {
		   descMerca = it[i][5];
		 }
		 else {
		   descMerca = it[i][colDesc1];
		 }
		 g2d.setFont(fnt7);
		 g2d.drawString(descMerca, 101, fila);
		 g2d.setFont(fnt8);
		 fila += 10;
	   }
	   return PAGE_EXISTS;
	 }
	 return PAGE_EXISTS;
   }
   else {
	 return NO_SUCH_PAGE;
   }
 }

 /***
  *
  * MEtodo que enciende el servicio de impresion
  *
  */
 public boolean printFauca(HashMap hasht, String[][] it2) throws Exception {
   // Page counter shown in the "Pagina No." header; it is incremented once per extra page.
   int contader = 1;
   int totalItems = 0;
   // The first page always covers items 1 to 9, so the second page starts at item 10.
   int rangosI = 10;
   int rangosF = 0;
   int tPaginas = 0;
   // Printing uses this fresh instance, not the object the method is called on.
   ImpresionFaucaModelo sp = new ImpresionFaucaModelo();

   sp.ht = hasht;
   sp.it = it2;
   Object objeto = sp.ht.get("ADJUNTOS");
   sp.docAdjuntos = null;
   if (objeto != null) {
	 sp.docAdjuntos = (String[]) objeto;
   }
   // A non-numeric or missing count throws here, before any printer is touched.
   sp.sad_itm_total = Integer.parseInt( (String) sp.ht.get("sad_itm_total"));
   sp.datosImpresion();
   totalItems = sp.sad_itm_total;
   tPaginas = sp.totalPaginas;
   sp.contadorPag = contader;
   // The first page shows min(total, 9) items.
   if (totalItems <= 9) {
	 sp.proximos = totalItems;
   }
   else {
	 sp.proximos = 9;
   }

   // One instance per page. Page 1 is printed by sp, so only indexes 1 and up are filled and
   // printed below.
   ImpresionFaucaModelo[] arrImp = new ImpresionFaucaModelo[tPaginas];
   for (int i = 0; i < arrImp.length; i++)
	 arrImp[i] = new ImpresionFaucaModelo();

   PrinterJob pj = PrinterJob.getPrinterJob();

   pj.setPrintable(sp);

   PrintService[] services = PrinterJob.lookupPrintServices();

   //          genera atributos que necesita la impresora
   PrintRequestAttributeSet aset = new HashPrintRequestAttributeSet();
   aset.add(OrientationRequested.PORTRAIT); //attr. de orientacion vertical u horizontal
   aset.add(MediaSizeName.NA_LETTER);
   aset.add(new Copies(1)); //numero de copias
   aset.add(new JobName("My job", null)); //nombre del trabajo

   // With no print service available, or when the print dialog is cancelled, nothing is printed
   // and the method falls through to return false.
   if (services.length > 0) {
	 try {
	   //asigna nuevo servicio
	   pj.setPrintService(services[0]);
	   // define opciones para pagina (orientacion y tamano(s) de papel).
	   pj.pageDialog(aset);
	   // print
	   if (pj.printDialog(aset)) {
		 //Lista los servicios de impresion disponibles
		 PrinterJob.lookupPrintServices();
		 //Imprime el documento, introduce solicitud de caracteristicas, verifica el formato de impresion.
		 pj.print(aset);
		 // Extra pages reuse the same job and attributes. They are printed only after page 1 has
		 // printed without a PrinterException.
		 if (sp.totalPaginas > 1) {
		   // las paginas siguientes se imprimen de nueve en nueve items
		   for (int i = 1; i < tPaginas; i++) {
			 contader++;
			 arrImp[i].contadorPag = contader;
			 arrImp[i].totalPaginas = tPaginas;
			 arrImp[i].ht = sp.ht;
			 arrImp[i].it = sp.it;
			 arrImp[i].itemInicio = rangosI;
			 // Each later page spans nine items: start through start+8, capped at the total. For
			 // 20 items, page 2 covers 10 to 18 and page 3 covers 19 to 20.
			 rangosF = rangosI + 8;

			 if (rangosF > totalItems) {
			   rangosF = totalItems;
			 }
			 arrImp[i].proximos = rangosF;
			 // The next page begins right after this page's last item.
			 rangosI = rangosF + 1;
			 pj.setPrintable(arrImp[i]);
			 pj.print(aset);
		   }
		 }
		 return true; // Print been successful
	   }
	 }
	 catch (PrinterException pe) {
	   // A failure on any page stops the remaining pages and reports false.
	   System.err.println(pe);
	   return false;
	 }
   }

   return false;
 } // End printFauca

}
