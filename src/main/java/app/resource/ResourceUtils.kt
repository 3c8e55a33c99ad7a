/*
 * Resolves resources by integer id into loaded in-memory objects and reports progress, success or
 * errors through ImageLoadListener. getResourceById looks the id up in
 * FilterGroupRegistry.itemCache and calls fetchResource to get a shared DownloadState flow. That
 * flow comes from a local record, a download already in flight, or a new download. On Success the
 * file is parsed by loadThemeResource according to the item type. Theme items expand into a list
 * whose ResourceKey entries with a parseable id are fetched in turn and filled in by
 * loadDownloadedResource once every child has succeeded. resourceCache is filled from the database
 * at startup and compared against the link in dirProvider to decide whether to download again,
 * while pendingDownloads lets concurrent requests for one id share a single download.
 */
package app.resource

import android.graphics.BitmapFactory
import android.net.Uri

import app.serverclock.findBitmapInZip
import app.serverclock.findXmlInZip
import app.editor.resource.SceneResource
import app.editor.resource.PasterResource
import app.editor.resource.LookUpResource
import app.editor.resource.LayerSource
import app.editor.resource.BannerResource
import app.editor.resource.BannerType
import app.editor.resource.ResourceKey
import app.filter.model.parser.SceneXmlAnalyzer
import app.filter.model.parser.ThemeXmlAnalyzer
import app.theme.store.FilterGroupRegistry
import app.theme.store.FilterGroupType
import app.theme.store.TemplateInfo
import app.download.DownloadState
import app.download.downloadCoroutine
import app.room.resource.LocalResource
import app.room.resource.LocalResourceDao
import com.tortalia.cartoon.editor.util.resource.db.LocalResourceDatabase
import app.util.FileUtils
import app.util.LogUtils
import app.common.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

import java.io.ByteArrayInputStream
import java.io.File
import java.net.URI
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import com.umeng.umcrash.UMCrash

import kotlin.coroutines.CoroutineContext

/**
 * The object is its own CoroutineScope, so the init block and every launch in fetchResource and
 * getResourceById run in the coroutineContext defined at the end of the object.
 */
object ResourceUtils : CoroutineScope {

    /**
     * Implemented as Function0 so it can be handed to lazy(). The registry map it returns is read
     * here as the current download link per resource id, both by getLink and by the dirty check in
     * fetchResource.
     */
    object DirProvider : Function0<ConcurrentHashMap<Int, String>>{
        override fun invoke(): ConcurrentHashMap<Int, String> {
            return FilterGroupRegistry.nameCache
        }
    }

    /**
     * Passed to lazy() below, so the database DAO is first obtained when the init block's IO
     * coroutine touches databaseProvider.value.
     */
    object DatabaseProvider : Function0<LocalResourceDao>{
        override fun invoke(): LocalResourceDao {
            return LocalResourceDatabase.database.resourceDao()
        }
    }

    /**
     * lazy keeps the map reference returned on first access and uses that same map for every later
     * lookup.
     */
    private val dirProvider: Lazy<ConcurrentHashMap<Int, String>>
            = lazy(DirProvider)

    /**
     * 缓存下载成功的资源，用脏检查判断是否需要重新下载
     */
    internal val resourceCache = ConcurrentHashMap<Int, LocalResource>()

    internal val databaseProvider : Lazy<LocalResourceDao>
            = lazy(DatabaseProvider)

    /**
     * Maps a resource id to the shared flow of its running download. fetchResource writes an entry
     * before starting the download, so a second request for the same id subscribes to it instead
     * of downloading twice.
     */
    @Volatile
    internal var pendingDownloads = ConcurrentHashMap<Int, SharedFlow<DownloadState>>()

    /**
     * Loads every stored record into resourceCache on an IO coroutine. This runs asynchronously,
     * so a fetchResource call made before it finishes finds no cache entry and takes the pending
     * or download branch.
     */
    init {
        launch(Dispatchers.IO) {
            val localResource = databaseProvider.value.getAll()
            localResource.forEach { res ->
                resourceCache[res.resourceId.toInt()] = res
            }
            LogUtils.d("ResourceUtils", "本地已下载资源获取完毕，本地共保存${localResource.size}个资源")
        }
    }

    /**
     * Callbacks are invoked from the collecting coroutines, which run in this object's
     * Dispatchers.Default context rather than on the main thread. Progress is a percentage, and
     * onSuccess receives whatever loadThemeResource produced.
     */
    interface ImageLoadListener {
        fun onProgress(progress: Int)
        fun onSuccess(resource: Any)
        fun onError(message: String?)
    }

