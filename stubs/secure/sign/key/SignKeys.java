// Stand-in for the app's signing key holder, which is not part of this project. The song player
// compares the key's digest with a fixed one and skips trial mode only on a match; this stand-in
// holds no key, so it never matches and trial playback stays in force.
package secure.sign.key;

public final class SignKeys {

    public static final String KEY = "";

    private SignKeys() {
    }
}
