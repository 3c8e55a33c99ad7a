/*
 * Holds the GL program, buffer names and landmark data used to draw a textured mesh, along with
 * helpers that read and write x,y-pair coordinate arrays and a Delaunay triangulator. The
 * constructor compiles programs and generates buffers, so it must run where a GL context is
 * current, and it throws if either program fails to build. AgeSmoothFilter sets coords, indices,
 * angle, strength and the output size, then reads the locations and buffer names to draw.
 */
package app.aging.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import app.gpu.render.util.GlUtils;

/**
 * Builds a textured-mesh program and GL buffers; lineIndices holds triangles as triples of point
 * indices. It also holds the landmark mesh that AgeSmoothFilter warps and draws.
 */
public class PointRenderer {
    /**
     * Static scratch matrix shared by all instances; each use in onDraw resets it to identity
     * before uploading it.
     */
    public static float[] tempMatrix = new float[16];
    /**
     * Rotation in degrees, set by AgeSmoothFilter from its slot percentage.
     */
    public float angle;
    public float[] coords;
    /**
     * Output size in pixels, used to turn pixel coordinates into clip and texture space.
     */
    public int height;
    public int matrixLocation;
    public int positionLocation;
    public int programId = 0;
    public static short[] lineIndices = {1, 13, 2, 2, 13, 3, 3, 13, 15, 3, 15, 4, 4, 15, 18, 4, 18, 5, 5, 18, 19, 5, 19, 6, 6, 19, 17, 6, 17, 0, 0, 17, 12, 12, 17, 20, 12, 20, 11, 11, 20, 21, 11, 21, 10, 10, 21, 16, 10, 16, 9, 9, 16, 14, 9, 14, 8, 8, 14, 7, 1, 23, 2, 23, 2, 24, 2, 24, 3, 3, 24, 25, 3, 25, 4, 4, 25, 22, 4, 22, 26, 4, 26, 5, 5, 26, 27, 5, 27, 6, 6, 27, 28, 6, 28, 0, 0, 12, 35, 12, 35, 34, 12, 34, 11, 11, 34, 33, 11, 33, 10, 10, 33, 29, 10, 29, 32, 10, 32, 9, 9, 32, 31, 9, 31, 8, 8, 31, 30, 8, 30, 7};
    public static int[] pointIndices = {16, 6, 8, 10, 12, 14, 15, 26, 24, 22, 20, 18, 17, 55, 59, 76, 82, 85, 87, 86, 83, 84};
    public static final short[] outlineIndices = {2, 24, 1, 3, 25, 1, 4, 26, 1, 5, 27, 1, 6, 28, 1, 8, 31, 1, 9, 32, 1, 10, 33, 1, 11, 34, 1, 12, 35, 1};
    public int texCoordLocation;
    public int textureLocation;
    /**
     * GL buffer name generated in the constructor; vertex data is reuploaded into it on every mesh
     * draw.
     */
    public int vertexBuffer;
    public int width;

    public int indexBuffer;

    /**
     * Fraction of the distance a pulled point moves toward its target; 0 leaves it in place.
     */
    public float strength;
    public FloatBuffer coordBuffer;
    public float[] tempCoords;
    public float[] resultCoords;
    // Mesh triangles over the landmarks, as triples of point indices.
    public short[] indices;
    // The eye points of the landmark layout: turned around the pupils 96 and 97.
    public static final int[] leftIndices = {60, 61, 62, 63, 64, 65, 66, 67};
    public static final int[] rightIndices = {68, 69, 70, 71, 72, 73, 74, 75};

