package app.io;

import java.io.IOException;

/**
 * Thrown when a stream holds state in a format the reader does not know.
 */
public class StreamException extends IOException {
}
