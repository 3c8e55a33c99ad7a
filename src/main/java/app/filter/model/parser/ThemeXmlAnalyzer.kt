/*
 * Turns a theme XML document into a flat list of edit resources: lookup filters, layer filters,
 * timers, scene references and tone adjustments. The shared parser is namespace aware, and the
 * handler reads only the attributes of each opening tag. It picks the resource kind from the tag's
 * local name and appends the results to items in document order. The parser and handler are
 * public, so a caller can run the parser with this handler and then read items. Nothing here
 * clears items or synchronizes access, so the results of successive parses pile up unless the
 * caller clears the list.
 */
package app.filter.model.parser

import app.editor.resource.ModifyResource
import app.editor.resource.LayerSource
import app.editor.resource.LookUpResource
import app.editor.resource.SceneResource
import app.editor.resource.TimerResource
import app.filter.model.AdjustType
import app.filter.model.FilterLayerType
import app.util.LogUtils
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler
import javax.xml.parsers.SAXParserFactory

object ThemeXmlAnalyzer {

    /**
     * Created once, when the object is first used, and reused for every parse, so only one parse
     * should run at a time.
     */
    val parser = SAXParserFactory.newInstance().apply { isNamespaceAware = true }.newSAXParser()

    /**
     * Holds mixed types (LookUpResource, LayerSource, SceneResource, TimerResource,
     * ModifyResource), so readers must check each element's type.
     */
    val items = ArrayList<Any>()

