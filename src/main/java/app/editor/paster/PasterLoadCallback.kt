package app.editor.paster

import app.resource.ResourceUtils
import app.theme.store.TemplateInfo
import app.util.thread.DebugUtils
import app.editor.resource.PasterResource

class PasterLoadCallback(
    val item: TemplateInfo,
    private val adapter: GroupItemAdapter,
    private val position: Int
) : ResourceUtils.ImageLoadListener {

  override fun onSuccess(resource: Any) {
    // 100 hides the progress ring on the next bind.
    item.progress = 100f
    DebugUtils.post { adapter.notifyItemChanged(position) }
    if (resource is PasterResource) {
      // Other resource types still finish progress but are not reported. The loader calls back
      // off the main thread, and the paster goes onto the canvas on it.
      DebugUtils.post { adapter.listener?.onPasterLoaded(resource, position, item.isVip) }
    }
  }

  override fun onError(message: String?) {
    // 0 also hides the ring, so a failure just clears progress.
    item.progress = 0f
    DebugUtils.post { adapter.notifyItemChanged(position) }
  }

  override fun onProgress(progress: Int) {
    item.progress = progress.toFloat()
    DebugUtils.post { adapter.notifyItemChanged(position) }
  }
}
