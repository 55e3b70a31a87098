package unnamed;

/**
 * Picks a colour by hue, saturation and brightness: a hue bar, and a field with the saturation
 * growing to the right and the brightness to the top. While enabled, a preview shows the old
 * colour beside the new one. OK closes it and runs the callback; Cancel only closes it.
 */
final class ColorChooser implements Action
{
    private static ColorChooser instance;
    private static boolean enabled;

    private final DialogWindow dialog = new DialogWindow("Pick a colour");

    private final Area hueBar = new Area(this, 0);
    private final Area field = new Area(this, 1);
    private final Area preview = new Area(this, 2);
    private final Button ok;
    private Callback callback;
    private int oldColor;
    private double hue;
    private double saturation;
    private double brightness;

    private ColorChooser()
    {
        int w = AppContext.getInstance().getWidth() * 3 / 4;
        hueBar.setPreferredWidth(w);
        hueBar.setPreferredHeight(16);
        field.setPreferredWidth(w);
        field.setPreferredHeight(w / 2);
        preview.setPreferredWidth(w);
        preview.setPreferredHeight(20);
        Panel parts = new Panel(new GridLayout(3, 1));
        parts.addItem(hueBar);
        parts.addItem(field);
        parts.addItem(preview);
        dialog.addPart("Center", parts);

        Panel buttons = new Panel(new FlowLayout(4));
        ok = new Button("OK");
        ok.setAction(this);
        buttons.addItem(ok);
        Button cancel = new Button("Cancel");
        cancel.setAction(this);
        buttons.addItem(cancel);
        dialog.addPart("South", buttons);
    }

    static ColorChooser getInstance()
    {
        if (instance == null)
        {
            instance = new ColorChooser();
        }
        return instance;
    }

    /** Whether the preview of the old and the new colour is shown. */
    static void setEnabled(boolean on)
    {
        enabled = on;
    }

    /**
     * Shows the chooser on the colour; OK runs the callback, which reads getColor.
     */
    void pick(int color, Callback callback)
    {
        this.callback = callback;
        this.oldColor = color & 0xFFFFFF;
        double[] hsv = Surface.rgbToHsv(color);
        hue = hsv[0];
        saturation = hsv[1];
        brightness = hsv[2];
        field.shades = null;
        preview.setVisible(enabled);
        dialog.show();
    }

    /** The colour chosen, without alpha. */
    int getColor()
    {
        return Surface.hsvToRgb(hue, saturation, brightness);
    }

    /** A pointer at x, y inside an area of the chooser. */
    void select(Area area, int x, int y)
    {
        double fx = ProgressReporter.clamp(x, 0, area.getWidth() - 1) / (double) Math.max(1, area.getWidth() - 1);
        double fy = ProgressReporter.clamp(y, 0, area.getHeight() - 1) / (double) Math.max(1, area.getHeight() - 1);
        if (area == hueBar)
        {
            hue = fx;
            field.shades = null;
        }
        else if (area == field)
        {
            saturation = fx;
            brightness = 1.0 - fy;
        }
        dialog.repaint();
    }

    public void onAction(Listener event)
    {
        dialog.close();
        if (event.getSource() == ok)
        {
            callback.run();
        }
    }

    /**
     * The hue bar (0), the saturation and brightness field (1) or the preview (2).
     */
    static final class Area extends Item
    {
        private final ColorChooser chooser;
        private final int kind;
        /** The field's colours at the current hue, made again when the hue changes. */
        Bitmap shades;

        Area(ColorChooser chooser, int kind)
        {
            this.chooser = chooser;
            this.kind = kind;
        }

        protected boolean isSelectable()
        {
            return kind < 2;
        }

        public void onPointerPress(int relX, int relY)
        {
            chooser.select(this, relX, relY);
        }

        public void onPointerDrag(int[] x, int[] y)
        {
            chooser.select(this, x[0] - getAbsoluteX(), y[0] - getAbsoluteY());
        }

        public void paint(Surface g)
        {
            int w = getWidth();
            int h = getHeight();
            if (kind == 0)
            {
                for (int i = 0; i < w; i++)
                {
                    g.setColor(Surface.hueToColor(i / (double) w));
                    g.drawLine(getX() + i, getY(), getX() + i, getY() + h - 1);
                }
                g.setColor(0);
                g.drawRect(getX() + (int) (chooser.hue * (w - 1)) - 1, getY(), 2, h - 1);
            }
            else if (kind == 1)
            {
                if (shades == null || shades.getWidth() != w || shades.getHeight() != h)
                {
                    int[] pixels = new int[w * h];
                    for (int y = 0; y < h; y++)
                    {
                        for (int x = 0; x < w; x++)
                        {
                            pixels[y * w + x] = Surface.hsvToRgb(chooser.hue, x / (double) Math.max(1, w - 1), 1.0 - y / (double) Math.max(1, h - 1));
                        }
                    }
                    shades = new Bitmap(pixels, w, h);
                    shades.setOpaque(true);
                }
                g.drawImage(shades, getX(), getY());
                int mx = getX() + (int) (chooser.saturation * (w - 1));
                int my = getY() + (int) ((1.0 - chooser.brightness) * (h - 1));
                g.setColor(chooser.brightness > 0.5 ? 0 : 0xFFFFFF);
                g.drawRect(mx - 3, my - 3, 6, 6);
            }
            else
            {
                g.setColor(chooser.oldColor);
                g.fillRect(getX(), getY(), w / 2, h);
                g.setColor(chooser.getColor());
                g.fillRect(getX() + w / 2, getY(), w - w / 2, h);
            }
        }
    }
}
