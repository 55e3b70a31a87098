package unnamed;

/**
 * Picks a zoom level: level 1 to 4 stands for 50, 100, 200 and 400 %. A slider sets the level, a
 * text shows its zoom and, while enabled, a preview frame is as thick as the level. OK closes the
 * picker and runs the callback, which reads the level; Cancel cancels the pick.
 */
final class EditorController implements Action
{
    /** The picked level: a fraction of the way from 1 to MAX. */
    static final class Level
    {
        static final int MAX = 4;
        private int value = 1;

        void setFraction(double fraction)
        {
            value = 1 + ProgressReporter.round(fraction * (MAX - 1));
        }

        int getValue()
        {
            return value;
        }
    }

    /** An open pick; cancel closes it without the callback. */
    final class Task
    {
        private final Callback callback;

        Task(Callback callback)
        {
            this.callback = callback;
        }

        void cancel()
        {
            task = null;
            dialog.close();
        }

        void commit()
        {
            cancel();
            callback.run();
        }
    }

    private static EditorController instance;
    private static boolean enabled;

    private final Level level = new Level();
    private final DialogWindow dialog = new DialogWindow("Zoom");
    private final Slider slider = new Slider(Level.MAX - 1, 0);
    private final Label text = new Label("");
    private final Label preview = new Label("Aa");
    private final Button ok = new Button("OK");
    private Task task;

    private EditorController()
    {
        slider.setAction(new ProgressAction(this));
        slider.setAction(new SizeSliderAction(this, preview));
        slider.setAction(this);
        preview.getStyle().setBorder(Border.createLine(1, 0));
        preview.setAlignment(4);
        preview.setPreferredHeight(ImageRef.getEmpty().getHeight() + 2 * (Level.MAX + 2));
        text.setAlignment(4);
        Panel parts = new Panel(new GridLayout(3, 1));
        parts.addItem(slider);
        parts.addItem(text);
        parts.addItem(preview);
        dialog.addPart("Center", parts);

        Panel buttons = new Panel(new FlowLayout(4));
        ok.setAction(this);
        buttons.addItem(ok);
        Button cancel = new Button("Cancel");
        cancel.setAction(new CancelAction(this));
        buttons.addItem(cancel);
        dialog.addPart("South", buttons);
    }

    static EditorController getInstance()
    {
        if (instance == null)
        {
            instance = new EditorController();
        }
        return instance;
    }

    /** Whether the preview frame is shown. */
    static void setEnabled(boolean on)
    {
        enabled = on;
    }

    static Level getLevel(EditorController controller)
    {
        return controller.level;
    }

    static Task getTask(EditorController controller)
    {
        return controller.task;
    }

    /** The zoom in percent of a level: 1 gives 50, 4 gives 400. */
    static int toPercent(int level)
    {
        return 25 << level;
    }

    /**
     * Shows the picker at the level given; OK runs the callback.
     */
    void execute(int value, Callback callback)
    {
        slider.setValue(value - 1);
        level.setFraction(slider.getValue() / (double) slider.getMaximum());
        preview.getBorder().setThickness(level.getValue());
        preview.setVisible(enabled);
        task = new Task(callback);
        onAction(new Listener(slider));
        dialog.show();
    }

    /** The slider moved (the level and the frame already follow it), or OK was pressed. */
    public void onAction(Listener event)
    {
        if (event.getSource() == ok)
        {
            task.commit();
            return;
        }
        text.setText(toPercent(level.getValue()) + " %");
    }
}
