package focus;

import android.content.Context;
import android.media.AudioManager;

/**
 * Requests and abandons music audio focus for one listener at a time.
 */
public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private static volatile AudioFocusHelper instance;

    private final AudioManager audioManager;
    private AudioFocusListener listener;

    private AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioFocusHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioFocusHelper.class) {
                if (instance == null) {
                    instance = new AudioFocusHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * True when focus was granted.
     */
    public boolean requestFocus(AudioFocusListener listener) {
        this.listener = listener;
        if (audioManager == null) {
            return false;
        }
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        listener = null;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        AudioFocusListener l = listener;
        if (l == null) {
            return;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                l.onAudioFocusGain();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                l.onAudioFocusLoss();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                l.onAudioFocusLossTransient();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                l.onAudioFocusLossTransientCanDuck();
                break;
            default:
                break;
        }
    }
}
