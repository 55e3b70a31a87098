/*
 * Callback interface that receives a Throwable reported by other code.
 */
package unnamed;

public interface ErrorHandler {
    void onError(Throwable error);
}