    /**
     * Turns a downloaded file into an object chosen by item.itemType: a parsed item list for
     * THEME, a SceneResource, LayerSource, LookUpResource, PasterResource or BannerResource
     * otherwise. NONE throws.
     */
    private suspend fun loadThemeResource(item: TemplateInfo, uri: Uri): Any {
        return when (item.itemType) {
            FilterGroupType.THEME -> {
                // java.net.URI to File only accepts an absolute file: URI, so the download uri
                // must point at a local file.
                val dataFile = File(URI(uri.toString()))
                // ThemeXmlAnalyzer holds a single parser and a shared items list. The lock keeps
                // two concurrent theme loads from mixing their parsed items. Nothing inside the
                // block suspends.
                synchronized(ThemeXmlAnalyzer) {
                    try{
                        // Clearing first drops items left behind by an earlier parse that threw
                        // before its own clear.
                        ThemeXmlAnalyzer.items.clear()
                        // Plain .xml files are parsed directly; any other extension is treated as
                        // encrypted and decrypted in memory first.
                        if (dataFile.path.endsWith(".xml")) {
                            ThemeXmlAnalyzer.parser.parse(dataFile, ThemeXmlAnalyzer.handler)
                        } else {
                            val decryptData = AppContext.decrypt(false, FileUtils.readFileBytes(dataFile))
                            ThemeXmlAnalyzer.parser.parse(ByteArrayInputStream(decryptData), ThemeXmlAnalyzer.handler)
                        }

                        // Copying before the clear below gives the caller a list that later parses
                        // cannot change.
                        val result = ArrayList(ThemeXmlAnalyzer.items)
                        ThemeXmlAnalyzer.items.clear()
                        return result
                    } catch (e: Exception) {
                        LogUtils.d("ThemeXmlAnalyzer", "解析失败")
                        // Rethrown so getResourceById reports it through onError and reportCrash.
                        throw e
                    }
                }
            }
            FilterGroupType.SCENE -> {

                val sceneRes = SceneResource(item.id.toString(), null)

                val file = File(URI(uri.toString()))
                var realFile  = file

                // A .data file is decrypted into a file of the same name in cacheDir, and that
                // copy is then read as a zip archive.
                if(realFile.path.endsWith(".data")) {
                    val decryptData = AppContext.decrypt(false, FileUtils.readFileBytes(file))
                    realFile = File(AppContext.getContext().cacheDir, realFile.name)
                    FileUtils.writeBytes(decryptData, realFile.path)
                }

                // The !! throws if the archive has no data.xml. getResourceById catches it and
                // reports an error.
                val inPut = realFile.findXmlInZip("data.xml")!!
                val sceneInfo = SceneXmlAnalyzer().parseScene(inPut)

                //todo:要检查，bgBitmapFileName和fgBitmapFileName可以为null返回null吗
                sceneInfo.bgBitmap = realFile.findBitmapInZip(sceneInfo.bgBitmapFileName ?: "")
                sceneInfo.fgBitmap = realFile.findBitmapInZip(sceneInfo.fgBitmapFileName ?: "")

                sceneRes.sceneInfo = sceneInfo

                // Tested on the original path, so the cache copy is removed only when one was
                // written. Example: a download named 12.data leaves cacheDir/12.data, which is
                // deleted after both bitmaps have been read. A failed delete is ignored.
                if(file.path.endsWith(".data")) {
                    val outputPath = File(AppContext.getContext().cacheDir, file.name)
                    try {
                        outputPath.delete()
                    } catch (e: Exception) {
                    }
                }
                return sceneRes
            }
            FilterGroupType.ART_FILTER -> {
                // The file itself is not read for this type; only the id is wrapped.
                LayerSource(item.id.toString())
            }
            FilterGroupType.NORMAL_FILTER -> {
                val file = File(URI(uri.toString()))
                // BitmapFactory.decodeStream returns null for data it cannot decode, and that null
                // is stored in the resource as is.
                val bitmap = BitmapFactory.decodeStream(file.inputStream())
                return LookUpResource(item.id.toString(), bitmap)
            }
            FilterGroupType.PASTER_MASK, FilterGroupType.PASTER -> {
                val file = File(URI(uri.toString()))
                val bitmap = BitmapFactory.decodeStream(file.inputStream())
                // The mask flag is true only for PASTER_MASK items.
                return PasterResource(item.id.toString(), bitmap, item.itemType == FilterGroupType.PASTER_MASK)
            }
            FilterGroupType.MAIN_PAGE_BANNER -> {
                val fileName = File(URI(uri.toString())).name
                // Compares the extension case-insensitively: "intro.Mp4" gives "MP4" and becomes
                // VIDEO. A name without a dot yields the whole name as its last part, so it
                // becomes PIC.
                return if(fileName.split(".").last().uppercase() == "MP4"){
                    BannerResource(BannerType.VIDEO, uri)
                }else{
                    BannerResource(BannerType.PIC, uri)
                }
            }
            FilterGroupType.NONE -> {
                throw Exception("Unknown theme type")
            }
        }
    }

