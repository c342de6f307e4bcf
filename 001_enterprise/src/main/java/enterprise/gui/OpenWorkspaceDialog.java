/*
 * Lets the user pick a project and an object from two combo boxes, previews an image for the pick,
 * and then opens that workspace through ProjectController's shared static state. The constructor
 * fills the combos, then builds and lays out the components and attaches listeners, then packs and
 * centers the dialog over its owner. Pressing OK first discards a newly created project when
 * ProjectController.createdNew is set. It then checks both selections, closes the dialog and opens
 * the chosen workspace, falling back to openOrNewProject. Cancel only clears the new-project
 * flags, and every displayed string passes through decodeString, a per-character XOR.
 */
package enterprise.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import enterprise.ProjectController;
import enterprise.zoom.ZoomUtils;

//******************************************************************************
public class OpenWorkspaceDialog extends JDialog

   {

//........Fields...................................................................

   JPanel      mainPanel      =  new JPanel();
   /**
    * Layout for mainPanel only; the content pane receives mainPanel and footerLabel with string
    * constraints.
    */
   GridBagLayout  layout         =  new GridBagLayout()  ;
   GridBagLayout	spareLayout		=	new GridBagLayout()	;

   JLabel      leftLabel      = new JLabel();
   JLabel      rightLabel     = new JLabel();
   JComboBox   projectCombo   = new JComboBox();
   JComboBox   objectCombo    = new JComboBox();
   JButton     okButton       = new JButton();
   JButton     cancelButton   = new JButton();
   JLabel      headerLabel    = new JLabel();
   JFrame      owner          = null;
   /**
    * Preview panel built with a reference back to this dialog; populateLists hands it the image
    * for the first object.
    */
   OpenWSDialog$ImagePanel   imagePanel     = new OpenWSDialog$ImagePanel(this);
   JLabel      footerLabel    = new JLabel();

//........Constructors.............................................................

 
    public OpenWorkspaceDialog
           (JFrame owner, String title, boolean modal,String [] projectLists)
               
      {super(owner, title, modal);
         // The order matters: populateLists runs before initComponents attaches the combo
         // listeners, so filling the combos does not fire them.
         this.owner = owner;  
         populateLists(projectLists);
                     
         // An exception during component setup is printed and swallowed, so the dialog is still
         // packed and shown with whatever parts were built.
         try{initComponents();}catch(Exception e){e.printStackTrace();}
       pack();
       setLocationRelativeTo(owner);
      
	  }

    /**
     * No-owner form with an empty project list, in which case populateLists passes a null
     * selection to ProjectController.
     */
    public OpenWorkspaceDialog(){this(null,"",false,new String[0]);}

//........Initialization...........................................................

   void initComponents() throws Exception {

      // The grid spans columns 0 to 2 and rows 0 to 3. The header sits on row 0 across columns 1
      // and 2; the two labels occupy column 0 of rows 1 and 2, next to the project and object
      // combos; the image panel fills column 2 across rows 1 and 2; and the buttons sit on row 3.
      mainPanel.setLayout(layout);
      
      leftLabel.setPreferredSize(new Dimension(100, 17));
      leftLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      leftLabel.setText(decodeString(""));
   
    rightLabel.setPreferredSize(new Dimension(100, 17));
    rightLabel.setHorizontalAlignment(SwingConstants.CENTER);
    rightLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    rightLabel.setText(decodeString(""));
    
    okButton.setMaximumSize(new Dimension(90, 16));
    okButton.setMinimumSize(new Dimension(90, 16));
    okButton.setPreferredSize(new Dimension(90, 16));
    okButton.setFocusPainted(false);
    okButton.setText(decodeString(""));
    // Each listener class receives this dialog; the same pattern wires both combos, the cancel
    // button and the key listener below.
    okButton.addActionListener(new OpenWSDialog$1(this));
   
   projectCombo.addActionListener(new OpenWSDialog$2(this));
   
   objectCombo.addActionListener(new OpenWSDialog$3(this));
   
   cancelButton.setMaximumSize(new Dimension(90, 16));
   cancelButton.setMinimumSize(new Dimension(90, 16));
   cancelButton.setPreferredSize(new Dimension(90, 16));
   cancelButton.setText(decodeString(""));
   cancelButton.addActionListener(new OpenWSDialog$4(this));

   headerLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
   headerLabel.setPreferredSize(new Dimension(125, 17));
   headerLabel.setHorizontalAlignment(SwingConstants.CENTER);

   projectCombo.setMinimumSize(new Dimension(152, 21));
   projectCombo.setPreferredSize(new Dimension(140, 21));
   projectCombo.setToolTipText(decodeString(""));
   
   // Fixed 70x70 preview area with a light yellow background.
   imagePanel.setBackground(new Color(255, 255, 223));
   imagePanel.setMinimumSize(new Dimension(70, 70));
   imagePanel.setPreferredSize(new Dimension(70, 70));
   
   objectCombo.setMinimumSize(new Dimension(152, 21));
   objectCombo.setPreferredSize(new Dimension(140, 21));
   addKeyListener(new OpenWSDialog$5(this));

   footerLabel.setFont(new Font(decodeString(""), Font.PLAIN, 12));  
   // The foreground is set to the dialog's background color, so the footer text is drawn in the
   // same color as its surroundings.
   footerLabel.setForeground(getBackground());
   footerLabel.setText(decodeString(""));

	// Image panel

    mainPanel.add(imagePanel, new GridBagConstraints(2, 1, 1, 2, 0.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, -80), 0, 0));

   // The image panel's right inset of -80 widens its display area 80 pixels beyond its grid cell.
   getContentPane().add(mainPanel, decodeString(""));
	
	// Labels

   mainPanel.add(leftLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
           ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
   mainPanel.add(rightLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
           ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0));
   mainPanel.add(headerLabel, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 10, 6, 0), 0, 0));

	// ComboBoxes

   mainPanel.add(objectCombo, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 36), 11, 2));
   mainPanel.add(projectCombo, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 8, 5, 47), 9, 2));

	// Buttons

   mainPanel.add(cancelButton, new GridBagConstraints(2, 3, 1, 1, 0.0, 1.0
           ,GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(23, 6, 14, 157), -15, -3));
   // Both buttons have weighty 1.0, so extra vertical space goes to row 3 and the buttons fill and
   // anchor toward its bottom. The negative ipadx values shrink them below their preferred width.
   mainPanel.add(okButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0
           ,GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(23, 6, 14, 1), -15, 8));

	// Footer

   getContentPane().add(footerLabel, decodeString(""));
   }