    public PointRenderer() {
        int program2 = GlUtils.createProgram("attribute highp vec4 position;\nattribute highp vec2 textureCoord;\nvarying highp vec2 textureCoordinate;\nuniform highp mat4 matrix; \nvoid main() {\n    gl_Position = matrix * position;\n    textureCoordinate = textureCoord;\n}", "precision mediump float;\nvarying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\n\n\nvoid main() {\n     mediump vec4 base = texture2D(inputImageTexture,textureCoordinate);\n     gl_FragColor = base;\n}");
        this.positionLocation = GLES20.glGetAttribLocation(program2, "position");
        this.matrixLocation = GLES20.glGetUniformLocation(program2, "matrix");
        this.texCoordLocation = GLES20.glGetAttribLocation(program2, "textureCoord");
        this.textureLocation = GLES20.glGetUniformLocation(program2, "inputImageTexture");
        // The attribute and uniform locations are read before this check; a failed build returns
        // 0, and the constructor then throws instead of keeping it.
        if (program2 > 0) {
            this.programId = program2;
            // This second program must also build, or the constructor throws.
            if (GlUtils.createProgram("attribute highp vec4 position;\nuniform highp mat4 matrix; \nvoid main() {\n    gl_Position = matrix * position;\n    gl_PointSize = 20.0;\n}", "precision mediump float;\n\n\nvoid main() {\n     gl_FragColor =  vec4(0.0,1.0,0.0,1.0);\n}") > 0) {
                GLES20.glGetAttribLocation(program2, "position");
                GLES20.glGetUniformLocation(program2, "matrix");
                int[] buffers = new int[1];
                GLES20.glGenBuffers(1, buffers, 0);
                this.vertexBuffer = buffers[0];
                int[] buffers2 = new int[1];
                GLES20.glGenBuffers(1, buffers2, 0);
                this.indexBuffer = buffers2[0];
                GLES20.glLineWidth(3.0f);
                GlUtils.checkGlError("init");
                // Expands each triangle into its three edges as pairs of line indices
                short[] indices = lineIndices;
                int length = indices.length / 3;
                short[] newIndices = new short[length * 6];
                int a = 0;
                for (int j = 0; j < length; j++) {
                    int jpos = j * 3;
                    short p1 = indices[jpos];
                    short p2 = indices[jpos + 1];
                    short p3 = indices[jpos + 2];
                    int npos = a * 6;
                    newIndices[npos] = p1;
                    newIndices[npos + 1] = p2;
                    newIndices[npos + 2] = p2;
                    newIndices[npos + 3] = p3;
                    newIndices[npos + 4] = p3;
                    newIndices[npos + 5] = p1;
                    a++;
                }
                return;
            }
            throw new RuntimeException("Error creating point drawing lineProgramId");
        }
        throw new RuntimeException("Error creating point drawing program");
    }

    public static float[] getPoint(float[] coords, int idx) {
        // Point idx lives at coords[2*idx] and coords[2*idx+1]; the returned array is new, so
        // later setPoint calls on that index leave it unchanged.
        float[] xy = new float[2];
        xy[0] = coords[idx * 2];
        xy[1] = coords[(idx * 2) + 1];
        return xy;
    }

    public static void setPoint(float[] coords, int idx, float[] xy) {
        coords[idx * 2] = xy[0];
        coords[(idx * 2) + 1] = xy[1];
    }

    /**
     * Moves point idx from p toward target by the fraction strength: 0.5 lands halfway.
     */
    public void pullPoint(float[] coords, float[] p, float[] target, float strength, int idx) {
        // Worked: p (100, 40), target (150, 40) and strength 0.16 give (108, 40); strength 1 lands
        // on the target and negative values push away from it.
        setPoint(coords, idx, new float[]{p[0] + ((target[0] - p[0]) * strength), p[1] + ((target[1] - p[1]) * strength)});
    }

    /**
     * Moves point idx, at p, by the same step a point at from takes when pulled toward to, so
     * neighbours follow that point.
     */
    public void pullPointBetween(float[] coords, float[] from, float[] to, float[] p, float strength, int idx) {
        // Worked: from (100, 40) to (150, 40) at 0.16 is a step of (8, 0), so p (90, 50) becomes
        // (98, 50).
        setPoint(coords, idx, new float[]{p[0] + ((to[0] - from[0]) * strength), p[1] + ((to[1] - from[1]) * strength)});
    }

