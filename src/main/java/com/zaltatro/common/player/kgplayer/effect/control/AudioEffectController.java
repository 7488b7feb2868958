package com.zaltatro.common.player.kgplayer.effect.control;

/**
 * The player managers' name for the effect controls; the same contract as
 * core.AudioEffectController.
 */
public interface AudioEffectController extends com.zaltatro.common.player.kgplayer.effect.core.AudioEffectController {
}
