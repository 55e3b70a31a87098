package unnamed;

public class PointerSelectionTracker
{
    private EditorCanvas canvasModel;
	private MovieRecorder gridModel;
	private Viewport coordinateMapper;
	private boolean active;
	private TouchPoint anchorPoint;
	private TouchPoint currentPoint;
	private TouchPoint previousPoint;
	private TouchPoint pressPoint;

	public PointerSelectionTracker( EditorCanvas dv, MovieRecorder gm, Viewport w )
	{
		this.anchorPoint = new TouchPoint();
		this.currentPoint = new TouchPoint();
		this.previousPoint = new TouchPoint();
		this.pressPoint = new TouchPoint();
		this.canvasModel = dv;
		this.gridModel = gm;
		this.coordinateMapper = w;
	}

	public final void onPress( int sx, int sy )
	{
		pressPoint.x = sx;
		pressPoint.y = sy;
		currentPoint.x = coordinateMapper.screenToCanvasX( sx );
		currentPoint.y = coordinateMapper.screenToCanvasY( sy );
		this.active = this.canvasModel.isInside( sx, sy );
		currentPoint.inside = active;
		previousPoint.copyFrom( pressPoint );
		anchorPoint.copyFrom( currentPoint );
		if( active )
			updateSelection( 0 );
	}

	public final void onDrag( int sx, int sy )
	{
		if( !active )
			return;
		pressPoint.x = sx;
		pressPoint.y = sy;
		currentPoint.x = coordinateMapper.screenToCanvasX( sx );
		currentPoint.y = coordinateMapper.screenToCanvasY( sy );
		currentPoint.inside = this.canvasModel.isInside( sx, sy );
		updateSelection( 1 );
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
		currentPoint.inside = this.canvasModel.isInside( sx, sy );
		updateSelection( 2 );
	}

	public final boolean isActive()
	{
		return this.active;
	}

	private void updateSelection( int action )
	{
		final int tool = this.canvasModel.getTool();
		switch( tool )
		{
			case 0:
			case 1:
			{
				if( action == 0 )
				{
					boolean dashes = ( tool == 0 );
					gridModel.drawStroke( anchorPoint.x, anchorPoint.y, dashes );
				}
				int halfPenSize;
				if( tool == 0 )
				{
					halfPenSize = gridModel.getForeground().getSize() / 2;
					gridModel.drawLine( anchorPoint.x, anchorPoint.y, currentPoint.x, currentPoint.y );
				}
				else
				{
					halfPenSize = gridModel.getBackground().getSize() / 2;
					gridModel.drawLineBackground( anchorPoint.x, anchorPoint.y, currentPoint.x, currentPoint.y );
				}
				int x1 = Math.min( currentPoint.x, anchorPoint.x ) - halfPenSize;
				int y1 = Math.min( currentPoint.y, anchorPoint.y ) - halfPenSize;
				int x2 = Math.max( currentPoint.x, anchorPoint.x ) + halfPenSize;
				int y2 = Math.max( currentPoint.y, anchorPoint.y ) + halfPenSize;
				int clampedX1 = x1;
				int clampedX2 = x2;
				int clampedY1 = y1;
				int clampedY2 = y2;
				PointerSelectionTracker tracker = this;
				int maxX = tracker.gridModel.getWidth() - 1;
				int maxY = tracker.gridModel.getHeight() - 1;
				int logicalX1 = ProgressReporter.clamp( clampedX1, 0, maxX );
				int logicalY1 = ProgressReporter.clamp( clampedY1, 0, maxY );
				int logicalX2 = ProgressReporter.clamp( clampedX2, 0, maxX );
				int logicalY2 = ProgressReporter.clamp( clampedY2, 0, maxY );
				int logicalW = logicalX2 - logicalX1 + 1;
				int logicalH = logicalY2 - logicalY1 + 1;
				int screenW = tracker.coordinateMapper.scaleToScreen( logicalW );
				int screenH = tracker.coordinateMapper.scaleToScreen( logicalH );
				int screenX = tracker.coordinateMapper.canvasToScreenX( logicalX1 );
				int screenY = tracker.coordinateMapper.canvasToScreenY( logicalY1 );
				
				this.canvasModel.invalidate(screenX, screenY, screenW, screenH);
				break;
			}
			case 2:
			{
				if( action == 0 )
				{
					gridModel.floodFill( currentPoint.x, currentPoint.y );
					finishSelection();
				}
				break;
			}
			case 3:
			{
				gridModel.pickColor( currentPoint.x, currentPoint.y );
				this.canvasModel.invalidateAll();
				break;
			}
			case 4:
			{
				if( action == 1 )
				{
					if( coordinateMapper.drag( previousPoint.x, previousPoint.y, pressPoint.x, pressPoint.y ) )
						finishSelection();
				}
				break;
			}
		}
	}

	private void finishSelection()
	{
		canvasModel.onSelectionFinished();
	}

    public PointerSelectionTracker()
    {
        
    }
        public static Button createOkButton(ListItem content)
    {
        Button button = new Button( content );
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
