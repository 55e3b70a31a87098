package unnamed;

/**
 * Edits a brush: size, type, opacity and quality, with a preview stroke. OK closes the dialog and
 * runs the callback, which applies the brush; Cancel only closes it; Reset brings back the
 * settings the dialog opened with.
 */
public final class BrushDialog extends DialogWindow implements Action
{
    /** The types in the order of PictureUploader.createBrush. */
    static final String[] TYPES = {"round", "soft", "fine grained", "coarse grained"};

    private final Brush brush;
    private final Brush initial;
    private final Callback callback;
    private final Slider size;
    private final Slider opacity;
    private final Label sizeLabel;
    private final Button type;
    private final QualityOption quality;
    private final Label preview;
    private final Button ok;

    /**
     * brush is the copy to edit; the callback applies it when OK is pressed.
     */
    public BrushDialog(String title, Brush brush, Callback callback)
    {
        super(title);
        this.brush = brush;
        this.initial = new Brush(brush);
        this.callback = callback;

        Panel form = new Panel(new GridLayout(4, 2));
        sizeLabel = new Label("");
        size = new Slider(49, 0);
        type = new Button("");
        opacity = new Slider(255, 0);
        quality = new QualityOption(this, true);
        Button reset = new Button("Reset");
        reset.setAction(new BrushResetListener(this));
        form.addItem(sizeLabel);
        form.addItem(size);
        form.addItem(new Label("Type"));
        form.addItem(type);
        form.addItem(new Label("Opacity"));
        form.addItem(opacity);
        form.addItem(quality);
        form.addItem(reset);
        size.setAction(this);
        type.setAction(this);
        opacity.setAction(this);
        quality.setAction(this);

        preview = new Label("");
        preview.setAlignment(4);
        Panel center = new Panel(new BorderLayoutManager());
        center.add("North", form);
        center.add("Center", preview);
        addPart("Center", center);

        Panel buttons = new Panel(new FlowLayout(4));
        ok = new Button("OK");
        ok.setAction(this);
        Button cancel = new Button("Cancel");
        cancel.setAction(this);
        buttons.addItem(ok);
        buttons.addItem(cancel);
        addPart("South", buttons);

        applyQuality();
        refresh();
    }

    /**
     * Brings back the settings the dialog was opened with, quality included.
     */
    static void reset(BrushDialog dialog)
    {
        dialog.brush.apply(dialog.initial);
        dialog.quality.setChecked(true);
        dialog.quality.setText(dialog.quality.getLabel());
        dialog.applyQuality();
        dialog.refresh();
    }

    /**
     * High quality stamps at every step; low quality leaves a quarter of the size between stamps.
     */
    private void applyQuality()
    {
        brush.setSpacing(quality.getValue() ? 0 : brush.getSize() / 4);
    }

    /** Shows the brush in the controls and draws the preview again. */
    private void refresh()
    {
        size.setValue(brush.getSize() - 1);
        sizeLabel.setText("Size " + brush.getSize());
        opacity.setValue(brush.getAlpha());
        type.setText(TYPES[brush.getType() % TYPES.length]);
        Bitmap image = PictureUploader.createPreview(brush);
        image.setOpaque(true);
        preview.setImage(image);
    }

    public void onAction(Listener event)
    {
        Object source = event.getSource();
        if (source == ok)
        {
            close();
            callback.run();
            return;
        }
        if (source == size)
        {
            brush.setSize(size.getValue() + 1);
        }
        else if (source == opacity)
        {
            brush.setAlpha(opacity.getValue());
        }
        else if (source == type)
        {
            brush.setType((brush.getType() + 1) % TYPES.length);
        }
        else if (source != quality)
        {
            // Cancel
            close();
            return;
        }
        applyQuality();
        refresh();
    }
}
