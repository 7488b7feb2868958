package focus;

/**
 * Audio focus changes, one callback per AudioManager focus-change code.
 */
public interface AudioFocusListener {
    void onAudioFocusGain();

    void onAudioFocusLoss();

    void onAudioFocusLossTransient();

    void onAudioFocusLossTransientCanDuck();
}
