/*
 * Holds one maze cell's coordinates, a visited flag and its four wall flags; wallCount counts the
 * flags still true.
 */
package maze;

/**
 * One cell of a Maze. walls is indexed NORTH 0, EAST 1, SOUTH 2, WEST 3; all stand at first.
 * Equality and hash use the coordinates only, as in Node.
 */
public class Cell {
  public int x, y;
  public boolean visited = false;
  public boolean[] walls = {true, true, true, true};

  public Cell(int x, int y) {
    this.x = x;
    this.y = y;
  }

  // number of walls still standing
  public int wallCount() {
    int count = 0;
    for (int i = 0; i < walls.length; i++) {
      if (walls[i]) {
        count++;
      }
    }
    return count;
  }

  public boolean equals(Object o) {
    if (o instanceof Cell == false) {
      return false;
    }
    Cell c = (Cell)o;
    return c.x == x && c.y == y;
  }

  /**
   * The hash is distinct while both coordinates are non-negative and y stays below 1024; for
   * example, (2,5) gives 2053.
   */
  public int hashCode() {
    return x*1024+y;
  }
}
