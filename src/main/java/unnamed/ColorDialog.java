package unnamed;

/**
 * Edits a colour and its alpha: a swatch showing both, an opacity slider, the chooser, Clear and
 * Reset. OK closes the dialog and runs the callback, which reads the colour from the model;
 * Cancel only closes it.
 */
final class ColorDialog extends DialogWindow implements Action
{
    /**
     * The colour and alpha being edited, and the ones the dialog opened with. As an IndexSource it
     * gives the colour as ARGB.
     */
    static final class Model implements IndexSource
    {
        private final int initialColor;
        private final int initialAlpha;
        private int color;
        private int alpha;

        Model(int color, int alpha)
        {
            this.initialColor = color & 0xFFFFFF;
            this.initialAlpha = alpha;
            reset();
        }

        int getColor()
        {
            return color;
        }

        void setColor(int color)
        {
            this.color = color & 0xFFFFFF;
        }

        int getAlpha()
        {
            return alpha;
        }

        void setAlpha(int alpha)
        {
            this.alpha = alpha;
        }

        /** Black and fully transparent. */
        void clear()
        {
            color = 0;
            alpha = 0;
        }

        void reset()
        {
            color = initialColor;
            alpha = initialAlpha;
        }

        public int getArgb()
        {
            return alpha << 24 | color;
        }
    }

    private final Model model;
    private final Callback callback;
    private final Slider opacity;
    private final Button ok;
    private ColorSwatchItem swatch;

    ColorDialog(Model model, Callback callback)
    {
        super("Colour");
        this.model = model;
        this.callback = callback;

        ColorSwatchItem item = new ColorSwatchItem(this, "");
        item.setPreferredHeight(AppContext.getInstance().getHeight() / 5);
        addPart("North", item);

        Panel form = new Panel(new GridLayout(2, 3));
        form.addItem(new Label("Opacity"));
        opacity = new Slider(255, model.getAlpha());
        opacity.setAction(this);
        GridSettings span = GridLayout.createConstraints();
        span.setSpan(2);
        form.add(span, opacity);
        addButton(form, "Pick", new ExportAction(this));
        addButton(form, "Clear", new ClearAction(this));
        addButton(form, "Reset", new ResetAction(this));
        addPart("Center", form);

        Panel buttons = new Panel(new FlowLayout(4));
        ok = new Button("OK");
        ok.setAction(this);
        buttons.addItem(ok);
        addButton(buttons, "Cancel", this);
        addPart("South", buttons);
    }

    private static void addButton(Panel panel, String text, Action action)
    {
        Button b = new Button(text);
        b.setAction(action);
        panel.addItem(b);
    }

    static Model getColorModel(ColorDialog dialog)
    {
        return dialog.model;
    }

    static void setSwatch(ColorDialog dialog, ColorSwatchItem swatch)
    {
        dialog.swatch = swatch;
    }

    /** Shows the model's values. */
    void refresh()
    {
        opacity.setValue(model.getAlpha());
        swatch.repaint();
    }

    public void onAction(Listener event)
    {
        if (event.getSource() == opacity)
        {
            model.setAlpha(opacity.getValue());
            swatch.repaint();
            return;
        }
        close();
        if (event.getSource() == ok)
        {
            callback.run();
        }
    }
}
