/*
 * Drawing screen that owns a MovieRecorder model, a Viewport over it, a CanvasView painted as the
 * screen background and a PointerSelectionTracker that receives the pointer events. A header
 * LayerPanel in a 2 by 7 grid holds five selectable tool buttons (ids 0 to 4) and several plain
 * action buttons. Both constructors set the model first and then call init, because the viewport
 * and tracker are built from it. Presses, drags and releases go to the tracker, and presses
 * outside the drawing area also go to the Screen. The tool buttons share one listener and one
 * list, which selectButton and getTool both read. The static helpers let other classes in the
 * package reach private members.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Editing screen with a tool bar at the top and the drawing
 * model beneath it. Pressing in the lower left corner shows
 * or hides the tool bar.
 */
public final class EditorCanvas extends Screen implements ZoomTarget, PointerTarget, Context
{
    /**
     * Builds a blank model and starts writing to the file only when a name is given; an
     * IOException from startWriting leaves the screen without its header or tracker.
     */
    public EditorCanvas(Screen parentPanel, int width, int height, int backgroundColor,
            String filename) throws IOException
    {
        this.model = new MovieRecorder(width, height, backgroundColor);

        if (filename != null)
        {
            this.model.startWriting(filename);
        }

        init(parentPanel);
    }

    /**
     * Wraps an existing image; no file writing is started.
     */
    public EditorCanvas(Screen parentPanel, Image document)
    {
        this.model = new MovieRecorder(document);

        init(parentPanel);
    }

    @Override
    public final Image captureCanvas()
    {
        return this.model.getImage();
    }

    @Override
    public final Image captureFrame()
    {
        return this.model.captureFrame();
    }

    @Override
    public final void clearOverlay()
    {
        this.model.flushOverlay();
    }

    @Override
    public final void setImage(Image source)
    {
        this.model.setImage(source);

        // The viewport is reset after the picture is swapped, so the view matches the new image.
        this.viewport.reset();
    }

    public final void finishWriting()
    {
        this.model.finish();
    }

    /**
     * Stores the zoom level and passes it on to the model.
     */
    @Override
    public final void setZoom(int value)
    {
        this.zoomLevel = value;
        this.model.setFrameRate(this.zoomLevel);
    }

    @Override
    public final int getZoom()
    {
        return this.zoomLevel;
    }

    @Override
    public final void recreate(int width, int height, int backgroundColor,
            String filename) throws IOException
    {
        // Order matters: the model is rebuilt first, then writing may start, then the view is
        // reset and the colour button picks up the model's foreground colour.
        this.model.recreate(width, height, backgroundColor);

        if (filename != null)
        {
            this.model.startWriting(filename);
        }

        this.viewport.reset();

        refreshPalette();
    }

    @Override
    public final void refreshPalette()
    {
        // The colour button shows the model's current foreground RGB as its foreground colour.
        this.colorPalette.getStyle().setForegroundColor(this.model.getForegroundRgb());
        this.colorPalette.repaint();
    }

    @Override
    protected final void onShow()
    {
        super.onShow();

        // EditorCommands is queued with callSerially, so it runs after onShow returns rather than
        // inside it.
        AppContext.getInstance().callSerially(new EditorCommands(this));
    }

