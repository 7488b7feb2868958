/*
 * A SimpleQueue that negotiates a fusion mode; SYNC and ASYNC are bit flags, and ANY combines
 * both.
 */
package app.reactive;

public interface FusionQueue<T> extends SimpleQueue<T> {
  int requestFusion(int mode);

  int FUSION_NONE = 0;
  int FUSION_SYNC  = 1 << 0;
  int FUSION_ASYNC = 1 << 1;
  int FUSION_ANY   = FUSION_SYNC | FUSION_ASYNC;
  int FUSION_BOUNDARY = 4;
}
