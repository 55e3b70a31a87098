package unnamed;

/**
 * A Container that uses FlowLayout by default and grows its height
 * to fit its last component.
 */
public final class LayerPanel extends Panel
{
	public LayerPanel()
	{
		this(new FlowLayout());
	}

	/**
	 * Creates a new Container with the given layout.
	 * 
	 * @param layout
	 *            The layout.
	 */
	public LayerPanel(Layout layout)
	{
		super(layout);

    getStyle().setMargin(0, 0, 0, 0);

    getStyle().setPadding(1, 1, 1, 1);
		getStyle().setBorder(Border.createLine(1, 0));
	}

	public final void relayout()
	{
		super.relayout();

		if (getComponentCount() > 0)
		{
			Item last = getComponentAt(getComponentCount() - 1);

			// The bottom edge of the last component, plus its insets 0 and 2. The panel only grows
			// here and never shrinks.
			int bh = last.getY() + last.getHeight()
        + last.getStyle().getPadding(false, 0) + last.getStyle().getPadding(false, 2);

			if (getHeight() < bh)
			{
        setHeight(bh);
				setDirty(true);

				// The parent needs a relayout so the siblings see the new height. getParent() must
				// be non-null when the panel grows.
				getParent().relayout();
				repaint();
			}
		}
	}
}