    /**
     * Fills a child ResourceKey from a theme list in place and returns that same object. Only
     * SceneResource and LookUpResource are handled; other kinds throw, and the theme path in
     * getResourceById ignores the failure for that child.
     */
    private suspend fun loadDownloadedResource(resource: ResourceKey, uri: Uri): Any {
        return when (resource) {
            is SceneResource -> {
                var realFile  = File(URI(uri.toString()))
                if(realFile.path.endsWith(".data")) {

                    val decryptData = AppContext.decrypt(false, FileUtils.readFileBytes(realFile))
                    realFile = File(AppContext.getContext().cacheDir, realFile.name)
                    FileUtils.writeBytes(decryptData, realFile.path)
                }

                val inPut = realFile.findXmlInZip("data.xml")!!
                val sceneInfo = SceneXmlAnalyzer().parseScene(inPut)

                //todo:要检查，bgBitmapFileName和fgBitmapFileName可以为null返回null吗
                sceneInfo.bgBitmap = realFile.findBitmapInZip(sceneInfo.bgBitmapFileName ?: "")
                sceneInfo.fgBitmap = realFile.findBitmapInZip(sceneInfo.fgBitmapFileName ?: "")

                resource.sceneInfo = sceneInfo

                // Rebuilt from the uri because realFile may by now point at the decrypted copy in
                // cacheDir.
                val file = File(URI(uri.toString()))
                if(file.path.endsWith(".data")) {
                    val outputPath = File(AppContext.getContext().cacheDir, file.name)
                    try {
                        outputPath.delete()
                    } catch (e: Exception) {
                    }
                }

                resource
            }
            is LookUpResource -> {
                val file = File(URI(uri.toString()))
                val bitmap = BitmapFactory.decodeStream(file.inputStream())
                resource.bitmap = bitmap
                resource
            }
            else -> {
                throw Exception("Unknown downloaded resource element")
            }
        }
    }

    /**
     * Sends the exception's simple class name as the log type and, as the body, its message
     * ("unknown" when null) followed by one stack frame per line.
     */
    private fun reportCrash(e: Exception) {
        val eClass = e.javaClass.simpleName
        val message = e.message
        val stackTrace = e.stackTrace

        UMCrash.generateCustomLog("""
                                           message: ${message ?: "unknown"} 
                                           stackTrace: ${stackTrace.joinToString("\n")}
                                        """,
            eClass
        )
    }

