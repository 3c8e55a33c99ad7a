/*
 * Binds a list of ThemeItem to RecyclerView rows, each showing the item's thumbnail with rounded
 * corners through Glide. Clicks go to the optional listener with the bound position and the image
 * view. Each row also gets a shared-element transition name built from themeId and its position.
 */
package app.swap.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.theme.model.ThemeItem
import app.common.AppContext.application
import app.common.setClickListener as onClick
import com.tortalia.cartoon.editor.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class ThemeAdapter(
    private var context: Context,
    private var themeId: Int,
    private var homeThemeList: ArrayList<ThemeItem>
) : RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder>() {

    /**
     * item点击监听
     */
    var listener: OnThemeClickListener? = null

    /**
     * 获取Item的个数
     */
    override fun getItemCount(): Int {
        return homeThemeList.size
    }

    /**
     * 把数据和视图绑定，类似BaseAdapter中的GetView()方法
     */
    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val skinItem = homeThemeList[position]
        // Converts 9 dp to pixels with rounding; for example, density 3.0 gives 27.
        val radius = (9 * application.resources.displayMetrics.density + 0.5f).toInt()
        val options = RequestOptions()
            .placeholder(R.drawable.skin_img_image_bg)
            .error(R.drawable.skin_img_error_bg)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .transform(RoundedCorners(radius))
        Glide.with(context)
            .load(skinItem.thumbnailIconUrl)
            .apply(options)
            .into(holder.mImgView)
        // The lambda captures the position passed at bind time, not the holder's current adapter
        // position.
        holder.mItemParent.onClick { listener?.onThemeClick(position, holder.mImgView) }
        // themeId and position are joined as text, not added. For example, themeId 12 and position
        // 3 give "123", the same string as themeId 1 and position 23.
        val transitionName = String.format(context.getString(R.string.transition_name_home_theme), themeId.toString() + position)
        holder.mItemParent.transitionName = transitionName
        // The tag holds the position as an Int, while BannerPagerAdapter stores the transition
        // name in its tag.
        holder.mItemParent.tag = position
    }

    /**
     * 创建ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ThemeViewHolder {
        val view: View = LayoutInflater.from(context).inflate(
                R.layout.theme_home_item, parent, false
        )
        return ThemeViewHolder(view)
    }

    /**
     * Looks up the row container and thumbnail once per inflated view, so each later bind reuses
     * them.
     */
    class ThemeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mItemParent = itemView.findViewById<ConstraintLayout>(R.id.item_layout)
        val mImgView = itemView.findViewById<ImageView>(R.id.thumbnail_icon)
    }

    interface OnThemeClickListener {
        fun onThemeClick(position: Int, icon: View)
    }

}
