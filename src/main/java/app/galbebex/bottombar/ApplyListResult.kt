/*
 * Stores a non-null product list on the fragment, then tracks the default product only when
 * planInfo exists and its isPreTypeOneNoBg is false; a null planInfo skips tracking.
 */
package app.galbebex.bottombar

import app.billing.product.AppSubscribeProduct

    private class ApplyListResult(private val fragment:GalbeBexBgTextBottomFragment) :Function1<List<AppSubscribeProduct>?,Unit>{
        override fun invoke(p1: List<AppSubscribeProduct>?) {
            if (p1 == null) return
            fragment.productList = p1
            if (fragment.planInfo?.isPreTypeOneNoBg == false) {
                fragment.trackDefaultProduct()
            }
        }
    }