    private void init(Screen parentPanel)
    {
        // The ids map to the buttons below in order: brush 0, eraser 1, bucket 2, picker 3, move
        // 4.
        final int TOOL_PEN = 0;

        this.parentPanel = parentPanel;

        // Setup layout
        this.setLayout(new BorderLayoutManager());

        // Header panel
        this.mainLayer = new LayerPanel(new GridLayout(2, 7));
        // "North" puts the header at the top of the BorderLayoutManager.
        this.addPart("North", this.mainLayer);

        // Must exist before any addToolButton call, which attaches it to each tool button.
        this.toolListener = new ToolSelectAction(this);

        this.viewport = new Viewport(this.model);
        this.overlay = new CanvasView(this.viewport);

        // The tracker gets this screen, the model and the viewport, so its gestures can ask
        // isInside and getTool and can change the picture.
        this.gestureHandler = new PointerSelectionTracker(this, this.model, this.viewport);

        this.viewport.reset();

        this.getStyle().setBackground(this.overlay);

        // Add tool buttons
        this.brushButton = addToolButton("/brush.png", TOOL_PEN);
        this.brushButton.setAction(new CommitStyleAction(this));
        // The brush starts selected, so getTool returns 0 until another tool is picked.
        selectButton(this.brushButton);

        this.eraserButton = addToolButton("/eraser.png", 1);
        this.eraserButton.setAction(new FlushStyleAction(this));

        addToolButton("/bucket_fill.png", 2);
        addToolButton("/color_picker.png", 3);
        addToolButton("/move.png", 4);

        { // additional utils
            this.zoomButton = addIconButton("/zoom.png");
            this.zoomButton.setAction(new HistoryAction(this));

            this.colorPalette = new RingIndicator(this, "/colors.png");
            this.colorPalette.setAction(new StartRecordingAction(this));

            // Must come after the colour button is created, because refreshPalette styles it.
            refreshPalette();

            this.mainLayer.addItem(this.colorPalette);

            this.undoButton = addIconButton("/undo.png");
            this.undoButton.setAction(new UndoAction(this));

            this.redoButton = addIconButton("/redo.png");
            this.redoButton.setAction(new RefreshAction(this));

            // Menu button
            this.menuButton = addIconButton("/menu.png");
            this.menuButton.setAction(new MenuAction(this));
        }
    }

    /**
     * Creates a selectable button carrying the tool id, attaches the shared tool listener, and
     * records it in toolButtons so selectButton and getTool can find it.
     */
    private IconButton addToolButton(String imagePath, int toolId)
    {
        IconButton b = new IconButton(imagePath, toolId, true);
        styleButton(b);

        b.setAction(this.toolListener);

        this.toolButtons.addElement(b);
        this.mainLayer.addItem(b);

        return b;
    }

    private static void styleButton(IconButton b)
    {
        // The selected style gets background type 0, a white colour and a transparency of 100.
        b.getSelectedStyle().setBackgroundType((byte) 0);
        b.getSelectedStyle().setBackgroundColor(0xffffff, true);
        b.getSelectedStyle().setBackgroundTransparency(100, true);
    }

    /**
     * Plain buttons are not added to toolButtons, so selecting a tool never changes them.
     */
    private IconButton addIconButton(String imagePath)
    {
        IconButton b = new IconButton(imagePath);
        styleButton(b);

        this.mainLayer.addItem(b);
        return b;
    }

    /**
     * After this walk the given button is the only selected tool; if it is not in the list, every
     * tool is deselected.
     */
    private void selectButton(IconButton b)
    {
        for (int i = 0; i < this.toolButtons.size(); i++)
        {
            IconButton c = (IconButton) this.toolButtons.elementAt(i);
            if (c != b)
            {
                c.deselect();
            }
            else
            {
                b.select();
            }
        }
    }

    @Override
    public final boolean isDrawable(int x, int y)
    {
        // Because && binds before ||, a point is excluded when it is in the visible header or in
        // the corner margin, whether the header is visible or not.
        if (this.mainLayer.isVisible()
                && this.mainLayer.contains(x, y) || isInMargin(x, y))
        {
            return false;
        }

        return true;
    }

    @Override
    public final void handlePress(int x, int y)
    {
        // A press in the corner toggles the header and is still handed to the tracker below.
        if (isInMargin(x, y))
        {
            this.mainLayer.setVisible(!this.mainLayer.isVisible());
            repaint();
        }

        this.gestureHandler.onPress(x, y);

        // Only presses outside the drawing area reach the Screen, which lets the header buttons
        // react.
        if (!isDrawable(x, y))
        {
            super.handlePress(x, y);
        }
    }

