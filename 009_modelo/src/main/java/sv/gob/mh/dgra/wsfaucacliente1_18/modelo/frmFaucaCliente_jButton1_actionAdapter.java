/*
 * Relays each action event it receives, unchanged, to jButton1_actionPerformed on the
 * FrmFaucaCliente given to its constructor.
 */
package sv.gob.mh.dgra.wsfaucacliente1_18.modelo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class frmFaucaCliente_jButton1_actionAdapter implements ActionListener{
  FrmFaucaCliente adaptee;

  frmFaucaCliente_jButton1_actionAdapter(FrmFaucaCliente adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
