/*
 * Shows an image of a NavNode, scaled to fit the panel, with its nested ZoomBox views drawn over
 * it. The mouse and keys let the user resize, move, create, zoom into, reorder and paste those
 * views. A press picks a gesture in this order: resize by a corner, move by the upper corner, or a
 * press inside or outside a view. Drags feed a Transformer that draws the change, and release
 * commits the Transformer's current box into the children of document.tooltip or treats a short
 * press as a zoom click. setWorkingSize assigns origin and must run before paint or any mouse
 * handler. It fits the image's aspect ratio to the panel and calls recalc, which rebuilds the
 * cached snapshot only when something changed.
 */
package enterprise.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

import enterprise.ProjectController;
import enterprise.handlers.ImageExporter;
import enterprise.zoom.NavNode;
import enterprise.zoom.Transformer;
import enterprise.zoom.ZoomBox;
import enterprise.zoom.ZoomUtils;

/**
*  ZoomBox panel, shows the current view and lets the user size, move and paste views
*
*/
public class ZoomPanel2 extends JPanel
{
	/**
	 * Toggled by paint so the child views are drawn on every other paint call.
	 */
	private boolean repaintPending;
	/**
	 * When true, recalc rebuilds the snapshot even if the size and view are unchanged; cleared
	 * whenever recalc rebuilds it.
	 */
	public boolean imageStale = false;
   /**
    * Constructor for the ZoomPanel2 object
    */
   public ZoomPanel2()
   {
	    // Passing true makes the panel double buffered.
	    super(true);
       try
      {

         // Any exception while building the UI is only printed, and the panel is still
         // constructed.
         buildUi();

      }
      catch(Exception ex)
      {
         ex.printStackTrace();
      }

   }

   /**
    * Registers the listeners and builds the layout
    *
    * @exception Exception  if the layout cannot be built
    */
   private void buildUi() throws Exception
   {

      // Each listener is handed this panel; the static accessors at the end of the class let code
      // outside it read and set the private drag state.
      this.addComponentListener( new ZoomPanel$1( this) );
      this.addMouseMotionListener( new ZoomPanel$2( this) );
      this.addMouseMotionListener( new ZoomPanel$3( this) );
      this.addKeyListener( new ZoomPanel$4( this) );
      this.addMouseListener( new ZoomPanel$5( this) );
      this.addFocusListener( new ZoomPanel$6( this) );
      this.addNotify();
      this.setEnabled( true );
      this.setLayout( layout );
      // The shared static startPanel fills the single GridBag cell; ipadx 392 and ipady 292
      // enlarge its minimum size.
      this.add( startPanel, new GridBagConstraints(0 , 0 , 1 , 1 , 1.0 , 1.0 , GridBagConstraints.CENTER , GridBagConstraints.BOTH , new Insets( 0 , 0 , 0 , 0 ) , 392, 292 ) );
      this.setBackground( ProjectController.PANEL_GRAY );
      // Runs last so that document exists before any event or paint reads it.
      this.loadStartImage();
   }
	/**
	 * recalc stores the document and view it last drew here, so the next call can tell whether
	 * either changed.
	 */
	private NavNode previousDoc = null;
	private ZoomBox previousView=null;
	public static boolean disabledFlag = false;
	private ZoomBox pendingView;
	/**
	 * The view that pasteAView duplicates; set by copyCurrentView or
	 * copyCurrentViewForFrontAndBackUse.
	 */
	public ZoomBox copiedView;
	/**
	 * Image-relative point where a move began; after a release it holds the committed box's
	 * origin, and pasting uses it as the Transformer's start point.
	 */
	private Point pressPoint;

   private boolean ready = true;

	private String label = "";
	private String title = "";

	/**
	 * Node being edited: tooltip is the view shown, anchor is the whole-image view, hint is the
	 * selected view or null.
	 */
	public NavNode document;
	/**
	 * Transformer for the current gesture; its current field holds the box being built.
	 */
	private Transformer dragger;
	public ZoomBox selectedView;
	/**
	 * Copy of the selected view taken before it is transformed, so a release or an arrow key can
	 * put it back.
	 */
	private ZoomBox draggedView;
	private MediaTracker tracker;

