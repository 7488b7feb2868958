/*
 * Callback that receives a chosen word together with its index.
 */
package listener;

public interface StringIntCallback {

    void onSelect(String selectWord, int selectIndex);

}