//........Event Handlers...........................................................

   void onOkPressed(ActionEvent e)
   
   //.Done..................................................................
      
      {
            
         // Set only when the new project's folder passes checkDir and gets deleted. After the
         // workspace opens, it decides whether the old project file is removed as well.
         boolean remove=false;
         // Captured before projectName is overwritten further down, so the later deletion targets
         // the project that was just created.
         String oldProjectName= ProjectController.projectName;
         
         // When a project was created in this session, its pattern-and-mode file sets are removed
         // under the current project name, and its project file is deleted before the new choice
         // is opened.
         if (ProjectController.createdNew){
            System.out.println(decodeString(""));
            ProjectController.removeTheseFiles
	            (ProjectController.projectName,decodeString("")+ProjectController.currentProject.pattern+""+ProjectController.currentProject.mode+""+decodeString(""));
            ProjectController.removeTheseFiles
            	(ProjectController.projectName,decodeString("")+ProjectController.currentProject.pattern+""+ProjectController.currentProject.mode);
            System.out.println(decodeString(""));
            File f=new File (decodeString("")+ProjectController.currentProject.pattern);   //folder
            File g= new File (decodeString("")+ProjectController.currentProject.pattern+""+decodeString(""));   //project

            // File.delete returns false rather than throwing when the file is absent, so neither
            // this attempt nor the repeat after deleteThisProject throws if the file is already
            // gone.
            g.delete();
            System.out.println(decodeString(""));
            if(ProjectController.checkDir(f)){
               remove=true;
               System.out.println(decodeString(""));
               ProjectController.deleteThisProject(ProjectController.currentProject.pattern);
               System.out.println(decodeString(""));
               g.delete();
               System.out.println(decodeString(""));
            }
         }
      	String projectName = (String) projectCombo.getSelectedItem();
      	String imageFolder = (String) objectCombo.getSelectedItem();
   
      	// This check runs after the cleanup above and returns with the dialog still open.
      	// createdNew stays set on this path, so a second OK press repeats the cleanup.
      	if(projectName == null || projectName.length() <= 0)
            {projectCombo.requestFocus(); return;}

      	if(imageFolder == null || imageFolder.length() <= 0)
            {objectCombo.requestFocus(); return;}

      	//.Load sequence and close dialog........................................
      	
         dispose();
          // Refreshes the main frame's look once the dialog is disposed.
          SwingUtilities.updateComponentTreeUI(ProjectController.mainFrame);
      
            // When there is no current path, a property is set and a debug message is logged
            // before opening.
            if(ProjectController.currentPath == null || ProjectController.currentPath.length() == 0)
            {
            
               ProjectController.setProperty(decodeString(""),decodeString(""));
               ZoomUtils.debug(decodeString(""), decodeString(""));
            
            }
      	
      	// The progress bar's range becomes the image count. paint is called directly with the
      	// bar's Graphics so the new text is drawn immediately instead of waiting for a queued
      	// repaint.
      	ProjectController.mainFrame.progressBar.setMaximum(ProjectController.numberOfImages());
       ProjectController.mainFrame.progressBar.setString(decodeString(""));
       ProjectController.mainFrame.progressBar.paint(ProjectController.mainFrame.progressBar.getGraphics());
      
   			// Shared state now holds the new selection, while oldProjectName keeps the previous
   			// name.
   			ProjectController.projectName=projectName;
      		ProjectController.projectPath=imageFolder;
      	
            		// openOrNewProject is tried only when openWs returns false.
            		if(!ProjectController.openWs(projectName,imageFolder))
               		if(!ProjectController.openOrNewProject());
               				
            // The previous project's file is deleted only when remove was set, meaning its folder
            // passed checkDir during the cleanup.
            if(ProjectController.createdNew){
            	
            	File g = new File (decodeString("")+oldProjectName+decodeString(""));
            
            if(remove==true)
            	g.delete();
            
            }
      
         	// The flags are cleared on every path that gets past the selection checks, whether or
         	// not the workspace opened.
         	ProjectController.createdNew=false;   
         	ProjectController.directoryCreated=false;
         	remove=false;
      
   
      	// Status tags are refreshed after opening, and then the frame's component tree is updated
      	// again.
      	ProjectController.getStatusTags();
      	SwingUtilities.updateComponentTreeUI(ProjectController.mainFrame);
      }
   
   void onCancelPressed(ActionEvent e)
   
   //.Clear the new-project flags and close..................................
   
      {
      	// Cancel clears the flags without the file deletion that OK performs, so nothing created
      	// for a new project is removed here.
      	ProjectController.createdNew=false;   
         ProjectController.directoryCreated=false;
         dispose();
      	
      	}
   