   /**
    * Forces recalc to redraw even when the working size is unchanged.
    */
   public boolean needsRelayout;
     /**
      * True while loadStartImage runs; onMouseMove ignores events meanwhile.
      */
     public boolean loading = false;
   /**
    * Selects the first paste path in pasteAView, which clears it again.
    */
   public boolean pasteReady = false;
   /**
    * Number appended to pasted names; reset to 1 on each copy and raised past numbers that are
    * already taken.
    */
   int pasteCount;
   /**
    * Set when a press lands outside the image; onDrag then ignores motion and onRelease clears it.
    */
   private boolean pressHandled = false;
   /**
    * dragging (sizing) and moving are the two gesture states; onPress sets at most one of them and
    * onRelease clears both.
    */
   private boolean dragging = false;
   private boolean moving = false;
   private boolean hitInside;
   private boolean zoomFlag = false;
   private Point anchorPoint;
	private Point pasteOffset;
   /**
    * Must be set true through setKeyRepeat before an arrow key can restore the dragged view; it is
    * consumed on use.
    */
   private boolean keyRepeat = false;
   private ZoomBox oldView;
   public boolean interactive = true;
   private Image snapshot;
   /**
    * Starts at 10x10 so the first recalc sees a size change.
    */
   public Dimension previousSize = new Dimension(10, 10);
   public  Dimension workingSize;
  	private Point lastPoint;
  	/**
  	 * Top-left corner of the image area in panel coordinates; every mouse point is made relative
  	 * to it.
  	 */
  	private Point origin;
	/**
	 * pressTime times a press as a click or a drag, and startTime times how long a move was held.
	 */
	private long pressTime = 0;
	private long startTime = 0;

	boolean pendingRedraw = false;
	/**
	 * Static, so every instance shares one menu panel.
	 */
	public static ZoomPanelMenu startPanel = new ZoomPanelMenu();
	GridBagLayout layout = new GridBagLayout();
	private JPanel asPanel()
	{
		return this;
	}



	/**
	 * Wraps the checked exception in NoClassDefFoundError, an Error that the catch of Exception in
	 * loadStartImage does not catch.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Replaces document with a fresh NavNode that shows a bundled JPEG as the whole-image view.
	 */
	public void loadStartImage()
	{
		loading = true;
		// Preset size, kept only if loading fails before the image size is known.
		workingSize = new Dimension(270, 145);
		try
		{
			document = new NavNode();

			// Falls back to 74049 when the node has no caption.
			int backColor =document.caption == null ? 74049 : document.caption.backgroundColor;

			if(!ProjectController.isDemo())
			{
				// The class is loaded once and cached in the static resourceClass, and the
				// resource is resolved relative to it.
				document.image = ImageExporter.loadJPEG((resourceClass != null ?
						resourceClass : (resourceClass = loadClass(unscramble("")))).getResource(unscramble("")),
						false);
			}else
			{
					document.image = ImageExporter.loadJPEG((resourceClass != null ?
						resourceClass : (resourceClass = loadClass(unscramble("")))).getResource(unscramble(""))
						, false);

			}
			document.size = new Dimension(document.image.getWidth(), document.image.getHeight());
			document.anchor = new ZoomBox(0, 0, document.image.getWidth(), document.image.getHeight(), 0.0);
			// Height over width, e.g. an 800x600 image gives 0.75; setWorkingSize uses it to
			// derive one side from the other.
			document.scale = ((float) document.image.getHeight()) / ((float) document.image.getWidth());

			// Rendered at the panel's current width.
			snapshot = document.anchor.createSubImage(document.image, getWidth(), 0, backColor);

			workingSize = new Dimension(document.image.getWidth(), document.image.getHeight());
			// The view starts at the whole image with nothing selected.
			document.tooltip = document.anchor;
			document.hint = null;
		}
		catch(Exception ex)
		{
			// Any failure is reported, and loading is still reset below.
			ProjectController.printMessage(this.getClass().getName() + " " + ex.toString());
		}
		loading = false;
	}

	static boolean hasNoSelection(ZoomPanel2 v)
	{
		return v.isNothingSelected();

	}

