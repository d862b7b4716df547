package app.solver;

import app.graph.ItemList;

/**
 * A grid line at a position, with the spacing kept before and after it and the items that stand
 * along it before and after.
 */
abstract class Border {
    private final double position;
    private final double spacingBefore;
    private final double spacingAfter;
    private final ItemList nodesBefore = new ItemList();
    private final ItemList nodesAfter = new ItemList();

    Border(double position, double spacingBefore, double spacingAfter) {
        this.position = position;
        this.spacingBefore = spacingBefore;
        this.spacingAfter = spacingAfter;
    }

    double getPosition() {
        return this.position;
    }

    double getSpacingBefore() {
        return this.spacingBefore;
    }

    double getSpacingAfter() {
        return this.spacingAfter;
    }

    ItemList getNodesBefore() {
        return this.nodesBefore;
    }

    ItemList getNodesAfter() {
        return this.nodesAfter;
    }
}
