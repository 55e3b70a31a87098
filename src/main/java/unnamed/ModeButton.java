/*
 * A splash-screen list item whose action depends on its value. Value 1 sets the screen's start
 * time to now, clears its paused and finished flags, and restarts it. Value 2 closes the screen.
 * Any other value only consumes the event.
 */
package unnamed;

final class ModeButton extends ListItem {
    private final SplashScreen owner;

    ModeButton(SplashScreen textComponent, String title, int id) {
        super(title, id);
        this.owner = textComponent;
    }

    public final void onAction(Listener event) {
        event.consume();
        switch (getValue()) {
            case 1:
                SplashScreen.setStartTime(this.owner, System.currentTimeMillis());
                SplashScreen.setPaused(this.owner, false);
                SplashScreen.setFinished(this.owner, false);
                this.owner.restart();
                break;
            case 2:
                event.consume();
                this.owner.close();
                break;
        }
    }
}
