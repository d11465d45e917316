/*
 * Runs randomised checks of Maze over several sizes, building twenty mazes of each. The cell test
 * requires border cells to keep all four walls, neighbours to agree on their shared wall, no
 * interior cell to have exactly three walls, and a breadth-first walk from (1,1) to reach every
 * interior cell. The grid test requires a 2w-3 by 2h-3 grid with a solid frame, only WALL or
 * PELLET squares, no open square with three wall neighbours, and at least one node. A 3 by 3 maze
 * must yield a single square with no edges.
 */
package maze;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;
import org.junit.jupiter.api.Test;

class MazeTest {
  // Cell.walls indices, as in Maze
  static final int NORTH = 0, EAST = 1, SOUTH = 2, WEST = 3;
  /**
   * Sizes count the border ring, so 4 by 4 leaves a 2 by 2 interior.
   */
  static final int[][] SIZES = {{4, 4}, {5, 7}, {12, 10}, {20, 15}};

  @Test
  void newMazeCarvesConnectedMazeWithoutDeadEnds() {
    for (int[] size : SIZES) {
      for (int run = 0; run < 20; run++) {
        Maze maze = new Maze(size[0], size[1]);
        Cell[][] cells = maze.cells;
        for (int x = 0; x < size[0]; x++) {
          for (int y = 0; y < size[1]; y++) {
            boolean border = x == 0 || y == 0 || x == size[0]-1 || y == size[1]-1;
            if (border)
              assertEquals(4, cells[x][y].wallCount());
            else
              assertNotEquals(3, cells[x][y].wallCount(), "dead end at " + x + "," + y);
            if (x+1 < size[0])
              assertEquals(cells[x][y].walls[EAST], cells[x+1][y].walls[WEST]);
            if (y+1 < size[1])
              assertEquals(cells[x][y].walls[SOUTH], cells[x][y+1].walls[NORTH]);
          }
        }
        // every interior cell is reachable from (1,1)
        boolean[][] seen = new boolean[size[0]][size[1]];
        Vector todo = new Vector();
        todo.add(cells[1][1]);
        seen[1][1] = true;
        int reached = 1;
        // steps is ordered like walls (NORTH moves y by -1, EAST moves x by +1, and so on), so dir
        // picks both the wall and the neighbour.
        int[][] steps = {{0, -1}, {1, 0}, {0, 1}, {-1, 0}};
        while (!todo.isEmpty()) {
          Cell c = (Cell)todo.remove(0);
          for (int dir = 0; dir < 4; dir++) {
            int nx = c.x + steps[dir][0], ny = c.y + steps[dir][1];
            // No bounds check is needed: border cells keep every wall, so an open wall never
            // points outside the array.
            if (!c.walls[dir] && !seen[nx][ny]) {
              seen[nx][ny] = true;
              reached++;
              todo.add(cells[nx][ny]);
            }
          }
        }
        // Only the interior is carved; a 12 by 10 maze must reach 10·8 = 80 cells.
        assertEquals((size[0]-2) * (size[1]-2), reached);
      }
    }
  }

  @Test
  void generateMazeArrayGivesWalledGridWithoutDeadEndsAndItsGraph() {
    for (int[] size : SIZES) {
      for (int run = 0; run < 20; run++) {
        Maze maze = new Maze(size[0], size[1]);
        int[][] grid = maze.generateMazeArray();
        // A 12 by 10 maze gives a 21 by 17 grid.
        assertEquals(2*size[0]-3, grid.length);
        assertEquals(2*size[1]-3, grid[0].length);
        int nodes = 0;
        for (int x = 0; x < grid.length; x++) {
          for (int y = 0; y < grid[x].length; y++) {
            // Open squares must come out as PELLET rather than EMPTY_SQUARE.
            assertTrue(grid[x][y] == Maze.WALL || grid[x][y] == Maze.PELLET);
            if (x == 0 || y == 0 || x == grid.length-1 || y == grid[x].length-1) {
              assertEquals(Maze.WALL, grid[x][y]);
            }
            else if (grid[x][y] == Maze.PELLET) {
              int walls = 0;
              if (grid[x-1][y] == Maze.WALL) walls++;
              if (grid[x+1][y] == Maze.WALL) walls++;
              if (grid[x][y-1] == Maze.WALL) walls++;
              if (grid[x][y+1] == Maze.WALL) walls++;
              assertTrue(walls < 3, "dead end at " + x + "," + y);
              if (maze.myGraph.getNode(x, y) != null)
                nodes++;
            }
          }
        }
        assertTrue(nodes > 0);
      }
    }
  }

  @Test
  void smallestMazeHasOneSquareThatIsTheOnlyNode() {
    Maze maze = new Maze(3, 3);
    int[][] grid = maze.generateMazeArray();
    int[][] expected = {
      {Maze.WALL, Maze.WALL, Maze.WALL},
      {Maze.WALL, Maze.PELLET, Maze.WALL},
      {Maze.WALL, Maze.WALL, Maze.WALL}};
    assertArrayEquals(expected, grid);
    Node node = maze.myGraph.getNode(1, 1);
    assertNotNull(node);
    // The lone square has walls on all four sides, so its node has no corridor to follow.
    assertEquals(0, node.outEdgesCount);
  }
}
