package maze;

import java.util.Random;
import java.util.Vector;

/**
* An object that generates a random maze of cells and converts it into
* an int array.
*/
public class Maze {

  // Variable to hold class-specific information
  private boolean mirror = false;
	private int height  = 7;
  private int width   = 7;
  
  // The maze as an array of cells
  public Cell[][] cells = null;

  // random number generator
  private Random random = new Random();

  /**
   * Indices into Cell.walls. reverseDirection pairs NORTH with SOUTH and EAST with WEST.
   */
  private static final int NORTH  = 0;
  private static final int EAST   = 1;
  private static final int SOUTH  = 2;
  private static final int WEST   = 3;

  /**
   * Graph relies on WALL being 1 and EMPTY_SQUARE being 0 when it sums neighbours.
   */
  public static final int EMPTY_SQUARE = 0;
  public static final int WALL           = 1;
  public static final int PELLET         = 2;
  
  public Graph myGraph = null;
  /**
  * Constructs a maze by calling generateMaze()
  */
  public Maze(int w, int h) {
  	
  	//Initialize height and width
  	width = w;
  	height = h;
  	
  	// set construct the cell array
  	cells = new Cell[width][height];
  	
  	// set the cells
  	for (int x = 0; x < cells.length; x++) {
  	  for (int y = 0; y < cells[x].length; y++) {
  	    cells[x][y] = new Cell(x,y);
				
				// the following logic ensures that the outer border is intact
				if (x == 0 || x == cells.length-1 || 
				    y == 0 || y == cells[x].length-1) {
				  // Border cells start visited, so the generator never carves into them and
				  // newX/newY stay inside the array. Width and height must be at least 3.
				  cells[x][y].visited = true;
				}
			}
		}
		
		// Recursively generate the maze
		generateMaze(1,1);
		doDeadEndRemoval();
	}
	
	// Generates a recursive (backtracking) maze
	public void generateMaze(int x, int y) {
	  // a slightly different algorithm is used when mirroring is being used 
	  //visit this cell
	  cells[x][y].visited = true;
	  // Mirroring also marks the cell reflected across the horizontal midline. With height 7, y=1
	  // maps to 5.
	  if (mirror)
	    cells[x][cells[x].length-y-1].visited = true; // visit corresponding cell
	
	  int outDirection = random.nextInt(4); // start a random direction
		for (int i = 0; i < 4; i++) {
 		  // The offset is cumulative. A start of 0 gives 0,1,3,2, so each direction is tried
 		  // exactly once.
 		  outDirection = (outDirection+i)%4; // try the next direction
		  int outX = newX(x, outDirection);
		  int outY = newY(y, outDirection);
		  // The visited check runs after earlier recursions return, so a cell carved from
		  // elsewhere is not entered twice. Recursion depth can reach the number of cells.
		  if (! cells[outX][outY].visited) { // found an unvisited neighbor
		    //knock out the wall
		    cells[x][y].walls[outDirection] = false;
		    if (mirror) // if mirroring break out the wall on the corresponding cell too
  	      cells[x][cells[x].length-y-1].walls[mirrorDirection(outDirection)] = false;
  	    // recurse through the new cell. pass the direction we came from so
  	    // the wall on that side is knocked out too
  	    generateMaze(outX, outY, reverseDirection(outDirection));  
	    }	
	  }
	}
	
