/*
 * Keeps one record per reached node. setDist replaces the distance and the initial edge together,
 * so both always describe the same route. visit adds to the arrival count, and calculateScore
 * ranks the record against a target square.
 */
package maze;

/**
 * What a node has learned of one node it reached: the shortest distance found, the first edge
 * out of the learning node on that route, and how often the walk went there.
 */
public class HTContainer {
  Node node;
  private int dist;
  private Edge initialEdge;
  private int visits = 0;

  public HTContainer(Node node, int dist, Edge initialEdge) {
    this.node = node;
    this.dist = dist;
    this.initialEdge = initialEdge;
  }

  public int getDist() {
    return dist;
  }

  public Edge getInitialEdge() {
    return initialEdge;
  }

  public void setDist(int dist, Edge initialEdge) {
    this.dist = dist;
    this.initialEdge = initialEdge;
  }

  public int getVisits() {
    return visits;
  }

  public void visit() {
    visits++;
  }

  public void visit(int n) {
    visits += n;
  }

  // lowest best: the distance to the node plus its squared distance to (x, y)
  public int calculateScore(int x, int y) {
    // A record for node (3,1) at distance 0, scored against (7,2), gives 0+16+1=17.
    return dist+(x-node.myX)*(x-node.myX)+(y-node.myY)*(y-node.myY);
  }
}
