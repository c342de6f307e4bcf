/*
 * Holds the 2D line through a Segment as a unit normal plus an offset, so signedDistanceTo gives a
 * point's signed distance from it. classifyPoint turns that distance into POSITIVE, NEGATIVE or
 * ON_LINE with a 1e-4 tolerance, and classifySegment combines the results for both ends.
 * splitSegment cuts a segment at the point where its distance reaches zero, giving a start-to-cut
 * piece and a cut-to-end piece.
 */
package enterprise.gui;

class Line {
	/**
	 * Unit normal components; together with offset they give normalX*x + normalY*y + offset = 0
	 * for every point on the line.
	 */
	public float normalX;
	public float normalY;
	public float offset;
	public static final int POSITIVE = 0;
	public static final int NEGATIVE = 1;
	public static final int ON_LINE = 2;
	public static final int COLLINEAR = 3;

	/**
	 * The direction (dx, dy) is turned to (dy, -dx) and scaled to unit length; for (0,0)-(2,0) the
	 * factor is 0.5, the normal is (0,-1) and the offset is 0, so (0,1) lies at distance -1.
	 */
	public Line(Segment segment) {
		float dx = segment.endX - segment.startX;
		float dy = segment.endY - segment.startY;
		double factor = 1.0 / Math.sqrt((double) (dx * dx + dy * dy));
		normalX = (float) (factor * (double) dy);
		normalY = (float) (-factor * (double) dx);
		offset = -(normalX * segment.startX + normalY * segment.startY);
	}

	public float signedDistanceTo(float x, float y) {
		return normalX * x + normalY * y + offset;
	}

	/**
	 * Distances within 1e-4 of zero count as ON_LINE; the -1 result is reached only for a NaN
	 * distance, which fails all three tests.
	 */
	public int classifyPoint(float x, float y) {
		float dist = signedDistanceTo(x, y);
		if (Math.abs(dist) < 1.0e-4f) {
			return ON_LINE;
		}
		if (dist > 0) {
			return POSITIVE;
		}
		if (dist < 0) {
			return NEGATIVE;
		}
		return (-1);
	}

	/**
	 * Both ends on the line give COLLINEAR, and a touching end with the other end on one side
	 * gives that side; ends on opposite sides, or any -1 end, fall through to ON_LINE.
	 */
	public int classifySegment(Segment segment) {
		int startSide = classifyPoint(segment.startX, segment.startY);
		int endSide = classifyPoint(segment.endX, segment.endY);
		if (startSide == ON_LINE && endSide == ON_LINE) {
			return COLLINEAR;
		}
		if (startSide == POSITIVE && endSide == POSITIVE
				|| startSide == ON_LINE && endSide == POSITIVE
				|| startSide == POSITIVE && endSide == ON_LINE) {
			return POSITIVE;
		}
		if (startSide == NEGATIVE && endSide == NEGATIVE
				|| startSide == ON_LINE && endSide == NEGATIVE
				|| startSide == NEGATIVE && endSide == ON_LINE) {
			return NEGATIVE;
		}
		return ON_LINE;
	}

	/**
	 * blend is the fraction along the segment where the distance reaches zero: for (0,-1)-(0,3)
	 * against the line through (0,0)-(2,0), the distances are 1 and -3, blend is 0.25 and the cut
	 * point is (0,0).
	 */
	public void splitSegment(Segment segment, Segment firstSegment,
			Segment secondSegment) {
		boolean flag = ZoomPanel2.disabledFlag;
		float startDist = signedDistanceTo(segment.startX, segment.startY);
		float endDist = signedDistanceTo(segment.endX, segment.endY);
		double blend = Math.abs(startDist)
				/ (Math.abs(startDist) + Math.abs(endDist));
		float blendX = segment.startX + (float) (blend * (segment.endX - segment.startX));
		float blendY = segment.startY + (float) (blend * (segment.endY - segment.startY));
		// With the flag false, the start-to-cut piece goes to firstSegment when the start is on
		// the positive side, otherwise to secondSegment; the other one gets the cut-to-end piece,
		// so the example gives first (0,-1)-(0,0) and second (0,0)-(0,3).
		if (!flag) {
            if (startDist > 0) {
                firstSegment.startX = segment.startX;
                firstSegment.startY = segment.startY;
                firstSegment.endX = blendX;
                firstSegment.endY = blendY;
                secondSegment.startX = blendX;
                secondSegment.startY = blendY;
            }
            else {
                secondSegment.startX = segment.startX;
                secondSegment.startY = segment.startY;
                secondSegment.endX = blendX;
                secondSegment.endY = blendY;
                firstSegment.startX = blendX;
                firstSegment.startY = blendY;
            }
            if (startDist > 0) {
                secondSegment.endX = segment.endX;
                secondSegment.endY = segment.endY;
                return;
            }
            firstSegment.endX = segment.endX;
        }
		// Finishes firstSegment's end point for a start that is not on the positive side.
		firstSegment.endY = segment.endY;
	}
}