	// Generates a recursive (backtracking) maze
	public void generateMaze(int x, int y, int inDirection) {
	  // a slightly different algorithm is used when mirroring is being used 
	  //visit this cell
	  cells[x][y].visited = true;
	  if (mirror)
	    cells[x][cells[x].length-y-1].visited = true; // visit corresponding cell

	  //knock out the wall  
	  cells[x][y].walls[inDirection] = false; 
	  if (mirror)
	    cells[x][cells[x].length-y-1].walls[mirrorDirection(inDirection)] = false;
  	
	  int outDirection = random.nextInt(4); // start a random direction
		for (int i = 0; i < 4; i++) {
 		  outDirection = (outDirection+i)%4; // try the next direction
		  int outX = newX(x, outDirection); // find the neighbor's coords
		  int outY = newY(y, outDirection);

      // if mirroring, don't generate on the bottom half
		  int divisor = 1;
		  if (mirror)
		    divisor = 2;
		  
		  // don't allow maze generation in bottom of the maze if mirroring
		  if (! cells[outX][outY].visited && outY <= cells[x].length / divisor) {
		    //knock out the wall
		    cells[x][y].walls[outDirection] = false;
		    if (mirror)
  	      cells[x][cells[x].length-y-1].walls[mirrorDirection(outDirection)] = false;
  	    // recurse through the new cell. pass the direction we came from so
  	    // the wall on that side is knocked out too
  	    generateMaze(outX, outY, reverseDirection(outDirection));  
	    }	
	  }
	}	

  /**
  *  Do deadend removal - tear down walls to 
  *  eliminate dead ends.  The resultant maze will not
  *  be a perfect maze with squiggles; there will be multiple
  *  paths to some locations in the maze
  */
  private void doDeadEndRemoval() {
  	// put all dead ends into a vector
    Vector deadEndCells = new Vector();
  	// A dead end is a cell with exactly three walls.
  	for (int x =0; x < cells.length; x++) {
  	  for (int y =0; y < cells[x].length; y++) {
  	  	//is this cell a dead end?
  	  	if (cells[x][y].wallCount() == 3) {
  	  	  deadEndCells.add(cells[x][y]);
  	    }
  	  }
  	} 
  	
  	// enumerate all cells in the deadEndCells vector
  	while (deadEndCells.elements().hasMoreElements()) {
      Cell currentCell = (Cell)deadEndCells.elements().nextElement();
      
      // check to see if the cell has any adjacent cells which are dead ends
  	  Cell neighborCell = null;
  	  deadEndCells.remove(currentCell);
  	  neighborCell = new Cell(currentCell.x-1,currentCell.y);
  	  // Adjacent dead ends are joined by removing their shared wall, which fixes both at once.
  	  if (deadEndCells.contains(neighborCell)) { // is the cell west?
  	  	removeWall(currentCell,cells[neighborCell.x][neighborCell.y]);
  	  	deadEndCells.remove(neighborCell);
  	  }
      else { 
    	  neighborCell.x = currentCell.x+1; //is the cell to the east?
    	  if (deadEndCells.contains(neighborCell) ) {
    	  	removeWall(currentCell,cells[neighborCell.x][neighborCell.y]);
    	  	deadEndCells.remove(neighborCell);
    	  }
        else {
    	    neighborCell.x = currentCell.x;
    	  	neighborCell.y = currentCell.y-1; //is the cell to the north?
    	  	if (deadEndCells.contains(neighborCell) ) {
    	  	  removeWall(currentCell,cells[neighborCell.x][neighborCell.y]);
    	  	  deadEndCells.remove(neighborCell);
  	  	  }
          else {
      	  	neighborCell.y = currentCell.y+1; //is the cell to the south?
      	  	if (deadEndCells.contains(neighborCell) ) {
      	  	  removeWall(currentCell,cells[neighborCell.x][neighborCell.y]);
      	  	  deadEndCells.remove(neighborCell);
      	  	}
      	    else {
      	      // no adjacent dead ends, remove a wall
      	      if (deadEndCells.remove(fixDeadEnd(currentCell))) {
      	      	// cell still exists
      	     	System.out.println("*****This should never happen"); //$NON-NLS-1$
      	      }
            } // deadEnd
          } // south
        } // north
      } // east
      // remove the current cell from the vector
      deadEndCells.remove(currentCell);
  	} //while
  } // doDeadEndRemoval
      
  
  /**
  * fix dead end
  * Remove a wall of an unfixed dead end.
  * @param aCell - cell to remove wall.
  * @return a reference to the cell on the other side of the wall.
  */
  private Cell fixDeadEnd(Cell aCell) {
    // Takes the opposite of the open side as the first choice. With NORTH open, the order is SOUTH
    // (2), WEST (3), then (3+2)%4 = EAST (1).
    int outDir = NORTH;
    for (int i = 0; i < aCell.walls.length; i++) {
      if (aCell.walls[i] == false) {
        outDir = reverseDirection(i);
  		}  		
    }
    
    // found the wall that needs to be knocked down
    Cell testCell = cells[newX(aCell.x, outDir)][newY(aCell.y, outDir)];
    // A neighbour with four walls is skipped.
    if (testCell.wallCount() != 4) {
      removeWall(aCell, testCell);
    }
    else {
      outDir = (outDir + 1) % 4;
      testCell = cells[newX(aCell.x, outDir)][newY(aCell.y, outDir)];
      if (testCell.wallCount() != 4) {
        removeWall(aCell, testCell);
      }
    else {
      outDir = (outDir + 2) % 4;
      testCell = cells[newX(aCell.x, outDir)][newY(aCell.y, outDir)];
      if (testCell.wallCount() != 4) {
        removeWall(aCell, testCell);
      }
      else {
        System.out.println("problem removing "+aCell.x+","+aCell.y); //$NON-NLS-1$ //$NON-NLS-2$
        
      }}}
    // If all three choices fail, the last tested cell is returned with no wall removed.
    return testCell;
  } // fixDeadEnd

