/*
 * Turns pointer press, drag and release into edits on the model, using the viewport to map between
 * screen and canvas coordinates. Tracking starts only when the press lands inside the editor;
 * otherwise drag and release are ignored. applyTool branches on the editor's tool. Tools 0 and 1
 * draw foreground or background line segments and repaint only the touched area. Tool 2
 * flood-fills on press, tool 3 picks a colour, and tool 4 pans the viewport. Static factories also
 * build OK and Cancel buttons that share one icon and sizing style.
 */
package unnamed;

public class PointerSelectionTracker
{
    private EditorCanvas editor;
	private MovieRecorder model;
	private Viewport coordinateMapper;
	private boolean active;
	/**
	 * Canvas position of the previous event. It is the start of each line segment.
	 */
	private TouchPoint anchorPoint;
	private TouchPoint currentPoint;
	/**
	 * Screen position of the previous event. Tool 4 uses it as the pan origin.
	 */
	private TouchPoint previousPoint;
	/**
	 * Holds the screen position of the latest event, whether press, drag or release.
	 */
	private TouchPoint pressPoint;

	public PointerSelectionTracker( EditorCanvas editor, MovieRecorder model, Viewport viewport )
	{
		this.anchorPoint = new TouchPoint();
		this.currentPoint = new TouchPoint();
		this.previousPoint = new TouchPoint();
		this.pressPoint = new TouchPoint();
		this.editor = editor;
		this.model = model;
		this.coordinateMapper = viewport;
	}

	public final void onPress( int sx, int sy )
	{
		pressPoint.x = sx;
		pressPoint.y = sy;
		currentPoint.x = coordinateMapper.screenToCanvasX( sx );
		currentPoint.y = coordinateMapper.screenToCanvasY( sy );
		// Whether the gesture is tracked is decided once, at press. A drag that leaves the editor
		// keeps being processed, with currentPoint.inside set to false.
		this.active = this.editor.isInside( sx, sy );
		currentPoint.inside = active;
		previousPoint.copyFrom( pressPoint );
		// At press the anchor equals the current point, so tools 0 and 1 draw a zero-length
		// segment there.
		anchorPoint.copyFrom( currentPoint );
		if( active )
			applyTool( 0 );
	}

	public final void onDrag( int sx, int sy )
	{
		if( !active )
			return;
		pressPoint.x = sx;
		pressPoint.y = sy;
		currentPoint.x = coordinateMapper.screenToCanvasX( sx );
		currentPoint.y = coordinateMapper.screenToCanvasY( sy );
		currentPoint.inside = this.editor.isInside( sx, sy );
		// The tool runs before the points advance, so each segment spans from the previous event
		// to this one.
		applyTool( 1 );
		previousPoint.copyFrom( pressPoint );
		anchorPoint.copyFrom( currentPoint );
	}

	public final void onRelease( int sx, int sy )
	{
		if( !active )
			return;
		pressPoint.x = sx;
		pressPoint.y = sy;
		currentPoint.x = coordinateMapper.screenToCanvasX( sx );
		currentPoint.y = coordinateMapper.screenToCanvasY( sy );
		currentPoint.inside = this.editor.isInside( sx, sy );
		// A release does not advance the anchor or previous points; the next press resets them
		// anyway.
		applyTool( 2 );
	}

	public final boolean isActive()
	{
		return this.active;
	}

