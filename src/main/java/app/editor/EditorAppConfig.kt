package app.editor

import app.art.prisma.PrismaElementOperator
import app.edit.theme.ThemeEditState
import app.edit.timer.TimerElementOperator
import app.editor.filter.lookup.FilterLookup
import app.modify.ui.AdjustElementLoader

/**
 * The editor's panel operators, one of each for the whole editor.
 */
object EditorAppConfig {

    /**
     * Each operator is created on first use under lazy's lock, and every getter returns that same
     * instance.
     */
    private val presetState by lazy { ThemeEditState() }
    private val lookupManager by lazy { FilterLookup() }
    private val paintingOperator by lazy { PrismaElementOperator() }
    private val timerOperator by lazy { TimerElementOperator() }
    private val adjustLoader by lazy { AdjustElementLoader() }

    fun presetState(): ThemeEditState = presetState

    fun createLookupManager(): FilterLookup = lookupManager

    fun presenter(): PrismaElementOperator = paintingOperator

    fun timer(): TimerElementOperator = timerOperator

    fun modifyController(): AdjustElementLoader = adjustLoader

    /**
     * The same operator that presenter() returns.
     */
    fun getLayerContext(): PrismaElementOperator = paintingOperator
}
