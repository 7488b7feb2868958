/*
 * Acts as an ad error listener whose onError takes no action on its arguments, and defines
 * ErrorType, which maps four error kinds to int codes 1 to 4 read through getCode.
 */
package app.ads.callback;

import app.ads.listener.AdErrorListener;

import app.network.RequestFactory;

public class AdEventHandler implements AdErrorListener {
    public static final String TAG = "instanceof";
    public RequestFactory settings=new RequestFactory();
    public AdEventHandler() {
    }
    public enum ErrorType{
        MEDIAPLAYERERROR(1),
        OPENHTMLERROR(2),
        REALTIMEAD(3),
        VALIDATEERROR(4);

        public int code;
        ErrorType(int code1){
            this.code=code1;
        }
        public int getCode() {
            return code;
        }
    }

    @Override
    public void onError(int errorType, String msg) {
    }
}
