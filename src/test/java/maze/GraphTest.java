/*
 * Checks Graph.makeGraph and the Node search methods on small hand-drawn grids. graph() turns
 * strings into a WALL/EMPTY_SQUARE grid and builds the graph from it. Each test looks up nodes by
 * coordinates and checks their edges, edge lengths and the edge a search picks. The expected
 * search numbers follow the distance-plus-squared-distance score and the 300 added for a recent
 * node.
 */
package maze;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;
import org.junit.jupiter.api.Test;

class GraphTest {
  // Builds a graph from rows of '#' (wall) and '.' (open), indexed [x][y] like Maze's grid.
  static Graph graph(String... rows) {
    // The width comes from rows[0], so every row must be at least that long or charAt throws.
    int[][] grid = new int[rows[0].length()][rows.length];
    for (int y = 0; y < rows.length; y++)
      for (int x = 0; x < grid.length; x++)
        grid[x][y] = rows[y].charAt(x) == '#' ? Maze.WALL : Maze.EMPTY_SQUARE;
    Graph graph = new Graph();
    graph.makeGraph(grid);
    return graph;
  }

  // junctions at (3,1), (5,1), (3,3), (5,3); loops of length 6 round each side
  static final String[] LADDER = {
    "#########",
    "#.......#",
    "#.#.#.#.#",
    "#.......#",
    "#########"};

  @Test
  void makeGraphJoinsJunctionsByCorridorsWithoutRepeats() {
    Graph graph = graph(LADDER);
    Node a = graph.getNode(3, 1), b = graph.getNode(5, 1), c = graph.getNode(3, 3), d = graph.getNode(5, 3);
    assertNotNull(a); assertNotNull(b); assertNotNull(c); assertNotNull(d);
    assertNull(graph.getNode(1, 1)); // a corner has two walls
    // (4,1) has walls at (4,0) and (4,2), so it is corridor between a and b, not a node.
    assertNull(graph.getNode(4, 1));
    for (Node n : new Node[] {a, b, c, d}) {
      // Each junction has three open neighbours, so it gets three edges and outEdgesCount agrees.
      assertEquals(3, n.outEdgesVector.size(), "edges of " + n);
      assertEquals(3, n.outEdgesCount);
    }
    // west of a, round the loop through a turn at each corner, to c
    Edge west = a.getEdgeTo(2, 1);
    assertSame(a, west.startNode);
    assertSame(c, west.endNode);
    assertEquals(6, west.getLength());
    assertTrue(west.contains(3, 1) && west.contains(1, 2) && west.contains(3, 3));
    // (2,2) is the wall inside the loop, so no segment of the edge may cover it.
    assertFalse(west.contains(2, 2));
    Edge east = a.getEdgeTo(4, 1);
    assertSame(b, east.endNode);
    assertEquals(2, east.getLength());
    // The south corridor runs straight from (3,1) to (3,3), so 2 steps.
    assertEquals(2, a.getEdgeTo(3, 2).getLength());
    // a corridor square gives its corridor, a node its first edge, a wall nothing
    assertTrue(graph.getEdge(1, 2).contains(1, 2));
    assertSame(a.outEdgesVector.firstElement(), graph.getEdge(3, 1));
    assertNull(graph.getEdge(2, 2));
    assertNull(graph.getNode(2, 2));
  }

  @Test
  void corridorLoopingBackToItsNodeIsOneEdge() {
    // no junction: the first open square becomes the only node
    Graph graph = graph(
      "#####",
      "#...#",
      "#.#.#",
      "#...#",
      "#####");
    Node node = graph.getNode(1, 1);
    // Both openings of (1,1) lead round the same ring, so the test expects one edge of 8 steps
    // that ends where it starts.
    assertEquals(1, node.outEdgesCount);
    Edge loop = graph.getEdge(1, 1);
    assertSame(node, loop.endNode);
    assertEquals(8, loop.getLength());
  }

  @Test
  void findPathToSearchesEndNodesToTheGivenDepth() {
    Graph graph = graph(LADDER);
    Node a = graph.getNode(3, 1), b = graph.getNode(5, 1);
    // At depth 0 only a itself is scored: 0 + (7-3)² + (2-1)² = 17.
    assertEquals(4*4 + 1, a.findPathTo(7, 2, 0));
    // (7,2) lies on b's east loop: one level down b estimates 4+1, two levels down b holds it
    assertEquals(5, a.findPathTo(7, 2, 1));
    assertSame(b, a.bestEdge.endNode);
    assertEquals(0, a.findPathTo(7, 2, 2));
    assertSame(b, a.bestEdge.endNode);
    // (1,2) lies on a's own west corridor, so the search returns 0 and keeps that edge as
    // bestEdge.
    assertEquals(0, a.findPathTo(1, 2, 3));
    assertSame(a.getEdgeTo(1, 2), a.bestEdge);
  }

  @Test
  void findPathToWithRecentAndVisitedNodes() {
    Graph graph = graph(LADDER);
    Node a = graph.getNode(3, 1), b = graph.getNode(5, 1), c = graph.getNode(3, 3);
    Vector recent = new Vector();
    Vector visited = new Vector();
    recent.add(b);
    // b is most recent, so its 5 costs 305 and c's 17 wins
    assertEquals(17, a.findPathTo(7, 2, 1, recent, visited));
    assertSame(c, a.bestEdge.endNode);
    recent.add(0, a);
    // a now heads recent, and the expected 300 is the same amount that lifted b's 5 to 305.
    assertEquals(300, a.findPathTo(1, 2, 1, recent, visited));
    // no edge left to search
    visited.add(b);
    visited.add(c);
    assertEquals(2300, a.findPathTo(7, 2, 1, recent, visited));
  }

  @Test
  void containsAndGetEdgeToFindTheEdgeHoldingASquare() {
    Graph graph = graph(LADDER);
    Node a = graph.getNode(3, 1);
    // (1,3) is on a's west loop, and getEdgeTo returns the edge whose segments cover it.
    assertTrue(a.contains(1, 3));
    assertTrue(a.getEdgeTo(1, 3).contains(1, 3));
    // (7,2) is only on b's east loop, which is not among a's edges.
    assertFalse(a.contains(7, 2));
    assertNull(a.getEdgeTo(7, 2));
  }

  @Test
  void getEdgeForUsesRoutesLearnedByTraverse() {
    // junctions at (3,1), (5,1), (7,1) and below them on row 3
    Graph graph = graph(
      "###########",
      "#.........#",
      "#.#.#.#.#.#",
      "#.........#",
      "###########");
    Node node = graph.getNode(3, 1);
    // Before startTraverse the test only requires getEdgeFor to return one of the node's own
    // edges.
    assertTrue(node.outEdgesVector.contains(node.getEdgeFor(9, 2)));
    node.startTraverse();
    // (7,1) and (7,3) lie as near (9,2); (7,1) is 4 steps away by the east edge, (7,3) 6
    assertSame(node.getEdgeTo(4, 1), node.getEdgeFor(9, 2));
    // (3,3) is reached first round the west loop (6 steps), then by the south edge (2)
    assertSame(node.getEdgeTo(3, 2), node.getEdgeFor(3, 4));
  }
}
