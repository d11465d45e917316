/*
 * Builds a Maze from the width and height given as the two arguments and prints its grid, '#' for
 * walls and '.' for everything else. While printing, it records the first and last graph nodes in
 * reading order (top row first, left to right). It then asks the first node for a corridor toward
 * the last in two ways: findPathTo to depth 3, read back through bestEdge, and getEdgeFor, which
 * is called only after startTraverse.
 */
import maze.Maze;
import maze.Node;

/**
 * Makes a maze, prints its grid, and shows which corridor the first junction takes toward the
 * last. Run after the build: java -cp target/classes examples/MazeExample.java 12 10
 */
public class MazeExample {
  public static void main(String[] args) {
    Maze maze = new Maze(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
    int[][] grid = maze.generateMazeArray();
    Node first = null, last = null;
    // grid is indexed [x][y], so grid[0].length is the height; y leads the outer loop and x the
    // inner.
    for (int y = 0; y < grid[0].length; y++) {
      StringBuilder row = new StringBuilder();
      for (int x = 0; x < grid.length; x++) {
        row.append(grid[x][y] == Maze.WALL ? '#' : '.');
        Node node = maze.myGraph.getNode(x, y);
        if (node != null) {
          if (first == null)
            first = node;
          last = node;
        }
      }
      System.out.println(row);
    }
    first.findPathTo(last.myX, last.myY, 3);
    System.out.println("From " + first + " toward " + last + ", findPathTo takes the edge to " + first.bestEdge.endNode); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    first.startTraverse();
    System.out.println("From " + first + " toward " + last + ", getEdgeFor takes the edge to " + first.getEdgeFor(last.myX, last.myY).endNode); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }
}
