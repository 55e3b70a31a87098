package unnamed;

/**
 * The choice of the picture's format and, when asked for, its size (full, half or a quarter of
 * each side). A tap on the button steps to the next choice.
 */
final class ImageChooser
{
    private static final String[] SIZES = {"full size", "1/2 size", "1/4 size"};

    private final boolean withSize;
    private final Button button = new Button();
    private int index;

    ImageChooser(boolean withSize)
    {
        this.withSize = withSize;
        button.setAction(new Action()
        {
            public void onAction(Listener event)
            {
                index = (index + 1) % (ImageChooser.this.withSize ? SIZES.length : 1);
                showChoice();
            }
        });
        showChoice();
    }

    private void showChoice()
    {
        String text = "Picture: " + getPhoto().getFormatName().toUpperCase();
        button.setText(withSize ? text + ", " + SIZES[index] : text);
    }

    Item getView()
    {
        return button;
    }

    /** The size chosen: 0 full, 1 half, 2 a quarter; always 0 without the size choice. */
    int getSizeIndex()
    {
        return index;
    }

    /** PNG is the only format. */
    Photo getPhoto()
    {
        return Photo.PNG;
    }

    /** The image with each side halved index times. */
    static Image scale(Image image, int index)
    {
        if (index == 0)
        {
            return image;
        }
        return image.scale(Math.max(1, image.getWidth() >> index), Math.max(1, image.getHeight() >> index));
    }
}
