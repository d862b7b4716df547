package com.intellij.crypt.codec;

/**
 * The guard state the licence classes test; it is the cipher exception's state, null unless set.
 */
class ControlFlags {
  static int[] current() {
    return CipherException.getState();
  }
}
