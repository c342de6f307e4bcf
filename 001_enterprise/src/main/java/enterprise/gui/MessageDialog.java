/*
 * Wraps JOptionPane in static helpers that show modal messages, confirmations with several
 * buttons, and text or integer prompts. It translates between its own bit-flag button constants
 * and JOptionPane's option and response codes. The display overloads all funnel into the
 * four-argument form, which picks an icon type and a button set from the flags and maps the user's
 * answer back to a single flag. The read helpers route through static forms, and the instance
 * versions pass this dialog as parent. Used as a dialog itself, it centers on the screen when
 * shown and ends the whole process when its window is closed.
 */
package enterprise.gui;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

//***************************************************
public class MessageDialog extends JDialog

//........Class Constants..........................................................

   {  public static final int OK      =  1;
      /**
       * Each flag is a distinct power of two so callers can combine them with |; for example
       * YES|NO is 12 and OK|CANCEL is 3.
       */
      public static final int CANCEL  =  2;
      public static final int YES     =  4;
      public static final int NO      =  8;
      public static final int RETRY   = 16;
      public static final int IGNORE  = 32;

//........Constructor..............................................................

   public MessageDialog()
      {setModal(true);}
   
   /**
    * The shorter overloads supply OK as the only button and a null title, which title() later
    * replaces with the parent's own title.
    */
   public static int display(Window parent,String message)
      {return display(parent,message,OK,null);}
   
   public static int display(Window parent,String message,int validButtons)
      {return display(parent,message,validButtons,null);}
   
   public static int display(Window parent,String message,String title)
      {return display(parent,message,OK,title);}
   
   /**
    * Returns a single flag. A plain message always gives OK; otherwise the result is OK, YES, NO
    * or CANCEL depending on the button pressed, and closing the window also gives CANCEL.
    */
   public static int display(Window parent,String message,int validButtons,String title)
   
   //.Display a message dialog in a modal manner using JOptionPane.............
   
      {int messageType=JOptionPane.INFORMATION_MESSAGE;
      	
       // RETRY wins over IGNORE when choosing the icon; if neither bit is set, the information
       // icon stays.
       if ((validButtons & RETRY)  != 0) messageType = JOptionPane.WARNING_MESSAGE;
       else if ((validButtons & IGNORE) != 0) messageType = JOptionPane.ERROR_MESSAGE;
   
      	// optionType (the thing with the yes/no buttons)...........................
   
         int optionType;
      
       // The switch matches the exact combination rather than single bits, so OK|YES|NO, or any
       // set that includes RETRY, falls through to the plain-message branch.
       switch (validButtons)
      
         {  case OK|CANCEL:
                          optionType = JOptionPane.OK_CANCEL_OPTION;
                          break;
         
            case YES|NO:
                          optionType = JOptionPane.YES_NO_OPTION;
                          break;
            
            case CANCEL|YES|NO:
                          optionType = JOptionPane.YES_NO_CANCEL_OPTION;
                          break;
            
            // Every other combination, including OK alone, shows only a message with its default
            // button and reports OK without reading the user's choice.
            default:      JOptionPane.showMessageDialog(parent,message,title(parent,title),messageType);
                          return OK;
         }

   		// Display the dialog, capturing the response............................ 
   
         int response
            =  JOptionPane.showConfirmDialog(parent,message,title(parent,title),optionType);
      
      // See if you can determine the constant that responded......................
      
       switch (response)
      
         {  case  JOptionPane.YES_OPTION: if ((validButtons & YES)    != 0) return YES;
                                          // YES_OPTION and OK_OPTION share one value in
                                          // JOptionPane. The first button is therefore reported as
                                          // YES when YES was offered and as OK otherwise; for
                                          // example, flags OK|CANCEL (3) with the first button
                                          // pressed give OK.
                                          return OK;
            case  JOptionPane.NO_OPTION:  return NO;
         }
         
      // Reached for CANCEL_OPTION, and for CLOSED_OPTION when the window is closed without a
      // choice.
      return CANCEL;
   
      }
         
//........Public Services..........................................................

   public String readString(String message)
      {return readString(this,message,null,null);}
   
   /**
    * The instance variants pass this dialog as the parent, so the prompt appears over it.
    */
   public String readString(String message,String title)
      {return readString(this,message,title,null);}
   
   public String readString(String message,String title,String init)
      {return readString(this,message,title,init);}
   
   public int readInt(String message)
      {return readInt(this,message,null,null);}

   public int readInt(String message,String title)
      {return readInt(this,message,title,null);}

   public int readInt(String message,String title,String init)
      {return readInt(this,message,title,init);}
   
   /**
    * Asks again until the text parses as an int, because the swallowed NumberFormatException lets
    * the loop repeat; cancelling returns -1. For example, entering abc asks again, while entering
    * 42 returns 42.
    */
   public static int readInt(Window parent,String message,String title,String init)
      {  while (true)
            try
               {String s=readString(parent,message,title,init);
                return  s==null ? -1 : Integer.parseInt(s);
               }
   
            catch(NumberFormatException ex){}
      } 
   
//........Static Services..........................................................

   public static String title(Window parent,String in)
      {if (in != null) return in;
       else 
         if (parent instanceof Frame)          return ((Frame)parent).getTitle(); 
         else if (parent instanceof Dialog)    return ((Dialog)parent).getTitle();
         else                                  return null;
      }
   
   /**
    * With no choices array this shows a free text field prefilled with init, and the result is
    * null when the user cancels.
    */
   public static String readString(Window parent,String message,String title,String init)
      {return (String)JOptionPane.showInputDialog(parent,
          message,title,JOptionPane.QUESTION_MESSAGE,null,null,init);
      }
   
//........Inherited Services.......................................................

   public void show()
   
   //.Center and display......................................................    
   
      {Toolkit   kit         =  Toolkit.getDefaultToolkit(); 
       Dimension screen      =  kit   .getScreenSize();
       Dimension size        =  getSize();
                     
       // Only the local copy from getSize is clamped, so the dialog keeps its real size. A dialog
       // larger than the screen is placed at the edge rather than at a negative position.
       if (size.height>screen.height) size.height = screen.height;
       if (size.width>screen.width  ) size.width  = screen.width;
            
       // For example, a 400x300 dialog on a 1920x1080 screen is placed at (760, 390).
       setLocation((screen.width-size.width)/2,(screen.height-size.height)/2);
       super.show();
      }
   
   protected void processWindowEvent(WindowEvent e)
   
   //.Capture window events.................................................  
   
      {super .processWindowEvent(e);
       // The superclass handles the event first; after that, any close request on this dialog
       // terminates the JVM with status 0.
       if (e.getID() == e.WINDOW_CLOSING) System.exit(0);
      }
   
}
