package org.jetbrains.rsa;

/**
 * Base of the checksum helpers; it holds no members of its own.
 */
public class GroupUtil {
}
