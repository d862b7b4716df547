/*
 * Assigns each layout item a grid cell bounded by two vertical and two horizontal borders, kept in
 * a map that is created on the first setCell. The edge force is built with this instance, so it
 * reads the same map that setCell fills.
 */
package app.solver;

import java.util.HashMap;

/**
 * Places items in the cells of a grid; its edge force keeps each item within its cell's borders.
 */
class GridLayoutForces {
    private HashMap grid;
    final Force edgeForce = new EdgeForceModel(this);

    /**
     * Hands out the live map, not a copy; it is null before the first setCell.
     */
    static HashMap getGrid(GridLayoutForces forces) {
        return forces.grid;
    }

    void setCell(LayoutItem item, Cell cell) {
        if (this.grid == null) {
            this.grid = new HashMap();
        }
        // A second call for the same item replaces its earlier cell.
        this.grid.put(item, cell);
    }

    Cell getCell(LayoutItem item) {
        return (Cell) this.grid.get(item);
    }

    static class Cell {
        private final VerticalBorder left;
        private final VerticalBorder right;
        private final HorizontalBorder top;
        private final HorizontalBorder bottom;

        Cell(VerticalBorder left, VerticalBorder right, HorizontalBorder top, HorizontalBorder bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        VerticalBorder getLeftBorder() {
            return this.left;
        }

        VerticalBorder getRightBorder() {
            return this.right;
        }

        HorizontalBorder getTopBorder() {
            return this.top;
        }

        HorizontalBorder getBottomBorder() {
            return this.bottom;
        }
    }
}
