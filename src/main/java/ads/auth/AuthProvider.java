/*
 * Contract for checking whether ads are allowed, answered through an AdLoadCallback.
 */
package ads.auth;

import androidx.annotation.NonNull;

import callback.AdLoadCallback;

public interface AuthProvider
{
  void authenticate(@NonNull String channel, @NonNull String appKey, @NonNull AdLoadCallback<Boolean> callback);
}
