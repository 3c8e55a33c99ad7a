package app.filter.model.parser

import app.editor.resource.LayerSource
import app.editor.resource.LookUpResource
import app.editor.resource.ModifyResource
import app.editor.resource.SceneResource
import app.editor.resource.TimerResource
import app.filter.model.AdjustType
import app.filter.model.FilterLayerType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeXmlAnalyzerTest {

    @Test
    fun themeElementsBecomeResources() {
        val xml = """<LookUpFilter id="a" progress="0.5" type="Person">
            <PrismaFilter id="b" progress="0.7" type="Scene"/>
            <preset sceneId="c"/>
            <TimeFilter id="t70" progress="1" type="Person"/>
            <ContrastFilter progress="0.3" type="Scene"/>
            <SharpenFilter progress="0.3"/>
        </LookUpFilter>"""
        // The same steps as ResourceUtils.loadThemeResource for a theme's .xml file.
        synchronized(ThemeXmlAnalyzer) {
            // The analyzer is shared. Clearing it before and after keeps entries from other parses
            // out of this count and out of later ones.
            ThemeXmlAnalyzer.items.clear()
            ThemeXmlAnalyzer.parser.parse(xml.byteInputStream(), ThemeXmlAnalyzer.handler)
            // The list is copied before the second clear, which would otherwise empty it.
            val items = ArrayList(ThemeXmlAnalyzer.items)
            ThemeXmlAnalyzer.items.clear()

            // There is one resource per element, the root included, in document order: six in all.
            assertEquals(6, items.size)
            assertEquals(LookUpResource("97", null, 0.5f, FilterLayerType.PERSON), items[0])
            assertEquals(LayerSource("98", 0.7f, null, FilterLayerType.SCENE), items[1])
            assertEquals(SceneResource("99", null), items[2])
            assertEquals(TimerResource("t70", null, 1f, FilterLayerType.PERSON), items[3])
            // Contrast progress is doubled, sharpen progress is kept.
            assertEquals(ModifyResource(AdjustType.CONTRAST, 0.6f, FilterLayerType.SCENE), items[4])
            // With no type attribute the layer type stays null.
            assertEquals(ModifyResource(AdjustType.SHARPEN, 0.3f, null), items[5])
        }
    }

    @Test
    fun sceneGivesFileNamesAndPersonBox() {
        val xml = """<root><scene background="bg.png" foreground="fg.png"/>
            <person x="10" y="20" width="30" height="12.5"/></root>"""
        val info = SceneXmlAnalyzer().parseScene(xml.byteInputStream())
        assertEquals("bg.png", info.bgBitmapFileName)
        assertEquals("fg.png", info.fgBitmapFileName)
        // x, y and width are whole numbers and are read as given.
        assertEquals(10, info.personInfo!!.x)
        assertEquals(20, info.personInfo!!.y)
        assertEquals(30, info.personInfo!!.width)
        // A height that is not a whole number reads as 0.
        assertEquals(0, info.personInfo!!.height)
    }
}
