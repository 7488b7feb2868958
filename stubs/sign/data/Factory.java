// Stand-in for the app's signing key holder (sign.data.Factory.SignKeys), which is not part of this
// project. The song player compares the key's digest with a fixed one and skips trial mode only on
// a match; this stand-in holds no key, so it never matches and trial playback stays in force.
package sign.data;

public final class Factory {

    private Factory() {
    }

    public static final class SignKeys {

        public static final String key = "";

        private SignKeys() {
        }
    }
}
