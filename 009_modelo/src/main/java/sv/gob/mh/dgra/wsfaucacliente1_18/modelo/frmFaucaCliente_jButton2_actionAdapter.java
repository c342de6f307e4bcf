/*
 * Relays each action event it receives, unchanged, to jButton2_actionPerformed on the
 * FrmFaucaCliente given to its constructor.
 */
package sv.gob.mh.dgra.wsfaucacliente1_18.modelo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class frmFaucaCliente_jButton2_actionAdapter implements ActionListener {
 FrmFaucaCliente adaptee;

 frmFaucaCliente_jButton2_actionAdapter(FrmFaucaCliente adaptee) {
   this.adaptee = adaptee;
 }

 public void actionPerformed(ActionEvent e) {
   adaptee.jButton2_actionPerformed(e);
 }
}
