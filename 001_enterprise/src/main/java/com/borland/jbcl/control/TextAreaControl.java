/*
 * A text area bound to one column of a DataSet, showing the current row's value through the
 * column's ItemFormatter and parsing edits back into the model. setDataSet moves the listeners to
 * the new data set and calls attachDataSet. Once addNotify has run, attachDataSet opens the data
 * set and puts a SingletonDataSetManager on the named column as the model. With no data set, or a
 * failed open, the control falls back to a local BasicSingletonContainer. The control also acts as
 * a WritableSingletonModel by passing each call to its write model. Page Down, Page Up and Insert
 * commit pending edits before moving or inserting rows.
 */
package com.borland.jbcl.control;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ColumnAware;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.text.ItemFormatter;
import com.borland.jbcl.model.BasicSingletonContainer;
import com.borland.jbcl.model.DataSetModel;
import com.borland.jbcl.model.SingletonDataSetManager;
import com.borland.jbcl.model.SingletonModel;
import com.borland.jbcl.model.WritableSingletonModel;
import com.borland.jbcl.util.BlackBox;
import com.borland.jbcl.view.TextAreaView;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.io.Serializable;

/**
 * <p>Description: TextArea user interface control supporting singleton binding.</p>
 */

public class TextAreaControl
    extends TextAreaView
    implements DataChangeListener, AccessListener, WritableSingletonModel,
    BlackBox,
    ColumnAware, Serializable
{
  /**
   * The bound data set, which may be null; when it is null the value lives in a
   * BasicSingletonContainer.
   */
  private DataSet dataSet;
  /**
   * Looked up with hasColumn on every format, parse and bind; when no column matches, the
   * superclass text handling is used instead.
   */
  private String columnName;
  /**
   * Set by the first addNotify; until then attachDataSet stores the data set without opening it,
   * and setColumnName does not rebind.
   */
  private boolean notified = false;

  /**
   * Constructor initializes our display value.
   */
  public TextAreaControl()
  {
    // Gives the control a local value holder before any data set is bound.
    setModel( new BasicSingletonContainer() );
  }

  /**
   * Rejects this control as its own model.
   * @param model SingletonModel to use
   */
  public void setModel(SingletonModel model)
  {
    // get() calls getModel().get(), so taking this control as its own model would loop back into
    // itself.
    if (model == this)
    {
      throw new IllegalArgumentException(Res.bundle.getString(76));
    }
    super.setModel(model);
  }

  /**
   * Shows the model value through the column's formatter, keeping the
   * current selection.
   */
  protected void showFormattedValue()
  {
    if ( model!=null && dataSet!=null )
    {
      Column col;
      if ( (col = dataSet.hasColumn(columnName)) != null )
      {
        ItemFormatter itemFormatter = col.getFormatter();
        if ( itemFormatter != null )
        {
          Object item = model.get();
          // The selection is saved before showText and restored after it, so reformatting keeps
          // what the user had selected.
          int selectionStart = getSelectionStart();
          int selectionEnd = getSelectionEnd();
          String formattedString = "";
          try
          {
            formattedString = itemFormatter.format(item);
            // A formatter that returns null is shown as empty text.
            if( formattedString == null) formattedString = "";
          }
          catch ( Exception ex )
          {
            // On a format error the exception goes to the data set's handler and the shown text is
            // left as it was.
            DataSetModel.handleException( dataSet, this, ex );
            return;
          }
          showText(formattedString);
          this.setSelectionStart(selectionStart);
          this.setSelectionEnd(selectionEnd);
          return;
        }
      }
    }
    // With no model, data set, matching column or formatter, the view's own formatting is used.
    super.showFormattedValue();
  }

  /**
   * Parses the text with the column's formatter and writes it to the model;
   * without a formatter the text is set directly.
   * @param s String to set
   */
  public void setText(String s)
  {
    // canSet(true) asks the write model, so with no write model, or one that refuses, the text
    // goes straight to the superclass.
    if (canSet(true) && dataSet != null)
    {
      Column col;
      if ( (col = dataSet.hasColumn(columnName)) != null )
      {
        ItemFormatter itemFormatter = col.getFormatter();
        if ( itemFormatter != null )
        {
          Object item = null;
          try
          {
            item = itemFormatter.parse(s);
          }
          catch ( Exception ex )
          {
            // A parse failure is reported through the data set and nothing is written to the
            // model.
            DataSetModel.handleException( dataSet, this, ex );
            return;
          }
          try
          {
            writeModel.set(item);
          }
          catch ( Exception ex)
          {
          }
          // Returning here skips super.setText; on the formatter path only the parsed value
          // reaches the model.
          return;
        }
      }
    }
    super.setText(s);
  }

  /**
   * Parses the current text with the column's formatter and writes it to
   * the model.
   */
  protected void commitText()
  {
    if (canSet(true) && dataSet != null)
    {
      Column col;
      if ( (col = dataSet.hasColumn(columnName)) != null )
      {
        ItemFormatter itemFormatter = col.getFormatter();
        if ( itemFormatter != null )
        {
          // Reads the edited text from the view so it can be parsed into the column's type.
          String s = super.getText();
          Object item = null;
          try
          {
            item = itemFormatter.parse(s);
          }
          catch ( Exception ex )
          {
            DataSetModel.handleException( dataSet, this, ex );
            return;
          }
          try
          {
            writeModel.set(item);
          }
          catch ( Exception ex)
          {
          }
          return;
        }
      }
    }
    // With no formatter, the superclass commits the raw text.
    super.commitText();
  }

  public void accessChange( AccessEvent ev )
  {
    switch ( ev.getID() )
    {
      case 1:
        // For an access event with ID 1 the current data set is attached again, and any failure is
        // added to the event rather than thrown.
        try { attachDataSet( dataSet ); } catch ( Exception e ) { ev.appendException( e ); }
        break;
    }
  }

  /**
   * We don't provide any special dataChange functionality.
   * @param event
   */
  public void dataChanged(DataChangeEvent event)
  {
  }

  /**
   * Figure out what value the field should really be displaying.
   * @return represented String
   */
  private String getDisplayText()
  {
    if ( model!=null && dataSet!=null )
    {
      Column col;
      if ( (col = dataSet.hasColumn(columnName)) != null )
      {
        Object item = model.get();
        // A null value is shown as empty text, so the formatter is never given null here.
        if ( item == null )
          return "";
        ItemFormatter itemFormatter = col.getFormatter();
        if ( itemFormatter != null )
        {
          try
          {
            return itemFormatter.format(item);
          }
          catch ( Exception ex )
          {
            DataSetModel.handleException( dataSet, this, ex );
            return "";
          }
        }
        // Without a formatter, the value's toString is shown.
        return item.toString();
      }
    }
    // With no data set or column, the shown text is returned, so postRow finds no difference and
    // commits nothing.
    return getText();
  }

  public void postRow( DataChangeEvent event )
      throws Exception
  {
    // Before the row is posted, the text the model value would show is compared with the text on
    // screen, and any difference is committed. Example: the model holds 5, shown as "5", and the
    // user typed "7"; the strings differ, so commitText parses "7" into the model first.
    String s = getDisplayText();
    if ( !s.equals( getText() ) )
      commitText();
  }

  public DataSet getDataSet()
  {
    return dataSet;
  }

  /**
   * Use the supplied dataset instead of our current one.
   * @param dataSet DataSet to use
   */
  public void setDataSet( DataSet dataSet )
  {
    // Listeners come off the old data set first, so it no longer calls back into this control.
    if ( this.dataSet != null )
    {
      this.dataSet.removeAccessListener( this );
      this.dataSet.removeDataChangeListener( this );
    }
    attachDataSet( dataSet );
    // Listeners are added only after attachDataSet, so a null argument leaves none registered.
    if ( this.dataSet != null )
    {
      this.dataSet.addAccessListener( this );
      this.dataSet.addDataChangeListener( this );
    }
  }

  public String getColumnName()
  {
    return this.columnName;
  }

  /**
   * Use the supplied column instead of our current one.
   * @param columnName String to use
   */
  public void setColumnName( String columnName )
  {
    this.columnName = columnName;
    // Before the first addNotify only the name is stored, and binding waits for addNotify.
    if ( this.notified )
      attachDataSet( this.dataSet );
  }

  /**
   * Delay dataset connection until we're added to a container.
   */
  public void addNotify()
  {
    super.addNotify();
    // The notified flag makes the deferred attach happen once, even if addNotify runs again.
    if ( !this.notified )
    {
      this.notified = true;
      if ( this.dataSet != null )
        attachDataSet( this.dataSet );
    }
  }

  /** attach our component to the supplied dataset */
  private void attachDataSet( DataSet dataSet )
  {
    // The reference is kept even when opening fails below, so a later access event or addNotify
    // can try again.
    this.dataSet = dataSet;
    if ( this.dataSet == null )
    {
      setModel( new BasicSingletonContainer() );
      return;
    }
    // A data set is opened only after addNotify; before that a closed one is left closed and no
    // binding happens.
    if ( this.notified && !this.dataSet.isOpen() )
    {
      try
      {
        this.dataSet.open();
      }
      catch ( DataSetException ex )
      {
        DataSetModel.handleException( this.dataSet, this, ex );
        // If opening fails, the error is reported and the control falls back to a local container.
        setModel( new BasicSingletonContainer() );
        return;
      }
    }
    if ( this.dataSet.isOpen() )
      bindToColumn();
  }

  /**
   * Attach to the column specified by our name.
   */
  private void bindToColumn()
  {
    Column col;
    if ( dataSet != null )
    {
      // If the name matches no column, the current model stays in place.
      if ( (col = this.dataSet.hasColumn( columnName )) != null )
      {
        setModel( new SingletonDataSetManager( this.dataSet, col, this ) );
        // Styling is applied only after a successful bind, from the column just bound.
        applyColumnStyle( col );
      }
    }
  }

  /**
   * Use the colors and fonts from the column when displaying this component.
   * @param col Column providing the styling information
   */
  private void applyColumnStyle(Column col)
  {
    Color bg = col.getBackground();
    Color fg = col.getForeground();
    Font font = col.getFont();
    // Only the column's non-null settings replace the component's own colours and font.
    if ( bg != null )
      setBackground( bg );
    if ( fg != null )
      setForeground( fg );
    if ( font != null )
      setFont( font );
  }

  protected void processKeyEvent( KeyEvent event )
  {
    // The superclass runs first, so a key it consumes is not also used for navigation.
    super.processKeyEvent(event);

    if ( event.getID() != KeyEvent.KEY_PRESSED )
      return;
    if ( event.isConsumed() )
      return;
    if ( dataSet == null || !dataSet.isOpen() )
      return;
    try
    {
      switch ( event.getKeyCode() )
      {
        case KeyEvent.VK_PAGE_DOWN:
          // Pending edits are committed before moving, so they land in the row they were typed
          // into.
          if ( this.modified )
            commitText();
          dataSet.next();
          break;
        case KeyEvent.VK_PAGE_UP:
          if ( this.modified )
            commitText();
          dataSet.prior();
          break;
        case KeyEvent.VK_INSERT:
          if ( this.modified )
            commitText();
          dataSet.insertRow( false );
          break;
      }
    }
    catch ( DataSetException ex )
    {
      // ignore
    }
  }

  public Object get()
  {
    return getModel().get();
  }

  public boolean canSet( boolean verify )
  { 
    // With no write model the control reports it cannot be set, and set, touched and
    // enableModelEvents do nothing.
    return getWriteModel()!=null?getWriteModel().canSet( verify ):false; 
  }

  public void set( Object obj )
  { 
    if (getWriteModel()!=null)   
    {
      getWriteModel().set( obj ); 
    }
  }

  public void touched()
  { 
    if (getWriteModel()!=null)
      getWriteModel().touched(); 
  }

  public void enableModelEvents( boolean flag )
  {
    if (getWriteModel()!=null) 
      getWriteModel().enableModelEvents( flag );         
  }
}
