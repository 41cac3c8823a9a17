/*
 * Reads an input stream to its end in 256-byte chunks, discarding every byte, and then closes it.
 * A null stream makes run return at once.
 */
package app.system;

import java.io.IOException;
import java.io.InputStream;

class StreamDrainer implements Runnable {
    final InputStream stream;

    StreamDrainer(InputStream stream) {
        this.stream = stream;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (stream != null) {
            byte[] buffer = new byte[256];
            // read and discard everything until the end of the stream
            try {
                // The loop stops at end of stream (-1) and also on a zero-byte read. An
                // IOException ends reading quietly and still reaches the close below, while any
                // other throwable closes the stream and is rethrown.
                while (stream.read(buffer) > 0) {
                }
            } catch (IOException unused) {
            } catch (Throwable t) {
                try {
                    stream.close();
                } catch (Exception t2) {
                }
                throw t;
            }
            try {
                stream.close();
            } catch (Exception unused) {
            }
        }
    }
}