  /**
  * Removes the wall between two adjacent cells.
  */
  private void removeWall(Cell cellA, Cell cellB) {
  	// Deltas are A minus B, so dX == 1 means B lies west of A. Only edge-adjacent cells are
  	// handled.
  	int dX, dY; // deltas
  	dX = cellA.x - cellB.x;
  	dY = cellA.y - cellB.y;
  	if (dX == 1) {
  	  cellA.walls[WEST] = false;
  	  cellB.walls[EAST] = false;
  	}
  	else if (dX == -1) {
  	  cellA.walls[EAST] = false;
  	  cellB.walls[WEST] = false;
  	}
  	else if (dY == 1) {
  	  cellA.walls[NORTH] = false;
  	  cellB.walls[SOUTH] = false;
  	}
  	else if (dY == -1) {
  	  cellA.walls[SOUTH] = false;
  	  cellB.walls[NORTH] = false;
  	}
  	else {
  	  System.out.println("Problem in maze.removeWall(("+cellA.x+","+cellA.y+"),("+cellB.x+","+cellB.y+"))");    //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
  	}
  }
  
  
	/**
	* Builds the maze as an int array of walls and pellets and creates its graph.
	*/
	public int[][] generateMazeArray() {
		// Cell (x,y) maps to a 3x3 block starting at (2x,2y), and adjacent blocks share edges.
		// Width 7 gives 15 columns, with the cell centre at (2x+1,2y+1).
		int x, y;

		// Create a maze double the size in both directions
		int[][] array = new int[(width*2) + 1][(height*2) + 1];

		// Go through cells and render borders
		for (x = 0; x < cells.length; x++) {
			for (y = 0; y < cells[x].length; y++) {
        // A corner is a wall when either wall that meets there is present.
        if (cells[x][y].walls[NORTH] || cells[x][y].walls[WEST])
          array[(x*2)][(y*2)] = WALL;
        if (cells[x][y].walls[NORTH])
          array[(x*2)+1][(y*2)] = WALL;
        if (cells[x][y].walls[NORTH] || cells[x][y].walls[EAST])
          array[(x*2)+2][(y*2)] = WALL;
        if (cells[x][y].walls[WEST])
          array[(x*2)][(y*2)+1] = WALL;         

        array[(x*2)+1][(y*2)+1] = EMPTY_SQUARE; // open space for each cell
						
        if (cells[x][y].walls[EAST])
          array[(x*2)+2][(y*2)+1] = WALL;
        if (cells[x][y].walls[SOUTH] || cells[x][y].walls[WEST])
          array[(x*2)][(y*2)+2] = WALL;						
        if (cells[x][y].walls[SOUTH])
          array[(x*2)+1][(y*2)+2] = WALL;						
        if (cells[x][y].walls[SOUTH] || cells[x][y].walls[EAST])
          array[(x*2)+2][(y*2)+2] = WALL;
			}
		}
		
		// clear out all special cases
		int newArray[][] = new int[array.length-4][array[0].length-4];
		for (x=2; x < array.length-2; x++) {
      for (y=2; y < array[x].length-2; y++) {
        newArray[x-2][y-2] = array[x][y];
        if (array[x][y] == WALL) {
          newArray[x-2][y-2] = WALL;
        }
        else {
          newArray[x-2][y-2] = EMPTY_SQUARE;
          System.out.print(" "); //$NON-NLS-1$
        }
        
        // Reads from array, not newArray, so earlier placements do not affect later checks. A
        // fully open 3x3 neighbourhood gets a wall at its centre.
        if (array[x-1][y-1] == EMPTY_SQUARE) // look for open corners  
          if (array[x-1][y] == EMPTY_SQUARE)      
            if (array[x-1][y+1] == EMPTY_SQUARE)      
              if (array[x][y-1] == EMPTY_SQUARE)      
                if (array[x][y] == EMPTY_SQUARE)  
                  if (array[x][y+1] == EMPTY_SQUARE)
                    if (array[x+1][y-1] == EMPTY_SQUARE)
                      if (array[x+1][y] == EMPTY_SQUARE)
                        if (array[x+1][y+1] == EMPTY_SQUARE) 
                        	newArray[x-2][y-2] = WALL;                       	
      }
		}
		
		// find random wall sides and knock them down
		for (x=1; x < newArray.length-2; x++) {
  		  for (y=1; y < newArray[x].length-2; y++) {
  		  	if (newArray[x][y] == WALL) {
          	  // Mask of wall neighbours: north 1, east 2, south 4, west 8. A value of 5 means
          	  // walls above and below, and 10 means walls left and right.
          	  int testVal = newArray[x][y-1] + 2*newArray[x+1][y] + 4*newArray[x][y+1] + 8*newArray[x-1][y]; 
          	  if ((testVal == 5 || testVal == 10) && (random.nextInt(10) < 0)) {  	  	
          	  	newArray[x][y] = EMPTY_SQUARE;
          	  	newArray[x][newArray[x].length-y-1] = EMPTY_SQUARE;
              }
            }
            
		  }
		}
		// The graph must be built before pellets are placed (see Graph.makeGraph).
		myGraph = new Graph();
		myGraph.makeGraph(newArray);
		for (x = 0; x < newArray.length; x++) {
      for (y = 0; y < newArray[x].length; y++) {
      	if (newArray[x][y] != WALL) {
      		newArray[x][y] = PELLET;
      	}
      }
		}
		return newArray;
	} // generateMazeArray

  // Helper functions

  private int mirrorDirection(int dir) {
    // Reflects across the horizontal axis, so east and west are unchanged.
    if (dir == NORTH)
      return SOUTH;
    if (dir == SOUTH)
      return NORTH;
    return dir;
  }

  private int newX(int x, int direction) {
    if (direction == EAST)
      return x+1;
    if (direction == WEST)
      return x-1;
    return x;
  }

  private int newY(int y, int direction) {
	    if (direction == SOUTH)
	      return y+1;
	    if (direction == NORTH)
	      return y-1;
  	    return y;
  }

  private int reverseDirection(int dir) {
      if (dir == NORTH)
        return SOUTH;
      if (dir == SOUTH)
        return NORTH;
      if (dir == EAST)
        return WEST;
        return EAST; 
  }     
}
