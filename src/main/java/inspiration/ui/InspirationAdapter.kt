/*
 * Binds StyleSource items to grid cells. Each cell shows a heat icon and value, the name, and a
 * Glide banner sized to the item's ratio. Clicks go through ItemClickBinder to listener. The
 * banner is loaded only when a context was captured in onCreateViewHolder, and a null items list
 * shows nothing.
 */
package inspiration.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.AppContext
import app.inspirations.model.StyleSource
import app.util2.StringBuilders
import com.tortalia.cartoon.editor.databinding.LayoutInspirationsListItemViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class InspirationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  var listener: ItemClickCallback? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    context = parent.context
    val view = LayoutInspirationsListItemViewBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false
    )
    return ItemViewHolder(view)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // When items is null, binding returns early and leaves the recycled cell unchanged.
    val item = items?.get(position) ?: return
    val v = holder as ItemViewHolder

    v.binding.coverImage.setImageResource(item.getHeatIconRes())
    v.binding.authorText.text = item.itemHeat.toString()

    v.binding.likeCountText.text = item.name

    // dimensionRatio takes a ratio string such as "3:4", so item.ratio sets the banner's height
    // against its width.
    val dimenRatio = item.ratio
    val lp = v.binding.avatarImage.layoutParams as ConstraintLayout.LayoutParams
    lp.dimensionRatio = dimenRatio

    // A new binder on each bind ties the click to this position's item, so recycled views never
    // report an old item.
    v.binding.root.setOnClickListener(
      ItemClickBinder(
        this,
        item
      )
    )

    val c = context
    if (c != null) {
      val metrics = AppContext.getContext()
        .resources.displayMetrics
      // 10dp rounded to pixels: at density 3.0, 10*3+0.5 = 30.5, which becomes 30 px. This value
      // serves as both corner radii.
      val lineWidth = (10 * metrics.density + 0.5f).toInt()
      val options = RequestOptions()

      // White at alpha 0x0F, about 6% opaque, used for the placeholder fill.
      val strokeColor = Color.parseColor("#0Fffffff")
      val defaultPlaceHolder = GradientDrawable().apply {
        this.shape = GradientDrawable.RECTANGLE
        this.cornerRadius = lineWidth.toFloat()
        this.setColor(strokeColor)
      }

      // Placeholder, cache strategy and rounded corners for the banner image
      val requestOptions = options
        .placeholder(defaultPlaceHolder)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .transform(RoundedCorners(lineWidth))

      // DATA keeps the original downloaded bytes in Glide's disk cache.
      Glide.with(c).load(item.banner)
        .apply(requestOptions)
        .into(v.binding.avatarImage)
    }
  }

  override fun getItemCount(): Int {
    return if (items != null) items!!.size else 0
  }

  override fun getItemViewType(position: Int): Int {
    return 1
  }

  var items: List<StyleSource>? = null

  private var context: Context? = null

  class ItemViewHolder(val binding: LayoutInspirationsListItemViewBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Backgrounds are built once per holder, not on each bind. The info area gets a 12dp-rounded
     * translucent black panel and the title gets a 10dp-rounded white one.
     */
    init {
      val info = binding.infoContainer
      var shape = StringBuilders.createShapeDrawable(GradientDrawable.RECTANGLE)
      var lineWidth = (12 * StringBuilders.getDisplayMetrics2().density + 0.5f).toInt()
      shape.cornerRadius = lineWidth.toFloat()
      // From here, lineWidth holds a color int.
      lineWidth = Color.parseColor("#4D000000")
      shape.setColor(lineWidth)
      info.background = shape

      val title = binding.titleText
      shape = StringBuilders.createShapeDrawable(GradientDrawable.RECTANGLE)
      lineWidth = (10 * StringBuilders.getDisplayMetrics2().density + 0.5f).toInt()
      shape.cornerRadius = lineWidth.toFloat()
      lineWidth = Color.parseColor("#ffffff")
      shape.setColor(lineWidth)
      title.background = shape
    }
  }
}
