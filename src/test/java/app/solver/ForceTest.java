/*
 * Unit tests for Point3F arithmetic and for several forces and a curve. Each force test builds a
 * NodeState with at() and runs it through apply() against the one LayoutContext. It then compares
 * the returned vector with assertPoint, which accepts the small error allowed by
 * Point3F.approxEqualTo.
 */
package app.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

public class ForceTest {
    /**
     * JUnit makes a new instance for each test method, so this context never carries state from
     * one test to the next.
     */
    private final LayoutContext context = new LayoutContext(new app.graph.Context());

    private static NodeState at(double x, double y, double radius) {
        NodeState item = new NodeState();
        item.position.set(x, y, 0);
        item.radius = radius;
        return item;
    }

    private Point3 apply(Force force, NodeState item) {
        // A fresh Point3F for each call keeps every result separate from earlier calls.
        return force.applyForce(item, this.context, new Point3F());
    }

    private static void assertPoint(double x, double y, Point3 point) {
        // The message prints the point received, so a failure shows the actual value.
        assertTrue(Point3F.format(point), Point3F.approxEqualTo(new Point3F(x, y, 0), point));
    }

    @Test
    public void point3fArithmetic() {
        Point3F p = new Point3F(1, 2, 2);
        // (1, 2, 2) plus (1, 0, 0) is (2, 2, 2). Adding null must leave it unchanged, and adding
        // (1, 1, 0) scaled by 2 gives (4, 4, 2).
        p.add(new Point3F(1, 0, 0));
        p.add(null);
        p.addScaled(new Point3F(1, 1, 0), 2);
        // A z difference of 1e-6 is within approxEquals' tolerance, but one of 1e-4 is not.
        assertTrue(p.approxEquals(new Point3F(4, 4, 2.000001)));
        assertFalse(p.approxEquals(new Point3F(4, 4, 2.0001)));
        // (4, 4, 2) minus (1, 0, 2) is (3, 4, 0), so the distance is 5, its square is 25, and the
        // dot product with (1, 2, 7) is 3 + 8 = 11.
        Point3F d = (Point3F) p.subtractInto(new Point3F(1, 0, 2), new Point3F());
        assertPoint(3, 4, d);
        assertEquals(5, p.distance(new Point3F(1, 0, 2)), 0);
        assertEquals(25, d.squaredDistance(new Point3F()), 0);
        assertEquals(11, d.dot(new Point3F(1, 2, 7)), 0);
        // normalizeTo rescales (3, 4) to length 10, giving (6, 8). Halving and normalizing then
        // gives the unit vector (0.6, 0.8).
        d.normalizeTo(10);
        assertPoint(6, 8, d);
        d.scale(0.5);
        d.normalize();
        assertPoint(0.6, 0.8, d);
        Point3F zero = new Point3F();
        // A zero vector has no direction, so normalizing it must leave it zero.
        zero.normalizeTo(5);
        assertTrue(zero.isZero());
        assertEquals("Point3F{x=1.0, y=2.5, z=0.0}", new Point3F(1, 2.5, 0).toString());
        // format groups thousands and keeps two decimals according to the default locale. The test
        // therefore pins the locale to US and restores the previous one in finally, even if the
        // assertion fails.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            assertEquals("1,234.00 : 2.50 : 0.00", Point3F.format(new Point3F(1234, 2.5, 0)));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void radialLimitPullsWhenEnabledPushesWhenDisabledWithinItsRange() {
        Point3F origin = new Point3F();
        // Enabled, the limit with range 10 pulls an item at distance 4 by 0.6 toward the centre.
        assertPoint(-0.6, 0, this.apply(new RadialLimit(origin, 10), at(4, 0, 1)));
        // Disabled, the same item is pushed outward by 4/3 × 0.7.
        Point3 away = this.apply(new RadialLimit(origin, 10, false), at(4, 0, 1));
        assertEquals(4 / 3.0 * 0.7, away.getCoordX(), 1e-9);
        // At distance 20, outside the range of 10, no force is applied.
        assertPoint(0, 0, this.apply(new RadialLimit(origin, 10), at(0, 20, 1)));
    }

