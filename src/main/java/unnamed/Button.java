/*
 * A focusable label that works as a push button. A FIRE key or pointer press moves it into the
 * pressed state, and a release draws it unpressed and dispatches an action to its listeners. The
 * state field selects both the style (the press style only while pressed) and the image returned
 * by getCurrentImage. When the button is built from a ListItem, events carry the item, and any
 * event left unconsumed falls through to the screen's executeItem.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class Button extends Label {

  private ListenerList listeners = new ListenerList();

  // 1 while pressed, 0 after deactivate, release or leave, 2 after activate
  private int state = 2;

  /**
   * Both image fields are private and are assigned only in the constructor, so each keeps the
   * image passed there even if the label's own image changes later.
   */
  private Image pressedImage;
  private Image normalImage;

  /**
   * Set only by the ListItem constructor; when it is non-null, dispatchAction wraps the item
   * instead of this button in the event.
   */
  private ListItem item;

  private Style pressedStyle;

  public Button() {
    this("");
  }

  public Button(String label) {
    this(label, null);
  }

  public Button(ListItem item) {
    this(item.getText(), item.getIcon());
    // The item is passed as an Action, so it is also registered as one of this button's listeners.
    setAction(item);
    this.item = item;
  }

  public Button(Image image) {
    this("", image);
  }

  public Button(String label, Image image) {
    super(label);
    setStyleName("Button");
    setFocusable(true);
    setImage(image);
    this.pressedImage = image;
    normalImage = image;
  }

  final void deactivate() {
    super.deactivate();
    state = 0;
  }

  final void activate() {
    super.activate();
    state = 2;
  }

  public final Image getPressedImage() {
    return pressedImage;
  }

  public final Image getNormalImage() {
    return normalImage;
  }

  final void refreshState() {
    super.refreshState();
    // Registers with the screen for animation only when either stored image animates; with no
    // screen attached, nothing is registered.
    if ((pressedImage != null && pressedImage.isAnimated()) || (normalImage != null && normalImage.isAnimated())) {
      Screen l = getScreen();
      if (l != null) {
        l.registerAnimated(this);
      }
    }
  }

  public void setAction(Action listener) {
    listeners.add(listener);
  }

  public final void removeListener(Action listener) {
    listeners.remove(listener);
  }

  /**
   * Example: while pressed (state 1) with no pressedImage, the label's current getImage() is used;
   * state 2 always uses getImage(). Any state outside 0, 1 and 2 returns null.
   */
  public final Image getCurrentImage() {
    Image image = null;
    switch (state) {
      case 1: {
        image = pressedImage;
        if (image == null) {
          image = getImage();
        }
      }
      break;
      case 2: {
        image = getImage();
      }
      break;
      case 0: {
        image = normalImage;
        if (image == null) {
          image = getImage();
        }
      }
      break;
    }
    return image;
  }

  void dispatchAction() {
    super.dispatchAction();

    if (item != null) {
      // Listeners can consume this event to stop the screen's default executeItem below.
      Listener action = new Listener(item);
      listeners.fire(action);

      if (!action.isConsumed()) {
        Screen l = getScreen();
        if (l != null) {
          l.executeItem(item);
        }
      }
    } else {
      listeners.fire(new Listener(this));
    }
  }

  final void press() {
    if (isEnabled()) {
      state = 1;
      repaint();
    }
  }

  /**
   * State is set to 0 and repainted before dispatching, so actions run with the button already
   * drawn in its normal style.
   */
  void release() {
    if (isEnabled()) {
      state = 0;
      repaint();
      dispatchAction();
    }
  }

  public final void onKeyPress(int keyCode) {
    // Key codes are mapped to game actions, so any key the device reports as FIRE works the button
    // and other keys are ignored.
    int action = AppContext.getInstance().getGameAction(keyCode);

    if (action == Canvas.FIRE) {
      press();
    }
  }

  public final void onKeyRelease(int keyCode) {
    int action = AppContext.getInstance().getGameAction(keyCode);

    if (action == Canvas.FIRE) {
      release();
    }
  }

  public final void onKeyRepeat(int keyCode) {
  }

  /**
   * Clears the pressed look without dispatching, so moving the pointer away cancels the press.
   */
  protected final void onPointerLeave() {
    state = 0;
    repaint();
  }

  protected final boolean isSelectable() {
    return true;
  }

  public final void onPointerDrag(int[] x, int[] y) {
    releasePointer();
  }

  public final void onPointerReleaseOutside(int[] x, int[] y) {
    releasePointer();
  }

  /**
   * The press takes focus and turns key navigation off before entering the pressed state.
   */
  public final void onPointerPress(int relX, int relY) {
    requestFocus();
    setKeyNavigation(false);
    press();
  }

  public final void onPointerRelease(int x, int y) {
    release();
  }

  public void paint(Surface g) {
    ThemeManager.getInstance().getLookAndFeel().paintLabel(g, this);
  }

  protected Size calcPreferredSize() {
    return ThemeManager.getInstance().getLookAndFeel().calcLabelSize(this);
  }

  protected final Rect getContentArea() {
    return getStyle().getContentArea();
  }

  public final Style getPressedStyle() {
    // Created lazily from the theme's "press" variant of the current style name; a TilePainter
    // background is supplied whenever that style has none.
    if (pressedStyle == null) {
      pressedStyle = ThemeManager.getInstance().getStyle(getStyleName(), "press");
      pressedStyle.addWidget(this);
      if (pressedStyle.getBackground() == null) {
        pressedStyle.setBackground(new TilePainter(this));
      }
    }
    return pressedStyle;
  }

  public final void setPressedStyle(Style style) {
    // The button is detached from the old style before it is attached to the new one.
    if (pressedStyle != null) {
      pressedStyle.removeWidget(this);
    }
    // style must not be null; methods are called on it directly.
    pressedStyle = style;
    pressedStyle.addWidget(this);
    if (pressedStyle.getBackground() == null) {
      pressedStyle.setBackground(new TilePainter(this));
    }
    // Marks the button for repaint and re-runs refreshState so animation registration matches the
    // current images.
    setDirty(true);
    refreshState();
  }

  protected final void setStyleName(String name) {
    // Re-merges only if a press style already exists; otherwise getPressedStyle looks it up later
    // by style name.
    if (pressedStyle != null) {
      setPressedStyle(mergeStyles(pressedStyle, ThemeManager.getInstance().getStyle(name, "press")));
    }
    super.setStyleName(name);
  }

  public final Style getStyle() {
    // Only state 1 uses the press style; states 0 and 2 both use the normal style.
    if (state == 1) {
      return getPressedStyle();
    }
    return super.getStyle();
  }

  public final ListItem getItem() {
    return item;
  }
  
  public boolean isCheckable() {
    throw new RuntimeException();
  }
}
