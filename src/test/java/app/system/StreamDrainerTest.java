/*
 * Checks that StreamDrainer.run reads a stream to its end and then closes it, that a read error
 * ends it without throwing while still closing, and that a null stream causes no error. The closed
 * flag is set by the anonymous streams' close overrides.
 */
package app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamDrainerTest {
  private boolean closed;

  @Test
  public void drainsToTheEndThenCloses() {
    ByteArrayInputStream data = new ByteArrayInputStream(new byte[1000]) {
      @Override
      public void close() {
        closed = true;
      }
    };
    new StreamDrainer(data).run();
    // No bytes left of the 1000-byte buffer shows the whole stream was read.
    assertEquals(0, data.available());
    assertTrue(closed);
    // A null stream must return without throwing.
    new StreamDrainer(null).run();
  }

  @Test
  public void readErrorStopsQuietlyAndCloses() {
    new StreamDrainer(new InputStream() {
      @Override
      public int read() throws IOException {
        throw new IOException("broken pipe");
      }

      @Override
      public void close() {
        closed = true;
      }
    }).run();
    assertTrue(closed);
  }
}