    private fun fetchResource(scope: CoroutineScope?, resourceId: Int): SharedFlow<DownloadState> {

        //缓存有下载记录但与当前下载链接不一致时重新下载
        var needCheckDirty = resourceCache.containsKey(resourceId)
        // A cached record is stale when its downloadPath differs from the current link. Example:
        // cached "a/7.zip" against registry "b/7.zip" means a new download. An id the registry no
        // longer maps also differs from a non-null cached path.
        if(needCheckDirty && resourceCache[resourceId]?.downloadPath != dirProvider.value[resourceId]){
            LogUtils.d("ResourceUtils", "$resourceId: 资源不一致，需重新下载")
            // The HasResourceLambda coroutine is not awaited; the cache entry is dropped and the
            // code falls through to the pending or download branch at once.
            launch {
                HasResourceLambda(resourceId).invoke()
            }
            resourceCache.remove(resourceId)
            needCheckDirty = false
        }

        // needCheckDirty stays true only when a record is cached and its link is unchanged, so the
        // file is served locally.
        val job = if(needCheckDirty){
            val getFlow = flow<DownloadState> {
                with(GetResourceFromLocalLambda(resourceId)) { invoke() }
            }.flowOn(Dispatchers.IO)
            // This return leaves fetchResource directly. The local flow is not stored in
            // pendingDownloads, so each call builds a new shared flow, which starts on its first
            // subscriber.
            return getFlow.shareIn(this@ResourceUtils, SharingStarted.Lazily)
        }else if(pendingDownloads.containsKey(resourceId)){
            // Reuses the running download; its replay of 2 hands a late subscriber the most recent
            // events.
            pendingDownloads[resourceId]!!
        }else{
            val url = getLink(resourceId)
            // The file name is the link's last path segment. Example: "a/b/abc.zip" gives
            // "abc.zip".
            val filePath = url.split("/").last()
            // An empty link is only logged; the flow below is still built and registered.
            if (url.isEmpty()) {
                LogUtils.d("ResourceUtils", "$resourceId: download link was empty, please try again to get valid link")
            }

            val flow = channelFlow<DownloadState> {
                // getLink is read again here, when the shared flow actually starts, rather than
                // reusing url.
                downloadCoroutine(getLink(resourceId),
                    ResourceSource(resourceId, filePath)
                )
            }.flowOn(Dispatchers.IO)
            // The last two events are replayed: a collector that joins late (a call reusing this
            // download, or one subscribing after GetResourceUriLambda started it) still gets the
            // outcome and Finished.
            val source = flow.shareIn(this@ResourceUtils, SharingStarted.Lazily, replay = 2)

            // Registered before GetResourceUriLambda is launched, so a request arriving meanwhile
            // finds this flow instead of starting another download.
            pendingDownloads[resourceId] = source

            launch {
                GetResourceUriLambda(source, resourceId, url).invoke()
            }
            source
        }
        return job
    }

    /**
     * Returns an empty string when the registry has no link for the id.
     */
    fun getLink(id: Int): String {
        return dirProvider.value[id] ?: ""
    }

