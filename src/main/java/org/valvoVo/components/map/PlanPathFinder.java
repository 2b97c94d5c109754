package org.valvoVo.components.map;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Plan for the best path (shortest)
 */
public class PlanPathFinder implements PathFinder {

  /**
   * Search node for A*. Equality and hash use only the location, so list contains and indexOf
   * match a cell whatever its parent or score.
   */
  private class Node {

    private Node parent;
    private Location location;
    private int g;
    private int h;

    private Node(Location location) {
      this.location = location;
    }

    private Node(Node parent, Location location) {
      this(location);
      this.parent = parent;


    }

    public Node getParent() {
      return parent;
    }

    public Location getLocation() {
      return location;
    }

    public int getF() {
      return g + h;
    }

    public int getG() {
      return g;
    }

    public int getH() {
      return h;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj == null) {
        return false;
      }
      if (getClass() != obj.getClass()) {
        return false;
      }
      final Node other = (Node) obj;
      if (this.location != other.location && (this.location == null || !this.location.equals(other.location))) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int hash = 3;
      hash = 59 * hash + (this.location != null ? this.location.hashCode() : 0);
      return hash;
    }

    /**
     * A diagonal step costs 14 and a straight step 10, roughly 10 times the square root of 2. The
     * start node has no parent, so its g and h stay 0. h counts the same costs on a free plan, so it
     * never overestimates. Example: from (2,3) to (5,7), h = 3 * 14 + (4 - 3) * 10 = 52.
     */
    public void computeScore(Location to) {
      if (parent != null) {
        // Compute g = moving cost
        if (location.getX() != parent.getLocation().getX() && location.getY() != parent.getLocation().getY()) {
          g = 14 + parent.getG();
        } else {
          g = 10 + parent.getG();
        }
        // Compute h = diagonal distance heuristic
        int dx = Math.abs(location.getX() - to.getX()), dy = Math.abs(location.getY() - to.getY());
        h = Math.min(dx, dy) * 14 + Math.abs(dx - dy) * 10;
      }
    }
  }
  private volatile boolean interrupted;

  public PlanPathFinder() {
  }

  @Override
  public boolean isInterrupted() {
    return interrupted;
  }

  @Override
  public void interrupt() {
    interrupted = true;
  }

  /**
   * The path starts at from and ends at to. It is empty when from equals to, when no route exists,
   * or when the search is interrupted.
   */
  @Override
  public LinkedList<Location> find(Location from, Location to, Snapshot snapshot) {
    // Assume that there is no interrupt
    interrupted = false;
    // At the beginning ?
    if (from.equals(to)) {
      return new LinkedList<Location>();
    }
    // Index point locations
    HashMap<Location, PointList> indexedLocations = indexLocations(snapshot);
    LinkedList<Location> path = new LinkedList<Location>();
    // Open list
    ArrayList<Node> openNodes = new ArrayList<Node>();
    // Closed list
    ArrayList<Node> closedNodes = new ArrayList<Node>();
    // Selected node
    Node selectedNode = new Node(from.duplicate());
    // Add the selected node to the closed list
    closedNodes.add(selectedNode);
    // Get adjacent nodes
    ArrayList<Node> adjacentNodes = findAdjacentNodes(selectedNode);
    // Only free point adjacent nodes are added to the open list
    for (int i = 0; i < adjacentNodes.size(); i++) {
      Node adjacentNode = adjacentNodes.get(i);
      if (!snapshot.getLimits().isOverLimits(adjacentNode.getLocation())) {
        PointList points = indexedLocations.get(adjacentNode.getLocation());
        // The point is free or the target
        if (points == null || points.size() == 0 || adjacentNode.getLocation().equals(to)) {
          // Compute the score
          adjacentNode.computeScore(to);
          openNodes.add(adjacentNode);
        }
      }
    }
    // Select node with the lowest score
    selectedNode = findLowestScore(openNodes);
    // Move the selected node from the open list to the closed list
    openNodes.remove(selectedNode);
    closedNodes.add(selectedNode);
    // Loop until the target is reached or the open list is exhausted
    while (selectedNode != null && !selectedNode.getLocation().equals(to)) {
      // Find adjacent nodes
      adjacentNodes = findAdjacentNodes(selectedNode);
      // Process adjacent nodes
      for (int i = 0; i < adjacentNodes.size(); i++) {
        Node adjacentNode = adjacentNodes.get(i);
        // Is the node already in the closed list ?
        if (closedNodes.contains(adjacentNode)) {
          // Yes, ignore it
          continue;
        }
        // adjacentNode has the current node as parent. Swapping it in re-parents the open entry
        // when this route is cheaper. Ties keep the older parent.
        if (openNodes.contains(adjacentNode)) {
          // It's already in the open list
          adjacentNode.computeScore(to);
          // Check G
          int index = openNodes.indexOf(adjacentNode);
          Node openNode = openNodes.get(index);
          if (adjacentNode.getG() < openNode.getG()) {
            // Set the new parent
            openNodes.set(index, adjacentNode);
          }
          // Continue to the next node
          continue;
        }
        // Is the node is free point or the target ?
        if (!snapshot.getLimits().isOverLimits(adjacentNode.getLocation())) {
          PointList points = indexedLocations.get(adjacentNode.getLocation());
          // The point is free or the target
          if (points == null || points.size() == 0 || adjacentNode.getLocation().equals(to)) {
            // Compute the score
            adjacentNode.computeScore(to);
            openNodes.add(adjacentNode);
          }
        }
      }
      // Select node with the lowest score
      selectedNode = findLowestScore(openNodes);
      // Move the selected node from the open list to the closed list
      openNodes.remove(selectedNode);
      // When the open list is empty, selectedNode is null. The loop then ends and the path stays
      // empty.
      closedNodes.add(selectedNode);
      // Interrupted?
      if (interrupted) {
        return new LinkedList<Location>();
      }
    }
    // Build result
    for (; selectedNode != null; selectedNode = selectedNode.getParent()) {
      path.add(0, selectedNode.getLocation());
    }
    return path;
  }

  /**
   * Groups snapshot points by location. Cells with no points have no key, so get returns null for
   * them.
   */
  private HashMap<Location, PointList> indexLocations(Snapshot snapshot) {
    // Init result
    HashMap<Location, PointList> indexedLocations = new HashMap<Location, PointList>();
    // Loop over points
    PointList points = snapshot.getPoints();
    for (int i = 0; i < points.size(); i++) {
      ALPoint point = points.get(i);
      // the location is already indexed ?
      if (indexedLocations.containsKey(point.getLocation())) {
        indexedLocations.get(point.getLocation()).add(point);
      } else {
        PointList indexedPoints = new PointList();
        indexedPoints.add(point);
        indexedLocations.put(point.getLocation(), indexedPoints);
      }
    }
    return indexedLocations;
  }

  /**
   * Strict comparison, so among equal scores the earliest entry in the list wins. Returns null for
   * an empty list.
   */
  private Node findLowestScore(ArrayList<Node> openNodes) {
    Node lowestScore = null;
    for (int i = 0; i < openNodes.size(); i++) {
      if (lowestScore == null) {
        lowestScore = openNodes.get(i);
      } else {
        Node node = openNodes.get(i);
        if (node.getF() < lowestScore.getF()) {
          lowestScore = node;
        }
      }
    }
    return lowestScore;
  }

  /**
   * The order is (x-1,y), (x-1,y+1), (x,y+1), (x+1,y+1), (x+1,y), (x+1,y-1), (x,y-1), (x-1,y-1).
   * It decides ties in findLowestScore.
   */
  private ArrayList<Node> findAdjacentNodes(Node node) {
    ArrayList<Node> adjacentNodes = new ArrayList<Node>();
    // Create the eight adjacents, starting at (x - 1, y) and walking around the node
    Location location = node.getLocation().duplicate();
    location.setX(location.getX() - 1);
    // Each node gets its own duplicate because the walking location keeps being changed.
    adjacentNodes.add(new Node(node, location.duplicate()));
    location.setY(location.getY() + 1);
    adjacentNodes.add(new Node(node, location.duplicate()));
    location.setX(location.getX() + 1);
    adjacentNodes.add(new Node(node, location.duplicate()));
    location.setX(location.getX() + 1);
    adjacentNodes.add(new Node(node, location.duplicate()));
    location.setY(location.getY() - 1);
    adjacentNodes.add(new Node(node, location.duplicate()));
    location.setY(location.getY() - 1);
    adjacentNodes.add(new Node(node, location.duplicate()));
    location.setX(location.getX() - 1);
    adjacentNodes.add(new Node(node, location.duplicate()));
    location.setX(location.getX() - 1);
    adjacentNodes.add(new Node(node, location.duplicate()));
    return adjacentNodes;
  }
}
