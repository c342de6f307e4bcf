/*
 * Holds a 2D line segment as two float endpoints and tests it for intersection with another
 * segment. intersectsWith builds a Line from the other segment and rejects this segment when both
 * endpoints lie strictly on one side. Otherwise it checks whether the crossing point, or the
 * overlap for collinear segments, falls between the other segment's ends.
 */
package enterprise.gui;

class Segment {
   public float startX;
   public float startY;
   public float endX;
   public float endY;

   public Segment() {
   }

   public Segment(float startX, float startY, float endX, float endY) {
      this.startX = startX;
      this.startY = startY;
      this.endX = endX;
      this.endY = endY;
   }

   public boolean intersectsWith(Segment other) {
      Line line = new Line(other);
      float startSign = line.signedDistanceTo(this.startX, this.startY);
      float endSign = line.signedDistanceTo(this.endX, this.endY);
      boolean collinear = line.classifySegment(this) == Line.COLLINEAR;
      if (startSign * endSign > 0.0F && !collinear) {
         return false;
      }
      // This ratio places the crossing point along this segment. For example, distances of 1 and
      // -3 give 1/4, so px and py lie a quarter of the way from start to end.
      double distanceRatio = Math.abs(startSign) / (Math.abs(startSign) + Math.abs(endSign));
      float px = this.startX + (float) (distanceRatio * (this.endX - this.startX));
      float py = this.startY + (float) (distanceRatio * (this.endY - this.startY));
      float dx = other.endX - other.startX;
      float dy = other.endY - other.startY;
      if (collinear) {
         // For collinear segments, each endpoint is projected onto the other segment as a
         // parameter u, where 0 is the other segment's start and 1 its end. The segments overlap
         // when the u range meets [0, 1].
         float startU = (dx * (this.startX - other.startX) + dy * (this.startY - other.startY)) / (dx * dx + dy * dy);
         float endU = (dx * (this.endX - other.startX) + dy * (this.endY - other.startY)) / (dx * dx + dy * dy);
         return Math.max(startU, endU) >= 0.0 && Math.min(startU, endU) <= 1.0;
      }
      // A u from 0 to 1 means the crossing point lies within the other segment's ends.
      float u = (dx * (px - other.startX) + dy * (py - other.startY)) / (dx * dx + dy * dy);
      return u >= 0.0 && u <= 1.0;
   }
}
