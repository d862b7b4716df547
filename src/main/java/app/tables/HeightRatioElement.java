package app.tables;

import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import app.io.StreamException;

/**
 * HeightRatioElement draws a curved line whose deflection is controlled by a
 * single edit handle, interpreted as a height or as a ratio of the line length.
 */
public class HeightRatioElement extends Element
{

    private float x1, y1, x2, y2; // Start, end point
    private float ratio; // The height ratio of deflection averaged over the line length
    private float height; // The height of deflection
    private float centerX, centerY; // Center point of line
    private float deltaX, deltaY; // Delta between start and endpoint
    private float offsetY, offsetX; // Deflection of handle position relative to center point
    private float controlX, controlY; // Quadratic control point
    /**
     * Selects which of ratio or height is the input; updateGeometry derives the other one from it.
     */
    private byte mode; // Determines how to interpret deflection information, as height or ratio
    Handle handle; // Central handle used for deflection
    /** Mode in which the deflection is a fixed height. */
    public final static byte FIXED_HEIGHT = 0;
    /** Mode in which the deflection is a fixed ratio of the line length. */
    public final static byte FIXED_RATIO = 1;
    private static final long decodeKey = EntryIndex.create(1264412898856108319L, -876663714593358012L, null).update(239464379366237L);

    /** Constructs a ratio line. */
    public HeightRatioElement()
    {
        this(FIXED_RATIO);
    }

    /**
     * Constructs a ratio line.
     *
     * @param m the mode to use for determining shape
     */
    public HeightRatioElement(byte m)
    {
        super();
        // initDefaults sets FIXED_RATIO; the line after it overrides that with m.
        initDefaults();
        mode = m;
    }

    public void reset()
    {
    }

    /**
     * Copy constructor.
     */
    public HeightRatioElement(Element e)
    {
        super(e);
        if (e instanceof HeightRatioElement)
        {
            HeightRatioElement l = (HeightRatioElement) e;
            this.mode = l.getMode();
            this.ratio = l.getRatio();
            this.height = l.getHeight();
            // Handle position and cached geometry are copied only when the source has exactly one
            // point. Otherwise the handle starts at the origin and the geometry stays zero until
            // updateGeometry runs.
            if (l.getPointCount() != 1)
            {
                this.handle = new Handle(this, 0.0, 0.0);
            }
            else
            {
                this.handle = new Handle(this, l.handle.getX(), l.handle.getY());
                this.x1 = l.x1;
                this.x2 = l.x2;
                this.y1 = l.y1;
                this.y2 = l.y2;
                this.centerX = l.centerX;
                this.centerY = l.centerY;
                this.deltaX = l.deltaX;
                this.deltaY = l.deltaY;
                this.offsetX = l.offsetX;
                this.offsetY = l.offsetY;
                this.controlX = l.controlX;
                this.controlY = l.controlY;
            }
            // The handle list always holds just the one central handle.
            handles.clear();
            handles.add(handle);
        }
        else
        {
            // e is not a HeightRatioElement
            initDefaults();
        }
    }

    /**
     * Creates a copy of the given element.
     */
    public Element copy(Element e)
    {
        return new HeightRatioElement(e);
    }

    private void initDefaults()
    {
        ratio = 1f;
        height = 30;
        handle = new Handle(this, 0.0, 0.0);
        handles.clear();
        handles.add(handle);
        mode = FIXED_RATIO;
    }

    /**
     * Sets new mode.
     *
     * @param m the mode inidicating whether the ratio is interpreted as height
     * or ratio.
     */
    public void setMode(byte m)
    {
        if (mode != m)
        {
            mode = m;
            updateGeometry(); // height may become ratio or vice versa
            refresh();
        }
    }

    /**
     * Returns the current mode indicating whether the ratio is interpreted as
     * height or ratio.
     */
    public byte getMode()
    {
        return mode;
    }

    /**
     * Returns the current ratio.
     */
    public float getRatio()
    {
        return ratio;
    }

    /**
     * Sets new ratio.
     */
    public void setRatio(float r)
    {
        ratio = r;
        refresh();
    }

    /**
     * Sets new height.
     */
    public void setHeight(float r)
    {
        height = r;
        refresh();
    }

    /**
     * Returns the current height.
     */
    public float getHeight()
    {
        return height;
    }

    /**
     * Intermediate handles are not supported; always returns null.
     */
    public Handle addHandle(double x, double y, Handle reference, int side)
    {
        // We do not add intermediate handles
        return null;
    }

    /**
     * Handles cannot be inserted into this element.
     */
    public void insertHandle(Handle h, Handle reference, int side)
    {
    }

    /**
     * Handles are not looked up by position; always returns null.
     */
    public Handle findHandle(double x, double y)
    {
        return null;
    }

    /**
     * Handles cannot be removed from this element; always returns null.
     */
    public Handle removeHandle(Handle h)
    {
        // We do not remove any of the fixed handles
        return null;
    }

    /**
     * Returns number of handles of the path.
     */
    public int getHandleCount()
    {
        return 1;
    }

