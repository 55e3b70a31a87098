package unnamed;

import java.util.Vector;

/**
 * The actions of a component; fire hands an event to each in turn until one consumes it.
 */
final class ListenerList
{
    private final Vector actions = new Vector(2);

    void add(Action action)
    {
        if (!actions.contains(action))
        {
            actions.addElement(action);
        }
    }

    void remove(Action action)
    {
        actions.removeElement(action);
    }

    void fire(Listener event)
    {
        Action[] copy = new Action[actions.size()];
        actions.copyInto(copy);
        for (int i = 0; i < copy.length && !event.isConsumed(); i++)
        {
            copy[i].onAction(event);
        }
    }
}