   /**
    * Points outside the image rectangle mark the press handled, e.g. origin (3,40) and workingSize
    * 390x200 reject x=500 because 500 > 393. Otherwise a resize corner wins over a move corner,
    * which wins over a plain press.
    */
   void onPress(MouseEvent evt){

		if(ProjectController.currentProject==null)
		{
			return;
		}
		if(dragging || moving)return;
      int h1 = evt.getX();
      int h2 = evt.getY();
      // Event point converted to image-relative coordinates, the space the ZoomBox checks use.
      Point modEvent = new Point(h1-origin.x, h2-origin.y);
		if(!(evt.getX()>=origin.x)){pressHandled = true;return;}
		if(!(evt.getX()<=origin.x+workingSize.width)){pressHandled = true;return;}
		if(!(evt.getY()>=origin.y)){pressHandled = true;return;}
		if(!(evt.getY()<=origin.y+workingSize.height)){pressHandled = true;return;}
			//only want to take children of tooltip, not the tooltip
			ZoomBox corner=document.tooltip.checkCorner(modEvent);

      selectedView = corner;
      if(corner != null)
      {
		   	// A hidden view returns with selectedView still set but no gesture started.
		   	if(selectedView.hidden)return;// if hidden
		   	//select the view and keep a copy of it
		  	document.hint = selectedView;
		   	draggedView= selectedView.copy();
		   	// A new Transformer per gesture, built from the current size, aspect ratio and origin.
		   	dragger = new Transformer(workingSize, document.scale, origin);

			dragger.initSizing(selectedView);
			dragging = true;
			moving = false;
			return;
      }

		//CHECK to see if we clicked on a moving corner
		corner = document.tooltip.checkUpperCorner(modEvent);
      selectedView = corner;
		if(corner != null)
		{
			if(selectedView.hidden)return;//hidden dont move
			pressPoint = modEvent;
		   document.hint = selectedView;
			draggedView = selectedView.copy();
			dragger = new Transformer(workingSize, document.scale, origin);
		   // Records when the move began; onRelease asks for confirmation only when the hold
		   // exceeds 320 ms.
		   startTime =  System.currentTimeMillis();
			dragger.initMoving(modEvent,selectedView);

		  	dragging = false;
		   moving = true;
			return;
		}

		// A release within 200 ms of this time counts as a click, and onDrag ignores motion before
		// then.
		pressTime = System.currentTimeMillis();//check to see presstime
		lastPoint = modEvent;

	  	corner = document.tooltip.checkInside(modEvent);
       selectedView = corner;
       if(corner != null)
       {
            hitInside = true;
       }
       else
       {
           hitInside = false;
       }
	}

	/**
	 * Drags resize or move the chosen view. If the press hit no corner, the drag starts a new box
	 * from the press point.
	 */
	void onDrag(MouseEvent evt)
	{
		if(ProjectController.currentProject==null)
		{
			return;
		}

      if(pressHandled)return;

    	//CHECK THE TIME, if it belongs to a click then ignore
		if( ( System.currentTimeMillis() -  pressTime) < 200)return;

		//point relative to the origin of the image
      int mX = evt.getX();
      int mY = evt.getY();
      Point modEvent = new Point(mX-origin.x, mY-origin.y);

		// If dragging is set but dragger is null, this falls through to the moving check below.
		if(dragging)
		{
	   	if(dragger != null)
	   	{
				dragger.size(this.getGraphics(), modEvent);

				return;
	   	}
		}

		if(moving && dragger != null)
		{
				dragger.move(this.getGraphics(), modEvent);
		}
		else
		{
   		// With selectedView null, onRelease adds the new box as a child instead of replacing a
   		// view.
   		selectedView = null;
   		dragger = new Transformer(workingSize, document.scale, origin);
   		dragger.initSizing(lastPoint);
		 	dragging = true;
		 	moving = false;
		}
	}

