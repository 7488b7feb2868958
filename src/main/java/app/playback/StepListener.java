/*
 * Listener with three step callbacks and integer constants 1 to 3; nothing here links a constant
 * to its method.
 */
package app.playback;

public interface StepListener {

    int TYPE_ONE = 0x1;
    int TYPE_TWO = 0x2;
    int TYPE_THREE = 0x3;

    void onStepOne();

    void onStepTwo();

    void onStepThree();
}
