/*
 * ViewModel holding an optional FragmentHost, null until a caller assigns one.
 */
package app.purchase.vm

import androidx.lifecycle.ViewModel
import app.banner.FragmentHost

class ProductsHolderViewModel : ViewModel() {
    var productsListener: FragmentHost? = null
}