	/**
	 * Commits the gesture that onPress started, or handles a short press as a zoom click.
	 */
	void onRelease(MouseEvent evt)
	{
		if(ProjectController.currentProject==null)
		{
			return;
		}

		if(pressHandled)
		{
			pressHandled = false;
			return;
		}
      //a short press counts as a click
      long Click = System.currentTimeMillis() - pressTime;

		// The press was a click: hitInside, set by onPress, picks zoom in over zoom out.
		if(Click < 200)
		{
 			if(hitInside)
 			{
 				//zoom into the clicked view
	         document.tooltip = selectedView;
				// The zoomed view inherits its parent's zoomLimit, and the snapshot is rebuilt at
				// the working width.
				document.tooltip.zoomLimit = document.tooltip.getParent().zoomLimit;

				int background =document.caption== null ?74049: document.caption.backgroundColor;
            snapshot = document.tooltip.createSubImage(document.image, workingSize.width, 0, background);
      		document.hint = null;
			}
			else if(document.tooltip.parent != null)
			{
				//zoom out to the parent view
	   			document.tooltip = document.tooltip.parent;
				int background =document.caption == null?74049:document.caption.backgroundColor;
	         snapshot = document.tooltip.createSubImage(document.image, workingSize.width, 0, background);
			}
	      document.hint = null;
		}

		boolean wasDragging = dragging;
		if (dragging || moving)
		{
      		// wasDragging is set false before it is copied, so flagZ is always set false here.
      		ProjectController.confirmExit = false;
   		wasDragging = false;
			ProjectController.flagZ = wasDragging;
      	// A selected view means an existing view was transformed: the new box takes its values and
      	// list position, and the old box is removed.
      	if(selectedView != null&& dragger != null)
			{
	  			//replace the selected view with the transformed one
	 			dragger.current.copyAllValues(selectedView);

	  			document.tooltip.setSamePlaceInList(dragger.current, selectedView);
	  			document.tooltip.removeChild(selectedView);
	  			document.hint = dragger.current;
				dragger.current.heightMode =document.tooltip.heightMode;
				dragger.current.widthMode = document.tooltip.widthMode;
			}
   		else
   		{
  				if(dragger != null)
  				{
   				// A box drawn on empty space becomes a new child that inherits the shown view's
   				// size modes and locale.
   				document.tooltip.addChild(dragger.current);
   				document.hint = dragger.current;
					dragger.current.heightMode = document.tooltip.heightMode;
					dragger.current.widthMode = document.tooltip.widthMode;

					dragger.current.localeLanguage = document.tooltip.localeLanguage;
					dragger.current.localeCountry = document.tooltip.localeCountry;

  				}
   		}
		}

		//a move held longer than 320 ms asks before moving a view with children
   	 long time =  System.currentTimeMillis() - startTime;
  		if(time > 320 && moving && selectedView != null)
  		{
			if(selectedView.children.size()>0)
			{

				MessageDialog mResult = new MessageDialog();
				int action = mResult.display(ProjectController.mainFrame, unscramble(""), 12);

				// Result 8 reverts the move: the saved copy is re-added, the transformed box
				// removed, and a relayout requested.
				if(action == 8){
					document.tooltip.addChild(draggedView);
					document.tooltip.removeChild(this.document.hint);
					this.updateDisplayWithCurrentView();


				}

			}
  		}
  		// Resizing a view that has children asks the same question, with no time limit.
  		if(dragging && selectedView != null && selectedView.children.size()>0)
  		{

  			MessageDialog mResult = new MessageDialog();
    		int action = mResult.display(
				 ProjectController.mainFrame,  unscramble(""), 12);

			if(action == 8)
			{
            	document.tooltip.addChild(draggedView);
				document.tooltip.removeChild(this.document.hint);
				this.updateDisplayWithCurrentView();


			}
  		}
 			// Both gesture flags are cleared here, after the confirmation checks that still read
 			// them.
 			moving = dragging = false;
  			ProjectController.updateTables();

      if(dragger != null)
		{
		if(dragger.current != null){

			// pressPoint and draggedView now track the committed box, so copyCurrentView copies
			// the box as it ends up.
			pressPoint = new Point((int)dragger.current.originX,(int)dragger.current.originY);
			draggedView = dragger.current.copy();
	 		}
		}
		repaint();
	}

      /**
       * Cursor feedback using the same precedence as onPress; a hidden view leaves the cursor
       * unchanged. Both the parent and the panel get the cursor.
       */
      void onMouseMove(MouseEvent evt)
      {
					if(ProjectController.currentProject==null)
					{
						return;
					}

			//WAIT TILL MOUSE DRAGGING IS OVER
  			if(dragging)return;
			if(moving)return;
			if(this.loading)return;
	    	//SET THE MOUSELOCATION
		    int lX = evt.getX();
		    int lY = evt.getY();
		  	Point modEvent=new Point(lX-origin.x, lY - origin.y);
			//check to see if the mouseEvent is on the corner
			ZoomBox corner=document.tooltip.checkCorner(modEvent);
		   selectedView = corner;
	 		if(corner != null)
	 		{
			 	if(selectedView.hidden)
			 	{
			 		return;//then we return with the current selectedView
			 	}

			  	getParent().setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR ) );
			 	this.setCursor(new Cursor(Cursor.SE_RESIZE_CURSOR ) );
			 	return;

	 		}

	  		corner=document.tooltip.checkUpperCorner(modEvent);
	  		selectedView = corner;
	 		if(corner != null)
	 		{
	   		//make sure it is not hidden
		   	if(selectedView.hidden)
		 		{
			 	 		return;
		 		}
		   	getParent().setCursor(new Cursor(Cursor.MOVE_CURSOR   ) );
		 		this.setCursor(new Cursor(Cursor.MOVE_CURSOR   ) );

		 		return;

	 		}
			getParent().setCursor(
						new Cursor(Cursor.DEFAULT_CURSOR ) );


			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR   ) );

		}



	   /**
	    * Clears ProjectController.enabled and refreshes all views.
	    */
	   void onClick(MouseEvent evt){
	 	ProjectController.enabled = false;
		ProjectController.updateAllViews();

	 }

  void onMouseEnter(MouseEvent evt){
   }

/*
* Moves the current box to the front
*/
	public void moveToFront()
	{
		copyCurrentViewForFrontAndBackUse();
    	if(copiedView != null)
    	{
    		document.tooltip.setFirstInList(copiedView,this.getGraphics(), origin,Color.red);
    	}
    	repaint();
	}
