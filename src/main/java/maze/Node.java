/*
 * Holds one junction of the maze graph with its outgoing edges and picks which edge to take toward
 * a grid position. The findPathTo overloads run a depth-limited recursive search through edge end
 * nodes and leave the winning first edge in the bestEdge field. startTraverse resets a step budget
 * and walks the graph greedily, storing in myHT, keyed by node, one HTContainer per reached node
 * with a distance and the first edge of the walk; getEdgeFor later scans those records. Equality
 * and hashing use only the coordinates, so myHT lookups and Vector searches match nodes by
 * position.
 */
package maze;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class Node {
  Vector outEdgesVector = new Vector();
  int outEdgesCount = 0;
  public int myX, myY; 
  public Edge bestEdge;
  private Hashtable myHT = new Hashtable();
  /**
   * Step budget of traverse: each step decrements it, startTraverse sets it to 20, and a dead end
   * returns early leaving the rest unspent.
   */
  private int path = 17;
  
  
  public Node(int x, int y) {
    myX = x;
    myY = y;
    // Seeds myHT with this node at distance 0 and a null initial edge, so getEdgeFor always has at
    // least one record to score.
    myHT.put(this, new HTContainer(this, 0, null));
  }
  
  
  public void addEdge(Edge anEdge) {
    // An edge already held is ignored, which keeps outEdgesCount equal to the vector size.
    if (outEdgesVector.contains(anEdge)) {
    }
    else {
      outEdgesVector.add(anEdge);
      outEdgesCount++;
      // Only warns; the fifth and later edges are still stored.
      if (outEdgesCount >= 5) {
        System.out.println("*********************To many edges!"); //$NON-NLS-1$
      }
    }
  }
  
  public int findPathTo(int x, int y, int searchDepth) {
    if (searchDepth == 0) {
      //return estimated path length
      return ((x-myX)*(x-myX)+(y-myY)*(y-myY));
    }
            
    int bestDepth = -1;
    int tempDepth = 0;
    Enumeration enumeration = outEdgesVector.elements();
    while (enumeration.hasMoreElements()) {
      Edge edge = (Edge)enumeration.nextElement();
      
      // found destination
      if (edge.contains(x,y)) {
        bestEdge = edge;  
        return 0;
      }
  
      // No visited check here, so every edge chain up to searchDepth is explored, including ones
      // that return to earlier nodes.
      tempDepth = edge.endNode.findPathTo(x, y, searchDepth-1);
      // set best only if tempDepth is less than bestDepth
      if (bestDepth < 0 || tempDepth < bestDepth) {
        bestDepth = tempDepth;
        bestEdge = edge;  
      }
    }
    // Stays -1 when this node has no outgoing edges.
    return bestDepth;
  }  
  
  public int findPathTo(int x, int y, int searchDepth, Vector recentNodes, Vector visitedNodes) {
    System.out.println("Visited :"+visitedNodes.size()); //$NON-NLS-1$
    int penalty = 0;
    // Adds 300 only when this node is the first entry of recentNodes, so paths through it score
    // worse.
    if (recentNodes.indexOf(this) == 0) {
      penalty = 300;
    }
    
    if (searchDepth == 0) {
      //return estimated path length
      System.out.println("depth ="+(penalty+((x-myX)*(x-myX)+(y-myY)*(y-myY)))); //$NON-NLS-1$
      return penalty+((x-myX)*(x-myX)+(y-myY)*(y-myY));
    }
          
    int bestDepth = -1;
    int tempDepth = 0;
    Enumeration enumeration = outEdgesVector.elements();
    while (enumeration.hasMoreElements()) {
      Edge edge = (Edge)enumeration.nextElement();
      
      // found destination
      if (edge.contains(x,y)) {
        bestEdge = edge;  
        System.out.println("depth ="+(penalty)); //$NON-NLS-1$
        return 0+penalty;
      }

      // visitedNodes is only read, never extended here, so it excludes just the nodes the caller
      // supplied.
      if (visitedNodes.contains(edge.endNode) == false) { 
        System.out.println("test"); //$NON-NLS-1$
        tempDepth = edge.endNode.findPathTo(x, y, searchDepth-1, recentNodes, visitedNodes);
        // set best only if tempDepth is less than bestDepth
        if (bestDepth < 0 || tempDepth < bestDepth) {
          bestDepth = tempDepth;
          bestEdge = edge;  
        }
      }
    }
    // 2000 stands for no searchable edge, so such a node loses to any real estimate below that.
    if (bestDepth == -1)
      bestDepth = 2000;
    System.out.println("depth ="+(bestDepth+penalty)); //$NON-NLS-1$
    return bestDepth+penalty;
  }  
        
  
  public boolean equals(Object o) {
    if (o instanceof Node == false) {
      return false;      
    }
    else {
      Node n = (Node)o;
      if (n.myX == myX && n.myY == myY) {
        return true;
      }
      else {
        return false;
      }
    }    
  }
  
  public int hashCode() {
    // Matches equals: distinct for any two positions whose y lies in 0..1023.
    return myX*1024+myY;
  }
  
  public void traverse() {
    Node currentNode = this;
    int dist = 0;
    int fewestVisits = -1;
    // This local hides the bestEdge field, so traverse never changes the edge chosen by
    // findPathTo.
    Edge bestEdge = null;
    Edge initialEdge = null;
    
    HTContainer bestHTC = null;
    
    while (path > 0) {
    
      Enumeration enumeration = currentNode.outEdgesVector.elements();
      fewestVisits = -1;
      bestHTC = null;
      bestEdge = null;
      while (enumeration.hasMoreElements()) {
        Edge edge = (Edge)enumeration.nextElement();
        Node n = edge.endNode;
        // Edges leading back to the start node are never candidates.
        if (n == this) {
        }
        else {
  
          HTContainer htcChoice = (HTContainer)myHT.get(n);
          // A node not yet recorded is chosen and recorded with the walked distance plus this
          // edge, tagged with the walk's first edge (or this edge on the first step).
          if (htcChoice == null) {
            // label new area
            if (initialEdge == null)
              htcChoice = new HTContainer(n, dist + edge.getLength(), edge);
            else
              htcChoice = new HTContainer(n, dist + edge.getLength(), initialEdge);
            
            bestHTC = htcChoice;
            myHT.put(n,htcChoice);
            fewestVisits = htcChoice.getVisits();
            bestEdge = edge;
          }
          else {
            if (this == htcChoice.node) {
            }
            else if (htcChoice.getDist() > (dist+edge.getLength())) {
              bestHTC = htcChoice;
              bestEdge = edge;
              fewestVisits = 0;
            }
            else if (bestEdge == null || htcChoice.getVisits() < fewestVisits) {
              fewestVisits = htcChoice.getVisits();
              bestHTC = htcChoice;
              bestEdge = edge;
            }
          }
        }
      }
      
      
      if (initialEdge == null) {
        // Fixed on the first step, so every record made afterwards names the same first edge.
        initialEdge = bestEdge;
      }
      if (bestEdge == null) {
        // a dead end was found
        return;
      }
      

      
      path--;
      

      dist = dist + bestEdge.getLength();
      if (bestHTC == null) {
        System.out.println("** creating HTC2 - should almost never happen"); //$NON-NLS-1$
        bestHTC = new HTContainer(this,dist,initialEdge);
        myHT.put(this,bestHTC);
      }
      else {
        // Not shorter: the walk adopts the stored distance and first edge. Shorter: the record
        // takes the new distance and the current first edge.
        if (dist >= bestHTC.getDist()) {
          dist = bestHTC.getDist();
          initialEdge = bestHTC.getInitialEdge();
        }
        else {
          bestHTC.setDist(dist,initialEdge);
        }
      }
      bestHTC.visit();
      // voodoo to keep from going around in circles
      if (bestEdge.endNode == this) { 
        bestHTC.visit(100);
      }
      
      currentNode = bestEdge.endNode;
    }
  }
  public void startTraverse() {
    path = 20;
    traverse();
  }

  
  /** 
   * Returns the initial edge of the explored area scoring best for (x, y).
   */
   
  public Edge getEdgeFor(int x, int y) {
    Enumeration enumeration = myHT.elements();
    int bestScore = -1;
    Edge bestEdge = null;
    
    while (enumeration.hasMoreElements()) {
      HTContainer htc = (HTContainer)enumeration.nextElement();
      int score = htc.calculateScore(x,y);
      if (bestScore == -1 || score < bestScore) {
        bestScore = score;
        bestEdge = htc.getInitialEdge();
      }  
    }
    
    // no edge found, pick a random outgoing edge
    if (bestEdge == null) {
    	// Reached when the best record has a null initial edge, such as this node's seed record;
    	// Random.nextInt throws if there are no edges.
    	int index = new Random().nextInt(outEdgesCount);
    	bestEdge = (Edge)outEdgesVector.get(index);
    }
    return bestEdge;
  }
  
  public boolean contains(int x, int y) {
    Enumeration enumeration = outEdgesVector.elements();
    while (enumeration.hasMoreElements()) {
      Edge e = (Edge)enumeration.nextElement();
      if (e.contains(x,y)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Returns the first edge covering the point in insertion order, or null when none does.
   */
  public Edge getEdgeTo(int x, int y) {
    Enumeration enumeration = outEdgesVector.elements();
    while (enumeration.hasMoreElements()) {
      Edge e = (Edge)enumeration.nextElement();
      if (e.contains(x,y)) {
        return e;
      }
    }
    return null;
  }
  
  public String toString() {
    return "(" + myX +","+myY+")"; //$NON-NLS-1$ //$NON-NLS-2$
  }
}
