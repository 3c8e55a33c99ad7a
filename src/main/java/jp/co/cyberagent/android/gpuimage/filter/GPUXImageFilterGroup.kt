/*
 * Holds child filters that it sets up, resizes and destroys as one, but it cannot draw: onDraw
 * throws, so callers must draw the members themselves. flattenedFilters is a depth-first list of
 * leaf filters, rebuilt only by updateFlattenedFilters, which must run after filters changes or
 * setTextureId reaches a stale list.
 */
package jp.co.cyberagent.android.gpuimage.filter

import android.opengl.GLES20

import java.nio.FloatBuffer

import app.art.gpu.GpuFilter

/**
 * A filter that consists of multiple filters.
 */
open class GPUXImageFilterGroup : GpuFilter() {

    /**
     * Gets the filters.
     */
    val filters: MutableList<GpuFilter> = ArrayList()

    /**
     * For filters [A, group(B, C), D] the flattened list is [A, B, C, D].
     */
    val flattenedFilters: MutableList<GpuFilter> = ArrayList()

    override fun destroy() {
        for (filter in filters) {
            filter.destroy()
        }
        filters.clear()
        flattenedFilters.clear()
    }

    override fun onDraw(
        texture: Int,
        positionBuffer: FloatBuffer,
        textureCoordinateBuffer: FloatBuffer
    ) {
        throw Exception("FilterGroup不能调用onDraw方法")
    }

    /**
     * Builds no program of its own; each child is initialized instead.
     */
    override fun createProgram() {
        for (filter in filters) {
            filter.init()
        }
        initialized = true
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        val program = program
        if (program != -1) {
            GLES20.glUseProgram(program)
        }
        outputWidth = width
        outputHeight = height
        for (filter in filters) {
            filter.onOutputSizeChanged(width, height)
        }
    }

    override fun setTextureId(textureId: Int) {
        for (filter in flattenedFilters) {
            filter.setTextureId(textureId)
        }
    }

    /**
     * Nested groups are refreshed on the way, so one call on the outer group updates every level.
     */
    fun updateFlattenedFilters() {
        flattenedFilters.clear()
        val list: MutableList<GpuFilter> = ArrayList()
        for (filter in filters) {
            val filterList =
                if (filter is GPUXImageFilterGroup) {
                    filter.updateFlattenedFilters()
                    val filters = filter.flattenedFilters
                    filters
                } else {
                    listOf(filter)
                }
            list.addAll(filterList)
        }
        flattenedFilters.addAll(list)
    }
}
