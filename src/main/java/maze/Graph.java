package maze;

import java.util.Vector;

public class Graph {
  int[][] myMaze;
  Vector nodeVector;
  Object[][] elementArray;
  
  public Graph() {
    
  }
  
  /**
   * Builds the graph from a grid holding only WALL (1) and EMPTY_SQUARE (0), so the neighbour sum
   * below counts walls. Pellets must not be written before this runs, since PELLET (2) would
   * distort the sum.
   */
  public void makeGraph(int[][] maze) {
    myMaze = maze;
    elementArray = new Object[maze.length][maze[0].length];
    nodeVector = new Vector();
    Node node = null;
    //Create nodes
    for (int y = 1; y < maze[0].length-1; y++) { 
      for (int x = 1; x < maze.length-1; x++) {
        if (maze[x][y] != Maze.WALL) {
          int val = maze[x+1][y] + maze[x-1][y] + maze[x][y+1] + maze[x][y-1];
          // A node is an open cell with at most one wall neighbour, so at least three open sides.
          // A corridor cell has two walls, so its sum is 2 and it is not a node.
          if (val < 2) {
            node = new Node(x, y);
            elementArray[x][y] = node;
            nodeVector.add(node);
          }
        }
      }
    }
    // With no junction at all, the first open interior cell becomes the only node so traversal
    // still has a start. Setting x and y past their bounds ends both loops after that cell.
    if (node == null) {
       for (int y = 1; y < maze[0].length-1; y++) { 
        for (int x = 1; x < maze.length-1; x++) {
          if (maze[x][y] != Maze.WALL) {
            node = new Node(x, y);
            elementArray[x][y] = node;
            nodeVector.add(node);
            x = maze.length;
            y = maze[0].length;
          }
        }
      }      
    }
    // Only the last node created is connected here. Other nodes are connected when a traversal
    // reaches them (see traverse).
    connectNodes(node);
  }
  
  
  private void connectNodes(Node node) {
    startTraverse(-1,0, node);
    startTraverse(1,0, node);
    startTraverse(0,-1, node);
    startTraverse(0,1, node);
  }
  
  /**
   * Starts a new edge into an unclaimed open neighbour. If the neighbour already belongs to
   * another node's edge, it adds a reversed edge instead. An edge this node started itself is left
   * alone.
   */
  private void startTraverse(int dx, int dy, Node node) {
    if (isEmpty(node.myX+dx, node.myY+dy)) {
      Edge edge = new Edge();
      edge.startNode = node;
      Segment seg = new Segment(node.myX, node.myY, (dx != 0));
      edge.addSegment(seg);
      node.addEdge(edge);
      traverse(node.myX+dx, node.myY+dy, dx, dy, edge, seg);      
    }
    else if (elementArray[node.myX+dx][node.myY+dy] instanceof Edge) {
      Edge edge = (Edge)elementArray[node.myX+dx][node.myY+dy];
      if (edge.startNode == node) {
      }
      else {
        Edge newEdge = new Edge();
        newEdge.startNode = edge.endNode;
        newEdge.endNode = edge.startNode;
        // Plain reference assignment, so both directions share one segment Vector.
        newEdge.segmentsVector = edge.segmentsVector;
        node.addEdge(newEdge);        
      }
    }
  }
  
  private boolean isEmpty(int x, int y) {
    if (x >= 0 && x < myMaze.length && y >= 0 && y < myMaze[0].length && myMaze[x][y] != Maze.WALL && elementArray[x][y] == null) {
      return true;
    }
    else {
      return false;
    }
  }
    
  private boolean isNode(int x, int y) {
    if (x >= 0 && x < myMaze.length && y >= 0 && y < myMaze[0].length && myMaze[x][y] != Maze.WALL && elementArray[x][y] != null && elementArray[x][y] instanceof Node) {
      return true;
    }
    else {
      return false;
    }
  }
  
  
  /**
   * Claims each cell for the edge, goes straight until blocked, then turns. Recursion depth grows
   * with the corridor length.
   */
  public void traverse(int x, int y, int dx, int dy, Edge edge, Segment seg) {
    // mark current x,y as part of this edge
    elementArray[x][y] = edge;

    if (isNode(x+dx, y+dy)) {
      edge.endNode = (Node)elementArray[x+dx][y+dy];
      seg.setEnd(x+dx,y+dy);
      connectNodes(edge.endNode);
      return; // we found a Node
    }
    else if (isEmpty(x+dx, y+dy)) { 
      traverse(x+dx, y+dy, dx, dy, edge, seg);
      return;
    }
    else {
      // we can't continue - make a turn
      seg.setEnd(x, y);
      // At a turn, north is tried before south and west before east. If both are walls, the edge
      // gets no end node.
      if (dx != 0) { // we are traveling horizontaly, look for a vertical way
        if (myMaze[x][y-1] != Maze.WALL) {
          dx=0; dy=-1; seg = new Segment(x,y,false);
        }
        else if (myMaze[x][y+1] != Maze.WALL) {
          dx=0; dy=1; seg = new Segment(x,y,false);
        }
        else {
          System.out.println("Error traversing: "+x+","+y); //$NON-NLS-1$ //$NON-NLS-2$
          return;
        }
      }
      else {  // we are traveling vertically, look for a horizontal way
        if (myMaze[x-1][y] != Maze.WALL) {
          dx=-1; dy=0; seg = new Segment(x,y,true);
        }
        else if (myMaze[x+1][y] != Maze.WALL) {
          dx=1; dy=0; seg = new Segment(x,y,true);
        }
        else {
          System.out.println("Error traversing: "+x+","+y); //$NON-NLS-1$ //$NON-NLS-2$
          return;
        }        
      }
      edge.addSegment(seg);
      // Recurses at the same cell with the new direction, so the turn cell belongs to both
      // segments.
      traverse(x, y, dx, dy, edge, seg);
    }
  }
  
  
  /**
   * Prints one line per x column. A node shows its outgoing edge count.
   */
  private void printGraph() {
    for (int x = 0; x < elementArray.length; x++) {
      for (int y = 0; y < elementArray[x].length; y++) {
        Object obj = elementArray[x][y];
        if (obj == null) {
          System.out.print(" "); //$NON-NLS-1$
        }
        else if (obj instanceof Node) {
          System.out.print(((Node)obj).outEdgesCount);
        }
        else if (obj instanceof Edge) {
          System.out.print("|"); //$NON-NLS-1$
        }
      }
      System.out.println();
    }
  }
  
  public Node getNode(int x, int y) {
    Object obj = elementArray[x][y];
    if (obj instanceof Node) {
      return (Node)obj;
    }
    else {
      return null;
    }
  }
      
  /**
   * On a node cell this returns its first outgoing edge. Vector.firstElement throws if that node
   * has none.
   */
  public Edge getEdge(int x, int y) {
    Object obj = elementArray[x][y];
    if (obj instanceof Edge) {
      return (Edge)obj;
    }
    else {
    	if (obj instanceof Node) {
    		return (Edge)((Node)obj).outEdgesVector.firstElement();
    	}
      return null;
    }
  }
  
  
}