/*
* Moves the current box to the back
*/
	public void moveToBack()
	{
		copyCurrentViewForFrontAndBackUse();
		if(copiedView != null)
      {
    		document.tooltip.setLastInList(copiedView,this.getGraphics(), origin,Color.red);
      }
    	repaint();
	}
 /**
    * re-draw the images for the current working size.
    *
    * @param Png       the view to draw
    * @param isResize  whether the snapshot may be kept
    */
   public void recalc(ZoomBox Png, boolean isResize)
   {
     NavNode lastDoc = previousDoc;
     ZoomBox lastPng = previousView;

	 	Dimension lastSize = previousSize;// set the last PREVsize

      previousSize = workingSize;
      previousDoc = document;
     previousView = document.tooltip;
     boolean resized = false;

	// no resizing
    if(! needsRelayout && lastSize.width == workingSize.width && lastSize.height == workingSize.height){
	 return;}
     //recalculate the views

     if( lastSize != null)
     {
    	 Png.resizeChildren((float)workingSize.width/(float)lastSize.width);
     }

      int background = document.caption== null?74049:document.caption.backgroundColor;

	  // resized is true only when size, document, view and snapshot are all unchanged, meaning the
	  // snapshot can be reused.
	  if( lastSize != null &&
			workingSize!= null &&
			lastSize.width == workingSize.width &&
			lastSize.height == workingSize.height &&
			this.snapshot != null &&
		 (document == lastDoc)
			&& (
			document.tooltip == lastPng))
		{

		resized = true;
		}
		ZoomUtils.debug(unscramble("") + resized + unscramble("") + isResize + unscramble("") + snapshot + unscramble("") + imageStale, unscramble(""));

		   // Rebuilds when something changed and isResize is false, or when there is no snapshot;
		   // with isResize true, only a stale image forces a rebuild.
		   if((!resized && !isResize) ||(this.snapshot == null)  )
	      {
			 // rebuild when something changed or when there is no snapshot yet
			 imageStale = false;
		    snapshot = Png.createSubImage(document.image, this.getWidth() , 0, background);
		   }else if(this.imageStale)
		   {
				imageStale = false;
				snapshot = Png.createSubImage(document.image, this.getWidth() , 0, background);

		   }
		   else
		   {
	    	ZoomUtils.debug(unscramble(""), unscramble(""));
			}

        // If the working area is not smaller than the panel, setWorkingSize refits it, which calls
        // recalc again.
        if( workingSize.width >= getWidth())
        {
          	this.setWorkingSize(getWidth(), false);
        }
         if( workingSize.height >=getHeight())
        {
          	this.setWorkingSize(getWidth(), false);
        }
      // Requests finalization and collection after the old snapshot may have been replaced.
      System.runFinalization();
      System.gc();
      this.repaint();
   }

   /**
    * Fits the image aspect ratio inside a 10-pixel margin. For a 410x300 panel at scale 0.75, the
    * height would be 300, which is not under 290, so the size becomes 386x290 at origin (12,3).
    * For a 410x400 panel it becomes 400x300 at origin (3,50).
    */
   public void setWorkingSize(int width, boolean forceRecalc)
   {
     //create a Dimension for the working size
      int heightMax = getHeight() - 10;
	  int maxWidth = width-10;

      int newWidth = (int) (maxWidth * document.scale);
      if (newWidth< heightMax)
      {
         workingSize = new Dimension(maxWidth, newWidth);

         origin = new Point(3, (getHeight() - workingSize.height) / 2);
      }
      else
      {
         workingSize = new Dimension(  (int)( heightMax/document.scale), heightMax);
         origin = new Point((getWidth() - workingSize.width) / 2, 3);
      }


    document.maxSize = workingSize;

    document.anchor.setNewSize(workingSize);
   // Resets the shown view to the whole image, so any zoom is lost; a true forceRecalc lets recalc
   // keep the existing snapshot.
   document.tooltip = document.anchor;
   recalc(document.anchor, forceRecalc);
   needsRelayout = false;
   updateUI();
   }


   /**
    * Fills the background, draws the snapshot, the selection, and the visible children of the
    * shown view.
    */
   public void paint(Graphics g1){
    getBounds();

    int pX = origin.x;
	int pY = origin.y;
	int compHeight = this.getHeight();
	int compWidth = this.getWidth();
	int width = workingSize.width;
	int height = workingSize.height;

    g1.setColor(ProjectController.PANEL_GRAY);// paints the background
    g1.fillRect(0, 0, compWidth, compHeight);

        //if there is a snapshot draw it
		if(snapshot != null)
		{
    	g1.drawImage(snapshot, pX, pY, width , height, this);
		}

      if(document.hint != null)
         document.hint.drawSelection(g1, new Color(document.tooltip.fillColor),  origin);

      document.tooltip.drawChildren(g1, origin, new Color(document.tooltip.borderColor));

      ZoomBox[] nodes =document.tooltip.getChildrenForPar();

	   	// Hidden children are left out of ViewPainter's drawing.
	   	Vector v= new Vector();

	   	for(int i=0;i<nodes.length;i++)
	   	{
	   		if(!nodes[i].hidden){
	   			v.add( nodes[i]);
	   		}
	   	}

      	// While no redraw is pending, paint only schedules another repaint, so the views appear on
      	// alternate passes.
      	if(this.repaintPending)
    	{
      		this.repaintPending = false;


      		ViewPainter.drawViews(v,	origin,  g1);
    	}
    	else{
		// the views are drawn on the following paint
		repaintPending = true;
      	this.repaint();
    	}



  }

   /**
    * Goes straight to paint, which fills its own background.
    */
   public void update(Graphics g)
   {
      paint(g);
   }
   /**
    * Shows a wait cursor while the view is reset to the whole image and refitted to the new width.
    */
   public void this_componentResized(ComponentEvent evt)
   {
	  if(ProjectController.mainFrame!=null){
		   ProjectController.mainFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR) );
	   }
      this.getParent().setCursor(new Cursor(Cursor.WAIT_CURSOR) );

      this.updateDisplay();
      this.setWorkingSize(getWidth(), false);

		if(ProjectController.mainFrame!=null){
		ProjectController.mainFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR) );
		 }
       this.getParent().setCursor(new Cursor(Cursor.DEFAULT_CURSOR) );

  }

   /**
    * Lets the panel take focus so its key listener receives keys.
    */
   public boolean isFocusTraversable(){
      return true;
   }

   public void updateDisplay()
   {
      document.tooltip = document.anchor;
      updateDisplayWithCurrentView();
   }

   public void updateDisplayWithCurrentView()
   {
     // Only marks the panel; the redraw happens on the next recalc.
     needsRelayout = true;
     document.hint = null;
   }

   //SEE IF NODE IS SELECTED
   private boolean isNothingSelected()
   {
   		return (this.document.hint == null );
   }

     /**
     * Shift releases the constraint of the dragger, the arrow keys put the dragged view back
     * @param evt
     */
   void onKeyPressed(KeyEvent evt)
   {
    	int keyCode = evt.getKeyCode();

		if(keyCode  == evt.VK_SHIFT){
		//CHECK TO SEE IF SHIFT
		if(dragger == null)
		return;
	   	dragger.constrained = false;
	   	return;
      	}

		keyCode = evt.getKeyCode();
		if (keyCode != evt.VK_DOWN &&
			    keyCode != evt.VK_UP &&
			    keyCode != evt.VK_LEFT &&
			    keyCode != evt.VK_RIGHT)
		return;
	if(!keyRepeat)
		return;
	//reset keyRepeat back to false
     keyRepeat = false;
	//if dragger is null no move
	  if(dragger == null)
	  return;
      if(draggedView != null)
      {
          dragger.current.copyAllValues(draggedView);
      }


    	document.tooltip.removeChild(document.hint);
			document.tooltip.addChild(dragger.current);
			document.hint = dragger.current;

     	moving = false;
       	repaint();

  }


      /**
    * Stores the dragged view and the press point for later pasting
    */
   public void copyCurrentView()
   {
      	if( pressPoint != null && draggedView != null){

         pasteCount = 1;
          copiedView = draggedView;
	   	anchorPoint = pressPoint;
      	}

   }

   /**
    * Looks up the box whose upper corner is at pressPoint, so copiedView becomes null when there
    * is no such box.
    */
   public void copyCurrentViewForFrontAndBackUse()
   {
      	if( pressPoint != null){

   	   pasteCount = 1;
	   	copiedView = document.tooltip.checkUpperCorner(this.pressPoint);
	   	anchorPoint = pressPoint;
      	}
   }

    /**
    * Pastes a copy of the copied view with a name that is not used yet
    */
   public void pasteAView()
	{
           	ProjectController.enabled= true;
		if(pasteReady)
		{
			if(copiedView != null)
			{
				int pasteX = anchorPoint.x;
				pasteX = pasteX+  copiedView.boundsWidth;
				int pasteY = anchorPoint.y;
				pasteY = pasteY+ copiedView.boundsHeight;

				// The copy fits if the anchor plus its bounds stays inside maxSize, e.g. (50,40)
				// plus 100x80 gives (150,120).
				if (pasteX <= document.maxSize.width && pasteY <= document.maxSize.height)
				{
   	     			anchorPoint=new Point(anchorPoint.x+ 12, anchorPoint.y+ 12);

     				dragger = new Transformer(workingSize, document.scale, origin);
     				dragger = new Transformer(workingSize, document.scale, origin);
   					dragger.initMoving(pressPoint, copiedView);
					dragger.move(getGraphics(), anchorPoint);
      	   			//returning the same label as the original appending a number
					if(!(copiedView.nameText.equalsIgnoreCase("")))
					{
						char value = copiedView.nameText.charAt(copiedView.nameText.length() -1) ;
						// skip the numbers already used by other views
						while(ProjectController.listViews(copiedView.nameText+String.valueOf(pasteCount),copiedView))
						{
							++pasteCount;
						}

						if(!Character.isDigit(value))
						{
							dragger.current.nameText = copiedView.nameText+String.valueOf(pasteCount);
						}
						else
						{
							//takes care of trailing text from an earlier change
							int digitValue =Integer.valueOf(String.valueOf(copiedView.nameText.charAt(copiedView.nameText.length() -1))).intValue();
							// replace the trailing digit with the first free number
							while(ProjectController.listViews(copiedView.nameText.substring(0,copiedView.nameText.length()-1)+String.valueOf(digitValue),copiedView))
							{
								++digitValue;
							}
							dragger.current.nameText = copiedView.nameText.substring(0,copiedView.nameText.length()-1)+String.valueOf(digitValue);
						}
					}
					dragger.current.localeLanguage = copiedView.localeLanguage;
					dragger.current.localeCountry = copiedView.localeCountry;

					dragger.current.widthMode =copiedView.widthMode;
					dragger.current.heightMode = copiedView.heightMode;
					dragger.current.subtitleText= copiedView.subtitleText;
					dragger.current.titleText = copiedView.titleText;
					dragger.current.zoomLimit = copiedView.zoomLimit;

					//CLONE THE USER ATTRIBUTES
					dragger.current.getUserValues().putAll(copiedView.getUserValues());


					// The copy goes into the workspace document's shown view, which
					// ProjectController holds.
					ProjectController.workspace.document.tooltip.addChild(dragger.current);


      	 			pasteCount++;

     				repaint();
				}
				else
				{
					// does not fit, place the copy beside the origin of the whole image
					anchorPoint=new Point((int) document.anchor.originX + 12, (int) document.anchor.originY + 12);

     				dragger = new Transformer(workingSize, document.scale, origin);
   					dragger.initMoving(pressPoint, copiedView);
					dragger.move(getGraphics(), anchorPoint);
      	   			//returning the same label as the original appending a number
					if(!(copiedView.nameText.equalsIgnoreCase("")))
					{
						char value = copiedView.nameText.charAt(copiedView.nameText.length() -1) ;
						// skip the numbers already used by other views
						while(ProjectController.listViews(copiedView.nameText+String.valueOf(pasteCount),copiedView))
						{
							++pasteCount;
						}

						if(!Character.isDigit(value))
						{
							dragger.current.nameText = copiedView.nameText+String.valueOf(pasteCount);
						}
						else
						{
							//takes care of trailing text from an earlier change
							int digitValue =Integer.valueOf(String.valueOf(copiedView.nameText.charAt(copiedView.nameText.length() -1))).intValue();
							// replace the trailing digit with the first free number
							while(ProjectController.listViews(copiedView.nameText.substring(0,copiedView.nameText.length()-1)+String.valueOf(digitValue),copiedView))
							{
								++digitValue;
							}
							dragger.current.nameText = copiedView.nameText.substring(0,copiedView.nameText.length()-1)+String.valueOf(digitValue);
						}
					}
					dragger.current.localeLanguage = copiedView.localeLanguage;
					dragger.current.localeCountry = copiedView.localeCountry;

					dragger.current.widthMode =copiedView.widthMode;
					dragger.current.heightMode = copiedView.heightMode;
					dragger.current.titleText = copiedView.titleText;
					dragger.current.zoomLimit = copiedView.zoomLimit;
					dragger.current.subtitleText= copiedView.subtitleText;

					//CLONE THE USER ATTRIBUTES
					dragger.current.getUserValues().putAll(copiedView.getUserValues());


					ProjectController.workspace.document.tooltip.addChild(dragger.current);


      	 			pasteCount++;

     				repaint();
				}
			}
			// Cleared even when nothing was copied, so the next paste takes the pasteOffset path.
			pasteReady = false;
			return;
		}
		//IF THERE HAS NOT BEEN AN INITIAL COPY THEN ALERT
		if(copiedView == null)
		{
			ProjectController.printRatioMessage( unscramble("" ),
				unscramble(""), 1);
			return;
		}

	   // pasteOffset is set only through setPasteOffset and must be set before this path runs.
	   anchorPoint= pasteOffset;
		//THIS WILL BE NEW POINT
		int pasteX = anchorPoint.x ;
		pasteX = pasteX + copiedView.boundsWidth;
		int pasteY = anchorPoint.y;
		pasteY = pasteY+ copiedView.boundsHeight;

		if (pasteX <= document.maxSize.width && pasteY <= document.maxSize.height)
		{
             anchorPoint =new Point(anchorPoint.x + 12, anchorPoint.y + 12);
     		dragger = new Transformer(workingSize, document.scale, origin);

   		    dragger.initMoving(pressPoint, copiedView);

   		    dragger.move(getGraphics(), anchorPoint);
		}
		else
		{
			// does not fit, place the copy beside the copied view
			anchorPoint =new Point((int) copiedView.originX + 12, (int) copiedView.originY + 12);
     		dragger = new Transformer(workingSize, document.scale, origin);

   		    dragger.initMoving(pressPoint, copiedView);

   		    dragger.move(getGraphics(), anchorPoint);
		}

      //returning the same label as the original appending a number
		if(!(copiedView.nameText.equalsIgnoreCase("")))
		{
			char value = copiedView.nameText.charAt(copiedView.nameText.length() -1) ;
			// skip the numbers already used by other views
			while(ProjectController.listViews(copiedView.nameText+String.valueOf(pasteCount),copiedView))
			{
				++pasteCount;
			}

			if(!Character.isDigit(value))
	 		{
				dragger.current.nameText = copiedView.nameText+String.valueOf(pasteCount);

			}
			else
			{
				//takes care of trailing text from an earlier change
				int digitValue =Integer.valueOf(String.valueOf(copiedView.nameText.charAt(copiedView.nameText.length() -1))).intValue();
				// replace the trailing digit with the first free number
				while(ProjectController.listViews(copiedView.nameText.substring(0,copiedView.nameText.length()-1)+String.valueOf(digitValue),copiedView))
				{
					++digitValue;
				}
				dragger.current.nameText = copiedView.nameText.substring(0,copiedView.nameText.length()-1)+String.valueOf(digitValue);
			}
		}
			dragger.current.localeLanguage=copiedView.localeLanguage;
			dragger.current.localeCountry=copiedView.localeCountry;

		 dragger.current.widthMode = copiedView.widthMode;
		 dragger.current.heightMode = copiedView.heightMode;

		 dragger.current.subtitleText = copiedView.subtitleText;
		 dragger.current.titleText = copiedView.titleText;
		 dragger.current.zoomLimit =copiedView.zoomLimit;
	//CLONE THE USER ATTRIBUTES...
		 dragger.current.getUserValues().putAll(copiedView.getUserValues());
		 ProjectController.workspace.document.tooltip.addChild(dragger.current);


		 pasteCount++;
     	 repaint();
	}





   /**
    * Static accessors through which other code reads and writes private state; the setters return
    * the value they assign.
    */
   static ZoomBox setPendingView(ZoomPanel2 v,ZoomBox view) {return v.pendingView = view;}

   static Point setPressPoint(ZoomPanel2 v,Point newPoint) {return v.pressPoint = newPoint;}

   static Point getPressPoint(ZoomPanel2 v) {return v.pressPoint;}

   static Transformer setDragger(ZoomPanel2 v,Transformer dragger) {return v.dragger = dragger;}

   static Transformer getDragger(ZoomPanel2 v) {return v.dragger;}

   static boolean isHitInside(ZoomPanel2 v) {return v.hitInside;}

   static ZoomBox setDraggedView(ZoomPanel2 v, ZoomBox view) {return v.draggedView = view;}

   static boolean setMoving(ZoomPanel2 v, boolean value) {return v.moving = value;}

   static boolean setZoomFlag(ZoomPanel2 v,boolean value) {return v.zoomFlag = value;}
   static boolean getZoomFlag(ZoomPanel2 v) {return v.zoomFlag;}
   static Point setPasteOffset(ZoomPanel2 v,Point value) {return v.pasteOffset= value;}

   static boolean setKeyRepeat(ZoomPanel2 v,boolean value) {return v.keyRepeat = value;}


   static Point getOrigin(ZoomPanel2 v) { return v.origin;}

   static JPanel getPanel(ZoomPanel2 v) { return v.asPanel();}

  /**
   * Cached by loadStartImage after its first class lookup.
   */
  static Class resourceClass;

   	/**
   	 * XORs each character with one of five fixed values chosen by its index mod 5, so applying it
   	 * twice gives back the input.
   	 */
   	private static String unscramble(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			chars[i] = (char) (chars[i] ^(i % 5 == 0 ? 10 : i % 5 == 1 ? 5 : i % 5 == 2 ? 101 : i % 5 == 3 ? 78 : 56));
			i++;
		}
		return new String(chars);
	}
}
