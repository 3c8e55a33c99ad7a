/*
 * Reads a scene description XML with a namespace-aware SAX parser and fills one SceneInfo with
 * background and foreground file names and a person box. parseScene hands the stream to the
 * parser, and the parser calls the handler's startElement for each opening tag. Every tag is
 * logged, but only scene and person tags change the result. The parser, the handler and the
 * SceneInfo are held per instance, and every call returns that same SceneInfo, so values from an
 * earlier parse stay unless a later document overwrites them.
 */
package app.filter.model.parser

import app.editor.resource.PersonInfo
import app.editor.resource.SceneInfo
import app.util.LogUtils
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler
import java.io.InputStream
import javax.xml.parsers.SAXParserFactory

/**
 * @describe 解析场景信息的XML文件
 */
class SceneXmlAnalyzer {

    /**
     * With namespace awareness on, localName carries the tag name without any prefix, and that is
     * what the handler compares against.
     */
    private val parser = SAXParserFactory.newInstance().apply { isNamespaceAware = true }.newSAXParser()

    private val sceneInfo = SceneInfo()

    //解析场景后返回
    @Synchronized
    fun parseScene(inputStream: InputStream): SceneInfo {
        // Synchronized so two threads cannot feed the shared parser and SceneInfo at once; a parse
        // error is logged and rethrown unchanged, and fields already set before the failure stay
        // in the SceneInfo.
        try {
            parser.parse(inputStream, saxHandler)
            return sceneInfo
        } catch (e: Exception) {
            LogUtils.logChunked("SceneXmlAnalyzer", "解析失败")
            throw e
        }
    }

    private val saxHandler: DefaultHandler = object : DefaultHandler() {

        override fun startElement(
            uri: String?,
            localName: String?,
            qName: String?,
            attributes: Attributes?,
        ) {
            LogUtils.logChunked("SceneXmlAnalyzer", "解析${localName}")
            attributes?.run {
                //属性--场景信息
                if (localName.equals("scene")) {
                    // Attributes are matched by qualified name, and any name other than background
                    // or foreground is ignored.
                    for (index in 0 until this.length) {
                        LogUtils.logChunked(
                            "SceneXmlAnalyzer",
                            "解析${localName} -- attr ${this.getQName(index)} = ${this.getValue(index)}"
                        )
                        val attrValue = this.getValue(index)
                        val attrName = this.getQName(index)
                        when (attrName) {
                            "background" -> {
                                sceneInfo.bgBitmapFileName = attrValue
                            }
                            "foreground" -> {
                                sceneInfo.fgBitmapFileName = attrValue
                            }
                            else -> { }
                        }
                    }
                }
                //属性--人物信息
                if (localName.equals("person")) {
                    // Each person tag gets a fresh PersonInfo that replaces the previous one at
                    // the end, so with several person tags only the last is kept; attributes it
                    // lacks keep PersonInfo's defaults.
                    val personInfo = PersonInfo()
                    for (index in 0 until this.length) {
                        LogUtils.logChunked(
                            "SceneXmlAnalyzer",
                            "解析${localName} -- attr ${this.getQName(index)} = ${this.getValue(index)}"
                        )
                        val attrValue = this.getValue(index)
                        val attrName = this.getQName(index)
                        when (attrName) {
                            "width" -> {
                                // Values must be plain integers: width="120" gives 120, while
                                // "12.5" or an empty value makes toInt throw and is stored as 0.
                                personInfo.width = try {
                                    attrValue.toInt()
                                } catch (e: Exception) {
                                    0
                                }
                            }
                            "height" -> {
                                personInfo.height = try {
                                    attrValue.toInt()
                                } catch (e: Exception) {
                                    0
                                }
                            }
                            "y" -> {
                                personInfo.y = try {
                                    attrValue.toInt()
                                } catch (e: Exception) {
                                    0
                                }
                            }
                            "x" -> {
                                personInfo.x = try {
                                    attrValue.toInt()
                                } catch (e: Exception) {
                                    0
                                }
                            }
                            else -> { }
                        }
                    }
                    sceneInfo.personInfo = personInfo
                }
            }
            super.startElement(uri, localName, qName, attributes)
        }

        // Text content and closing tags hold no scene data, so both only delegate to
        // DefaultHandler.
        override fun characters(ch: CharArray?, start: Int, length: Int) {
            super.characters(ch, start, length)
        }

        override fun endElement(uri: String?, localName: String?, qName: String?) {
            super.endElement(uri, localName, qName)
        }
    }
}
