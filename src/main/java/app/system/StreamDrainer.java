package app.system;

import java.io.IOException;
import java.io.InputStream;

class StreamDrainer implements Runnable {
    final InputStream stream;

    StreamDrainer(InputStream stream2) {
        this.stream = stream2;
    }

    @Override // java.lang.Runnable
    public void run() {
        InputStream stream2 = this.stream;
        // A null stream means there is nothing to drain or close.
        if (stream2 != null) {
            byte[] buffer = new byte[256];
            // read and discard everything until the end of the stream
            try {
                while (stream2.read(buffer) > 0) {
                }
            } catch (IOException unused) {
            } catch (Throwable t) {
                // Unexpected errors still close the stream before being rethrown; an IOException
                // just ends draining quietly.
                try {
                    stream2.close();
                } catch (Exception t2) {
                }
                throw t;
            }
            try {
                stream2.close();
            } catch (Exception unused) {
            }
        }
    }
}
