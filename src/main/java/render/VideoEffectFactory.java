package render;

/**
 * Makes the video effect for a filter type. The effect shaders are not part of this tree, so no
 * type has an effect here: the frame is drawn without one.
 */
public final class VideoEffectFactory {

    private VideoEffectFactory() {
    }

    /**
     * Null means no effect for this type.
     */
    public static VideoEffect create(int effectType) {
        return null;
    }
}
