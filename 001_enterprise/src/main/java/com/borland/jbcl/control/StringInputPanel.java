/*
 * The content of the string input dialog: a single text field framed by four Spacer components in
 * a BorderLayout. The layout position strings are stored encoded and decrypted when added.
 */
package com.borland.jbcl.control;

import com.borland.jbcl.view.Spacer;

import java.awt.BorderLayout;
import java.awt.TextField;
import java.awt.event.KeyListener;
import java.io.Serializable;

import javax.swing.JComponent;

class StringInputPanel extends JComponent implements Serializable {
  TextField input = new TextField(30);

  public StringInputPanel() {
    setLayout(new BorderLayout());
    add(new Spacer(),decrypt(""));
    add(new Spacer(),decrypt(""));
    add(new Spacer(),decrypt(""));
    add(new Spacer(),decrypt(""));
    // The field created here replaces the one from the field initializer, so input refers to the
    // TextField actually placed in the panel.
    add(input = new TextField(30), decrypt(""));
  }


  /**
   * The override sends key listeners to the text field instead of the panel, because key events
   * from typing go to the focused field.
   */
  public void addKeyListener(KeyListener k){
    input.addKeyListener(k);
  }

  public void removeKeyListener(KeyListener k){
    input.removeKeyListener(k);
  }

  // Decode method: XORs each character with a repeating five-character key
  private static String decrypt(String _encoded) {
    // Decrypt uses a five-character repeating XOR key. Each character at index i uses key position
    // i%5, and the text length is unchanged.
    char[] text = _encoded.toCharArray();
    int i = 0;
    while (i < text.length) {
      char c;
      switch(i%5) {
      case 0: c='2'; break;
      case 1: c='('; break;
      case 2: c='!'; break;
      case 3: c='2'; break;
      default: c='=';
      }
      text[i] = (char)(text[i]^c);
      i++;
    }
    return new String(text);
  }
}
