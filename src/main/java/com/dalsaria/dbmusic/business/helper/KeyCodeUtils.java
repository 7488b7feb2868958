/*
 * Answers whether a KeyEvent's action, or a key code, matches a given remote or keyboard key by
 * comparing against KeyEvent constants. The base checks group equivalent keys: back also accepts
 * Escape, and enter also accepts the D-pad center. The alias methods further down only delegate to
 * the base checks, so changing a base check changes every alias that uses it.
 */
package com.dalsaria.dbmusic.business.helper;

import android.view.KeyEvent;

public final class KeyCodeUtils {

    public static boolean isKeyDown(KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_DOWN;
    }

    public static boolean isKeyUp(KeyEvent event) {
        return KeyEvent.ACTION_UP == event.getAction();
    }

    public static boolean isDownKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }

    public static boolean isLeftKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
    }

    public static boolean isMenuKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MENU;
    }

    public static boolean isRightKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    public static boolean isBackKey(int keyCode) {
        // Escape counts as back, so a keyboard Escape acts like the Back key.
        return keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BACK;
    }

    public static boolean isEnterKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER;
    }

    public static boolean isUpKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP;
    }

    /**
     * One of the four D-pad directions.
     */
    public static boolean isDirectionKey(int keyCode) {
        return isUpKey(keyCode) || isDownKey(keyCode) || isLeftKey(keyCode) || isRightKey(keyCode);
    }

    /**
     * Other names the callers use for isKeyDown and for the key checks above.
     */
    public static boolean isActionDown(KeyEvent event) {
        return isKeyDown(event);
    }

    /**
     * isDown(KeyEvent) tests for the action ACTION_DOWN, while isDown(int) below tests for the
     * D-pad down key. The argument type decides which of the two questions is asked.
     */
    public static boolean isDown(KeyEvent event) {
        return isKeyDown(event);
    }

    public static boolean isDown(int keyCode) {
        return isDownKey(keyCode);
    }

    public static boolean isUp(int keyCode) {
        return isUpKey(keyCode);
    }

    public static boolean isLeft(int keyCode) {
        return isLeftKey(keyCode);
    }

    public static boolean isRight(int keyCode) {
        return isRightKey(keyCode);
    }

    public static boolean isBack(int keyCode) {
        return isBackKey(keyCode);
    }

    public static boolean isMenu(int keyCode) {
        return isMenuKey(keyCode);
    }

    public static boolean isEnter(int keyCode) {
        return isEnterKey(keyCode);
    }

    /**
     * isCenter and isConfirmKey also match Enter, not only KEYCODE_DPAD_CENTER, because they go
     * through isEnterKey.
     */
    public static boolean isCenter(int keyCode) {
        return isEnterKey(keyCode);
    }

    public static boolean isConfirmKey(int keyCode) {
        return isEnterKey(keyCode);
    }

    /**
     * The remote's play or play/pause media key.
     */
    public static boolean isPlayKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
    }

    public static boolean isPageKey(int keyCode) {
        // True for either page up or page down; callers must check the code again to know the
        // direction.
        return keyCode == KeyEvent.KEYCODE_PAGE_UP || keyCode == KeyEvent.KEYCODE_PAGE_DOWN;
    }
}