    @Test
    public void segmentContactActsOnlyOnTheNormalSideBetweenItsEnds() {
        SegmentContact contact = new SegmentContact(new Point3F(), new Point3F(10, 0, 0), 10);
        // The segment from (0, 0) to (10, 0) with range 10 pushes an item 2 below its middle up by
        // 0.8.
        assertPoint(0, 0.8, this.apply(contact, at(5, -2, 0)));
        // Past either end (x 12 or -1), beyond the range (y -20) or on the other side (y 2), the
        // force is zero.
        assertPoint(0, 0, this.apply(contact, at(12, -2, 0)));
        assertPoint(0, 0, this.apply(contact, at(-1, -2, 0)));
        assertPoint(0, 0, this.apply(contact, at(5, -20, 0)));
        assertPoint(0, 0, this.apply(contact, at(5, 2, 0)));
        // After disable the direction flips: an item of radius 1 lying 4 below is moved 0.7
        // further down.
        contact.disable();
        assertPoint(0, -0.7, this.apply(contact, at(5, -4, 1)));
    }

    @Test
    public void scaledForceScalesOnlyScaledItems() {
        ScaledForce force = new ScaledForce();
        force.setVector(new Point3F(1, -2, 0.5));
        force.setScale(3);
        NodeState item = at(0, 0, 0);
        // An unscaled item gets the vector exactly as set. Only once scaled is true is the vector
        // multiplied by the scale of 3.
        assertTrue(Point3F.approxEqualTo(new Point3F(1, -2, 0.5), this.apply(force, item)));
        item.scaled = true;
        assertTrue(Point3F.approxEqualTo(new Point3F(3, -6, 1.5), this.apply(force, item)));
    }

    @Test
    public void edgeForceKeepsItemsInTheirCell() {
        GridLayoutForces grid = new GridLayoutForces();
        EdgeForceModel force = (EdgeForceModel) grid.edgeForce;
        NodeState item = at(5, 10, 1);
        // With no cell assigned, the edge force yields nothing.
        assertPoint(0, 0, this.apply(force, item));
        VerticalBorder left = new VerticalBorder(0, 2, 2);
        HorizontalBorder top = new HorizontalBorder(0, 2, 2);
        // A 20 × 20 cell with borders at 0 and 20; the item at x 5 lies nearer the left border.
        GridLayoutForces.Cell cell = new GridLayoutForces.Cell(left, new VerticalBorder(20, 2, 2), top, new HorizontalBorder(20, 2, 2));
        grid.setCell(item, cell);
        // Mode 3 is the default. Each mode gives an x force of 0.5^mode − (2/14)^mode and no y
        // force. For example, mode 1 gives 0.5 − 0.1429 ≈ 0.357 and mode 3 gives 0.125 − 0.0029 ≈
        // 0.122.
        assertEquals(3, force.getMode());
        for (int mode = 1; mode <= 3; mode++) {
            force.setMode(mode);
            assertPoint(Math.pow(0.5, mode) - Math.pow(2 / 14.0, mode), 0, this.apply(force, item));
        }
        // Moved to x 25, outside the cell, the item is driven back with an x force near -512 (mode
        // 3 is still set). Once fixed, it gets no force at all.
        item.position.setCoordX(25);
        assertEquals(-512, this.apply(force, item).getCoordX(), 0.01);
        item.fixed = true;
        assertPoint(0, 0, this.apply(force, item));

        NodeState restricted = at(5, 5, 1);
        grid.setCell(restricted, cell);
        // Nodes before the top border and after the left border act on the restricted item.
        // verticalOnly keeps only the y part, 0.125, and horizontalOnly keeps only the x part,
        // -0.125.
        top.getNodesBefore().add(at(0, 0, 1));
        left.getNodesAfter().add(at(10, 0, 1));
        restricted.verticalOnly = true;
        assertPoint(0, 0.125, this.apply(force, restricted));
        restricted.verticalOnly = false;
        restricted.horizontalOnly = true;
        assertPoint(-0.125, 0, this.apply(force, restricted));
    }

    @Test
    public void linearNegCurveFallsToZeroAtOne() {
        // The curve follows 1 − x and is held at zero from 1 upward: 0.25 gives 0.75, -1 gives 2,
        // and both 1 and 3 give 0.
        LinearNegCurve curve = new LinearNegCurve();
        assertEquals(0.75, curve.evaluate(0.25), 0);
        assertEquals(2, curve.evaluate(-1), 0);
        assertEquals(0, curve.evaluate(1), 0);
        assertEquals(0, curve.evaluate(3), 0);
    }
}
