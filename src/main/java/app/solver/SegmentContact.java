package app.solver;

public class SegmentContact extends SwitchableForce {
        /**
         * Derived fields are recomputed here, so endpoints must be changed through this method.
         * (nx, ny) is the unit normal (dy, -dx) / length, e.g. start (0,0), end (3,4) gives length
         * 5 and normal (0.8, -0.6). Coincident endpoints give length 0 and a NaN normal.
         */
        public void setEndpoints(Point3 start, Point3 end) {
         this.start = start;
         this.end = end;

         this.dx = this.end.getCoordX() - this.start.getCoordX();
         this.dy = this.end.getCoordY() - this.start.getCoordY();

         this.length = Math.sqrt(this.dx * this.dx + this.dy * this.dy);

         this.nx = this.dy / this.length;
         this.ny = -this.dx / this.length;
      }

      public double getLimit() {
         return this.limit;
      }

      public void setLimit(double limit) {
         this.limit = limit;
      }

      /**
       * Contacts built through this constructor start enabled.
       */
      public SegmentContact(Point3 start, Point3 end, double limit) {
         this(start, end, limit, true);
      }

      protected SegmentContact(Point3 start, Point3 end, double limit, boolean enabled) {
         super(enabled);
         this.setEndpoints(start, end);
         this.limit = limit;
      }

      public Point3 applyForce(LayoutItem item, LayoutContext context, MutablePoint3 force) {
         Point3 position = item.getPosition();
         double offsetX = position.getCoordX() - this.start.getCoordX();
         double offsetY = position.getCoordY() - this.start.getCoordY();
         // Signed perpendicular distance from the line, positive on the side the normal points to.
         double distance = (offsetX * this.dy - offsetY * this.dx) / this.length;
         // When disabled, the distance is measured to the item's edge rather than its centre.
         if (!this.enabled) {
            distance -= item.getRadius();
         }

         // only positions within the limit and between the normals through both endpoints are affected
         if (distance > this.limit || distance <= 0.001 || (position.getCoordX() - this.end.getCoordX()) * this.ny - (position.getCoordY() - this.end.getCoordY()) * this.nx < 0 || (position.getCoordX() - this.start.getCoordX()) * this.ny - (position.getCoordY() - this.start.getCoordY()) * this.nx > 0) {
            return force;
         } else {
            // Strength falls linearly from 1 at the line to 0 at the limit, e.g. limit 10 and
            // distance 2.5 give 0.75.
            double strength = 1 - distance / this.limit;
            double forceX = this.nx * strength;
            double forceY = this.ny * strength;
            // Enabled contacts push against the normal, disabled ones along it.
            force.setCoordX(this.enabled ? -forceX : forceX);
            force.setCoordY(this.enabled ? -forceY : forceY);
            force.setCoordZ(0);
            return force;
         }
      }

      protected Point3 start;
      protected Point3 end;
      protected double length;
   protected double dx;
   protected double dy;
      protected double nx;
      protected double ny;
   protected double limit;
}
