package sv.gob.mh.dgra.wsfaucacliente1_18.modelo;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * The FAUCA client form: jButton1 prints the form it holds through ImpresionFaucaModelo,
 * jButton2 closes it.
 */
public class FrmFaucaCliente extends JFrame {
  /**
   * Header values by the keys ImpresionFaucaModelo reads, and the item rows in its columns.
   */
  HashMap encabezado = new HashMap();
  String[][] items = new String[0][];
  JButton jButton1 = new JButton("Imprimir");
  JButton jButton2 = new JButton("Salir");

  public FrmFaucaCliente() {
    super("FAUCA");
    getContentPane().setLayout(new FlowLayout());
    jButton1.addActionListener(new frmFaucaCliente_jButton1_actionAdapter(this));
    jButton2.addActionListener(new frmFaucaCliente_jButton2_actionAdapter(this));
    getContentPane().add(jButton1);
    getContentPane().add(jButton2);
    pack();
  }

  void jButton1_actionPerformed(ActionEvent e) {
    try {
      new ImpresionFaucaModelo().printFauca(encabezado, items);
    }
    catch (Exception ex) {
      System.err.println(ex);
    }
  }

  void jButton2_actionPerformed(ActionEvent e) {
    dispose();
  }

  public static void main(String[] args) {
    new FrmFaucaCliente().setVisible(true);
  }
}
