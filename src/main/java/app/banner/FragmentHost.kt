package app.banner

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.galbebex.bottombar.EditFlags
import app.galbebex.bottombar.GalbeBexBgTextBottomFragment
import app.galbebex.bottombar.SubscribeFragment

/**
 * The three paywall pages of SubscribeActivity, each built on first use: the remote plan page,
 * the first-start (week trial) page and the default page.
 */
class FragmentHost(val fragmentManager: FragmentManager) {

    /**
     * by lazy builds each page at most once; later reads return the same instance, state included.
     */
    val planFragment: Fragment by lazy { GalbeBexBgTextBottomFragment() }

    val firstStartFragment: Fragment by lazy { EditFlags() }

    val defaultFragment: Fragment by lazy { SubscribeFragment() }
}
