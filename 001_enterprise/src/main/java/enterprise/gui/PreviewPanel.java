/*
 * Hosts an applet viewer inside an inner panel, lays that panel out with a GridBagLayout, and
 * forwards lifecycle calls to the viewer. The constructor sizes the inner panel from the viewer's
 * current size and then builds the layout. startApplet and stopApplet pass init/start and destroy
 * to the viewer. setInsets recentres the inner panel around a given object size by replacing its
 * GridBag constraints, and it reads the background color from shared ProjectController state.
 */
package enterprise.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import enterprise.ProjectController;
import enterprise.telmenix.TelmeNixApplet;

public class PreviewPanel extends JPanel {
  private JPanel contentPanel = new JPanel();
  private TelmeNixApplet viewer;
  private GridBagLayout outerLayout = new GridBagLayout();
  private BorderLayout contentLayout = new BorderLayout(15, 15);
  public PreviewPanel(TelmeNixApplet paramViewer) {
    viewer = paramViewer;
    // Any layout set here is replaced when initComponents installs the BorderLayout below.
    if(ProjectController.workspace!=null&&ProjectController.zoomBox!=null) contentPanel.setLayout(null);
    // Two pixels are added to each dimension, so a 400x300 viewer gives a preferred size of
    // 402x302.
    contentPanel.setPreferredSize(new Dimension(viewer.getSize().width+2,viewer.getSize().height+2));
    // A failure during setup is printed and the panel stays partly built.
    try {
      initComponents();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  void initComponents() throws Exception {
    this.setLayout(outerLayout);
    contentPanel.setLayout(contentLayout);
    addMouseListener(new PreviewPanel$1(this));      
    contentPanel.add(viewer, PreviewPanel.decode(""));
    // Insets of 500 on every side stay in effect until setInsets replaces these constraints.
    this.add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(500, 500, 500, 500), 0, 0));
    addComponentListener(new PreviewPanel$2(this));
  }
  /**
   * init runs before start, following the applet lifecycle; stopApplet destroys the viewer
   * afterwards.
   */
  public void startApplet(){
     viewer.init();
     viewer.start();
  }
  public void stopApplet(){
     viewer.destroy();
   }    
   
  /**
   * Centres the inner panel by splitting the spare width and height evenly, so a panel of 800x600
   * around a 400x300 object gets insets of 150 on top and bottom and 200 on the sides.
   */
  public void setInsets(Dimension paramDimension){
    int panelWidth = getWidth();
    int panelHeight = getHeight();
    int objectWidth = paramDimension.width;
    int objectHeight = paramDimension.height;
    Insets currentInsets = new Insets(500,500,500,500); //default
    int insetX, insetY;
    if(panelWidth < objectWidth || panelHeight < objectHeight){
      currentInsets = new Insets(500,500,500,500); //default
    }
    // When the object is larger than the panel these values are negative; the cast truncates
    // toward zero.
    insetX = (int)(((double)panelWidth - objectWidth)/2);
    insetY = (int)(((double)panelHeight - objectHeight)/2);
    currentInsets = new Insets(insetY,insetX,insetY,insetX);
    contentPanel.setLayout(null);
    contentPanel.setPreferredSize(new Dimension(paramDimension.width,paramDimension.height));
    // currentProject must be non-null here.
    contentPanel.setBackground(new Color(ProjectController.currentProject.backgroundColor));
    Insets finalInset = new Insets(currentInsets.top,currentInsets.left,currentInsets.bottom,currentInsets.right);
    // If the object does not fit and the panel is visible, the fixed 500 insets are used; a hidden
    // panel keeps the computed, possibly negative, insets.
    if(panelWidth < objectWidth || panelHeight < objectHeight)
      if(this.isVisible())
        finalInset = new Insets(500, 500, 500, 500);
    // This replaces the constraints given in initComponents, now with a grid height of 2.
    outerLayout.setConstraints(contentPanel,new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, finalInset, 0, 0));
  }
  
    void onMouseClicked(MouseEvent me) {
    }
    
  
 
  // XOR-decodes an obfuscated string literal.
  private static java.lang.String decode(java.lang.String str){
        
        char[] chars = str.toCharArray();
        
        int length = chars.length;
        
        char ch = 0;
        char key = 0;
        
        for(int i=0;i<length;i++){
        
            ch = chars[i];
        
            // The key repeats every five characters, and XOR is its own inverse, so applying
            // decode twice returns the input.
            switch(i%5){
                case 0:key = 77;
                       break;
                case 1:key = 26;
                       break;
                case 2:key = 94;
                       break;   
                case 3:key = 26;
                       break;   
                default:key = 45;
                       break;
            }
        
           chars[i] = (char) (ch^key);
       } 
       
        return new String(chars);     
  }   

}
