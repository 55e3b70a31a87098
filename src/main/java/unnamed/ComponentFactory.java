/*
 * Each create call returns a new DefaultUiToolkit as the GraphicsBackend; one factory instance is
 * built when the class loads.
 */
package unnamed;

/**
 * ComponentFactory creates the UI toolkit implementation.
 */
public final class ComponentFactory
{
  public static GraphicsBackend create()
  {
    return new DefaultUiToolkit();
  }

  protected ComponentFactory()
  {
  }

  private static ComponentFactory instance;

  static
  {
    instance = new ComponentFactory();
  }

}
