package unnamed;

/**
 * Gives a value when asked, e.g. the zoom a picker shows at the moment it is confirmed.
 */
interface ValueSource
{
    int getValue();
}
