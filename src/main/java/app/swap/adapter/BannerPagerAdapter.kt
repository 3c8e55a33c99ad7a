/*
 * Supplies pages for a ViewPager that shows banner entries as a looping carousel. The page count
 * is reported as Int.MAX_VALUE, and each requested index is mapped back onto the list with a
 * modulo, so paging seems endless. Each page is inflated fresh and shows either a rounded Glide
 * image or a SubscribeVideoView. Taps go to the optional listener with both the list index and the
 * raw pager index.
 */
package app.swap.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.editor.resource.BannerType
import app.common.AppContext.application
import app.common.setClickListener as onClick
import com.tortalia.cartoon.editor.R
import com.tortalia.cartoon.editor.home.bean.HomeBannerBean
import com.tortalia.cartoon.editor.swap.widget.SubscribeVideoView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class BannerPagerAdapter(private val context: Context, private var homeBannerDataList: MutableList<HomeBannerBean>) : PagerAdapter() {

    var listener: OnBannerClickListener? = null

    override fun getPageWidth(position: Int): Float {
        // Each page takes 0.82 of the pager width, so part of the next page stays visible beside
        // the current one.
        return 0.82f
    }

    override fun getCount(): Int {
        // Reported as Int.MAX_VALUE so the pager can keep scrolling; the real item comes from pos
        // modulo the list size in instantiateItem.
        return Int.MAX_VALUE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Holds because instantiateItem returns the page view itself as the key object.
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    @SuppressLint("CheckResult")
    override fun instantiateItem(container: ViewGroup, pos: Int): Any {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_banner_pager2, container, false)
        // An empty list returns a bare inflated page here, which also keeps the modulo below from
        // dividing by zero.
        if (homeBannerDataList.isEmpty()) {
            return itemView
        }
        val iv: ImageView? = itemView.findViewById(R.id.iv_banner)
        val videoView: SubscribeVideoView? = itemView.findViewById(R.id.videoView)
        val mItemParent = itemView.findViewById<ViewGroup>(R.id.item_layout)
        val playIcon: ImageView? = itemView.findViewById(R.id.playIcon)
        // Maps the pager index to a list index; for example, pos 7 with 3 banners gives 2.
        val position = pos % homeBannerDataList.size

        val bannerBean = homeBannerDataList[position]
        val resourceType = bannerBean.resourceType
        // PIC and Palm banners are drawn as still images, and every other type goes to the video
        // view.
        if (resourceType == BannerType.PIC || resourceType == BannerType.Palm) {
            iv?.visibility = View.VISIBLE
            playIcon?.visibility = View.GONE
            // Converts 9 dp to pixels with rounding; for example, density 2.0 gives 18.5, which
            // truncates to 18.
            val radius: Int = (9 * application.resources.displayMetrics.density + 0.5f).toInt()
            val options = RequestOptions()
                .placeholder(R.drawable.skin_img_image_bg)
                .error(R.drawable.skin_img_error_bg)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(RoundedCorners(radius))
            Glide.with(context)
                    .load(bannerBean.uri)
                    .apply(options)
                    .into(iv!!)
        } else {
            iv?.visibility=View.GONE
            playIcon?.visibility=View.GONE
            // For non-image banners the image and play icon are hidden and the banner is handed to
            // the video view; the !! requires the layout to contain videoView.
            videoView!!.bindBanner(bannerBean, false)
        }

        mItemParent.onClick { view ->
            if (listener != null) listener!!.onBannerClick(position, pos, view)
        }

        // The name is built from the list index, so pages that show the same banner carry the same
        // transition name and tag.
        val transitionName = String.format(context.getString(R.string.transition_name_home_banner), position)
        mItemParent.transitionName = transitionName
        mItemParent.tag = transitionName
        container.addView(itemView)
        return itemView
    }

    interface OnBannerClickListener {
        fun onBannerClick(data: Int, pos: Int, view: View)
    }
}
