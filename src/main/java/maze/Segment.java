/*
 * Grows a straight run: the constructor makes a one-square segment of length 0, and setEnd moves
 * its far end.
 */
package maze;

/**
 * A straight run of squares from (startX, startY) to (endX, endY), both included.
 */
public class Segment {
  int startX, startY, endX, endY;
  boolean horizontal;

  public Segment(int x, int y, boolean horizontal) {
    startX = endX = x;
    startY = endY = y;
    this.horizontal = horizontal;
  }

  public void setEnd(int x, int y) {
    endX = x;
    endY = y;
  }

  /**
   * Only the coordinate along the run is range-checked, and min/max let the run point either way;
   * from (3,1) to (1,1) holds x 1 to 3 on row 1.
   */
  public boolean contains(int x, int y) {
    if (horizontal) {
      return y == startY && x >= Math.min(startX, endX) && x <= Math.max(startX, endX);
    }
    return x == startX && y >= Math.min(startY, endY) && y <= Math.max(startY, endY);
  }

  // number of steps from start to end
  public int getLength() {
    if (horizontal) {
      return Math.abs(endX-startX);
    }
    return Math.abs(endY-startY);
  }
}
