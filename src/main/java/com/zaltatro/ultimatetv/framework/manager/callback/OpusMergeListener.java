package com.zaltatro.ultimatetv.framework.manager.callback;

/**
 * The listener handed to PlayerEngine.startOpusMerge for a merge of two recordings. No engine
 * calls back on it yet: RecorderManager's merge does nothing.
 */
public interface OpusMergeListener {
}
