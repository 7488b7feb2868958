package fb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;

import com.dalsaria.dbmusic.databinding.ActivityMusicPlayListBinding;

/**
 * Enter and exit transitions of the song list screen when it is opened with the "isanim" extra:
 * the blurred background fades in on entry, and the whole page fades out before the screen
 * closes.
 */
public final class TransitionHelper {

    public static final long DURATION = 300L;

    private TransitionHelper() {
    }

    /**
     * Shows the background from transparent to opaque; listener, which may be null, hears the end.
     */
    public static void startEnterAnim(Activity activity, ActivityMusicPlayListBinding binding, Animator.AnimatorListener listener) {
        binding.ivBackground.setAlpha(0f);
        binding.ivBackground.setVisibility(View.VISIBLE);
        binding.ivBackground.animate()
                .alpha(1f)
                .setDuration(DURATION)
                .setListener(listener)
                .start();
    }

    /**
     * Fades the page out, tells listener (may be null), then finishes the activity without a
     * window animation. An activity already finishing is left alone.
     */
    public static void startExitAnim(Activity activity, ActivityMusicPlayListBinding binding, Animator.AnimatorListener listener) {
        if (activity.isFinishing()) {
            return;
        }
        binding.getRoot().animate()
                .alpha(0f)
                .setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onAnimationEnd(animation);
                        }
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                })
                .start();
    }
}
