package com.intellij.crypt.codec;

/**
 * Describes a licence's version number; see {@link TypeNames}.
 */
class StringDecryptor extends TypeNames {
}