//........Helper Methods...........................................................

	private void populateLists(String[] projectList)
	{
			String slide=null;

			// JComboBox selects the first item added to an empty model, so after this loop the
			// selection is the first project, or null for an empty list.
			for (int i=0;i<projectList.length;i++)
			{
				projectCombo.addItem(projectList[i]);
			}
			slide=(String) projectCombo.getSelectedItem();

			repaint();
         // The object combo is rebuilt for that project, and the preview uses its first object;
         // getItemAt(0) is null when the object list is empty.
         Object [] objectList = ProjectController.getObjectList(slide);
         objectCombo.removeAllItems();
         for(int i=0; i< objectList.length; i++)
         {
            objectCombo.addItem(objectList[i]);           
         }
         Image    im=ProjectController.loadImageIcon(slide,(String)objectCombo.getItemAt(0));
         
                  repaint();
                  imagePanel.setImage(im);
                  
                  repaint();
	}

   void onKeyTyped(KeyEvent e)
      
   //.The key has been hit..................................................
      
      {
       // getKeyChar is compared with key codes. VK_ESCAPE and VK_ENTER are 27 and 10, the same
       // values as the escape and newline characters, so Escape closes the dialog and Enter is
       // matched but does nothing.
       if(e.getKeyChar() == KeyEvent.VK_ESCAPE) {dispose(); return;}
       if(e.getKeyChar() == KeyEvent.VK_ENTER)  {}
      
      }

/**
 * XOR with the same key twice restores the input, so one routine serves both directions, and the
 * output always has the input's length.
 */
static private String decodeString(String in)
   {char[] c=in.toCharArray();
    int i=0;
    // XOR each character with a repeating five-value key
    while (i<c.length) {int key;
        // The key depends only on the index modulo 5; for example, index 7 gives 7 % 5 = 2 and
        // therefore key 104.
        switch (i%5)
           {case 0:  key=27;  break;
            case 1:  key=7;   break;
            case 2:  key=104; break;
            case 3:  key=95;  break;
            default: key=31;  break;
           }
        c[i]^=key;
        i++;
       }
    return new String(c);
   }

}
