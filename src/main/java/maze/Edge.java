/*
 * Represents a corridor as an ordered Vector of Segments. contains asks each segment whether it
 * holds a square, and getLength adds the segment lengths. Equality compares end nodes by identity
 * and the segment Vector by reference, and hashCode hashes that Vector's identity, so equal edges
 * always hash alike.
 */
package maze;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A corridor from startNode to endNode (null at a dead end), made of straight Segments.
 * A reversed edge shares its segmentsVector with the edge it reverses.
 */
public class Edge {
  public Node startNode;
  public Node endNode;
  public Vector segmentsVector = new Vector();

  public void addSegment(Segment seg) {
    segmentsVector.add(seg);
  }

  public boolean contains(int x, int y) {
    Enumeration enumeration = segmentsVector.elements();
    while (enumeration.hasMoreElements()) {
      if (((Segment)enumeration.nextElement()).contains(x,y)) {
        return true;
      }
    }
    return false;
  }

  // steps along the corridor; a turn square ends one segment and starts the next
  public int getLength() {
    // The ladder's west edge is 2 steps west, 2 down and 2 east, so 6.
    int length = 0;
    Enumeration enumeration = segmentsVector.elements();
    while (enumeration.hasMoreElements()) {
      length += ((Segment)enumeration.nextElement()).getLength();
    }
    return length;
  }

  /**
   * Same ends and the same segments, so the reversed copies Graph hands a node again are
   * duplicates.
   */
  public boolean equals(Object o) {
    if (o instanceof Edge == false) {
      return false;
    }
    Edge e = (Edge)o;
    // The ends are compared in order, so an edge and its reverse differ even though they share
    // segmentsVector, unless both ends are the same node.
    return e.startNode == startNode && e.endNode == endNode && e.segmentsVector == segmentsVector;
  }

  public int hashCode() {
    return System.identityHashCode(segmentsVector);
  }
}
