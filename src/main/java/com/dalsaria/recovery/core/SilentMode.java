/*
 * Declares two restart mode constants, RESTART and RESTART_AND_CLEAR, with values 1 and 4.
 */
package com.dalsaria.recovery.core;

public @interface SilentMode {
  int RESTART = 0x00000001;
  int RESTART_AND_CLEAR = 0x00000004;
}
