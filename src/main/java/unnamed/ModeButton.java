package unnamed;

final class ModeButton extends ListItem {
    private final TextComponent owner;

    ModeButton(TextComponent textComponent, String title, int id) {
        super(title, id);
        this.owner = textComponent;
    }

    /**
     * Acts as the click handler. The event is always consumed. Value 1 resets the start time and
     * flags, then restarts. Value 2 closes. Other values do nothing else.
     */
    public final void setListener(Listener listener) {
        listener.consume();
        switch (getValue()) {
            case 1:
                TextComponent.setStartTime(this.owner, System.currentTimeMillis());
                TextComponent.setPaused(this.owner, false);
                TextComponent.setFinished(this.owner, false);
                this.owner.restart();
                break;
            case 2:
                listener.consume();
                this.owner.close();
                break;
        }
    }
}
