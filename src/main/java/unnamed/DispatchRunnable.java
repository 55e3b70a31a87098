/*
 * Runs an Executor's tasks. It picks the call from the runtime array type of the executor's task
 * list and unpacks the arguments object to fit that type: a Listener, an Item, an int pair, or a
 * String and LayoutData pair.
 */
package unnamed;

final class DispatchRunnable implements Runnable
{
  private final Executor executor;

  DispatchRunnable(Executor executor)
  {
    this.executor = executor;
  }

  public final void run()
  {
    // Fails fast unless the application context reports an internal call.
    if(!AppContext.getInstance().isInvokedInternally())
      throw new IllegalStateException("This method should not be invoked by external code!");
    
    // The first matching type wins; a null or unlisted task array matches no branch, and run
    // returns without doing anything.
    if(Executor.getTasks(executor) instanceof Action[])
      Executor.callRunActions(executor, (Action[])Executor.getTasks(executor), (Listener)Executor.getArguments(executor));
    else
    if(Executor.getTasks(executor) instanceof Responder[])
      Executor.callRunResponders(executor, (Responder[])Executor.getTasks(executor), (Item)Executor.getArguments(executor));
    else
    if(Executor.getTasks(executor) instanceof Position[])
      Executor.callRunPositions(executor, (Position[])Executor.getTasks(executor), ((int[])Executor.getArguments(executor))[0], ((int[])Executor.getArguments(executor))[1]);
    else
    if(Executor.getTasks(executor) instanceof Region[])
      Executor.callRunRegions(executor, (Region[])Executor.getTasks(executor), ((int[])Executor.getArguments(executor))[0], ((int[])Executor.getArguments(executor))[1]);
    else
    if(Executor.getTasks(executor) instanceof Attribute[])
    {
      Object obj[] = (Object[])Executor.getArguments(executor);
      Executor.callRunAttributes(executor, (Attribute[])Executor.getTasks(executor), (String)obj[0], (LayoutData)obj[1]);
    }
  }
}