    /**
     * Updates the deflection from the position of the central handle.
     */
    public void moveHandle(Handle h, double x, double y)
    {
        if (h.isActive())
        {
            // Deflection is not updated while the source or target is selected.
            if (getTarget().isSelected() || getSource().isSelected())
            {
                return;
            }
            // Update deflection parameter from the current position of the central handle
            double distance = Line2D.ptLineDist(x1, y1, x2, y2, handle.getX(), handle.getY());
            if (Double.isNaN(distance)) // For example line length is zero
            {
                distance = (float) Math.sqrt((x1 - handle.getX()) * (x1 - handle.getX()) + (y1 - handle.getY()) * (y1 - handle.getY()));
            }
            // Determine which side
            int leftRight = Line2D.relativeCCW(x1, y1, x2, y2, handle.getX(), handle.getY());
            double length = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
            switch (mode)
            {
                case FIXED_RATIO:
                    // For a zero-length line the previous ratio is kept.
                    if (length > 0)
                    {
                        // The handle lies at offset = length * ratio / 4 from the center. Example:
                        // length 100 and distance 25 give ratio 1.
                        ratio = leftRight * (float) (4 * distance / length);
                    }
                    break;
                case FIXED_HEIGHT:
                    if (leftRight != 0)
                    {
                        height = leftRight * (float) distance;
                    }
                    else
                    {
                        // A handle exactly on the line gives a positive height.
                        height = (float) distance;
                    }
                    break;

            }
            updateGeometry();
        }
    }

    private void updateGeometry()
    {
        // Without an owner graph the endpoints are unknown, so the cached geometry is left
        // unchanged.
        if (getOwner() == null || getOwner().getGraph() == null)
        {
            return;
        }
        GraphObject s = getSource();
        GraphObject d = getTarget();
        Overlay socketS = getSourceSocket();
        Overlay socketD = getTargetSocket();
        x1 = (float) socketS.getSocketX(s);
        y1 = (float) socketS.getSocketY(s);
        x2 = (float) socketD.getSocketX(d);
        y2 = (float) socketD.getSocketY(d);

        deltaX = x2 - x1;
        deltaY = y2 - y1;

        centerX = x1 + deltaX / 2f;
        centerY = y1 + deltaY / 2f;

        double length;
        switch (mode)
        {
            case FIXED_RATIO:
                // Offset vector for height deflection, constant ratio
                offsetX = deltaY * ratio / 4f;
                offsetY = -deltaX * ratio / 4f;
                height = (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
                // The sign of height follows the sign of ratio.
                if (ratio < 0)
                {
                    height = -height;
                }
                break;

            case FIXED_HEIGHT:
                // Compute the ratio of height deflection relative to the length
                length = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                if (length > 0)
                {
                    // Scaling the perpendicular by height / length makes the offset magnitude
                    // equal to |height|. Multiplying ratio by 4 afterwards keeps it on the
                    // FIXED_RATIO scale. Example: height 25 over length 100 gives ratio 1.
                    ratio = (float) (height / length);
                    offsetX = deltaY * ratio;
                    offsetY = -deltaX * ratio;
                    ratio = 4 * ratio;
                }
                else
                {
                    // For a zero-length line the offset is zero and ratio keeps its previous
                    // value.
                    offsetX = 0;
                    offsetY = 0;
                }
                break;
        }

        // The control point is center + 2 * offset, so the handle at center + offset is exactly
        // the midpoint of the quadratic curve.
        handle.x = centerX + offsetX;
        handle.y = centerY + offsetY;

        controlX = (float) (handle.getX() + offsetX);
        controlY = (float) (handle.getY() + offsetY);
    }

    protected byte computePath(Point2D p, Point2D q)
    {
        // Geometry is recomputed first because the endpoints may have moved since the last update.
        updateGeometry();
        GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO, 5);
        path.moveTo(x1, y1);
        path.quadTo(controlX, controlY, x2, y2);
        // The curve is flattened with flatness 1.0 and rebuilt in outline as a polyline. The first
        // segment is the moveTo.
        PathIterator iterator = path.getPathIterator(null, 1.0);
        float[] points = PathBuffers.get().coords;
        iterator.currentSegment(points);
        iterator.next();
        outline.reset();
        outline.moveTo(points[0], points[1]);
        while (!iterator.isDone())
        {
            iterator.currentSegment(points);
            iterator.next();
            outline.lineTo(points[0], points[1]);
        }
        // Arguments are evaluated left to right, so the built outline is passed first. The field
        // then holds the fresh empty path, which the next call rebuilds.
        return HitTester.clipPath(this, outline, outline = new GeneralPath(GeneralPath.WIND_NON_ZERO, getPointCount() + 4), p, q);
    }

    /**
     * Returns map of names and corresponding states.
     */
    public static Map getModeNames()
    {
        Map m = new HashMap(5);
        // Keys are Byte, so lookups must also use Byte keys; Integer keys will not match.
        m.put(new Byte(FIXED_RATIO), "Fixed Ratio");
        m.put(new Byte(FIXED_HEIGHT), "Fixed Height");

        return m;
    }

    public void writeState(ObjectOutputStream stream) throws IOException
    {
        // Format version 1. readState also accepts version 0, which has one extra byte before the
        // superclass state.
        stream.writeByte(1);
        super.writeState(stream);
        stream.writeByte(mode);
        stream.writeFloat(ratio);
        stream.writeFloat(height);
    }

    public void readState(ObjectInputStream stream) throws IOException, ClassNotFoundException
    {
        switch (stream.readByte())
        {
            case 0:
                // Version 0 carries one extra byte that is read and discarded.
                stream.readByte();
                super.readState(stream);
                byte modeNu = stream.readByte();
                ratio = stream.readFloat();
                height = stream.readFloat();
                // setMode recomputes only when the mode changes; the updateGeometry below covers
                // the unchanged case.
                setMode(modeNu);
                break;
            case 1:
                super.readState(stream);
                byte modeNu2 = stream.readByte();
                ratio = stream.readFloat();
                height = stream.readFloat();
                setMode(modeNu2);
                break;
            default:
                // Any format byte other than 0 or 1 is rejected.
                throw new StreamException();
        }
        updateGeometry();
        refresh();
    }
}
