/*
 * Forwards every action event to BrushDialog.reset, passing the dialog given at construction.
 */
package unnamed;

final class BrushResetListener implements Action {

    private final BrushDialog owner;

    BrushResetListener(BrushDialog owner) {
        this.owner = owner;
    }

    public final void onAction(Listener event) {
      BrushDialog.reset(owner);
    }

  }
