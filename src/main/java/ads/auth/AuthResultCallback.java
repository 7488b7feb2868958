/*
 * Listener that receives the boolean result of an authentication check.
 */
package ads.auth;

public interface AuthResultCallback
{
  void onResult(boolean paramBoolean);
}
