/*
 * Copies len bytes starting at off out of an array and keeps the copy, so later writes to the
 * source are not seen.
 */
package visualizer;

public class ByteChunk {
  public byte[] bytes;

  public ByteChunk(byte[] data, int off, int len) {
    if (off + len > data.length) {
      throw new RuntimeException("Illegal offset and len");
    }
    this.bytes = new byte[len];
    System.arraycopy(data, off, bytes, 0, len);
  }

  public byte[] getBytes() {
    return bytes;
  }
}
