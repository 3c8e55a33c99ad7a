/*
 * Wraps a GLES 2.0 shader program that draws a textured quad through a 4x4 transform matrix. The
 * program is built lazily on the first onDraw, and destroy deletes it and clears the flag so the
 * next draw builds it again. Other threads hand GL work over through runOnDraw. onDraw binds the
 * program, drains that queue, sets the matrix, attributes and texture unit 1, draws, unbinds
 * everything and finally drains runOnDrawEnd. Every GL call here needs the thread that owns the
 * current GL context.
 */
package app.art.gpu

import android.opengl.GLES20
import android.opengl.GLES20.*
import androidx.annotation.WorkerThread
import app.gpu.render.util.checkGlError
import java.nio.FloatBuffer
import java.util.LinkedList
import java.util.Queue

open class GpuFilter(
        val vertexShader: String = """
            uniform mat4 u_Matrix;
            attribute vec4 position;
            attribute vec4 inputTextureCoordinate;
            varying vec2 textureCoordinate;
            
            void main()
            {
                gl_Position = u_Matrix * position;
                textureCoordinate = inputTextureCoordinate.xy;
            }
        """,
        val fragmentShader: String = """
            varying highp vec2 textureCoordinate;
            uniform sampler2D inputImageTexture;
            
            void main()
            {
                gl_FragColor = texture2D(inputImageTexture, textureCoordinate);
            }
        """
) {
    protected var initialized = false
    var outputWidth = 0
    var outputHeight = 0
    /**
     * Column-major identity by default, so positions pass through unchanged; it is uploaded to
     * u_Matrix on every draw.
     */
    var matrix: FloatArray =
            floatArrayOf(1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f);
    protected var matrixUniform = -1
    var program = -1
        protected set
    protected var positionLocation = -1
    protected var textureCoordLocation = -1
    protected var inputTextureUniform = -1
    /**
     * Each queue is drained under its own lock: runOnDraw just after the program is bound, and
     * runOnDrawEnd after it is unbound.
     */
    protected val runOnDraw: Queue<Runnable> = LinkedList()
    protected val runOnDrawEnd: Queue<Runnable> = LinkedList()

    @WorkerThread
    fun init() {
        // Repeated calls do nothing until destroy resets the flag.
        if (!initialized) {
            createProgram()
            markInitialized()
        }
    }

    @WorkerThread
    open fun destroy() {
        if (program != -1) {
            glDeleteProgram(program)
            program = -1
        }
        initialized = false
    }

    open fun supportsDraw(): Boolean {
        return true
    }

    @WorkerThread
    open fun onDraw(
            textureId: Int,
            positionBuffer: FloatBuffer,
            textureCoordinateBuffer: FloatBuffer,
    ) {
        // The first draw builds the program here, so callers need no separate init call.
        init()

        GLES20.glUseProgram(program)
        checkGlError()

        // Queued uniform writes run now because glUniform calls affect only the program in use.
        runPending(runOnDraw)
        GLES20.glUniformMatrix4fv(matrixUniform, 1, false, matrix, 0);
        checkGlError()

        // Rewinding makes each pointer start at the first vertex; each vertex is two tightly
        // packed floats.
        positionBuffer.rewind()
        glVertexAttribPointer(positionLocation, 2, GL_FLOAT, false, 0, positionBuffer)
        glEnableVertexAttribArray(positionLocation)
        checkGlError()
        textureCoordinateBuffer.rewind()
        glVertexAttribPointer(textureCoordLocation, 2, GL_FLOAT, false, 0, textureCoordinateBuffer)
        checkGlError()
        glEnableVertexAttribArray(textureCoordLocation)
        // A textureId of -1 means no input texture: unit 1 is not bound here and the sampler
        // uniform is not set.
        if (textureId != -1) {
            glActiveTexture(GL_TEXTURE1)
            glBindTexture(GL_TEXTURE_2D, textureId)
            glUniform1i(inputTextureUniform, 1)
        }
        checkGlError()
        // Hook for subclasses to set extra uniforms or textures after the shared state and just
        // before the draw.
        onDrawArraysPre(positionBuffer, textureCoordinateBuffer)
        // Four vertices, so each buffer must hold at least eight floats; as a strip they form two
        // triangles covering the quad.
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4)
        checkGlError()
        glDisableVertexAttribArray(positionLocation)
        checkGlError()
        glDisableVertexAttribArray(textureCoordLocation)
        checkGlError()
        glBindTexture(GL_TEXTURE_2D, 0)
        checkGlError()
        glUseProgram(0)
        checkGlError()

        runPending(runOnDrawEnd)
    }

    @WorkerThread
    open fun onDrawArraysPre(positionBuffer: FloatBuffer, textureCoordinateBuffer: FloatBuffer) {
    }

    @WorkerThread
    open fun onOutputSizeChanged(width: Int, height: Int) {
        // Makes the program current only if one exists; the stored size is what CallbackTask reads
        // when it captures a frame.
        val currentProgram = program
        if (currentProgram != -1) {
            glUseProgram(currentProgram)
        }
        this.outputWidth = width
        this.outputHeight = height
    }

    open fun setTextureId(id: Int) {}

    @WorkerThread
    protected open fun createProgram() {
        // Stays 0 if either shader fails to compile or the link fails, and the location lookups
        // below still run against that value.
        var program = 0
        val vertexStatus = IntArray(1)
        val fragmentStatus = IntArray(1)
        val linkStatus = IntArray(1)
        var vertexShader: Int
        var fragmentShader: Int
        vertexShader = glCreateShader(GL_VERTEX_SHADER)
        glShaderSource(vertexShader, this.vertexShader)
        glCompileShader(vertexShader)
        glGetShaderiv(vertexShader, GL_COMPILE_STATUS, vertexStatus, 0)
        // A failed compile zeroes the handle, which skips the fragment shader and the link.
        if (vertexStatus[0] == 0) {
            // the compile log is formatted but not reported
            """
                    Compilation
                    ${glGetShaderInfoLog(vertexShader)}
                    """.trimIndent()
            vertexShader = 0
        }
        if (vertexShader != 0) {
            fragmentShader = glCreateShader(GL_FRAGMENT_SHADER)
            glShaderSource(fragmentShader, this.fragmentShader)
            glCompileShader(fragmentShader)
            glGetShaderiv(fragmentShader, GL_COMPILE_STATUS, fragmentStatus, 0)
            if (fragmentStatus[0] == 0) {
                // the compile log is formatted but not reported
                """
                    Compilation
                    ${glGetShaderInfoLog(fragmentShader)}
                    """.trimIndent()
                fragmentShader = 0
            }
            if (fragmentShader != 0) {
                program = glCreateProgram()
                glAttachShader(program, vertexShader)
                glAttachShader(program, fragmentShader)
                glLinkProgram(program)
                glGetProgramiv(program, GL_LINK_STATUS, linkStatus, 0)
                // Shaders are deleted only after a successful link; GL keeps attached shaders
                // alive until the program is deleted.
                if (linkStatus[0] <= 0) {
                    program = 0
                } else {
                    glDeleteShader(vertexShader)
                    glDeleteShader(fragmentShader)
                }
            }
        }
        this.program = program
        positionLocation = glGetAttribLocation(program, "position")
        textureCoordLocation = glGetAttribLocation(this.program, "inputTextureCoordinate")
        inputTextureUniform = glGetUniformLocation(this.program, "inputImageTexture")
        matrixUniform = glGetUniformLocation(this.program, "u_Matrix")
    }

    @WorkerThread
    protected open fun markInitialized() {
        initialized = true
    }

    /**
     * The lock is held while tasks run, so runOnDraw calls from other threads wait; a task that
     * queues another on the same queue from this thread has it run in the same pass.
     */
    protected fun runPending(queue: Queue<Runnable>) {
        synchronized(queue) {
            while (!queue.isEmpty()) {
                queue.poll()?.run()
            }
        }
    }

    @WorkerThread
    open fun setFloat(location: Int, floatValue: Float) {
        runOnDraw(SetFloatTask(this, location, floatValue))
    }

    fun runOnDraw(runnable: Runnable) {
        synchronized(runOnDraw) {
            runOnDraw.add(runnable)
        }
    }
}