    @Override
    public final void handleDrag(int x, int y)
    {
        this.gestureHandler.onDrag(x, y);
    }

    @Override
    public final void handleRelease(int x, int y)
    {
        // A release that ends a tracker gesture refreshes undo and redo and is not passed to the
        // Screen.
        if (this.gestureHandler.isActive())
        {
            this.gestureHandler.onRelease(x, y);
            updateCommands();
            return;
        }

        super.handleRelease(x, y);
    }

    /**
     * The margin is a lower-left square of side handleSize, edges included: with a handleSize of
     * 20 and a height of 300, it is x <= 20 and y >= 280.
     */
    private boolean isInMargin(int x, int y)
    {
        final int dx = this.overlay.handleSize;
        if (x <= dx)
        {
            if (y >= getHeight() - dx)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Where a gesture of the tracker may start: the drawing area, as for isDrawable.
     */
    public final boolean isInside(int x, int y)
    {
        return isDrawable(x, y);
    }

    /**
     * The id of the selected tool button, or -1 when none is selected.
     */
    public final int getTool()
    {
        // The first selected button in list order wins.
        for (int i = 0; i < this.toolButtons.size(); i++)
        {
            IconButton b = (IconButton) this.toolButtons.elementAt(i);
            if (b.isSelected())
            {
                return b.getToolId();
            }
        }
        return -1;
    }

    /**
     * The toolkit paints whole screens, so a changed area repaints the screen.
     */
    public final void invalidate(int x, int y, int width, int height)
    {
        repaint();
    }

    /**
     * Repaints everything, the colour button too (the picker changes the foreground colour).
     */
    public final void invalidateAll()
    {
        refreshPalette();
        repaint();
    }

    /**
     * A fill or a move ended: the open stroke goes into the history.
     */
    public final void onEditFinished()
    {
        this.model.commit();
        updateCommands();
        repaint();
    }

    /** Repaints the picture, e.g. at a new zoom. */
    public final void refreshView()
    {
        repaint();
    }

    /**
     * Enables undo and redo as far as the history can go.
     */
    final void updateCommands()
    {
        // Both states come from the EditHistory singleton, so they are right only when this is
        // called after each change.
        this.undoButton.setEnabled(EditHistory.getInstance().canUndo());
        this.redoButton.setEnabled(EditHistory.getInstance().canRedo());
    }

  static void applySelection(EditorCanvas editor, IconButton button)
  {
    editor.selectButton(button);
  }

  static MovieRecorder getModel(EditorCanvas editor)
  {
    return editor.model;
  }

  static Viewport getViewport(EditorCanvas editor)
  {
    return editor.viewport;
  }

  static void styleButtonFor(EditorCanvas editor, IconButton button)
  {
    EditorCanvas.styleButton(button);
  }

  static Screen getParentPanel(EditorCanvas editor)
  {
    return editor.parentPanel;
  }

  static boolean isPanning()
  {
    return panningEnabled;
  }

  /**
   * Returns the value just stored; the flag is static and is shared by every editor.
   */
  static boolean setPanning(boolean value)
  {
    return panningEnabled = value;
  }

  /**
   * Holds only the buttons made by addToolButton, in the order they were added.
   */
  private Vector toolButtons = new Vector(16);

  private IconButton brushButton;
  private IconButton eraserButton;

  private IconButton zoomButton,
          colorPalette,
          undoButton,
          redoButton,
          menuButton;

  private PointerSelectionTracker gestureHandler;

  private CanvasView overlay;

  private MovieRecorder model;
  private Viewport viewport;

  private Screen parentPanel;

  private LayerPanel mainLayer;

  /**
   * Stays 0 until setZoom is called.
   */
  private int zoomLevel;

  private Action toolListener;

  private static boolean panningEnabled;
}
