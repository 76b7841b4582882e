/*
 * Wires one GroupTraverser into a RootViewTraverser, so every root found is walked with that same
 * group traverser.
 */
package app.exposure;

public class ViewTraverserPair {

  public final GroupTraverser groupTraverser;
  public final RootViewTraverser rootTraverser;

  public ViewTraverserPair() {
    groupTraverser = new GroupTraverser();
    rootTraverser = new RootViewTraverser(groupTraverser);
  }

  public ViewTraverser getRootTraverser() {
    return rootTraverser;
  }

  public ViewTraverser getGroupTraverser() {
    return groupTraverser;
  }

}