    /**
     * Delaunay triangles over the points (Bowyer-Watson); a point equal to an earlier one is left
     * out of the mesh.
     */
    public static short[] triangulate(float[] coords) {
        int n = coords.length / 2;
        double[] xs = new double[n + 3];
        double[] ys = new double[n + 3];
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            xs[i] = coords[i * 2];
            ys[i] = coords[(i * 2) + 1];
            minX = Math.min(minX, xs[i]);
            minY = Math.min(minY, ys[i]);
            maxX = Math.max(maxX, xs[i]);
            maxY = Math.max(maxY, ys[i]);
        }
        // A triangle far around every point starts the mesh; its corners are dropped at the end.
        double size = Math.max(Math.max(maxX - minX, maxY - minY), 1.0) * 1000.0;
        double midX = (minX + maxX) / 2.0;
        double midY = (minY + maxY) / 2.0;
        xs[n] = midX - size;
        ys[n] = midY - size;
        xs[n + 1] = midX + size;
        ys[n + 1] = midY - size;
        xs[n + 2] = midX;
        ys[n + 2] = midY + size;
        List<int[]> triangles = new ArrayList<>();
        // The super-triangle's corners use indices n, n+1 and n+2, past every real point.
        triangles.add(new int[]{n, n + 1, n + 2});
        for (int i = 0; i < n; i++) {
            boolean duplicate = false;
            // Exact comparison against all earlier points makes this check quadratic in n.
            for (int j = 0; j < i && !duplicate; j++) {
                duplicate = xs[j] == xs[i] && ys[j] == ys[i];
            }
            if (duplicate) {
                continue;
            }
            // Triangles whose circumcircle holds the point go; their outer edges fan to the point.
            List<int[]> edges = new ArrayList<>();
            // Walks backward so that removing triangle t does not shift the triangles still to be
            // checked.
            for (int t = triangles.size() - 1; t >= 0; t--) {
                int[] tri = triangles.get(t);
                if (inCircumcircle(xs, ys, tri, xs[i], ys[i])) {
                    triangles.remove(t);
                    addEdge(edges, tri[0], tri[1]);
                    addEdge(edges, tri[1], tri[2]);
                    addEdge(edges, tri[2], tri[0]);
                }
            }
            for (int[] edge : edges) {
                // Each boundary edge of the cavity is joined to the new point to form a triangle.
                triangles.add(new int[]{edge[0], edge[1], i});
            }
        }
        List<int[]> mesh = new ArrayList<>();
        for (int[] tri : triangles) {
            // Keeps only triangles made entirely of real points; with no input points this leaves
            // an empty array.
            if (tri[0] < n && tri[1] < n && tri[2] < n) {
                mesh.add(tri);
            }
        }
        short[] result = new short[mesh.size() * 3];
        for (int t = 0; t < mesh.size(); t++) {
            for (int k = 0; k < 3; k++) {
                // Each index is narrowed to short, which holds it exactly up to 32767; the draw
                // reads them as unsigned shorts.
                result[(t * 3) + k] = (short) mesh.get(t)[k];
            }
        }
        return result;
    }

    /**
     * An edge shared by two removed triangles is inside the hole, so it is dropped.
     */
    private static void addEdge(List<int[]> edges, int a, int b) {
        // Searches for the edge in either direction; removing it on the second sighting leaves
        // only edges seen once.
        for (int e = 0; e < edges.size(); e++) {
            int[] edge = edges.get(e);
            if ((edge[0] == a && edge[1] == b) || (edge[0] == b && edge[1] == a)) {
                edges.remove(e);
                return;
            }
        }
        edges.add(new int[]{a, b});
    }

    private static boolean inCircumcircle(double[] xs, double[] ys, int[] tri, double px, double py) {
        double ax = xs[tri[0]] - px;
        double ay = ys[tri[0]] - py;
        double bx = xs[tri[1]] - px;
        double by = ys[tri[1]] - py;
        double cx = xs[tri[2]] - px;
        double cy = ys[tri[2]] - py;
        // Circumcircle test with the point moved to the origin: for a counter-clockwise triangle
        // the determinant is positive exactly when the point lies strictly inside. On the circle
        // it is 0 and counts as outside.
        double det = (((ax * ax) + (ay * ay)) * ((bx * cy) - (cx * by))) - (((bx * bx) + (by * by)) * ((ax * cy) - (cx * ay))) + (((cx * cx) + (cy * cy)) * ((ax * by) - (bx * ay)));
        // The sign of the determinant depends on the triangle's winding.
        double orientation = ((xs[tri[1]] - xs[tri[0]]) * (ys[tri[2]] - ys[tri[0]])) - ((ys[tri[1]] - ys[tri[0]]) * (xs[tri[2]] - xs[tri[0]]));
        // A zero orientation (collinear corners) takes the det < 0 branch.
        return orientation > 0 ? det > 0 : det < 0;
    }
}