    /**
     * 不判断item和resource的类型和id是否一致
     */
    fun getResourceById(resourceId: Int, listener: ImageLoadListener?) {
        // An unknown id is reported synchronously on the caller's thread, and no coroutine is
        // started.
        val collectionItem = FilterGroupRegistry.itemCache[resourceId]
        if(collectionItem == null){
            listener?.onError("resource item was not exist")
            return
        }
        when(collectionItem.itemType){
            FilterGroupType.THEME -> {
                // The outer coroutine is the parent of the lazily created inner one. The inner one
                // is started immediately by start(), and child downloads are launched under it.
                launch {
                    launch(start = CoroutineStart.LAZY) {
                        val tid = collectionItem.id
                        val source = fetchResource(null, tid)
                        source.collect(object : FlowCollector<DownloadState> {
                            override suspend fun emit(value: DownloadState) {
                                when (value) {
                                    is DownloadState.Success -> {
                                        // For THEME, loadThemeResource returns an ArrayList of
                                        // parsed items, which is cast and copied here.
                                        val resourceList = ArrayList<Any>()
                                        //判断需不需要重新下载资源
                                        try {
                                            resourceList.addAll(
                                                loadThemeResource(collectionItem, value.uri) as ArrayList<Any>
                                            )
                                        } catch (e: Exception) {
                                            listener?.onError(e.message)
                                            reportCrash(e)
                                            // Returning from emit only ends handling of this
                                            // event; it does not cancel the collection.
                                            return
                                        }

                                        // Only ResourceKey entries take part. Those whose
                                        // parseId() is null stay in the list unchanged and are
                                        // never fetched.
                                        val needDownloadList = resourceList
                                            .filter { it is ResourceKey } as List<ResourceKey>
                                        val downloadList = needDownloadList.filter { it.parseId() != null }
                                        LogUtils.d("ResourceUtils", "资源$tid，有${resourceList.size}个滤镜，其中${downloadList.size}是需要进行再次下载资源")

                                        // Each child contributes a share between 0 and 1, and all
                                        // are done when the shares sum to this count. Example:
                                        // three children at 1F each give 3.0 == 3.0.
                                        val successCount = downloadList.size.toFloat()
                                        val progressChildren = ConcurrentHashMap<Int, Float>()
                                        val errorChildren = ConcurrentHashMap<Int, Boolean>()
                                        val successUri = ConcurrentHashMap<Int, Uri>()
                                        // Guards the completion block so it runs once, even if two
                                        // children report Success at the same moment and both see
                                        // the full sum.
                                        val childrenDone = AtomicBoolean(false)
                                        // With no child ids the parsed list is delivered at once.
                                        if (downloadList.isEmpty()) {
                                            listener?.onSuccess(resourceList)
                                        }
                                        downloadList.forEach { resourceKey->
                                            val id = resourceKey.parseId()!!
                                            LogUtils.d("ResourceUtils", "开始获取资源$tid 下的 子资源$id")
                                            // Each child download is launched under the theme's
                                            // coroutine, so the children run concurrently with one
                                            // another.
                                            this@launch.launch(start = CoroutineStart.LAZY) {
                                                val resourceSource = fetchResource(null, id)
                                                resourceSource.collect(object : FlowCollector<DownloadState> {
                                                    override suspend fun emit(value: DownloadState) {
                                                        when (value) {
                                                            is DownloadState.Success -> {
                                                                progressChildren[id] = 1F
                                                                successUri[id] = value.uri

                                                                // A failed child's share is set to 0F, so the sum
                                                                // cannot reach the count after a failure and the
                                                                // completion block does not run.
                                                                if (progressChildren.values.sum() == successCount && childrenDone.compareAndSet(false, true)) {
                                                                    LogUtils.d("ResourceUtils", "资源$tid 下所有子资源本地保存成功")
                                                                    // Children without a Success uri are removed from
                                                                    // resourceList, so the listener gets only children
                                                                    // that could be loaded.
                                                                    downloadList.forEach { resItem ->
                                                                        val uri = successUri[resItem.parseId()]
                                                                        if(uri != null){
                                                                            // 单个子资源解析失败时跳过，继续处理其余子资源
                                                                            try {
                                                                                loadDownloadedResource(resItem, uri)
                                                                            } catch (e: Exception) {
                                                                            }
                                                                        }else{
                                                                            //没有下载到的子资源无法加载，只能从列表中移除
                                                                            resourceList.remove(resItem)

                                                                        }
                                                                    }

                                                                    // onSuccess is suppressed once any child has
                                                                    // recorded a failure.
                                                                    if(errorChildren.isEmpty())
                                                                    listener?.onSuccess(resourceList)
                                                                }
                                                            }
                                                            is DownloadState.Progress -> {
                                                                progressChildren[id] = value.process
                                                                // Reports the average progress of all children.
                                                                // Example: two children at 0.5 and 1.0 give 1.5 / 2
                                                                // * 100 = 75.
                                                                listener?.onProgress(((progressChildren.values.sum() / successCount) * 100).toInt())
                                                            }
                                                            is DownloadState.Failure -> {
                                                                progressChildren[id] = 0F
                                                                // Only the first failing child triggers onError;
                                                                // later failures are just recorded.
                                                                if (errorChildren.isEmpty()) {
                                                                    listener?.onError(value.t.message)
                                                                }
                                                                errorChildren[id] = true
                                                                // Cancels this child's own coroutine, which ends its
                                                                // collection. Sibling downloads keep running.
                                                                cancel()
                                                            }
                                                            else -> {}
                                                        }
                                                    }
                                                })
                                            }.start()
                                        }
                                    }
                                    is DownloadState.Failure -> {
                                        // The theme file itself failed to download, so no child is
                                        // fetched.
                                        listener?.onError(value.t.message)
                                    }
                                    else -> {}
                                }
                            }
                        })
                    }.start()
                }
            }
            else ->{
                launch {
                    launch(start = CoroutineStart.LAZY) {
                        val tid = collectionItem.id
                        val source = fetchResource(null, tid)
                        source.collect(object : FlowCollector<DownloadState> {
                            override suspend fun emit(value: DownloadState) {
                                when (value) {
                                    is DownloadState.Success -> {
                                        try {
                                            // For non-theme items the loaded object goes straight
                                            // to onSuccess, with no child downloads.
                                            listener?.onSuccess(loadThemeResource(collectionItem, value.uri))
                                        } catch (e: Exception) {
                                            LogUtils.e("ResourceUtils",
                                                "解析uri文件异常, ${e.message}")
                                            listener?.onError(e.message)
                                            reportCrash(e)
                                        }
                                    }
                                    is DownloadState.Progress -> {
                                        // Converts the fraction to a percentage, e.g. a process of
                                        // 0.42 reports 42.
                                        listener?.onProgress((value.process * 100).toInt())
                                    }
                                    is DownloadState.Failure -> {
                                        listener?.onError(value.t.message)
                                    }
                                    else -> {}
                                }
                            }
                        })
                    }.start()
                }

            }
        }

    }

    /**
     * The getter builds a new context on every access, Dispatchers.Default plus a fresh
     * SupervisorJob. Coroutines launched from this object therefore do not share one parent job,
     * and one failing does not cancel the others.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + SupervisorJob()
}