    val handler: DefaultHandler = object : DefaultHandler() {

        override fun startElement(
            uri: String?,
            localName: String?,
            qName: String?,
            attributes: Attributes?,
        ) {
            LogUtils.logChunked("ThemeXmlAnalyzer", "解析${localName}")
            // A null Attributes skips the whole element; return@let below leaves only this block,
            // so super.startElement still runs.
            attributes?.let {
                // Element names other than the four checked here all reach the final branch, and
                // each recognised adjustment name there adds an AdjustResource.
                if (localName == "LookUpFilter") {
                    //添加滤镜
                    val filterResource = LookUpResource()
                    //解析属性
                    for (index in 0 until it.length) {
                        LogUtils.logChunked(
                            "ThemeXmlAnalyzer",
                            "解析${localName} -- attr ${it.getQName(index)} = ${it.getValue(index)}"
                        )
                        val attrValue = it.getValue(index)
                        val attrName = it.getQName(index)
                        when (attrName) {
                            "id" -> {
                                // The id is stored as the decimal text of String.hashCode, not as
                                // the raw value: id="ab" gives 97*31+98 = 3105, so "3105".
                                filterResource.resourceId = "$attrValue".hashCode().toString()
                            }
                            "progress" -> {
                                // A progress that is not a float, such as "high", is stored as 0f
                                // instead of failing the parse.
                                filterResource.progress = try {
                                    attrValue.toFloat()
                                } catch (e: Exception) {
                                    0f
                                }
                            }
                            "type" -> {
                                // Only the exact texts Person and Scene select a single layer; any
                                // other value, including lowercase person, means ALL, while a
                                // missing type attribute leaves the resource's default scope.
                                filterResource.editScopeType = when (attrValue) {
                                    "Person" -> FilterLayerType.PERSON
                                    "Scene" -> FilterLayerType.SCENE
                                    else -> FilterLayerType.ALL
                                }
                            }
                            else -> {}
                        }
                    }
                    // Added after all attributes are read, even if none matched, so a bare
                    // LookUpFilter tag still yields a resource with default values.
                    items.add(filterResource)
                } else if (localName == "PrismaFilter") {
                    // Uses the same id, progress and type handling as LookUpFilter, but the result
                    // is a LayerSource.
                    val sceneResource = LayerSource()
                    //解析属性
                    for (index in 0 until it.length) {
                        LogUtils.logChunked(
                            "ThemeXmlAnalyzer",
                            "解析${localName} -- attr ${it.getQName(index)} = ${it.getValue(index)}"
                        )
                        val attrValue = it.getValue(index)
                        val attrName = it.getQName(index)
                        when (attrName) {
                            "id" -> {
                                sceneResource.resourceId = "$attrValue".hashCode().toString()
                            }
                            "progress" -> {
                                sceneResource.progress = try {
                                    attrValue.toFloat()
                                } catch (e: Exception) {
                                    0f
                                }
                            }
                            "type" -> {
                                sceneResource.editScopeType = when (attrValue) {
                                    "Person" -> FilterLayerType.PERSON
                                    "Scene" -> FilterLayerType.SCENE
                                    else -> FilterLayerType.ALL
                                }
                            }
                            else -> {}
                        }
                    }
                    items.add(sceneResource)
                } else if (localName == "preset") {
                    // 场景
                    for (index in 0 until it.length) {
                        LogUtils.logChunked(
                            "ThemeXmlAnalyzer",
                            "解析${localName} -- attr ${it.getQName(index)} = ${it.getValue(index)}"
                        )
                        // Each sceneId attribute adds a SceneResource keyed by the hashed id, with
                        // null as the second argument; other preset attributes are only logged.
                        if (it.getQName(index) == "sceneId") {
                            val sceneId = "${it.getValue(index)}".hashCode()
                            items.add(SceneResource("$sceneId", null))
                        }
                    }
                } else if (localName == "TimeFilter") {
                    //定时器
                    val timerResource = TimerResource()
                    //解析属性
                    for (index in 0 until it.length) {
                        LogUtils.logChunked(
                            "ThemeXmlAnalyzer",
                            "解析${localName} -- attr ${it.getQName(index)} = ${it.getValue(index)}"
                        )
                        val attrValue = it.getValue(index)
                        val attrName = it.getQName(index)
                        when (attrName) {
                            "id" -> {
                                // Unlike the other filters, the timer keeps the id text unhashed.
                                timerResource.resourceId = "$attrValue"
                            }
                            "progress" -> {
                                timerResource.progress = try {
                                    attrValue.toFloat()
                                } catch (e: Exception) {
                                    0f
                                }
                            }
                            "type" -> {
                                timerResource.editScopeType = when (attrValue) {
                                    "Person" -> FilterLayerType.PERSON
                                    "Scene" -> FilterLayerType.SCENE
                                    else -> FilterLayerType.ALL
                                }
                            }
                            else -> {}
                        }
                    }
                    items.add(timerResource)
                }else{
                    //调整
                    val adjustResource = ModifyResource()
                    // Starts as BRIGHTNESS; an unrecognised element name adds no adjustment.
                    var adjustType = AdjustType.BRIGHTNESS
                    // When localName is null, the name check is skipped and the BRIGHTNESS start
                    // value is used, so a brightness adjustment is still added.
                    if (localName != null) {
                        when(localName){
                            "BrightnessFilter" -> { adjustType = AdjustType.BRIGHTNESS }
                            "SharpenFilter" -> { adjustType = AdjustType.SHARPEN }
                            "SaturationFilter" -> { adjustType = AdjustType.SATURATION }
                            "ContrastFilter" -> { adjustType = AdjustType.CONTRAST }
                            "WhiteBalanceFilter" -> { adjustType = AdjustType.WHITE_BALANCE }
                            "LowLightFilter" -> { adjustType = AdjustType.SHADOW }
                            "HightLightFilter" -> { adjustType = AdjustType.HIGH_LIGHT }
                            else -> return@let
                        }
                    }
                    // The kind is fixed before the attributes are read, so the progress scaling
                    // below does not depend on attribute order.
                    adjustResource.modifyType = adjustType

                    //解析属性
                    for (index in 0 until it.length) {
                        LogUtils.logChunked(
                            "ThemeXmlAnalyzer",
                            "解析${localName} -- attr ${it.getQName(index)} = ${it.getValue(index)}"
                        )
                        val attrValue = it.getValue(index)
                        val attrName = it.getQName(index)
                        when (attrName) {
                            "progress" -> {
                                adjustResource.progress = try {
                                    // Brightness, contrast, saturation and white balance store
                                    // twice the XML value, so 0.35 becomes 0.7; sharpen, shadow
                                    // and highlight keep the value as given, and an unparsable
                                    // value becomes 0f in every case.
                                    when(adjustType){
                                        AdjustType.BRIGHTNESS,AdjustType.CONTRAST,
                                        AdjustType.SATURATION, AdjustType.WHITE_BALANCE-> {
                                            //进行2倍转换
                                            attrValue.toFloat() * 2
                                        }
                                        else -> {
                                            attrValue.toFloat() }
                                    }
                                } catch (e: Exception) {
                                    0f
                                }
                            }
                            "type" -> {
                                adjustResource.editScopeType = when (attrValue) {
                                    "Person" -> FilterLayerType.PERSON
                                    "Scene" -> FilterLayerType.SCENE
                                    else -> FilterLayerType.ALL
                                }
                            }
                            else -> {}
                        }
                    }
                    // One ModifyResource is added per recognised adjustment tag, even if the tag
                    // has no progress or type attribute.
                    items.add(adjustResource)
                }
            }
            super.startElement(uri, localName, qName, attributes)
        }

        // Text content and closing tags carry no theme data, so these only delegate.
        override fun characters(ch: CharArray?, start: Int, length: Int) {
            super.characters(ch, start, length)
        }

        override fun endElement(uri: String?, localName: String?, qName: String?) {
            super.endElement(uri, localName, qName)
        }
    }


}
