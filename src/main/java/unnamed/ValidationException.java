package unnamed;

/**
 * A value the user entered is out of its allowed range; the message says which.
 */
public class ValidationException extends Exception
{
    public ValidationException(String message)
    {
        super(message);
    }
}