	private void applyTool( int action )
	{
		final int tool = this.editor.getTool();
		switch( tool )
		{
			case 0:
			case 1:
			{
				// drawStroke is called only on press, with true for tool 0 and false for tool 1.
				if( action == 0 )
				{
					model.drawStroke( anchorPoint.x, anchorPoint.y, tool == 0 );
				}
				int halfPenSize;
				if( tool == 0 )
				{
					halfPenSize = model.getForeground().getSize() / 2;
					model.drawLine( anchorPoint.x, anchorPoint.y, currentPoint.x, currentPoint.y );
				}
				else
				{
					halfPenSize = model.getBackground().getSize() / 2;
					model.drawLineBackground( anchorPoint.x, anchorPoint.y, currentPoint.x, currentPoint.y );
				}
				// The dirty box is the segment's bounding box widened by half the pen, then
				// clamped to the model. For example, anchor (10,10), current (14,12) and pen 4
				// give x 8..16 and y 8..14, a 9 by 7 area.
				int x1 = Math.min( currentPoint.x, anchorPoint.x ) - halfPenSize;
				int y1 = Math.min( currentPoint.y, anchorPoint.y ) - halfPenSize;
				int x2 = Math.max( currentPoint.x, anchorPoint.x ) + halfPenSize;
				int y2 = Math.max( currentPoint.y, anchorPoint.y ) + halfPenSize;
				int maxX = this.model.getWidth() - 1;
				int maxY = this.model.getHeight() - 1;
				int logicalX1 = ProgressReporter.clamp( x1, 0, maxX );
				int logicalY1 = ProgressReporter.clamp( y1, 0, maxY );
				int logicalX2 = ProgressReporter.clamp( x2, 0, maxX );
				int logicalY2 = ProgressReporter.clamp( y2, 0, maxY );
				// The +1 is needed because both clamped bounds are inclusive.
				int logicalW = logicalX2 - logicalX1 + 1;
				int logicalH = logicalY2 - logicalY1 + 1;
				int screenW = this.coordinateMapper.scaleToScreen( logicalW );
				int screenH = this.coordinateMapper.scaleToScreen( logicalH );
				int screenX = this.coordinateMapper.canvasToScreenX( logicalX1 );
				int screenY = this.coordinateMapper.canvasToScreenY( logicalY1 );
				
				this.editor.invalidate(screenX, screenY, screenW, screenH);
				break;
			}
			case 2:
			{
				// Flood fill runs only on press; a drag or release with this tool does nothing.
				if( action == 0 )
				{
					model.floodFill( currentPoint.x, currentPoint.y );
					finishEdit();
				}
				break;
			}
			case 3:
			{
				// The colour is picked on every press, drag and release, and the whole editor is
				// repainted each time.
				model.pickColor( currentPoint.x, currentPoint.y );
				this.editor.invalidateAll();
				break;
			}
			case 4:
			{
				// Panning uses screen positions from the previous and current drag events. The
				// edit is finished only when the viewport reports that it moved.
				if( action == 1 )
				{
					if( coordinateMapper.drag( previousPoint.x, previousPoint.y, pressPoint.x, pressPoint.y ) )
						finishEdit();
				}
				break;
			}
		}
	}

	private void finishEdit()
	{
		editor.onEditFinished();
	}

    /**
     * This constructor leaves the editor, model, viewport and points null, so calling the event
     * methods on such an instance throws NullPointerException.
     */
    public PointerSelectionTracker()
    {
        
    }
        public static Button createOkButton(ListItem content)
    {
        Button button = new Button( content );
        // The title is null, so the button keeps the text that came from its content.
        setOkCommand( button, null );
        return button;
    }

    public static Button createOkButton(String message)
    {
        Button button = new Button();
        setOkCommand( button, message );
        return button;
    }

    public static Button createOkButton()
    {
        Button button = new Button();
        setOkCommand(button, "OK");
        return button;
    }

    public static Button createCancelButton()
    {
        Button button = new Button();
        setCancelCommand(button, "Cancel");
        return button;
    }

    public static Button createCancelButton( ListItem content)
    {
        Button button = new Button(content);
        setCancelCommand(button, null);
        return button;
    }

    /**
     * Sizes the button from the current screen: 38% of the width, a ninth of the height, and
     * width/30 padding at indices 1 and 3 in both styles. For example, a 240x320 screen gives 91
     * by 35 with padding 8.
     */
    private static void styleDialogButton(Button button)
    {
    	button.setAlignment(4);
    	button.setFocusPainted(false);
    	button.setBorderPainted(false);
    	button.setTextPosition(3);
        int width = AppContext.getInstance().getWidth();
        int height = AppContext.getInstance().getHeight();
        button.setPreferredWidth(width * 38 / 100);
        button.setPreferredHeight(height / 9);
        button.getUnselectedStyle().setPadding(1, width / 30); 
        button.getUnselectedStyle().setPadding(3, width / 30); 
        button.getSelectedStyle().setPadding(1, width / 30); 
        button.getSelectedStyle().setPadding(3, width / 30); 
    }

    public static void setOkCommand(Button button, String title)
    {
    	if( title != null )
            button.setText(title);
    	button.setImage(ImageCache.load("/ok.png"));
        styleDialogButton(button);
    }

    public static void setCancelCommand(Button button, String title)
    {
    	if( title != null )
           button.setText(title);
   		button.setImage(ImageCache.load("/cancel.png"));
    	styleDialogButton(button);
    }      
}
