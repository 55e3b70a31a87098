package unnamed;

/**
 * Gives a value when asked, e.g. the colour a dialog shows at the moment it is confirmed.
 */
interface IndexSource
{
    int getArgb();
}
